/*
 * Wraps a list of MachineInfo entries on top of BaseRet. deviceList starts null, and the list
 * passed to the setter is kept by reference.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

public class MachineListRet extends BaseRet {
    private List<MachineInfo> deviceList = null;

    public List<MachineInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<MachineInfo> deviceList) {
        this.deviceList = deviceList;
    }
}
