/*
 * Tests adding a house through AddHouseActivity, opened from HouseActivity's add button. setUp
 * also captures the scan intent from the community row and checks the QrcodeHouseActivity it
 * targets. Tests hand a scan result back with scanned, pick building, unit, house and user type
 * from the one shared choice list with choose, fill the text fields, and press add with tapAdd.
 * They then bring the house list to the front with HouseActivityTest.backTo and read HouseManage's
 * list. Each choose waits for the list of the row it opens, so the rows must be chosen in order.
 */
package com.zenrevo.smart.communities.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.Intents;
import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.HouseManage;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.utils.AESUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.CloudPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AddHouseActivityTest {

    /**
     * The controller is kept so that backTo can later replay the list coming to the front.
     */
    private ActivityController<HouseActivity> houses;
    private AddHouseActivity add;
    /**
     * The intent the community row started; receiveResult needs it to route the scan result back
     * to the add screen.
     */
    private Intent scan;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        houses = HouseActivityTest.openHouses();
        houses.get().findViewById(R.id.menu_add_button).performClick();
        add = AppTestSupport.next(houses.get(), AddHouseActivity.class);
        add.findViewById(R.id.community_select).performClick();
        scan = shadowOf(add).getNextStartedActivity();
        // The scanner is built from the same intent only to check its title and that its saved
        // state holds SAVED_ORIENTATION_LOCK.
        QrcodeHouseActivity scanner = Robolectric.buildActivity(QrcodeHouseActivity.class, scan).setup().get();
        assertEquals(scanner.getString(R.string.qrcode_scan), ((TextView) scanner.findViewById(R.id.menu_title)).getText().toString());
        Bundle state = new Bundle();
        scanner.onSaveInstanceState(state);
        assertTrue(state.containsKey("SAVED_ORIENTATION_LOCK"));
    }

    private static String code(String text) throws Exception {
        // AES-encrypts the ASCII bytes with AESUtil under the fixed key and Base64-encodes them
        // without line breaks, the form the add screen accepts as a community code.
        return Base64.encodeToString(AESUtil.encrypt("YOUR_AES_KEY_16B", text.getBytes("US-ASCII")), Base64.NO_WRAP);
    }

    /** The scan screen hands back what it read, as zxing's capture activity does. */
    private void scanned(String contents) {
        Intent result = new Intent(Intents.Scan.ACTION);
        result.putExtra(Intents.Scan.RESULT, contents);
        // A null result is returned as RESULT_CANCELED with no data, and any other value as
        // RESULT_OK with the text in Intents.Scan.RESULT; idling then runs the screen's handling.
        shadowOf(add).receiveResult(scan, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, contents == null ? null : result);
        ShadowLooper.idleMainLooper();
    }

    /** Scans the seeded community's code and waits for its name. */
    private void scanCommunity() throws Exception {
        scanned(code("type=CommunityInfo;id=C1001"));
        // The community name comes from the server, so the helper waits for the label to show it.
        AppTestSupport.waitUntil(() -> text(R.id.community_text).equals("Sunny Garden"));
    }

    private String text(int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    private void choose(int row, String name) throws Exception {
        choose(row, name, 0);
    }

    /** Opens a row's choices and taps the nth one with this name (after the row's list has loaded). */
    private void choose(int row, String name, int nth) throws Exception {
        ViewGroup choices = (ViewGroup) add.findViewById(R.id.house_info_list);
        // The panel is opened only while it is hidden, and the click repeats on each poll, because
        // a row whose list has not arrived leaves the panel GONE.
        AppTestSupport.waitUntil(() -> {
            if (add.findViewById(R.id.house_info_content).getVisibility() != View.VISIBLE) {
                add.findViewById(row).performClick();
            }
            return choices.getChildCount() > 0;
        });
        for (int i = 0; i < choices.getChildCount(); i++) {
            View choice = choices.getChildAt(i);
            // nth counts down only on matching names, so nth 1 skips the first "201" and taps the
            // second.
            if (name.equals(((TextView) choice.findViewById(R.id.houst_info_content_text)).getText().toString()) && nth-- == 0) {
                choice.performClick();
                // Clearing the old choices makes the next choose wait for its own row's list
                // rather than match these.
                choices.removeAllViews();
                return;
            }
        }
        // Fails naming the choice when no matching entry is present.
        throw new AssertionError(name);
    }

    private void fill(String name, String cardId, String phone) {
        ((TextView) add.findViewById(R.id.house_username)).setText(name);
        ((TextView) add.findViewById(R.id.house_cardid)).setText(cardId);
        ((TextView) add.findViewById(R.id.houst_phone_no)).setText(phone);
    }

    private void tapAdd(String expectedToast) throws Exception {
        // The toast is reset so that the wait below sees only the toast from this click; the main
        // looper then runs two seconds of pending work before the tap.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        add.findViewById(R.id.house_add).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCommunityCodeLeadsToANewHouseInTheList() throws Exception {
        scanCommunity();
        choose(R.id.building_select, "1");
        choose(R.id.unit_select, "2");
        fill("Wang Fang", "11010519491231002X", "13900000002");
        choose(R.id.user_type_layout_id, add.getString(R.string.family_member));
        // The first add, before any house is chosen, must ask for a house.
        tapAdd(add.getString(R.string.select_house));
        choose(R.id.house_select, "101");
        fill("Wang Fang", "110105194912310021", "13900000002");
        // This card number differs from the accepted one only in its last character and is
        // rejected with input_user_card.
        tapAdd(add.getString(R.string.input_user_card));
        fill("Wang Fang", "11010519491231002X", "13900000002");
        // The valid form succeeds and the add screen finishes.
        tapAdd(add.getString(R.string.MESSAGE_ADD_HOUSE_SUCCESS));
        assertTrue(add.isFinishing());

        // The three houses from before plus the new one give four rows.
        HouseActivityTest.backTo(houses, 4);
        List<HouseInfo> list = HouseManage.getInstance().getHouseList();
        HouseInfo added = list.get(3);
        // The new house is H2101 for the user, with user type 1 for family member and state 0.
        assertEquals("H2101 Wang Fang 1 0", added.getHouseId() + " " + added.getUserName() + " " + added.getUserTypeId() + " " + added.getState());
    }

    @Test
    public void onlyAnEncryptedCommunityTextIsACommunityCode() throws Exception {
        // Rejected in turn: an encrypted text of the wrong type, an encrypted community id the
        // server does not know, and plain unencrypted text; each must toast msg_qrcode_invalid and
        // leave the community empty.
        for (String bad : new String[]{code("type=DeviceInfo;id=C1001"), code("type=CommunityInfo;id=C9999"), "type=CommunityInfo;id=C1001"}) {
            ShadowToast.reset();
            scanned(bad);
            AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(add.getString(R.string.msg_qrcode_invalid), ShadowToast.getTextOfLatestToast());
            assertEquals("", text(R.id.community_text));
        }
        ShadowToast.reset();
        // A cancelled scan shows no toast at all.
        scanned(null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewBuildingOrUnitOffersNothingUntilItsOwnListArrives() throws Exception {
        scanCommunity();
        choose(R.id.building_select, "1");
        choose(R.id.unit_select, "1");
        choose(R.id.house_select, "201");
        View choices = add.findViewById(R.id.house_info_content);
        // While the lock is held, the changed unit's house list cannot arrive, so tapping
        // house_select must leave the choice panel GONE.
        synchronized (CloudPlatformServer.class) {
            // the stand-in answers nothing meanwhile
            choose(R.id.unit_select, "2");
            add.findViewById(R.id.house_select).performClick();
            assertEquals(View.GONE, choices.getVisibility());
        }
        // Once the lock is released, choose retries until unit 2's houses arrive.
        choose(R.id.house_select, "102");
        synchronized (CloudPlatformServer.class) {
            choose(R.id.building_select, "2");
            add.findViewById(R.id.unit_select).performClick();
            assertEquals(View.GONE, choices.getVisibility());
        }
        choose(R.id.unit_select, "1");
        choose(R.id.house_select, "201");
        // House 201 in building 2, unit 1 is bound as H3201.
        assertEquals("H3201", text(R.id.house_text_id));
    }

    @Test
    public void theRowTappedIsBoundWhateverItsName() throws Exception {
        // The second building is renamed "2_East" and the first house of its first unit is renamed
        // "201", so that unit then offers two entries named "201".
        JSONObject build = AppTestSupport.standin().getJSONObject("community").getJSONArray("builds").getJSONObject(1);
        build.put("buildName", "2_East");
        build.getJSONArray("units").getJSONObject(0).getJSONArray("houses").getJSONObject(0).put("houseName", "201");
        scanCommunity();
        choose(R.id.building_select, "2_East");
        choose(R.id.unit_select, "1");
        fill("Wang Fang", "11010519491231002X", "");
        choose(R.id.user_type_layout_id, add.getString(R.string.house_own));
        String tapped = "";
        for (int nth = 0; nth < 2; nth++) {
            // Each pass binds a different "201" entry, records the id it set, and adds it; the two
            // new list entries must carry those ids in the same order.
            choose(R.id.house_select, "201", nth);
            tapped += text(R.id.house_text_id) + " ";
            tapAdd(add.getString(R.string.MESSAGE_ADD_HOUSE_SUCCESS));
        }
        // Two additions on top of three give five rows.
        HouseActivityTest.backTo(houses, 5);
        List<HouseInfo> list = HouseManage.getInstance().getHouseList();
        assertEquals(tapped, list.get(3).getHouseId() + " " + list.get(4).getHouseId() + " ");
    }

    @Test
    public void theUserTypeChosenIsSentAsItsId() throws Exception {
        scanCommunity();
        choose(R.id.building_select, "2");
        choose(R.id.unit_select, "1");
        choose(R.id.house_select, "101");
        fill("Wang Fang", "11010519491231002X", "");
        // The same house is added once for each of owner, family member and tenant, and each of
        // the three ids is then checked.
        int[] types = {R.string.house_own, R.string.family_member, R.string.house_tenant};
        for (int type : types) {
            choose(R.id.user_type_layout_id, add.getString(type));
            tapAdd(add.getString(R.string.MESSAGE_ADD_HOUSE_SUCCESS));
        }
        HouseActivityTest.backTo(houses, 6);
        List<HouseInfo> list = HouseManage.getInstance().getHouseList();
        // The three user types must be stored as ids 0, 1 and 2, in the order they were added.
        assertEquals("0 1 2", list.get(3).getUserTypeId() + " " + list.get(4).getUserTypeId() + " " + list.get(5).getUserTypeId());
    }
}
