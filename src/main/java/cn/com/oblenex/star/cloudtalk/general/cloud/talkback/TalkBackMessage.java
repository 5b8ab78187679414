/*
 * Bean for one talk-back command. fastjson fills sessionId, source, action, result and random
 * through their setters, and each can be read back through its getter. The arg field holds an
 * org.json JSONObject, which comes from a different JSON library than fastjson, and is set only
 * through setArg.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONObject;

/**
 * One talk-back command received over the data channel.
 */
public class TalkBackMessage {
    private String sessionId;
    private String source;
    private String action;
    private String result;
    private String random;
    /**
     * The whole raw message, set by TalkBackDispatcher after parsing; fastjson leaves it alone.
     */
    private JSONObject arg;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    /**
     * The annotation sits on the setter, the only accessor of arg, and that is how fastjson finds
     * the property to skip.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setArg(JSONObject arg) {
        this.arg = arg;
    }
}
