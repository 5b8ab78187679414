/*
 * Builds the JSON messages this side sends over the cloud call channel: hang-up ask and reply,
 * monitor ask and reply, pick-up ask, call reply, unlock and random ask. Each send method follows
 * the same path. It puts sessionId, source, destination, an action string and a local timestamp
 * into a new JSONObject, then adds its own extra fields, logs the text and hands it with the
 * destination to the static CloudCallControl. That transport is shared by every method and must be
 * installed with setCloudInterface first; until then messages are built and logged but never sent.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallControl;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;

public class CloudMessageSender {

    /**
     * Null until setCloudInterface runs; every send method checks it and drops the message without
     * any signal when it is null. Being static, the last value set applies to all later sends from
     * any caller.
     */
    private static CloudCallControl cloudInterface;
    /**
     * Every outgoing payload is logged in full under this tag, except the unlock command's random
     * and key values.
     */
    private static final String logTag = "d";
    /**
     * Replaces the transport for all later sends; passing null stops sending again while building
     * and logging go on.
     */
    public static void setCloudInterface(CloudCallControl cloudInterface) {
        CloudMessageSender.cloudInterface = cloudInterface;
    }


    public static String loginAccount = "";
    public static String loginUserId = "";


    /**
     * dst fills the destination field in the payload and is also the address given to sendData;
     * info is added as a free-text field.
     */
    public static void sendHandUpAsk(String sessionId,
                                     String src,
                                     String dst,
                                     String info) {
        // A fresh SimpleDateFormat on each call keeps concurrent senders from sharing one, since
        // the class is not thread-safe; the pattern gives 24-hour local time to the second in the
        // JVM default time zone.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();

        try {
            // With org.json, putting a null value removes the key rather than storing JSON null,
            // so any null argument is simply left out of the payload.
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", dst);
            json.put("action", "handUpAsk");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
            json.put("info", info);
        } catch (JSONException e) {
            // The exception is only printed; the message is still sent with whatever keys were put
            // before the failure.
            e.printStackTrace();
        }

        String data = json.toString();
        LogUtils2.info(logTag, "cloudSendData:" + data);
        // With no transport, the message is dropped after logging and the caller cannot tell.
        if (cloudInterface != null) {
            cloudInterface.sendData( dst, data);
        }

    }


    /**
     * Answers a hang-up ask with action handUpReply, carrying result where sendHandUpAsk carries
     * info.
     */
    public static void sendHandUpReply(String sessionId,
                                       String src,
                                       String dst,
                                       String result) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", dst);
            json.put("action", "handUpReply");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        LogUtils2.info(logTag, "cloudSendData:" + data);
        if (cloudInterface != null) {
            cloudInterface.sendData(dst, data);
        }

    }


    public static void sendMonitorReply(String sessionId,
                                        String src,
                                        String dst,
                                        String result) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", dst);
            json.put("action", "monitorReply");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        LogUtils2.info(logTag, "cloudSendData:" + data);
        if (cloudInterface != null) {
            cloudInterface.sendData(dst, data);
        }

    }


    /**
     * Adds appAccount and roomNumber to the common fields under action monitorAsk.
     */
    public static void sendMonitorAsk(String sessionId,
                                      String src,
                                      String dst,
                                      String appAccount,
                                      String roomNumber) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", dst);
            json.put("action", "monitorAsk");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
            json.put("appAccount", appAccount);
            json.put("roomNumber", roomNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        LogUtils2.info(logTag, "cloudSendData:" + data);
        if (cloudInterface != null) {
            cloudInterface.sendData(dst, data);
        }

    }



    /**
     * Carries only the common fields, with no extra payload.
     */
    public static void sendPickAsk(String sessionId,
                                   String src,
                                   String dst) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", dst);
            json.put("action", "pickAsk");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        LogUtils2.info(logTag, "cloudSendData:" + data);
        if (cloudInterface != null) {
            cloudInterface.sendData(dst, data);
        }

    }


    /**
     * userMobile fills the destination field and is also the address passed to sendData, so the
     * reply goes straight to that value.
     */
    public static void sendCallReply(String sessionId,
                                     String src,
                                     String userMobile,
                                     String result,
                                     String appAccount) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", userMobile);
            json.put("action", "callReply");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
            json.put("appAccount", appAccount);
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        LogUtils2.info(logTag, "cloudSendData:" + data);
        if (cloudInterface != null) {
            cloudInterface.sendData(userMobile, data);
        }

    }


    /**
     * random and key are sent exactly as supplied; nothing here derives or checks them.
     */
    public static void sendUnlock(String sessionId,
                                  String src,
                                  String dst,
                                  String random,
                                  String key,
                                  String appAccount,
                                  String roomNumber) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", dst);
            json.put("action", "unlock");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
            json.put("roomNumber", roomNumber);
            json.put("appAccount", appAccount);
            json.put("random", random);
            json.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        // Unlike the other send methods, only the session id is logged for unlock, so no payload
        // field reaches the log.
        LogUtils2.info(logTag, "cloudSendData: unlock " + sessionId);
        if (cloudInterface != null) {
            cloudInterface.sendData(dst, data);
        }
    }


    /**
     * Common fields only; the method returns nothing, so any answer has to come back through
     * another path.
     */
    public static void sendRandomAsk(String sessionId,
                                     String src,
                                     String dst) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("source", src);
            json.put("destination", dst);
            json.put("action", "randomAsk");
            json.put("time", sd.format(new Date(System.currentTimeMillis())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();
        LogUtils2.info(logTag, "cloudSendData:" + data);
        if (cloudInterface != null) {
            cloudInterface.sendData(dst, data);
        }

    }


}
