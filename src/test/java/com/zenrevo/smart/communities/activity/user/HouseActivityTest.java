/*
 * Tests the "my houses" list screen and provides helpers that AddHouseActivityTest reuses.
 * openHouses follows the user page to HouseActivity and waits for its three rows, backTo replays
 * the list returning to the front, row renders one adapter row, and pull fakes a pull-to-refresh
 * drag. The tests check the row texts, a reload after the server's houses are deleted, and that a
 * failed reload leaves the list and HouseManage's houses as they were.
 */
package com.zenrevo.smart.communities.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.HouseManage;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.CloudPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class HouseActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    /** The user page's "my houses" row opens the list, as the app joins them. */
    static ActivityController<HouseActivity> openHouses() throws Exception {
        MainActivity main = AppTestSupport.startLoggedIn();
        main.findViewById(R.id.rb_user).performClick();
        // The user page's views appear after the tab switch, so the test waits for the main_house
        // row before clicking it.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.main_house) != null);
        main.findViewById(R.id.main_house).performClick();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda store the captured intent, because locals used in a
        // lambda must be effectively final.
        AppTestSupport.waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // A controller rather than a bare activity is returned so that backTo can drive its
        // lifecycle.
        ActivityController<HouseActivity> houses = Robolectric.buildActivity(HouseActivity.class, started[0]).setup();
        AppTestSupport.waitUntil(() -> list(houses.get()).getCount() == 3);
        return houses;
    }

    /** The list comes to the front again once the screen above it has finished. */
    static void backTo(ActivityController<HouseActivity> houses, int rows) throws Exception {
        Object shown = list(houses.get()).getAdapter();
        // Pause through resume is the sequence the list screen goes through when a screen above it
        // finishes.
        houses.pause().stop().restart().start().resume();
        // Requiring a new adapter object ensures the rows come from a fresh reload, not from the
        // old list that happens to have the same count.
        AppTestSupport.waitUntil(() -> list(houses.get()).getAdapter() != shown && list(houses.get()).getCount() == rows);
        assertEquals(rows, HouseManage.getInstance().getHouseList().size());
    }

    static ListView list(HouseActivity houses) {
        return (ListView) houses.findViewById(R.id.house_list_view);
    }

    static String row(HouseActivity houses, int position) {
        ListView list = list(houses);
        // Builds the row with no view to recycle and joins its text1 and text2 with " | ".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    static void pull(HouseActivity houses) {
        View view = houses.findViewById(R.id.house_pull_refresh_scrollview);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, move to y 400 and up is a 390-pixel downward drag, enough to trigger the
        // refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void myHousesListsTheHousesAndPullReloadsThem() throws Exception {
        HouseActivity houses = openHouses().get();
        assertEquals(houses.getString(R.string.machine_left_menu_house), ((TextView) houses.findViewById(R.id.menu_title)).getText().toString());
        assertEquals("Sunny Garden 1-1-101 | Approved", row(houses, 0));
        // Row 2 is the only house still waiting for approval.
        assertEquals("Sunny Garden 2-1-201 | Waiting for approval", row(houses, 2));

        AtomicInteger deleted = new AtomicInteger();
        for (String houseUserId : new String[]{"HU1", "HU2", "HU3"}) {
            // The counter rises on every callback, whatever the outcome, so the wait below ends
            // once all three deletions have been answered.
            CloudServerRequest.deleteHouse(houseUserId, (ok, ret) -> deleted.incrementAndGet());
        }
        AppTestSupport.waitUntil(() -> deleted.get() == 3);
        ShadowToast.reset();
        pull(houses);
        AppTestSupport.waitUntil(() -> list(houses).getCount() == 0);
        // After the deletions the reload returns no houses, the list empties, and
        // get_house_list_em is toasted.
        assertEquals(houses.getString(R.string.get_house_list_em), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedReplyShowsFailedAndKeepsTheApprovedHouses() throws Exception {
        HouseActivity houses = openHouses().get();
        // Only approved houses are joined by commas, so the waiting 2-1-201 is absent; the second
        // query narrows the result to building 1, unit 1.
        assertEquals("1-1-101,1-2-102", HouseManage.getInstance().querryHouseByCommunityName("Sunny Garden"));
        assertEquals("1-1-101", HouseManage.getInstance().querryHouseByCommunityName2("Sunny Garden", "1", "1"));

        CloudPlatformServer.stop();
        CloudPlatformServer.start();
        ShadowToast.reset();
        pull(houses);
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the server is stopped and started again, the reload reports get_house_list_fa.
        assertEquals(houses.getString(R.string.get_house_list_fa), ShadowToast.getTextOfLatestToast());
        // The failed reload keeps all three rows and HouseManage's approved houses unchanged.
        assertEquals(3, list(houses).getCount());
        assertEquals("1-1-101,1-2-102", HouseManage.getInstance().querryHouseByCommunityName("Sunny Garden"));
        list(houses).performItemClick(null, 2, 2);
        UpdateHouseActivity edit = AppTestSupport.next(houses, UpdateHouseActivity.class);
        // The row at position 2 still opens its edit screen with house 201.
        assertEquals("201", ((TextView) edit.findViewById(R.id.house_text)).getText().toString());
    }
}
