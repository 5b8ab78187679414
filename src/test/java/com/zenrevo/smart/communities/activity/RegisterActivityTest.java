/*
 * Walks the registration screen from the welcome and landing screens and checks what the user sees
 * and which screen opens next. On a success path, sendCode asks for a verification code and waits
 * for the "code sent" toast, and fill then completes the form. The login screen that opens must
 * already hold the account, password and country code, and that login is then finished. The
 * failure cases rely on toasts, on stopping and starting CloudPlatformServer so requests go
 * unanswered, and on no next activity having been started.
 */
package com.zenrevo.smart.communities.activity;

import static com.zenrevo.smart.communities.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CloudPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A phone number with no country code. The login that follows is expected to send it as "86" +
     * PHONE.
     */
    private static final String PHONE = "13900000002";

    @Before
    public void setUp() throws Exception {
        // Reuses the login test's setup, so registration starts from the same fresh app and
        // first-launch flag.
        new LoginActivityTest().setUp();
    }

    @Test
    public void registersByPhoneAndLogsInFromTheFilledLoginScreen() throws Exception {
        RegisterActivity register = registerScreen();
        sendCode(register, PHONE);
        // Right after the code is sent, the code button is expected to show the countdown text
        // "120S".
        AppTestSupport.waitUntil(() -> "120S".equals(text(register, R.id.verification_btn)));
        fill(register, "abc123", "abc123", "4711", true);
        // Registration must open the login screen with the account, the password and "+86" already
        // filled in, so a single tap on login is enough.
        LoginActivity login = AppTestSupport.next(register, LoginActivity.class);
        assertEquals(PHONE, text(login, R.id.login_username));
        assertEquals("abc123", text(login, R.id.login_password));
        assertEquals("+86", text(login, R.id.login_countryText));
        click(login, R.id.login_button);
        AppTestSupport.next(login, MainActivity.class);
        assertEquals("86" + PHONE, CloudServerManage.getInstance().getLoginInfoBean().getAccount());
    }

    @Test
    public void registersByEmail() throws Exception {
        RegisterActivity register = registerScreen();
        // Switches to email registration, so the account is later sent as typed with no dialing
        // code in front.
        click(register, R.id.tv_register_type);
        sendCode(register, "ann@example.com");
        fill(register, "abc123", "abc123", "4711", true);
        LoginActivity login = AppTestSupport.next(register, LoginActivity.class);
        assertEquals("ann@example.com", text(login, R.id.login_username));
        click(login, R.id.login_button);
        AppTestSupport.next(login, MainActivity.class);
        assertEquals("ann@example.com", CloudServerManage.getInstance().getLoginInfoBean().getAccount());
    }

    @Test
    public void eachMistakeGivesItsMessageAndSendsNothing() throws Exception {
        RegisterActivity register = registerScreen();
        // An empty account is refused before any code request is made.
        click(register, R.id.verification_btn);
        assertEquals(register.getString(R.string.msg_unusername), ShadowToast.getTextOfLatestToast());
        ((TextView) register.findViewById(R.id.reg_username)).setText(PHONE);
        // Each row holds the password, the repeat, the code and the expected toast. Passwords of 5
        // or 17 characters, or with a space, give msg_uncorrectpassword, while a 16-character one
        // with an empty repeat gets past that check to msg_unpassword1. A repeat containing "!" is
        // rejected as malformed before it is compared.
        String[][] mistakes = {
                {"", "", "4711", register.getString(R.string.msg_unpassword)},
                {"abc12", "", "4711", register.getString(R.string.msg_uncorrectpassword)},
                {"abcdefgh123456789", "", "4711", register.getString(R.string.msg_uncorrectpassword)},
                {"abc 123", "", "4711", register.getString(R.string.msg_uncorrectpassword)},
                {"abcdefgh12345678", "", "4711", register.getString(R.string.msg_unpassword1)},
                {"abc123", "abc12!", "4711", register.getString(R.string.msg_uncorrectpassword)},
                {"abc123", "abc124", "4711", register.getString(R.string.msg_unpassword2)},
                {"abc123", "abc123", "", register.getString(R.string.msg_unver)},
        };
        // Every row is sent with the agreement box checked, so the only error shown is the one for
        // the field under test.
        for (String[] mistake : mistakes) {
            fill(register, mistake[0], mistake[1], mistake[2], true);
            assertEquals(mistake[3], ShadowToast.getTextOfLatestToast());
        }
        // With every field right but the box unchecked, the message is please_agree followed
        // directly by the two policy names.
        fill(register, "abc123", "abc123", "4711", false);
        assertEquals(register.getString(R.string.please_agree) + register.getString(R.string.user_policy)
                + register.getString(R.string.privacy_policy), ShadowToast.getTextOfLatestToast());

        // Each address below is refused at the code request with server_result_code_10050: the
        // first has no "@", the second no dot after it, and the third contains a space.
        click(register, R.id.tv_register_type);
        for (String email : new String[] {"ann.example.com", "ann@example", "ann @example.com"}) {
            ((TextView) register.findViewById(R.id.reg_username)).setText(email);
            click(register, R.id.verification_btn);
            assertEquals(register.getString(R.string.server_result_code_10050), ShadowToast.getTextOfLatestToast());
        }
        // The same check runs on the register tap, with the last malformed address still in the
        // field.
        fill(register, "abc123", "abc123", "4711", true);
        assertEquals(register.getString(R.string.server_result_code_10050), ShadowToast.getTextOfLatestToast());

        // A real second passes and the looper runs, yet the code button still shows its plain
        // label and no screen has opened.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(register.getString(R.string.register_send_verfication), text(register, R.id.verification_btn));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aRegistrationWithNoAnswerAfterTheCodeWasSentFails() throws Exception {
        RegisterActivity register = registerScreen();
        sendCode(register, PHONE);
        // The code was sent while the server was running. Stopping it now leaves the register
        // request unanswered, which must end in msg_connect_error with no new screen.
        CloudPlatformServer.stop();
        fill(register, "abc123", "abc123", "4711", true);
        AppTestSupport.waitUntil(() -> register.getString(R.string.msg_connect_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aCodeRequestWithNoAnswerAfterAnEarlierSuccessSaysItFailed() throws Exception {
        RegisterActivity register = registerScreen();
        sendCode(register, PHONE);
        // Runs for email and then phone, toggling the type each time. A request made while
        // CloudPlatformServer is stopped must report msg_unver_fail, and after a restart a new
        // request for the same account must succeed.
        for (String account : new String[] {"ann@example.com", PHONE}) {
            click(register, R.id.tv_register_type);
            // Waits for the code button to become clickable again before stopping the server and
            // asking for a code.
            AppTestSupport.waitUntil(() -> register.findViewById(R.id.verification_btn).isClickable());
            CloudPlatformServer.stop();
            ((TextView) register.findViewById(R.id.reg_username)).setText(account);
            click(register, R.id.verification_btn);
            AppTestSupport.waitUntil(() -> register.getString(R.string.msg_unver_fail).equals(ShadowToast.getTextOfLatestToast()));
            CloudPlatformServer.start();
            sendCode(register, account);
        }
    }

    /**
     * Same route as LoginActivityTest.loginScreen, except that the landing screen's register
     * button is tapped.
     */
    private static RegisterActivity registerScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginOrRegisterActivity landing = AppTestSupport.next(welcome, LoginOrRegisterActivity.class);
        click(landing, R.id.goto_register);
        return AppTestSupport.next(landing, RegisterActivity.class);
    }

    /**
     * Types the account, asks for the code and waits for "code sent".
     */
    private static void sendCode(RegisterActivity register, String account) throws Exception {
        ((TextView) register.findViewById(R.id.reg_username)).setText(account);
        click(register, R.id.verification_btn);
        // The msg_unver_su toast marks a successful code request.
        AppTestSupport.waitUntil(() -> register.getString(R.string.msg_unver_su).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the password, the repeat, the code and the agreement box, then taps register. Every
     * field is overwritten on each call, so callers pass all four values.
     */
    private static void fill(RegisterActivity register, String password, String again, String code, boolean agreed) {
        ((TextView) register.findViewById(R.id.reg_password)).setText(password);
        ((TextView) register.findViewById(R.id.reg_passwordre)).setText(again);
        ((TextView) register.findViewById(R.id.verification)).setText(code);
        ((CheckBox) register.findViewById(R.id.cb_checkbox)).setChecked(agreed);
        click(register, R.id.register);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
