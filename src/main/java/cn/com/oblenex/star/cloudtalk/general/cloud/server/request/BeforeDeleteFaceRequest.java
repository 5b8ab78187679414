/*
 * Extends BaseRequest with a single fileId string, null until setFileId is called.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class BeforeDeleteFaceRequest extends BaseRequest {
    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
