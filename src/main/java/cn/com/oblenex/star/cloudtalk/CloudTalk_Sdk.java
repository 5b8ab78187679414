/*
 * Static entry points for the host app: pushInit starts the push SDK, and cloudTalkInit builds one
 * CloudCallManager and hands it, with the caller's state and business callbacks, to the
 * CloudServerManage, CloudTalkBack and CloudTalkBackControl singletons. The user-action methods do
 * no work themselves. Each builds a JSONObject whose EVENT_TYPE names the action, wraps it in a
 * TalkBackEvent and posts it on the default EventBus. They have an effect only if some subscriber
 * for TalkBackEvent is registered on that bus.
 */
package cn.com.oblenex.star.cloudtalk;

import android.content.Context;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallManager;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.ICloudTalkBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalk_Sdk {
    private final static String TAG = CloudTalk_Sdk.class.getSimpleName();

    /**
     * 初始化推送
     */
    public static <T extends GTIntentService> void pushInit(Context context) {
        LogUtils2.i(TAG, "app init push...");
        System.out.println(TAG + "app init push...");
        // The SDK is initialized first and push is then turned on, both on the same singleton with
        // the given context.
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().turnOnPush(context);

        // 设置用户输出日志
        PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                // Every log line from the push SDK is forwarded to Logcat at info level under the
                // PUSH_LOG tag.
                Log.i("PUSH_LOG", s);
            }
        });
    }

    /**
     * 初始化云对讲
     * cloudServerState 模块状态改变时的回调
     * cloudTalkBack 云对讲业务回调
     */
    public static void cloudTalkInit(Context context, ICloudServerStateListener cloudServerState, ICloudTalkBack cloudTalkBack) {
        LogUtils2.i(TAG, "app init cloud talk...");

        // A new manager is created on each call. Its constructor registers it on EventBus and with
        // the call library, and the same instance then serves as the module's call manager, the
        // talk-back call control and the control's cloud interface below.
        CloudCallManager callManager = new CloudCallManager(context);

        //安装云模块
        CloudServerManage.getInstance().installCloudModule(context, callManager);
        //添加模块状态监听
        CloudServerManage.getInstance().setiCloudServerStateListener(cloudServerState);
        //初始化云对讲业务
        CloudTalkBack.getInstance().setCallControl(callManager);
        // The same ICloudTalkBack callback is given to both CloudTalkBack and
        // CloudTalkBackControl.
        CloudTalkBack.getInstance().setTalkBackCallback(cloudTalkBack);
        //初始化云对讲业务控制
        CloudTalkBackControl.getInstance().setiCloudInterface(callManager);
        CloudTalkBackControl.getInstance().setiCloudTalkBack(cloudTalkBack);

    }
    /**
     * 监控设备
     */
    public static void monitor(CloudRemoteInfo cloudRemoteInfo) {

        // cloudRemoteInfo must not be null, because it is dereferenced for this log before the
        // event is built.
        LogUtils2.i(TAG, "monitor:" + cloudRemoteInfo.getDestAddr() + "," + cloudRemoteInfo.getUserId());
        //发送监控设备事件
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_MONITOR_EVENT");
            // org.json stores the CloudRemoteInfo object itself under DEST, not a JSON form of it.
            jsonObject.put("DEST", cloudRemoteInfo);
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, and these literal keys and
            // values never give either. The catch exists only because JSONException is checked.
            e.printStackTrace();
        }
    }

    /**
     * 接起
     */
    public static void pick() {
        LogUtils2.i(TAG, "pick...");
        //发送接起事件
        try {
            JSONObject jsonObject = new JSONObject();
            // pick, unlock and changeToNewCall each send a bare EVENT_TYPE with no other fields.
            jsonObject.put("EVENT_TYPE", "USER_PICK_EVENT");
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂断
     */
    public static void handUp(boolean isInterrupt, String dialog) {
        LogUtils2.i(TAG, "handUp...isInterrupt:" + isInterrupt + " type:" + dialog);
        //发送挂断事件
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_HAND_UP");
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            // FLAG carries isInterrupt and TYPE carries the dialog string. If dialog is null, put
            // removes TYPE instead of adding it, so the event then has no TYPE key.
            jsonObject.put("FLAG", isInterrupt);
            jsonObject.put("TYPE", dialog);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解锁门口机
     */
    public static void unlock() {
        LogUtils2.i(TAG, "unlock...");
        //发送解锁事件
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_UNLOCK");
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 切换
     */
    public static void changeToNewCall() {
        LogUtils2.i(TAG, "changeToNewCall...");
        //发送呼叫新设备事件
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_NEWCALL_EVENT");
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
