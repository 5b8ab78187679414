/*
 * Extends BaseRequest with one private peopleId string, which stays null until setPeopleId is
 * called.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class PeopleRequest extends BaseRequest {
    private String peopleId;
    public String getPeopleId() {
        return peopleId;
    }
    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
