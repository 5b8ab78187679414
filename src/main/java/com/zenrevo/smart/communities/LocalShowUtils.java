/*
 * Builds display names for houses and devices, choosing the format from the language of the app
 * locale. For Chinese, the building, unit and house parts keep or gain their Chinese suffixes. For
 * any other language those suffixes are removed and the parts are joined with hyphens. Device type
 * names map to one of two string resources.
 */
package com.zenrevo.smart.communities;

import android.content.Context;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;

import com.zenrevo.smart.communities.language.MultiLanguageUtil;
import com.zenrevo.smart.communities.utils.CheckUtils;

import java.util.Locale;

public class LocalShowUtils {

    //转换houseinfo 本地显示名称
    public static String getHouseLocalName(Context context, HouseInfo houseInfo){
        String localName = "";

        // getLanguage() gives only the language code, so any Chinese variant chooses the Chinese
        // format below.
        Locale locale = MultiLanguageUtil.getAppLocale(context);

        //小区姓名
        if(!CheckUtils.isNullOrEmpty(houseInfo.getCommunityName())) {
            // When present, the community name is followed by one space in both formats.
            localName += houseInfo.getCommunityName() + " ";
        }

        //中文格式显示，其他语言去掉中文单位
        if(locale.getLanguage().equals("zh")){

            //楼号
            if(!CheckUtils.isNullOrEmpty(houseInfo.getBuildingName())) {
                //服务器返回的名称可能已包含 栋，没有则补上
                if (houseInfo.getBuildingName().indexOf("栋") != -1) {
                    localName += houseInfo.getBuildingName();
                } else {
                    // E.g. community A, building 3, unit 2单元 and house 101 give "A 3栋2单元101号".
                    localName += houseInfo.getBuildingName() + "栋";
                }
            }
            //单元号
            if(!CheckUtils.isNullOrEmpty(houseInfo.getUnitName())) {
                //服务器返回的名称可能已包含 单元，没有则补上
                if (houseInfo.getUnitName().indexOf("单元") != -1) {
                    localName += houseInfo.getUnitName();
                } else {
                    localName += houseInfo.getUnitName() + "单元";
                }
            }
            //户号
            if(!CheckUtils.isNullOrEmpty(houseInfo.getHouseName())) {
                //服务器返回的名称可能已包含 号，没有则补上
                if (houseInfo.getHouseName().indexOf("号") != -1) {
                    localName += houseInfo.getHouseName();
                } else {
                    localName += houseInfo.getHouseName() + "号";
                }
            }

        }else{
            //楼号
            if(!CheckUtils.isNullOrEmpty(houseInfo.getBuildingName())) {
                //去掉 栋
                localName += houseInfo.getBuildingName().replace("栋", "") + "-";
            }
            //单元号
            if(!CheckUtils.isNullOrEmpty(houseInfo.getUnitName())) {
                //去掉 单元
                localName += houseInfo.getUnitName().replace("单元", "") + "-";
            }
            //户号
            if(!CheckUtils.isNullOrEmpty(houseInfo.getHouseName())) {
                //去掉 号
                localName += houseInfo.getHouseName().replace("号", "");
            }

        }

        // In other languages, building 3栋, unit 2单元 and house 101号 become "A 3-2-101"; with no
        // house name the result ends in a hyphen, e.g. "A 3-2-".
        return localName;
    }


    //转换machine 本地显示名称
    public static String getDeviceLocalName(Context context, MachineInfo machineInfo){
        String localName = "";

        Locale locale = MultiLanguageUtil.getAppLocale(context);

        //中文格式显示，其他语言去掉中文单位
        if(locale.getLanguage().equals("zh")){
            //楼号
            if(!CheckUtils.isNullOrEmpty(machineInfo.getBuildingName())) {
                // In Chinese, the parts are joined as given, with no suffixes added and no
                // separator.
                localName += machineInfo.getBuildingName();
            }

            //单元号
            if(!CheckUtils.isNullOrEmpty(machineInfo.getUnitName())) {
                localName += machineInfo.getUnitName();
            }

            //设备名称
            localName += machineInfo.getDeviceName();

        }else{
            //楼号
            if(!CheckUtils.isNullOrEmpty(machineInfo.getBuildingName())) {
                //栋 替换为 -
                localName += machineInfo.getBuildingName().replace("栋", "-");
            }

            //单元号
            if(!CheckUtils.isNullOrEmpty(machineInfo.getUnitName())) {
                //单元 替换为 -
                localName += machineInfo.getUnitName().replace("单元", "-");
            }

            //设备名称
            localName += machineInfo.getDeviceName().replace("号", "");
        }

        // In other languages, building 3栋, unit 2单元 and device A号 give "3-2-A"; the device name
        // must be non-null there, since replace is called on it.
        return localName;
    }

    //获取门口机类型显示
    public static String getLocalDeviceTypeName(Context context, MachineInfo machineInfo){
        String typeName = "";

        // Only an exact match on this type name picks device_os; any other non-null type picks the
        // other resource.
        if(machineInfo.getDeviceTypeName().equals("门口机")) {
            typeName = context.getResources().getString(R.string.device_os);
        }else {
            typeName = context.getResources().getString(R.string.device_weiqiangji);
        }

        return typeName;
    }

}
