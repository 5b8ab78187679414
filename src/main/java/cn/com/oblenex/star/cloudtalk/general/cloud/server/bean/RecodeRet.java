/*
 * Wraps a list of RecodeInfo entries on top of BaseRet. logList starts null, and the list passed
 * to the setter is kept by reference.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

public class RecodeRet extends BaseRet {
    private List<RecodeInfo> logList=null;

    public List<RecodeInfo> getLogList() {
        return logList;
    }

    public void setLogList(List<RecodeInfo> logList) {
        this.logList = logList;
    }
}
