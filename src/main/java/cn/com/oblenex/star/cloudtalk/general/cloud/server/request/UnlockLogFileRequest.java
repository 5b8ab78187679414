/*
 * Extends BaseRequest with public fields for an unlock log id, a file type and an is_delete int.
 * The accessors keep the underscore names as well.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class UnlockLogFileRequest extends BaseRequest {

    public String unlock_log_id;
    public String file_type;
    /**
     * An int field, so it reads 0 until it is set, and any other int value is accepted without a
     * check.
     */
    public int is_delete;

    public String getUnlock_log_id() {
        return unlock_log_id;
    }

    public void setUnlock_log_id(String unlock_log_id) {
        this.unlock_log_id = unlock_log_id;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }
}
