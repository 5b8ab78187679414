/*
 * Base for the result types: holds one resultCode string, null until set, which subclasses inherit
 * unchanged.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class BaseRet {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
