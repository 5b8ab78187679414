/*
 * Exercises the incoming-call ring screen against door-station messages, using helpers statically
 * imported from CloudTalkBackTest and AppTestSupport. setUp calls readyForCalls before freshApp,
 * and tearDown calls endEarlierCalls, so each test begins with no call left over. A test logs in,
 * has a door station send callAsk, and picks up the RingActivity that the main screen started,
 * through ring. It then reads the app's outgoing messages with sent and answers them with reply
 * where the exchange needs it. The speaker monitor's private timer field is read by reflection to
 * see whether it is still set after the ring screen stops.
 */
package com.zenrevo.smart.communities.activity;

import static com.zenrevo.smart.communities.AppTestSupport.*;
import static cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.yzx.api.UCSCall;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.presenter.SpeakMonitor;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingActivityTest {

    @Before
    public void setUp() throws Exception {
        readyForCalls();
        freshApp();
    }

    @After
    public void tearDown() throws Exception {
        endEarlierCalls();
    }

    @Test
    public void answerADoorStationsCall() throws Exception {
        MainActivity main = startLoggedIn();
        door("s1", "os1101", "callAsk", "appAccount", "");
        ActivityController<RingActivity> ring = ring(main);
        // The app answers the door's callAsk with a callReply whose result is "ok". The ring
        // screen then shows the building name and the station name.
        assertEquals("ok", sent("callReply").getString("result"));
        assertEquals("Sunny Garden", ((TextView) ring.get().findViewById(R.id.buildingName)).getText().toString());
        assertEquals("Door station 1-1", ((TextView) ring.get().findViewById(R.id.phone_number)).getText().toString());

        // Answering sends pickAsk. Once the test replies "ok", the call screen opens as an
        // incoming call to the station's address.
        ring.get().findViewById(R.id.phone_call).performClick();
        reply(sent("pickAsk"), "pickReply", "result", "ok");
        CallActivity call = next(ring.get(), CallActivity.class);
        assertEquals("callin", call.getIntent().getStringExtra("TYPE"));
        assertEquals("Sunny Garden:OS:1-1-1", call.getIntent().getStringExtra("DEST"));
        assertFalse(UCSCall.isMicMute());
        state(5);
        // the call screen keeps the speaker monitor the ring screen started
        ring.pause().stop();
        assertNotNull(speakerMonitor());
    }

    @Test
    public void aRingEndsWhenRefusedHungUpByTheDoorOrUnanswered() throws Exception {
        MainActivity main = startLoggedIn();
        door("s1", "os1101", "callAsk", "appAccount", "");
        ActivityController<RingActivity> ring = ring(main);
        // Refusing returns to the main screen with the hangup toast and clears the speaker
        // monitor. The app also sends handUpAsk, which the test acknowledges.
        ring.get().findViewById(R.id.phone_refuse).performClick();
        main = next(ring.get(), MainActivity.class);
        assertEquals(main.getString(R.string.hangup), ShadowToast.getTextOfLatestToast());
        ring.pause().stop();
        assertNull(speakerMonitor());
        reply(sent("handUpAsk"), "handUpReply", "result", "ok");
        state(0);

        // A new session rings again, and this time the door hangs up itself. The app must
        // acknowledge with a handUpReply of "ok".
        door("s2", "os1101", "callAsk", "appAccount", "");
        ring = ring(main);
        door("s2", "os1101", "handUpAsk", "info", "normal");
        main = next(ring.get(), MainActivity.class);
        assertEquals(main.getString(R.string.hangup), ShadowToast.getTextOfLatestToast());
        assertEquals("ok", sent("handUpReply").getString("result"));
        state(0);

        // unanswered for 30 s; meanwhile a monitor is refused as busy
        door("s3", "os1101", "callAsk", "appAccount", "");
        ring = ring(main);
        door("s4", "gs0001", "monitorAsk", "roomNumber", "");
        assertEquals("busy", sent("monitorReply").getString("result"));
        state(6);
        next(ring.get(), MainActivity.class);
        assertEquals(main.getString(R.string.hangup), ShadowToast.getTextOfLatestToast());
        // When the ring goes unanswered, the app sends its own handUpAsk with info "normal".
        assertEquals("normal", sent("handUpAsk").getString("info"));
    }

    /** The ring screen the main screen opens for a door station's call. */
    private static ActivityController<RingActivity> ring(MainActivity main) throws Exception {
        // A one-element array lets the lambda keep the intent it finds. getNextStartedActivity
        // takes the intent off Robolectric's queue, so it is stored the moment it is non-null.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(RingActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric does not start the activity by itself, so the ring screen is built from that
        // intent and set up here. The controller is returned so tests can pause and stop it.
        return Robolectric.buildActivity(RingActivity.class, started[0]).setup();
    }

    private static Object speakerMonitor() throws Exception {
        // Reads the private monitorHeadsetTimer of the SpeakMonitor singleton. The tests take null
        // as the monitor having stopped and non-null as it still running.
        Field timer = SpeakMonitor.class.getDeclaredField("monitorHeadsetTimer");
        timer.setAccessible(true);
        return timer.get(SpeakMonitor.getInstance());
    }
}
