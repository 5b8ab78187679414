/*
 * Holds one file_path string; its accessors keep the same underscore form, getFile_path and
 * setFile_path.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class RecordSnapInfo {
    private String file_path;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
