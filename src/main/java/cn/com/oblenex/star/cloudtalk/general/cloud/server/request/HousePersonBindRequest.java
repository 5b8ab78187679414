/*
 * Extends BaseRequest with thirteen String fields. It holds all seven fields of HouseUpdateRequest
 * (bindFlag, cardId, houseId, houseUserId, phoneNo, userName, userTypeId) and adds email,
 * facePath, sex, personId, functionCode and userFlag. Each field is set and read on its own; no
 * field depends on another and none has a default.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class HousePersonBindRequest extends BaseRequest {
    /**
     * bindFlag and userFlag are separate String flags; setting one leaves the other unchanged.
     */
    private String bindFlag;
    private String cardId;
    private String email;
    private String facePath;
    /**
     * functionCode is a free String; this class defines no codes for it.
     */
    private String functionCode;
    private String houseId;
    /**
     * Both houseId and houseUserId are carried, so a caller may fill either or both; nothing here
     * requires one.
     */
    private String houseUserId;
    /**
     * personId matches the field of the same name in HousePersonDeleteRequest.
     */
    private String personId;
    private String phoneNo;
    private String sex;
    private String userFlag;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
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

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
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
