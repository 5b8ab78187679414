/*
 * Tests that act as door stations: messages are injected through UCSManager.receiveTransData, the
 * app's answers are read back from UCSManager.sentTransData, and posted TalkBackEvents are
 * collected by EVENT_TYPE. Every check polls until the message, event or state appears, since
 * answers arrive asynchronously and some steps wait on real-time timeouts. Sent messages are
 * parsed with fastjson, events carry org.json objects.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import static com.zenrevo.smart.communities.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.com.oblenex.star.cloudtalk.CloudTalk_Sdk;
import cn.com.oblenex.star.cloudtalk.general.timer.ExTimerManage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yzxtcp.UCSManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The talk-back state machine, the test playing the door station; its helpers serve the call screens' tests. */
@RunWith(RobolectricTestRunner.class)
public class CloudTalkBackTest {

    /**
     * Name of the count-down timer in ExTimerManage: it must exist while talking and be gone after
     * the hang-up.
     */
    private static final String COUNT_DOWN = "Cloud_TalkBack_CountDown";

    /**
     * Keyed by event type, so a later event of a type replaces the earlier one; concurrent because
     * EventBus delivers on the posting thread.
     */
    private final Map<String, org.json.JSONObject> events = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        readyForCalls();
        freshApp();
        startLoggedIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering first keeps events caused by ending earlier calls out of this instance's
        // map.
        EventBus.getDefault().unregister(this);
        endEarlierCalls();
    }

    @Subscribe
    public void onEvent(TalkBackEvent event) {
        events.put(event.getMessage().optString("EVENT_TYPE"), event.getMessage());
    }

    @Test
    public void answersWhileMonitoringTalkingAndStandingBy() throws Exception {
        CloudTalk_Sdk.monitor(new CloudRemoteInfo("Sunny Garden:OS:1-1-1", "os1101"));
        JSONObject ask = sent("monitorAsk");
        door("other", "os1101", "monitorReply", "result", "busy");
        // A busy reply carrying another session comes first; the monitor still reaches state 2
        // once its own session answers ok.
        reply(ask, "monitorReply", "result", "ok");
        state(2);
        // A hang-up for the monitored session sent from gs0001, not from the monitored os1101; no
        // handUpReply is sent for it.
        door(ask.getString("sessionId"), "gs0001", "handUpAsk", "info", "normal");
        // a door station's call interrupts the monitor
        door("s2", "gs0001", "callAsk", "appAccount", "");
        state(1);
        assertEquals(0, count("handUpReply"));
        assertEquals("HandUp Interrupt", event("HAND_UP").optString("TYPE"));
        assertEquals("error", sent("handUpAsk").getString("info"));
        assertEquals("ok", sent("callReply").getString("result"));

        // Picking up sends pickAsk; its ok reply moves the call to state 5 and starts the
        // count-down.
        CloudTalk_Sdk.pick();
        reply(sent("pickAsk"), "pickReply", "result", "ok");
        state(5);
        assertNotNull(ExTimerManage.findTimer(COUNT_DOWN));
        door("s3", "os1101", "monitorAsk", "roomNumber", "");
        assertEquals("busy", sent("monitorReply").getString("result"));
        // A hang-up for s3 leaves the call running; only s2's ends it, which the single
        // handUpReply proves.
        door("s3", "gs0001", "handUpAsk", "info", "normal");
        door("s2", "gs0001", "handUpAsk", "info", "normal");
        state(0);
        assertEquals(1, count("handUpReply"));
        assertEquals("HandUp Normal", event("HAND_UP").optString("TYPE"));
        assertNull(ExTimerManage.findTimer(COUNT_DOWN));

        // standing by, a late monitor reply of the ended session is hung up
        UCSManager.sentTransData.clear();
        door("s2", "gs0001", "monitorReply", "result", "ok");
        assertEquals("normal", sent("handUpAsk").getString("info"));
    }

    @Test
    public void failedDialAndSilentDoorTimeOut() throws Exception {
        CloudTalk_Sdk.monitor(new CloudRemoteInfo("Sunny Garden:OS:1-1-1", "os1101"));
        reply(sent("monitorAsk"), "monitorReply", "result", "ok");
        state(2);
        // Call status 2004 while monitoring ends it with an error event; the app sends handUpAsk
        // and reaches state 0 once that is answered.
        CloudTalkBack.getInstance().onCallStatus(2004);
        assertEquals("HandUp Erro", event("HAND_UP").optString("TYPE"));
        reply(sent("handUpAsk"), "handUpReply", "result", "ok");
        state(0);

        // no pick reply: no answer after 9 s, then no hang-up reply: standby 9 s later
        UCSManager.sentTransData.clear();
        door("s4", "os1101", "callAsk", "appAccount", "");
        state(1);
        CloudTalk_Sdk.pick();
        state(6);
        assertEquals("HandUp No Answer", event("HAND_UP").optString("TYPE"));
        assertEquals(3, count("pickAsk"));
        state(0);
        assertEquals(4, count("handUpAsk"));
    }

    @Test
    public void anIncomingCallerIsNamedFromItsDevice() throws Exception {
        // Each row: station id, expected DEST, expected PRODUCTNAME; an unknown station gives
        // empty text for both.
        String[][] callers = {{"os1101", "Sunny Garden:OS:1-1-1", "Door station 1-1"}, {"gs0001", "Sunny Garden:GS:1", "Wall station"},
                {"nobody", "", ""}};
        // text that is no message is dropped
        UCSManager.receiveTransData("gs0001", "");
        UCSManager.receiveTransData("gs0001", "not json");
        for (String[] caller : callers) {
            // Each caller gets its own session and is hung up, back at state 0, before the next
            // call starts.
            door("call-" + caller[0], caller[0], "callAsk", "appAccount", "");
            org.json.JSONObject callIn = event("CALL_IN");
            assertEquals(caller[1], callIn.optString("DEST"));
            assertEquals(caller[2], callIn.optString("PRODUCTNAME"));
            door("call-" + caller[0], caller[0], "handUpAsk", "info", "normal");
            state(0);
        }
    }

    /** The last event of this type since the last read, once there is one. */
    private org.json.JSONObject event(String type) throws Exception {
        waitUntil(() -> events.containsKey(type));
        // Removing the entry makes the next read of that type wait for a new event.
        return events.remove(type);
    }

    public static void state(int state) throws Exception {
        patiently(() -> CloudTalkBack.getInstance().getState() == state);
    }

    /** waitUntil four times as long: the code's own timeouts run in real time. */
    public static void patiently(BooleanSupplier condition) throws Exception {
        // Up to three waits whose timeout errors are swallowed, then a last one that fails the
        // test; a met condition skips the rest.
        for (int i = 0; i < 3 && !condition.getAsBoolean(); i++) {
            try {
                waitUntil(condition);
            } catch (AssertionError e) {
                // wait on
            }
        }
        waitUntil(condition);
    }

    /** The last message the app has sent with this action, once there is one. */
    public static JSONObject sent(String action) throws Exception {
        waitUntil(() -> count(action) > 0);
        List<JSONObject> found = messages(action);
        return found.get(found.size() - 1);
    }

    public static int count(String action) {
        return messages(action).size();
    }

    private static List<JSONObject> messages(String action) {
        List<JSONObject> found = new ArrayList<>();
        // The log is copied before iterating, so messages the app adds meanwhile cannot break the
        // loop; element 1 holds the message text.
        for (String[] m : new ArrayList<>(UCSManager.sentTransData)) {
            JSONObject json = JSON.parseObject(m[1]);
            if (action.equals(json.getString("action"))) {
                found.add(json);
            }
        }
        return found;
    }

    /** A door station sends the app a message of the session. */
    public static void door(String session, String station, String action, String key, String value) {
        // The message carries the session, the station as source, the resident as destination, the
        // action and one extra field.
        JSONObject m = new JSONObject().fluentPut("sessionId", session).fluentPut("source", station)
                .fluentPut("destination", RESIDENT).fluentPut("action", action).fluentPut(key, value);
        UCSManager.receiveTransData(station, m.toString());
    }

    /** The door station the app's message went to answers it. */
    public static void reply(JSONObject to, String action, String key, String value) {
        // The reply keeps the app message's session and comes from the station it was sent to,
        // e.g. a monitorAsk to os1101 is answered from os1101.
        door(to.getString("sessionId"), to.getString("destination"), action, key, value);
    }

    /** The device has a ringtone and the call screens their permissions. */
    public static void readyForCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // The default ringtone gets a 1000 ms media entry so ShadowMediaPlayer can play it, and
        // the permissions the call screens check are granted.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
