package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Adds a list of HouseInfoBean to the inherited resultCode.
 */
public class HouseInfoRet extends BaseRet {
    private List<HouseInfoBean> houses;

    public List<HouseInfoBean> getHouses() {
        return houses;
    }

    /**
     * Stores the given list reference as-is, null included, so later changes the caller makes to
     * that list show through getHouses.
     */
    public void setHouses(List<HouseInfoBean> houses) {
        this.houses = houses;
    }
}
