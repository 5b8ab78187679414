/*
 * Lazily created singleton that keeps call audio on the loudspeaker. Creating it turns the
 * speakerphone on once. startMonitorHeadSet starts a Timer that sets the speakerphone on again
 * after one second and every second after that, from the Timer's own background thread.
 * stopMonitorHeadSet cancels the timer.
 */
package com.zenrevo.smart.communities.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;

import java.util.Timer;
import java.util.TimerTask;

public class SpeakMonitor {
    private final String TAG = SpeakMonitor.class.getSimpleName();
    private Timer monitorHeadsetTimer = null;
    private int speakerState = -1;
    private static SpeakMonitor speakMonitor = null;

    public static SpeakMonitor getInstance() {
        synchronized (SpeakMonitor.class) {
            if (null == speakMonitor) {
                speakMonitor = new SpeakMonitor();
            }
        }
        return speakMonitor;
    }

    private SpeakMonitor() {
        CloudTalkBackControl.getInstance().setSpeakerphone(true);
    }

    private static boolean isBluetoothHeadsetConnected() {
        //蓝牙监听
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        int headsetState = bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
        return (BluetoothProfile.STATE_CONNECTED == headsetState);

    }

    public void startMonitorHeadSet() {
        //每秒切换到外放
        if (null == monitorHeadsetTimer) {
            speakerState = -1;
            monitorHeadsetTimer = new Timer();
            monitorHeadsetTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "切换到外放");
                    speakerState = 0;
                    CloudTalkBackControl.getInstance().setSpeakerphone(true);
                }
            }, 1000, 1000);
        }
    }

    public void stopMonitorHeadSet() {
        if (null != monitorHeadsetTimer) {
            monitorHeadsetTimer.cancel();
            monitorHeadsetTimer = null;
        }
    }
}
