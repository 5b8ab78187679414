/*
 * Loads a list of server configurations and keeps one of them selected as the current one for the
 * app. The singleton must be created only after init has stored the Application, because the
 * constructor reads the private files directory, the bundled assets and shared preferences through
 * it. Loading tries ServerConfig.xml in the files directory, then the asset of that name, then one
 * hard-coded default entry. The starting selection is the entry whose name is saved under the
 * "ServerConfig" preference key, or else the highest-priority entry. Selecting by index or by name
 * writes that name back, so the choice survives restarts.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration;

import android.app.Application;

import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;
import cn.com.oblenex.star.cloudtalk.general.configuration.parser.ServerConfigParser;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;
import cn.com.oblenex.star.cloudtalk.general.utils.SharedPrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ConfigManage {

    private final String TAG = ConfigManage.class.getSimpleName();
    /**
     * Static and set only by init; it stays null until then, and every file, asset and preference
     * access in this class goes through it.
     */
    private static Application mApplication;

    /**
     * The entry handed to callers. initServerConfig and the two setCurrentServerConfig overloads
     * replace it, and so does setServerConfigName.
     */
    private ServerConfigBean currentServerConfig;
    private ServerConfigParser serverConfigParser;
    /**
     * Shared list that the name, index and priority lookups search. initServerConfig replaces it,
     * and getFileToList replaces it after a successful parse.
     */
    private List<ServerConfigBean> serverConfigBeans;

    private static ConfigManage configManage;

    private ConfigManage() {
        initServerConfig();
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls build only one instance; that
     * first call also runs the whole config loading.
     */
    public static ConfigManage getInstance() {
        synchronized (ConfigManage.class) {
            if (configManage == null) {
                configManage = new ConfigManage();
            }
            return configManage;
        }
    }

    /**
     * Must run before the first getInstance call. A later call swaps the stored Application but
     * does not reload the configs.
     */
    public static void init(Application mApplication) {
        ConfigManage.mApplication = mApplication;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Name of the custom file in getFilesDir(); the asset fallback opens the same literal name.
     */
    private final String CUSTOM_SERVER_CONFIG_FILE = "ServerConfig.xml";

    /**
     * 获取serverconfig
     * 优先获取自定义路径: App私有目录(getFilesDir)下的ServerConfig.xml
     * 获取自定义路径文件为空，获取App自带文件
     */
    public void initServerConfig() {
        // A fresh parser is created on every call and kept in the field, which getFileToList
        // reuses later.
        serverConfigParser = new ServerConfigParser();
        File file = new File(mApplication.getFilesDir(), CUSTOM_SERVER_CONFIG_FILE);
        // If there is no custom file, this block is skipped and the asset fallback below decides.
        if (file.exists()) {
            LogUtils2.d(TAG, "find custom server_config");
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                serverConfigBeans = serverConfigParser.parse(fis);
                // Closed here on success. If opening or parsing throws, the catch closes the
                // stream instead, and the list keeps whatever value it had before.
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // An empty result counts as missing. For example, a custom file that parses to zero
        // entries still falls through to the bundled asset. A list already filled by an earlier
        // call also skips this block.
        if (serverConfigBeans == null || serverConfigBeans.size() == 0) {
            LogUtils2.d(TAG, "can't find custom server_config, use default config file");
            InputStream is = null;
            try {
                is = mApplication.getAssets().open("ServerConfig.xml");
                serverConfigBeans = serverConfigParser.parse(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // Last fallback: after this point the list has at least one entry, the built-in default.
        if (serverConfigBeans == null || serverConfigBeans.size() == 0) {
            LogUtils2.e(TAG, "invalid config, add default info");
            serverConfigBeans = new ArrayList<>();
            serverConfigBeans.add(getDefaultServerConfig());
        }

        // "" is returned when nothing was saved yet, and it matches an entry only if that entry's
        // name is also "".
        String configName = SharedPrefUtils.getString(mApplication, "ServerConfig", "");
        currentServerConfig = findServerConfigByName(configName);

        // Falls back when the saved name is absent or no longer present in the freshly loaded
        // list.
        if (currentServerConfig == null) {
            LogUtils2.d(TAG, "invalid configName-->" + configName + ", Choose the one with the highest priority");
            currentServerConfig = findServerConfigWithHighPrority();
        }
        LogUtils2.d(TAG, "select server config-->" + currentServerConfig.getConfigName());

    }

    /**
     * Parses the given file and returns the result, which also becomes the shared list, so later
     * index and name lookups search it. currentServerConfig is left untouched. Returns null when
     * opening, parsing or closing throws. The list is replaced only once parse returns, so a
     * failure in close still changes the list while returning null.
     */
    public List<ServerConfigBean> getFileToList(File file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            serverConfigBeans = serverConfigParser.parse(is);
            is.close();
            return serverConfigBeans;
        } catch (Exception e) {
            e.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Built when neither the custom file nor the asset yields entries. It is named "Server_Config"
     * and typed "release", and it uses two base addresses: port 8090 with /platform/rest/app and
     * port 8003 with /platform. No priority is set here.
     */
    private ServerConfigBean getDefaultServerConfig() {
        ServerConfigBean serverConfigBean = new ServerConfigBean();
        serverConfigBean.setConfigName("Server_Config");
        serverConfigBean.setConfigType("release");
        serverConfigBean.setLogInUrl("https://www.service-host.example:8090/platform/rest/app" + "/login");
        serverConfigBean.setAuthorizeUrl("https://www.service-host.example:8090/platform/rest/app" + "/authorize");
        serverConfigBean.setRegistUrl("https://www.service-host.example:8090/platform/rest/app" + "/regist");
        serverConfigBean.setSendRegisterSMSUrl("https://www.service-host.example:8090/platform/rest/app" + "/sendRegisterSMS");
        serverConfigBean.setHouseListForPwdUrl("https://www.service-host.example:8090/platform/rest/app" + "/getHouseListForPwd");
        serverConfigBean.setAllHouseListUrl("https://www.service-host.example:8090/platform/rest/app" + "/getAllHouseList");
        serverConfigBean.setBindHouseUrl("https://www.service-host.example:8090/platform/rest/app" + "/bindHouse");
        serverConfigBean.setDeleteHouseUrl("https://www.service-host.example:8090/platform/rest/app" + "/deleteHouse");
        serverConfigBean.setSaveRandomPwdUrl("https://www.service-host.example:8090/platform/rest/app" + "/saveRandomPwd");
        serverConfigBean.setGroupHouseListUrl("https://www.service-host.example:8090/platform/rest/app" + "/getGroupHouseList");
        serverConfigBean.setSaveHouseUrl("https://www.service-host.example:8090/platform/rest/app" + "/saveHouse");
        serverConfigBean.setDeviceListUrl("https://www.service-host.example:8090/platform/rest/app" + "/getDeviceList");
        serverConfigBean.setDeleteDeviceUrl("https://www.service-host.example:8090/platform/rest/app" + "/deleteDevice");
        serverConfigBean.setBindDeviceUrl("https://www.service-host.example:8090/platform/rest/app" + "/bindDevice");
        serverConfigBean.setTalkLogListUrl("https://www.service-host.example:8090/platform/rest/app" + "/getTalkLogList");
        serverConfigBean.setUnlockLogListUrl("https://www.service-host.example:8090/platform/rest/app" + "/getUnlockLogList");
        serverConfigBean.setWarnLogListUrl("https://www.service-host.example:8090/platform/rest/app" + "/getWarnLogList");
        serverConfigBean.setLoginOutUrl("https://www.service-host.example:8090/platform/rest/app" + "/loginOut");
        serverConfigBean.setClockUrl("https://www.service-host.example:8090/platform/rest/app" + "/clock");
        serverConfigBean.setDeviceInfoByIdUrl("https://www.service-host.example:8090/platform/rest/app" + "/getDeviceInfoById");
        serverConfigBean.setDeviceInfoByUserIdUrl("https://www.service-host.example:8090/platform/rest/app" + "/getDeviceInfoByUserId");
        serverConfigBean.setBuildInfoUrl("https://www.service-host.example:8090/platform/rest/app" + "/getBuildInfo");
        serverConfigBean.setUnitInfoUrl("https://www.service-host.example:8090/platform/rest/app" + "/getUnitInfo");
        serverConfigBean.setHouseInfoUrl("https://www.service-host.example:8090/platform/rest/app" + "/getHouseInfo");
        // From here most endpoints switch to the port 8003 base with the /platform prefix.
        serverConfigBean.setGetFileUrl("https://www.service-host.example:8003/platform" + "/file/get-file");
        serverConfigBean.setFunctionUrl("https://www.service-host.example:8003/platform" + "/mq/function");
        serverConfigBean.setFileUrl("https://www.service-host.example:8003/platform" + "/file/");
        serverConfigBean.setEmailRegistUrl("https://www.service-host.example:8003/platform" + "/email/emailRegist");
        serverConfigBean.setVerifyCodeUrl("https://www.service-host.example:8003/platform" + "/email/verifyCode");
        serverConfigBean.setAppNoticeListUrl("https://www.service-host.example:8003/platform" + "/app/notice/getAppNoticeList");
        serverConfigBean.setPaymentInfoUrl("https://www.service-host.example:8003/platform" + "/app/payment/getPaymentInfo");
        serverConfigBean.setAddSuggestionInfoUrl("https://www.service-host.example:8003/platform" + "/app/suggestion/addSuggestionInfo");
        serverConfigBean.setSuggestionListUrl("https://www.service-host.example:8003/platform" + "/app/suggestion/getSuggestionList");
        serverConfigBean.setSubmitSuggestionReplyUrl("https://www.service-host.example:8003/platform" + "/app/suggestion/submitSuggestionReply");
        serverConfigBean.setSuggestionReplyInfoUrl("https://www.service-host.example:8003/platform" + "/app/suggestion/getSuggestionReplyInfo");
        serverConfigBean.setRepairListUrl("https://www.service-host.example:8003/platform" + "/app/repair/getRepairList");
        serverConfigBean.setSubmitRepairProcessUrl("https://www.service-host.example:8003/platform" + "/app/repair/submitRepairProcess");
        serverConfigBean.setRepairReplyInfoUrl("https://www.service-host.example:8003/platform" + "/app/repair/getRepairReplyInfo");
        serverConfigBean.setSubmitRepairFinishUrl("https://www.service-host.example:8003/platform" + "/app/repair/submitRepairFinish");
        serverConfigBean.setAddRepairInfoUrl("https://www.service-host.example:8003/platform" + "/app/repair/addRepairInfo");
        // The message-queue host and port are kept as strings, separate from the HTTP endpoints.
        serverConfigBean.setMqHost("mq.service-host.example");
        serverConfigBean.setMqPort("5671");
        serverConfigBean.setRegisterAppUser("https://www.service-host.example:8003/platform" + "/app/registerAppUser");
        serverConfigBean.setLoginByAppId("https://www.service-host.example:8003/platform" + "/app/loginByAppId");
        serverConfigBean.setAddContacts("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/add");
        serverConfigBean.setContactsList("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/getList");
        serverConfigBean.setContactsInfo("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/getInfo");
        serverConfigBean.setDeleteCommonPeople("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/delete");
        serverConfigBean.setDeleteFace("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/face/afterDelete");
        serverConfigBean.setBeforeDelete("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/face/beforeDelete");
        serverConfigBean.setUpdateFace("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/face/update");
        serverConfigBean.setHouseBind("https://www.service-host.example:8003/platform" + "/app/bindHouse");

        serverConfigBean.setHousePersonList("https://www.service-host.example:8003/platform" + "/app/housePerson/getList");
        serverConfigBean.setHousePersonInfo("https://www.service-host.example:8003/platform" + "/app/housePerson/getInfo");
        serverConfigBean.setHousePersonDelete("https://www.service-host.example:8003/platform" + "/app/housePerson/delete");

        serverConfigBean.setUpdateCommonPeople("https://www.service-host.example:8003/platform" + "/app/user/commonPeople/update");
        serverConfigBean.setAllHouseListNewUrl("https://www.service-host.example:8003/platform" + "/app/getAllHouseList");
        serverConfigBean.setHousePersonUpdate("https://www.service-host.example:8003/platform" + "/app/housePerson/update");
        serverConfigBean.setDeleteHouse("https://www.service-host.example:8003/platform" + "/app/deleteHouse");
        serverConfigBean.setFindpersonInfo("https://www.service-host.example:8003/platform" + "/app/findpersonInfo");
        // These two endpoints return to the port 8090 /platform/rest/app base.
        serverConfigBean.setGetDeviceListWithNoLimite("https://www.service-host.example:8090/platform/rest/app" + "/getDeviceListWithNoLimite");
        serverConfigBean.setGetDeviceInfoByIdWithNoLimite("https://www.service-host.example:8090/platform/rest/app" + "/getDeviceInfoByIdWithNoLimite");
        // Uses port 8090 but with /platform/app, not the /platform/rest/app path used by the other
        // 8090 entries.
        serverConfigBean.setDeleteAccount("https://www.service-host.example:8090/platform/app/cancelAccount");
        return serverConfigBean;
    }

    /**
     * Linear scan starting from priority 0. Because of >=, a tie goes to the later entry:
     * priorities [2, 5, 5] select the third entry. Only entries with priority 0 or above can be
     * picked, so the result is null if none qualifies or if the list is null.
     */
    private ServerConfigBean findServerConfigWithHighPrority() {
        int prority = 0;
        ServerConfigBean highestConfig = null;
        if (serverConfigBeans != null) {
            for (ServerConfigBean serverConfigBean : serverConfigBeans) {
                if (serverConfigBean.getPrority() >= prority) {
                    prority = serverConfigBean.getPrority();
                    highestConfig = serverConfigBean;
                }
            }
        }
        return highestConfig;
    }

    /**
     * Returns the first entry whose name equals configName exactly, case-sensitive, or null when
     * none matches or the list is null.
     */
    private ServerConfigBean findServerConfigByName(String configName) {
        if (serverConfigBeans != null) {
            for (ServerConfigBean serverConfigBean : serverConfigBeans) {
                if (serverConfigBean.getConfigName().equals(configName)) {
                    return serverConfigBean;
                }
            }
        }
        return null;
    }

    /**
     * 查找ServerConfigBeans中配置名称为configName的坐标
     */
    public int findServerConfigByNameIndex(String configName) {
        // Same exact-match scan as findServerConfigByName, but it returns the position for use
        // with setCurrentServerConfig(int), or -1 when there is no match.
        if (serverConfigBeans != null) {
            for (int index = 0; index < serverConfigBeans.size(); index++) {
                if (serverConfigBeans.get(index).getConfigName().equals(configName)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 根据坐标设置当前使用配置
     */
    public boolean setCurrentServerConfig(int index) {
        // Only the upper bound is checked: with 3 entries, index 3 returns false, while List.get
        // throws for a negative index.
        if (index < serverConfigBeans.size()) {
            currentServerConfig = serverConfigBeans.get(index);
            // Saving the name means the next initServerConfig reselects this entry, as long as a
            // config with that name is still loaded.
            SharedPrefUtils.putString(mApplication, "ServerConfig", currentServerConfig.getConfigName());
            LogUtils2.d(TAG, "select server config-->" + currentServerConfig.getConfigName());
            return true;
        } else {
            LogUtils2.e(TAG, "setServerConfigName error!");
            return false;
        }
    }

    /**
     * 根据ConfigName设置当前使用配置
     */
    public boolean setServerConfigName(String configName) {
        // Unlike the index overload, an unknown name leaves both the current selection and the
        // saved preference unchanged.
        ServerConfigBean serverConfigBean = findServerConfigByName(configName);
        if (serverConfigBean != null) {
            currentServerConfig = serverConfigBean;
            // The argument equals the found entry's name, so this stores the same value that the
            // index overload stores.
            SharedPrefUtils.putString(mApplication, "ServerConfig", configName);
            LogUtils2.d(TAG, "select server config-->" + currentServerConfig.getConfigName());
            return true;
        } else {
            LogUtils2.e(TAG, "setServerConfigName error!");
            return false;
        }
    }

    /**
     * Holds whatever initServerConfig selected until one of the setters replaces it.
     */
    public ServerConfigBean getCurrentServerConfig() {
        return currentServerConfig;
    }

    /**
     * Neither persisted nor checked against the list: the next startup goes back to the saved
     * name, and the index lookups cannot find this entry unless it is in the list.
     */
    public void setCurrentServerConfig(ServerConfigBean serverConfigBean) {
        this.currentServerConfig = serverConfigBean;
    }

    /**
     * Returns the field itself, so changes a caller makes to this list affect the lookups above.
     */
    public List<ServerConfigBean> getServerConfigBeans() {
        return serverConfigBeans;
    }
}
