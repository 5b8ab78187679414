/*
 * Drives the feedback flow from start to finish under Robolectric. A logged-in MainActivity
 * switches to the user tab, then opens About, then the suggest screen, where a typed message is
 * submitted. The test passes once the success toast has appeared and the input box has been
 * emptied.
 */
package com.zenrevo.smart.communities.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void feedbackIsSentAboutTheUsersHouse() throws Exception {
        MainActivity main = AppTestSupport.startLoggedIn();
        main.findViewById(R.id.rb_user).performClick();
        // Drains the tasks that the radio-button click posted to the main looper before the About
        // entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.left_menu_about).performClick();
        AboutActivity about = AppTestSupport.next(main, AboutActivity.class);
        about.findViewById(R.id.about_suggest).performClick();
        SuggestActivity suggest = AppTestSupport.next(about, SuggestActivity.class);
        EditText text = (EditText) suggest.findViewById(R.id.et_add);

        // the stand-in takes it only about one of the resident's houses
        text.setText("The lift in building 1 is slow");
        suggest.findViewById(R.id.bt_add).performClick();
        // Waits through AppTestSupport.waitUntil until the newest toast shows the success string,
        // instead of asserting right after the click.
        AppTestSupport.waitUntil(() -> suggest.getString(R.string.sum_suggest_success).equals(ShadowToast.getTextOfLatestToast()));
        // An empty box shows that the screen cleared the text after a successful send.
        assertEquals("", text.getText().toString());
    }
}
