/*
 * Keeps a house list in memory and answers address queries from it. The first getInstance() builds
 * the single instance, and its constructor starts an asynchronous server request. That request's
 * callback stores the result, so queries made before it returns see null or an empty string. Reads
 * and updateHouseList go through one lock, and each query joins its matches as building-unit-house
 * entries separated by commas.
 */
package com.zenrevo.smart.communities;

import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;

import java.util.List;

public class HouseManage {
    private final String TAG = HouseManage.class.getSimpleName();

    private UserHouseRet userHouseRet = null;

    private static HouseManage houseManage;
    private Object lock = new Object();



    public static HouseManage getInstance() {
        // Locks on the class for every call, not only the first, so concurrent first calls still
        // create just one instance.
        synchronized (HouseManage.class) {
            if (houseManage == null) {
                houseManage = new HouseManage();
            }
            return houseManage;
        }
    }




    private HouseManage() {
        refreshHouseList();

    }

    public void refreshHouseList() {
        CloudServerRequest.getHouseList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet baseRet) {
                if(success) {
                    // Replaces the whole result object; a failed request leaves any earlier list
                    // in place.
                    userHouseRet = (UserHouseRet) baseRet;
                } else {
                    Log.e(TAG, "refreshHouseList fail!");
                }
            }
        });
    }

    public void updateHouseList(List<HouseInfo> houseInfos) {
        synchronized (lock) {
            if(userHouseRet == null) {
                // Creates the holder when no server result has arrived yet, so a local list can be
                // set before a result arrives or without one.
                userHouseRet = new UserHouseRet();
            }
            userHouseRet.setList(houseInfos);
        }
    }

    /**
     * Returns the list that the holder's getList() gives, or null before any result or update.
     */
    public List<HouseInfo> getHouseList() {
        synchronized (lock) {
            if(userHouseRet != null) {
                return userHouseRet.getList();
            }
        }
        return null;
    }

    public String querryHouse(String communityId) {
        synchronized (lock) {
            // Starts empty so that the first match is assigned without a leading comma.
            String addr = "";
            if(userHouseRet != null && userHouseRet.getList() != null) {
                for(HouseInfo info : userHouseRet.getList()) {
                    // equals is called on each entry's community id, so every entry must have one;
                    // a null argument simply matches nothing.
                    if(info.getCommunityId().equals(communityId)) {
                        String house = info.getBuildingName() + "-" + info.getUnitName() + "-" + info.getHouseName();
                        if(!addr.equals("")) {
                            // E.g. two matches give "1-2-301,1-2-302", while no match leaves the
                            // empty string.
                            addr += "," + house;
                        }else {
                            addr = house;
                        }
                    }
                }
            }
            return addr;
        }
    }

    public String querryHouseByCommunityName(String communityName) {
        synchronized (lock) {
            String addr = "";
            if(userHouseRet != null && userHouseRet.getList() != null) {
                // Each entry needs a non-null state and community name, since equals is called on
                // them.
                for(HouseInfo info : userHouseRet.getList()) {
                    //仅显示审核通过的住户
                    if(info.getState().equals(AppConstants.System.HOUSE_STATE_PASS) && info.getCommunityName().equals(communityName)) {
                        String house = info.getBuildingName() + "-" + info.getUnitName() + "-" + info.getHouseName();
                        if(!addr.equals("")) {
                            addr += "," + house;
                        }else {
                            addr = house;
                        }
                    }
                }
            }
            return addr;
        }
    }

    public String querryHouseByCommunityName2(String communityName,String buildingName,String unitName) {
        synchronized (lock) {
            String addr = "";
            if(userHouseRet != null && userHouseRet.getList() != null) {
                // Also requires exact building and unit matches, so the result lists at most the
                // passed houses of one unit.
                for(HouseInfo info : userHouseRet.getList()) {
                    //仅显示审核通过的住户
                    if(info.getState().equals(AppConstants.System.HOUSE_STATE_PASS)
                            && info.getCommunityName().equals(communityName)
                            && info.getBuildingName().equals(buildingName)
                            && info.getUnitName().equals(unitName)) {
                        String house = info.getBuildingName() + "-" + info.getUnitName() + "-" + info.getHouseName();
                        if(!addr.equals("")) {
                            addr += "," + house;
                        }else {
                            addr = house;
                        }
                    }
                }
            }
            return addr;
        }
    }
}
