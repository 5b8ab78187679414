/*
 * Bean for one configuration entry: a name, a type and an int priority that stays 0 until set. The
 * field and its accessors keep the spelling prority, so any code reading it by bean property name
 * sees prority.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration.bean;

public class ConfigBaseBean {
    private String configName;
    private String configType;
    private int prority;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getPrority() {
        return prority;
    }

    public void setPrority(int prority) {
        this.prority = prority;
    }
}
