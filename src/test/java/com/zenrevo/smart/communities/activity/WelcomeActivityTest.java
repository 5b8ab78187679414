/*
 * Checks the consent dialog that the welcome screen shows on first launch and where it leads.
 * Agreeing closes the dialog and moves on to the landing screen, and a second launch shows no
 * dialog and goes straight there. The user-policy link in the dialog instead opens the statement
 * page with that policy loaded.
 */
package com.zenrevo.smart.communities.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.user.StatementActivity;
import com.zenrevo.smart.communities.custom.PermissionsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void firstLaunchAsksForConsentAndTheNextOneDoesNot() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PermissionsDialog && consent.isShowing());
        consent.findViewById(R.id.bt_agree).performClick();
        AppTestSupport.next(welcome, LoginOrRegisterActivity.class);
        assertFalse(consent.isShowing());

        // Clears Robolectric's dialog record, so a null latest dialog proves that the second
        // launch showed none.
        ShadowDialog.reset();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        AppTestSupport.next(again, LoginOrRegisterActivity.class);
    }

    @Test
    public void aPolicyLinkOpensItsPage() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_useragreement).performClick();
        StatementActivity page = AppTestSupport.next(welcome, StatementActivity.class);
        assertEquals(page.getString(R.string.user_policy_tittle), ((TextView) page.findViewById(R.id.menu_title)).getText().toString());
        WebView webView = (WebView) page.findViewById(R.id.webview);
        // The page loads the English user-policy file from the app's assets into its WebView.
        assertEquals("file:///android_asset/userPolicyEN.html", shadowOf(webView).getLastLoadedUrl());
    }
}
