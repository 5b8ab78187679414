/*
 * Extends BaseRequest with a peopleId string and a facePath string. The path is only stored as
 * text here, so nothing checks that it exists or can be read.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class FaceUploadRequest extends BaseRequest {
    private String peopleId;
    private String facePath;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }
}
