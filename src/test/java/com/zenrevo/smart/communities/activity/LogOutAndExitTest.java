/*
 * Covers leaving the app. Logging out through the user tab and a confirm dialog opens
 * LoginOrRegisterActivity, finishes the main screen and sets the log-in state to SERVER_UNLOGIN.
 * After that, a new start goes to the landing screen instead of auto-login. Pressing back twice
 * finishes the main screen. A landing screen taken through its whole lifecycle is no longer held
 * in MainApplication's activityList.
 */
package com.zenrevo.smart.communities.activity;

import static com.zenrevo.smart.communities.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogOutAndExitTest {

    @Before
    public void setUp() throws Exception {
        new LoginActivityTest().setUp();
    }

    @Test
    public void loggingOutOpensTheLandingScreenAndTheNextStartAsksToLogIn() throws Exception {
        MainActivity main = AppTestSupport.startLoggedIn();
        click(main, R.id.rb_user);
        click(main, R.id.menu_cancel_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.is_sign_out), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.next(main, LoginOrRegisterActivity.class);
        // The main screen is finishing, not just covered by the landing screen.
        assertTrue(main.isFinishing());
        assertEquals(CloudServerManage.SERVER_UNLOGIN, CloudServerManage.getInstance().getLogInState());

        // freshApp resets the singletons and the server. WelcomeActivity opening the landing
        // screen shows that the logout left no saved login to resume.
        AppTestSupport.freshApp();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppTestSupport.next(welcome, LoginOrRegisterActivity.class);
    }

    @Test
    public void backTwiceOnTheMainScreenExits() throws Exception {
        MainActivity main = AppTestSupport.startLoggedIn();
        main.onBackPressed();
        // The first back press only shows click_one_more_exit; the main screen keeps running.
        assertEquals(main.getString(R.string.click_one_more_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        ActivityController<LoginOrRegisterActivity> landing = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup();
        // Runs the landing screen through pause, stop, restart and back to destroy. Once
        // destroyed, it must not stay in activityList.
        landing.pause().stop().restart().start().resume().pause().stop().destroy();
        Field exitList = MainApplication.class.getDeclaredField("activityList");
        exitList.setAccessible(true);
        assertFalse(((List<?>) exitList.get(null)).contains(landing.get()));
    }
}
