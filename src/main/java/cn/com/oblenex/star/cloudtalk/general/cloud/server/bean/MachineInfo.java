/*
 * Describes one device as ten String properties plus an int selectState. Names for building,
 * community, unit, device, device type and product sit beside deviceId, deviceUserId and key, and
 * an online value kept as text. Getters and setters read and write each field directly, with no
 * validation and no defaults beyond Java's: null for the Strings and 0 for selectState.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class MachineInfo {
    private String buildingName;
    private String communityName;
    private String deviceId;
    private String deviceName;
    private String deviceTypeName;
    private String deviceUserId;
    /**
     * key has no format rule here; setKey stores any String, null included.
     */
    private String key;
    /**
     * online is a String, not a boolean, so callers must compare against whatever text is stored;
     * nothing here converts it.
     */
    private String online;
    private String productName;
    /**
     * selectState is the only primitive field: a fresh object reports 0, never null, even if
     * setSelectState was never called.
     */
    private int selectState;
    private String unitName;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
