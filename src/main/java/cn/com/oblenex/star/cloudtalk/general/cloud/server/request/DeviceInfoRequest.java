/*
 * Adds a single deviceId string to the inherited token and userId.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class DeviceInfoRequest extends BaseRequest {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
