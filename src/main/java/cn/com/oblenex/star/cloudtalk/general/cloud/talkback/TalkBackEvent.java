/*
 * Wraps a talkback event in an org.json JSONObject so it can travel between Android components as
 * a Parcelable. It also defines string constants for event types, count events, hang-up reasons
 * and new-call events. Parcelling writes the object as JSON text, and CREATOR reads that text back
 * through the String constructor. The receiver therefore gets a freshly parsed object with the
 * same content, not the sender's instance.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TalkBackEvent是app内音视频通话Event
 */

public class TalkBackEvent implements Parcelable {

    //TalkBackEvent Type
    public final static String RING_EVENT = "RINGING";//app对讲-第三方to铃声状态
    public final static String TALKING_EVENT = "TALKING";//app对讲-第三方to通话状态
    public final static String HAND_UP_EVENT = "HAND_UP";//app对讲-第三方to挂断
    public final static String UNLOCK_EVENT = "UNLOCK";//app对讲-第三方to开锁
    public final static String MONITOR_EVENT = "MONITOR";//app对讲-第三方to远程监视
    public final static String CALL_IN_EVENT = "CALL_IN";//app对讲-第三方to呼入
    public final static String USER_HANDUP_EVENT = "USER_HAND_UP";//app对讲-用户主动to挂断
    /**
     * Unlike USER_HAND_UP and USER_UNLOCK, this value keeps the _EVENT suffix, so any match must
     * use this exact text.
     */
    public final static String USER_PICK_EVENT = "USER_PICK_EVENT";//app对讲-用户主动to接听
    public final static String USER_UNLOCK_EVENT = "USER_UNLOCK";//app对讲-用户主动to开锁
    public final static String USER_TALKBACK_ENABLE_EVENT = "USER_TALKBACK_ENABLE";//app对讲-用户状态to对讲开通
    public final static String EVENT_TYPE = "EVENT_TYPE";

    //计数事件
    public final static String MONITOR_COUNT_EVENT = "MONITOR_COUNT";
    public final static String TALK_COUNT_EVENT = "TALK_COUNT";
    public final static String RING_COUNT_EVENT = "RING_COUNT";

    //挂断枚举
    public final static String HANDUP_NO_ANSWER = "HandUp No Answer";
    public final static String HANDUP_NO_USER = "HandUp No User";
    public final static String HANDUP_BUSY = "HandUp Busy";
    public final static String HANDUP_DISCONNECTED = "HandUp Disconnected";
    public final static String HANDUP_TIMEOUT = "HandUp TimeOut";
    public final static String HANDUP_TRANSFER = "HandUp Transfer";
    public final static String HANDUP_CHANGE_TO_NEW_CALL = "HandUp Change To New Call";
    public final static String HANDUP_MONITOR_POLL = "HandUp Monitor Poll";
    public final static String HANDUP_ALL = "HandUp All";
    public final static String HANDUP_TURN = "HandUp Turn";
    public final static String HANDUP_NORMAL = "HandUp Normal";
    public final static String HANDUP_ERRO = "HandUp Erro";
    public final static String HANDUP_INTERRUPT = "HandUp Interrupt";

    //新呼入

    public final static String NEW_CALL_IN_EVENT = "NEW_CALL_IN";
    public final static String NEW_CALL_HANDUP_EVENT = "NEW_CALL_HANDUP";//主动挂断新呼叫
    public final static String USER_NEWCALL_EVENT = "USER_NEWCALL_EVENT";
    public final static String USER_MONITOR_EVENT = "USER_MONITOR_EVENT";


    public static final String EVENT_MODULE_NAME = "EVENT_MODULE_NAME";//各个module推送的事件


    private JSONObject message;

    /**
     * Invalid JSON is only printed and leaves message null; CREATOR uses this constructor to
     * rebuild an event from its parcelled text.
     */
    protected TalkBackEvent(String json) {
        try {
            this.message = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public org.json.JSONObject getMessage() {
        return message;
    }

    public void setMessage(org.json.JSONObject message) {
        this.message = message;
    }

    /**
     * Keeps a reference to the given object, so later changes to it show up in the event.
     */
    public TalkBackEvent(org.json.JSONObject message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The event is written as one string, so message must be non-null here.
        dest.writeString(message.toString());
    }

    /**
     * The raw Creator type makes the interface methods return Object; readFromParcel and
     * createArray give the typed results.
     */
    public static final Creator<TalkBackEvent> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public TalkBackEvent readFromParcel(Parcel parcel) {
            String json = parcel.readString();
            // Reads back the single string written by writeToParcel.
            return new TalkBackEvent(json);
        }

        public TalkBackEvent[] createArray(int size) {
            return new TalkBackEvent[size];
        }
    };

}
