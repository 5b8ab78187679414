/*
 * Extends BaseRequest with one id string, stored unchecked.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class GroupCommunityRequest extends BaseRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
