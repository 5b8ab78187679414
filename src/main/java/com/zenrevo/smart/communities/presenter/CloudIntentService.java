/*
 * Push-SDK intent service that turns incoming messages into app actions. Each transmitted message
 * first wakes the screen briefly, then its payload text decides the action. "login" reports a
 * login conflict to CloudServerManage. "video" brings the app forward: WelcomeActivity opens if
 * SystemUtils reports the process as not alive, and MainActivity opens if MainApplication says the
 * app is not in the foreground. Arriving notifications also wake the screen. A clicked
 * notification hangs up the current call when the current activity name matches the call screen.
 * The remaining callbacks only log.
 */
package com.zenrevo.smart.communities.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.zenrevo.smart.communities.activity.WelcomeActivity;
import com.zenrevo.smart.communities.utils.SystemUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class CloudIntentService extends GTIntentService {
    private static final String TAG = "CloudIntentService";
    private static int cnt = 0;


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        Log.i(TAG, "收到推送消息开始-亮屏");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken rather than only
        // keeping it on; the timed acquire below lets the system release it after 3000 ms, so no
        // release call follows.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        //点亮屏幕3秒
        wl.acquire(3000);

        String data = null;
        if (payload != null) {
            // Decoded with the platform default charset; the comparisons below are exact and
            // case-sensitive, so "Login" or "video " match neither branch.
            data = new String(payload);
            Log.i(TAG, "onReceiveMessageData -> " + data);
            if ("login".equals(data)) {
                Log.i(TAG, "收到推送消息提线开始");
                //踢线
                CloudServerManage.getInstance().loginConfilct();
            } else if ("video".equals(data)) {
                // A result of 0 is taken as the process not running, so the app starts through its
                // welcome screen; when running but in the background, MainActivity is brought up
                // instead, and in the foreground nothing is started.
                if (SystemUtils.isAppAlive(context, getPackageName()) == 0) {
                    //App进程被杀
                    Intent intentMain = new Intent(this, WelcomeActivity.class);
                    // Started from a service context, so it needs a task of its own.
                    intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentMain);
                } else if (MainApplication.isForeGround() == false) {
                    //App进程已进后台
                    Intent intentMain = new Intent(this, MainActivity.class);
                    intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentMain);
                }
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        //点亮屏幕3秒
        wl.acquire(3000);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
        //有新呼叫进入调用接听新呼叫
        //当前通话界面呼入新通话判断
        if (MainApplication.getCurrentActivityName().equals("activity.CallActivity")) {
            TalkBackPresenter.getInstance().handUp(true, "HandUp Change To New Call");

        }
    }
}
