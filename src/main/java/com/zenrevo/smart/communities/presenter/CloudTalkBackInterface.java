/*
 * Call-side callbacks for the cloud talk-back SDK. It rings and vibrates for incoming calls
 * according to the phone's ringer mode, and it turns a caller id into a room label through
 * HouseManage. It also sends the user to LoginActivity when the server reports a login conflict or
 * an expired token. The playRingFlag and vibratorFlag fields make each start method act only once
 * until the matching stop, so repeated starRing calls don't stack sounds or patterns. It works
 * from the application context taken from MainApplication, so activities are started with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.zenrevo.smart.communities.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.ICloudTalkBack;

import com.zenrevo.smart.communities.HouseManage;
import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.activity.LoginActivity;

public class CloudTalkBackInterface implements ICloudTalkBack, ICloudServerStateListener {
    private Context mContext;
    private Ringtone ringtone = null;
    private boolean playRingFlag = false;
    private Vibrator vibrator = null;
    private boolean vibratorFlag = false;

    public CloudTalkBackInterface() {
        super();
        mContext = MainApplication.getContext();
    }

    public void startPlayRing(Context context) {
        if (playRingFlag == false) {
            playRingFlag = true;
            // Looks up the device's default ringtone URI anew for each start after a stop.
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            ringtone.play();
        }
    }

    public void stopPlayRing() {
        if (playRingFlag) {
            playRingFlag = false;
            if (ringtone != null) {
                ringtone.stop();//关闭铃声
            }
        }
    }

    private void startVibrate() {
        if (vibratorFlag == false) {
            vibratorFlag = true;
            vibrator = (Vibrator) MainApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            //开始震动：等待1秒后震动1.4秒，从下标0开始循环
            long[] pattern = {1000, 1400};
            // Each cycle lasts 1000 + 1400 = 2400 ms and repeats until stopViberate calls cancel.
            vibrator.vibrate(pattern, 0);
        }
    }

    private void stopViberate() {
        if (vibratorFlag) {
            vibratorFlag = false;
            if (vibrator != null) {
                vibrator.cancel();//关闭震动
            }
        }
    }

    @Override
    public void starRing() {
        //入呼界面响铃模式判断
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Silent mode gives neither sound nor vibration, vibrate mode only vibration, and normal
        // mode both; any other value does nothing.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                startPlayRing(mContext);
                startVibrate();
                break;
            default:
                break;
        }
    }

    @Override
    public void stopRing() {
        stopPlayRing();
        stopViberate();
    }

    @Override
    public String getFixRoomNumber(String callerId) {
        String fixRoomNumber = "";
        // Expects colon-separated fields. With at least three fields and "OS" second, the third
        // holds building-unit: "A:OS:3-2" queries with ("A", "3", "2"). With any other second
        // field, only the first is used: "A:X:5" queries with "A". Fewer than three fields, or an
        // OS third field without a dash, returns the empty string.
        String[] roomNumbers = callerId.split(":");
        if (roomNumbers.length >= 3) {
            if (roomNumbers[1].equals("OS")) {
                String[] building_unit = roomNumbers[2].split("-");
                if (building_unit.length >= 2) {
                    fixRoomNumber = HouseManage.getInstance().querryHouseByCommunityName2(roomNumbers[0], building_unit[0], building_unit[1]);
                }
            } else {
                fixRoomNumber = HouseManage.getInstance().querryHouseByCommunityName(roomNumbers[0]);
            }
        }
        return fixRoomNumber;
    }

    @Override
    public void onScreenShotResult(boolean isSuccess, String path) {
    }

    @Override
    public void onRecordVideoResult(boolean isSuccess, String path) {
    }

    @Override
    public void onUnLockResult(boolean isSuccess) {
    }

    @Override
    public void onLoginState(int event, String msg) {
        // Both events open the login screen with the same flags; only the "logout" extra differs,
        // "1" for a conflict and "2" for an expired token, and any other event is ignored.
        if (event == CloudServerManage.SERVER_LOGIN_CONFILCT) {//踢线
            Log.e(CloudTalkBackInterface.class.getSimpleName(), "踢线，需要重新登陆");
            Intent i = new Intent(mContext, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("logout", "1");
            mContext.startActivity(i);
        } else if (event == CloudServerManage.SERVER_LOGIN_OVERDUE) {//token 过期
            Log.e(CloudTalkBackInterface.class.getSimpleName(), "Token 过期，需要重新登陆");
            Intent i = new Intent(mContext, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("logout", "2");
            mContext.startActivity(i);
        }
    }
}
