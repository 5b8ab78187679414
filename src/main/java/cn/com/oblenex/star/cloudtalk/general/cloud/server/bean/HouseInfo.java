/*
 * Describes one house record as twelve String properties. Location names for community, building,
 * unit and house sit beside communityId, houseId, houseUserId and cardId, plus userName, phoneNo,
 * userTypeId and a state. Each field is set and read on its own through its setter and getter,
 * with no validation, defaults or cross-checks, so callers must keep ids and names consistent
 * themselves. UserHouseRet carries a list of these objects.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class HouseInfo {
    private String buildingName;
    private String cardId;
    /**
     * communityId and communityName are stored separately; neither is derived from the other.
     */
    private String communityId;
    private String communityName;
    private String houseId;
    private String houseName;
    /**
     * houseId and houseUserId are distinct fields. HouseUpdateRequest and DeleteHouseRequest also
     * carry a houseUserId field of the same name.
     */
    private String houseUserId;
    private String phoneNo;
    /**
     * state is kept as a raw String; no allowed values are defined or checked here.
     */
    private String state;
    private String unitName;
    private String userName;
    private String userTypeId;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }
}
