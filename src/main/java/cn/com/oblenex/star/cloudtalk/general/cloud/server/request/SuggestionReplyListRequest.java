/*
 * Request bean for a paged list of the replies to one suggestion: community id, suggestion id, and
 * page index and size, added to BaseRequest. Every field is a String with a plain getter and
 * setter, so paging values are carried as text and left unchecked.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class SuggestionReplyListRequest extends BaseRequest {
    private String communityId;
    private String pageIndex;
    private String pageSize;
    private String suggestionId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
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

    public String getSuggestionId() {
        return suggestionId;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
    }
}
