/*
 * Feeds push events straight into a CloudIntentService built by Robolectric and checks which
 * screen each event starts. Before each test the statically imported helpers readyForCalls and
 * then freshApp run, and endEarlierCalls runs after it. The payloads login and video are checked
 * in turn: login opens the login screen with a logout extra; video opens the welcome screen, or
 * the main screen while the app looks as if it is in the background. A call notification clicked
 * during a call is checked to send a handUpAsk and then to ring for the new caller.
 */
package com.zenrevo.smart.communities.presenter;

import static com.zenrevo.smart.communities.AppTestSupport.*;
import static cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.CallActivity;
import com.zenrevo.smart.communities.activity.CallActivityTest;
import com.zenrevo.smart.communities.activity.LoginActivity;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.zenrevo.smart.communities.activity.RingActivity;
import com.zenrevo.smart.communities.activity.WelcomeActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudIntentServiceTest {

    private CloudIntentService service;

    @Before
    public void setUp() throws Exception {
        readyForCalls();
        freshApp();
        // Only create() is run on the service; each test then calls its callbacks directly.
        service = Robolectric.buildService(CloudIntentService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        // As an @After method, endEarlierCalls runs after every test, including one that fails.
        endEarlierCalls();
    }

    @Test
    public void loginAndVideoPushesOpenTheirScreens() throws Exception {
        startLoggedIn();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Cleared so that getNextStartedActivity returns the screens started by the pushes, not
        // those startLoggedIn opened.
        app.clearNextStartedActivities();
        service.onReceiveMessageData(service, new GTTransmitMessage("login".getBytes()));
        Intent login = app.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The logout extra is read as the string "1".
        assertEquals("1", login.getStringExtra("logout"));

        // started from the service, which a device allows only in a task of its own
        service.onReceiveMessageData(service, new GTTransmitMessage("video".getBytes()));
        assertEquals(WelcomeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // the app's task is there but none of its screens is started: in the background
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(service, MainActivity.class);
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        // activityCount is a private static field of MainApplication, so it is read and set to 0
        // by reflection and put back in finally, so later tests see the real count even if the
        // call throws.
        Field started = MainApplication.class.getDeclaredField("activityCount");
        started.setAccessible(true);
        Object count = started.get(null);
        started.set(null, 0);
        try {
            service.onReceiveMessageData(service, new GTTransmitMessage("video".getBytes()));
        } finally {
            started.set(null, count);
        }
        // With the task present and the count at 0, the video push starts MainActivity instead of
        // WelcomeActivity.
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationClickedDuringACallSwitchesToTheNewCall() throws Exception {
        CallActivity call = CallActivityTest.monitored();
        // The last argument, Door station 2-1, is the text checked later on the ring screen.
        service.onNotificationMessageClicked(service, new GTNotificationMessage("app", "t1", "m1",
                service.getPackageName(), "cid", "Call", "Door station 2-1"));
        MainActivity main = next(call, MainActivity.class);
        assertEquals(call.getString(R.string.change_to_newcall), ShadowToast.getTextOfLatestToast());
        // The call already in progress is ended by a handUpAsk whose info is error.
        assertEquals("error", sent("handUpAsk").getString("info"));
        state(0);

        door("s2", "os2101", "callAsk", "appAccount", "");
        RingActivity ring = next(main, RingActivity.class);
        // The RingActivity started by the door's callAsk shows the title from the clicked
        // notification.
        assertEquals("Door station 2-1", ((TextView) ring.findViewById(R.id.phone_number)).getText().toString());
    }
}
