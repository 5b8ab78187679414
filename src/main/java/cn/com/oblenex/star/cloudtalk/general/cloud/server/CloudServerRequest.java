/*
 * Wraps the app's cloud-server calls in static methods. Each method builds a request bean or JSON
 * object, serializes it with fastjson and hands it to HttpHelper.requestAsync; addRepairInfo
 * instead sends an OkHttp multipart upload. Most methods read the user id and token from the login
 * info held by the CloudServerManage singleton, and every method reads its endpoint from
 * ConfigManage's current server config at call time. The int return says only whether the request
 * was dispatched: 0 if queued, -1 if building or dispatching threw. The outcome arrives later
 * through ICloudServerRequestCallBack.onResult, and the token-expired code also triggers
 * CloudServerManage.loginOverdue.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.oblenex.star.cloudtalk.general.http.HttpCallback;
import cn.com.oblenex.star.cloudtalk.general.http.HttpHelper;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.ContactsAddRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.PaymentInfoRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.RecordLogRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.EmailRegisterRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.CommunityRepairRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.RepairReplyQueryRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.RepairListRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.RepairInfoUpdateRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.EmailSmsRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.SmsRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.SuggestionListRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.SuggestionReplyListRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.SuggestionRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.TempUnlockPermitRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.CommonPeopleUpdateRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.FaceUploadRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HouseUpdateRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HouseUserFaceRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HouseListByDeviceRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.AppLoginRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.RegisterAppUserRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.AddSuggestionRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.AuthorizeRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.BaseRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.BeforeDeleteFaceRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HousePersonBindRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.PeopleRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.PeopleQueryRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.DeviceUserRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.PeopleInfoRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.DeleteHouseRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HousePersonDeleteRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.FindPersonRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.PhoneRegisterRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.CommunityRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HouseInfoRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.UnlockLogFileRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.BuildRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HouseUserRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.HousePersonListRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.BindDeviceRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.DeviceInfoRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.MqFunctionRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.NoticeRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.BindHouseRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.request.GroupCommunityRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.AddSuggestionRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseResultRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BuildInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ClockRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.FindPersonBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.LoginRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.NoticeBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.PaymentRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecordSnapRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RegisterAppUserRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RepairListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.SuggestionReplyInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnitInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnlockPwdRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserDeviceRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseNewRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;
import cn.com.oblenex.star.cloudtalk.general.utils.Md5Utils;
import cn.com.oblenex.star.cloudtalk.general.utils.RsaUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudServerRequest {
    /**
     * Log tag for all request and reply logging in this class. Requests are logged at debug level
     * just before dispatch and replies on arrival. Some onError handlers also log the numeric
     * transport code at error level.
     */
    private static final String TAG = CloudServerRequest.class.getSimpleName();


    /**
     * Server result codes, kept as strings because every handler compares the reply's resultCode
     * with String.equals. "10000" is the success value that each onSuccess handler tests before it
     * reports true. Any other value, listed here or not, takes the failure branch and reaches the
     * callback with false and the parsed reply.
     */
    public static final String RESULT_CODE_OK = "10000";
    public static final String RESULT_CODE_ERROR = "10001";
    public static final String RESULT_CODE_DECRYPT_ERROR = "10002";
    public static final String RESULT_CODE_PARAM_ERROR = "10003";
    public static final String RESULT_CODE_ACCOUNT_NULL = "10004";
    public static final String RESULT_CODE_PASSWD_NULL = "10005";
    public static final String RESULT_CODE_VERIFICODE_NULL = "10006";
    public static final String RESULT_CODE_ACCOUNT_NOEXIST = "10007";
    public static final String RESULT_CODE_HOUSE_NOEXIST = "10008";
    public static final String RESULT_CODE_DEVICE_NOEXIST = "10009";
    public static final String RESULT_CODE_USER_NOEXIST = "10010";
    public static final String RESULT_CODE_PASSWD_ERROR = "10011";
    public static final String RESULT_CODE_VERIFICODE_ERROR = "10012";
    public static final String RESULT_CODE_VERIFICODE_OVERDU = "10013";
    public static final String RESULT_CODE_ACCOUNT_EXIST = "10014";
    public static final String RESULT_CODE_TIMEMAP_ERROR = "10015";
    public static final String RESULT_CODE_TIMEMAP_NULL = "10016";
    public static final String RESULT_CODE_VERIFICODE_SENDFAIL = "10017";
    /**
     * The only code checkTokenOverdue reacts to.
     */
    public static final String RESULT_CODE_TOKEN_OVERDU = "-10001"; //登录过期
    public static final String RESULT_CODE_SERVER_ERROR = "-10000"; //后台服务异常

    /**
     * Runs only on the failure branch of a reply handler, after the callback has already been
     * given the failed reply. A reply whose resultCode is "-10001" therefore first reaches
     * onResult(false, ret) and then calls CloudServerManage.loginOverdue. All other codes are
     * ignored here. The check runs whether or not a callback was supplied, so the manager learns
     * of an expired token even when the caller passed null.
     */
    private static void checkTokenOverdue(String resultCode) {
        if (resultCode.equals(RESULT_CODE_TOKEN_OVERDU)) {
            CloudServerManage.getInstance().loginOverdue();
        }
    }

    /**
     * Logs the first length bytes of buffer at info level, each as "0x" plus lowercase hex and a
     * trailing space. length must not exceed buffer.length, or the loop throws
     * ArrayIndexOutOfBoundsException; a length of 0 logs an empty string. Values are not
     * zero-padded: bytes 0x05 and 0xA0 print as "0x5 0xa0 ".
     */
    public static void printBufferHex(String tag, byte[] buffer, int length) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // The 0xFF mask turns the signed byte into the range 0..255 before formatting. Without
            // it, the byte -1 would widen to the int -1 and print as 0xffffffff instead of 0xff.
            stringBuilder.append("0x" + Integer.toHexString(0xFF & buffer[i]));
            stringBuilder.append(" ");
        }

        LogUtils2.info(tag, stringBuilder.toString());
    }

    /**
     * Phone-number login. It reads no LoginInfoBean, so it works without a session. The
     * credentials travel only inside the encrypted data field. On success the callback receives
     * the parsed LoginRet. This method stores nothing from it, and every later call reads its user
     * id and token from CloudServerManage, so the session must be saved there before those calls
     * are made.
     */
    public static int login(String clientId, String phoneNo, String password, final ICloudServerRequestCallBack callback) {
        try {
            JSONObject reqParam = new JSONObject();
            JSONObject requestObject = new JSONObject();
            // The plain payload holds phone number, password and client id under the key names
            // defined in CloudUrls. It never leaves this method unencrypted.
            reqParam.put(CloudUrls.phoneNoKey, phoneNo);
            reqParam.put(CloudUrls.passwordKey, password);
            reqParam.put(CloudUrls.clientIdKey, clientId);
            java.security.PublicKey publicKey = RsaUtils.getPublicKey(CloudUrls.publicKey);
            // The JSON text is first Base64-encoded with NO_WRAP, which leaves no line breaks in
            // the output. The bytes handed to RSA are therefore the ASCII Base64 text, not the raw
            // JSON. getBytes uses the platform default charset, so non-ASCII characters in the
            // password are encoded with that charset.
            byte[] srcPayBuffer = Base64.encode(reqParam.toString().getBytes(), Base64.NO_WRAP);

            // RsaUtils.encrypt takes the Base64 bytes and the public key parsed from
            // CloudUrls.publicKey. Key parsing or encryption errors throw into the catch below and
            // produce -1 without a callback.
            String encodedData = RsaUtils.encrypt(srcPayBuffer, publicKey);
            // Only the ciphertext is sent, as the single dataKey field of the outer object. The
            // debug log line that follows therefore shows ciphertext rather than the password.
            requestObject.put(CloudUrls.dataKey, encodedData);
            LogUtils2.debug(TAG, "http request:" + requestObject.toString());

            // requestAsync returns before the reply arrives, so this method returns 0 as soon as
            // the request is queued. Code inside onSuccess and onError runs later, outside this
            // try block. The -1 return covers only building and dispatching, not parsing the
            // reply.
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getLogInUrl(), requestObject.toString(), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    LoginRet loginInfo = JSON.parseObject(result, LoginRet.class);
                    // Success is decided only by the resultCode string in the body, not by the
                    // HTTP layer. A reply that parses but carries, say, RESULT_CODE_PASSWD_ERROR
                    // still reaches the callback, with false and the LoginRet, so callers can read
                    // the code.
                    if (loginInfo.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, loginInfo);
                    } else {
                        if (callback != null)
                            callback.onResult(false, loginInfo);

                        checkTokenOverdue(loginInfo.getResultCode());
                    }
                }

                // Transport-level failure. The numeric errcode is dropped here, and the callback
                // gets false with a null reply. Callers must null-check the second argument before
                // reading a result code from it.
                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });
        } catch (Exception e) {
            // Reached when key loading, encryption, JSON building or dispatch throws. The callback
            // is never invoked on this path, so -1 is the caller's only sign that nothing was
            // sent.
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Lists the devices of the logged-in user. A session is required: if CloudServerManage holds
     * no LoginInfoBean, the getUserId call throws NullPointerException, which the catch turns into
     * -1 with no callback. The reply is parsed as MachineListRet and passed to the callback whole.
     */
    public static int getDeviceList(final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            // The bean is serialized twice, once for the log and once for the body. Nothing
            // changes it between the two calls, so the logged JSON is exactly what is sent.
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeviceListUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    MachineListRet retObj = JSON.parseObject(result, MachineListRet.class);
                    // Same decision rule as every handler here: "10000" gives onResult(true, ret).
                    // Any other code gives onResult(false, ret), followed by the token-expiry
                    // check.
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Sends the same BaseRequest as getDeviceList and parses the same MachineListRet. The only
     * difference is the endpoint, getGetDeviceListWithNoLimite from the current server config.
     */
    public static int getDeviceListWithNoLimite(final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getGetDeviceListWithNoLimite(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    MachineListRet retObj = JSON.parseObject(result, MachineListRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Sends only the session user id and token to the delete-account endpoint and reports a plain
     * BaseRet. The server's resultCode alone decides success. This method clears no local session
     * state, so the LoginInfoBean still holds the old token afterwards.
     */
    public static int deleteAccount(final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeleteAccount(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Fetches the houses linked to the logged-in user from getAllHouseListUrl and parses
     * UserHouseRet. getHouseListNew sends the same request to getAllHouseListNewUrl and parses
     * UserHouseNewRet.
     */
    public static int getHouseList(final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getAllHouseListUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    UserHouseRet retObj = JSON.parseObject(result, UserHouseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Sends the given deviceUserId together with the session user id and token in a
     * DeviceUserRequest. The reply is a plain BaseRet, so the callback learns only success or the
     * failure code.
     */
    public static int deleteDevice(String deviceUserId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            DeviceUserRequest baseRequest = new DeviceUserRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            baseRequest.setDeviceUserId(deviceUserId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeleteDeviceUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Binds deviceId to the logged-in user through a BindDeviceRequest. The reply carries only a
     * result code. Repeated calls for the same device are passed through as separate requests, and
     * any duplicate check is left to the server's code.
     */
    public static int bindDevice(String deviceId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BindDeviceRequest baseRequest = new BindDeviceRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            baseRequest.setDeviceId(deviceId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getBindDeviceUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Looks up one device by deviceId. The reply is parsed as BaseRet, so the callback receives
     * that type rather than a device-specific bean.
     */
    public static int getDeviceInfo(String deviceId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            DeviceInfoRequest baseRequest = new DeviceInfoRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            baseRequest.setDeviceId(deviceId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeviceInfoByIdUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Same DeviceInfoRequest and BaseRet handling as getDeviceInfo, sent to the endpoint from
     * getGetDeviceInfoByIdWithNoLimite.
     */
    public static int getDeviceInfoByIdWithNoLimite(String deviceId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            DeviceInfoRequest baseRequest = new DeviceInfoRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            baseRequest.setDeviceId(deviceId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getGetDeviceInfoByIdWithNoLimite(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Ends the session on the server. It uses a DeviceInfoRequest with only user id and token
     * filled; deviceId stays unset. The local LoginInfoBean is not cleared here, so a later call
     * would still send the same token unless the session is cleared elsewhere.
     */
    public static int logout(final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            DeviceInfoRequest baseRequest = new DeviceInfoRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getLoginOutUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * Registers a phone account. The PhoneRegisterRequest is protected the same way as login: its
     * JSON is Base64-encoded without wrapping, RSA-encrypted with the CloudUrls public key, and
     * sent as the authorize field of an AuthorizeRequest to getAuthorizeUrl. No user id or token
     * is included.
     */
    public static int register(String phoneNo, String password, String verificode, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            PhoneRegisterRequest baseRequest = new PhoneRegisterRequest();
            baseRequest.setPhoneNo(phoneNo);
            baseRequest.setPassword(password);
            baseRequest.setVerifyCode(verificode);
            // Type "0" is the only field that separates this payload from changePassword's, which
            // sets "1" and posts to the same authorize endpoint.
            baseRequest.setType("0");

            AuthorizeRequest authorizeRequest = new AuthorizeRequest();
            java.security.PublicKey publicKey = RsaUtils.getPublicKey(CloudUrls.publicKey);
            byte[] srcPayBuffer = Base64.encode(JSON.toJSONString(baseRequest).getBytes(), Base64.NO_WRAP);
            // Encryption failures throw into the catch and return -1 before any request is queued,
            // so the callback is not called.
            String encodedData = RsaUtils.encrypt(srcPayBuffer, publicKey);

            authorizeRequest.setAuthorize(encodedData);
            // The logged JSON contains only the encrypted authorize string, so the password and
            // verification code do not appear in plain text in the log.
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(authorizeRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getAuthorizeUrl(), JSON.toJSONString(authorizeRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 邮件注册/修改密码
     *
     * @param type     验证码类型
     * @param email    邮件地址
     * @param password 登录密码
     * @param code     验证码
     * @param callback
     * @return
     */
    public static int emailRegister(int type, String email, String password, String code, final ICloudServerRequestCallBack callback) {
        // Registers or resets a password by email. Encryption goes through RsaUtils.encryptText on
        // the request's JSON, whereas register and changePassword Base64-encode and encrypt the
        // bytes themselves. The result is wrapped the same way, as the authorize field of an
        // AuthorizeRequest.
        try {
            EmailRegisterRequest requestReq = new EmailRegisterRequest();
            requestReq.setEmail(email);
            requestReq.setPassword(password);
            requestReq.setCode(code);
            // The int type is turned into a string by concatenation, for example 2 becomes "2",
            // because the request field is a String. The meaning of each value is the server's, as
            // the javadoc says it is the verification-code type.
            requestReq.setType(type + "");

            // Only the email address is logged, and before encryption. The password and code never
            // reach the log from this method.
            LogUtils2.debug(TAG, "http request:" + email);

            // Any exception from encryptText lands in the catch and returns -1 with no callback.
            String encodedData = RsaUtils.encryptText(JSON.toJSONString(requestReq));

            AuthorizeRequest authorizeRequest = new AuthorizeRequest();
            authorizeRequest.setAuthorize(encodedData);
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getEmailRegistUrl(), JSON.toJSONString(authorizeRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * Registers a user under a third-party app id. Authentication uses a signature instead of a
     * session token, and appSecret is never sent itself; only its effect on the signature is. The
     * reply is parsed as RegisterAppUserRet.
     */
    public static int registerAppUser(String appId, String appSecret, String mobile, String email, final ICloudServerRequestCallBack callback) {
        try {
            // The timestamp is taken once and reused, so the millisecond string that is signed is
            // the same one sent in the timestamp field.
            String timestamp = System.currentTimeMillis() + "";
            RegisterAppUserRequest request = new RegisterAppUserRequest();
            request.setAppId(appId);
            // The signature is the MD5 of appId, timestamp and appSecret joined with no
            // separators. For example, appId "a1", timestamp "1700" and secret "s" give
            // md5("a11700s"). Changing the order or adding a separator changes the signature.
            request.setSign(Md5Utils.md5(appId + timestamp + appSecret));
            request.setTimestamp(timestamp);
            // TextUtils.isEmpty is true for both null and "". A blank email or mobile is therefore
            // left unset rather than sent as an empty string. Either, both or neither may be set.
            if (!TextUtils.isEmpty(email)) {
                request.setEmail(email);
            }
            if (!TextUtils.isEmpty(mobile)) {
                request.setMobile(mobile);
            }

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(request));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getRegisterAppUser(), JSON.toJSONString(request), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    RegisterAppUserRet retObj = JSON.parseObject(result, RegisterAppUserRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Logs in with an app id and customer credentials sent as plain JSON, with no RSA step unlike
     * login. Only appId and customerId are logged, not customerPwd. The reply is parsed as
     * LoginRet, the same type login returns, so both logins reach the callback in the same shape.
     */
    public static int loginByAppId(String appId, String customerId, String customerPwd, final ICloudServerRequestCallBack callback) {
        try {
            AppLoginRequest appLoginRequest = new AppLoginRequest();
            appLoginRequest.setAppId(appId);
            appLoginRequest.setCustomerId(customerId);
            appLoginRequest.setCustomerPwd(customerPwd);
            LogUtils2.debug(TAG, "http request:" + appId + " " + customerId);
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getLoginByAppId(), JSON.toJSONString(appLoginRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    LoginRet retObj = JSON.parseObject(result, LoginRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Builds the same encrypted PhoneRegisterRequest as register but with type "1", and posts it
     * to the same authorize endpoint. No user id or token is sent; the phone number and
     * verification code identify the account.
     */
    public static int changePassword(String phoneNo, String password, String verificode, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            PhoneRegisterRequest baseRequest = new PhoneRegisterRequest();
            baseRequest.setPhoneNo(phoneNo);
            baseRequest.setPassword(password);
            baseRequest.setVerifyCode(verificode);
            baseRequest.setType("1");

            AuthorizeRequest authorizeRequest = new AuthorizeRequest();
            java.security.PublicKey publicKey = RsaUtils.getPublicKey(CloudUrls.publicKey);
            // Base64 with NO_WRAP followed by RSA, in the same order as register. The server
            // receives identical wrapping for both flows.
            byte[] srcPayBuffer = Base64.encode(JSON.toJSONString(baseRequest).getBytes(), Base64.NO_WRAP);
            String encodedData = RsaUtils.encrypt(srcPayBuffer, publicKey);

            authorizeRequest.setAuthorize(encodedData);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(authorizeRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getAuthorizeUrl(), JSON.toJSONString(authorizeRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Posts a BaseRequest with no fields set to getClockUrl and parses the reply as ClockRet. No
     * session fields are read into the request, so the call is independent of login.
     */
    public static int requestVerifiCode(final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getClockUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    ClockRet retObj = JSON.parseObject(result, ClockRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Asks the server to send an SMS code to phoneNo. The SmsRequest with type, clock and phone
     * number is Base64-encoded, RSA-encrypted and sent as the authorize field, the same wrapping
     * register uses, to getSendRegisterSMSUrl. The reply is a plain BaseRet.
     */
    public static int sendSmsMessage(String phoneNo, String clock, String type, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            SmsRequest sendSmsRequest = new SmsRequest();
            sendSmsRequest.setType(type);
            sendSmsRequest.setClock(clock);
            sendSmsRequest.setPhoneNo(phoneNo);

            AuthorizeRequest authorizeRequest = new AuthorizeRequest();
            java.security.PublicKey publicKey = RsaUtils.getPublicKey(CloudUrls.publicKey);
            byte[] srcPayBuffer = Base64.encode(JSON.toJSONString(sendSmsRequest).getBytes(), Base64.NO_WRAP);
            String encodedData = RsaUtils.encrypt(srcPayBuffer, publicKey);

            authorizeRequest.setAuthorize(encodedData);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(authorizeRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSendRegisterSMSUrl(), JSON.toJSONString(authorizeRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Overload for numbers with a separate prefix. It sends the same encrypted wrapper to the same
     * endpoint as the four-argument version, but fills two extra request fields.
     */
    public static int sendSmsMessage(String prefix, String phoneNo, String clock, String type, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            // phoneNo carries prefix and number joined with no separator, while prefix and
            // phoneNo_t keep the two parts apart. For example, prefix "44" with number "7000"
            // sends phoneNo "447000", prefix "44" and phoneNo_t "7000". A null prefix would
            // concatenate as the text "null".
            String newPhoneNum = prefix + phoneNo;
            SmsRequest sendSmsRequest = new SmsRequest();
            sendSmsRequest.setType(type);
            sendSmsRequest.setClock(clock);
            sendSmsRequest.setPrefix(prefix);
            sendSmsRequest.setPhoneNo_t(phoneNo);

            sendSmsRequest.setPhoneNo(newPhoneNum);

            AuthorizeRequest authorizeRequest = new AuthorizeRequest();
            java.security.PublicKey publicKey = RsaUtils.getPublicKey(CloudUrls.publicKey);
            byte[] srcPayBuffer = Base64.encode(JSON.toJSONString(sendSmsRequest).getBytes(), Base64.NO_WRAP);
            String encodedData = RsaUtils.encrypt(srcPayBuffer, publicKey);

            authorizeRequest.setAuthorize(encodedData);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(authorizeRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSendRegisterSMSUrl(), JSON.toJSONString(authorizeRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 发送邮箱
     *
     * @param email
     * @param callback
     * @return
     */
    public static int sendEmailSmsMessage(String email, final ICloudServerRequestCallBack callback) {
        // Requests a verification code by email. The EmailSmsRequest goes as plain JSON to
        // getVerifyCodeUrl, without the authorize wrapping the phone SMS calls use. No session is
        // read, and the reply is a plain BaseRet.
        try {

            EmailSmsRequest emailSmsRequest = new EmailSmsRequest();
            emailSmsRequest.setEmail(email);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(emailSmsRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getVerifyCodeUrl(), JSON.toJSONString(emailSmsRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Queries the call log for a date range. The RecordLogRequest carries user id, token, the
     * session's account name and the start and end dates exactly as the caller formatted them. No
     * date parsing or range check happens here. Replies are RecodeRet, the type shared with the
     * unlock and alarm queries.
     */
    public static int requestCallRecord(String startDate, String endDate, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            RecordLogRequest recordLogRequest = new RecordLogRequest();
            recordLogRequest.setUserId(loginInfoBean.getUserId());
            recordLogRequest.setToken(loginInfoBean.getToken());
            // appAccount comes from the session bean, so the query always covers the logged-in
            // account.
            recordLogRequest.setAppAccount(loginInfoBean.getAccount());
            recordLogRequest.setStartDate(startDate);
            recordLogRequest.setEndDate(endDate);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(recordLogRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getTalkLogListUrl(), JSON.toJSONString(recordLogRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    RecodeRet retObj = JSON.parseObject(result, RecodeRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Builds the same RecordLogRequest as requestCallRecord and sends it to getUnlockLogListUrl.
     * The three record queries differ only by endpoint.
     */
    public static int requestUnlockRecord(String startDate, String endDate, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            RecordLogRequest recordLogRequest = new RecordLogRequest();
            recordLogRequest.setUserId(loginInfoBean.getUserId());
            recordLogRequest.setToken(loginInfoBean.getToken());
            recordLogRequest.setAppAccount(loginInfoBean.getAccount());
            recordLogRequest.setStartDate(startDate);
            recordLogRequest.setEndDate(endDate);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(recordLogRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getUnlockLogListUrl(), JSON.toJSONString(recordLogRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    RecodeRet retObj = JSON.parseObject(result, RecodeRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Same request again, sent to getWarnLogListUrl. The reply is parsed as RecodeRet like the
     * other two record queries.
     */
    public static int requestAlarmRecord(String startDate, String endDate, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            RecordLogRequest recordLogRequest = new RecordLogRequest();
            recordLogRequest.setUserId(loginInfoBean.getUserId());
            recordLogRequest.setToken(loginInfoBean.getToken());
            recordLogRequest.setAppAccount(loginInfoBean.getAccount());
            recordLogRequest.setStartDate(startDate);
            recordLogRequest.setEndDate(endDate);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(recordLogRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getWarnLogListUrl(), JSON.toJSONString(recordLogRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    RecodeRet retObj = JSON.parseObject(result, RecodeRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Requests a temporary unlock permit for deviceId and houseId, limited by limitCount and
     * starting at startDate. Both limits are passed through as strings without validation. The
     * reply is UnlockPwdRet, which carries whatever the server issued.
     */
    public static int requestUnlockQRCode(String deviceId, String limitCount, String startDate, String houseId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            TempUnlockPermitRequest tempUnlockPermitRequest = new TempUnlockPermitRequest();
            tempUnlockPermitRequest.setUserId(loginInfoBean.getUserId());
            tempUnlockPermitRequest.setToken(loginInfoBean.getToken());
            tempUnlockPermitRequest.setDeviceId(deviceId);
            tempUnlockPermitRequest.setHouseId(houseId);
            tempUnlockPermitRequest.setLimitCount(limitCount);
            tempUnlockPermitRequest.setStartDate(startDate);
            // unlockType "1" is what separates this call from requestRandomPassword, which sends
            // "0" to the same getSaveRandomPwdUrl with otherwise identical fields.
            tempUnlockPermitRequest.setUnlockType("1");
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(tempUnlockPermitRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSaveRandomPwdUrl(), JSON.toJSONString(tempUnlockPermitRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    UnlockPwdRet retObj = JSON.parseObject(result, UnlockPwdRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Counterpart of requestUnlockQRCode. The request differs only in unlockType, and parsing and
     * callback handling are the same.
     */
    public static int requestRandomPassword(String deviceId, String limitCount, String startDate, String houseId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            TempUnlockPermitRequest tempUnlockPermitRequest = new TempUnlockPermitRequest();
            tempUnlockPermitRequest.setUserId(loginInfoBean.getUserId());
            tempUnlockPermitRequest.setToken(loginInfoBean.getToken());
            tempUnlockPermitRequest.setDeviceId(deviceId);
            tempUnlockPermitRequest.setHouseId(houseId);
            tempUnlockPermitRequest.setLimitCount(limitCount);
            tempUnlockPermitRequest.setStartDate(startDate);
            tempUnlockPermitRequest.setUnlockType("0");
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(tempUnlockPermitRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSaveRandomPwdUrl(), JSON.toJSONString(tempUnlockPermitRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    UnlockPwdRet retObj = JSON.parseObject(result, UnlockPwdRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Lists the houses for one device from getHouseListForPwdUrl. The reply reuses UserHouseRet,
     * the type getHouseList returns, so the same bean parsing applies.
     */
    public static int requestHouseListByDevice(String deviceId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HouseListByDeviceRequest houseListByDeviceRequest = new HouseListByDeviceRequest();
            houseListByDeviceRequest.setUserId(loginInfoBean.getUserId());
            houseListByDeviceRequest.setToken(loginInfoBean.getToken());
            houseListByDeviceRequest.setDeviceId(deviceId);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(houseListByDeviceRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHouseListForPwdUrl(), JSON.toJSONString(houseListByDeviceRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    UserHouseRet retObj = JSON.parseObject(result, UserHouseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Binds a house to the logged-in user with the given occupant details, using BindHouseRequest
     * and getBindHouseUrl. bindFlag is passed through unchanged. The overloads differ by arity:
     * six strings plus a callback select this version, and twelve strings select the
     * HousePersonBindRequest version that posts to getHouseBind.
     */
    public static int bindHouse(String houseId, String userName, String cardId, String phoneNo, String userTypeId, String bindFlag, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BindHouseRequest bindHouseRequest = new BindHouseRequest();
            bindHouseRequest.setUserId(loginInfoBean.getUserId());
            bindHouseRequest.setToken(loginInfoBean.getToken());
            bindHouseRequest.setBindFlag(bindFlag);
            bindHouseRequest.setCardId(cardId);
            bindHouseRequest.setHouseId(houseId);
            bindHouseRequest.setPhoneNo(phoneNo);
            bindHouseRequest.setUserName(userName);
            bindHouseRequest.setUserTypeId(userTypeId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(bindHouseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getBindHouseUrl(), JSON.toJSONString(bindHouseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Fetches the communities for a group id from getGroupHouseListUrl and parses CommunityRet.
     * The id is sent as given alongside the session fields.
     */
    public static int getGroupCommunityList(String id, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            GroupCommunityRequest groupCommunityRequest = new GroupCommunityRequest();
            groupCommunityRequest.setUserId(loginInfoBean.getUserId());
            groupCommunityRequest.setToken(loginInfoBean.getToken());
            groupCommunityRequest.setId(id);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(groupCommunityRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getGroupHouseListUrl(), JSON.toJSONString(groupCommunityRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    CommunityRet retObj = JSON.parseObject(result, CommunityRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * Unbinds by houseUserId rather than houseId, sent with the session fields in a
     * DeleteHouseRequest. The reply is a plain BaseRet.
     */
    public static int deleteHouse(String houseUserId, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteHouseRequest deleteHouseRequest = new DeleteHouseRequest();
            deleteHouseRequest.setUserId(loginInfoBean.getUserId());
            deleteHouseRequest.setToken(loginInfoBean.getToken());
            deleteHouseRequest.setHouseUserId(houseUserId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(deleteHouseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeleteHouse(), JSON.toJSONString(deleteHouseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Builds the same DeleteHouseRequest and posts it to the same getDeleteHouse endpoint as
     * deleteHouse. Calling either method sends an identical request.
     */
    public static int deleteHouseNew(String houseUserId, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            DeleteHouseRequest deleteHouseRequest = new DeleteHouseRequest();
            deleteHouseRequest.setUserId(loginInfoBean.getUserId());
            deleteHouseRequest.setToken(loginInfoBean.getToken());
            deleteHouseRequest.setHouseUserId(houseUserId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(deleteHouseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeleteHouse(), JSON.toJSONString(deleteHouseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Updates an existing house link through getSaveHouseUrl. It sends both houseId and
     * houseUserId along with the occupant fields that bindHouse also sends. The reply is BaseRet.
     */
    public static int updateHouseInfo(String houseId, String houseUserId, String userName, String cardId, String phoneNo, String userTypeId, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HouseUpdateRequest houseUpdateRequest = new HouseUpdateRequest();
            houseUpdateRequest.setUserId(loginInfoBean.getUserId());
            houseUpdateRequest.setToken(loginInfoBean.getToken());
            // bindFlag is fixed at "0" here, whereas bindHouse takes it from the caller.
            houseUpdateRequest.setBindFlag("0");
            houseUpdateRequest.setCardId(cardId);
            houseUpdateRequest.setHouseId(houseId);
            houseUpdateRequest.setHouseUserId(houseUserId);
            houseUpdateRequest.setPhoneNo(phoneNo);
            houseUpdateRequest.setUserName(userName);
            houseUpdateRequest.setUserTypeId(userTypeId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(houseUpdateRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSaveHouseUrl(), JSON.toJSONString(houseUpdateRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet retObj = JSON.parseObject(result, BaseRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Queries devices for the userId passed in, which need not be the logged-in user. Only the
     * token is taken from the session, so the server sees the session token paired with this id.
     * The result is UserDeviceRet.
     */
    public static int getUserDevInfo(String userId, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserId(userId);
            baseRequest.setToken(loginInfoBean.getToken());
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeviceInfoByUserIdUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    UserDeviceRet retObj = JSON.parseObject(result, UserDeviceRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Fetches the files attached to one unlock log entry. fileType and isDelete are passed through
     * unchanged; isDelete is an int while the other fields are strings. On success the returned
     * file paths are turned into full URLs before the callback sees them.
     */
    public static int getRecordSnapInfo(String unlockLogId, String fileType, int isDelete, final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            UnlockLogFileRequest unlockLogFileRequest = new UnlockLogFileRequest();
            unlockLogFileRequest.setToken(loginInfoBean.getToken());
            unlockLogFileRequest.setUserId(loginInfoBean.getUserId());
            unlockLogFileRequest.setFile_type(fileType);
            unlockLogFileRequest.setIs_delete(isDelete);
            unlockLogFileRequest.setUnlock_log_id(unlockLogId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(unlockLogFileRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getGetFileUrl(), JSON.toJSONString(unlockLogFileRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    RecordSnapRet recordSnapRet = JSON.parseObject(result, RecordSnapRet.class);
                    if (recordSnapRet.getResultCode().equals(RESULT_CODE_OK)) {
                        // The path rewrite happens only when a callback exists and the code is OK.
                        // Failure replies reach the callback with their paths exactly as the
                        // server sent them.
                        if (callback != null) {
                            // The base is read when the reply arrives, not when the request was
                            // made, so a server-config switch in between changes the prefix.
                            String url = ConfigManage.getInstance().getCurrentServerConfig().getFileUrl();
                            if (recordSnapRet != null && recordSnapRet.getListFile() != null) {
                                for (int i = 0; i < recordSnapRet.getListFile().size(); i++) {
                                    // Each file_path is rewritten in place by prefixing the base
                                    // with plain string concatenation. For example, base "B/" and
                                    // path "x.jpg" give "B/x.jpg". No separator is inserted, so
                                    // one must already be present in the base or the path. A null
                                    // or empty list leaves the reply unchanged.
                                    String newUrl = url + recordSnapRet.getListFile().get(i).getFile_path();
                                    recordSnapRet.getListFile().get(i).setFile_path(newUrl);
                                }
                            }
                            callback.onResult(true, recordSnapRet);
                        }
                    } else {
                        if (callback != null)
                            callback.onResult(false, recordSnapRet);

                        checkTokenOverdue(recordSnapRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * @param timestamp
     * @param code             指令码
     * @param value            指令内容，json字段
     * @param queueNameApplier 应用者
     * @param brocastFlag      是否广播
     */
    public static int mqFunction(long timestamp, String code, String value, List<String> queueNameApplier, String brocastFlag, final ICloudServerRequestCallBack callback) {
        // Posts a message-queue command to getFunctionUrl. code names the command, value is its
        // JSON payload as a string, queueNameApplier lists the target queues and brocastFlag is
        // passed through as given. remoteUnlock is built on this method, so changes here affect
        // unlocking.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            MqFunctionRequest mqFunctionRequest = new MqFunctionRequest();
            mqFunctionRequest.setToken(loginInfoBean.getToken());
            mqFunctionRequest.setUserId(loginInfoBean.getUserId());
            mqFunctionRequest.setCode(code);
            mqFunctionRequest.setValue(value);
            mqFunctionRequest.setQueueName(queueNameApplier);
            mqFunctionRequest.setBrocastFlag(brocastFlag);
            // The long timestamp becomes its decimal string, for example 1700000000000L becomes
            // "1700000000000". The caller chooses it; remoteUnlock passes the current time in
            // milliseconds.
            mqFunctionRequest.setTimestamp(timestamp + "");
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(mqFunctionRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getFunctionUrl(), JSON.toJSONString(mqFunctionRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    // Only the result code is checked, and the BaseRet is handed over as is on
                    // both branches. Braces here wrap the callback calls, but the logic matches
                    // the other handlers.
                    BaseRet unlockKeyRet = JSON.parseObject(result, BaseRet.class);
                    if (unlockKeyRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null) {
                            callback.onResult(true, unlockKeyRet);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false, unlockKeyRet);
                        }
                        checkTokenOverdue(unlockKeyRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 远程开锁
     *
     * @param lockOid     消息队列名
     * @param opAction    业务类型
     * @param roomNumber  房号
     * @param appAccount  用户账号
     * @param lockNo      锁号
     * @param callBack
     * @return
     */
    public static int remoteUnlock(String lockOid, String opAction,
                                   String roomNumber, String appAccount, String lockNo, final ICloudServerRequestCallBack callBack) {

        // Captured before the payload is built. This is the timestamp mqFunction sends as a
        // string.
        long timstamp = System.currentTimeMillis();
        JSONObject paramObj = new JSONObject();
        // A single-element queue list, so the unlock command is addressed only to lockOid.
        List<String> queueNames = new ArrayList<>();
        queueNames.add(lockOid);

        try {
            // The payload keys op, roomNumber, appAccount and lockNo are literal strings, and
            // renaming them changes what the receiver gets. On Android, putting a null value
            // removes the key instead of storing null, so a null argument is simply missing from
            // the payload.
            paramObj.put("op", opAction);
            paramObj.put("roomNumber", roomNumber);
            paramObj.put("appAccount", appAccount);
            paramObj.put("lockNo", lockNo);
        } catch (JSONException e) {
            // A JSONException returns -1 before anything is sent, and mqFunction is never reached.
            e.printStackTrace();
            return -1;
        }

        // The command code "unlock" and broadcast flag "0" are fixed here. The return value is
        // mqFunction's, so 0 still means only that the request was queued, not that a lock opened.
        return mqFunction(timstamp, "unlock", paramObj.toString(), queueNames, "0", callBack);
    }


    /**
     * First step of the community, building, unit and house lookup chain. getBuildInfo takes a
     * community id, getUnitInfo adds a building id, and getHouseInfo adds a unit id, each request
     * carrying all the ids above it. The reply here is BuildInfoRet.
     */
    public static int getBuildInfo(String communitieId, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            CommunityRequest communityRequest = new CommunityRequest();
            communityRequest.setToken(loginInfoBean.getToken());
            communityRequest.setUserId(loginInfoBean.getUserId());
            communityRequest.setCommunitieId(communitieId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(communityRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getBuildInfoUrl(), JSON.toJSONString(communityRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BuildInfoRet buildInfoRet = JSON.parseObject(result, BuildInfoRet.class);
                    if (buildInfoRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, buildInfoRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, buildInfoRet);

                        checkTokenOverdue(buildInfoRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Needs the community id and the building id chosen from getBuildInfo's level. The reply is
     * UnitInfoRet.
     */
    public static int getUnitInfo(String communitieId, String buildId, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BuildRequest buildRequest = new BuildRequest();
            buildRequest.setToken(loginInfoBean.getToken());
            buildRequest.setUserId(loginInfoBean.getUserId());
            buildRequest.setCommunitieId(communitieId);
            buildRequest.setBuildId(buildId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(buildRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getUnitInfoUrl(), JSON.toJSONString(buildRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    UnitInfoRet unitInfoRet = JSON.parseObject(result, UnitInfoRet.class);
                    if (unitInfoRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, unitInfoRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, unitInfoRet);

                        checkTokenOverdue(unitInfoRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Last level of the chain. All three ids are sent, and the reply is HouseInfoRet.
     */
    public static int getHouseInfo(String communitieId, String buildId, String unitId, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HouseInfoRequest houseInfoRequest = new HouseInfoRequest();
            houseInfoRequest.setToken(loginInfoBean.getToken());
            houseInfoRequest.setUserId(loginInfoBean.getUserId());
            houseInfoRequest.setCommunitieId(communitieId);
            houseInfoRequest.setBuildId(buildId);
            houseInfoRequest.setUnitId(unitId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(houseInfoRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHouseInfoUrl(), JSON.toJSONString(houseInfoRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    HouseInfoRet houseInfoRet = JSON.parseObject(result, HouseInfoRet.class);
                    if (houseInfoRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, houseInfoRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, houseInfoRet);

                        checkTokenOverdue(houseInfoRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 获取公告信息
     *
     * @param isDeleted
     * @param communityId
     * @param pageSize    每页记录数
     * @param pageIndex   当前页
     * @param callback
     * @return
     */
    public static int getNoticeInfo(String isDeleted, String communityId, String pageSize, String pageIndex, final ICloudServerRequestCallBack callback) {
        // Fetches a page of notices for a community. pageSize and pageIndex arrive as strings and
        // are sent unchanged, so whether pages count from 0 or 1 is settled between caller and
        // server. isDeleted is also passed through as given.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            NoticeRequest noticeRequest = new NoticeRequest();
            noticeRequest.setIsDeleted(isDeleted);
            noticeRequest.setToken(loginInfoBean.getToken());
            noticeRequest.setUserId(loginInfoBean.getUserId());
            noticeRequest.setPageIndex(pageIndex);
            noticeRequest.setCommunityId(communityId);
            noticeRequest.setPageSize(pageSize);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(noticeRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getAppNoticeListUrl(), JSON.toJSONString(noticeRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    NoticeBean noticeBean = JSON.parseObject(result, NoticeBean.class);
                    if (noticeBean.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, noticeBean);
                    } else {
                        if (callback != null)
                            callback.onResult(false, noticeBean);

                        checkTokenOverdue(noticeBean.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    // This handler, like most that follow, logs the transport error code at error
                    // level before reporting false with null. The earlier methods drop the code
                    // silently.
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Fetches payment records for a community, filtered by state and paged by pageIndex and
     * pageSize, all passed through as strings. The reply is PaymentRet.
     */
    public static int getPaymentInfo(String communityId, String state, String pageIndex, String pageSize, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            PaymentInfoRequest paymentInfoRequest = new PaymentInfoRequest();
            paymentInfoRequest.setToken(loginInfoBean.getToken());
            paymentInfoRequest.setCommunityId(communityId);
            paymentInfoRequest.setPageIndex(pageIndex);
            paymentInfoRequest.setPageSize(pageSize);
            paymentInfoRequest.setUserId(loginInfoBean.getUserId());
            paymentInfoRequest.setState(state);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(paymentInfoRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getPaymentInfoUrl(), JSON.toJSONString(paymentInfoRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    PaymentRet paymentRet = JSON.parseObject(result, PaymentRet.class);
                    if (paymentRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, paymentRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, paymentRet);

                        checkTokenOverdue(paymentRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Submits a suggestion with contact name, phone number, house id, type and text, plus the
     * session fields. The reply is parsed as AddSuggestionRet rather than BaseRet.
     */
    public static int addSuggestion(String communityId, String houseId, String name, String phoneNumber, String type, String info, final ICloudServerRequestCallBack callback) {
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            AddSuggestionRequest addSuggestionRequest = new AddSuggestionRequest();
            addSuggestionRequest.setToken(loginInfoBean.getToken());
            addSuggestionRequest.setUserId(loginInfoBean.getUserId());
            addSuggestionRequest.setCommunityId(communityId);
            addSuggestionRequest.setHouseId(houseId);
            addSuggestionRequest.setName(name);
            addSuggestionRequest.setPhoneNumber(phoneNumber);
            addSuggestionRequest.setType(type);
            addSuggestionRequest.setInfo(info);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(addSuggestionRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getAddSuggestionInfoUrl(), JSON.toJSONString(addSuggestionRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    AddSuggestionRet addSuggestionRet = JSON.parseObject(result, AddSuggestionRet.class);
                    if (addSuggestionRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, addSuggestionRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, addSuggestionRet);

                        checkTokenOverdue(addSuggestionRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 获取建议列表
     *
     * @param communityId
     * @param type        类型
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return
     */
    public static int suggestionList(String communityId, String type, String pageIndex, String pageSize, final ICloudServerRequestCallBack callback) {
        // Lists suggestions for a community, filtered by type and paged. The reply is
        // SuggestionBean. Its onError logs the code like the other handlers in this group.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            SuggestionListRequest suggestionListRequest = new SuggestionListRequest();
            suggestionListRequest.setToken(loginInfoBean.getToken());
            suggestionListRequest.setUserId(loginInfoBean.getUserId());
            suggestionListRequest.setCommunityId(communityId);
            suggestionListRequest.setPageIndex(pageIndex);
            suggestionListRequest.setPageSize(pageSize);
            suggestionListRequest.setType(type);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(suggestionListRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSuggestionListUrl(), JSON.toJSONString(suggestionListRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    SuggestionBean suggestionBean = JSON.parseObject(result, SuggestionBean.class);
                    if (suggestionBean.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, suggestionBean);
                    } else {
                        if (callback != null)
                            callback.onResult(false, suggestionBean);

                        checkTokenOverdue(suggestionBean.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 提交建议回复
     *
     * @param communityId  小区id
     * @param suggestionId 建议id
     * @param info         信息
     * @param callback
     * @return
     */

    public static int submitSuggestionReply(String communityId, String suggestionId, String info, final ICloudServerRequestCallBack callback) {
        // Posts a reply text to suggestionId within communityId. The reply is a plain BaseRet.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            SuggestionRequest suggestionRequest = new SuggestionRequest();
            // Role is fixed at "1" for every reply sent through this method. submitRepairProcess
            // fixes the same value on its request.
            suggestionRequest.setRole("1");
            suggestionRequest.setToken(loginInfoBean.getToken());
            suggestionRequest.setUserId(loginInfoBean.getUserId());
            suggestionRequest.setCommunityId(communityId);
            suggestionRequest.setInfo(info);
            suggestionRequest.setSuggestionId(suggestionId);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(suggestionRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSubmitSuggestionReplyUrl(), JSON.toJSONString(suggestionRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * 获取回复信息
     *
     * @param communityId  小区id
     * @param suggestionId 建议id
     * @param pageSize
     * @param pageIndex
     * @param callback
     * @return
     */

    public static int getSuggestionReplyInfo(String communityId, String suggestionId, String pageIndex, String pageSize, final ICloudServerRequestCallBack callback) {
        // Pages through the replies to one suggestion. The parameters arrive as pageIndex then
        // pageSize and are copied to the request under those names. The reply is
        // SuggestionReplyInfoRet.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            SuggestionReplyListRequest suggestionReplyListRequest = new SuggestionReplyListRequest();
            suggestionReplyListRequest.setToken(loginInfoBean.getToken());
            suggestionReplyListRequest.setUserId(loginInfoBean.getUserId());
            suggestionReplyListRequest.setCommunityId(communityId);
            suggestionReplyListRequest.setSuggestionId(suggestionId);
            suggestionReplyListRequest.setPageIndex(pageIndex);
            suggestionReplyListRequest.setPageSize(pageSize);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(suggestionReplyListRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSuggestionReplyInfoUrl(), JSON.toJSONString(suggestionReplyListRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    SuggestionReplyInfoRet suggestionReplyInfoRet = JSON.parseObject(result, SuggestionReplyInfoRet.class);
                    if (suggestionReplyInfoRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, suggestionReplyInfoRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, suggestionReplyInfoRet);

                        checkTokenOverdue(suggestionReplyInfoRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * 获取报修列表
     *
     * @param communityId 小区id
     * @param pageSize    每页记录树
     * @param pageIndex   当前页
     * @param state       状态
     * @param callback    回调
     * @return
     */

    public static int getRepairList(String communityId, String state, String pageIndex, String pageSize, final ICloudServerRequestCallBack callback) {
        // Lists repair requests for a community. The argument order is state, pageIndex, pageSize,
        // all strings sent as given. The reply is RepairListRet.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            RepairListRequest repairListRequest = new RepairListRequest();
            repairListRequest.setToken(loginInfoBean.getToken());
            repairListRequest.setUserId(loginInfoBean.getUserId());
            repairListRequest.setCommunityId(communityId);
            repairListRequest.setPageIndex(pageIndex);
            repairListRequest.setPageSize(pageSize);
            repairListRequest.setState(state);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(repairListRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getRepairListUrl(), JSON.toJSONString(repairListRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    RepairListRet repairListRet = JSON.parseObject(result, RepairListRet.class);
                    if (repairListRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, repairListRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, repairListRet);

                        checkTokenOverdue(repairListRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 物业公司提交维修进度
     *
     * @param communityId  小区id
     * @param repairId     报修id
     * @param repairInfo   进度信息
     * @param callback     回调
     * @return
     */

    public static int submitRepairProcess(String communityId, String repairId, String repairInfo, final ICloudServerRequestCallBack callback) {
        // Adds progress text, repairInfo, to repairId in communityId. Role is fixed at "1" as in
        // submitSuggestionReply. The reply is a plain BaseRet.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            RepairInfoUpdateRequest repairInfoUpdateRequest = new RepairInfoUpdateRequest();
            repairInfoUpdateRequest.setRole("1");
            repairInfoUpdateRequest.setToken(loginInfoBean.getToken());
            repairInfoUpdateRequest.setUserId(loginInfoBean.getUserId());
            repairInfoUpdateRequest.setCommunityId(communityId);
            repairInfoUpdateRequest.setRepairInfo(repairInfo);
            repairInfoUpdateRequest.setRepairId(repairId);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(repairInfoUpdateRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSubmitRepairProcessUrl(), JSON.toJSONString(repairInfoUpdateRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet repairProcessRet = JSON.parseObject(result, BaseRet.class);
                    if (repairProcessRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, repairProcessRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, repairProcessRet);

                        checkTokenOverdue(repairProcessRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * 获取维修进度
     *
     * @param communityId  小区id
     * @param repairId     报修id
     * @param pageIndex
     * @param pageSize
     * @param callback     回调
     * @return
     */

    public static int getRepairReplyInfo(String communityId, String repairId, String pageIndex, String pageSize, final ICloudServerRequestCallBack callback) {
        // Reads the progress entries of one repair, paged by pageIndex and pageSize. The reply is
        // RepairInfoRet, which the callback receives whole.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            RepairReplyQueryRequest repairReplyQueryRequest = new RepairReplyQueryRequest();
            repairReplyQueryRequest.setToken(loginInfoBean.getToken());
            repairReplyQueryRequest.setUserId(loginInfoBean.getUserId());
            repairReplyQueryRequest.setCommunityId(communityId);
            repairReplyQueryRequest.setRepairId(repairId);
            repairReplyQueryRequest.setPageIndex(pageIndex);
            repairReplyQueryRequest.setPageSize(pageSize);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(repairReplyQueryRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getRepairReplyInfoUrl(), JSON.toJSONString(repairReplyQueryRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    RepairInfoRet repairInfoRet = JSON.parseObject(result, RepairInfoRet.class);
                    if (repairInfoRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, repairInfoRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, repairInfoRet);

                        checkTokenOverdue(repairInfoRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * 完成维修
     *
     * @param communityId  小区id
     * @param repairId     报修id
     * @param callback     回调
     * @return
     */

    public static int submitRepairFinish(String communityId, String repairId, final ICloudServerRequestCallBack callback) {
        // Marks a repair finished using only the community id and repair id; no text is sent. The
        // reply is BaseRet.
        try {

            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            CommunityRepairRequest communityRepairRequest = new CommunityRepairRequest();
            communityRepairRequest.setUserId(loginInfoBean.getUserId());
            communityRepairRequest.setToken(loginInfoBean.getToken());
            communityRepairRequest.setCommunityId(communityId);
            communityRepairRequest.setRepairId(repairId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(communityRepairRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getSubmitRepairFinishUrl(), JSON.toJSONString(communityRepairRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 提交报修信息
     *
     * @param communityId 小区id
     * @param name        用户名称
     * @param phoneNumber 用户电话号
     * @param houseId     房屋id
     * @param area        损坏地点
     * @param info        信息
     * @param callback
     * @param picFiles    图片文件list
     * @return
     */

    public static int addRepairInfo(String communityId, String name, String phoneNumber, String houseId, String area, String info, List<String> picFiles, final ICloudServerRequestCallBack callback) {
        // Unlike the other methods, this one bypasses HttpHelper and posts a multipart form
        // through its own OkHttpClient, created on each call. Whatever HttpHelper does around its
        // requests does not apply here. The request is still asynchronous, and the return value
        // has the same meaning.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Read outside the try but dereferenced only inside it, so a missing session still ends in
        // -1 with no callback.
        LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
        try {
            // Used as the content type of every picture part, whatever the image format.
            MediaType fileMediaType = MediaType.parse("multipart/form-data; charset=utf-8");
            // The text fields go first, under literal names, in the order listed, and carry the
            // session token and user id alongside the repair details.
            MultipartBuilder builder = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("token", loginInfoBean.getToken())
                    .addFormDataPart("userId", loginInfoBean.getUserId())
                    .addFormDataPart("communityId", communityId)
                    .addFormDataPart("name", name)
                    .addFormDataPart("phoneNumber", phoneNumber)
                    .addFormDataPart("houseId", houseId)
                    .addFormDataPart("area", area)
                    .addFormDataPart("info", info);
            // Logs the builder object's string form, not the field values, so the request details
            // are not visible in this log line.
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(builder.toString()));
            // A null picFiles throws inside the try and returns -1; an empty list sends the form
            // without pictures.
            for (int j = 0; j < picFiles.size(); j++) {
                // Parts are named by list position, not by how many files are sent. If the first
                // path does not exist and the second does, only "pic2" is sent. Missing files are
                // skipped silently, so a list of only bad paths still submits the text fields.
                File file = new File(picFiles.get(j));
                if (file.exists()) {
                    // file.getName() becomes the part's filename. The file content is read when
                    // OkHttp writes the body, after this method has returned, not here.
                    builder.addFormDataPart("pic" + (j + 1), file.getName(), RequestBody.create(fileMediaType, file));
                }
            }

            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().url(ConfigManage.getInstance().getCurrentServerConfig().getAddRepairInfoUrl())
                    .post(requestBody)
                    .build();
            // The request is built only after all parts are added, so the loop above must finish
            // before this call.
            Call call = mOkHttpClient.newCall(request);
            // enqueue runs the call on OkHttp's dispatcher thread and invokes the callback there,
            // so onResult is called off the caller's thread, just as with the other asynchronous
            // calls.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Network or I/O failure. It is reported like a transport error elsewhere,
                    // with false and null.
                    if (callback != null)
                        callback.onResult(false, null);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so the body is not closed a
                        // second time on this branch.
                        String result = response.body().string();
                        LogUtils2.debug(TAG, "server reply:" + result);
                        BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                        // Same resultCode rule as the HttpHelper-based methods: "10000" reports
                        // true, and any other code reports false and then runs the token-expiry
                        // check.
                        if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                            if (callback != null)
                                callback.onResult(true, baseRet);
                        } else {
                            if (callback != null)
                                callback.onResult(false, baseRet);
                            checkTokenOverdue(baseRet.getResultCode());
                        }
                    } else {
                        // Any other HTTP status is a failure with no reply.
                        response.body().close();
                        if (callback != null)
                            callback.onResult(false, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 获取常用联系人列表
     *
     * @param callback 回调
     * @return
     */

    public static int getContactsList(final ICloudServerRequestCallBack callback) {
        // Fetches the session user's frequent contacts. The reply is ContactsListBean, the same
        // type getHousePersonList returns.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getContactsList(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    ContactsListBean contactsList = JSON.parseObject(result, ContactsListBean.class);
                    if (contactsList.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, contactsList);
                    } else {
                        if (callback != null)
                            callback.onResult(false, contactsList);

                        checkTokenOverdue(contactsList.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }


    /**
     * 获取常用联系人信息信息
     *
     * @param peopleId 联系人id
     * @param callback 回调
     * @return
     */

    public static int getContactsInfo(String peopleId, final ICloudServerRequestCallBack callback) {
        // Fetches one contact by peopleId. The reply is ContactsInfoBean, a type shared with
        // getHousePersonInfo.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            PeopleRequest peopleRequest = new PeopleRequest();
            peopleRequest.setUserId(loginInfoBean.getUserId());
            peopleRequest.setToken(loginInfoBean.getToken());
            peopleRequest.setPeopleId(peopleId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(peopleRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getContactsInfo(), JSON.toJSONString(peopleRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    ContactsInfoBean infoBean = JSON.parseObject(result, ContactsInfoBean.class);
                    if (infoBean.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, infoBean);
                    } else {
                        if (callback != null)
                            callback.onResult(false, infoBean);

                        checkTokenOverdue(infoBean.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 新增常用联系人
     *
     * @param name     用户名称
     * @param sex      性别
     * @param idCard   身份证id
     * @param phoneNo  手机号
     * @param email    邮箱
     * @param facePath 头像
     * @param callback 回调
     * @return
     */
    public static int addCommonPeople(String name, String sex, String idCard, String phoneNo, String email, String facePath, String type, final ICloudServerRequestCallBack callback) {
        // Creates a contact. facePath is sent as a plain string field; no file bytes are uploaded
        // by this call, unlike addRepairInfo. type is passed through as given, and the reply is
        // BaseRet.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            ContactsAddRequest contactsAddRequest = new ContactsAddRequest();
            contactsAddRequest.setToken(loginInfoBean.getToken());
            contactsAddRequest.setUserId(loginInfoBean.getUserId());
            contactsAddRequest.setName(name);
            contactsAddRequest.setSex(sex);
            contactsAddRequest.setIdCard(idCard);
            contactsAddRequest.setPhoneNo(phoneNo);
            contactsAddRequest.setEmail(email);
            contactsAddRequest.setFacePath(facePath);
            contactsAddRequest.setType(type);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(contactsAddRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getAddContacts(), JSON.toJSONString(contactsAddRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 删除常用联系人
     *
     * @param peopleId
     * @param callback
     * @return
     */
    public static int deleteCommonPeople(String peopleId, final ICloudServerRequestCallBack callback) {
        // Deletes a contact by peopleId using a PeopleQueryRequest. The reply is BaseRet.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            PeopleQueryRequest peopleQueryRequest = new PeopleQueryRequest();
            peopleQueryRequest.setUserId(loginInfoBean.getUserId());
            peopleQueryRequest.setToken(loginInfoBean.getToken());
            peopleQueryRequest.setPeopleId(peopleId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(peopleQueryRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeleteCommonPeople(), JSON.toJSONString(peopleQueryRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 删除联系人的头像
     *
     * @param peopleId 联系人id
     * @param callback 回调
     * @return
     */

    public static int deleteFace(String peopleId, final ICloudServerRequestCallBack callback) {
        // Removes a contact's face image by peopleId. This method does not call beforeDeleteFace
        // itself, so any ordering between the two calls is up to the caller.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            PeopleInfoRequest peopleInfoRequest = new PeopleInfoRequest();
            peopleInfoRequest.setUserId(loginInfoBean.getUserId());
            peopleInfoRequest.setToken(loginInfoBean.getToken());
            peopleInfoRequest.setPeopleId(peopleId);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(peopleInfoRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getDeleteFace(), JSON.toJSONString(peopleInfoRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 在删除头像前，先要获取一个文件id给服务器
     *
     * @param fileId   文件id
     * @param callback 回调
     * @return
     */

    public static int beforeDeleteFace(String fileId, final ICloudServerRequestCallBack callback) {
        // Sends only fileId with the session fields to getBeforeDelete and reports a plain
        // BaseRet.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BeforeDeleteFaceRequest beforeDeleteFaceRequest = new BeforeDeleteFaceRequest();
            beforeDeleteFaceRequest.setUserId(loginInfoBean.getUserId());
            beforeDeleteFaceRequest.setToken(loginInfoBean.getToken());
            beforeDeleteFaceRequest.setFileId(fileId);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(beforeDeleteFaceRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getBeforeDelete(), JSON.toJSONString(beforeDeleteFaceRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 上传联系人头像
     *
     * @param peopleId 联系人id
     * @param callback 回调
     * @return
     */

    public static int updateFace(String peopleId, String facePath, final ICloudServerRequestCallBack callback) {
        // Sets a contact's face by path string. Like addCommonPeople, it sends no file bytes. The
        // reply is BaseRet.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            FaceUploadRequest faceUploadRequest = new FaceUploadRequest();
            faceUploadRequest.setUserId(loginInfoBean.getUserId());
            faceUploadRequest.setToken(loginInfoBean.getToken());
            faceUploadRequest.setPeopleId(peopleId);
            faceUploadRequest.setFacePath(facePath);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(faceUploadRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getUpdateFace(), JSON.toJSONString(faceUploadRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 获取房屋人员信息
     *
     * @param communityId 小区id
     * @param houseId     房子id
     * @param callback    回调
     * @return
     */

    public static int getHousePersonList(String communityId, String houseId, final ICloudServerRequestCallBack callback) {
        // Lists the people bound to houseId in communityId. The reply is ContactsListBean, the
        // same type getContactsList returns.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HousePersonListRequest housePersonListRequest = new HousePersonListRequest();
            housePersonListRequest.setUserId(loginInfoBean.getUserId());
            housePersonListRequest.setToken(loginInfoBean.getToken());
            housePersonListRequest.setCommunityId(communityId);
            housePersonListRequest.setHouseId(houseId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(housePersonListRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonList(), JSON.toJSONString(housePersonListRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    ContactsListBean contactsListBean = JSON.parseObject(result, ContactsListBean.class);
                    if (contactsListBean.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, contactsListBean);
                    } else {
                        if (callback != null)
                            callback.onResult(false, contactsListBean);

                        checkTokenOverdue(contactsListBean.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 获取房屋人员详细信息
     *
     * @param houseUserId 房屋用户绑定关系id
     * @param callback    回调
     * @return
     */

    public static int getHousePersonInfo(String houseUserId, final ICloudServerRequestCallBack callback) {
        // Reads one person's details by houseUserId, the house-user link id. The reply is
        // ContactsInfoBean.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HouseUserRequest houseUserRequest = new HouseUserRequest();
            houseUserRequest.setUserId(loginInfoBean.getUserId());
            houseUserRequest.setToken(loginInfoBean.getToken());
            houseUserRequest.setHouseUserId(houseUserId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(houseUserRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonInfo(), JSON.toJSONString(houseUserRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    ContactsInfoBean contactsInfoBean = JSON.parseObject(result, ContactsInfoBean.class);
                    if (contactsInfoBean.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, contactsInfoBean);
                    } else {
                        if (callback != null)
                            callback.onResult(false, contactsInfoBean);

                        checkTokenOverdue(contactsInfoBean.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 删除绑定的用户
     *
     * @param communityId 小区Id
     * @param personId    用户Id
     * @param houseId     房屋Id
     * @param callback    回调
     * @return
     */

    public static int deleteHousePerson(String communityId, String personId, String houseId, String houseUserId, final ICloudServerRequestCallBack callback) {
        // Sends all four ids: communityId, personId, houseId and houseUserId. The reply is parsed
        // as BaseResultRet instead of BaseRet, as in the bind and update calls below, so callbacks
        // for these methods receive that type.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HousePersonDeleteRequest housePersonDeleteRequest = new HousePersonDeleteRequest();
            housePersonDeleteRequest.setUserId(loginInfoBean.getUserId());
            housePersonDeleteRequest.setToken(loginInfoBean.getToken());
            housePersonDeleteRequest.setPersonId(personId);
            housePersonDeleteRequest.setHouseId(houseId);
            housePersonDeleteRequest.setCommunityId(communityId);
            housePersonDeleteRequest.setHouseUserId(houseUserId);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(housePersonDeleteRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonDelete(), JSON.toJSONString(housePersonDeleteRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseResultRet baseRet = JSON.parseObject(result, BaseResultRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 绑定用户
     *
     * @param houseId     房屋id
     * @param userName    用户名称
     * @param sex         性别
     * @param cardId      身份证id
     * @param phoneNo     手机号
     * @param email       邮箱
     * @param userTypeId  用户类型id
     * @param bindFlag    是否绑定
     * @param facePath    脸部照片
     * @param functionCode 功能码
     * @param callback    回调
     * @return
     */

    public static int bindHouse(String userFlag, String houseId, String userName, String sex, String cardId, String phoneNo, String email, String userTypeId, String bindFlag, String facePath, String personId, String functionCode, final ICloudServerRequestCallBack callback) {
        // Posts a HousePersonBindRequest to getHouseBind. It carries personal details, face path,
        // user type, bind flag, person id, function code and userFlag, all passed through
        // unchanged. The reply is BaseResultRet.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HousePersonBindRequest housePersonBindRequest = new HousePersonBindRequest();
            housePersonBindRequest.setUserId(loginInfoBean.getUserId());
            housePersonBindRequest.setToken(loginInfoBean.getToken());
            housePersonBindRequest.setHouseId(houseId);
            housePersonBindRequest.setUserName(userName);
            housePersonBindRequest.setSex(sex);
            housePersonBindRequest.setCardId(cardId);
            housePersonBindRequest.setPhoneNo(phoneNo);
            housePersonBindRequest.setEmail(email);
            housePersonBindRequest.setFacePath(facePath);
            housePersonBindRequest.setUserTypeId(userTypeId);
            housePersonBindRequest.setBindFlag(bindFlag);
            housePersonBindRequest.setPersonId(personId);
            housePersonBindRequest.setFunctionCode(functionCode);
            housePersonBindRequest.setUserFlag(userFlag);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(housePersonBindRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHouseBind(), JSON.toJSONString(housePersonBindRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseResultRet baseRet = JSON.parseObject(result, BaseResultRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 绑定更新用户
     *
     * @param houseUserId 用户房屋id
     * @param userName    用户名称
     * @param sex         性别
     * @param cardId      身份证id
     * @param phoneNo     手机号
     * @param email       邮箱
     * @param userTypeId  用户类型id
     * @param bindFlag    是否绑定
     * @param facePath    脸部照片
     * @param callback    回调
     * @return
     */

    public static int bindHouseUpdate(String userFlag, String houseUserId, String userName, String sex, String cardId, String phoneNo, String email, String userTypeId, String bindFlag, String facePath, String personId, String functionCode, final ICloudServerRequestCallBack callback) {
        // Reuses HousePersonBindRequest but identifies the link by houseUserId instead of houseId,
        // and posts to getHousePersonUpdate, the endpoint housePersonUpdate also uses. It fills
        // name, sex, card id, phone, email, face path and user type.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HousePersonBindRequest housePersonBindRequest = new HousePersonBindRequest();
            housePersonBindRequest.setUserId(loginInfoBean.getUserId());
            housePersonBindRequest.setToken(loginInfoBean.getToken());
            housePersonBindRequest.setHouseUserId(houseUserId);
            housePersonBindRequest.setUserName(userName);
            housePersonBindRequest.setSex(sex);
            housePersonBindRequest.setCardId(cardId);
            housePersonBindRequest.setPhoneNo(phoneNo);
            housePersonBindRequest.setEmail(email);
            housePersonBindRequest.setFacePath(facePath);
            housePersonBindRequest.setUserTypeId(userTypeId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(housePersonBindRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonUpdate(), JSON.toJSONString(housePersonBindRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseResultRet baseRet = JSON.parseObject(result, BaseResultRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 更改联系人的信息
     *
     * @param peopleId 常用联系人id
     * @param name     用户名称
     * @param sex      性别
     * @param idCard   身份证id
     * @param phoneNo  电话号
     * @param email    邮箱
     * @param facePath 脸部照片
     * @param callback 回调
     * @return
     */

    public static int upDateCommonPeople(String peopleId, String name, String sex, String idCard, String phoneNo, String email, String facePath, String type, final ICloudServerRequestCallBack callback) {
        // Updates a contact by peopleId with the same fields addCommonPeople sends, including
        // type. The reply is BaseRet.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            CommonPeopleUpdateRequest commonPeopleUpdateRequest = new CommonPeopleUpdateRequest();
            commonPeopleUpdateRequest.setToken(loginInfoBean.getToken());
            commonPeopleUpdateRequest.setUserId(loginInfoBean.getUserId());
            commonPeopleUpdateRequest.setPeopleId(peopleId);
            commonPeopleUpdateRequest.setName(name);
            commonPeopleUpdateRequest.setSex(sex);
            commonPeopleUpdateRequest.setIdCard(idCard);
            commonPeopleUpdateRequest.setPhoneNo(phoneNo);
            commonPeopleUpdateRequest.setEmail(email);
            commonPeopleUpdateRequest.setFacePath(facePath);
            commonPeopleUpdateRequest.setType(type);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(commonPeopleUpdateRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getUpdateCommonPeople(), JSON.toJSONString(commonPeopleUpdateRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseRet baseRet = JSON.parseObject(result, BaseRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 更改绑定人的脸部信息
     *
     * @param houseUserId 房屋用户id
     * @param facePath    脸部照片
     * @param callback    回调
     * @return
     */

    public static int housePersonUpdate(String houseUserId, String facePath, final ICloudServerRequestCallBack callback) {
        // Changes only the face path of a house-user link. HouseUserFaceRequest carries
        // houseUserId and facePath and is posted to the same getHousePersonUpdate endpoint as
        // bindHouseUpdate, whose payload carries more fields.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            HouseUserFaceRequest houseUserFaceRequest = new HouseUserFaceRequest();
            houseUserFaceRequest.setToken(loginInfoBean.getToken());
            houseUserFaceRequest.setUserId(loginInfoBean.getUserId());
            houseUserFaceRequest.setFacePath(facePath);
            houseUserFaceRequest.setHouseUserId(houseUserId);
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(houseUserFaceRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getHousePersonUpdate(), JSON.toJSONString(houseUserFaceRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    BaseResultRet baseRet = JSON.parseObject(result, BaseResultRet.class);
                    if (baseRet.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, baseRet);
                    } else {
                        if (callback != null)
                            callback.onResult(false, baseRet);

                        checkTokenOverdue(baseRet.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    LogUtils2.error(TAG, "server reply:" + errcode);
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Counterpart of getHouseList that uses getAllHouseListNewUrl and parses UserHouseNewRet. Its
     * onError reports false and null without logging the code.
     */
    public static int getHouseListNew(final ICloudServerRequestCallBack callback) {
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserId(loginInfoBean.getUserId());
            baseRequest.setToken(loginInfoBean.getToken());
            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(baseRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getAllHouseListNewUrl(), JSON.toJSONString(baseRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    UserHouseNewRet retObj = JSON.parseObject(result, UserHouseNewRet.class);
                    if (retObj.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, retObj);
                    } else {
                        if (callback != null)
                            callback.onResult(false, retObj);

                        checkTokenOverdue(retObj.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * 获取押身份的信息
     * @param communityId
     * @param callback
     * @return
     */
    public static int findPersonInfo(String communityId, final ICloudServerRequestCallBack callback) {
        // Queries person information for a community, sending communityId with the session fields.
        // The reply is FindPersonBean. Like getHouseListNew, transport errors are reported without
        // logging.
        try {
            LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
            FindPersonRequest findPersonRequest = new FindPersonRequest();
            findPersonRequest.setUserId(loginInfoBean.getUserId());
            findPersonRequest.setToken(loginInfoBean.getToken());
            findPersonRequest.setCommunityId(communityId);

            LogUtils2.debug(TAG, "http request:" + JSON.toJSONString(findPersonRequest));
            HttpHelper.requestAsync(ConfigManage.getInstance().getCurrentServerConfig().getFindpersonInfo(), JSON.toJSONString(findPersonRequest), new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils2.debug(TAG, "server reply:" + result);
                    FindPersonBean findPersonBean = JSON.parseObject(result, FindPersonBean.class);
                    if (findPersonBean.getResultCode().equals(RESULT_CODE_OK)) {
                        if (callback != null)
                            callback.onResult(true, findPersonBean);
                    } else {
                        if (callback != null)
                            callback.onResult(false, findPersonBean);

                        checkTokenOverdue(findPersonBean.getResultCode());
                    }
                }

                @Override
                public void onError(int errcode) {
                    if (callback != null)
                        callback.onResult(false, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }
}
