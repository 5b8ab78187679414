/*
 * Lets a resident edit or delete one household registration. onCreate builds the views, then the
 * handler, then reads the "house" and "communities" JSON extras; initData fills the labels and
 * resident fields from the house record. If the record's state is "0", initData hides both buttons
 * and makes every field read-only. The update path checks the fields in order and calls
 * CloudServerRequest.updateHouseInfo, and the delete path calls deleteHouse. Both callbacks post
 * the BaseRet to the handler, which shows a toast and closes the screen only on success. The
 * user-type popup is built by initList and addView, and picking an entry sets currentUserType,
 * which the update request sends.
 */
package com.zenrevo.smart.communities.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.CommunityModel;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseModel;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.AppMessage;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 修改户屋信息
 */
public class UpdateHouseActivity extends BaseActivity {
	private static final String TAG = "UpdateHouseActivity";
    private InputMethodManager imm;
	private LinearLayout houseSelect;
	private LinearLayout communitySelect;
	private LinearLayout buildingSelect;
	private LinearLayout unitSelect;
	//弹出框 
	private RelativeLayout houseInfoContent;
	private LinearLayout houseInfoList;
	
	private final static int COMMUNITE_STATE = 1;
	private final static int BUILDING_STATE = 2;
	private final static int UNIT_STATE = 3;
	private final static int HOUSE_STATE = 4;
	/**
	 * Popup kinds passed to initList and addView; only USER_TYPE_SELECT_STATE gets a list built
	 * there.
	 */
	private final static int USER_TYPE_SELECT_STATE = 5;
	private final static int INIT = 0;
	/**
	 * Message codes set as Message.what by the server callbacks; the handler switches on these
	 * two.
	 */
	private final static int UPDATE_HOUSE = 1;
	private final static int DEL_HOUSE = 2;
	/**
	 * Parsed from the "communities" extra; stays null if the extra is empty or will not parse.
	 */
	private List<CommunityModel> communities;
	/**
	 * Null when the "house" extra is missing or fails to parse; initData then fills nothing and
	 * currentHouse stays null, so an update attempt stops at the null-house check or earlier.
	 */
	private HouseInfo houseInfo;
	//选择项
	private TextView communityText;
    private TextView buildingText;
    private TextView unitText;
    private TextView houseText;
    //住户用户信息
    private TextView house_username;
    private TextView house_cardid;
    private TextView houst_phone_no;
    private TextView user_type_id;
    //当前户信息
    private HouseModel currentHouse;
    private Button updateHouse;
    private Button houseDel;
    /**
     * A value of "0" puts the screen into read-only mode in initData.
     */
    private String houseState;
    /**
     * Sent as the record key by both deleteHouse and updateHouseInfo.
     */
    private String houseUserId;
    /**
     * Type code sent on update: the popup always sets "0", "1" or "2", while initData keeps the
     * record's own value and uses "0" when that value is empty.
     */
    private String currentUserType;
    
    private TextView menuTitle;
    private LinearLayout menuBackButton;
    //户选择ID
    private TextView houseTextId;
    //用户类型
    private TextView userTypeId;
    //用户类型选择
	private LinearLayout houseTypeSelect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_house);
		AppUtils.applyKitKatTranslucency(this , R.color.machine_top_menu_bg);
		// context is set before initView because the click listeners and addView's inflater read
		// it.
		context = this;
		initView();
		initHandler();
		// initView runs first because initData writes into the views it looks up, and initHandler
		// runs before any request can post a message.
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
		menuTitle.setText(R.string.machine_top_menu_updatehouse);
		updateHouse = (Button) findViewById(R.id.house_update);
		updateHouse.setOnClickListener(new CustomOnClickListener() {
			@Override
			public void OnClickListener(View v) {
				doUpdateHouse();
			}
		});
		houseDel = (Button) findViewById(R.id.house_del);
		houseDel.setOnClickListener(new CustomOnClickListener() {
			@Override
			public void OnClickListener(View v) {
				doDelHouse();
			}
		});
		communitySelect = (LinearLayout) findViewById(R.id.community_select);
		buildingSelect = (LinearLayout) findViewById(R.id.building_select);
		// Building, unit and house rows start non-clickable; initData enables them only when a
		// house record was passed in.
		buildingSelect.setClickable(false);
		unitSelect = (LinearLayout) findViewById(R.id.unit_select);
		unitSelect.setClickable(false);
		houseSelect = (LinearLayout) findViewById(R.id.house_select);
		houseSelect.setClickable(false);
		
		houseInfoContent = (RelativeLayout) findViewById(R.id.house_info_content);
		houseInfoList = (LinearLayout) findViewById(R.id.house_info_list);
		
		communityText = (TextView) findViewById(R.id.community_text);
		buildingText = (TextView) findViewById(R.id.building_text);
		unitText = (TextView) findViewById(R.id.unit_text);
		houseText = (TextView) findViewById(R.id.house_text);
		houseTextId = (TextView) findViewById(R.id.house_text_id);
		
		userTypeId = (TextView) findViewById(R.id.user_type_id);
		houseTypeSelect = (LinearLayout) findViewById(R.id.user_type_layout_id);
		
		// Same view id as userTypeId, so the popup (through userTypeId) and initData (through
		// user_type_id) both write the one label.
		user_type_id = (TextView) findViewById(R.id.user_type_id);
		house_username = (TextView) findViewById(R.id.house_username);
		// Each of the three input fields hides the popup when it loses focus or is touched, so the
		// list never stays open over the form.
		house_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					houseInfoContent.setVisibility(View.GONE);
				}
			}
		});
		house_username.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				houseInfoContent.setVisibility(View.GONE);
				// Returning false leaves the touch unconsumed, so the field still takes focus and
				// handles the touch normally.
				return false;
			}
		});
		house_cardid = (TextView) findViewById(R.id.house_cardid);
		house_cardid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					houseInfoContent.setVisibility(View.GONE);
				}
			}
		});
		house_cardid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				houseInfoContent.setVisibility(View.GONE);
				return false;
			}
		});
		houst_phone_no = (TextView) findViewById(R.id.houst_phone_no);
		houst_phone_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					houseInfoContent.setVisibility(View.GONE);
				}
			}
		});
		houst_phone_no.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				houseInfoContent.setVisibility(View.GONE);
				return false;
			}
		});
	}
	
	@Override
	protected void initData() {
		String houseInfoStr= getIntent().getStringExtra("house");
		// A parse exception is swallowed, leaving the field null, so a bad extra looks the same as
		// no extra.
		if(!CheckUtils.isNullOrEmpty(houseInfoStr)){
            try {
                houseInfo = JSON.parseObject(houseInfoStr, HouseInfo.class);
			} catch (Exception e) {
			}
		}
		String communityStr = getIntent().getStringExtra("communities");
		if(!CheckUtils.isNullOrEmpty(communityStr)){
            try {
                communities = JSON.parseArray(communityStr, CommunityModel.class);
			} catch (Exception e) {
			}
		}
		
		if(houseInfo != null){
			currentHouse = new HouseModel();
			currentHouse.setId(houseInfo.getHouseId());
			// An empty type code is treated as "0", which the label shows as owner and the update
			// sends unchanged.
			if(CheckUtils.isNullOrEmpty(houseInfo.getUserTypeId())){
				currentUserType = "0";
			}else{
				// A non-empty value is kept as is, so a code such as "3" shows the tenant label
				// but is still sent as "3" unless the user picks from the popup.
				currentUserType = houseInfo.getUserTypeId();
			}
			communityText.setText(houseInfo.getCommunityName());
			buildingText.setText(houseInfo.getBuildingName());
			unitText.setText(houseInfo.getUnitName());
			houseText.setText(houseInfo.getHouseName());
			
			house_username.setText(houseInfo.getUserName());
			house_cardid.setText(houseInfo.getCardId());
			houst_phone_no.setText(houseInfo.getPhoneNo());
			// Display mapping of the type that is sent: "0" shows owner, "1" shows family member,
			// and any other value shows tenant.
			if("0".equals(currentUserType)){
				user_type_id.setText(getResources().getString(R.string.house_own));
			}else if("1".equals(currentUserType)){
				user_type_id.setText(getResources().getString(R.string.family_member));
			}else{
				user_type_id.setText(getResources().getString(R.string.house_tenant));
			}
			communitySelect.setClickable(true);
			buildingSelect.setClickable(true);
			unitSelect.setClickable(true);
			houseSelect.setClickable(true);
			
			houseUserId = houseInfo.getHouseUserId();
			houseState = houseInfo.getState();

			// In state "0" both buttons are hidden and made non-clickable, and every row and field
			// is locked, so neither request can be started from this screen.
			if("0".equals(houseState)){
				updateHouse.setVisibility(View.GONE);
				updateHouse.setClickable(false);
	            
				houseDel.setVisibility(View.GONE);
				houseDel.setClickable(false);
	            
				communitySelect.setClickable(false);
				buildingSelect.setClickable(false);
				unitSelect.setClickable(false);
				houseSelect.setClickable(false);
	            
	            // Fields stay enabled, but clickable and focusable are turned off, so their values
	            // show while editing is blocked.
	            house_username.setEnabled(true);
	            house_username.setClickable(false);
	            house_username.setFocusable(false);
	            
	            house_cardid.setEnabled(true);
				house_cardid.setClickable(false);
	            house_cardid.setFocusable(false);
	            
	            houst_phone_no.setEnabled(true);
	            houst_phone_no.setClickable(false);
	            houst_phone_no.setFocusable(false);
	            
	            user_type_id.setEnabled(true);
	            user_type_id.setClickable(false);
	            user_type_id.setFocusable(false);
	            
	            houseTypeSelect.setClickable(false);
			}
		}
	}
	
	private void initHandler() {
		// The handler is created on the UI thread through initHandler in onCreate. The server
		// callbacks only post a message holding the result, so the toasts and finish() run on
		// the UI thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Each message carries its own request's result.
				BaseRet baseRet = (BaseRet) msg.obj;
				// Each case checks for a null result first, then for a code other than CODE_OK;
				// either one shows a toast and keeps the screen open so the user can retry.
				switch (msg.what) {
				case UPDATE_HOUSE:
					if(CheckUtils.isNull(baseRet)){
						CustomDialog.showToast(context, getResources().getString(R.string.MESSAGE_MODIFY_HOUSE_FAILED));
						return;
					}
					if(!AppConstants.CODE_OK.equals(baseRet.getResultCode())){
						// AppMessage turns the server result code into a message, with the generic
						// failure text as the fallback.
						String failString = AppMessage.getInstance().getMessage(baseRet.getResultCode(),  getResources().getString(R.string.MESSAGE_MODIFY_HOUSE_FAILED));
						CustomDialog.showToast(context,failString);
						return;
					}
					//修改房屋信息成功 关闭当前页面
					Toast.makeText(context, getResources().getString(R.string.MESSAGE_MODIFY_HOUSE_SUCCESS) , Toast.LENGTH_SHORT).show();
					// The activity closes only after a successful result.
					UpdateHouseActivity.this.finish();
					return;
					
				case DEL_HOUSE:
					if(CheckUtils.isNull(baseRet)){
						CustomDialog.showToast(UpdateHouseActivity.this.context, getResources().getString(R.string.MESSAGE_DEL_HOUSE_FAILED));
						return;
					}
					if(!AppConstants.CODE_OK.equals(baseRet.getResultCode())){
						String failString = AppMessage.getInstance().getMessage(baseRet.getResultCode(),  getResources().getString(R.string.MESSAGE_DEL_HOUSE_FAILED));
						CustomDialog.showToast(UpdateHouseActivity.this.context,failString);
						return;
					}
					//删除房屋信息成功 关闭当前页面
					Toast.makeText(UpdateHouseActivity.this.context, getResources().getString(R.string.MESSAGE_DEL_HOUSE_SUCCESS) , Toast.LENGTH_SHORT).show();
					UpdateHouseActivity.this.finish();
					return;
				}
			}
		};
	}
	
	private void doDelHouse() {
		// Unlike update, no network or field check comes before this call; the success flag is
		// dropped and the handler judges only the BaseRet.
		CloudServerRequest.deleteHouse(houseUserId, new ICloudServerRequestCallBack() {
			@Override
			public void onResult(boolean success, BaseRet baseRet) {
				handler.obtainMessage(DEL_HOUSE, baseRet).sendToTarget();
			}
		});
	}
	
	private void doUpdateHouse() {
		// The network check runs before validation, so offline taps show only the connection
		// toast.
		if(!NetWorkTools.isNetWorkConnect(context)){
            Toast.makeText(context, getResources().getString(R.string.msg_online_connect), Toast.LENGTH_SHORT).show();
			return;
		}
		//校验已选的小区、栋、单元、户
		String communityName = communityText.getText().toString();
		if(CheckUtils.isNullOrEmpty(communityName)){
			CustomDialog.showToast(context, getResources().getString(R.string.select_community));
			return;
		}
		String buildingName = buildingText.getText().toString();
		if(CheckUtils.isNullOrEmpty(buildingName)){
			CustomDialog.showToast(context, getResources().getString(R.string.select_building));
			return;
		}
		String unitName = unitText.getText().toString();
		if(CheckUtils.isNullOrEmpty(unitName)){
			CustomDialog.showToast(context, getResources().getString(R.string.select_unit));
			return;
		}
		String houseName = houseText.getText().toString();
		if(CheckUtils.isNullOrEmpty(houseName)){
			CustomDialog.showToast(context, getResources().getString(R.string.select_house));
			return;
		}
		
		// This check is reached only when all four labels hold text; a null currentHouse means no
		// record was loaded.
		if(CheckUtils.isNull(currentHouse)){
			CustomDialog.showToast(context, getResources().getString(R.string.input_house_info));
			return;
		}
		//当前户ID
		String houstIdString = currentHouse.getId();
		if(CheckUtils.isNullOrEmpty(houstIdString)){
			CustomDialog.showToast(context, getResources().getString(R.string.no_house_info));
			return;
		}
		//住户姓名 证件号码 电话号码
		String usernameStr = house_username.getText().toString();
		if(CheckUtils.isNullOrEmpty(usernameStr)){
			CustomDialog.showToast(context, getResources().getString(R.string.input_username_info));
			return;
		}
		// Names longer than 20 characters get the same prompt as an empty name.
		if(usernameStr.length() > 20){
			CustomDialog.showToast(context,getResources().getString(R.string.input_username_info));
			return;
		}
		String cardIdString = house_cardid.getText().toString();
		if(CheckUtils.isNullOrEmpty(cardIdString)){
			CustomDialog.showToast(context, getResources().getString(R.string.input_user_card));
			return;
		}
		if(!CheckUtils.isLegalId(cardIdString)){
			CustomDialog.showToast(context, getResources().getString(R.string.input_user_card));
			return;
		}
		// The phone number is checked only for being non-empty, with no format check.
		String phoneNoString = houst_phone_no.getText().toString();
		if(CheckUtils.isNullOrEmpty(phoneNoString)){
			CustomDialog.showToast(context,getResources().getString(R.string.input_user_phone));
			return;
		}
		if(CheckUtils.isNullOrEmpty(currentUserType)){
			CustomDialog.showToast(context,getResources().getString(R.string.select_identity));
			return;
		}
		
		// Sends house id, record key, name, ID number, phone and type code; the result comes back
		// through the callback as an UPDATE_HOUSE message.
		CloudServerRequest.updateHouseInfo(houstIdString,houseUserId,usernameStr, cardIdString, 
				phoneNoString, currentUserType , new ICloudServerRequestCallBack() {
			
			@Override
			public void onResult(boolean success, BaseRet baseRet) {
				handler.obtainMessage(UPDATE_HOUSE, baseRet).sendToTarget();
			}
		});
	}
	
	/**
	 * 列表项点击：显示或隐藏住户类型选择框
	 * @param view
	 */
	public void listOnClick(View view){
		// Only the user-type row is handled; clicks from other views do nothing.
		switch (view.getId()) {
		case R.id.user_type_layout_id:
			//住户类型选择
			if(View.GONE == houseInfoContent.getVisibility()){
				initList(USER_TYPE_SELECT_STATE);
			}else{
				houseInfoContent.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * 按选择类型准备弹出框数据
	 * @param selectState
	 */
	private void initList(final int selectState) {
		Map<String, String> map = new HashMap<String, String>();
		if(selectState == USER_TYPE_SELECT_STATE){
			map.clear();
			// Type codes map to display labels; the keys are the values later stored in
			// currentUserType.
			map.put("0",getResources().getString(R.string.house_own));
			map.put("1",getResources().getString(R.string.family_member));
			map.put("2",getResources().getString(R.string.house_tenant));
			addView(map, selectState);
		}
	}
	/**
	 * 用数据填充弹出框列表并显示
	 * @param dataMap 键为ID，值为显示名称
	 */
	public void addView(final Map<String,String> dataMap,final int select_state){
		// Clears the entries from the last time the popup was opened before new rows are added.
		houseInfoList.removeAllViewsInLayout();
		List<String> list = new ArrayList<String>();
	    Iterator iter = dataMap.keySet().iterator();
	    while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Object com_key = iter.next();
            // Each entry becomes "label_key"; for example key "2" with the tenant label gives
            // "<tenant label>_2".
            list.add(dataMap.get(com_key)+"_"+com_key);
	    }
	    try {
	    	// The sort compares the integer parsed from the text before the first "_"; a parse
	    	// exception is caught and the list keeps the map's key order.
	    	Collections.sort(list,new Comparator<String>() {
	        	public int compare(String o1, String o2) {
	        		Integer integer1 = 0;
	        		Integer integer2 = 0;
	        		integer1 = Integer.parseInt(o1.split("_")[0]);
	        		integer2 = Integer.parseInt(o2.split("_")[0]);
	    			if(integer1 > integer2){
	    				return 1;
	    			}else if(integer1 == integer2){
	    				return 0;
	    			}else{
	    				return -1;
	    			}
	        	}
			}); 
		} catch (Exception e) {
		}
	    
	    // For each sorted entry, the key is found again by rebuilding "label_key" for every map
	    // key and matching it; for "<tenant label>_2" this gives id "2".
	    for(String key :list){
	    	String id = "";
	    	Iterator iterator = dataMap.keySet().iterator();
	    	while (iterator.hasNext()) {
	            @SuppressWarnings("unchecked")
	            Object com_key = iterator.next();
	            if(key.equals(dataMap.get(com_key)+"_"+com_key)){
	            	id = (String) com_key;
	            	break;
	            }
	    	}
	    	LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.house_info_list, null);
	    	final TextView name = (TextView) layout.findViewById(R.id.houst_info_content_text);
	    	// Only the text before the first "_" is shown, which is the label.
	    	name.setText(key.split("_")[0]);
	    	final String textId = id;
	    	layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(select_state == USER_TYPE_SELECT_STATE){
						userTypeId.setText(name.getText().toString());
						
						// The chosen code becomes "0" or "1" when it matches, and "2" for any
						// other key.
						if("0".equals(textId)){
							currentUserType = "0";
						}else if("1".equals(textId)){
							currentUserType = "1";
						}else{
							currentUserType = "2";
						}
						houseInfoContent.setVisibility(View.GONE);
					}
				}
			});
	    	houseInfoList.addView(layout);
	    }
	    
	    // The popup is shown only after every row has been added.
	    houseInfoContent.setVisibility(View.VISIBLE);
	}
}
