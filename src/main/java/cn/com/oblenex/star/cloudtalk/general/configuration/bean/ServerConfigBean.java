/*
 * Holds a flat set of string settings, mostly endpoint addresses plus a message-queue host and
 * port, in a mutable bean that extends ConfigBaseBean. Each value is written and read through its
 * own getter and setter pair, which store and return the string exactly as given, with no parsing,
 * checking, trimming or defaults, so every field stays null until something calls its setter. No
 * method here reads one setting to build another, so the order of setter calls does not matter.
 * Only toString combines values, and it renders just the forty address fields listed there.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration.bean;

/**
 * All sixty-three fields are plain String references with no synchronization in this class, so an
 * instance shared between threads has no visibility guarantee for values set after it is handed
 * out. Adding a setting means adding the field, its getter and setter, and, if it should show when
 * logged, a line in toString.
 */
public class ServerConfigBean extends ConfigBaseBean {
	
	/**
	 * Fields from here to clockUrl are the core address settings and all appear in toString; a
	 * null here stays null when read back, because nothing fills in a fallback.
	 */
	private String logInUrl;
	
	private String authorizeUrl;
	
	private String registUrl;
	
	private String sendRegisterSMSUrl;
	
	private String houseListForPwdUrl;
	
	private String allHouseListUrl;
	
	private String bindHouseUrl;
	private String deleteHouseUrl;
	private String saveRandomPwdUrl;
	private String groupHouseListUrl;
	private String saveHouseUrl;
	private String deviceListUrl;
	private String deleteDeviceUrl;
	private String bindDeviceUrl;
	private String talkLogListUrl;
	private String unlockLogListUrl;
	private String warnLogListUrl;
	private String loginOutUrl;
	private String clockUrl;
	
	private String deviceInfoByIdUrl;
	
	private String deviceInfoByUserIdUrl;
	
	private String buildInfoUrl;
	
	private String unitInfoUrl;
	
	private String houseInfoUrl;
	
	/**
	 * The field named getFileUrl is separate from fileUrl below. getGetFileUrl() returns this
	 * field, while getFileUrl() returns fileUrl, so a caller that picks the getter by reading its
	 * name can get the wrong value.
	 */
	private String getFileUrl;
	
	private String functionUrl;
	
	/**
	 * Read through getFileUrl() and written through setFileUrl(); kept apart from the getFileUrl
	 * field above.
	 */
	private String fileUrl;
	
	private String emailRegistUrl;
	
	private String verifyCodeUrl;
	
	private String appNoticeListUrl;
	
	private String paymentInfoUrl;
	
	private String repairListUrl;
	
	/**
	 * Kept as the raw string given to the setter; this class never joins it with mqPort or
	 * validates it as a host name.
	 */
	private String mqHost;
	
	/**
	 * Held as a String, not a number, so any numeric parsing and its failure handling happen in
	 * the caller. A value such as "abc" is stored and returned unchanged.
	 */
	private String mqPort;
	
	private String loginByAppId;
	
	private String registerAppUser;
	
	/**
	 * From here to deleteAccount the names carry no Url suffix, and none of these fields is
	 * included in toString, so logging an instance does not show them.
	 */
	private String deleteCommonPeople;
	private String contactsInfo;
	private String addContacts;
	private String contactsList;
	private String deleteFace;
	private String updateFace;
	private String housePersonList;
	private String housePersonInfo;
	private String housePersonDelete;
	private String houseBind;
	private String beforeDelete;
	private String updateCommonPeople;
	/**
	 * Kept beside allHouseListUrl as a separate value; setting one leaves the other untouched, and
	 * only allHouseListUrl is printed by toString.
	 */
	private String allHouseListNewUrl;
	private String housePersonUpdate;
	/**
	 * Independent of deleteHouseUrl; the two are stored and read separately, and only
	 * deleteHouseUrl is printed by toString.
	 */
	private String deleteHouse;
	private String findpersonInfo;
	/**
	 * The getter for this field is getGetDeviceInfoByIdWithNoLimite, because the accessor prefixes
	 * the field name as it stands.
	 */
	private String getDeviceInfoByIdWithNoLimite;
	private String getDeviceListWithNoLimite;
	/**
	 * Like the other unsuffixed fields, this value is set and read only through its own accessor
	 * pair and is left out of toString.
	 */
	private String deleteAccount;
	/**
	 * 意见建议添加提交信息URL
	 */
	private String addSuggestionInfoUrl;
	/**
	 * 意见建议列表
	 */
	private String suggestionListUrl;
	/**
	 * 提交意见建议回复
	 */
	private String submitSuggestionReplyUrl;
	/**
	 * 意见建议详情信息
	 */
	private String suggestionReplyInfoUrl;
	/**
	 * 提交报修进度
	 */
	private String submitRepairProcessUrl;
	/**
	 * 报修详情
	 */
	private String repairReplyInfoUrl;
	/**
	 * 完成报修
	 */
	private String submitRepairFinishUrl;
	/**
	 * 提交报修
	 */
	private String addRepairInfoUrl;


	/**
	 * Every getter below returns the stored reference directly, so it yields null until the
	 * matching setter has run.
	 */
	public String getDeleteAccount() {
		return deleteAccount;
	}
	/**
	 * Every setter overwrites the previous value unconditionally. Passing null clears the setting,
	 * and an empty or malformed string is accepted as is.
	 */
	public void setDeleteAccount(String deleteAccount) {
		this.deleteAccount = deleteAccount;
	}
	
	/**
	 * Named with a doubled get because the field itself starts with get; renaming the field
	 * without renaming this pair would leave these accessor names out of step with it.
	 */
	public String getGetDeviceInfoByIdWithNoLimite() {
		return getDeviceInfoByIdWithNoLimite;
	}
	/**
	 * The parameter wraps onto a second line but has the same single-assignment body as the other
	 * setters.
	 */
	public void setGetDeviceInfoByIdWithNoLimite(
			String getDeviceInfoByIdWithNoLimite) {
		this.getDeviceInfoByIdWithNoLimite = getDeviceInfoByIdWithNoLimite;
	}
	public String getGetDeviceListWithNoLimite() {
		return getDeviceListWithNoLimite;
	}
	public void setGetDeviceListWithNoLimite(String getDeviceListWithNoLimite) {
		this.getDeviceListWithNoLimite = getDeviceListWithNoLimite;
	}
	
	public String getFindpersonInfo() {
		return findpersonInfo;
	}
	public void setFindpersonInfo(String findpersonInfo) {
		this.findpersonInfo = findpersonInfo;
	}
	public String getDeleteHouse() {
		return deleteHouse;
	}
	public void setDeleteHouse(String deleteHouse) {
		this.deleteHouse = deleteHouse;
	}
	public String getHousePersonUpdate() {
		return housePersonUpdate;
	}
	public void setHousePersonUpdate(String housePersonUpdate) {
		this.housePersonUpdate = housePersonUpdate;
	}
	public String getAllHouseListNewUrl() {
		return allHouseListNewUrl;
	}
	public void setAllHouseListNewUrl(String allHouseListNewUrl) {
		this.allHouseListNewUrl = allHouseListNewUrl;
	}
	public String getUpdateCommonPeople() {
		return updateCommonPeople;
	}
	public void setUpdateCommonPeople(String updateCommonPeople) {
		this.updateCommonPeople = updateCommonPeople;
	}
	public String getBeforeDelete() {
		return beforeDelete;
	}
	public void setBeforeDelete(String beforeDelete) {
		this.beforeDelete = beforeDelete;
	}
	public String getHouseBind() {
		return houseBind;
	}
	public void setHouseBind(String houseBind) {
		this.houseBind = houseBind;
	}
	public String getHousePersonList() {
		return housePersonList;
	}
	public void setHousePersonList(String housePersonList) {
		this.housePersonList = housePersonList;
	}
	public String getHousePersonInfo() {
		return housePersonInfo;
	}
	public void setHousePersonInfo(String housePersonInfo) {
		this.housePersonInfo = housePersonInfo;
	}
	public String getHousePersonDelete() {
		return housePersonDelete;
	}
	public void setHousePersonDelete(String housePersonDelete) {
		this.housePersonDelete = housePersonDelete;
	}
	public String getUpdateFace() {
		return updateFace;
	}
	public void setUpdateFace(String updateFace) {
		this.updateFace = updateFace;
	}
	public String getDeleteFace() {
		return deleteFace;
	}
	public void setDeleteFace(String deleteFace) {
		this.deleteFace = deleteFace;
	}
	public String getContactsList() {
		return contactsList;
	}
	public void setContactsList(String contactsList) {
		this.contactsList = contactsList;
	}
	public String getAddContacts() {
		return addContacts;
	}
	public void setAddContacts(String addContacts) {
		this.addContacts = addContacts;
	}
	public String getContactsInfo() {
		return contactsInfo;
	}
	public void setContactsInfo(String contactsInfo) {
		this.contactsInfo = contactsInfo;
	}
	public String getDeleteCommonPeople() {
		return deleteCommonPeople;
	}
	public void setDeleteCommonPeople(String deleteCommonPeople) {
		this.deleteCommonPeople = deleteCommonPeople;
	}
	public String getRegisterAppUser() {
		return registerAppUser;
	}
	public void setRegisterAppUser(String registerAppUser) {
		this.registerAppUser = registerAppUser;
	}
	public String getLoginByAppId() {
		return loginByAppId;
	}
	public void setLoginByAppId(String loginByAppId) {
		this.loginByAppId = loginByAppId;
	}
	/**
	 * Returns whatever setMqHost last stored, or null if it was never called.
	 */
	public String getMqHost() {
		return mqHost;
	}
	public void setMqHost(String mqHost) {
		this.mqHost = mqHost;
	}
	public String getMqPort() {
		return mqPort;
	}
	/**
	 * No range check is applied, so a negative or out-of-range port string is stored as given.
	 */
	public void setMqPort(String mqPort) {
		this.mqPort = mqPort;
	}
	public String getRepairListUrl() {
		return repairListUrl;
	}
	public void setRepairListUrl(String repairListUrl) {
		this.repairListUrl = repairListUrl;
	}
	public String getPaymentInfoUrl() {
		return paymentInfoUrl;
	}
	public void setPaymentInfoUrl(String paymentInfoUrl) {
		this.paymentInfoUrl = paymentInfoUrl;
	}
	public String getLoginOutUrl() {
		return loginOutUrl;
	}
	public void setLoginOutUrl(String loginOutUrl) {
		this.loginOutUrl = loginOutUrl;
	}
	public String getLogInUrl() {
		return logInUrl;
	}
	public void setLogInUrl(String logInUrl) {
		this.logInUrl = logInUrl;
	}
	public String getAuthorizeUrl() {
		return authorizeUrl;
	}
	public void setAuthorizeUrl(String authorizeUrl) {
		this.authorizeUrl = authorizeUrl;
	}
	public String getRegistUrl() {
		return registUrl;
	}
	public void setRegistUrl(String registUrl) {
		this.registUrl = registUrl;
	}
	public String getSendRegisterSMSUrl() {
		return sendRegisterSMSUrl;
	}
	public void setSendRegisterSMSUrl(String sendRegisterSMSUrl) {
		this.sendRegisterSMSUrl = sendRegisterSMSUrl;
	}
	public String getHouseListForPwdUrl() {
		return houseListForPwdUrl;
	}
	public void setHouseListForPwdUrl(String houseListForPwdUrl) {
		this.houseListForPwdUrl = houseListForPwdUrl;
	}
	/**
	 * Returns the older house-list address; getAllHouseListNewUrl returns a separate value that is
	 * never derived from this one.
	 */
	public String getAllHouseListUrl() {
		return allHouseListUrl;
	}

	public void setAllHouseListUrl(String allHouseListUrl) {
		this.allHouseListUrl = allHouseListUrl;
	}
	public String getBindHouseUrl() {
		return bindHouseUrl;
	}

	public void setBindHouseUrl(String bindHouseUrl) {
		this.bindHouseUrl = bindHouseUrl;
	}

	/**
	 * Reads deleteHouseUrl, not the deleteHouse field served by getDeleteHouse.
	 */
	public String getDeleteHouseUrl() {
		return deleteHouseUrl;
	}
	public void setDeleteHouseUrl(String deleteHouseUrl) {
		this.deleteHouseUrl = deleteHouseUrl;
	}

	public String getSaveRandomPwdUrl() {
		return saveRandomPwdUrl;
	}
	public void setSaveRandomPwdUrl(String saveRandomPwdUrl) {
		this.saveRandomPwdUrl = saveRandomPwdUrl;
	}

	public String getGroupHouseListUrl() {
		return groupHouseListUrl;
	}
	public void setGroupHouseListUrl(String groupHouseListUrl) {
		this.groupHouseListUrl = groupHouseListUrl;
	}

	public String getSaveHouseUrl() {
		return saveHouseUrl;
	}
	public void setSaveHouseUrl(String saveHouseUrl) {
		this.saveHouseUrl = saveHouseUrl;
	}

	public String getDeviceListUrl() {
		return deviceListUrl;
	}
	public void setDeviceListUrl(String deviceListUrl) {
		this.deviceListUrl = deviceListUrl;
	}

	public String getDeleteDeviceUrl() {
		return deleteDeviceUrl;
	}
	public void setDeleteDeviceUrl(String deleteDeviceUrl) {
		this.deleteDeviceUrl = deleteDeviceUrl;
	}
	
	public String getBindDeviceUrl() {
		return bindDeviceUrl;
	}
	public void setBindDeviceUrl(String bindDeviceUrl) {
		this.bindDeviceUrl = bindDeviceUrl;
	}

	public String getTalkLogListUrl() {
		return talkLogListUrl;
	}
	public void setTalkLogListUrl(String talkLogListUrl) {
		this.talkLogListUrl = talkLogListUrl;
	}

	public String getUnlockLogListUrl() {
		return unlockLogListUrl;
	}
	public void setUnlockLogListUrl(String unlockLogListUrl) {
		this.unlockLogListUrl = unlockLogListUrl;
	}

	public String getWarnLogListUrl() {
		return warnLogListUrl;
	}
	public void setWarnLogListUrl(String warnLogListUrl) {
		this.warnLogListUrl = warnLogListUrl;
	}

	public String getClockUrl() {
		return clockUrl;
	}
	public void setClockUrl(String clockUrl) {
		this.clockUrl = clockUrl;
	}
	public String getDeviceInfoByIdUrl() {
		return deviceInfoByIdUrl;
	}
	public void setDeviceInfoByIdUrl(String deviceInfoByIdUrl) {
		this.deviceInfoByIdUrl = deviceInfoByIdUrl;
	}
	public String getDeviceInfoByUserIdUrl() {
		return deviceInfoByUserIdUrl;
	}
	public void setDeviceInfoByUserIdUrl(String deviceInfoByUserIdUrl) {
		this.deviceInfoByUserIdUrl = deviceInfoByUserIdUrl;
	}
	public String getBuildInfoUrl() {
		return buildInfoUrl;
	}
	public void setBuildInfoUrl(String buildInfoUrl) {
		this.buildInfoUrl = buildInfoUrl;
	}
	public String getUnitInfoUrl() {
		return unitInfoUrl;
	}
	public void setUnitInfoUrl(String unitInfoUrl) {
		this.unitInfoUrl = unitInfoUrl;
	}
	public String getHouseInfoUrl() {
		return houseInfoUrl;
	}
	public void setHouseInfoUrl(String houseInfoUrl) {
		this.houseInfoUrl = houseInfoUrl;
	}
	/**
	 * Returns the field named getFileUrl. For example, after setGetFileUrl("a") and
	 * setFileUrl("b"), this returns "a" and getFileUrl() returns "b".
	 */
	public String getGetFileUrl() {
		return getFileUrl;
	}
	public void setGetFileUrl(String getFileUrl) {
		this.getFileUrl = getFileUrl;
	}
	public String getFunctionUrl() {
		return functionUrl;
	}
	public void setFunctionUrl(String functionUrl) {
		this.functionUrl = functionUrl;
	}
	/**
	 * Returns fileUrl, not the getFileUrl field; see getGetFileUrl.
	 */
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public String getEmailRegistUrl() {
		return emailRegistUrl;
	}
	public void setEmailRegistUrl(String emailRegistUrl) {
		this.emailRegistUrl = emailRegistUrl;
	}
	public String getVerifyCodeUrl() {
		return verifyCodeUrl;
	}
	public void setVerifyCodeUrl(String verifyCodeUrl) {
		this.verifyCodeUrl = verifyCodeUrl;
	}
	public String getAppNoticeListUrl() {
		return appNoticeListUrl;
	}
	public void setAppNoticeListUrl(String appNoticeListUrl) {
		this.appNoticeListUrl = appNoticeListUrl;
	}
	/**
	 * The suggestion and repair accessors from here on follow the same store-and-return pattern as
	 * the rest, with no link between, for example, the submit and info addresses.
	 */
	public String getAddSuggestionInfoUrl() {
		return addSuggestionInfoUrl;
	}
	public void setAddSuggestionInfoUrl(String addSuggestionInfoUrl) {
		this.addSuggestionInfoUrl = addSuggestionInfoUrl;
	}
	public String getSuggestionListUrl() {
		return suggestionListUrl;
	}
	public void setSuggestionListUrl(String suggestionListUrl) {
		this.suggestionListUrl = suggestionListUrl;
	}
	public String getSubmitSuggestionReplyUrl() {
		return submitSuggestionReplyUrl;
	}
	public void setSubmitSuggestionReplyUrl(String submitSuggestionReplyUrl) {
		this.submitSuggestionReplyUrl = submitSuggestionReplyUrl;
	}
	public String getSuggestionReplyInfoUrl() {
		return suggestionReplyInfoUrl;
	}
	public void setSuggestionReplyInfoUrl(String suggestionReplyInfoUrl) {
		this.suggestionReplyInfoUrl = suggestionReplyInfoUrl;
	}
	public String getSubmitRepairProcessUrl() {
		return submitRepairProcessUrl;
	}
	public void setSubmitRepairProcessUrl(String submitRepairProcessUrl) {
		this.submitRepairProcessUrl = submitRepairProcessUrl;
	}
	public String getRepairReplyInfoUrl() {
		return repairReplyInfoUrl;
	}
	public void setRepairReplyInfoUrl(String repairReplyInfoUrl) {
		this.repairReplyInfoUrl = repairReplyInfoUrl;
	}
	public String getSubmitRepairFinishUrl() {
		return submitRepairFinishUrl;
	}
	public void setSubmitRepairFinishUrl(String submitRepairFinishUrl) {
		this.submitRepairFinishUrl = submitRepairFinishUrl;
	}
	public String getAddRepairInfoUrl() {
		return addRepairInfoUrl;
	}
	public void setAddRepairInfoUrl(String addRepairInfoUrl) {
		this.addRepairInfoUrl = addRepairInfoUrl;
	}
	/**
	 * Builds a single-line summary of the forty address fields in a fixed order, each wrapped in
	 * single quotes. A null value is rendered as the text null inside the quotes, for example
	 * logInUrl='null', so an unset field and a field set to the string "null" print the same way.
	 */
	@Override
	public String toString() {
		// String concatenation calls String.valueOf on each field, so no field value here can
		// cause a NullPointerException. The output omits mqHost, mqPort, allHouseListNewUrl and
		// every field without a Url suffix, so it is not a full dump of the bean.
		return "ServerConfigBean{" +
				"logInUrl='" + logInUrl + '\'' +
				", authorizeUrl='" + authorizeUrl + '\'' +
				", registUrl='" + registUrl + '\'' +
				", sendRegisterSMSUrl='" + sendRegisterSMSUrl + '\'' +
				", houseListForPwdUrl='" + houseListForPwdUrl + '\'' +
				", allHouseListUrl='" + allHouseListUrl + '\'' +
				", bindHouseUrl='" + bindHouseUrl + '\'' +
				", deleteHouseUrl='" + deleteHouseUrl + '\'' +
				", saveRandomPwdUrl='" + saveRandomPwdUrl + '\'' +
				", groupHouseListUrl='" + groupHouseListUrl + '\'' +
				", saveHouseUrl='" + saveHouseUrl + '\'' +
				", deviceListUrl='" + deviceListUrl + '\'' +
				", deleteDeviceUrl='" + deleteDeviceUrl + '\'' +
				", bindDeviceUrl='" + bindDeviceUrl + '\'' +
				", talkLogListUrl='" + talkLogListUrl + '\'' +
				", unlockLogListUrl='" + unlockLogListUrl + '\'' +
				", warnLogListUrl='" + warnLogListUrl + '\'' +
				", loginOutUrl='" + loginOutUrl + '\'' +
				", clockUrl='" + clockUrl + '\'' +
				", deviceInfoByIdUrl='" + deviceInfoByIdUrl + '\'' +
				", deviceInfoByUserIdUrl='" + deviceInfoByUserIdUrl + '\'' +
				", buildInfoUrl='" + buildInfoUrl + '\'' +
				", unitInfoUrl='" + unitInfoUrl + '\'' +
				", houseInfoUrl='" + houseInfoUrl + '\'' +
				", getFileUrl='" + getFileUrl + '\'' +
				", functionUrl='" + functionUrl + '\'' +
				", fileUrl='" + fileUrl + '\'' +
				", emailRegistUrl='" + emailRegistUrl + '\'' +
				", verifyCodeUrl='" + verifyCodeUrl + '\'' +
				", appNoticeListUrl='" + appNoticeListUrl + '\'' +
				", paymentInfoUrl='" + paymentInfoUrl + '\'' +
				", addSuggestionInfoUrl='" + addSuggestionInfoUrl + '\'' +
				", suggestionListUrl='" + suggestionListUrl + '\'' +
				", submitSuggestionReplyUrl='" + submitSuggestionReplyUrl + '\'' +
				", suggestionReplyInfoUrl='" + suggestionReplyInfoUrl + '\'' +
				", repairListUrl='" + repairListUrl + '\'' +
				", submitRepairProcessUrl='" + submitRepairProcessUrl + '\'' +
				", repairReplyInfoUrl='" + repairReplyInfoUrl + '\'' +
				", submitRepairFinishUrl='" + submitRepairFinishUrl + '\'' +
				", addRepairInfoUrl='" + addRepairInfoUrl + '\'' +
				'}';
	}
}
