/*
 * Shows call, alarm and unlock records for a date range, with a bottom menu to switch between
 * them. warnClick, callClick and lockClick each set current_button_state, restyle the menu and
 * column titles, then call getRecodes with type 0 (alarm), 1 (call) or 2 (unlock). getRecodes
 * sends a cloud request that runs from the start date at 00:00:00 to the end date at 23:59:59. Its
 * callback posts the result to the handler from initHandle, which drops stale replies and builds
 * the rows through initRecodeList and addRecode. The request callback posts to handler, so
 * initHandle must run before the first request in initData.
 */
package com.zenrevo.smart.communities.activity.recode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.LoginInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.RecodeRet;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.zenrevo.smart.communities.utils.DateUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 记录主界面
 */
public class RecodeActivity extends BaseActivity {

    protected TextView menuTitle;
    protected LinearLayout menuBackButton, menuAddButton;

    private String TAG = RecodeActivity.class.getSimpleName();

    private ImageView recode_call_img;
    private ImageView recode_lock_img;
    private ImageView recode_warn_img;

    private TextView recode_warn_text;
    private TextView recode_call_text;
    private TextView recode_lock_text;

    private TextView title_no_1;
    private TextView title_no_2;
    private TextView title_no_3;

    private LinearLayout recode_list_layout;

    private TextView start_data;
    private TextView end_data;

    private ImageButton recode_search_button;

    /**
     * Holds the list from the last accepted reply. A failure message (code 3) has no obj, so it
     * resets this to null.
     */
    private List<RecodeInfo> recodes = null;//记录

    /**
     * The search button reads this to repeat the request for the tab that is showing.
     */
    private int current_button_state = 1;//1:call,0:warn,2:lock

    /**
     * Counts the requests sent; only the reply to the latest one is drawn.
     */
    private int request = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recode);
        context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);//沉浸式状态栏
        initView();
        // Must come before initData, because the first request's callback posts to handler.
        initHandle();
        initData();
    }

    @Override
    protected void initView() {
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuAddButton = (LinearLayout) findViewById(R.id.menu_add_button);
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.call_bottom_call_recode);
        menuAddButton.setVisibility(View.GONE);
        recode_call_img = (ImageView) findViewById(R.id.recode_call_img);
        recode_lock_img = (ImageView) findViewById(R.id.recode_lock_img);
        recode_warn_img = (ImageView) findViewById(R.id.recode_warn_img);
        recode_warn_text = (TextView) findViewById(R.id.recode_warn_text);
        recode_call_text = (TextView) findViewById(R.id.recode_call_text);
        recode_lock_text = (TextView) findViewById(R.id.recode_lock_text);
        title_no_1 = (TextView) findViewById(R.id.title_no_1);
        title_no_2 = (TextView) findViewById(R.id.title_no_2);
        title_no_3 = (TextView) findViewById(R.id.title_no_3);
        recode_list_layout = (LinearLayout) findViewById(R.id.recode_list_layout);
        start_data = (TextView) findViewById(R.id.start_data);
        recode_search_button = (ImageButton) findViewById(R.id.recode_search_button);
        // The default range is seven days counting today: offset -6 gives day N-6 as the start and
        // today as the end.
        start_data.setText(getTime(-6));
        end_data = (TextView) findViewById(R.id.end_data);
        end_data.setText(DateUtils.format(new Date(), "yyyy-MM-dd"));
    }

    /**
     * 获取相对今天偏移num天的日期
     */
    private static String getTime(int num) {
        // Calendar.add rolls over month and year boundaries, so -6 on the 3rd of a month gives a
        // day in the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, num);
        return DateUtils.format(c.getTime(), "yyyy-MM-dd");
    }

    @Override
    protected void initData() {
        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing())
                    onBackPressed();
            }
        });
        // Wires the search button before the first load, so a search can start while the first
        // reply is still pending.
        initSearcheButton();
        //设置默认为呼叫记录
        getRecodes(1);
    }

    /**
     * 获取记录
     */
    private void getRecodes(final int type) {
        // Both bounds come from the on-screen text, which is in yyyy-MM-dd form from initView or
        // the picker. An empty field leaves its bound as an empty string and adds no time suffix.
        String start_date = start_data.getText().toString().trim();
        String end_date = end_data.getText().toString().trim();
        String start_time = "";
        String end_time = "";
        if (!CheckUtils.isNullOrEmpty(start_date))
            start_time = start_date + " 00:00:00";
        if (!CheckUtils.isNullOrEmpty(end_date))
            end_time = end_date + " 23:59:59";
        // Clears the previous tab's or search's rows at once, so stale rows are not shown while
        // this request is pending.
        recode_list_layout.removeAllViewsInLayout();
        // Numbers this request. handleMessage compares msg.arg1 with request, so after tapping
        // alarm (request 2) and then unlock (request 3), a late alarm reply carrying 2 is ignored.
        final int current = ++request;
        ICloudServerRequestCallBack requestCallBack = new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean isRequestSuccess, BaseRet baseBean) {
                // A null bean, or any result code other than CODE_OK, becomes failure message 3.
                // On success the bean is cast to RecodeRet for all three record kinds.
                if (baseBean != null && baseBean.getResultCode().equals(AppConstants.CODE_OK)) {
                    RecodeRet recodeRet = (RecodeRet) baseBean;
                    // The callback may run off the main thread, so the list goes to the handler in
                    // the message, with the request's number; the request type is sent back as the
                    // message code so the rows are drawn with the matching layout.
                    handler.obtainMessage(type, current, 0, recodeRet.getLogList()).sendToTarget();
                } else {
                    handler.obtainMessage(3, current, 0).sendToTarget();
                }
            }
        };
        // A type outside 0 to 2 sends nothing, but request has still been bumped, so any reply
        // still pending for an earlier request will be dropped.
        switch (type) {
            case 0:
                CloudServerRequest.requestAlarmRecord(start_time,//开始时间
                        end_time,//结束时间
                        requestCallBack
                );
                break;
            case 1:
                CloudServerRequest.requestCallRecord(start_time,//开始时间
                        end_time,//结束时间
                        requestCallBack
                );
                break;
            case 2:
                CloudServerRequest.requestUnlockRecord(start_time,//开始时间
                        end_time,//结束时间
                        requestCallBack
                );
                break;
            default:
                break;
        }
    }

    /**
     * Message codes match current_button_state, plus 3 for a failed or rejected request. A reply
     * to an earlier request (another tab, or an earlier search) is dropped.
     */
    private void initHandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // request is written only by getRecodes, which runs from UI events, so the main
                // thread reads it here without races.
                if (msg.arg1 != request)
                    return;
                recodes = (List<RecodeInfo>) msg.obj;
                // what is 0, 1 or 2 for a success of that type, or 3 for a failure. Each success
                // case passes the same code on as the row layout type.
                switch (msg.what) {
                    case 1:
                        initRecodeList(recodes, 1);
                        break;
                    case 0:
                        initRecodeList(recodes, 0);
                        break;
                    case 2:
                        initRecodeList(recodes, 2);
                        break;
                    case 3:
                        CustomDialog.showToast(context, getResources().getString(R.string.GET_RECODE_FAILED));
                        break;
                }
            }
        };
    }

    /**
     * 初始化记录列表
     */
    private void initRecodeList(List<RecodeInfo> recodes, final int type) {
        recode_list_layout.removeAllViewsInLayout();
        // A null or empty list leaves the table blank, with no message.
        if (recodes == null || recodes.size() == 0)
            return;
        // Reverses the received order: row i shows element size-1-i, so for three records the rows
        // show elements 2, 1, 0.
        for (int i = 0; i < recodes.size(); i++) {
            //实现最新的数据在前面显示
            View recode_one = addRecode(recodes.get(recodes.size() - i - 1), type,
                    i);
            recode_list_layout.addView(recode_one);
        }
    }

    /**
     * 组合view
     */
    private View addRecode(RecodeInfo recode, final int type, int i) {
        LinearLayout recode_one = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.machine_recode_content, null);
        TextView recode_content_1 = (TextView) recode_one.findViewById(R.id.recode_content_1);
        TextView recode_content_2 = (TextView) recode_one.findViewById(R.id.recode_content_2);
        TextView recode_content_3 = (TextView) recode_one.findViewById(R.id.recode_content_3);
        //修改隔行
        if ((i + 1) % 2 == 0) {
            recode_content_1.setBackgroundColor(getResources().getColor(R.color.recode_list_log_color));
            recode_content_2.setBackgroundColor(getResources().getColor(R.color.recode_list_log_color));
            recode_content_3.setBackgroundColor(getResources().getColor(R.color.recode_list_log_color));
        }
        // Cleared first so that any cell a branch below leaves unset shows blank.
        recode_content_1.setText("");
        recode_content_2.setText("");
        recode_content_3.setText("");
        switch (type) {
            case 1:
                String peerAddr = "";
                String call_status = "";
                String[] deviceTypeArray = getResources().getStringArray(R.array.device_type);
                LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
                // A call whose source is the logged-in account is outgoing, and the peer shown is
                // the destination. Otherwise the call is incoming and the peer is the source.
                if (recode.getSourceAddr().equals(loginInfoBean.getAccount())) {//呼出
                    call_status = getResources().getString(R.string.call_out);
                    if (recode.getDestType() != null && recode.getDestAddr() != null) {
                        // The type string is used as an index into device_type, with only the
                        // upper bound checked. With a five-entry array, "2" gives entry 2 plus a
                        // space before the address, and "7" gives the bare address.
                        int destType = Integer.valueOf(recode.getDestType());
                        if (destType < deviceTypeArray.length)
                            peerAddr = deviceTypeArray[destType] + " ";
                        peerAddr = peerAddr + recode.getDestAddr();
                    }
                } else {//呼入
                    call_status = getResources().getString(R.string.call_in);
                    if (recode.getSourceType() != null && recode.getSourceAddr() != null) {
                        int sourceType = Integer.valueOf(recode.getSourceType());
                        if (sourceType < deviceTypeArray.length)
                            peerAddr = deviceTypeArray[sourceType] + " ";
                        peerAddr = peerAddr + recode.getSourceAddr();
                    }
                }
                recode_content_1.setText(peerAddr);
                // When a talk length is present it is appended in seconds, giving the call status
                // followed by " (35s)".
                if (TextUtils.isEmpty(recode.getTalkLenght()))
                    recode_content_2.setText(call_status);
                else
                    recode_content_2.setText(call_status + " (" +
                            recode.getTalkLenght() + "s)");
                recode_content_3.setText(recode.getCallDt());
                break;
            case 0:
                // Joins the location parts as "community building-unit-house".
                recode_content_1.setText(recode.getCommunityName() + " " + recode.getBuildingName()
                        + "-" + recode.getUnitName() + "-" + recode.getHouseName());
                // Without a warn type id the type cell stays blank. Otherwise it shows the defence
                // number, a colon, then the warn_type entry, or nothing after the colon if the id
                // is past the array's end.
                if (recode.getWarnTypeId() != null) {
                    String[] stringArray = getResources().getStringArray(R.array.warn_type);
                    int warn_type = Integer.valueOf(recode.getWarnTypeId());
                    String warnTypeStr = "";
                    if (warn_type < stringArray.length)
                        warnTypeStr = stringArray[warn_type];
                    recode_content_2.setText(recode.getDefenceNo() + ":" + warnTypeStr);
                }
                recode_content_3.setText(recode.getWarnDt());
                break;
            case 2:
                // The device cell is filled only when both the destination type and the
                // destination address are present. The lookup follows the same index rule as for
                // calls.
                if (recode.getDestType() != null && recode.getDestAddr() != null) {
                    String[] deviceTypes = getResources().getStringArray(R.array.device_type);
                    int typeId = Integer.valueOf(recode.getDestType());
                    String deviceType = "";
                    if (typeId < deviceTypes.length)
                        deviceType = deviceTypes[typeId] + " ";
                    recode_content_1.setText(deviceType + recode.getDestAddr());
                }
                if (recode.getUnlockTypeId() != null) {
                    String[] stringArray = getResources().getStringArray(R.array.unlock_type);
                    String unlockTypeStr = "";
                    // Unlock type ids are offset: 129 maps to index 0, 130 to 1. An id outside the
                    // array, below 129 included, shows no type.
                    int unlockTypeId = Integer.valueOf(recode.getUnlockTypeId()) - 128 - 1;
                    if (unlockTypeId >= 0 && unlockTypeId < stringArray.length)
                        unlockTypeStr = stringArray[unlockTypeId];
                    recode_content_2.setText(unlockTypeStr);
                }
                recode_content_3.setText(recode.getUnlockDt());
                //开锁记录详情
                final RecodeInfo record = recode;
                recode_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, UnlockRecordActivity.class).putExtra("record", record));
                    }
                });
                break;
            default:
                break;
        }
        return recode_one;
    }

    /**
     * 查询按钮初始化
     */
    private void initSearcheButton() {
        recode_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start_date = start_data.getText().toString().trim();
                String end_date = end_data.getText().toString().trim();
                // The order check runs only when both dates are filled. Equal dates pass, because
                // compare uses a strict before test.
                if (!CheckUtils.isNullOrEmpty(start_date) && !CheckUtils.isNullOrEmpty(end_date)) {
                    // compare(end, start) is true when end is before start: warn and do not search.
                    if (compare(end_date, start_date)) {
                        Toast.makeText(context, getResources().getString(R.string.end_time_error), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Re-runs the active tab's click handler, which restyles the same tab and sends a
                // new numbered request with the current dates.
                if (current_button_state == 0) {
                    current_button_state = 0;
                    warnClick();
                } else if (current_button_state == 1) {
                    current_button_state = 1;
                    callClick();
                } else if (current_button_state == 2) {
                    current_button_state = 2;
                    lockClick();
                }
            }
        });
    }

    /**
     * 底部菜单点击事件处理
     */
    public void bottomMenuClick(View view) {
        // Picks the tab from the clicked view's id. Any other id does nothing.
        switch (view.getId()) {
            case R.id.call_layout:
                callClick();
                break;
            case R.id.lock_layout:
                lockClick();
                break;
            case R.id.warn_layout:
                warnClick();
                break;
            default:
                break;
        }
    }

    /**
     * 告警按钮点击处理
     */
    private void warnClick() {
        // The state is set before getRecodes, so a later search repeats the alarm request.
        current_button_state = 0;
        //初始化按钮界面
        menuTitle.setText(R.string.call_bottom_warn_recode);
        recode_call_img.setImageDrawable(getResources().getDrawable(R.drawable.recode_phone_icon));
        recode_lock_img.setImageDrawable(getResources().getDrawable(R.drawable.unlock_icon));
        recode_warn_img.setImageDrawable(getResources().getDrawable(R.drawable.recode_warn_icon_press));
        recode_call_text.setTextColor(getResources().getColor(R.color.recode_bottom_text_color));
        recode_lock_text.setTextColor(getResources().getColor(R.color.recode_bottom_text_color));
        recode_warn_text.setTextColor(getResources().getColor(R.color.green_button));
        title_no_1.setText(R.string.warn_machine_house);
        title_no_2.setText(R.string.warn_machine_type);
        title_no_3.setText(R.string.warn_machine_time);
        getRecodes(0);
    }

    /**
     * 呼叫点击处理
     */
    private void callClick() {
        // Set first so that a search repeats the call request.
        current_button_state = 1;
        //初始化按钮界面
        menuTitle.setText(R.string.call_bottom_call_recode);
        recode_call_img.setImageDrawable(getResources().getDrawable(R.drawable.recode_phone_icon_press));
        recode_lock_img.setImageDrawable(getResources().getDrawable(R.drawable.unlock_icon));
        recode_warn_img.setImageDrawable(getResources().getDrawable(R.drawable.recode_warn_icon));
        recode_call_text.setTextColor(getResources().getColor(R.color.green_button));
        recode_lock_text.setTextColor(getResources().getColor(R.color.recode_bottom_text_color));
        recode_warn_text.setTextColor(getResources().getColor(R.color.recode_bottom_text_color));
        title_no_1.setText(R.string.call_machine_name);
        title_no_2.setText(R.string.call_machine_talk_time);
        title_no_3.setText(R.string.call_machine_time);
        getRecodes(1);
    }

    /**
     * 开锁点击处理
     */
    private void lockClick() {
        // Set first so that a search repeats the unlock request; only this tab's rows open a
        // detail screen.
        current_button_state = 2;
        //初始化按钮界面
        menuTitle.setText(R.string.call_bottom_lock_recode);
        recode_call_img.setImageDrawable(getResources().getDrawable(R.drawable.recode_phone_icon));
        recode_lock_img.setImageDrawable(getResources().getDrawable(R.drawable.unlock_icon_press));
        recode_warn_img.setImageDrawable(getResources().getDrawable(R.drawable.recode_warn_icon));
        recode_call_text.setTextColor(getResources().getColor(R.color.recode_bottom_text_color));
        recode_lock_text.setTextColor(getResources().getColor(R.color.green_button));
        recode_warn_text.setTextColor(getResources().getColor(R.color.recode_bottom_text_color));
        title_no_1.setText(R.string.lock_machine_name);
        title_no_2.setText(R.string.lock_machine_type);
        title_no_3.setText(R.string.lock_machine_time);
        getRecodes(2);
    }

    /**
     * 选择日期
     */
    public void dataSelect(View view) {
        switch (view.getId()) {
            case R.id.start_data_layout:
                initDataOptions(start_data);
                break;
            case R.id.end_data_layout:
                initDataOptions(end_data);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化日期选择弹出框
     */
    private void initDataOptions(final TextView view) {
        // The picked date is written straight back to the given field as yyyy-MM-dd. No request is
        // sent until the search button is pressed.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                view.setText(DateUtils.format(date, "yyyy-MM-dd"));
            }
        }).setSubmitText(getResources().getString(R.string.machine_popup_confirm)).setCancelText(getResources()
                .getString(R.string.machine_popup_cancel)).build();
        pvTime.show();
    }

    /**
     * 比较日期大小, date1早于date2时返回true
     */
    public boolean compare(String date1, String date2) {
        // Compares whole days only. Unparseable text makes the method return false, so the search
        // goes ahead as if the range were valid.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isEnd = false;
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            if (dt1.before(dt2)) {
                isEnd = true;
            }
        } catch (Exception e) {
            return false;
        }
        if (isEnd) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Ignores back presses while the activity is already finishing. The menu back button goes
        // through the same check.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

}
