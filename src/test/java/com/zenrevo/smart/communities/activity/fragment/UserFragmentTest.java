/*
 * Checks the user tab of the main screen and the pages it opens. The first test switches tabs,
 * follows the help and about entries and then the about page's own links. The second starts the
 * main screen with an "index" extra and checks which fragment is shown. Before each click, tap
 * waits one second so the screens' double-tap guard lets it through.
 */
package com.zenrevo.smart.communities.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.BuildConfig;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.zenrevo.smart.communities.activity.user.AboutActivity;
import com.zenrevo.smart.communities.activity.user.HelpActivity;
import com.zenrevo.smart.communities.activity.user.InformationActivity;
import com.zenrevo.smart.communities.activity.user.StatementActivity;
import com.zenrevo.smart.communities.activity.user.SuggestActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void theUserPageShowsTheAccountHelpAndAbout() throws Exception {
        MainActivity main = AppTestSupport.startLoggedIn();
        // the unlock tab's popup goes away when another tab is chosen
        main.findViewById(R.id.rb_unlock).performClick();
        PopupWindow unlock = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(unlock.isShowing());
        // Choosing the user tab closes the unlock popup once the looper has run, and the page
        // shows the logged-in number.
        main.findViewById(R.id.rb_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unlock.isShowing());
        assertEquals(AppTestSupport.RESIDENT, text(main, R.id.main_menu_phone));

        main.findViewById(R.id.left_menu_help).performClick();
        HelpActivity help = AppTestSupport.next(main, HelpActivity.class);
        help.findViewById(R.id.help_layout).performClick();
        // A tap anywhere on the help layout finishes the help screen.
        assertTrue(help.isFinishing());

        main.findViewById(R.id.left_menu_about).performClick();
        AboutActivity about = AppTestSupport.next(main, AboutActivity.class);
        // The version line is the "version" string, a space, and then BuildConfig.VERSION_NAME.
        assertEquals(about.getString(R.string.version) + " " + BuildConfig.VERSION_NAME, text(about, R.id.about_version));
        // The about page stays open, so each link is tapped from the same activity. tap returns
        // that activity for next() to check which screen it started.
        StatementActivity statement = AppTestSupport.next(tap(about, R.id.about_statement), StatementActivity.class);
        assertEquals(about.getString(R.string.machine_left_menu_statement), text(statement, R.id.menu_title));
        AppTestSupport.next(tap(about, R.id.about_information), InformationActivity.class);
        AppTestSupport.next(tap(about, R.id.about_suggest), SuggestActivity.class);
    }

    @Test
    public void theUserPageAskedForAtStartHasItsTabChecked() throws Exception {
        // A second main screen is started with index 3, which must check the user tab at start.
        Intent user = new Intent(AppTestSupport.startLoggedIn(), MainActivity.class).putExtra("index", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, user).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_user)).isChecked());
        // Fragments are looked up by tag. The user fragment is shown until the machine tab is
        // picked, which hides it and shows machineFragment.
        assertFalse(main.getFragmentManager().findFragmentByTag("userFragment").isHidden());

        main.findViewById(R.id.rb_machine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentByTag("userFragment").isHidden());
        assertFalse(main.getFragmentManager().findFragmentByTag("machineFragment").isHidden());
    }

    private static Activity tap(Activity activity, int id) {
        // Waits one second like LoginActivityTest.click but does not clear toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
