/*
 * Extends BaseRequest with seven String fields for one person, the same set as
 * CommonPeopleUpdateRequest minus peopleId. Each field is read and written on its own with no
 * checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class ContactsAddRequest extends BaseRequest {
    private String email;
    private String facePath;
    /**
     * The identity field is named idCard here, while HouseInfo and BindHouseRequest use cardId.
     */
    private String idCard;
    private String name;
    private String phoneNo;
    private String sex;
    /**
     * type has no enum or allowed-value list here; any String is stored.
     */
    private String type;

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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
