/*
 * Carries the details of a temporary unlock permission on top of BaseRequest: the target device
 * and house, the permission type, a count limit and a start date. Each is a private String stored
 * exactly as given.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class TempUnlockPermitRequest extends BaseRequest {

    private String deviceId;
    private String unlockType;//临时权限类型
    /**
     * Held as a String rather than an int, so a value such as "3" stays text. Nothing here rejects
     * zero, negative or non-numeric input.
     */
    private String limitCount;
    private String startDate;
    private String houseId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
