/*
 * Extends BaseRequest with a single houseUserId string, the same as HouseUserFaceRequest without
 * the face path.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class HouseUserRequest extends BaseRequest {
    private String houseUserId;

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }
}
