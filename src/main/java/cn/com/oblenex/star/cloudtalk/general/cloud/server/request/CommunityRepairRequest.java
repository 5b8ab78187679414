/*
 * Extends BaseRequest with a community id and a repair id, both private strings that stay null
 * until set. RepairInfoUpdateRequest carries the same two plus repairInfo and role.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class CommunityRepairRequest extends BaseRequest {
    private String communityId;
    private String repairId;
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
