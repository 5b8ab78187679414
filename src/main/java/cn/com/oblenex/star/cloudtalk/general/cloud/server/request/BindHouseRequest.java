/*
 * Extends BaseRequest with six plain String fields: five share their names with HouseInfo (cardId,
 * houseId, phoneNo, userName, userTypeId), plus a bindFlag. None is validated or defaulted.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class BindHouseRequest extends BaseRequest {
    /**
     * bindFlag is a String, not a boolean; any text, null included, is stored unchecked.
     */
    private String bindFlag;
    private String cardId;
    /**
     * Unlike HouseUpdateRequest, this class has no houseUserId, only the houseId.
     */
    private String houseId;
    private String phoneNo;
    private String userName;
    private String userTypeId;

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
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
