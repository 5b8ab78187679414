/*
 * Adds a communityId and a houseId string to the inherited token and userId; both are independent
 * and unchecked. HousePersonDeleteRequest holds these same two plus houseUserId and personId.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class HousePersonListRequest extends BaseRequest {
    private String communityId;
    private String houseId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
