/*
 * Extends BaseRequest, so it carries token and userId, and adds six String fields for a community,
 * a house, an info value, a name, a phone number and a type. No field is checked or defaulted;
 * each stays null until its setter runs.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class AddSuggestionRequest extends BaseRequest {
    private String communityId;
    private String houseId;
    private String info;
    private String name;
    /**
     * The phone field is named phoneNumber here, while the other requests use phoneNo.
     */
    private String phoneNumber;
    /**
     * type is an unconstrained String; this class declares no allowed values.
     */
    private String type;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
