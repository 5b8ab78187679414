/*
 * Extends BaseRequest with public communitieId and buildId strings, the same pair of ids that
 * UnitInfoRet carries. Nothing here requires either one to be set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class BuildRequest extends BaseRequest{
    public String communitieId;
    public String buildId;

    public String getCommunitieId() {
        return communitieId;
    }

    public void setCommunitieId(String communitieId) {
        this.communitieId = communitieId;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }
}
