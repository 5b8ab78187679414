/*
 * Extends BaseRequest with four id strings, communityId, houseId, houseUserId and personId, each
 * null until set and never checked against the others.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class HousePersonDeleteRequest extends BaseRequest {
    private String communityId;
    private String houseId;
    /**
     * houseUserId and personId are distinct fields; filling one does not fill the other.
     */
    private String houseUserId;
    private String personId;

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

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
