/*
 * Covers the password reset screen that is reached from the login screen. A code is requested by
 * phone or, after tv_forget_type is toggled, by email. The password is then reset with code
 * "4711", and the login screen reopens with the account and new password filled in. With the
 * server stopped, a code request or reset shows msg_unver_fail, and the reset screen stays open.
 * Setup and the click helper are shared with LoginActivityTest.
 */
package com.zenrevo.smart.communities.activity;

import static com.zenrevo.smart.communities.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CloudPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reuses LoginActivityTest's setup, so these screens start from the same state as the
        // login tests.
        new LoginActivityTest().setUp();
    }

    @Test
    public void resetsByPhoneAndThenByEmail() throws Exception {
        LoginActivity login = LoginActivityTest.loginScreen();
        click(login, R.id.goto_forget);
        ForgetActivity forget = AppTestSupport.next(login, ForgetActivity.class);
        sendCode(forget, AppTestSupport.RESIDENT);
        reset(forget, "new123");
        login = AppTestSupport.next(forget, LoginActivity.class);
        // The reset hands back the account and new password. The phone route also sets the country
        // code text to "+86".
        assertEquals(AppTestSupport.RESIDENT, text(login, R.id.login_username));
        assertEquals("new123", text(login, R.id.login_password));
        assertEquals("+86", text(login, R.id.login_countryText));

        click(login, R.id.goto_forget);
        forget = AppTestSupport.next(login, ForgetActivity.class);
        // Switches the account type from phone to email before the code is requested.
        click(forget, R.id.tv_forget_type);
        sendCode(forget, "ann@example.com");
        reset(forget, "new456");
        login = AppTestSupport.next(forget, LoginActivity.class);
        assertEquals("ann@example.com", text(login, R.id.login_username));
        assertEquals("new456", text(login, R.id.login_password));
    }

    @Test
    public void aCodeRequestWithNoAnswerAfterAnEarlierSuccessSaysItFailed() throws Exception {
        ForgetActivity forget = forgetScreen();
        click(forget, R.id.tv_forget_type);
        sendCode(forget, "ann@example.com");
        click(forget, R.id.tv_forget_type);
        // After a code has been sent, the verification button is not clickable. The test waits
        // until it is clickable again before the next request.
        AppTestSupport.waitUntil(() -> forget.findViewById(R.id.verification_btn).isClickable());
        // Stopping the server makes the next request go unanswered. The failure toast must appear
        // even though an earlier request succeeded.
        CloudPlatformServer.stop();
        ((TextView) forget.findViewById(R.id.username)).setText(AppTestSupport.RESIDENT);
        click(forget, R.id.verification_btn);
        AppTestSupport.waitUntil(() -> forget.getString(R.string.msg_unver_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aResetWithNoAnswerAfterTheCodeWasSentFails() throws Exception {
        ForgetActivity forget = forgetScreen();
        sendCode(forget, AppTestSupport.RESIDENT);
        CloudPlatformServer.stop();
        reset(forget, "new123");
        AppTestSupport.waitUntil(() -> forget.getString(R.string.msg_unver_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A failed reset starts no activity, so the user stays on the reset screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void leavingTheCountrySearchHidesTheKeyboard() throws Exception {
        ForgetActivity forget = forgetScreen();
        click(forget, R.id.for_countryText);
        TextView search = (TextView) forget.findViewById(R.id.country_search_text);
        search.requestFocus();
        InputMethodManager imm = (InputMethodManager) forget.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown for the country search and focus then moves to the username field.
        // Leaving the search must hide the keyboard.
        imm.showSoftInput(search, 0);
        forget.findViewById(R.id.username).requestFocus();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static ForgetActivity forgetScreen() throws Exception {
        LoginActivity login = LoginActivityTest.loginScreen();
        click(login, R.id.goto_forget);
        return AppTestSupport.next(login, ForgetActivity.class);
    }

    private static void sendCode(ForgetActivity forget, String account) throws Exception {
        ((TextView) forget.findViewById(R.id.username)).setText(account);
        click(forget, R.id.verification_btn);
        AppTestSupport.waitUntil(() -> forget.getString(R.string.msg_unver_su).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void reset(ForgetActivity forget, String password) {
        ((TextView) forget.findViewById(R.id.password)).setText(password);
        ((TextView) forget.findViewById(R.id.password_re)).setText(password);
        ((TextView) forget.findViewById(R.id.verification)).setText("4711");
        // Only taps the reset button; each caller waits for its own outcome (the next screen, or a
        // toast).
        click(forget, R.id.forgetPwd);
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }
}
