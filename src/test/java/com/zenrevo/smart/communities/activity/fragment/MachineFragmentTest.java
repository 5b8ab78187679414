/*
 * Tests the device list on the main screen: loading, pull to refresh, the online filter, deletion,
 * binding from a scanned code, and opening a monitor call. setUp clears Config.authToken, logs in
 * with AppTestSupport.startLoggedIn and waits until three rows are listed, so every test starts
 * from that same list. rows() reads each row through the adapter, pull() sends a drag to the
 * scroll view, and scanned() hands a code back to the main screen as a capture result.
 * CloudPlatformServer is stopped, or its class lock is held, to make answers fail or arrive late.
 */
package com.zenrevo.smart.communities.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;

import com.google.zxing.client.android.Intents;
import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.CallActivity;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.zenrevo.smart.communities.activity.machine.MachineQrcodeActivity;
import com.zenrevo.smart.communities.push.net.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MachineFragmentTest {

    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        // Cleared so that the later wait on it shows the token was set during this login's start.
        Config.authToken = null;
        main = AppTestSupport.startLoggedIn();
        list = (ListView) main.findViewById(R.id.device_list_view);
        // The list fills only after the device request is answered, and every test relies on these
        // three rows.
        AppTestSupport.waitUntil(() -> rows().size() == 3);
    }

    @Test
    public void devicesAreListedAndPullingRefreshesThem() throws Exception {
        assertEquals(Arrays.asList("Door station 1-1 Online", "Door station 1-2 Offline", "Wall station Online"), rows());
        // the push auth of the main screen's start got its token from the stand-in
        AppTestSupport.waitUntil(() -> Config.authToken != null);

        // bound meanwhile from elsewhere: a pull shows it
        boolean[] bound = {false};
        // Binds D4 directly through CloudServerRequest, bypassing the screen, so only the pull
        // below can bring it into the list.
        CloudServerRequest.bindDevice("D4", (ok, ret) -> bound[0] = ok);
        AppTestSupport.waitUntil(() -> bound[0]);
        pull();
        AppTestSupport.waitUntil(() -> rows().size() == 4);
        assertEquals("Door station 2-1 Online", rows().get(3));
    }

    @Test
    public void noNetworkAndAFailedFetchGiveTheirMessages() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the pull is refused at once with msg_online_connect.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull();
        assertEquals(main.getString(R.string.msg_online_connect), ShadowToast.getTextOfLatestToast());

        // Restores the network but stops the server, so the fetch fails with
        // msg_api_get_device_err and the old three rows remain.
        shadowOf(cm).setActiveNetworkInfo(network);
        CloudPlatformServer.stop();
        pull();
        AppTestSupport.waitUntil(() -> main.getString(R.string.msg_api_get_device_err).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows().size());
    }

    @Test
    public void theOnlineFilterShowsOnlyOnlineDevices() throws Exception {
        // Opens the type popup and picks online. Only the two online rows remain, and the label
        // switches to machine_online.
        main.findViewById(R.id.click_machine_type).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.online_layout).performClick();
        AppTestSupport.waitUntil(() -> rows().size() == 2);
        assertEquals(Arrays.asList("Door station 1-1 Online", "Wall station Online"), rows());
        assertEquals(main.getString(R.string.machine_online), text(R.id.current_machine_type));

        main.findViewById(R.id.click_machine_type).performClick();
        View menu = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // Reopened, the menu shows the selection mark on the online entry rather than on all.
        // Choosing all brings back the three rows.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.all_selected).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.online_selectd).getVisibility());
        menu.findViewById(R.id.all_layout).performClick();
        AppTestSupport.waitUntil(() -> rows().size() == 3);
    }

    @Test
    public void aDeviceIsDeletedFromItsRow() throws Exception {
        // Builds the view for row 1 from the adapter and taps its delete button, which asks for
        // confirmation first.
        list.getAdapter().getView(1, null, list).findViewById(R.id.machine_del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msgbox_del_machine), shadowOf(confirm).getMessage().toString());
        // Confirming closes the dialog and removes the offline second device, leaving the other
        // two rows in order.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(confirm.isShowing());
        AppTestSupport.waitUntil(() -> rows().size() == 2);
        assertEquals(main.getString(R.string.machine_deldevice_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Door station 1-1 Online", "Wall station Online"), rows());
    }

    @Test
    public void aScannedDeviceCodeBindsTheDevice() throws Exception {
        // the scan entry is hidden, its listener still opens the capture screen
        assertEquals(View.INVISIBLE, main.findViewById(R.id.menu_add_button).getVisibility());
        // performClick runs the listener even though the view is invisible.
        main.findViewById(R.id.menu_add_button).performClick();
        MachineQrcodeActivity capture = AppTestSupport.next(main, MachineQrcodeActivity.class);
        assertEquals(main.getString(R.string.add_machine), ((TextView) capture.findViewById(R.id.menu_title)).getText().toString());
        // Saving state must record SAVED_ORIENTATION_LOCK.
        Bundle state = new Bundle();
        capture.onSaveInstanceState(state);
        assertTrue(state.containsKey("SAVED_ORIENTATION_LOCK"));

        // The result is delivered against the capture screen's own launch intent, and the bound D4
        // appears as a fourth row with a success toast.
        scanned(capture.getIntent(), "Cmd=DeviceBind;deviceId=D4");
        AppTestSupport.waitUntil(() -> rows().size() == 4);
        assertEquals(main.getString(R.string.machine_adddevice_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Door station 2-1 Online", rows().get(3));
    }

    @Test
    public void onlyAWellFormedDeviceBindCodeIsAccepted() throws Exception {
        main.findViewById(R.id.menu_add_button).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        // Each code must give msg_qrcode_invalid: a different command, no device part, and a
        // device part without a key. The code itself is the assertion message, so a failure names
        // it.
        for (String code : new String[]{"Cmd=HouseBind;deviceId=D4", "Cmd=DeviceBind", "Cmd=DeviceBind;D4"}) {
            ShadowToast.reset();
            scanned(scan, code);
            assertEquals(code, main.getString(R.string.msg_qrcode_invalid), ShadowToast.getTextOfLatestToast());
        }
        // the command is read without regard to case
        scanned(scan, "cmd=devicebind;id=D4");
        AppTestSupport.waitUntil(() -> rows().size() == 4);
    }

    @Test
    public void aDeviceRowCallsItsStationAddress() throws Exception {
        // Row 0, door station 1-1, gives an "OS" address, while row 2, the wall station, gives a
        // "GS" one.
        assertEquals("Sunny Garden:OS:1-1-1", callAddress(0));
        assertEquals("Sunny Garden:GS:1", callAddress(2));
    }

    @Test
    public void repliesThatComeAfterTheScreenIsGoneAreDropped() throws Exception {
        // A separate main screen that can be destroyed while replies are still due, apart from the
        // one setUp created.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        ListView rows = (ListView) left.get().findViewById(R.id.device_list_view);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        left.get().findViewById(R.id.menu_add_button).performClick();
        Intent scan = shadowOf(left.get()).getNextStartedActivity();
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler earlier = Thread.getDefaultUncaughtExceptionHandler();
        // An exception thrown on any other thread is stored instead of stopping the run, and the
        // earlier handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // the stand-in answers the detail, delete and bind requests once the screen is gone
            synchronized (CloudPlatformServer.class) {
                // Starts three requests in turn: a row tap for device detail, a confirmed delete,
                // and a scanned bind code.
                rows.performItemClick(null, 0, 0);
                rows.getAdapter().getView(1, null, rows).findViewById(R.id.machine_del).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(left.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "Cmd=DeviceBind;deviceId=D4"));
                // The screen is paused, stopped and destroyed before the lock is released, so
                // every answer arrives after it is gone.
                left.pause().stop().destroy();
            }
            // Allows a second for the late answers to be handled. Any crash they cause would be
            // stored in crash[0].
            Thread.sleep(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(earlier);
        }
        assertNull(crash[0]);
    }

    private String callAddress(int row) throws Exception {
        // A second passes first, as in LoginActivityTest.click, so this tap is not taken for a
        // double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(null, row, row);
        final Intent[] started = new Intent[1];
        // The started intent is taken as soon as it appears. It must be a monitor call to
        // CallActivity, and its DEST is returned.
        AppTestSupport.waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(CallActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("monitor", started[0].getStringExtra("TYPE"));
        return started[0].getStringExtra("DEST");
    }

    private void scanned(Intent scan, String code) {
        // Delivers the code as the scan result, then runs the main looper so its handling and any
        // toast finish before the caller checks.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags the device list down from its top, as a user pulls to refresh.
     */
    private void pull() {
        View view = main.findViewById(R.id.device_pull_refresh_scrollview);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then moves to 40 and to 400 before lifting: a drag of 390 pixels downward
        // from near the top.
        float[] ys = {10, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Each row as shown: the device's name and its state.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // While the adapter is still null, the loop does not run and an empty list is returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A new view is built for every row, with no convertView passed, so rows that are off
            // screen are read as well.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.machine_name)).getText() + " " + ((TextView) row.findViewById(R.id.machine_state)).getText());
        }
        return rows;
    }
}
