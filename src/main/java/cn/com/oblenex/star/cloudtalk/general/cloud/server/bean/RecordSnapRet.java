/*
 * Adds a public list of RecordSnapInfo to BaseRet. Because listFile is public, it can be read or
 * replaced without the accessors.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

public class RecordSnapRet extends BaseRet {
    public List<RecordSnapInfo> listFile;

    public List<RecordSnapInfo> getListFile() {
        return listFile;
    }

    public void setListFile(List<RecordSnapInfo> listFile) {
        this.listFile = listFile;
    }
}
