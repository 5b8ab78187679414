/*
 * Holds one log entry as a set of String fields, each with a getter and setter. The fields fall
 * into location details, device and warning details, call details between a source and a
 * destination, and unlock details. No field is checked or converted, so times, flags and ids keep
 * whatever text was set, and unset fields stay null.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class structure. Adding, removing or renaming a field changes that value, and instances
 * serialized earlier then fail to deserialize.
 */
public class RecodeInfo implements Serializable {
    /**
     * buildingName, unitName and houseName give the location as three separate strings. They are
     * never combined or validated here.
     */
    private String buildingName;
    private String unitName;
    private String houseName;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * The fields from deviceNo to eventCode are plain strings with no link to one another. A value
     * such as detectorstate is stored as given and never interpreted here.
     */
    private String deviceNo;
    private String defenceType;
    private String deviceTypeName;
    private String detectorstate;
    private String defenceNo;
    private String warnTypeId;
    private String warnDt;
    private String eventCode;

    /**
     * From communityId to channel, each end of a call has a type and an address. offHook,
     * unlockeFlag and isCapture are Strings, not booleans, so callers must compare text values,
     * and null means the value was never set.
     */
    private String communityId;
    private String sourceType;
    private String destType;
    private String sourceAddr;
    private String destAddr;
    private String offHook;
    private String unlockeFlag;
    private String isCapture;
    private String callDt;
    /**
     * Stored as text, so any arithmetic on this value needs parsing first, with a decision on null
     * or non-numeric input.
     */
    private String talkLenght;
    private String channel;

    /**
     * communityName, snapPic, eventPic, unlockDt and unlockTypeId are independent strings. Picture
     * values are only held as text and are not fetched or checked.
     */
    private String communityName;
    private String snapPic;
    private String eventPic;
    private String unlockDt;
    private String unlockTypeId;

    /**
     * Has the same name and type as the public field in UnlockLogFileRequest, so a value read here
     * can be set there directly. Its accessors keep the underscore form getUnlock_log_id and
     * setUnlock_log_id, and renaming the field would change those method names.
     */
    private String unlock_log_id;


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getSourceAddr() {
        return sourceAddr;
    }

    public void setSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getOffHook() {
        return offHook;
    }

    public void setOffHook(String offHook) {
        this.offHook = offHook;
    }

    public String getUnlockeFlag() {
        return unlockeFlag;
    }

    public void setUnlockeFlag(String unlockeFlag) {
        this.unlockeFlag = unlockeFlag;
    }

    public String getIsCapture() {
        return isCapture;
    }

    public void setIsCapture(String isCapture) {
        this.isCapture = isCapture;
    }

    public String getCallDt() {
        return callDt;
    }

    public void setCallDt(String callDt) {
        this.callDt = callDt;
    }

    public String getTalkLenght() {
        return talkLenght;
    }

    public void setTalkLenght(String talkLenght) {
        this.talkLenght = talkLenght;
    }

    public String getEventPic() {
        return eventPic;
    }

    public void setEventPic(String eventPic) {
        this.eventPic = eventPic;
    }

    public String getUnlockDt() {
        return unlockDt;
    }

    public void setUnlockDt(String unlockDt) {
        this.unlockDt = unlockDt;
    }

    public String getUnlockTypeId() {
        return unlockTypeId;
    }

    public void setUnlockTypeId(String unlockTypeId) {
        this.unlockTypeId = unlockTypeId;
    }

    public String getSnapPic() {
        return snapPic;
    }

    public void setSnapPic(String snapPic) {
        this.snapPic = snapPic;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDefenceType() {
        return defenceType;
    }

    public void setDefenceType(String defenceType) {
        this.defenceType = defenceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDetectorstate() {
        return detectorstate;
    }

    public void setDetectorstate(String detectorstate) {
        this.detectorstate = detectorstate;
    }

    public String getDefenceNo() {
        return defenceNo;
    }

    public void setDefenceNo(String defenceNo) {
        this.defenceNo = defenceNo;
    }

    public String getWarnTypeId() {
        return warnTypeId;
    }

    public void setWarnTypeId(String warnTypeId) {
        this.warnTypeId = warnTypeId;
    }

    public String getWarnDt() {
        return warnDt;
    }

    public void setWarnDt(String warnDt) {
        this.warnDt = warnDt;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }


    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getUnlock_log_id() {
        return unlock_log_id;
    }

    public void setUnlock_log_id(String unlock_log_id) {
        this.unlock_log_id = unlock_log_id;
    }
}
