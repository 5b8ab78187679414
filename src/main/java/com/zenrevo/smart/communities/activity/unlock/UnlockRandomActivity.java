/*
 * Walks the user through requesting a random unlock password: the confirm button checks the
 * network and loads the device list, ticked devices are gathered into a list of ids, the create
 * button loads the houses for those devices, and picking a house requests the password with the
 * wheel-chosen use count and period. Each server callback stores its result in a field and posts a
 * message code, so the screen work runs in handleMessage on the handler's thread. On success the
 * selected devices are marked and the next screen is started with the password and device list.
 * Several protected methods are hooks a subclass can override.
 */
package com.zenrevo.smart.communities.activity.unlock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UnlockPwdRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.AppMessage;
import com.zenrevo.smart.communities.LocalShowUtils;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.adapter.HouseDailogAdapter;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.zenrevo.smart.communities.utils.QrcodeUtils;
import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen that lets the user pick devices, a validity period of 1 to 24 and a use count of 1 to 5,
 * then a house, and requests a random unlock password that the next screen shows.
 */
public class UnlockRandomActivity extends BaseActivity {

    /**
     * Message codes that the server callbacks post to the handler; each one picks one branch of
     * handleMessage, which then reads the field the callback filled.
     */
    private static final int SHOWDEVICE = 2;

    private static final int SHOWHOUSE = 3;

    private static final int RANDOM_PWD = 4;

    private static final int SHOW_DATA_ERROR = 5;

    // activityTitle
    protected TextView menuTitle;

    protected LinearLayout menuBackButton;

    private Button createCode;

    /**
     * Panel that holds the device checkboxes; while it is visible, the back button hides it
     * instead of closing the screen.
     */
    private LinearLayout machineContentSelect;

    // 起始时间
    private LinearLayout startTime;

    private WheelView time_wheel;

    // 开门次数时间
    private LinearLayout unlock_times;

    private WheelView count_wheel;

    // 设备列表
    private LinearLayout qrcode_machine_content;

    // 取消，确定
    private Button lockCancel;

    private Button lockConfirm;

    // 设备id集合
    private List<String> deviceIdList;

    /**
     * Filled by the device-list callback; if a later response is null, the previous list stays and
     * is shown again. On success it is marked and sent to the next screen.
     */
    private List<MachineInfo> deviceList;

    /**
     * Filled by the house-list callback; dialog row positions index straight into this list.
     */
    private List<HouseInfo> houseInfoList = null;

    // 时间
    private List<String> timeWheelList = Arrays.asList("1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23", "24");

    // 次数
    private List<String> countWheelList = Arrays.asList("1", "2", "3", "4", "5");

    /**
     * Written by the password callback and read only in the RANDOM_PWD branch, where null means no
     * response object came back.
     */
    private UnlockPwdRet unlockPwdRet = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_random);
        // The listeners and handler branches use context, so it is set before initView wires them.
        context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        initView();
        // The handler must exist before any click can start a request whose callback posts to it.
        initHandler();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the screen starts with no collected ids and the device panel hidden, so
        // the user must load and tick devices again.
        if (null != deviceIdList) {
            deviceIdList.clear();
        }
        machineContentSelect.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        createCode = (Button) findViewById(R.id.create_code);
        createCode.setText(getResources().getString(
                R.string.create_random_passwd));

        // activityTitle
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.machine_popup_random_passwd_title);

        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);

        machineContentSelect = (LinearLayout) findViewById(R.id.machine_content_select);

        // 返回
        menuBackButton.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                // Back closes the device panel first; a second press finishes the screen.
                if (machineContentSelect.getVisibility() == View.VISIBLE) {
                    machineContentSelect.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });

        // 设置取消，确定按钮
        lockCancel = (Button) findViewById(R.id.lock_cancel);
        lockConfirm = (Button) findViewById(R.id.lock_confirm);

        // 滚轮作为控件
        startTime = (LinearLayout) findViewById(R.id.start_time);
        time_wheel = (WheelView) findViewById(R.id.time_wheel);
        // The wheel index maps to the same list index, so item 0 reads back as "1" and item 23 as
        // "24".
        time_wheel.setAdapter(new ArrayWheelAdapter(timeWheelList));// 设置显示数据
        time_wheel.setCurrentItem(0);// 初始化时显示第0个数据
        time_wheel.setCyclic(false);// 不循环显示

        // The whole row passes its touches to the wheel and consumes them, so dragging anywhere in
        // the row turns the wheel.
        startTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                time_wheel.onTouchEvent(event);
                return true;
            }
        });

        // 设备列表
        unlock_times = (LinearLayout) findViewById(R.id.unlock_times);
        qrcode_machine_content = (LinearLayout) findViewById(R.id.qrcode_machine_content);
        deviceIdList = new ArrayList<String>();

        // 滚轮作为控件
        count_wheel = (WheelView) findViewById(R.id.count_wheel);
        count_wheel.setAdapter(new ArrayWheelAdapter(countWheelList));// 设置显示数据
        count_wheel.setCurrentItem(0);// 初始化时显示第0个数据
        count_wheel.setCyclic(false);// 不循环显示

        unlock_times.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                count_wheel.onTouchEvent(event);
                return true;
            }
        });

        // 设置取消，确定按钮
        lockCancel = (Button) findViewById(R.id.lock_cancel);
        lockCancel.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                UnlockRandomActivity.this.finish();
            }
        });

        lockConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String connectMsg = getResources().getString(
                        R.string.msg_online_connect);
                // Without a connection no request is sent; the toast is the only feedback.
                if (!NetWorkTools.isNetWorkConnect(context)) {
                    Toast.makeText(context, connectMsg, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // The selected index reads back the text from the same list the adapter shows; an
                // empty value stops the flow before any request.
                if (CheckUtils.isNullOrEmpty(timeWheelList.get(time_wheel
                        .getCurrentItem()))) {
                    Toast.makeText(
                            context,
                            getResources().getString(R.string.popup_time_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (CheckUtils.isNullOrEmpty(countWheelList.get(count_wheel
                        .getCurrentItem()))) {
                    Toast.makeText(
                            context,
                            getResources().getString(
                                    R.string.popup_unlock_times_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The device list is loaded fresh on every confirm press; the callback only stores
                // the result and posts SHOWDEVICE, leaving all view work to the handler.
                CloudServerRequest
                        .getDeviceList(new ICloudServerRequestCallBack() {
                            @Override
                            public void onResult(boolean isSuccess, BaseRet ret) {
                                MachineListRet result = (MachineListRet) ret;
                                if (result != null) {
                                    deviceList = result.getDeviceList();
                                }
                                UnlockRandomActivity.this.handler
                                        .sendEmptyMessage(SHOWDEVICE);
                            }
                        });
            }
        });

        createCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 查询选中设备列表
                if (CheckUtils.isNullOrEmpty(deviceIdList)) {
                    Toast.makeText(context,
                            getResources().getString(R.string.no_selece_device),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuilder deviceIds = null;
                // Joins the ids with commas: ["a1", "b2"] gives "a1,b2".
                for (String deviceId : deviceIdList) {
                    if (null == deviceIds) {
                        deviceIds = new StringBuilder(deviceId);
                    } else {
                        deviceIds.append(",").append(deviceId);
                    }
                }
                CloudServerRequest.requestHouseListByDevice(deviceIds.toString(), new ICloudServerRequestCallBack(){
                    @Override
                    public void onResult(boolean isSuccess, BaseRet ret) {
                        UserHouseRet result = (UserHouseRet) ret;
                        if (null != result) {
                            houseInfoList = result.getList();
                        }
                        // SHOWHOUSE is posted even when the result is null; the handler then sees
                        // the previous or empty house list.
                        handler.sendEmptyMessage(SHOWHOUSE);
                    }
                });
            }
        });
    }

    public void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RANDOM_PWD:
                        // No response object at all shows the generic failure toast and stops.
                        if (CheckUtils.isNull(unlockPwdRet)) {
                            CustomDialog.showToast(context, getResources()
                                    .getString(R.string.get_passwd_failed));
                            return;
                        }

                        // Success needs both the OK result code and a non-empty password; either
                        // failing goes to the server-message toast below.
                        if (AppConstants.CODE_OK.equals(unlockPwdRet.getResultCode())
                                && !CheckUtils.isNullOrEmpty(unlockPwdRet
                                .getRandomPwd())) {
                            QrcodeUtils.createQRcode(
                                    unlockPwdRet.getRandomPwd(), 400);
                            // Marks each device whose id was ticked with select state 1; for
                            // devices A, B, C with ticked ids [C, A], A and C get state 1 and B
                            // keeps the state it came with.
                            for (int i = 0; i < deviceList.size(); i++) {
                                for (int j = 0; j < deviceIdList.size(); j++) {
                                    if (deviceList.get(i).getDeviceId()
                                            .equals(deviceIdList.get(j))) {
                                        deviceList.get(i).setSelectState(1);
                                    }
                                }
                            }

                            // 界面跳转
                            Intent showIntent = new Intent(context,
                                    getShowActivity());
                            // The password travels as a plain extra and the whole marked device
                            // list as one JSON string.
                            showIntent.putExtra("passwd",
                                    unlockPwdRet.getRandomPwd());
                            showIntent.putExtra("deviceList",
                                    JSON.toJSONString(deviceList));
                            startActivity(showIntent);
                            // Finishing here means going back from the show screen skips this
                            // screen.
                            finish();
                        } else {
                            // Passes the server result code and the generic failure text to
                            // AppMessage to choose what the toast says.
                            CustomDialog.showToast(
                                    context,
                                    AppMessage.getInstance().getMessage(
                                            unlockPwdRet.getResultCode(),
                                            getResources().getString(
                                                    R.string.get_passwd_failed)));
                        }
                        break;
                    case SHOW_DATA_ERROR:
                        CustomDialog.showToast(context, getResources().getString(R.string.get_data_error));
                        break;
                    case SHOWHOUSE: {
                        // A null or empty house list gives the house-list failure toast, and no
                        // dialog opens.
                        if (CheckUtils.isNullOrEmpty(houseInfoList)) {
                            // 弹出系统信息 “获取户号信息失败 ”
                            CustomDialog.showToast(context, getResources()
                                    .getString(R.string.MESSAGE_GET_HOUSE_LIST_FAILED));
                        } else {
                            showSelectHouse();
                        }
                    }
                    break;
                    // This branch has no break and falls into default, which only breaks, so no
                    // other branch runs.
                    case SHOWDEVICE: {
                        if (CheckUtils.isNullOrEmpty(deviceList)) {
                            Toast.makeText(
                                    context,
                                    getResources().getString(
                                            R.string.msg_api_get_device_err),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            initMachineList(deviceList);
                        }
                    }
                    default:
                        break;
                }
            }
        };
    }

    private void showSelectHouse() {

        // Names are added in the same order as houseInfoList, so a clicked row's position picks
        // the matching house.
        List<String> listname = new ArrayList<String>();
        if (null != houseInfoList) {
            for (int i = 0; i < houseInfoList.size(); i++) {
                String houseName = LocalShowUtils.getHouseLocalName(context, houseInfoList.get(i));
                listname.add(houseName);
            }
        }
        View houseView = View.inflate(context, R.layout.house_dialog, null);
        ListView expensesList = (ListView) houseView.findViewById(R.id.expenses_list);
        expensesList.setAdapter(new HouseDailogAdapter(context, listname));

        // Window features must be requested before content is set, so requestFeature comes before
        // setContentView.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(houseView);

        TextView close = (TextView) houseView.findViewById(R.id.close_view);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        expensesList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The row position indexes houseInfoList directly; this relies on the name
                        // list built above keeping the same order.
                        final String houseId = houseInfoList.get(position).getHouseId();

                        // The request starts before the dialog closes; its result arrives later as
                        // RANDOM_PWD.
                        getPassword(houseId);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 按所选户号获取随机密码
     */
    protected void getPassword(String houseId) {

        // Builds the same comma-joined id string as the create button: an empty builder takes the
        // first id bare and later ids get a leading comma; no ticked ids gives "".
        StringBuilder deviceIds = new StringBuilder("");
        for (String deviceId : deviceIdList) {
            if (CheckUtils.isNullOrEmpty(deviceIds.toString())) {
                deviceIds.append(deviceId);
            } else {
                deviceIds.append(",").append(deviceId);
            }
        }

        // Sends the wheel texts, count before time: picking 3 uses and 12 on the period wheel
        // sends "3" and "12".
        requestPassword(deviceIds.toString(), countWheelList.get(count_wheel
                .getCurrentItem()), timeWheelList.get(time_wheel
                .getCurrentItem()), houseId, new ICloudServerRequestCallBack(){
            @Override
            public void onResult(boolean isSuccess, BaseRet ret) {
                // The cast result may be null; the RANDOM_PWD branch checks for that before
                // reading it.
                unlockPwdRet = (UnlockPwdRet) ret;
                UnlockRandomActivity.this.handler
                        .sendEmptyMessage(RANDOM_PWD);
            }
        });
    }

    /**
     * UnlockQRActivity asks for a QR code permit here and shows it on its own screen.
     */
    protected void requestPassword(String deviceIds, String count, String time, String houseId, ICloudServerRequestCallBack callback) {
        CloudServerRequest.requestRandomPassword(deviceIds, count, time, houseId, callback);
    }

    /**
     * Hook for the screen started on success; a subclass returns its own show screen here.
     */
    protected Class<?> getShowActivity() {
        return RandomShowActivity.class;
    }

    /**
     * 设备列表
     */
    protected void initMachineList(List<MachineInfo> list) {
        // Clears the rows and ticks from an earlier load so that pressing confirm again does not
        // duplicate the devices or send ids whose boxes are gone.
        qrcode_machine_content.removeAllViewsInLayout();
        deviceIdList.clear();
        // One inflated row per device, added in list order.
        for (MachineInfo machine : list) {
            qrcode_machine_content.addView(addMachineView(machine));
        }
        // Showing the panel is what lets the back button close it before closing the screen.
        machineContentSelect.setVisibility(View.VISIBLE);
    }

    protected View addMachineView(final MachineInfo machine) {

        LinearLayout machineView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.code_machine_content, null);
        // 设备名称
        TextView deviceNameTy = (TextView) machineView
                .findViewById(R.id.local_device_name);
        String deviceName;
        // A non-empty product name is used as is; otherwise the local device name and type name
        // are joined with a space, for example "Gate 1" and "Door station" give "Gate 1 Door
        // station".
        if (TextUtils.isEmpty(machine.getProductName())) {
            deviceName = LocalShowUtils.getDeviceLocalName(context, machine);
            deviceName += " " + LocalShowUtils.getLocalDeviceTypeName(context, machine);
        } else {
            deviceName = machine.getProductName();
        }

        // CheckBox
        final CheckBox checkBox = (CheckBox) machineView
                .findViewById(R.id.device_checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Ticking adds this device's id to deviceIdList and unticking removes it, so the
                // list always follows the boxes the user has changed since the last load. The
                // background swap gives the visual state.
                if (isChecked) {
                    deviceIdList.add(machine.getDeviceId());
                    checkBox.setBackground(getResources().getDrawable(
                            R.drawable.ic_checkbox_press));
                } else {
                    deviceIdList.remove(machine.getDeviceId());
                    checkBox.setBackground(getResources().getDrawable(
                            R.drawable.ic_checkbox));
                }
            }
        });
        deviceNameTy.setText(CheckUtils.isNullOrEmpty(deviceName) ?
                getResources().getString(R.string.unknow_device) : deviceName);

        return machineView;
    }
}
