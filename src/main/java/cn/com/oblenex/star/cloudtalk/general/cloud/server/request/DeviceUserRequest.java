/*
 * Extends BaseRequest with a single deviceUserId string, which stays null until set and is never
 * checked here.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class DeviceUserRequest extends BaseRequest {
    private String  deviceUserId;

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }
}
