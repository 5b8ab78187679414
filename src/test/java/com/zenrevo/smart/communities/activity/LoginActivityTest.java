/*
 * Drives the login screen under Robolectric along the route a new user takes, from the welcome
 * screen through the landing screen, and then checks what the cloud server manager and the user
 * database hold afterwards. Each test starts from AppTestSupport.freshApp() with the "isAppFirst"
 * flag stored again, so no login carries over from another test. The static helpers loginScreen
 * and click are also used by RegisterActivityTest. Every tap in both classes goes through click,
 * so its one-second idle and toast reset apply to all of them.
 */
package com.zenrevo.smart.communities.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.orhanobut.hawk.Hawk;
import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.CountryCode;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.bean.UserInfo;
import com.zenrevo.smart.communities.db.UserInfoDBManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        // The flag is written after the reset. RegisterActivityTest calls this same method, so
        // both test classes begin from the same stored value.
        Hawk.put("isAppFirst", true);
    }

    @Test
    public void logsInByPhoneFromTheLandingScreenAndKeepsTheUser() throws Exception {
        LoginActivity login = loginScreen();
        // The phone number is typed without a country code, so the default prefix has to be added
        // before the account is sent.
        logIn(login, AppTestSupport.RESIDENT, "abc123");
        AppTestSupport.next(login, MainActivity.class);
        // The account sent is the dialing code followed by the number, "86" + RESIDENT, and the
        // same value is expected in the saved user row.
        assertEquals("86" + AppTestSupport.RESIDENT, CloudServerManage.getInstance().getLoginInfoBean().getAccount());
        UserInfo saved = UserInfoDBManager.getInstance().getCurrentLoginUser();
        assertEquals("86" + AppTestSupport.RESIDENT, saved.getPhoneNo());
        // The token kept in the user database must match the one the server manager received at
        // login.
        assertEquals(CloudServerManage.getInstance().getLoginInfoBean().getToken(), saved.getToken());
    }

    @Test
    public void anEmailLoginIsSentAsTypedAndTheNextStartLogsInWithoutTyping() throws Exception {
        LoginActivity login = loginScreen();
        // Switches the input type to email, so the account is sent exactly as typed with no
        // dialing code in front.
        click(login, R.id.tv_login_type);
        logIn(login, "ann@example.com", "abc123");
        AppTestSupport.next(login, MainActivity.class);
        assertEquals("ann@example.com", CloudServerManage.getInstance().getLoginInfoBean().getAccount());

        // After a second freshApp(), a plain launch must still reach MainActivity logged in with
        // the same email, so the login saved by the first run survives that reset.
        AppTestSupport.freshApp();
        AppTestSupport.next(AppTestSupport.launch(), MainActivity.class);
        assertEquals("ann@example.com", CloudServerManage.getInstance().getLoginInfoBean().getAccount());
    }

    @Test
    public void anEmptyFieldSendsNothingAndAChosenCountryCodeGoesBeforeTheNumber() throws Exception {
        LoginActivity login = loginScreen();
        // Each empty field is caught before anything is sent, first the account and then the
        // password, each with its own toast. Because click clears toasts, only the latest message
        // is checked.
        logIn(login, "", "abc123");
        assertEquals(login.getString(R.string.msg_unusername), ShadowToast.getTextOfLatestToast());
        logIn(login, AppTestSupport.RESIDENT, "");
        assertEquals(login.getString(R.string.msg_unpassword), ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server: the state is still SERVER_UNLOGIN and no screen was
        // started.
        assertEquals(CloudServerManage.SERVER_UNLOGIN, CloudServerManage.getInstance().getLogInState());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Country names as spelled in the CountryCode list, each paired with the text the country
        // button must show once that entry is picked. The set includes multi-digit codes such as
        // "+1809".
        String[][] dialingCodes = {{"Uzbekistan", "+998"}, {"Kazakstan", "+7"}, {"Kyrgyzstan", "+996"}, {"DominicaRep.", "+1809"},
                {"Grenada", "+1473"}, {"TrinidadandTobago", "+1868"}, {"SamoaEastern", "+1684"}};
        List<CountryCode.CountryCodeBean> countries = CountryCode.getInstance().getCountryCodeBeanList();
        for (String[] dialingCode : dialingCodes) {
            click(login, R.id.login_countryText);
            // The dialog lists countries in getCountryCodeBeanList order, so the index of the
            // matching English name is the item to click. A name missing from the list clicks
            // nothing, and the assertion below then fails.
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).en.equals(dialingCode[0])) {
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                }
            }
            assertEquals(dialingCode[1], ((TextView) login.findViewById(R.id.login_countryText)).getText().toString());
        }
        // Picks the first list entry. Its code, without the plus sign, is then expected in front
        // of the number sent at login.
        click(login, R.id.login_countryText);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String code = "" + CountryCode.getInstance().getCountryCodeBeanList().get(0).code;
        assertEquals("+" + code, ((TextView) login.findViewById(R.id.login_countryText)).getText().toString());
        logIn(login, AppTestSupport.RESIDENT, "abc123");
        AppTestSupport.next(login, MainActivity.class);
        assertEquals(code + AppTestSupport.RESIDENT, CloudServerManage.getInstance().getLoginInfoBean().getAccount());
    }

    /**
     * The login screen as a new user reaches it: welcome, landing screen, "log in".
     */
    static LoginActivity loginScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginOrRegisterActivity landing = AppTestSupport.next(welcome, LoginOrRegisterActivity.class);
        click(landing, R.id.goto_login);
        return AppTestSupport.next(landing, LoginActivity.class);
    }

    /**
     * Fills both fields, even with empty strings, and taps login. Callers check the toast or the
     * next screen afterwards.
     */
    private static void logIn(LoginActivity login, String account, String password) {
        ((TextView) login.findViewById(R.id.login_username)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        click(login, R.id.login_button);
    }

    /**
     * A tap a second after the last one, so the screens' double-tap guard lets it through; only
     * the toasts it brings count.
     */
    static void click(Activity activity, int id) {
        // Advancing the main looper clock by one second puts this tap past the double-tap guard,
        // and it also runs any posted work that has come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowToast.reset();
        activity.findViewById(id).performClick();
    }
}
