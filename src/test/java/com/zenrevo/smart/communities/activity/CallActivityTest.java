/*
 * Drives CallActivity's monitor of a door station from the logged-in main screen. Each test reads
 * the messages the app sent by name (monitorAsk, pickAsk, randomAsk, unlock, handUpAsk), answers
 * them, and sets call states. It then checks icons, texts, toasts and countdowns, and that the
 * screen returns to MainActivity. setUp prepares calls before freshApp, and tearDown ends leftover
 * call listeners and timers so they cannot act in the next test. monitor and monitored are public
 * static so other tests can open a call the same way.
 */
package com.zenrevo.smart.communities.activity;

import static com.zenrevo.smart.communities.AppTestSupport.*;
import static cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.utils.UnlockCodeUtils;

import com.alibaba.fastjson.JSONObject;
import com.yzx.api.UCSCall;
import com.yzxtcp.UCSManager;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.utils.FileUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    @Before
    public void setUp() throws Exception {
        readyForCalls();
        freshApp();
    }

    @After
    public void tearDown() throws Exception {
        // A call's timers keep running after its test ends. endEarlierCalls stops every registered
        // timer and clears the call listeners and sent messages.
        endEarlierCalls();
    }

    @Test
    public void monitorADoorStationTalkAndHangUp() throws Exception {
        CallActivity call = monitor(startLoggedIn());
        JSONObject ask = sent("monitorAsk");
        // The first entry of the seeded device list is the station that is monitored.
        assertEquals("os1101", ask.getString("destination"));
        reply(ask, "monitorReply", "result", "ok");
        TextView countdown = call.findViewById(R.id.close_time);
        // Once the door agrees, the close countdown starts ticking; reaching "28" shows that it
        // runs.
        waitUntil(() -> "28".equals(countdown.getText().toString()));
        // Before talking, the mute button shows yunyinbi. Its first press sends pickAsk, and after
        // the reply and state 5 the icon becomes yuyin.
        assertEquals(R.drawable.yunyinbi, icon(call, R.id.phone_mute_img));

        call.findViewById(R.id.phone_mute).performClick();
        reply(sent("pickAsk"), "pickReply", "result", "ok");
        state(5);
        assertEquals(R.drawable.yuyin, icon(call, R.id.phone_mute_img));

        call.findViewById(R.id.phone_handup).performClick();
        // Hanging up returns to MainActivity straight away, before the door answers the handUpAsk.
        next(call, MainActivity.class);
        assertEquals(call.getString(R.string.hangup), ShadowToast.getTextOfLatestToast());
        reply(sent("handUpAsk"), "handUpReply", "result", "ok");
        state(0);
    }

    @Test
    public void aMonitorEndsWhenTheDoorIsBusyTheCallDropsOrTheDoorIsSilent() throws Exception {
        CallActivity call = monitor(startLoggedIn());
        // A "busy" result ends the monitor. The app itself sends a handUpAsk whose info is
        // "error".
        reply(sent("monitorAsk"), "monitorReply", "result", "busy");
        MainActivity main = next(call, MainActivity.class);
        assertEquals(call.getString(R.string.msg_device_busy), ShadowToast.getTextOfLatestToast());
        assertEquals("error", sent("handUpAsk").getString("info"));
        state(0);

        // Sent messages are cleared so that sent() sees only the next monitor's messages.
        UCSManager.sentTransData.clear();
        call = monitor(main);
        reply(sent("monitorAsk"), "monitorReply", "result", "ok");
        state(2);
        // Hanging up from the call library's side, after the door agreed, gives the connect_fail
        // toast.
        UCSCall.hangUp("");
        main = next(call, MainActivity.class);
        assertEquals(call.getString(R.string.connect_fail), ShadowToast.getTextOfLatestToast());
        reply(sent("handUpAsk"), "handUpReply", "result", "ok");
        state(0);

        UCSManager.sentTransData.clear();
        call = monitor(main);
        // Reporting state 6 without any monitorReply ends the monitor with the no_answer toast.
        state(6);
        next(call, MainActivity.class);
        assertEquals(call.getString(R.string.no_answer), ShadowToast.getTextOfLatestToast());
        assertEquals(3, count("monitorAsk"));
    }

    @Test
    public void openTheDoorDuringAMonitor() throws Exception {
        CallActivity call = monitored();
        TextView text = call.findViewById(R.id.customer_text);
        String failed = call.getString(R.string.unlock_failed);

        // no random code from the door: failed after 3 s
        call.findViewById(R.id.phone_unlock).performClick();
        // Without a randomReply, no unlock message is sent at all and the text shows
        // unlock_failed.
        patiently(() -> failed.equals(text.getText().toString()));
        assertEquals(1, count("randomAsk"));
        assertEquals(0, count("unlock"));

        // a random code, but the unlock is never answered: failed after 9 s
        text.setText("");
        unlock(call, "4711");
        JSONObject unlock = sent("unlock");
        assertEquals("4711", unlock.getString("random"));
        // The unlock carries both the random code from the door and its UnlockCodeUtils.encode
        // value as key.
        assertEquals(UnlockCodeUtils.encode("4711"), unlock.getString("key"));
        patiently(() -> failed.equals(text.getText().toString()));
        // An unanswered unlock is sent three times in total before the failure is shown.
        assertEquals(3, count("unlock"));

        unlock(call, "0815");
        // The fourth unlock is the first one of the new attempt. Answering it "ok" shows
        // unlock_success.
        patiently(() -> count("unlock") == 4);
        reply(sent("unlock"), "unlockReply", "result", "ok");
        waitUntil(() -> call.getString(R.string.unlock_success).equals(text.getText().toString()));
        TextView countdown = call.findViewById(R.id.close_time);
        // After a successful unlock, the close countdown comes down to 5 or less.
        waitUntil(() -> Integer.parseInt(countdown.getText().toString()) <= 5);
    }

    @Test
    public void muteScreenshotAndRecordInACall() throws Exception {
        CallActivity call = monitored();
        // The first press picks up the call. After that, each press toggles the mute icon between
        // yunyinbi and yuyin.
        call.findViewById(R.id.phone_mute).performClick();
        reply(sent("pickAsk"), "pickReply", "result", "ok");
        state(5);
        call.findViewById(R.id.phone_mute).performClick();
        assertEquals(R.drawable.yunyinbi, icon(call, R.id.phone_mute_img));
        call.findViewById(R.id.phone_mute).performClick();
        assertEquals(R.drawable.yuyin, icon(call, R.id.phone_mute_img));

        TextView text = call.findViewById(R.id.customer_text);
        call.findViewById(R.id.phone_screenshot).performClick();
        // A screenshot reports its folder and saves a file named photo_ followed by 14 digits and
        // ".jpg".
        assertEquals(call.getString(R.string.path_screen_shot) + "  /cloudtalk/photo", text.getText().toString());
        assertTrue(new File(FileUtils.getPhotoFilePath()).list()[0].matches("photo_\\d{14}\\.jpg"));

        call.findViewById(R.id.phone_video).performClick();
        assertEquals(R.drawable.luxiang, icon(call, R.id.phone_video_img));
        assertEquals(call.getString(R.string.is_videoing), text.getText().toString());
        TextView time = call.findViewById(R.id.customer_time);
        waitUntil(() -> time.getText().toString().startsWith(call.getString(R.string.time_of_video_recode2)));
        // While recording, a screenshot is refused with the is_videoing toast.
        call.findViewById(R.id.phone_screenshot).performClick();
        assertEquals(call.getString(R.string.is_videoing), ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.phone_video).performClick();
        assertEquals(R.drawable.luxiang_close, icon(call, R.id.phone_video_img));
        // A second press stops the recording and saves video_ followed by 14 digits and ".avi".
        assertEquals(call.getString(R.string.path_voide_recode) + " /cloudtalk/video", text.getText().toString());
        assertTrue(new File(FileUtils.getVideoFilePath()).list()[0].matches("video_\\d{14}\\.avi"));

        // the door hangs up while a recording runs: the recording and its timer end with the call
        call.findViewById(R.id.phone_video).performClick();
        // A handUpAsk with info "normal", sent in reply to the monitorAsk, is how the door hanging
        // up is simulated here.
        reply(sent("monitorAsk"), "handUpAsk", "info", "normal");
        next(call, MainActivity.class);
        assertEquals(call.getString(R.string.video_completion) + "," + call.getString(R.string.hangup), ShadowToast.getTextOfLatestToast());
        // Ending the call clears the call library's recordPath and the screen's videoTimer.
        assertNull(ReflectionHelpers.getStaticField(UCSCall.class, "recordPath"));
        assertNull(ReflectionHelpers.getField(call, "videoTimer"));
    }

    /** Taps the first door station of the device list: the monitor's call screen. */
    public static CallActivity monitor(MainActivity main) throws Exception {
        ListView list = main.findViewById(R.id.device_list_view);
        // The device list fills from the server after the screen opens. Clicking before it has
        // items would find no entry at position 0.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        return next(main, CallActivity.class);
    }

    /** A monitor the door station has agreed to. */
    public static CallActivity monitored() throws Exception {
        CallActivity call = monitor(startLoggedIn());
        // Answers the monitor with "ok" and sets state 2: the agreed monitor that the other tests
        // start from.
        reply(sent("monitorAsk"), "monitorReply", "result", "ok");
        state(2);
        return call;
    }

    private static void unlock(CallActivity call, String random) throws Exception {
        // The count is taken before the tap so the wait sees a new randomAsk, not one from an
        // earlier attempt.
        int asked = count("randomAsk");
        call.findViewById(R.id.phone_unlock).performClick();
        patiently(() -> count("randomAsk") > asked);
        reply(sent("randomAsk"), "randomReply", "random", random);
    }

    private static int icon(CallActivity call, int id) {
        // getCreatedFromResId gives the resource id the drawable came from, so icons can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) call.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
