/*
 * Adds one communityId string to the inherited token and userId, null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class FindPersonRequest extends BaseRequest {
    private String communityId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
