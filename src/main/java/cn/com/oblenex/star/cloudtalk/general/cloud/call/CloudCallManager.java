/*
 * Adapts the UCS video-call library to CloudCallControl and keeps two small state machines,
 * loginState and callState, behind one lock. Public calls such as login and connect move a state
 * forward and start the library operation, and the library's listener callbacks then complete the
 * transition. Each callState change is passed to every CallStatusListener. Answer and alerting are
 * also re-posted as CallStateEvent on EventBus and handled in onMoonEvent on the main thread,
 * which adjusts the video view and reapplies the cached mic and speaker settings.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.call;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.oblenex.star.cloudtalk.general.cloud.callback.CallStatusListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.callback.TranslateListener;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;

import com.yzx.api.CallType;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;
import com.yzx.api.UCSFrameType;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.CallStateListener;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudCallManager extends OnRecvTransUCSListener implements CloudCallControl, CallStateListener, ConnectionListener, ILoginListener {

    private static String LOG_TAG = "c";

    private Context context;

    /**
     * Listeners are kept in plain lists with no duplicate check, so a listener added twice is
     * called twice.
     */
    private List<TranslateListener> translateListeners = new ArrayList<>();
    private List<CallStatusListener> callStatusListeners = new ArrayList<>();
    private List<Object> pendingEvents = new ArrayList<>();
    // 登录状态: 1000 已登录, 1001 未登录, 1002 登录中, 1003 登录失败
    private int loginState = 1001;
    // 通话状态: 2000 已断开, 2001 连接中, 2002 主动挂断, 2003 已连接, 2004 呼叫失败
    private int callState = 2000;
    private String userId = "";
    private String token = "";
    /**
     * login, logout, connect, disconnect, getLoginState and the login and call callbacks all check
     * and update state under this lock, so each check and its update happen together.
     */
    private Object lock = new Object();
    private boolean autoRefresh = true;
    private Thread thread = null;
    /**
     * Cached mic and speaker settings that onMoonEvent replays onto each answered call. speakerOn
     * starts out true.
     */
    private boolean micMuted = false;
    private boolean speakerOn = true;

    /**
     * Registering on EventBus lets this instance receive the CallStateEvent it posts itself from
     * onAlerting and onAnswer.
     */
    public CloudCallManager(Context context) {
        this.context = context;
        // 注册eventBus 接受来自moule的事件
        EventBus.getDefault().register(this);
        //注册监听器
        registerListeners();
    }

    /**
     * 注册监听器
     */
    private void registerListeners() {
        //添加视频连接监听
        UCSCall.addCallStateListener(this);
        // 打开视频回调 传入false
        UCSCall.setCameraPreViewStatu(context, false);
        // 需要第三方处理PCM录音数据 传入false
        UCSCall.setExtAudioTransEnable(context, false);
        UCSService.init(context, true);
        UCSService.addConnectionListener(this);
        // This instance receives both pass-through data (onRecvTranslate) and login results
        // (onLogin).
        UCSManager.setOnRecvTransUCSListener(this);
        UCSManager.setLoginListener(this);
    }

    /**
     * 回调通话状态
     *
     * @param state
     */
    private void dispatchCallState(int state) {
        // Callers such as connect and onAnswer already hold lock. Java monitors are reentrant, so
        // the nested lock does not block, but listeners run while the lock is held.
        synchronized (lock) {
            callState = state;
            if (callStatusListeners != null && callStatusListeners.size() > 0) {
                for (CallStatusListener callStatusListener : callStatusListeners) {
                    callStatusListener.onCallStatus(callState);
                }
            }
        }
    }

    /**
     * 登陆语音视频服务器
     */
    @Override
    public void login(String userId, String serverToken) {
        synchronized (lock) {
            // A login starts only from the logged-out or failed state, so repeated calls while
            // connecting or logged in only log. For example, after a 1003 failure, login sets 1002
            // and connects, and the callbacks then settle the state to 1000 or 1003.
            if (loginState == 1003 || loginState == 1001) {
                LogUtils2.i(LOG_TAG, "login yzx server--->lic:" + userId);

                loginState = 1002;
                // userId and token are saved so refreshLogin can reconnect with the same token.
                this.userId = userId;
                this.token = serverToken;
                UCSManager.connect(serverToken, this);
            } else if (loginState == 1002) {
                LogUtils2.i(LOG_TAG, "logining yzx server now...");
            } else {
                LogUtils2.i(LOG_TAG, "already login yzx server--->lic:" + userId);
            }
        }
    }

    /**
     * 刷新登录
     */
    @Override
    public void refreshLogin() {
        // Reads loginState without the lock. It reconnects with the saved token unless logged out,
        // even while already connecting, and waits for the result as a login in progress.
        if (loginState != 1001) {
            LogUtils2.i(LOG_TAG, "yzx refreshLogin...");
            loginState = 1002;
            UCSManager.connect(token, this);
        }
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        synchronized (lock) {
            // Any state other than 1001, including 1002, is disconnected and reset to 1001.
            // Because onLogin and the connection callbacks act only in 1002, a late result for an
            // abandoned login is then ignored.
            if (loginState != 1001) {
                LogUtils2.i(LOG_TAG, "logout yzx server");
                UCSManager.disconnect();
                loginState = 1001;
            }
        }
    }

    /**
     * 发送业务透传数据
     *
     * @param dest
     * @param data
     */
    @Override
    public void sendData(String dest, final String data) {
        // This is not guarded by lock and not gated on loginState. The payload is handed over
        // through the UCSTransStock callback, success is ignored and failures are only logged.
        UCSManager.sendTransData(dest, new UCSTransStock() {
            @Override
            public String onTranslate() {
                return data;
            }
        }, new OnSendTransRequestListener() {
            @Override
            public void onSuccess(String userTel, String requestId) {

            }

            @Override
            public void onError(int errorCode, String erroInfo) {
                LogUtils2.e(LOG_TAG, "cloud sendData error-->" + erroInfo);
            }
        });
    }

    /**
     * 连接设备视频通道
     *
     * @param dest
     */
    @Override
    public void connect(String dest) {
        synchronized (lock) {
            // Dialing starts only from the idle, locally hung-up or failed state. Setting 2001
            // before the dial makes a second connect during dialing a no-op. For example, connect
            // from 2004 notifies 2001, then onAnswer moves the state to 2003 or onDialFailed moves
            // it back to 2004.
            if (callState == 2000 || callState == 2002 || callState == 2004) {
                LogUtils2.w(LOG_TAG, "connect-->" + dest);
                dispatchCallState(2001);
                UCSCall.dial(CallType.VIDEO, dest, "");
            } else if (callState == 2001) {
                LogUtils2.i(LOG_TAG, "yzx av already connecting now...");
            } else if (callState == 2003) {
                LogUtils2.i(LOG_TAG, "yzx av already connect success...");
            }
        }
    }


    /**
     * 关闭设备视频通道
     */
    @Override
    public void disconnect() {
        synchronized (lock) {
            // Only a dialing or answered call is hung up, and the state becomes 2002 rather than
            // 2000. Since onHangUp acts only in 2001 or 2003, a later onHangUp for this call does
            // not notify listeners again.
            if (callState == 2001 || callState == 2003) {
                LogUtils2.w(LOG_TAG, "disconnect...");
                UCSCall.hangUp("");
                dispatchCallState(2002);
            } else {
                LogUtils2.w(LOG_TAG, "yzx av already disconnect...");
            }
        }
    }

    /**
     * 添加通话状态监听
     *
     * @param callStatusListener
     */
    @Override
    public void addCallStatusListener(CallStatusListener callStatusListener) {
        callStatusListeners.add(callStatusListener);
    }

    /**
     * 添加业务透传监听
     *
     * @param translateListener
     */
    @Override
    public void addTranslateListener(TranslateListener translateListener) {
        translateListeners.add(translateListener);
    }


    @Override
    public void onLogin(UcsReason reason) {
        synchronized (lock) {
            if (loginState == 1002) {
                // Only a pending login (1002) is settled here. Reason 300107 is taken as success
                // and any other code as failure.
                if (reason.getReason() == 300107) {
                    LogUtils2.w(LOG_TAG, "yzx login success...");
                    loginState = 1000;
                } else {
                    LogUtils2.e(LOG_TAG, "yzx login fail---->reason:" + reason.getMsg() + ",failStr:" + reason.getReason());
                    loginState = 1003;
                }
            }
        }
    }

    @Override
    public void onConnectionSuccessful() {
        synchronized (lock) {
            LogUtils2.w(LOG_TAG, "yzx onConnectionSuccessful...");
            // onConnectionSuccessful and onLogin can both settle the same login. Whichever runs
            // first moves 1002 to 1000, and the other then does nothing.
            if (loginState == 1002) {
                LogUtils2.w(LOG_TAG, "yzx login success...");
                loginState = 1000;
            }

        }

    }

    @Override
    public void onConnectionFailed(UcsReason reason) {
        synchronized (lock) {
            if (loginState == 1002) {
                LogUtils2.w(LOG_TAG, "yzx onConnectionFailed--->reason:" + reason.getMsg() + "---->failStr:" + reason.getReason());
                loginState = 1003;
            }
        }
    }

    @Override
    public void onIncomingCall(String callId, String callType, String caller, String nickName, String userData) {

    }

    @Override
    public void onDialFailed(String dest, UcsReason reason) {
        LogUtils2.w(LOG_TAG, "yzx dial fail-->reason:" + reason.getMsg() + "---->failStr:" + reason.getReason());
        synchronized (lock) {
            // A failure that arrives after the call has left 2001 is ignored. Otherwise the call
            // is hung up and listeners get 2004.
            if (callState == 2001) {
                UCSCall.hangUp("");
                dispatchCallState(2004);
            }
        }
    }

    @Override
    public void onHangUp(String dest, UcsReason reason) {
        LogUtils2.w(LOG_TAG, "yzx onHangUp...");
        synchronized (lock) {
            // A remote hang-up of a dialing or answered call returns the state to 2000. After
            // disconnect (2002) or a dial failure (2004), it is ignored.
            if (callState == 2003 || callState == 2001) {
                dispatchCallState(2000);
            }
        }
    }

    @Override
    public void onConnecting(String dest) {
        LogUtils2.w(LOG_TAG, "yzx connecting...");
    }

    @Override
    public void onAlerting(String dest) {
        LogUtils2.w(LOG_TAG, "yzx onAlerting...");
        // onAlerting is posted only while dialing. The camera refresh happens later in onMoonEvent
        // on the main thread.
        if (callState == 2001) {
            CallStateEvent callStateEvent = new CallStateEvent();
            callStateEvent.setType("onAlerting");
            EventBus.getDefault().post(callStateEvent);
        }
    }

    @Override
    public void onAnswer(String dest, String info) {
        LogUtils2.w(LOG_TAG, "yzx onAnswer...");
        synchronized (lock) {
            // An answer counts only for a dialing call. Listeners get 2003, and the posted
            // onAnswer event then switches to the remote camera on the main thread.
            if (callState == 2001) {
                dispatchCallState(2003);
                //切换显示为远端摄像头
                CallStateEvent callStateEvent = new CallStateEvent();
                callStateEvent.setType("onAnswer");
                EventBus.getDefault().post(callStateEvent);
            }
        }
    }

    @Override
    public void onDTMF(int code) {
        LogUtils2.w(LOG_TAG, "yzx onDTMF...");

    }

    @Override
    public void onCameraCapture(String imgPath) {
        LogUtils2.w(LOG_TAG, "yzx onCameraCapture...");

    }

    @Override
    public void onRecvTranslate(String userId, String message, String extra, String extraInfo) {
        LogUtils2.w(LOG_TAG, "yzx onRecvTranslate:" + userId);
        // Only the message reaches listeners; userId, extra and extraInfo are used for nothing but
        // the log.
        if (translateListeners != null && translateListeners.size() > 0) {
            for (TranslateListener translateListener : translateListeners) {
                translateListener.onTranslate(message);
            }
        }
    }

    /**
     * 返回云通道状态
     */
    @Override
    public int getLoginState() {
        synchronized (lock) {
            return loginState;
        }
    }


    /**
     * 初始化视频摄像头连接视图用于显示
     */
    @Override
    public void initCameraPreview(final Context context, LinearLayout local, LinearLayout remote) {
        UCSCall.initCameraConfig(context, local, remote);
    }


    /**
     * 设置话筒开关
     */
    @Override
    public void setMicMute(boolean on) {
        // The value is cached so onMoonEvent can apply it again when a call is answered.
        micMuted = on;
        UCSCall.setMicMute(micMuted);
    }

    /**
     * 获取话筒开关状态
     */
    @Override
    public boolean isMicMute() {

        // Reads the library's current state and overwrites the cache with it, so the cache follows
        // the library rather than the last setter call.
        micMuted = UCSCall.isMicMute();
        return micMuted;
    }

    /**
     * 设置扬声器开关
     */
    @Override
    public void setSpeakerphone(boolean on) {
        speakerOn = on;
        UCSCall.setSpeakerphone(context, speakerOn);
    }

    /**
     * 获取扬声器开关状态
     */
    @Override
    public boolean isSpeakerphoneOn() {
        // Like isMicMute, this refreshes the cached speaker flag from the library before returning
        // it.
        speakerOn = UCSCall.isSpeakerphoneOn(context);
        return speakerOn;
    }

    /**
     * 抓拍
     *
     * @param toUserId
     * @param imgPath
     */
    @Override
    public void videoCapture(String toUserId, String imgPath) {
        UCSCall.videoCapture(UCSCameraType.REMOTECAMERA, imgPath, toUserId);
    }

    /**
     * 录像命令
     *
     * @param videoPath
     */
    @Override
    public void startVideoRecord(String videoPath) {
        UCSCall.startVideoRecord(videoPath, 0);
    }

    /**
     * 录像命令
     */
    @Override
    public void stopVideoRecord() {
        UCSCall.stopVideoRecord();
    }


    /**
     * 接收模块发送的事件
     *
     * @param moonEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CallStateEvent moonEvent) {
        // getType must not be null; both types are set by this class before posting. Replaying
        // micMuted and speakerOn makes a setting chosen before the answer, such as
        // setMicMute(true) while dialing, apply again on the answered call.
        if (moonEvent.getType().equals("onAnswer")) {
            //切换显示为远端摄像头
            UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
            //每次设置一遍云通话话筒状态
            setMicMute(micMuted);
            //每次设置一遍云扬声器状态
            setSpeakerphone(speakerOn);
        } else if (moonEvent.getType().equals("onAlerting")) {
            UCSCall.refreshCamera(UCSCameraType.REMOTECAMERA, UCSFrameType.FULLSCREEN);
            // 竖屏角度
            UCSCall.videoUpdateLocalRotation(0, 0);
        }
    }

    /**
     * 下面函数是云通话SDK内定义需要实现的函数，这里不用管，特别别删除！！！！！
     */
    @Override
    public void initPlayout(int sampleRate, int num_channels, int bytesPerSample) {

    }

    @Override
    public void initRecording(int sampleRate, int OutChannelMode, int InChannelMode) {

    }

    @Override
    public void onEncryptStream(byte[] outInfo, byte[] encContent, int encLen, int[] outLen) {

    }

    @Override
    public void onDecryptStream(byte[] UserId, byte[] encContent, int encLen, int[] outLen) {

    }

    @Override
    public void onNetWorkState(int type, String status) {

    }

    @Override
    public int readRecordingData(byte[] data, int length) {
        // Returns no data; registerListeners passes false to setExtAudioTransEnable.
        return 0;
    }

    @Override
    public int writePlayoutData(byte[] data, int length) {
        return 0;
    }

    @Override
    public void onRemoteCameraMode(UCSCameraType ucsCameraType) {

    }

    @Override
    public void singlePass(int state) {

    }

    @Override
    public void onTransPreviewImg(String userId, byte[] imageData, int length) {

    }
}
