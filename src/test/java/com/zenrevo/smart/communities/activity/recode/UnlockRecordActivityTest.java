/*
 * Opens an unlock row from the records screen, reusing RecodeActivityTest's helpers, and checks
 * the detail page. The device, number, type, result and time must match the row, and a picture
 * list and a video player then load asynchronously. A tap on the video thumbnail must point the
 * player at the unlock video on CloudPlatformServer's port. A second row click checks the newest
 * record, a failed app unlock.
 */
package com.zenrevo.smart.communities.activity.recode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView;
import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UnlockRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void anUnlockRowOpensItsRecordWithPicturesAndVideo() throws Exception {
        RecodeActivity records = RecodeActivityTest.openRecords();
        RecodeActivityTest.pick(records, R.id.start_data_layout, -1);
        RecodeActivityTest.load(records, R.id.lock_layout, 2);
        LinearLayout list = (LinearLayout) records.findViewById(R.id.recode_list_layout);

        // Rows are newest first, so child 1 is the older "Door station 1-1-1 | Call" unlock.
        list.getChildAt(1).performClick();
        UnlockRecordActivity record = AppTestSupport.next(records, UnlockRecordActivity.class);
        View page = record.getWindow().getDecorView();
        assertEquals("Door station 1-1-1 | 1 | Call | Yes", RecodeActivityTest.text(page, R.id.tv_device) + " | "
                + RecodeActivityTest.text(page, R.id.tv_no) + " | " + RecodeActivityTest.text(page, R.id.tv_type) + " | " + RecodeActivityTest.text(page, R.id.tv_result));
        // The page's time must equal the very text the list row showed for this record.
        assertEquals(RecodeActivityTest.text(list.getChildAt(1), R.id.recode_content_3), RecodeActivityTest.text(page, R.id.tv_time));

        ListView pictures = (ListView) record.findViewById(R.id.listView);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) record.findViewById(R.id.videoplayer);
        // The picture list and the video player appear only after their data arrives, so both are
        // polled together and exactly one picture item is expected.
        AppTestSupport.waitUntil(() -> pictures.getChildCount() == 1 && player.getVisibility() == View.VISIBLE);
        TNinePlaceGridView grid = (TNinePlaceGridView) pictures.getChildAt(0).findViewById(R.id.ninePlaceGridView);
        assertEquals(1, grid.getChildCount());
        // The grid's single image gets its drawable asynchronously, so the test waits until it is
        // set.
        AppTestSupport.waitUntil(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        // Tapping the thumbnail starts playback, and the player's first child, cast to VideoView,
        // must hold the file URL on the local server's port.
        player.thumbImageView.performClick();
        assertEquals("http://127.0.0.1:" + CloudPlatformServer.PORT + "/platform/file/unlock.mp4",
                shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());

        // the newest record: an app unlock that failed
        list.getChildAt(0).performClick();
        // records is still the screen that starts the detail page, so next returns the page just
        // opened for row 0.
        page = AppTestSupport.next(records, UnlockRecordActivity.class).getWindow().getDecorView();
        assertEquals("App | No", RecodeActivityTest.text(page, R.id.tv_type) + " | " + RecodeActivityTest.text(page, R.id.tv_result));
    }
}
