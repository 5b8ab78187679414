/*
 * Extends BaseRet with the community and building that a list of UnitInfoBean entries belongs to.
 * It repeats BuildInfoRet's communitieId and communitieName fields and adds buildId and buildName.
 * All five fields are public, so direct assignment bypasses the setters. Nothing ties the entries
 * in units to buildId or checks any value.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

public class UnitInfoRet extends BaseRet {
    public String communitieId;     //	string	 小区Id
    public String communitieName;   //	string	 小区名称
    public String buildId;          //	string	 楼栋Id
    public String buildName;        //	string	 楼栋名称
    public List<UnitInfoBean> units; //	list	 单元列表

    public String getCommunitieId() {
        return communitieId;
    }

    public void setCommunitieId(String communitieId) {
        this.communitieId = communitieId;
    }

    public String getCommunitieName() {
        return communitieName;
    }

    public void setCommunitieName(String communitieName) {
        this.communitieName = communitieName;
    }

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

    public List<UnitInfoBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitInfoBean> units) {
        this.units = units;
    }
}
