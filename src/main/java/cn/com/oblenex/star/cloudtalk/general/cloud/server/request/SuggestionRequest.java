/*
 * Extends BaseRequest with a community id, suggestion text in info, a suggestionId and a role, all
 * private strings. It parallels RepairInfoUpdateRequest, with info and suggestionId in place of
 * repairInfo and repairId. None of the four fields is required or checked here.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class SuggestionRequest extends BaseRequest {
    private String communityId;
    private String info;
    private String suggestionId;
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getSuggestionId() {
        return suggestionId;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
