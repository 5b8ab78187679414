/*
 * Reads an XML stream of server configuration entries into a list of beans in one forward pass
 * with Android's pull parser. The parse method walks events in order: the document start creates
 * the result list, each opening ServerConfig tag starts a fresh bean, and each recognized child
 * tag copies its text into one bean field. The matching closing ServerConfig tag then appends the
 * bean to the list. The current bean is the only state carried between events, so child tags are
 * expected to sit inside a ServerConfig element.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration.parser;

import android.util.Xml;

import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 服务器配置加载xml解析
 * 
 * @FileName: ServerConfigParser.java
 *
 */
public class ServerConfigParser {

	/**
	 * Returns one bean per ServerConfig element, in document order; parser errors, stream errors
	 * and a non-numeric prority value are all thrown to the caller rather than caught here.
	 */
	public List<ServerConfigBean> parse(InputStream is) throws Exception {
		// Stays null until the START_DOCUMENT case runs, which is the event the parser reports
		// right after setInput, so the list exists before any tag is seen.
		List<ServerConfigBean> scs = null;
		// Holds the bean being filled between an opening and a closing ServerConfig tag and goes
		// back to null once that bean is stored, so a recognized child tag found outside such an
		// element has no bean to write into.
		ServerConfigBean sc = null;
		// 由android.util.Xml创建一个XmlPullParser实例
		XmlPullParser parser = Xml.newPullParser();
		// 设置输入流 并指明编码方式
		parser.setInput(is, "UTF-8");
		// 产生第一个事件
		int eventType = parser.getEventType();
		// Whitespace text between tags, and any event type the switch does not list, matches no
		// case and is passed over by the next call at the bottom of the loop.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				scs = new ArrayList<ServerConfigBean>();
				break;
			case XmlPullParser.START_TAG:
				// Tag names are matched exactly and case-sensitively, and any tag not listed here
				// is ignored, so a new XML field needs both a branch here and a setter on the
				// bean.
				if (parser.getName().equals("ServerConfig")) {
					sc = new ServerConfigBean();
				} else if (parser.getName().equals("configName")) {
					// Advancing once lands on the event right after the opening tag, and that
					// event's text becomes the value, so the text must directly follow the tag;
					// for <configName>main</configName> this is the text "main", and the next call
					// at the bottom of the loop then reaches the closing configName tag, which the
					// END_TAG case ignores.
					eventType = parser.next();
					sc.setConfigName(parser.getText());
				} else if (parser.getName().equals("configType")) {
					eventType = parser.next();
					sc.setConfigType(parser.getText());
				} else if (parser.getName().equals("prority")) {
					eventType = parser.next();
					// The tag must be spelled prority in the XML; its text goes through
					// Integer.parseInt, so "2" stores 2, while a non-numeric value throws
					// NumberFormatException out of parse.
					sc.setPrority(Integer.parseInt(parser.getText()));
				} else if (parser.getName().equals("logInUrl")) {
					eventType = parser.next();
					sc.setLogInUrl(parser.getText());
				} else if (parser.getName().equals("authorizeUrl")) {
					eventType = parser.next();
					sc.setAuthorizeUrl(parser.getText());
				} else if (parser.getName().equals("registUrl")) {
					eventType = parser.next();
					sc.setRegistUrl(parser.getText());
				} else if (parser.getName().equals("sendRegisterSMSUrl")) {
					eventType = parser.next();
					sc.setSendRegisterSMSUrl(parser.getText());
				} else if (parser.getName().equals("getHouseListForPwdUrl")) {
					eventType = parser.next();
					// Several tags drop their get prefix when mapped, as getHouseListForPwdUrl
					// does here with setHouseListForPwdUrl, so tag names and setter names cannot
					// be assumed to match when a field is added or renamed.
					sc.setHouseListForPwdUrl(parser.getText());
				} else if (parser.getName().equals("getAllHouseListUrl")) {
					eventType = parser.next();
					sc.setAllHouseListUrl(parser.getText());
				} else if (parser.getName().equals("bindHouseUrl")) {
					eventType = parser.next();
					sc.setBindHouseUrl(parser.getText());
				} else if (parser.getName().equals("deleteHouseUrl")) {
					eventType = parser.next();
					sc.setDeleteHouseUrl(parser.getText());
				} else if (parser.getName().equals("saveRandomPwdUrl")) {
					eventType = parser.next();
					sc.setSaveRandomPwdUrl(parser.getText());
				} else if (parser.getName().equals("getGroupHouseListUrl")) {
					eventType = parser.next();
					sc.setGroupHouseListUrl(parser.getText());
				} else if (parser.getName().equals("saveHouseUrl")) {
					eventType = parser.next();
					sc.setSaveHouseUrl(parser.getText());
				} else if (parser.getName().equals("getDeviceListUrl")) {
					eventType = parser.next();
					sc.setDeviceListUrl(parser.getText());
				} else if (parser.getName().equals("deleteDeviceUrl")) {
					eventType = parser.next();
					sc.setDeleteDeviceUrl(parser.getText());
				} else if (parser.getName().equals("bindDeviceUrl")) {
					eventType = parser.next();
					sc.setBindDeviceUrl(parser.getText());
				} else if (parser.getName().equals("getTalkLogListUrl")) {
					eventType = parser.next();
					sc.setTalkLogListUrl(parser.getText());
				} else if (parser.getName().equals("getUnlockLogListUrl")) {
					eventType = parser.next();
					sc.setUnlockLogListUrl(parser.getText());
				} else if (parser.getName().equals("getWarnLogListUrl")) {
					eventType = parser.next();
					sc.setWarnLogListUrl(parser.getText());
				} else if (parser.getName().equals("loginOut")) {
					// The XML tag loginOut has no Url suffix but fills the LoginOutUrl field.
					eventType = parser.next();
					sc.setLoginOutUrl(parser.getText());
				} else if (parser.getName().equals("clockUrl")) {
					eventType = parser.next();
					sc.setClockUrl(parser.getText());
				} else if (parser.getName().equals("getDeviceInfoByIdUrl")) {
					eventType = parser.next();
					sc.setDeviceInfoByIdUrl(parser.getText());
				} else if (parser.getName().equals("getDeviceInfoByUserIdUrl")) {
					eventType = parser.next();
					sc.setDeviceInfoByUserIdUrl(parser.getText());
				} else if (parser.getName().equals("getBuildInfoUrl")) {
					eventType = parser.next();
					sc.setBuildInfoUrl(parser.getText());
				} else if (parser.getName().equals("getUnitInfoUrl")) {
					eventType = parser.next();
					sc.setUnitInfoUrl(parser.getText());
				} else if (parser.getName().equals("getHouseInfoUrl")) {
					eventType = parser.next();
					sc.setHouseInfoUrl(parser.getText());
				} else if (parser.getName().equals("getFileUrl")) {
					eventType = parser.next();
					// Unlike most get-prefixed tags, getFileUrl keeps the prefix in its setter,
					// and it fills a different field from the fileUrl tag handled next.
					sc.setGetFileUrl(parser.getText());
				} else if (parser.getName().equals("functionUrl")) {
					eventType = parser.next();
					sc.setFunctionUrl(parser.getText());
				} else if (parser.getName().equals("fileUrl")) {
					eventType = parser.next();
					sc.setFileUrl(parser.getText());
				} else if (parser.getName().equals("emailRegistUrl")) {
					eventType = parser.next();
					sc.setEmailRegistUrl(parser.getText());
                } else if (parser.getName().equals("verifyCodeUrl")) {
                    eventType = parser.next();
                    sc.setVerifyCodeUrl(parser.getText());
                }else if (parser.getName().equals("getAppNoticeListUrl")) {
					eventType = parser.next();
					sc.setAppNoticeListUrl(parser.getText());
				}else if (parser.getName().equals("getPaymentInfoUrl")){
					eventType = parser.next();
					sc.setPaymentInfoUrl(parser.getText());
				}else if (parser.getName().equals("addSuggestionInfoUrl")){
					eventType = parser.next();
					sc.setAddSuggestionInfoUrl(parser.getText());
				}else if (parser.getName().equals("getSuggestionListUrl")){
					eventType = parser.next();
					sc.setSuggestionListUrl(parser.getText());
				}else if (parser.getName().equals("submitSuggestionReplyUrl")){
					eventType = parser.next();
					sc.setSubmitSuggestionReplyUrl(parser.getText());
				}else if (parser.getName().equals("getSuggestionReplyInfoUrl")){
					eventType = parser.next();
					sc.setSuggestionReplyInfoUrl(parser.getText());
				}else if (parser.getName().equals("getRepairListUrl")){
					eventType = parser.next();
					sc.setRepairListUrl(parser.getText());
				}else if (parser.getName().equals("submitRepairProcessUrl")){
					eventType = parser.next();
					sc.setSubmitRepairProcessUrl(parser.getText());
				}else if (parser.getName().equals("getRepairReplyInfoUrl")){
					eventType = parser.next();
					sc.setRepairReplyInfoUrl(parser.getText());
				}else if (parser.getName().equals("submitRepairFinishUrl")){
					eventType = parser.next();
					sc.setSubmitRepairFinishUrl(parser.getText());
				}else if (parser.getName().equals("addRepairInfoUrl")){
					eventType = parser.next();
					sc.setAddRepairInfoUrl(parser.getText());
				}else if (parser.getName().equals("mqHost")){
					eventType = parser.next();
					sc.setMqHost(parser.getText());
				}else if (parser.getName().equals("mqPort")){
					// The port is stored as raw text, unlike the prority value, so no number check
					// is made here.
					eventType = parser.next();
					sc.setMqPort(parser.getText());
				}else if (parser.getName().equals("registerAppUser")){
					eventType = parser.next();
					sc.setRegisterAppUser(parser.getText());
				}else if (parser.getName().equals("loginByAppId")){
					eventType = parser.next();
					sc.setLoginByAppId(parser.getText());
				}else if (parser.getName().equals("contactsList")){
					eventType = parser.next();
					sc.setContactsList(parser.getText());
				}else if (parser.getName().equals("addContacts")){
					eventType = parser.next();
					sc.setAddContacts(parser.getText());
				}else if (parser.getName().equals("contactsInfo")){
					eventType = parser.next();
					sc.setContactsInfo(parser.getText());
				}else if (parser.getName().equals("deleteCommonPeople")){
					eventType = parser.next();
					sc.setDeleteCommonPeople(parser.getText());
				}else if (parser.getName().equals("deleteFace")){
					eventType = parser.next();
					sc.setDeleteFace(parser.getText());
				}else if (parser.getName().equals("beforeDelete")){
					eventType = parser.next();
					sc.setBeforeDelete(parser.getText());
				}else if (parser.getName().equals("updateFace")){
					eventType = parser.next();
					sc.setUpdateFace(parser.getText());
				}else if (parser.getName().equals("houseBind")){
					eventType = parser.next();
					sc.setHouseBind(parser.getText());
				}else if (parser.getName().equals("housePersonList")){
					eventType = parser.next();
					sc.setHousePersonList(parser.getText());
				}else if (parser.getName().equals("housePersonInfo")){
					eventType = parser.next();
					sc.setHousePersonInfo(parser.getText());
				}else if (parser.getName().equals("housePersonDelete")){
					eventType = parser.next();
					sc.setHousePersonDelete(parser.getText());
				}else if (parser.getName().equals("updateCommonPeople")){
					eventType = parser.next();
					sc.setUpdateCommonPeople(parser.getText());
				}else if (parser.getName().equals("getAllHouseListNewUrl")){
					eventType = parser.next();
					sc.setAllHouseListNewUrl(parser.getText());
				}else if (parser.getName().equals("housePersonUpdate")){
					eventType = parser.next();
					sc.setHousePersonUpdate(parser.getText());
				}else if (parser.getName().equals("deleteHouse")){
					eventType = parser.next();
					sc.setDeleteHouse(parser.getText());
				}else if (parser.getName().equals("findpersonInfo")){
					eventType = parser.next();
					sc.setFindpersonInfo(parser.getText());
				}else if (parser.getName().equals("getDeviceListWithNoLimite")){
					eventType = parser.next();
					sc.setGetDeviceListWithNoLimite(parser.getText());
				}else if (parser.getName().equals("getDeviceInfoByIdWithNoLimite")){
					eventType = parser.next();
					sc.setGetDeviceInfoByIdWithNoLimite(parser.getText());
				}else if (parser.getName().equals("deleteAccount")){
					eventType = parser.next();
					// If a tag repeats inside one ServerConfig element, its setter is called again
					// with the later text.
					sc.setDeleteAccount(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Only the closing ServerConfig tag has an effect; the closing tags of the child
				// fields are passed over.
				if (parser.getName().equals("ServerConfig")) {
					// Adding the bean at its closing tag means every child field inside the
					// element has already been read, and resetting sc right after keeps later tags
					// from writing into a bean that is already in the list.
					scs.add(sc);
					sc = null;
				}
				break;
			}
			// 如果xml没有结束，则导航到下一个节点
			eventType = parser.next();
		}
		// Holds the beans in the order their ServerConfig elements appear, and is empty when the
		// document has none.
		return scs;
	}

}
