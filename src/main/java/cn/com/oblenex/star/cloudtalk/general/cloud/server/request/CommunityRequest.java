/*
 * Extends BaseRequest with one public communitieId string, which can be set directly or through
 * its setter.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class CommunityRequest extends BaseRequest {
    public String  communitieId;
    public String getCommunitieId() {
        return communitieId;
    }
    public void setCommunitieId(String communitieId) {
        this.communitieId = communitieId;
    }
}
