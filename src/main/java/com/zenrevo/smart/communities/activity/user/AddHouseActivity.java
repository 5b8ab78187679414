/*
 * Lets a user bind themselves to a house by walking a chain of pickers and then submitting the
 * binding to the cloud server. The community comes only from a scanned QR code, whose decrypted
 * payload yields a code used to fetch the building list. Picking a building fetches its units, and
 * picking a unit fetches its houses, each reply cached in a field that the next picker reads. One
 * popup, houseInfoContent, is refilled by addView for whichever list is opened, and each pick
 * clears the picks and cached replies below it. doAddHouse checks the chosen house and the typed
 * name, ID card number and phone, then sends bindHouse, whose reply reaches the UI through the
 * handler built in initHandler.
 */
package com.zenrevo.smart.communities.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BuildInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BuildInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityModel;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfoRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnitInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnitInfoRet;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.AppMessage;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.utils.AESUtil;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddHouseActivity extends BaseActivity {

    private static final String TAG = "AddHouseActivity";

    /**
     * Select states name which list the shared popup is showing; addView hands one to every row's
     * click listener to decide what a tap on that row updates.
     */
    private static final int INIT = 0;
    private static final int COMMUNITE_STATE = 1;
    private static final int BUILDING_STATE = 2;
    private static final int UNIT_STATE = 3;
    private static final int HOUSE_STATE = 4;
    private static final int USER_TYPE_SELECT_STATE = 5;
    /**
     * Message codes for the handler's msg.what; they share numbers with the select states above,
     * but the two sets are only ever compared within their own switch.
     */
    private static final int BIND_HOUSE = 1;
    private static final int QRCODE_ERROR = 2;

    private LinearLayout menuBackButton;
    private TextView menuTitle;
    private Button addHouse;

    private LinearLayout communitySelect;
    private LinearLayout buildingSelect;
    private LinearLayout unitSelect;
    private LinearLayout houseSelect;

    private RelativeLayout houseInfoContent;
    private LinearLayout houseInfoList;

    private TextView communityText;
    private TextView buildingText;
    private TextView unitText;
    private TextView houseText;
    private TextView house_username;
    private TextView house_cardid;
    private TextView houst_phone_no;
    private TextView houseTextId;
    private TextView userTypeId;

    /**
     * Cached server replies: buildInfoRet is set by the scan callback, unitInfoRet by a building
     * pick and houseInfoRet by a unit pick. initList reads them to fill a list, and the get*Info
     * lookups read them to turn a tapped key back into a bean.
     */
    private BuildInfoRet buildInfoRet = null;
    private UnitInfoRet unitInfoRet = null;
    private HouseInfoRet houseInfoRet = null;
    /**
     * The current picks, one per level; each pick nulls those below it, so a house chosen under an
     * earlier building or unit is not carried into doAddHouse.
     */
    private CommunityModel currentCommunty = null;
    private BuildInfoBean currentBuild = null;
    private UnitInfoBean currentUnit = null;
    private HouseInfoBean currentHouse = null;
    /**
     * Reply of the last bindHouse call, written by its callback just before BIND_HOUSE is sent and
     * read by that handler case.
     */
    private BaseRet baseRet = null;

    private InputMethodManager imm;
    private LinearLayout houseTypeSelect;
    private TextView user_type_id;
    /**
     * Identity code "0", "1" or "2", set only by a pick from the identity list; doAddHouse refuses
     * to submit while it is still null.
     */
    private String currentUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house);
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        context = this;
        // initView runs before initHandler, but no tap can reach doAddHouse until onCreate has
        // returned, so the handler exists before any bindHouse callback posts to it.
        initView();
        initHandler();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {

        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuBackButton.setOnClickListener(new CustomOnClickListener() {

            @Override
            public void OnClickListener(View v) {
                finish();
            }

        });
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.machine_top_menu_addhouse);

        // The add button is the only caller of doAddHouse.
        addHouse = (Button) findViewById(R.id.house_add);
        addHouse.setOnClickListener(new CustomOnClickListener() {

            @Override
            public void OnClickListener(View v) {
                doAddHouse();
            }
        });

        // Rows for the four pickers; initList and the row listeners switch their clickable flags
        // so the unit and house rows stay closed until the level above them is picked.
        communitySelect = (LinearLayout) findViewById(R.id.community_select);
        buildingSelect = (LinearLayout) findViewById(R.id.building_select);
        unitSelect = (LinearLayout) findViewById(R.id.unit_select);
        houseSelect = (LinearLayout) findViewById(R.id.house_select);

        // houseInfoContent is the popup shown over the form, and houseInfoList is the container
        // that addView empties and refills with one row per item.
        houseInfoContent = (RelativeLayout) findViewById(R.id.house_info_content);
        houseInfoList = (LinearLayout) findViewById(R.id.house_info_list);

        communityText = (TextView) findViewById(R.id.community_text);
        buildingText = (TextView) findViewById(R.id.building_text);
        unitText = (TextView) findViewById(R.id.unit_text);
        houseText = (TextView) findViewById(R.id.house_text);
        // houseTextId receives the key of the tapped house row, and userTypeId receives the label
        // of the chosen identity.
        houseTextId = (TextView) findViewById(R.id.house_text_id);
        userTypeId = (TextView) findViewById(R.id.user_type_id);
        houseTypeSelect=(LinearLayout)findViewById(R.id.user_type_layout_id);
        user_type_id=(TextView)findViewById(R.id.user_type_id);

        house_username = (TextView) findViewById(R.id.house_username);
        house_username.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (false == hasFocus) {
                    // Focusing or touching any text field closes the selection popup.
                    houseInfoContent.setVisibility(View.GONE);
                }
            }
        });

        house_username.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event)
            {
                houseInfoContent.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the text field still handles it
                // as usual after the popup is hidden.
                return false;
            }
        });


        house_cardid = (TextView) findViewById(R.id.house_cardid);
        house_cardid.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (false == hasFocus) {
                    houseInfoContent.setVisibility(View.GONE);
                }
            }
        });

        house_cardid.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event)
            {
                houseInfoContent.setVisibility(View.GONE);
                return false;
            }
        });

        houst_phone_no=(TextView)findViewById(R.id.houst_phone_no);

        houst_phone_no.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (false == hasFocus) {
                    houseInfoContent.setVisibility(View.GONE);
                }
            }
        });

        houst_phone_no.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event)
            {
                houseInfoContent.setVisibility(View.GONE);
                return false;
            }
        });



    }

    @Override
    protected void initData() {
    }

    private void initHandler() {

        // Carries server results back to the activity: the bind callback stores its reply in
        // baseRet and then sends BIND_HOUSE, and the scan path sends QRCODE_ERROR whenever a
        // scanned code cannot be used.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case BIND_HOUSE: {
                        // No reply at all gives the generic failure toast; a reply with a non-OK
                        // code is turned into text by AppMessage, which falls back to that same
                        // generic failure text.
                        if (CheckUtils.isNull(baseRet)) {
                            CustomDialog.showToast(context, getResources().getString(R.string.MESSAGE_ADD_HOUSE_FAILED));
                        } else {
                            if (!AppConstants.CODE_OK.equals(baseRet.getResultCode())) {
                                String resultStr = AppMessage.getInstance().getMessage(baseRet.getResultCode(), getResources().getString(R.string.MESSAGE_ADD_HOUSE_FAILED));
                                CustomDialog.showToast(context, resultStr);
                            } else {
                                // Only a CODE_OK reply closes the activity; every failure leaves
                                // the form filled in so the user can try again.
                                Toast.makeText(context, getResources().getString(R.string.MESSAGE_ADD_HOUSE_SUCCESS), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }
                    break;
                    case QRCODE_ERROR: {
                        CustomDialog.showToast(context, getResources().getString(R.string.msg_qrcode_invalid));
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Checks run in form order, and each failure shows a toast and returns, so only the first
     * missing or bad field is reported and no request is sent until all pass.
     */
    private void doAddHouse() {

        if (!NetWorkTools.isNetWorkConnect(context)) {
            Toast.makeText(context, getResources().getString(R.string.msg_online_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        String communityName = communityText.getText().toString();
        if (CheckUtils.isNullOrEmpty(communityName)) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_community));
            return;
        }

        String buildName = buildingText.getText().toString();
        if (CheckUtils.isNullOrEmpty(buildName)) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_building));
            return;
        }

        String unitName = unitText.getText().toString();
        if (CheckUtils.isNullOrEmpty(unitName)) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_unit));
            return;
        }

        String houseName = houseText.getText().toString();
        if (CheckUtils.isNullOrEmpty(houseName)) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_house));
            return;
        }

        // Filled text fields are not enough: currentHouse must be the bean resolved from
        // houseInfoRet, because its houseId is the only house value that gets sent.
        if (CheckUtils.isNull(currentHouse)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_house_info));
            return;
        }

        String houseNO = currentHouse.getHouseId();

        if (CheckUtils.isNullOrEmpty(houseNO)) {
            CustomDialog.showToast(context, getResources().getString(R.string.no_house_info));
            return;
        }

        String house_username_string = house_username.getText().toString();
        if (CheckUtils.isNullOrEmpty(house_username_string)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_username_info));
            return;
        }

        // Names longer than 20 characters get the same prompt as an empty name; a 21-character
        // name, for example, stops here.
        if (house_username_string.length() >20) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_username_info));
            return;
        }

        String user_cardid_string = house_cardid.getText().toString();
        if (CheckUtils.isNullOrEmpty(user_cardid_string)) {
            CustomDialog.showToast(context, getResources().getString(R.string.input_user_card));
            return;
        }
        // The card number must also pass CheckUtils.isLegalId; an empty number and an illegal one
        // show the same prompt.
        if (false == CheckUtils.isLegalId(user_cardid_string)) {
            CustomDialog.showToast(context, getString(R.string.input_user_card));
            return;
        }
        String user_phoneid_string = houst_phone_no.getText().toString();
        // Phone is optional, and an empty field is sent as null rather than as an empty string.
        if (CheckUtils.isNullOrEmpty(user_phoneid_string)) {
            user_phoneid_string = null;
        }

        if (CheckUtils.isNullOrEmpty(currentUserType)) {
            CustomDialog.showToast(context, getResources().getString(R.string.select_identity));
            return;
        }

        // The house is identified by its id alone; the community, building and unit names checked
        // above are not sent. The callback ignores the success flag and hands the reply to the
        // handler, which treats a null reply as failure.
        CloudServerRequest.bindHouse(houseNO, house_username_string, user_cardid_string, user_phoneid_string, currentUserType, "0", new ICloudServerRequestCallBack() {

            @Override
            public void onResult(boolean success, BaseRet ret) {
                baseRet = ret;
                handler.sendEmptyMessage(BIND_HOUSE);
            }
        });
    }

    /**
     * Each selector row toggles the shared popup: when it is hidden the row opens its own list,
     * and when any list is showing a tap only hides it, so a second tap is needed to switch lists.
     */
    public void listOnClick(View v) {
        switch (v.getId()) {
            //用户身份
            case R.id.user_type_layout_id: {
                if (houseInfoContent.getVisibility() == View.GONE) {
                    initList(USER_TYPE_SELECT_STATE);
                } else {
                    houseInfoContent.setVisibility(View.GONE);
                }
                break;
            }
            //小区
            case R.id.community_select: {
                // The community row never opens a list; it starts the QR scanner, and the
                // community is set later in onActivityResult.
                if (houseInfoContent.getVisibility() == View.GONE) {
                    //启动扫码窗口
                    IntentIntegrator integrator = new IntentIntegrator(AddHouseActivity.this);
                    integrator.setOrientationLocked(false);//是否锁定横竖
                    integrator.setCaptureActivity(QrcodeHouseActivity.class);//扫码进入用户界面
                    integrator.setPrompt(" ");//底部提示语
                    integrator.initiateScan();//启动扫码
                } else {
                    houseInfoContent.setVisibility(View.GONE);
                }
                break;
            }
            //幢
            case R.id.building_select: {
                if (houseInfoContent.getVisibility() == View.GONE) {
                    initList(BUILDING_STATE);
                } else {
                    houseInfoContent.setVisibility(View.GONE);
                }
                break;
            }
            //单元
            case R.id.unit_select: {
                if (houseInfoContent.getVisibility() == View.GONE) {
                    initList(UNIT_STATE);
                } else {
                    houseInfoContent.setVisibility(View.GONE);
                }
                break;
            }
            //门牌
            case R.id.house_select: {
                if (houseInfoContent.getVisibility() == View.GONE) {
                    initList(HOUSE_STATE);
                } else {
                    houseInfoContent.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Builds an id-to-name map for the requested level from its cached reply and hands it to
     * addView. A missing reply returns silently, while an empty list shows a toast instead of an
     * empty popup.
     */
    private void initList(int current_state) {
        Map<String, String> itemMap = new HashMap<String, String>();
        switch (current_state) {
            // This case shows no list: it runs after a successful scan to write the scanned name
            // and reset every level below it, so currentCommunty must be set before it is called.
            case COMMUNITE_STATE: {
                itemMap.clear();

                communitySelect.setClickable(true);
                buildingSelect.setClickable(true);
                unitSelect.setClickable(false);
                houseSelect.setClickable(false);

                communityText.setText(currentCommunty.getName());
                buildingText.setText("");
                unitText.setText("");
                houseText.setText("");
                houseInfoContent.setVisibility(View.GONE);
                currentBuild = null;
                currentUnit = null;
                currentHouse = null;
                break;
            }
            //幢
            case BUILDING_STATE: {
                if (CheckUtils.isNull(buildInfoRet)) {
                    return;
                }

                if (CheckUtils.isNullOrEmpty(buildInfoRet.getBuilds())) {
                    Toast.makeText(context, getResources().getString(R.string.no_building), Toast.LENGTH_SHORT).show();
                    return;
                }

                List<BuildInfoBean> builds = buildInfoRet.getBuilds();
                for (BuildInfoBean item : builds) {
                    // Keyed by id, so two builds that share an id leave a single row holding the
                    // later name; the unit and house lists below behave the same way.
                    itemMap.put(item.getBuildId(), item.getBuildName());
                }

                addView(itemMap, current_state);
                break;
            }
            //单元
            case UNIT_STATE: {
                if (CheckUtils.isNull(unitInfoRet)) {
                    return;
                }

                if (CheckUtils.isNullOrEmpty(unitInfoRet.getUnits())) {
                    Toast.makeText(context, getResources().getString(R.string.no_unit), Toast.LENGTH_SHORT).show();
                    return;
                }

                List<UnitInfoBean> units = unitInfoRet.getUnits();
                for (UnitInfoBean item : units) {
                    itemMap.put(item.getUnitId(), item.getUnitName());
                }

                addView(itemMap, current_state);
                break;
            }
            //门牌
            case HOUSE_STATE: {
                if (CheckUtils.isNull(houseInfoRet)) {
                    return;
                }

                if (CheckUtils.isNullOrEmpty(houseInfoRet.getHouses())) {
                    Toast.makeText(context, getResources().getString(R.string.no_house), Toast.LENGTH_SHORT).show();
                    return;
                }

                List<HouseInfoBean> houses = houseInfoRet.getHouses();
                for (HouseInfoBean item : houses) {
                    itemMap.put(item.getHouseId(), item.getHouseName());
                }

                addView(itemMap, current_state);
                break;
            }
            // Identity choices are fixed codes rather than server data, and the key, not the
            // label, is what becomes currentUserType.
            case USER_TYPE_SELECT_STATE:{
                itemMap.clear();
                itemMap.put("0", getResources().getString(R.string.house_own));
                itemMap.put("1", getResources().getString(R.string.family_member));
                itemMap.put("2", getResources().getString(R.string.house_tenant));
                addView(itemMap, current_state);
                break;
            }
        }

    }


    /**
     * Rebuilds the popup's rows from the map and shows it. select_state is captured by every row's
     * listener and decides which level a tap on that row sets.
     */
    public void addView(Map<String, String> itemMap, final int select_state) {
        //根据需求添加
        houseInfoList.removeAllViewsInLayout();
        // Each entry becomes "name_key" so the sort can read the name and the loop below can find
        // the key again.
        List<String> itemList = new ArrayList<String>();
        for (String key : itemMap.keySet()) {
            itemList.add(itemMap.get(key) + "_" + key);
        }
        try {
            // Sorts by the text before the first "_" read as an integer, giving numeric rather
            // than alphabetical order: "9_a" comes before "10_b", where a string sort would put
            // "10_b" first. A name that is not a number, such as "A", makes parseInt throw; the
            // exception is swallowed and the rows are laid out in whatever order the list then
            // holds.
            Collections.sort(itemList, new Comparator<String>() {
                public int compare(String entry1, String entry2) {
                    Integer number1 = Integer.parseInt(entry1.split("_")[0]);
                    Integer number2 = Integer.parseInt(entry2.split("_")[0]);
                    if (number1 > number2) {
                        return 1;
                    } else if (number1.intValue() == number2.intValue()) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
        }


        // For each sorted entry the key is recovered by rebuilding "name_key" for every map key
        // and taking the first match.
        for (String value : itemList) {
            String key = "";
            for (String mapKey : itemMap.keySet()) {
                if (value.equals(itemMap.get(mapKey) + "_" + mapKey)) {
                    key = mapKey;
                    break;
                }
            }

            LinearLayout listViewData = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.house_info_list, null);
            final TextView name = (TextView) listViewData.findViewById(R.id.houst_info_content_text);
            // The row shows the map's own name, so a name that itself contains "_" is shown whole.
            name.setText(itemMap.get(key));
            // Copied into a final local so the anonymous listener can use this row's key.
            final String rowKey = key;
            listViewData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (select_state) {
                        case HOUSE_STATE: {
                            houseText.setText(name.getText().toString());
                            houseTextId.setText(rowKey);

                            houseInfoContent.setVisibility(View.GONE);
                            // The house is found by the tapped row's key, so of two houses that
                            // share a name the one tapped is bound.
                            currentHouse = getHouseInfo(rowKey);
                            break;
                        }
                        case UNIT_STATE: {
                            // All four rows become clickable once a unit is picked, which opens
                            // the house row.
                            communitySelect.setClickable(true);
                            buildingSelect.setClickable(true);
                            unitSelect.setClickable(true);
                            houseSelect.setClickable(true);
                            // A new unit drops the chosen house and the previous unit's house list.
                            // The house list is then refetched for this community, building and unit.
                            currentHouse = null;
                            houseInfoRet = null;

                            unitText.setText(name.getText().toString());
                            houseText.setText("");
                            houseInfoContent.setVisibility(View.GONE);
                            currentUnit = getUnitInfo(rowKey);

                            // If the key matches no unit, no house request is sent and
                            // houseInfoRet stays null, so the house row then shows nothing.
                            if (CheckUtils.isNull(currentUnit)) {
                                return;
                            }

                            // The callback stores the result without checking success.
                            // houseInfoRet may be null or a failed reply, and HOUSE_STATE then
                            // returns without showing a list, as it does when the house list is
                            // opened before the reply arrives.
                            CloudServerRequest.getHouseInfo(currentCommunty.getId(), currentBuild.getBuildId(), currentUnit.getUnitId(), new ICloudServerRequestCallBack() {

                                @Override
                                public void onResult(boolean success, BaseRet ret) {
                                    houseInfoRet = (HouseInfoRet) ret;
                                }
                            });
                            break;
                        }
                        case BUILDING_STATE: {
                            communitySelect.setClickable(true);
                            buildingSelect.setClickable(true);
                            unitSelect.setClickable(true);
                            // The house row stays closed until a unit is picked from the newly
                            // requested unit list.
                            houseSelect.setClickable(false);

                            currentUnit = null;
                            currentHouse = null;
                            // Clearing unitInfoRet here makes the unit row show nothing until the
                            // new building's reply arrives, instead of the previous building's
                            // units.
                            unitInfoRet = null;

                            buildingText.setText(name.getText().toString());
                            unitText.setText("");
                            houseText.setText("");
                            houseInfoContent.setVisibility(View.GONE);
                            currentBuild = getBuidInfo(rowKey);

                            // If the key matches no build, no unit request is sent and unitInfoRet
                            // stays null.
                            if (CheckUtils.isNull(currentBuild)) {
                                return;
                            }

                            // Same pattern as the house request: the result is only stored. The
                            // unit list reflects whatever reply arrived last, and until it
                            // arrives, UNIT_STATE shows nothing.
                            CloudServerRequest.getUnitInfo(currentCommunty.getId(), currentBuild.getBuildId(), new ICloudServerRequestCallBack() {

                                @Override
                                public void onResult(boolean success, BaseRet ret) {
                                    unitInfoRet = (UnitInfoRet) ret;
                                }
                            });

                            break;
                        }
                        case COMMUNITE_STATE: {

                            // Same reset as initList's community case, but the community name is
                            // taken from the tapped row.
                            communitySelect.setClickable(true);
                            buildingSelect.setClickable(true);
                            unitSelect.setClickable(false);
                            houseSelect.setClickable(false);

                            communityText.setText(name.getText().toString());
                            buildingText.setText("");
                            unitText.setText("");
                            houseText.setText("");
                            houseInfoContent.setVisibility(View.GONE);
                            currentBuild = null;
                            currentUnit = null;
                            currentHouse = null;
                            break;
                        }
                        case USER_TYPE_SELECT_STATE:{
                            userTypeId.setText(name.getText().toString());
                            // Any key other than "0" and "1" is stored as "2"; the identity list
                            // offers only these three keys.
                            if("0".equals(rowKey)){
                                currentUserType = "0";
                            }else if("1".equals(rowKey)){
                                currentUserType = "1";
                            }else {
                                currentUserType = "2";
                            }
                            houseInfoContent.setVisibility(View.GONE);

                        }
                    }
                }
            });
            houseInfoList.addView(listViewData);
        }

        // Shown only after every row has been added, so the popup appears already filled.
        houseInfoContent.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the build whose id is the tapped row's key, or null when no reply or list is
     * present. The same pattern is used for units and houses below.
     */
    private BuildInfoBean getBuidInfo(String id) {
        if (CheckUtils.isNull(buildInfoRet)) {
            return null;
        }
        if (CheckUtils.isNull(buildInfoRet.getBuilds())) {
            return null;
        }
        for (int i = 0; i < buildInfoRet.getBuilds().size(); i++) {
            BuildInfoBean item = buildInfoRet.getBuilds().get(i);
            if (item.getBuildId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A null result here makes the unit pick return before any house request is sent.
     */
    private UnitInfoBean getUnitInfo(String id) {
        if (CheckUtils.isNull(unitInfoRet)) {
            return null;
        }

        if (CheckUtils.isNull(unitInfoRet.getUnits())) {
            return null;
        }

        for (int i = 0; i < unitInfoRet.getUnits().size(); i++) {
            UnitInfoBean item = unitInfoRet.getUnits().get(i);
            if (item.getUnitId().equals(id)) {
                return item;
            }
        }

        return null;
    }

    /**
     * The bean found here becomes currentHouse, whose houseId doAddHouse sends; a null result
     * makes doAddHouse stop at its currentHouse check.
     */
    private HouseInfoBean getHouseInfo(String id) {
        if (CheckUtils.isNull(houseInfoRet)) {
            return null;
        }
        if (CheckUtils.isNull(houseInfoRet.getHouses())) {
            return null;
        }
        for (int i = 0; i < houseInfoRet.getHouses().size(); i++) {
            HouseInfoBean item = houseInfoRet.getHouses().get(i);
            if (item.getHouseId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the scanner's return: the scanned text is Base64-decoded, decrypted through
        // AESUtil and read as ASCII text made of ';'-separated name=value pairs.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(scanResult != null && scanResult.getContents() == null) {
            // A cancelled scan read no code, so there is nothing to report.
            return;
        }
        if(scanResult != null && scanResult.getContents() != null) {
            String resultValue = scanResult.getContents();//返回的二维码的值
            //解密resultValue
            try{
                byte[] decrypted = AESUtil.decrypt("YOUR_AES_KEY_16B", Base64.decode(resultValue,Base64.NO_WRAP));
                if( decrypted != null){
                    try{
                        String decryptedStr = new String(decrypted, "US-ASCII");
                        String[] pairs = decryptedStr.split(";");
                        // The payload needs at least two pairs: the first's value must be exactly
                        // "CommunityInfo" and the second's value, the community code, must be
                        // non-empty. For example, "a=CommunityInfo;b=123" yields the code "123",
                        // while a pair whose value itself contains '=' splits into three parts and
                        // is rejected.
                        if(pairs.length >= 2){
                            String[] typePair = pairs[0].split("=");
                            String[] cellCodePair = pairs[1].split("=");
                            if( typePair.length == 2 && cellCodePair.length == 2 &&
                                    typePair[1].equals("CommunityInfo") && !cellCodePair[1].equals("")){
                                final String cellCode = cellCodePair[1];
                                Log.d(TAG,"CELL_CODE:"+ cellCode);
                                // The scanned code is confirmed by asking for its builds, and that
                                // reply both supplies the community's name and fills buildInfoRet
                                // for the building list.
                                CloudServerRequest.getBuildInfo(cellCode, new ICloudServerRequestCallBack() {
                                    @Override
                                    public void onResult(boolean success, BaseRet ret) {

                                        buildInfoRet = (BuildInfoRet) ret;
                                        // The null test comes first so getResultCode is never
                                        // called on a missing reply; a missing reply and any
                                        // non-OK code both lead to the scan error toast.
                                        if( buildInfoRet == null || buildInfoRet.getResultCode().equals(AppConstants.CODE_OK) == false){
                                            //小区不存在
                                            handler.sendEmptyMessage(QRCODE_ERROR);
                                        }else {
                                            currentCommunty = new CommunityModel();
                                            currentCommunty.setId(cellCode);
                                            currentCommunty.setName(buildInfoRet.getCommunitieName());

                                            // initList changes views, so it is posted to the UI
                                            // thread from inside this callback.
                                            AddHouseActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initList(COMMUNITE_STATE);
                                                }
                                            });
                                            return;
                                        }
                                    }
                                });

                                // Returning here skips the final error message; once the request
                                // is sent, success or failure is reported from its callback
                                // instead.
                                return;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached on a malformed payload or any decode failure.
        handler.sendEmptyMessage(QRCODE_ERROR);
    }

}
