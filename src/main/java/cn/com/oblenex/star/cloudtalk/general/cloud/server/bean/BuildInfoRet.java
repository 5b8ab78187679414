/*
 * Extends BaseRet with a community's id and name plus a list of BuildInfoBean entries. The fields
 * are public, so callers can read or assign them directly as well as through the accessors.
 * Nothing is checked, and the list is stored by reference.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

public class BuildInfoRet extends BaseRet {
    public String communitieId;
    public String communitieName;

    public List<BuildInfoBean> builds;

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

    public List<BuildInfoBean> getBuilds() {
        return builds;
    }

    public void setBuilds(List<BuildInfoBean> builds) {
        this.builds = builds;
    }
}
