/*
 * Extends BaseRequest with three independent id strings for a build, a community and a unit, each
 * null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class HouseInfoRequest extends BaseRequest {
    private String buildId;
    /**
     * The field and its accessors are spelled communitieId, unlike communityId in the other
     * requests.
     */
    private String communitieId;
    private String unitId;

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getCommunitieId() {
        return communitieId;
    }

    public void setCommunitieId(String communitieId) {
        this.communitieId = communitieId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
