/*
 * Checks the house editing screen, which is opened by tapping rows of the HouseActivity list that
 * HouseActivityTest.openHouses sets up fresh before each test. The helpers open a row's editor,
 * read a TextView's text, and tap a button; after a tap they wait for a toast, compare it and
 * check that the editor is finishing. The tests cover saving a changed phone number and user type
 * and then deleting another row, a house whose data lacks userTypeId, and a row shown read-only
 * with its save and delete buttons hidden.
 */
package com.zenrevo.smart.communities.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;

import com.zenrevo.smart.communities.AppTestSupport;
import com.zenrevo.smart.communities.HouseManage;
import com.zenrevo.smart.communities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateHouseActivityTest {

    /**
     * Controller of the house list that every editor is opened from; each test returns to it with
     * HouseActivityTest.backTo after an editor closes.
     */
    private ActivityController<HouseActivity> houses;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        houses = HouseActivityTest.openHouses();
    }

    private UpdateHouseActivity open(int row) throws Exception {
        // performItemClick takes a view, a position and an id; no view is given, and both the
        // position and the id are the row index.
        HouseActivityTest.list(houses.get()).performItemClick(null, row, row);
        return AppTestSupport.next(houses.get(), UpdateHouseActivity.class);
    }

    private static String text(UpdateHouseActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    private static void tap(UpdateHouseActivity edit, int id, String expectedToast) throws Exception {
        // Cleared first so that the wait below ends only on a toast raised by this click, not on
        // one left over from an earlier step.
        ShadowToast.reset();
        edit.findViewById(id).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
        // Both the save and the delete buttons are expected to close the editor once their toast
        // has shown.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aHouseIsEditedAndAnotherDeletedFromTheList() throws Exception {
        UpdateHouseActivity edit = open(0);
        assertEquals(edit.getString(R.string.machine_top_menu_updatehouse), text(edit, R.id.menu_title));
        assertEquals("Sunny Garden 1 1 101 Li Ming 110101199003074514 13800000001 Owner", text(edit, R.id.community_text) + " " + text(edit, R.id.building_text) + " "
                + text(edit, R.id.unit_text) + " " + text(edit, R.id.house_text) + " " + text(edit, R.id.house_username) + " " + text(edit, R.id.house_cardid) + " "
                + text(edit, R.id.houst_phone_no) + " " + text(edit, R.id.user_type_id));
        ((TextView) edit.findViewById(R.id.houst_phone_no)).setText("13900000009");
        // Tapping the user type row fills house_info_list with one child per choice, and the loop
        // clicks the child whose text is the tenant string.
        edit.findViewById(R.id.user_type_layout_id).performClick();
        ViewGroup choices = (ViewGroup) edit.findViewById(R.id.house_info_list);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View choice = choices.getChildAt(i);
            if (edit.getString(R.string.house_tenant).equals(((TextView) choice.findViewById(R.id.houst_info_content_text)).getText().toString())) {
                choice.performClick();
            }
        }
        tap(edit, R.id.house_update, edit.getString(R.string.MESSAGE_MODIFY_HOUSE_SUCCESS));
        HouseActivityTest.backTo(houses, 3);
        HouseInfo changed = HouseManage.getInstance().getHouseList().get(0);
        // The edit is kept: row 0 now holds the new phone 13900000009 in place of 13800000001, and
        // the tenant choice is stored as user type 2.
        assertEquals("HU1 13900000009 2", changed.getHouseUserId() + " " + changed.getPhoneNo() + " " + changed.getUserTypeId());

        UpdateHouseActivity other = open(1);
        tap(other, R.id.house_del, other.getString(R.string.MESSAGE_DEL_HOUSE_SUCCESS));
        // The count given to backTo drops from 3 to 2 after the delete, matching the two house ids
        // checked next.
        HouseActivityTest.backTo(houses, 2);
        // Deleting row 1 leaves HU1 first and HU3 second.
        assertEquals("HU1 HU3", HouseManage.getInstance().getHouseList().get(0).getHouseUserId() + " " + HouseManage.getInstance().getHouseList().get(1).getHouseUserId());
    }

    @Test
    public void aHouseWithNoUserTypeIsSavedAsTheTypeItShows() throws Exception {
        // Removes userTypeId from the first houseUsers entry of the JSON that
        // AppTestSupport.standin() returns, and backTo is called before that row is opened.
        AppTestSupport.standin().getJSONArray("houseUsers").getJSONObject(0).remove("userTypeId");
        HouseActivityTest.backTo(houses, 3);
        UpdateHouseActivity edit = open(0);
        // Captured before saving: the type label the editor shows when the data has no type.
        String shown = text(edit, R.id.user_type_id);
        tap(edit, R.id.house_update, edit.getString(R.string.MESSAGE_MODIFY_HOUSE_SUCCESS));
        HouseActivityTest.backTo(houses, 3);
        // Worked case: the label shown is the owner string, and saving without touching it stores
        // user type 0.
        assertEquals(edit.getString(R.string.house_own) + " 0", shown + " " + HouseManage.getInstance().getHouseList().get(0).getUserTypeId());
    }

    @Test
    public void aHouseWaitingForApprovalIsReadOnly() throws Exception {
        // Row 2 shows house 201 with the type Tenant, and its editor is checked with both action
        // buttons hidden.
        UpdateHouseActivity edit = open(2);
        assertEquals("201 Tenant", text(edit, R.id.house_text) + " " + text(edit, R.id.user_type_id));
        assertEquals(View.GONE, edit.findViewById(R.id.house_update).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.house_del).getVisibility());
        // None of the three text fields can take focus and the type row does not take taps, so
        // nothing on the screen can be changed.
        assertFalse(edit.findViewById(R.id.house_username).isFocusable() || edit.findViewById(R.id.house_cardid).isFocusable()
                || edit.findViewById(R.id.houst_phone_no).isFocusable() || edit.findViewById(R.id.user_type_layout_id).isClickable());
    }
}
