/*
 * Pairs a unit id with a unit name as two plain String properties, each null until its setter
 * runs.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class UnitInfoBean {
    private String unitId;
    private String unitName;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
