/*
 * Extends BaseRequest with a communityId, an isDeleted value and the paging fields pageIndex and
 * pageSize, all Strings.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class NoticeRequest extends BaseRequest {
    private String communityId;
    /**
     * isDeleted is a String rather than a boolean, so any text can be stored.
     */
    private String isDeleted;
    /**
     * pageIndex and pageSize are Strings; no numeric parsing or range check happens here, so
     * negative or non-numeric text is accepted.
     */
    private String pageIndex;
    private String pageSize;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
