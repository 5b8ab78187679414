/*
 * Covers the two screens reached from the unlock tab's popup: the temporary password screen
 * (UnlockRandomActivity) and the unlock QR screen (UnlockQRActivity). A test sets the hours and
 * uses wheels, loads the device rows, ticks some of them, picks a house from a dialog, and then
 * compares the last permit stored in AppTestSupport.standin()'s "permits" with what the result
 * screen shows and shares. The helpers must run in that order, because rows exist only after
 * lock_confirm loads them and the house dialog appears only after create_code. The last test
 * checks the paths where no permit is sent.
 */
package com.zenrevo.smart.communities.activity.unlock;

import static com.zenrevo.smart.communities.AppTestSupport.next;
import static com.zenrevo.smart.communities.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.contrarywind.view.WheelView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Temporary password and unlock QR code (UnlockQRActivity is this screen's subclass).
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockRandomActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void temporaryPasswordFromTheUnlockTab() throws Exception {
        UnlockRandomActivity unlock = open(R.id.machine_popup_passwd, UnlockRandomActivity.class);
        // Wheel items are zero-based, so item 23 on the hours wheel and item 4 on the uses wheel
        // are sent as 24 hours and 5 uses; rows 0 and 2 are D1 and D3.
        choose(unlock, 23, 4, 0, 2);
        // Two houses are offered for D1 and D3, and the first one yields H1101.
        pickHouse(0, 2);
        RandomShowActivity show = next(unlock, RandomShowActivity.class);

        JSONObject permit = lastPermit();
        assertEquals("devices|uses|hours|house|type", "D1,D3|5|24|H1101|0", sent(permit));
        StringBuilder shown = new StringBuilder();
        // The six digit boxes, read in order and joined, must spell the permit's randomPwd.
        for (int id : new int[]{R.id.passwd_1, R.id.passwd_2, R.id.passwd_3, R.id.passwd_4, R.id.passwd_5, R.id.passwd_6}) {
            shown.append(((TextView) show.findViewById(id)).getText());
        }
        assertEquals(permit.getString("randomPwd"), shown.toString());
        // The result screen lists all three devices, and only the ticked rows 0 and 2 are drawn as
        // checked.
        assertChosen(show, true, false, true);

        show.findViewById(R.id.code_share).performClick();
        // Sharing starts a chooser, and the wrapped intent carries the password as EXTRA_TEXT.
        Intent shared = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(permit.getString("randomPwd"), shared.getStringExtra(Intent.EXTRA_TEXT));
        assertBackReturnsToMain(show);
    }

    /**
     * Native graphics gives the QR bitmap real pixels, which zxing needs to decode it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unlockQrCodeFromTheUnlockTab() throws Exception {
        // External storage is reported mounted so that the share below can produce its stream Uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UnlockQRActivity unlock = open(R.id.machine_popup_lock, UnlockQRActivity.class);
        // Item 0 on both wheels sends 1 hour and 1 use; only row 1, which is D2, is ticked.
        choose(unlock, 0, 0, 1);
        pickHouse(0, 1);
        QRcodeShowActivity show = next(unlock, QRcodeShowActivity.class);

        JSONObject permit = lastPermit();
        // The QR screen sends unlock type 1, where the password screen sends 0.
        assertEquals("devices|uses|hours|house|type", "D2|1|1|H2102|1", sent(permit));
        Bitmap qr = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The ARGB pixels go through zxing's luminance source and hybrid binarizer, and the
        // decoded text must equal the permit's password.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(permit.getString("randomPwd"), new QRCodeReader().decode(image).getText());
        assertChosen(show, false, true, false);

        show.findViewById(R.id.code_share).performClick();
        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The chooser wraps an ACTION_SEND whose EXTRA_STREAM must be a non-null, non-empty Uri.
        assertTrue(stream != null && !stream.toString().isEmpty());
        assertBackReturnsToMain(show);
    }

    @Test
    public void noDeviceOrNoHouseForThemSendsNoPermit() throws Exception {
        UnlockRandomActivity unlock = open(R.id.machine_popup_passwd, UnlockRandomActivity.class);
        choose(unlock, 0, 0);
        assertEquals(unlock.getString(R.string.no_selece_device), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Two clicks on the same checkbox tick it and then untick it, so create_code still finds
        // no device.
        tick(unlock, 1);
        tick(unlock, 1);
        unlock.findViewById(R.id.create_code).performClick();
        assertEquals(unlock.getString(R.string.no_selece_device), ShadowToast.getTextOfLatestToast());

        // a tick on the closed panel's old rows is not sent; D4's only house is not approved yet
        tick(unlock, 1);
        // Back closes the device panel, and D4 is then bound directly through CloudServerRequest;
        // the test waits for the callback to report success.
        unlock.findViewById(R.id.menu_back_button).performClick();
        boolean[] bound = new boolean[1];
        CloudServerRequest.bindDevice("D4", (ok, ret) -> bound[0] = ok);
        waitUntil(() -> bound[0]);
        unlock.findViewById(R.id.lock_confirm).performClick();
        // Reopening the panel reloads the rows, now four with D4 last; only D4 is ticked, because
        // the tick made before back sits on the closed panel's old rows.
        waitUntil(() -> rows(unlock).getChildCount() == 4);
        tick(unlock, 3);
        unlock.findViewById(R.id.create_code).performClick();
        String message = unlock.getString(R.string.MESSAGE_GET_HOUSE_LIST_FAILED);
        // The house list lookup for D4 fails with a toast, so no house dialog opens and no permit
        // is stored.
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastPermit());
    }

    /**
     * Logs in, taps the unlock radio button, clicks the chosen entry in the popup window it opens,
     * and returns the screen that entry starts.
     */
    private <T extends Activity> T open(int entry, Class<T> screen) throws Exception {
        MainActivity main = AppTestSupport.startLoggedIn();
        main.findViewById(R.id.rb_unlock).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return next(main, screen);
    }

    /** Sets the wheels, loads the devices, ticks the given rows and asks to create. */
    private void choose(UnlockRandomActivity unlock, int hoursItem, int usesItem, int... ticked) throws Exception {
        ((WheelView) unlock.findViewById(R.id.time_wheel)).setCurrentItem(hoursItem);
        ((WheelView) unlock.findViewById(R.id.count_wheel)).setCurrentItem(usesItem);
        unlock.findViewById(R.id.lock_confirm).performClick();
        // lock_confirm loads the device rows asynchronously, and three devices are expected before
        // any row is ticked.
        waitUntil(() -> rows(unlock).getChildCount() == 3);
        for (int row : ticked) {
            tick(unlock, row);
        }
        unlock.findViewById(R.id.create_code).performClick();
    }

    private static void tick(Activity unlock, int row) {
        rows(unlock).getChildAt(row).findViewById(R.id.device_checkBox).performClick();
    }

    /**
     * The house dialog appears only after the house list arrives, so the helper waits for it,
     * checks how many houses it offers, and clicks the given position.
     */
    private void pickHouse(int position, int houses) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.expenses_list);
        assertEquals(houses, list.getCount());
        shadowOf(list).performItemClick(position);
    }

    private static ViewGroup rows(Activity unlock) {
        return (ViewGroup) unlock.findViewById(R.id.qrcode_machine_content);
    }

    /**
     * Each row's code_build_btn background must come from machine_checked if the row was chosen
     * and from ic_checkbox if not, and the row count must match.
     */
    private static void assertChosen(Activity show, boolean... chosen) {
        ViewGroup list = (ViewGroup) show.findViewById(R.id.code_machine_content);
        assertEquals(chosen.length, list.getChildCount());
        for (int i = 0; i < chosen.length; i++) {
            int drawn = shadowOf(list.getChildAt(i).findViewById(R.id.code_build_btn).getBackground()).getCreatedFromResId();
            assertEquals("row " + i, chosen[i] ? R.drawable.machine_checked : R.drawable.ic_checkbox, drawn);
        }
    }

    /**
     * Back must start MainActivity with exactly CLEAR_TOP and SINGLE_TOP set and finish the result
     * screen.
     */
    private static void assertBackReturnsToMain(Activity show) {
        show.findViewById(R.id.menu_back_button).performClick();
        Intent back = shadowOf(show).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(show.isFinishing());
    }

    /**
     * Joins five permit fields with "|" and no leading separator; for example, "D1,D3", 5, 24,
     * H1101 and 0 give "D1,D3|5|24|H1101|0", with startDate carrying the hours.
     */
    private static String sent(JSONObject permit) {
        StringBuilder fields = new StringBuilder();
        for (String key : new String[]{"deviceId", "limitCount", "startDate", "houseId", "unlockType"}) {
            fields.append(fields.length() == 0 ? "" : "|").append(permit.getString(key));
        }
        return fields.toString();
    }

    /**
     * Returns null when no "permits" array has been stored; otherwise returns its last element,
     * the permit sent most recently.
     */
    private static JSONObject lastPermit() throws Exception {
        JSONArray permits = AppTestSupport.standin().getJSONArray("permits");
        return permits == null ? null : permits.getJSONObject(permits.size() - 1);
    }
}
