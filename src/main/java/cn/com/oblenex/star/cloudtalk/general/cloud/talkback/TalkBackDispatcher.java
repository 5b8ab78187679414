/*
 * Parses an incoming talkback JSON string into a TalkBackMessage and hands it to the single
 * registered listener of a lazily created singleton.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkBackDispatcher {

    private final String TAG = TalkBackDispatcher.class.getSimpleName();
    private static TalkBackDispatcher instance;
    private OnMessageListener listener = null;

    public interface OnMessageListener {
        int onMessage(TalkBackMessage message);
    }

    public static TalkBackDispatcher getInstance() {
        synchronized (TalkBackDispatcher.class) {
            if (instance == null)
                instance = new TalkBackDispatcher();
        }
        return instance;
    }

    private TalkBackDispatcher() {
    }

    public void setListener(OnMessageListener listener) {
        this.listener = listener;
    }

    public void dispatchMessage(String json){


        // Any JSONException or RuntimeException from either parse or from setArg ends dispatch
        // after printing the trace, so malformed text never reaches the listener. The message also
        // keeps the full org.json object as its arg.
        TalkBackMessage message = new TalkBackMessage();
        try {
            message = JSON.parseObject(json, TalkBackMessage.class);
            message.setArg(new JSONObject(json));
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            return;
        }


        if (listener == null)
            return;

        // The int returned by the listener is ignored.
        listener.onMessage(message);
    }
}
