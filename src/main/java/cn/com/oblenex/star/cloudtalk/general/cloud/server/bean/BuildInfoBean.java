/*
 * Pairs a build id with a build name as two plain String properties. Neither is checked, and both
 * stay null until their setters are called.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class BuildInfoBean {
    private String buildId;
    private String buildName;

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }
}
