/*
 * Has the same shape as FaceUploadRequest but is keyed by houseUserId instead of peopleId. Both
 * strings stay null until set and are stored without checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class HouseUserFaceRequest extends BaseRequest {
    private String houseUserId;
    private String facePath;

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }
}
