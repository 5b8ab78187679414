/*
 * Extends BaseRequest with the community id and repair id from CommunityRepairRequest, plus
 * repairInfo text and a role string. This class accepts any role value, including null, and stores
 * all four fields without checks. Callers must set whichever values the receiving side needs.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class RepairInfoUpdateRequest extends BaseRequest {
    private String communityId;
    private String repairId;
    private String repairInfo;
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(String repairInfo) {
        this.repairInfo = repairInfo;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }
}
