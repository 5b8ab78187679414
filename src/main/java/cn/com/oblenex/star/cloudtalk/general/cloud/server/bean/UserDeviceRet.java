/*
 * Adds one MachineInfo to BaseRet, the single-device counterpart of the list that MachineListRet
 * holds.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class UserDeviceRet extends BaseRet {
    private MachineInfo userDevice;

    public MachineInfo getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(MachineInfo userDevice) {
        this.userDevice = userDevice;
    }
}
