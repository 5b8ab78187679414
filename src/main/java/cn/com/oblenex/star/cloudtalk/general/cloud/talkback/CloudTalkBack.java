/*
 * Runs one intercom session at a time over a cloud message channel: outgoing monitor sessions,
 * incoming calls, pick-up, hang-up and remote unlock. User commands arrive as TalkBackEvent posts
 * on the EventBus and enter through onMoonEvent. Peer messages arrive as raw text through
 * onTranslate, pass through TalkBackDispatcher, and come back into onMessage, which picks a
 * handler by the current state. Every request to a peer is resent by a named ExTimerManage timer
 * until a reply stops it or a final tick gives up. Handlers and timer ticks hold the shared lock
 * while they touch the state, session and peer fields. Progress goes out as TalkBackEvent JSON
 * posts and ICloudTalkBack callbacks, and media is opened and closed through CloudCallControl.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import cn.com.oblenex.star.cloudtalk.general.cloud.callback.CallStatusListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.callback.TranslateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.LoginInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserDeviceRet;
import cn.com.oblenex.star.cloudtalk.general.timer.ExTimerManage;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;
import cn.com.oblenex.star.cloudtalk.general.utils.UnlockCodeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance that listens to four sources: raw text and call status from CloudCallControl,
 * parsed messages from TalkBackDispatcher, login results from CloudServerManage, and user commands
 * from the EventBus.
 */
public class CloudTalkBack implements TranslateListener, CallStatusListener, ICloudServerStateListener,
        TalkBackDispatcher.OnMessageListener{

    /**
     * Created lazily by getInstance under the class monitor, so the constructor's listener
     * registrations happen once.
     */
    private static CloudTalkBack instance;

    private final String logTag = CloudTalkBack.class.getSimpleName();

    /**
     * Parses the raw text passed to onTranslate and calls onMessage back with a TalkBackMessage.
     */
    private TalkBackDispatcher cloudClient = null;

    /**
     * Stays null until setCallControl; while null, every connect and disconnect step is skipped
     * and the state machine still advances.
     */
    private CloudCallControl callControl = null;

    /**
     * Optional UI hooks for ringing, room lookup and unlock results; each use checks for null
     * first.
     */
    private ICloudTalkBack talkBackCallback = null;

    /**
     * Elapsed seconds of the ring, talk and monitor phases, advanced once per countdown tick and
     * compared with the matching timeout; onUnlockReply may push one forward.
     */
    private int talkSeconds, ringSeconds, monitorSeconds;

    // 0 incoming call, 1 monitor
    private int callType;

    /**
     * Product name from the incoming caller's device lookup, carried in CALL_IN and countdown
     * events; onCallAsk resets it to an empty string.
     */
    String productName;

    /**
     * Text address of the other end, put into every posted event; for a monitor it comes from the
     * request, for an incoming call it stays empty until the device lookup fills it.
     */
    private String destAddr;

    /**
     * Peer user id that receives monitor, pick, random and unlock requests.
     */
    private String userId;

    /**
     * Sent with each monitor ask; it is only refreshed when a callback is set, and a null lookup
     * result becomes an empty string.
     */
    private String roomNumber;

    /**
     * Used by onCallAsk to stamp startTime; startMonitor builds its own formatter with the same
     * pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The countdown hangs up once ringSeconds reaches this value, in both ringing and pick-wait
     * states.
     */
    private final int ringTimeout = 30;

    /**
     * Talk limit in countdown ticks; a TALK_COUNT event carries the seconds left before it.
     */
    private final int talkTimeout = 120;

    /**
     * Monitor limit in countdown ticks, counted only while the state is 2.
     */
    private final int monitorTimeout = 30;

    /**
     * Key of the single per-second countdown timer; startCountDown uses it to avoid registering a
     * second one.
     */
    private final String countDownKey = "Cloud_TalkBack_CountDown";

    /**
     * Retry timer keys: each names one timer, so the stopTimer calls in reply and hang-up handlers
     * cancel exactly the request they answer.
     */
    private final String monitorAskKey = "Cloud_TalkBack_MoniotrAsk";

    private final String handUpKey = "Cloud_TalkBack_HandUp";

    private final String pickKey = "Cloud_TalkBack_Pick";

    private final String randomKey = "Cloud_TalkBack_RANDOM";

    private final String unlockKey = "Cloud_TalkBack_Unlock";

    // 0 standby, 1 ringing, 2 monitoring, 3 waiting for monitor reply,
    // 4 waiting for pick reply, 5 talking, 6 waiting for hang-up reply
    private int state = 0;

    /**
     * Monitor taken by onMessage, onCallStatus, onMoonEvent and every timer tick, so state changes
     * from the EventBus thread, the dispatcher and timers are serialized.
     */
    private Object lock = new Object();

    /**
     * A fresh UUID per monitor, or the caller's id for an incoming call; handlers drop or refuse
     * messages whose session id differs. It is null before the first session, and equals(null) is
     * then false for any message.
     */
    private String sessionId = null;

    /**
     * Peers of the current session. handUp sends one hang-up ask per entry and onHandUpReply
     * removes entries until the list is empty.
     */
    private List<CloudRemoteInfo> remoteInfos = new ArrayList<>();

    private boolean talkBackEnabled = true;

    /**
     * Set when a monitor reply is not "ok"; startMonitor clears it, and the final monitor ask tick
     * uses it to pick the hang-up type.
     */
    private boolean busy = false;

    private boolean connectedFlag = false;

    /**
     * Ring ticks and talk ticks are counted here next to the second counters, and resetCounters
     * zeroes both.
     */
    private int ringStepCount = 0;

    private int talkStepCount;

    private boolean handUpFlag = false;

    /**
     * Stamped when a monitor or incoming call starts.
     */
    private String startTime = "";

    /**
     * Code from the latest random reply, sent unchanged alongside its encoded form in each unlock
     * request.
     */
    private String randomCode = "";

    // 0 idle, 1 waiting for random code, 2 waiting for unlock reply
    private int unlockState=0;

    /**
     * Registers for EventBus posts, dispatcher callbacks and server login state; reaching it only
     * through getInstance keeps these registrations single.
     */
    private CloudTalkBack() {
        cloudClient = TalkBackDispatcher.getInstance();
        EventBus.getDefault().register(this);
        cloudClient.setListener(this);
        CloudServerManage.getInstance().setiCloudServerStateListener(this);
    }

    /**
     * The whole check-and-create runs under the class monitor, so concurrent first calls still
     * build one instance.
     */
    public static CloudTalkBack getInstance() {
        synchronized (CloudTalkBack.class) {
            if (instance == null) {
                instance = new CloudTalkBack();
            }
        }
        return instance;
    }

    /**
     * Subscribes to raw incoming text and media status from the control and gives it to
     * CloudMessageSender as its transport.
     */
    public void setCallControl(CloudCallControl callControl) {
        this.callControl = callControl;
        callControl.addTranslateListener(this);
        callControl.addCallStatusListener(this);
        CloudMessageSender.setCloudInterface(callControl);
    }

    public void setTalkBackCallback(ICloudTalkBack callback) {
        talkBackCallback = callback;
    }

    /**
     * Reads the state without taking the lock.
     */
    public int getState() {
        return state;
    }

    public void setTalkBackEnable(boolean flag) {
        talkBackEnabled = flag;
    }

    // FSM--------------------------------------
    private void setState(int newState) {
        state = newState;
    }

    /**
     * Starts an outgoing monitor. A session already in progress is first dropped by handUp with
     * reset, which returns to standby and sends "error" hang-ups. The method then opens a new
     * session with one peer, enters state 3, posts a MONITOR event and starts a retry timer: ticks
     * 1 to 3 send the monitor ask, and tick 4 hangs up if no "ok" reply has stopped the timer.
     */
    private void startMonitor(CloudRemoteInfo remoteInfo) {
        if (state != 0) {
            LogUtils2.error(logTag, "cloud talkback is busy!");
            // With reset true the old peers get an "error" hang-up ask and no reply is awaited, so
            // the new session can start at once.
            handUp(true, "normal");
        }
        resetCounters();
        busy = false;
        // A new id makes replies still in flight for the previous session fail the session checks.
        sessionId = UUID.randomUUID().toString();
        destAddr = remoteInfo.getDestAddr();
        userId = remoteInfo.getUserId();
        callType = 1;
        // State 3 routes replies to handleMonitorReplyWait before the first ask goes out.
        setState(3);
        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        remoteInfos.clear();
        remoteInfos.add(new CloudRemoteInfo(destAddr, userId));
        if (talkBackCallback != null) {
            roomNumber = talkBackCallback.getFixRoomNumber(destAddr);
            if (roomNumber == null) {
                roomNumber = "";
            }
            LogUtils2.debug(logTag, "currenRoomNumber:" + roomNumber);
        }
        try {
            JSONObject m = new JSONObject();
            m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
            m.put("EVENT_TYPE","MONITOR");
            m.put("DEST",destAddr);
            m.put("CALL_TYPE", callType);
            TalkBackEvent event = new TalkBackEvent(m);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same timing as the unlock retry, so a peer that never answers is given up on
        // about 9 s after the monitor starts.
        ExTimerManage.registerTimer(monitorAskKey, 4, 0, 3000, new ExTimerManage.TimerTickCallback() {
            @Override
            public void onTick(String key, int count) {
                synchronized (lock) {
                    switch (count) {
                        case 1:
                        case 2:
                        case 3:
                            CloudMessageSender.sendMonitorAsk(sessionId, CloudMessageSender.loginUserId, userId, CloudMessageSender.loginAccount, roomNumber);
                            break;
                        case 4:
                            // When busy is false the peer never answered, so the session ends as
                            // no answer.
                            String handUpType = busy ? "HandUp Busy" : "HandUp No Answer";
                            handUp(false, handUpType);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Ends the session from this side. Each active state first tears down its own resource: state
     * 5 disconnects talk, 4 stops the pick retries (and disconnects if the call began as a
     * monitor), 1 stops ringing, 3 stops the monitor asks and 2 disconnects the monitor stream.
     * Standby returns at once. With reset the state goes straight to 0. Without it the peers are
     * asked to hang up and the state waits in 6. Both paths post HAND_UP with the given type.
     */
    private void handUp(boolean reset, String type) {
        LogUtils2.debug(logTag, "cloudHandUp,state-->" + state);
        switch (state) {
            case 5:
                stopTalking();
                break;
            case 4:
                if (callType == 1)
                    stopTalkSession();
                ExTimerManage.stopTimer(pickKey);
                break;
            case 1:
                stopRing();
                break;
            case 3:
                ExTimerManage.stopTimer(monitorAskKey);
                break;
            case 2:
                stopTalkSession();
                break;
            // Hanging up again while already waiting gives up the wait: it stops the retries and
            // returns to standby with no event and no new asks.
            case 6:
                ExTimerManage.stopTimer(handUpKey);
                setState(0);
                return;
            default:
                return;
        }
        // A pending unlock is cancelled so its timers cannot report a result after the call has
        // ended.
        cancelUnlock();
        if (reset) {
            setState(0);
            for (int i = 0; i < remoteInfos.size(); i++) {
                CloudMessageSender.sendHandUpAsk(sessionId, CloudMessageSender.loginUserId, remoteInfos.get(i).getUserId(), "error");
            }
            // With reset nothing waits for replies, so the peer list is emptied at once.
            remoteInfos.clear();
        } else {
            // State 6 sends the peers' handUpReply messages to handleHangUpReplyWait, which
            // empties the list and stops this timer.
            setState(6);
            for (int i = 0; i < remoteInfos.size(); i++) {
                CloudMessageSender.sendHandUpAsk(sessionId, CloudMessageSender.loginUserId, remoteInfos.get(i).getUserId(), "normal");
            }
            ExTimerManage.registerTimer(handUpKey, 4, 0, 3000, new ExTimerManage.TimerTickCallback() {
                @Override
                public void onTick(String key, int count) {
                    switch (count) {
                        case 1:
                        case 2:
                        case 3:
                            synchronized (lock) {
                                for (int i = 0; i < remoteInfos.size(); i++) {
                                    CloudMessageSender.sendHandUpAsk(sessionId, CloudMessageSender.loginUserId, remoteInfos.get(i).getUserId(), "normal");
                                }
                            }
                            break;
                        case 4:
                            synchronized (lock) {
                                LogUtils2.warn(logTag, "cloud wait handup reply timeout!");
                                // After three unanswered asks the session is dropped locally and
                                // the state returns to standby.
                                setState(0);
                                remoteInfos.clear();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        try {
            JSONObject m = new JSONObject();
            m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
            m.put("EVENT_TYPE", "HAND_UP");
            m.put("DEST", destAddr);
            m.put("TYPE",type);
            m.put("CALL_TYPE", callType);
            TalkBackEvent event = new TalkBackEvent(m);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the peer to start two-way talk. This works only while ringing (which first stops
     * ringing and its countdown, then falls through) or while monitoring, where the countdown
     * keeps running and now counts ring seconds toward ringTimeout. State 4 then retries the pick
     * ask on ticks 1 to 3 and hangs up as no answer on tick 4.
     */
    private void pick() {
        LogUtils2.debug(logTag, "cloudPick...");
        switch (state) {
            case 1:
                stopRing();
            // Falling in from case 1 and breaking here gives both states the same pick path.
            case 2:
                break;
            default:
                return;
        }
        setState(4);
        ExTimerManage.registerTimer(pickKey, 4, 0, 3000, new ExTimerManage.TimerTickCallback() {
            @Override
            public void onTick(String key, int count) {
                synchronized (lock) {
                    switch (count) {
                        case 1:
                        case 2:
                        case 3:
                            CloudMessageSender.sendPickAsk(sessionId, CloudMessageSender.loginUserId, userId);
                            break;
                        case 4:
                            LogUtils2.error(logTag, "wait pick reply timeout!");
                            handUp(false, "HandUp No Answer");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Starts a remote unlock in two steps: first a random code is requested, then the encoded code
     * is sent from onRandomReply. A request made while another unlock is pending is ignored. The
     * random ask is sent once, on tick 1, and tick 2 reports failure unless a random reply has
     * stopped this timer. Random replies are only handled in states 1, 2, 4 and 5, so in other
     * states the request always ends in that failure.
     */
    private void unlock() {
        LogUtils2.debug(logTag, "cloudUnlock...");
        if (unlockState == 0) {
            unlockState = 1;
            ExTimerManage.registerTimer(randomKey, 2, 0, 3000, new ExTimerManage.TimerTickCallback() {
                @Override
                public void onTick(String key, int count) {
                    synchronized (lock) {
                        switch (count) {
                            case 1:
                                CloudMessageSender.sendRandomAsk(sessionId, CloudMessageSender.loginUserId, userId);
                                break;
                            case 2:
                                LogUtils2.error(logTag, "random request fail...");
                                if (talkBackCallback != null)
                                    talkBackCallback.onUnLockResult(false);
                                unlockState = 0;
                                try {
                                    JSONObject m = new JSONObject();
                                    m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
                                    m.put("EVENT_TYPE", "UNLOCK");
                                    m.put("RESULT", false);
                                    m.put("DEST",destAddr);
                                    TalkBackEvent event = new TalkBackEvent(m);
                                    EventBus.getDefault().post(event);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Resets the unlock step and stops both of its timers; it is safe to call when no unlock is
     * pending.
     */
    private void cancelUnlock() {
        LogUtils2.debug(logTag, "cloudCancelUnlock...");
        unlockState = 0;
        ExTimerManage.stopTimer(randomKey);
        ExTimerManage.stopTimer(unlockKey);
    }
    // -----------------------------------------
    // FSM action
    private void startCountDown() {
        // One shared one-second timer serves every phase. It reads the state on each tick, so a
        // move such as monitor to pick to talk keeps the same timer and only changes which counter
        // it advances. The early return keeps a second timer from being registered.
        if (ExTimerManage.findTimer(countDownKey) != null)
            return;
        LogUtils2.debug(logTag, "cloud startCountDown...");
        ExTimerManage.registerTimer(countDownKey, 0, 1000, 1000, new ExTimerManage.TimerTickCallback() {
            @Override
            public void onTick(String key, int count) {
                synchronized (lock) {
                    int seconds;
                    int totalSeconds;
                    String counter;
                    switch (state) {
                        case 1:
                        case 4:
                            // Ringing and pick wait share ringSeconds, so a pick started from
                            // monitoring times out by ringTimeout.
                            seconds = (++ringSeconds);
                            counter = "RING_COUNT";
                            totalSeconds = ringTimeout;
                            ringStepCount++;
                            break;
                        case 5:
                            seconds = (++talkSeconds);
                            counter = "TALK_COUNT";
                            totalSeconds = talkTimeout;
                            talkStepCount++;
                            break;
                        case 2:
                            seconds = (++monitorSeconds);
                            counter = "MONITOR_COUNT";
                            totalSeconds = monitorTimeout;
                            break;
                        // In standby, monitor wait and hang-up wait the tick does nothing, but the
                        // timer keeps running until a stop call.
                        default:
                            return;
                    }
                    // At ringTimeout 30 the first tick posts COUNT 29, the twenty-ninth posts 1,
                    // and the thirtieth reaches 30 and hangs up, waiting for replies.
                    if (seconds >= totalSeconds) {
                        LogUtils2.debug(logTag, "count down timeout");
                        handUp(false, "HandUp TimeOut");
                    } else {
                        LogUtils2.debug(logTag, "cloud count down:" + (totalSeconds - seconds));
                        try {
                            JSONObject m = new JSONObject();
                            m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
                            m.put("EVENT_TYPE", counter);
                            m.put("DEST",destAddr);
                            m.put("COUNT", totalSeconds - seconds);
                            m.put("PRODUCTNAME", productName);
                            TalkBackEvent event = new TalkBackEvent(m);
                            EventBus.getDefault().post(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void stopCountDown() {
        ExTimerManage.stopTimer(countDownKey);
    }

    /**
     * Clears every per-call counter and flag; both session starts call it first.
     */
    private void resetCounters() {
        ringSeconds = talkSeconds = monitorSeconds = 0;
        ringStepCount = talkStepCount = 0;
        connectedFlag = handUpFlag = false;
    }

    /**
     * Connects media to the first peer, so remoteInfos must hold at least one entry; get(0) throws
     * on an empty list.
     */
    private void startTalkSession() {
        startCountDown();
        if (callControl != null)
            callControl.connect(remoteInfos.get(0).getUserId());
    }

    private void stopTalkSession() {
        stopCountDown();
        if (callControl != null)
            callControl.disconnect();
    }

    /**
     * The ring countdown starts before the callback, so the ring timeout applies even without a UI
     * callback.
     */
    private void startRing() {
        startCountDown();
        if (talkBackCallback != null)
            talkBackCallback.starRing();
    }

    private void stopRing() {
        stopCountDown();
        if (talkBackCallback != null)
            talkBackCallback.stopRing();
    }

    /**
     * From monitoring the countdown is already running, so only the media connect takes effect;
     * from ringing a new countdown starts.
     */
    private void startTalking() {
        startCountDown();
        if (callControl != null)
            callControl.connect(remoteInfos.get(0).getUserId());
    }

    private void stopTalking() {
        stopCountDown();
        if (callControl != null)
            callControl.disconnect();
    }

    /**
     * Linear match on user id; an empty list gives false.
     */
    private boolean containsRemote(String userId) {
        for (int i = 0; i < remoteInfos.size(); i++) {
            if (remoteInfos.get(i).getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry with that user id, or null when there is none.
     */
    private CloudRemoteInfo findRemote(String userId) {
        for (int i = 0; i < remoteInfos.size(); i++) {
            if (remoteInfos.get(i).getUserId().equals(userId)) {
                return remoteInfos.get(i);
            }
        }
        return null;
    }

    // ----------------------------------------------------------------------
    private void onMonitorReply(final TalkBackMessage message) {
        // An "ok" stops the asks and opens media, and state 2 makes the countdown count monitor
        // seconds. Any other result ends the session at once as busy.
        if (message.getResult().equals("ok")) {
            ExTimerManage.stopTimer(monitorAskKey);
            startTalkSession();
            setState(2);
        } else {
            busy = true;
            handUp(true, "HandUp Busy");
        }
    }

    /**
     * Handles an incoming call. Outside standby the call is refused with "busy", unless the
     * session id matches the current one; then the repeated ask is answered "ok" again and nothing
     * changes. In standby the caller's session id is adopted, "ok" is sent, ringing starts in
     * state 1, and the caller's device is looked up asynchronously. Only that lookup posts
     * CALL_IN, so the event is delayed until it returns.
     */
    private void onCallAsk(final TalkBackMessage message) {
        if (state != 0) {
            if (message.getSessionId().equals(sessionId)) {
                CloudMessageSender.sendCallReply(sessionId,
                        CloudMessageSender.loginUserId, message.getSource(),
                        "ok", CloudMessageSender.loginAccount);
            } else {
                CloudMessageSender.sendCallReply(sessionId, CloudMessageSender.
                        loginUserId, message.getSource(), "busy",
                        CloudMessageSender.loginAccount);
            }
            return;
        }
        resetCounters();
        startTime = dateFormat.format(new Date());
        // Later messages must carry the caller's own session id to pass the handlers' checks.
        sessionId = message.getSessionId();
        callType = 0;
        destAddr = "";
        productName = "";
        remoteInfos.clear();
        // The peer entry has an empty address; destAddr is only filled by the lookup below.
        remoteInfos.add(new CloudRemoteInfo("", message.getSource()));
        userId = message.getSource();
        CloudMessageSender.sendCallReply(sessionId, CloudMessageSender.loginUserId,
                message.getSource(), "ok", CloudMessageSender.loginAccount);
        startRing();
        setState(1);
        LogUtils2.debug(logTag, "new call in -->" + userId);
        // trans userid to destaddr
        final String callSessionId = sessionId;
        CloudServerRequest.getUserDevInfo(userId, new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet ret) {
                synchronized (lock) {
                    // A lookup that returns after its call ended, or after another call began,
                    // is dropped.
                    if (state != 1 || !callSessionId.equals(sessionId))
                        return;
                    UserDeviceRet devInfoBack = (UserDeviceRet)ret;
                    // A failed, empty or non-OK lookup leaves destAddr and productName empty, but
                    // CALL_IN is still posted.
                    if (devInfoBack != null
                            && devInfoBack.getResultCode().equals(CloudServerRequest.RESULT_CODE_OK)
                            && devInfoBack.getUserDevice() != null) {
                        // The address is the community name followed by a fixed part. When the
                        // device type name equals one fixed literal, it adds ":OS", the building,
                        // unit and device names, with each name's fixed suffix replaced by "-" or
                        // dropped; for example community "Park", building "3", unit "2" and device
                        // "1", each with its suffix, give "Park:OS:3-2-1". Any other type adds
                        // ":GS" and the device name.
                        destAddr = devInfoBack.getUserDevice().getCommunityName();
                        if (devInfoBack.getUserDevice().getDeviceTypeName().equals("\u95e8\u53e3\u673a")) {
                            destAddr += ":OS";
                            destAddr += (":" + devInfoBack.getUserDevice().getBuildingName().replace("\u680b", "-"));
                            destAddr += (devInfoBack.getUserDevice().getUnitName().replace("\u5355\u5143", "-"));
                            destAddr += devInfoBack.getUserDevice().getDeviceName().replace("\u53f7", "");
                        } else {
                            destAddr += ":GS";
                            destAddr += (":" + devInfoBack.getUserDevice().getDeviceName().replace("\u53f7", ""));
                        }
                        productName = devInfoBack.getUserDevice().getProductName();
                    }
                    LogUtils2.debug(logTag, "new call addr -->" + destAddr);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("EVENT_MODULE_NAME", logTag);
                        object.put("EVENT_TYPE", "CALL_IN");
                        object.put("DEST", destAddr);
                        object.put("CALLTYPE", callType);
                        object.put("PRODUCTNAME", productName);
                        TalkBackEvent event = new TalkBackEvent(object);
                        EventBus.getDefault().post(event);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Ends the session at the peer's request. The per-state teardown is the same as in handUp, but
     * the state returns to standby at once, an "ok" hang-up reply is sent, and HAND_UP is posted
     * as "HandUp Normal".
     */
    private void onHandUp(final TalkBackMessage message) {
        switch (state) {
            case 5:
                stopTalking();
                break;
            case 1:
                stopRing();
                break;
            case 2:
                stopTalkSession();
                break;
            case 3:
                ExTimerManage.stopTimer(monitorAskKey);
                break;
            case 4:
                ExTimerManage.stopTimer(pickKey);
                if (callType == 1)
                    stopTalkSession();
                break;
            // When both sides hang up together, the peer's ask is answered but the state stays in
            // 6 until its reply to the local ask arrives or the retries end.
            case 6:
                CloudMessageSender.sendHandUpReply(sessionId, CloudMessageSender.loginUserId, message.getSource(), "ok");
                return;
            default:
                return;
        }
        cancelUnlock();
        CloudMessageSender.sendHandUpReply(sessionId, CloudMessageSender.loginUserId, message.getSource(), "ok");
        setState(0);
        try {
            JSONObject m = new JSONObject();
            m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
            m.put("EVENT_TYPE", "HAND_UP");
            m.put("DEST", destAddr);
            m.put("TYPE","HandUp Normal");
            m.put("CALL_TYPE", callType);
            TalkBackEvent event = new TalkBackEvent(m);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the replying peer, and returns to standby when none remain. An unknown source gives a
     * null from findRemote, and removing null changes nothing because the list holds no null
     * entries.
     */
    private void onHandUpReply(final TalkBackMessage message) {
        remoteInfos.remove(findRemote(message.getSource()));
        LogUtils2.debug(logTag, "handup reply, remote count:" + remoteInfos.size());
        if (remoteInfos.size() == 0) {
            ExTimerManage.stopTimer(handUpKey);
            setState(0);
        }
    }

    /**
     * The peer accepted the pick: retries stop, media connects and the countdown switches to talk
     * seconds once the state is 5. TALKING is posted after the state change.
     */
    private void onPickReply(final TalkBackMessage message) {
        ExTimerManage.stopTimer(pickKey);
        startTalking();
        setState(5);

        try {
            JSONObject m = new JSONObject();
            m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
            m.put("EVENT_TYPE", "TALKING");
            m.put("DEST",destAddr);
            TalkBackEvent event = new TalkBackEvent(m);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the first random reply of a pending unlock is used; later duplicates find unlockState 2
     * and are ignored. The code is encoded once here and reused on every retry.
     */
    private void onRandomReply(TalkBackMessage message) {
        if (unlockState == 1) {
            ExTimerManage.stopTimer(randomKey);
            randomCode = message.getRandom();
            unlockState = 2;
            final String unlockCode = UnlockCodeUtils.encode(randomCode);
            // The unlock is sent on ticks 1 to 3; tick 4, about 9 s in, reports failure.
            ExTimerManage.registerTimer(unlockKey, 4, 0, 3000, new ExTimerManage.TimerTickCallback() {
                @Override
                public void onTick(String key, int count) {
                    synchronized (lock){
                        switch (count){
                            case 1 :
                            case 2:
                            case 3:
                                CloudMessageSender.sendUnlock(sessionId, CloudMessageSender.loginUserId,
                                        userId, randomCode, unlockCode, CloudMessageSender.loginAccount, "");
                                break;
                            case 4:
                                LogUtils2.debug(logTag, "unlock request fail");
                                if (talkBackCallback != null){
                                    talkBackCallback.onUnLockResult(false);
                                }
                                unlockState = 0;
                                try {
                                    JSONObject m = new JSONObject();
                                    m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
                                    m.put("EVENT_TYPE", "UNLOCK");
                                    m.put("RESULT", false);
                                    m.put("DEST",destAddr);
                                    TalkBackEvent event = new TalkBackEvent(m);
                                    EventBus.getDefault().post(event);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles the result of the unlock request. A success shortens the current phase so at most
     * five countdown ticks remain. For example, talk at 40 s jumps to 115; the next ticks post 4,
     * 3, 2 and 1, and the tick at 120 hangs up. A phase already past that point is left alone.
     * Success and failure both notify the callback, clear the unlock step and post UNLOCK with the
     * result.
     */
    private void onUnlockReply(TalkBackMessage message) {
        if (unlockState == 2) {
            ExTimerManage.stopTimer(unlockKey);
            boolean unlockSuccess = message.getResult().equals("ok");
            if (unlockSuccess) {
                switch (getState()) {
                    case 1:
                    case 4:
                        // Pick wait counts ring seconds, so it is shortened together with ringing.
                        if (ringSeconds < (ringTimeout - 5))
                            ringSeconds = ringTimeout - 5;
                        break;
                    case 2:
                        if (monitorSeconds < (monitorTimeout - 5))
                            monitorSeconds = monitorTimeout - 5;
                        break;
                    case 5:
                        if (talkSeconds < (talkTimeout - 5))
                            talkSeconds = talkTimeout - 5;
                        break;
                    default:
                        return;
                }
                LogUtils2.debug(logTag, "cloud unlock success");
                if (talkBackCallback != null)
                    talkBackCallback.onUnLockResult(true);
            } else {
                LogUtils2.debug(logTag, "cloud unlock fail");
                if (talkBackCallback != null)
                    talkBackCallback.onUnLockResult(false);
            }
            unlockState = 0;
            try {
                JSONObject m = new JSONObject();
                m.put("EVENT_MODULE_NAME", CloudTalkBack.class.getSimpleName());
                m.put("EVENT_TYPE", "UNLOCK");
                m.put("RESULT", unlockSuccess);
                m.put("DEST",destAddr);
                TalkBackEvent event = new TalkBackEvent(m);
                EventBus.getDefault().post(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

//========================================================================

    private void handleStandbyMessage(TalkBackMessage message) {
        // In standby only leftovers of the last session are answered. A late monitor "ok" gets a
        // hang-up ask so the peer does not stay streaming, and a late hang-up ask gets an "ok";
        // only callAsk starts anything new.
        LogUtils2.info(logTag, "normalStanbyDeal:" + message.getSource() + "," + message.getAction());
        switch (message.getAction()) {
            case "monitorReply":
                if (message.getSessionId().equals(sessionId))
                    CloudMessageSender.sendHandUpAsk(message.getSessionId(),
                            CloudMessageSender.loginUserId, message.getSource(), "normal");
                break;
            case "callAsk":
                onCallAsk(message);
                break;
            case "handUpAsk":
                if (message.getSessionId().equals(sessionId))
                    CloudMessageSender.sendHandUpReply(message.getSessionId(),
                            CloudMessageSender.loginUserId, message.getSource(), "ok");
                break;
            default:
                break;
        }
    }

    // waitMonitorReplyDeal
    private void handleMonitorReplyWait(TalkBackMessage message) {
        // While waiting for a monitor reply, only messages from the current session and a known
        // peer are handled; an incoming callAsk is dropped with no reply.
        LogUtils2.info(logTag, "waitMonitorReplyDeal:" + message.getSource() + "," + message.getAction());
        switch (message.getAction()) {
            case "monitorReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onMonitorReply(message);
                break;
            case "handUpAsk":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onHandUp(message);
                break;
            default:
                break;
        }
    }

    //pickReplyDeal
    private void handlePickReplyWait(final TalkBackMessage message) {
        // While waiting for a pick reply, other peers' monitor asks are refused with "busy" under
        // their own session ids, and unlock replies are still accepted.
        LogUtils2.info(logTag, "waitPickReplyDeal:" + message.getSource() + "," + message.getAction());
        switch (message.getAction()) {
            // pickReplyDeal case
            case "monitorAsk":
                CloudMessageSender.sendMonitorReply(message.getSessionId(),
                        CloudMessageSender.loginUserId, message.getSource(), "busy");
                break;
            case "pickReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onPickReply(message);
                break;
            case "handUpAsk":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onHandUp(message);
                break;
            case "randomReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onRandomReply(message);
                break;
            case "unlockReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onUnlockReply(message);
                break;
        }
    }

    private void handlePickWait(TalkBackMessage message) {
        // Handles messages while ringing: the caller may hang up or finish an unlock, and outside
        // monitor asks are refused as busy.
        LogUtils2.info(logTag, "waitPickDeal:" + message.getSource() + "," + message.getAction());
        switch (message.getAction()) {
            // waitPickDeal case
            case "handUpAsk":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onHandUp(message);
                break;
            case "monitorAsk":
                CloudMessageSender.sendMonitorReply(message.getSessionId(),
                        CloudMessageSender.loginUserId, message.getSource(), "busy");
                break;
            case "randomReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onRandomReply(message);
                break;
            case "unlockReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onUnlockReply(message);
                break;
        }
    }

    private void handleCallingMessage(final TalkBackMessage message) {
        // During talk a hang-up is accepted only from the first peer, which is the one whose media
        // is connected.
        LogUtils2.info(logTag, "callingDeal:" + message.getSource() + "," + message.getAction());
        switch (message.getAction()) {
            // callingDeal case
            case "handUpAsk":
                if (sessionId.equals(message.getSessionId()) && remoteInfos.get(0).getUserId().equals(message.getSource())) {
                    onHandUp(message);
                }
                break;
            case "monitorAsk":
                CloudMessageSender.sendMonitorReply(message.getSessionId(),
                        CloudMessageSender.loginUserId, message.getSource(), "busy");
                break;
            case "randomReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onRandomReply(message);
                break;
            case "unlockReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onUnlockReply(message);
                break;
        }
    }

    private void handleMonitoringMessage(TalkBackMessage message) {
        // An incoming call interrupts a monitor: handUp with reset returns the state to 0 and
        // sends "error" hang-ups, so onCallAsk then takes the call as if from standby.
        LogUtils2.info(logTag, "monitoringDeal:" + message.getSource() + "," + message.getAction());
        switch (message.getAction()) {
            // monitoringDeal case
            case "handUpAsk":
                if (sessionId.equals(message.getSessionId()) && remoteInfos.get(0).getUserId().equals(message.getSource()))
                    onHandUp(message);
                break;
            case "callAsk":
                handUp(true, "HandUp Interrupt");
                onCallAsk(message);
                break;
            case "randomReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onRandomReply(message);
                break;
            case "unlockReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onUnlockReply(message);
                break;
        }
    }

    private void handleHangUpReplyWait(final TalkBackMessage message) {
        // While waiting for hang-up replies, a peer's own hang-up ask is still answered. A late
        // monitor "ok" for this session gets another hang-up ask.
        LogUtils2.info(logTag, "waitHangUpReplyDeal:" + message.getSource() + "," + message.getAction());
        switch (message.getAction()) {
            // waitHangUpReplyDeal case
            case "handUpReply":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onHandUpReply(message);
                break;
            case "handUpAsk":
                if (sessionId.equals(message.getSessionId()) && containsRemote(message.getSource()))
                    onHandUp(message);
                break;
            case "monitorReply":
                if (message.getSessionId().equals(sessionId))
                    CloudMessageSender.sendHandUpAsk(message.getSessionId(), CloudMessageSender.loginUserId, message.getSource(), "normal");
                break;
        }
    }

    /**
     * Runs on an EventBus background thread. This object also receives the TalkBackEvents it posts
     * itself; their types match no case here and are ignored. A missing key throws JSONException,
     * which is printed and skipped, and USER_MONITOR_EVENT needs DEST to hold a CloudRemoteInfo
     * object, not a string.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMoonEvent(TalkBackEvent eventMsg) {
        JSONObject object = eventMsg.getMessage();
        try {
            switch (object.get("EVENT_TYPE").toString()) {
                case "USER_MONITOR_EVENT":
                    synchronized (lock) {
                        startMonitor((CloudRemoteInfo)object.get("DEST"));
                    }
                    break;
                case "USER_HAND_UP":
                    synchronized (lock) {
                        LogUtils2.verbose(logTag, "CLOUD USER_HANDUP_EVENT");
                        handUp(object.getBoolean("FLAG"), object.getString("TYPE"));
                    }
                    break;
                case "USER_TALKBACK_ENABLE":
                    synchronized (lock) {
                        setTalkBackEnable(object.getBoolean("Enable"));
                    }
                    break;
                case "USER_PICK_EVENT":
                    synchronized (lock) {
                        pick();
                    }
                    break;
                case "USER_UNLOCK":
                    synchronized (lock) {
                        unlock();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // TalkBackDispatcher.OnMessageListener
    @Override
    public int onMessage(TalkBackMessage message) {
        // The lock stays held through the whole handler, so a timer tick cannot change the state
        // between the choice of handler and its work.
        synchronized (lock) {
            switch (state){
                case 0:
                    handleStandbyMessage(message);
                    break;
                case 3:
                    handleMonitorReplyWait(message);
                    break;
                case 4:
                    handlePickReplyWait(message);
                    break;
                case 2:
                    handleMonitoringMessage(message);
                    break;
                case 1:
                    handlePickWait(message);
                    break;
                case 5:
                    handleCallingMessage(message);
                    break;
                case 6:
                    handleHangUpReplyWait(message);
                    break;
            }
        }
        // The result is 0 whatever the message or state.
        return 0;
    }

    /**
     * Status codes from CloudCallControl. A successful connect is only logged, and codes other
     * than the three checked are ignored. A hang-up here waits for peer replies, and in standby it
     * does nothing.
     */
    @Override
    public void onCallStatus(int status) {
        synchronized (lock) {
            if (status == 2001) {
                LogUtils2.debug(logTag, "avchanel connect success!");
            } else if (status == 2000 || status == 2004) {
                LogUtils2.debug(logTag, "avchanel connect erro!");
                // A lost call (2000) or a failed dial (2004) ends the session.
                handUp(false, status == 2000 ? "HandUp Disconnected" : "HandUp Erro");
            }
        }
    }

    /**
     * The lock is not taken here; the dispatcher calls back into onMessage, which takes it.
     */
    @Override
    public void onTranslate(String msg) {
        LogUtils2.verbose(logTag, "Cloud recv:" + msg);
        cloudClient.dispatchMessage(msg);
    }

    /**
     * Only a successful login changes the stored ids; a failure leaves those from any earlier
     * success in place.
     */
    @Override
    public void onLoginState(int res, String errorMsg) {
        // The logged-in account ids are stored on the sender. Every later message uses them as the
        // local sender and app account, so sends before the first login use whatever those static
        // fields held.
        if (res == CloudServerManage.SERVER_LOGIN_SUCCESS) {
            LoginInfoBean bean = CloudServerManage.getInstance().getLoginInfoBean();
            CloudMessageSender.loginAccount = bean.getAccount();
            CloudMessageSender.loginUserId = bean.getUserId();
        }
    }
}
