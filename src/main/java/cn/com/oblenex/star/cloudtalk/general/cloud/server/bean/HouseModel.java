/*
 * Wraps a single String id, null until setId is called.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class HouseModel {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
