/*
 * Tests the records screen by driving it the way a user would. Each test logs in, opens the
 * records tab from MainActivity, clicks date pickers and tab buttons, and reads the rendered list
 * back as "device | type" strings. The helpers openRecords, pick, load, rows and text are static
 * so that UnlockRecordActivityTest can reuse them. Every call to rows also asserts that the row
 * times run strictly newest first, so each wait on rows checks that order as well. setUp calls
 * AppTestSupport.freshApp before each test.
 */
package com.zenrevo.smart.communities.activity.recode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RecodeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    /** The records tab of the main screen, with the rows of its first load. */
    static RecodeActivity openRecords() throws Exception {
        MainActivity main = AppTestSupport.startLoggedIn();
        main.findViewById(R.id.rb_recode).performClick();
        RecodeActivity records = AppTestSupport.next(main, RecodeActivity.class);
        // The first load arrives asynchronously, so the helper polls until at least one row is
        // drawn and callers always start from the default range's records.
        AppTestSupport.waitUntil(() -> rows(records).size() > 0);
        return records;
    }

    /**
     * Formats today plus offset days as yyyy-MM-dd, the form the start and end labels show; for
     * example, day(-6) is the default start of a seven-day range ending at day(0).
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Chooses today + offset in the date picker that the layout opens. */
    static void pick(RecodeActivity records, int layout, int offset) {
        records.findViewById(layout).performClick();
        // The layout click shows an AlertDialog whose view is the DatePicker, and getLatestDialog
        // returns the dialog just shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        ((DatePicker) shadowOf(dialog).getView()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted, so the label and the
        // chosen date are set before the caller reads or searches.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a tab (or searches) and waits for its rows. */
    static List<String> load(RecodeActivity records, int button, int count) throws Exception {
        records.findViewById(button).performClick();
        // Waits for an exact count, so a reply with more or fewer rows than expected makes
        // waitUntil time out instead of passing early.
        AppTestSupport.waitUntil(() -> rows(records).size() == count);
        return rows(records);
    }

    /** Each row as "device | type", checking the times run newest first. */
    static List<String> rows(RecodeActivity records) {
        LinearLayout list = (LinearLayout) records.findViewById(R.id.recode_list_layout);
        List<String> rows = new ArrayList<>();
        // This starting bound compares greater than any time string that begins with a digit below
        // 9, so the first row always passes the check.
        String newer = "9";
        for (int i = 0; i < list.getChildCount(); i++) {
            String time = text(list.getChildAt(i), R.id.recode_content_3);
            // String comparison must be strictly less, so two rows with equal times also fail, not
            // only rows out of order.
            assertTrue(time + " after " + newer, time.compareTo(newer) < 0);
            newer = time;
            rows.add(text(list.getChildAt(i), R.id.recode_content_1) + " | " + text(list.getChildAt(i), R.id.recode_content_2));
        }
        return rows;
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecordsTabListsTheLastSevenDaysOfCalls() throws Exception {
        RecodeActivity records = openRecords();
        // text needs a parent view, so the decor view is passed; the default range is today minus
        // six through today, seven days inclusive.
        assertEquals(day(-6), text(records.getWindow().getDecorView(), R.id.start_data));
        assertEquals(day(0), text(records.getWindow().getDecorView(), R.id.end_data));
        assertEquals(Arrays.asList("Door station 1-2-1 | Incoming (23s)", "Wall station 1 | Incoming",
                "Door station 1-1-1 | Outgoing (15s)"), rows(records));

        // With the server stopped, the alarm tab's request fails; the screen must toast
        // GET_RECODE_FAILED and leave the list empty.
        CloudPlatformServer.stop();
        records.findViewById(R.id.warn_layout).performClick();
        AppTestSupport.waitUntil(() -> records.getString(R.string.GET_RECODE_FAILED).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(records).size());
    }

    @Test
    public void eachTabAsksForThePickedRangeAndNamesItsTypes() throws Exception {
        RecodeActivity records = openRecords();
        // Moving the start to two days ago drops the oldest of the three calls, so the search
        // reloads the call tab with two rows.
        pick(records, R.id.start_data_layout, -2);
        assertEquals(day(-2), text(records.getWindow().getDecorView(), R.id.start_data));
        assertEquals(Arrays.asList("Door station 1-2-1 | Incoming (23s)", "Wall station 1 | Incoming"),
                load(records, R.id.recode_search_button, 2));
        // The alarm tab reuses the same picked range, and its type column joins a number and a
        // name, as in "1:Emergency".
        assertEquals(Arrays.asList("Sunny Garden 1-1-101 | 1:Emergency", "Sunny Garden 1-2-102 | 4:Door contact"),
                load(records, R.id.warn_layout, 2));

        pick(records, R.id.start_data_layout, -1);
        // Switching to the lock tab also changes the menu title and swaps the lock icon to its
        // pressed drawable, checked through the resource it was created from.
        assertEquals(Arrays.asList("Door station 1-2-1 | App", "Door station 1-1-1 | Call"), load(records, R.id.lock_layout, 2));
        assertEquals(records.getString(R.string.call_bottom_lock_recode), text(records.getWindow().getDecorView(), R.id.menu_title));
        ImageView lock = (ImageView) records.findViewById(R.id.recode_lock_img);
        assertEquals(R.drawable.unlock_icon_press, shadowOf(lock.getDrawable()).getCreatedFromResId());

        // an end before the start warns and leaves the list as it is
        pick(records, R.id.end_data_layout, -3);
        // The end is now three days ago, before the start of one day ago, so search only toasts
        // end_time_error and the two unlock rows stay.
        records.findViewById(R.id.recode_search_button).performClick();
        assertEquals(records.getString(R.string.end_time_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(records).size());
    }

    @Test
    public void onlyTheReplyToTheLastTabChosenIsDrawn() throws Exception {
        RecodeActivity records = openRecords();
        pick(records, R.id.start_data_layout, -1);
        // The two tabs are clicked back to back, so both requests are in flight at once and the
        // first reply could overwrite the second.
        records.findViewById(R.id.call_layout).performClick();
        records.findViewById(R.id.lock_layout).performClick();
        // both replies are in before either is drawn
        Thread.sleep(1000);
        List<String> unlocks = Arrays.asList("Door station 1-2-1 | App", "Door station 1-1-1 | Call");
        // Only the lock tab's two unlock rows may end up drawn; each poll also re-checks the time
        // order through rows.
        AppTestSupport.waitUntil(() -> unlocks.equals(rows(records)));
    }

    @Test
    public void anUnlockTypeBelowTheKnownOnesShowsNoType() throws Exception {
        // The fourth unlock log gets the type id "128" before the screen opens, so its row and
        // detail page show an empty type.
        AppTestSupport.standin().getJSONArray("unlockLogs").getJSONObject(3).put("unlockTypeId", "128");
        RecodeActivity records = openRecords();
        pick(records, R.id.start_data_layout, -1);
        assertEquals(Arrays.asList("Door station 1-2-1 | ", "Door station 1-1-1 | Call"), load(records, R.id.lock_layout, 2));

        ((LinearLayout) records.findViewById(R.id.recode_list_layout)).getChildAt(0).performClick();
        // next returns the UnlockRecordActivity that the row click started from records.
        View page = AppTestSupport.next(records, UnlockRecordActivity.class).getWindow().getDecorView();
        assertEquals("", text(page, R.id.tv_type));
    }
}
