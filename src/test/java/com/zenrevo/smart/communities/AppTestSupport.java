package com.zenrevo.smart.communities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;
import cn.com.oblenex.star.cloudtalk.general.timer.ExTimer;
import cn.com.oblenex.star.cloudtalk.general.timer.ExTimerManage;
import cn.com.oblenex.star.cloudtalk.general.utils.SharedPrefUtils;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.yzx.api.UCSCall;
import com.yzxtcp.UCSManager;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.zenrevo.smart.communities.activity.WelcomeActivity;
import com.zenrevo.smart.communities.bean.UserInfo;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.db.DBManager;
import com.zenrevo.smart.communities.db.UserInfoDBManager;
import com.zenrevo.smart.communities.presenter.TalkBackPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.CloudPlatformServer;

/**
 * What the app's tests share: a freshly seeded stand-in server, singletons cleared between tests
 * (Robolectric keeps static state from one test to the next), and waiting for the app's
 * background requests.
 */
public final class AppTestSupport {

    /**
     * The resident of the stand-in's seed data.
     */
    public static final String RESIDENT = "13800000001";

    /**
     * Kept in the System properties, which every sandbox of the JVM shares, while each sandbox
     * loads its own CloudPlatformServer.
     */
    private static final String STOP_STANDIN = "standin.stop";

    private AppTestSupport() {
    }

    /**
     * Call in @Before: a stand-in server seeded anew and no singleton left from an earlier test.
     */
    public static void freshApp() throws Exception {
        // Ended first, so no earlier timer or call listener runs while the singletons below are
        // cleared.
        endEarlierCalls();
        // Each Robolectric sandbox (one per graphics mode) has its own copy of the stand-in: stop
        // whichever copy holds the port.
        Runnable stopEarlier = (Runnable) System.getProperties().get(STOP_STANDIN);
        if (stopEarlier != null) {
            stopEarlier.run();
        }
        CloudPlatformServer.start();
        // This sandbox's stop is left for the next freshApp, whichever sandbox that runs in, so it
        // can free the port.
        System.getProperties().put(STOP_STANDIN, (Runnable) CloudPlatformServer::stop);
        // A new event bus: the old one's main-thread poster may wait for a message the looper
        // reset dropped, and its subscribers are earlier tests' objects.
        clear(EventBus.class, "defaultInstance");
        clear(TalkBackPresenter.class, "talkBackPresenter");
        clear(CloudServerManage.class, "instance");
        clear(ConfigManage.class, "configManage");
        clear(CloudTalkBack.class, "instance");
        clear(CloudTalkBackControl.class, "instance");
        clear(UserInfoDBManager.class, "mInstance");
        clear(DBManager.class, "helper");
        clear(DBManager.class, "cloudDb");
        clear(HouseManage.class, "houseManage");
        clear(CustomDialog.class, "progressDialog");
        SharedPrefUtils.prefs = null;
        // Runs after its singleton is cleared, so the config is built anew for this test's
        // application.
        ConfigManage.init(RuntimeEnvironment.getApplication());
    }

    /** Earlier tests' call managers stay registered with the call stand-in and their timers run on: end them. */
    @SuppressWarnings("unchecked")
    public static void endEarlierCalls() throws Exception {
        Field listeners = UCSCall.class.getDeclaredField("callStateListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        Field timers = ExTimerManage.class.getDeclaredField("timers");
        timers.setAccessible(true);
        // Iterates over a copy, because stopTimer takes each timer out of the list being walked.
        for (ExTimer timer : new ArrayList<>((List<ExTimer>) timers.get(null))) {
            ExTimerManage.stopTimer(timer.getName());
        }
        UCSManager.sentTransData.clear();
    }

    /**
     * Sets a static field to null; getDeclaredField finds only fields declared by that class
     * itself, not inherited ones.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The stand-in's data, changed in place for a reply its seed does not give. */
    public static JSONObject standin() throws Exception {
        // Returns the server's live object, so a change here alters its next replies.
        Field data = CloudPlatformServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(null);
    }

    /**
     * Starts the app as a returning resident does (consent given, user saved) and waits for the
     * main screen that WelcomeActivity's auto-login opens.
     */
    public static MainActivity startLoggedIn() throws Exception {
        Hawk.put("isAppFirst", true);
        UserInfo user = new UserInfo();
        user.setPhoneNo(RESIDENT);
        user.setToken("c2F2ZWQtdG9rZW4=");
        UserInfoDBManager.getInstance().insert(user);
        return next(launch(), MainActivity.class);
    }

    /**
     * Starts the launcher screen. Its auto-login runs on a thread started in onCreate, and the
     * stand-in on this machine can answer before onStart registers the screen for the answer (a
     * real server is far slower), so the login's lock is held until the screen has started.
     */
    public static WelcomeActivity launch() throws Exception {
        Field lock = CloudServerManage.class.getDeclaredField("lock");
        lock.setAccessible(true);
        // setup() runs create, start and resume while the lock is held, so the login thread's
        // answer cannot reach the screen before onStart.
        synchronized (lock.get(CloudServerManage.getInstance())) {
            return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        }
    }

    /**
     * Runs the main looper, its clock included, until the condition holds (at most 20 s).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checked once before the first sleep, so a condition already met returns at once; 400
        // rounds of 50 ms give the 20 s.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 400 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /**
     * Waits for the screen that the activity starts next and builds it, as the device would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        // The intent goes out through an array because the lambda can only capture effectively
        // final locals.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // On a wrong screen, the message names the class that was actually started.
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
