/*
 * Extends BaseRequest with one houseUserId string, the same field name that HouseInfo carries.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class DeleteHouseRequest extends BaseRequest {
    private String houseUserId;

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }
}
