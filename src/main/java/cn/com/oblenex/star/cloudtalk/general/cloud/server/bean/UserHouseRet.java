package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Extends BaseRet with a list of HouseInfo records.
 */
public class UserHouseRet extends BaseRet {
    private List<HouseInfo> list;

    public List<HouseInfo> getList() {
        return list;
    }

    /**
     * Keeps the passed list reference as-is; no copy is made, and null is accepted.
     */
    public void setList(List<HouseInfo> list) {
        this.list = list;
    }
}
