/*
 * Shows the user's devices in a pull-to-refresh list, filtered to all devices or online ones only.
 * Tapping a row opens a monitoring call, and a row's delete button removes the device after a
 * confirmation popup. A scanned QR code binds a new device. Every server request is made through
 * CloudServerRequest with a callback that posts a message to the handler built in onCreateView.
 * handleMessage then updates the UI on the main thread, and after a successful delete or bind it
 * reloads through initData. initData runs on each onStart, pull refresh and filter change, and
 * initList rebuilds the rows from machineListRet each time.
 */
package com.zenrevo.smart.communities.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineListRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.AppMessage;
import com.zenrevo.smart.communities.HouseManage;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.CallActivity;
import com.zenrevo.smart.communities.activity.machine.MachineQrcodeActivity;
import com.zenrevo.smart.communities.adapter.MachineAdapter;
import com.zenrevo.smart.communities.base.BaseFragment;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.custom.CustomItemClickListener;
import com.zenrevo.smart.communities.custom.CustomListView;
import com.zenrevo.smart.communities.custom.CustomMachineDelClickListener;
import com.zenrevo.smart.communities.custom.CustomPopWindow;
import com.zenrevo.smart.communities.presenter.TalkBackPresenter;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备 Fragment
 */
public class MachineFragment extends BaseFragment {

    private final static String TAG = "MachineFragment";

    private TextView menuTitle = null;
    private LinearLayout scanQrcode = null;

    /**
     * Displays showMAchines through an adapter that initList creates anew on each reload.
     */
    private CustomListView listView = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;

    /**
     * Message codes for the handler; each request callback stores its result in a field, or sends
     * it with the message, so the result is handled on the main thread.
     */
    private static final int GET_MACHINE_LIST = 2;
    private static final int DEL_MACHINE = 3;
    private static final int GET_MACHINE = 4;
    private static final int BIND_DEVICE = 5;
    /**
     * UNLOCK_RESULT carries its outcome in arg1, where 1 means success, not in obj.
     */
    private static final int UNLOCK_RESULT = 6;

    /**
     * Latest device-list reply, or null after a failed request; the GET_MACHINE_LIST case reads
     * this field because that message carries no obj.
     */
    private MachineListRet machineListRet = null;
    /**
     * Set from each successful list reply; initList reads machineListRet directly.
     */
    private List<MachineInfo> deviceList = null;
    /**
     * Result of the delete, detail or bind reply being handled; each reply brings its own in its
     * message, so two requests in flight at once do not overwrite each other's result.
     */
    private BaseRet ret = null;
    private MachineAdapter adapter = null;

    /**
     * Its text both labels the active filter and tells openDropDownMenu which tick to show.
     */
    private TextView currentMachineType = null;
    //设备列表类型
    private boolean isShowAll = true;
    /**
     * Rows currently displayed, cleared and refilled in place by initList; click positions from
     * the list and from the delete button index into it, so it must match what the adapter shows.
     */
    private List<MachineInfo> showMAchines = new ArrayList<>();

    /**
     * Set on a row tap and read when the GET_MACHINE reply arrives; a second tap before that reply
     * replaces both values.
     */
    private  MachineInfo currentMachine;
    private String call_phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads the list every time the fragment becomes visible again, for example after returning
     * from the scanner or the call screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_machine, null);
        context = getContext();
        initView(view);

        // The handler must exist before any request callback posts to it; the first request starts
        // in onStart, after this method.
        initHandler();
        return view;
    }



    /**
     * When offline, shows a toast and stops the refresh spinner without sending a request.
     * Otherwise it fetches the list asynchronously. The callback stores the reply in
     * machineListRet, or null on failure, and posts an empty GET_MACHINE_LIST. The house list
     * refresh starts right away, whatever the list request returns.
     */
    @Override
    protected void initData() {
        if (!NetWorkTools.isNetWorkConnect(context)) {
            String net_err = getResources().getString(R.string.msg_online_connect);
            Toast.makeText(context, net_err, Toast.LENGTH_LONG).show();
            // No handler message will arrive on this path, so the spinner has to be stopped here.
            pullToRefreshScrollView.onRefreshComplete();
            return;
        }
        CloudServerRequest.getDeviceList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet baseRet) {
                if (success) {
                    machineListRet = (MachineListRet) baseRet;
                } else {
                    machineListRet = null;
                }
                // The handler is null after onDestroy, so a reply that arrives late is dropped.
                if (handler != null) {
                    handler.sendEmptyMessage(GET_MACHINE_LIST);
                }
            }
        });
        HouseManage.getInstance().refreshHouseList();
    }

    @Override
    protected void initView(View view) {
        scanQrcode = (LinearLayout) view.findViewById(R.id.menu_add_button);
        view.findViewById(R.id.add_icon_image).setVisibility(View.VISIBLE);
        menuTitle = (TextView) view.findViewById(R.id.menu_title);
        menuTitle.setText(getResources().getString(R.string.machine_top_menu_title));
        view.findViewById(R.id.menu_back_button).setVisibility(View.GONE);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.device_pull_refresh_scrollview);
        // PULL_FROM_START allows only a pull-down to refresh.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }
        });
        listView = (CustomListView) view.findViewById(R.id.device_list_view);
        currentMachineType = (TextView) view.findViewById(R.id.current_machine_type);
        clickMachineType = (LinearLayout) view.findViewById(R.id.click_machine_type);
        clickMachineType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              openDropDownMenu();
            }
        });
        // INVISIBLE hides the add button but keeps its space in the header.
        scanQrcode.setVisibility(View.INVISIBLE);
        scanQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses MachineQrcodeActivity as the capture screen, with the extra "from" set to
                // 0, orientation unlocked and a one-space prompt; onActivityResult parses the
                // scanned text.
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.addExtra("from", 0);
                integrator.setOrientationLocked(false);
                integrator.setCaptureActivity(MachineQrcodeActivity.class);
                integrator.setPrompt(" ");
                integrator.initiateScan();
            }
        });
    }

    /**
     * Called only from the handler after an OK list reply. When isShowAll is false, it keeps only
     * devices whose getOnline() equals "1". For example, with online values "1", "0" and null,
     * only the first device is shown; a null value cannot throw because the literal is the
     * receiver.
     */
    private void initList() {
        List<MachineInfo> list = machineListRet.getDeviceList();
        showMAchines.clear();
        for (MachineInfo machineInfo : list) {
            if(!isShowAll){
                if(!"1".equals(machineInfo.getOnline())){
                    continue;
                }
            }
          showMAchines.add(machineInfo);
        }
        // The adapter gets delClickListener, so each row's delete control routes to its
        // customOnClick.
        adapter = new MachineAdapter(context, showMAchines,delClickListener);
        listView.setAdapter(adapter);
        // A row tap records the device key as call_phone and the device as currentMachine, shows a
        // cancellable loading dialog and requests the device details. The reply, possibly null, is
        // posted as GET_MACHINE with the reply as obj.
        listView.setOnItemClickListener(new CustomItemClickListener(){
            @Override
            public void OnceClickListener(AdapterView<?> parent, View view, int position, long id) {
                call_phone = showMAchines.get(position).getKey();
                currentMachine = showMAchines.get(position);
                CustomDialog.showLoadingProgressDialog(getActivity(),getResources().getString(R.string.wait),true);
                CloudServerRequest.getDeviceInfo(showMAchines.get(position).getDeviceId(), new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean success, BaseRet baseRet) {
                        if (handler != null) {
                            handler.obtainMessage(GET_MACHINE, baseRet).sendToTarget();
                        }
                    }
                });
            }
        });
    }

    /**
     * The Handler binds to the thread that calls onCreateView, the main thread, so every callback
     * result is applied there.
     */
    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message message) {
                // Runs for every message, so any reply ends the pull-refresh spinner, not only a
                // list reply.
                pullToRefreshScrollView.onRefreshComplete();
                // Empty messages such as GET_MACHINE_LIST and UNLOCK_RESULT leave ret null.
                ret = (BaseRet) message.obj;
                switch (message.what) {
                    case GET_MACHINE_LIST:
                        if (CheckUtils.isNull(machineListRet)) {
                            String net_connect = getResources().getString(R.string.msg_api_get_device_err);
                            CustomDialog.showToast(context, net_connect);
                        } else {
                            // A non-OK result code is turned into text by AppMessage, with the
                            // given string as its fallback.
                            if (AppConstants.CODE_OK.equals(machineListRet.getResultCode())) {
                                deviceList = machineListRet.getDeviceList();
                                initList();
                            } else {
                                String error_message = AppMessage.getInstance().getMessage(machineListRet.getResultCode(),getResources().getString(R.string.msg_api_get_device_err));
                                CustomDialog.showToast(context, error_message);
                            }
                        }
                        break;
                    case DEL_MACHINE:
                        if (CheckUtils.isNull(ret)) {
                            String msg_del_device_err = getResources().getString(R.string.machine_deldevice_failed);
                            CustomDialog.showToast(context, msg_del_device_err);
                        } else {
                            if (AppConstants.CODE_OK.equals(ret.getResultCode())) {
                                String msg_del_device_success = getResources().getString(R.string.machine_deldevice_success);
                                Toast.makeText(context,msg_del_device_success,Toast.LENGTH_SHORT).show();
                                // Reloads so the deleted device disappears from the list.
                                initData();
                            } else {
                                String error_message = AppMessage.getInstance().getMessage(ret.getResultCode(),getResources().getString(R.string.machine_deldevice_failed));
                                CustomDialog.showToast(context, error_message);
                            }
                        }
                        break;
                    case GET_MACHINE:
                        // Dismisses the loading dialog from the row tap before either outcome is
                        // shown.
                        CustomDialog.cancelProgressDialog(getActivity());
                        if (CheckUtils.isNull(ret)) {
                            String error_message = getResources().getString(R.string.msg_api_get_device_info_err);
                            CustomDialog.showToast(context, error_message);
                        } else {
                            if (AppConstants.CODE_OK.equals(ret.getResultCode())) {
                                // Builds the call destination from the tapped device's names.
                                // Example: community "A", building "3栋", unit "2单元", device "1号".
                                // If the type equals "门口机", the destination is "A:OS:3-2-1". For
                                // any other type the unit is left out, giving "A:GS:3-1".
                                String destination = "";
                                String parkingLot = currentMachine.getCommunityName();
                                String unit = currentMachine.getUnitName();
                                String building = currentMachine.getBuildingName();
                                String device = currentMachine.getDeviceName();
                                String deviceTypeName = currentMachine.getDeviceTypeName();

                                boolean doorFlag = false;
                                if (deviceTypeName.equals("门口机")){
                                   doorFlag = true;
                                }

                                if (doorFlag) {
                                    destination += parkingLot + ":" + "OS" + ":" + building.replace("栋", "-") + unit.replace("单元", "-") + device.replace("号", "");
                                } else {
                                    destination += parkingLot + ":" + "GS" + ":" + building.replace("栋", "-") + device.replace("号", "");
                                }
                                // The call screen starts with TYPE "monitor" and the destination,
                                // and then TalkBackPresenter starts monitoring with the same
                                // destination and call_phone as the user id.
                                Intent intent = new Intent(context, CallActivity.class);
                                intent.putExtra("TYPE", "monitor");
                                intent.putExtra("DEST", destination);
                                startActivity(intent);
                                CloudRemoteInfo cloudRemoteInfo = new CloudRemoteInfo();
                                cloudRemoteInfo.setUserId(call_phone);
                                cloudRemoteInfo.setDestAddr(destination);
                                TalkBackPresenter.getInstance().monitor(cloudRemoteInfo);
                            } else {
                                String error_message =  getResources().getString(R.string.msg_api_get_device_info_err);
                                CustomDialog.showToast(context, error_message);
                                // On an error code the list is reloaded as well as the toast
                                // shown.
                                initData();
                            }

                        }
                        break;
                    case BIND_DEVICE:
                        if (CheckUtils.isNull(ret)) {
                            String adddevice_failed = getResources().getString(R.string.machine_adddevice_failed);
                            CustomDialog.showToast(context, adddevice_failed);
                        } else {
                            if (AppConstants.CODE_OK.equals(ret.getResultCode())) {
                                String msg_add_device_success = getResources().getString(R.string.machine_adddevice_success);
                                Toast.makeText(context,msg_add_device_success,Toast.LENGTH_SHORT).show();
                                // Reloads so the newly bound device appears.
                                initData();
                            } else {
                                String error_message = AppMessage.getInstance().getMessage(ret.getResultCode(),getResources().getString(R.string.machine_adddevice_failed));
                                CustomDialog.showToast(context, error_message);
                            }
                        }
                        break;
                    case UNLOCK_RESULT:
                        // Only arg1 == 1 counts as success; any other value shows the failure
                        // toast.
                        boolean result = message.arg1 == 1;
                        if (result) {
                            String unlock_success = getResources().getString(R.string.unlock_success);
                            Toast.makeText(context,unlock_success,Toast.LENGTH_SHORT).show();
                        } else {
                            String unlock_failed = getResources().getString(R.string.unlock_failed);
                            Toast.makeText(context,unlock_failed,Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // AppConstants.ERROR is not one of this fragment's codes and is not cleared in onDestroy.
                    case AppConstants.ERROR:
                        String msg = getResources().getString(R.string.msg_api_get_device_err);
                        CustomDialog.showToast(context, msg);
                        break;
                }
            }
        };

    }


    /**
     * Reacts only to clicks on R.id.machine_del. After confirmation it deletes by getDeviceUserId
     * rather than getDeviceId. The row is looked up by position when the user confirms, not when
     * the popup opens, so a reload in between changes which entry that position refers to.
     */
    private CustomMachineDelClickListener delClickListener = new CustomMachineDelClickListener() {
        @Override
        public void customOnClick(final int position, View v) {
            if (v.getId() == R.id.machine_del) {
                CustomPopWindow.show(context, getResources().getString(R.string.msgbox_del_machine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomPopWindow.dismiss();
                        doMachineDel(showMAchines.get(position).getDeviceUserId());
                    }
                });
            }
        }
    };

    /**
     * The success flag is not passed on; the handler judges the outcome only from whether the
     * reply is null and from its result code.
     */
    private void doMachineDel(String deviceUserId){
        CloudServerRequest.deleteDevice(deviceUserId, new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet baseRet) {
                if (handler != null) {
                    handler.obtainMessage(DEL_MACHINE, baseRet).sendToTarget();
                }
            }
        });
    }

    /**
     * Runs the same flow as the row tap in initList: it records the device and key, shows the
     * loading dialog and requests details posted as GET_MACHINE.
     */
    private CustomMachineDelClickListener monitorOnClickListener = new CustomMachineDelClickListener() {
        @Override
        public void customOnClick(final int position, View v) {
            call_phone = showMAchines.get(position).getKey();
            currentMachine = showMAchines.get(position);
            CustomDialog.showLoadingProgressDialog(getActivity(),getResources().getString(R.string.wait),true);
            CloudServerRequest.getDeviceInfo(showMAchines.get(position).getDeviceId(), new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet baseRet) {
                    if (handler != null) {
                        handler.obtainMessage(GET_MACHINE, baseRet).sendToTarget();
                    }
                }
            });
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Removes pending messages with these five codes and then nulls the handler; each callback
     * checks for null, so replies that arrive afterwards are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null){
            handler.removeMessages(GET_MACHINE_LIST);
            handler.removeMessages(DEL_MACHINE);
            handler.removeMessages(GET_MACHINE);
            handler.removeMessages(BIND_DEVICE);
            handler.removeMessages(UNLOCK_RESULT);

            handler = null;
        }
    }

    /**
     * parseActivityResult returns null for results that are not scan results, and those go to the
     * else branch. A null content, for example a cancelled scan, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            if (result.getContents() != null) {
                String content = result.getContents();
                // Expected text looks like "Cmd=DeviceBind;id=42": the first field must match
                // case-insensitively and the second must contain "=". The key of the second field
                // is not checked, and anything after a second "=" is ignored, so "a=42=x" yields
                // "42".
                String[] contents = content.split(";");
                if (!contents[0].toUpperCase().equals("Cmd=DeviceBind".toUpperCase())) {
                    String error_message = getResources().getString(R.string.msg_qrcode_invalid);
                    CustomDialog.showToast(context, error_message);
                    return;
                }
                String deviceId = contents.length > 1 && contents[1].contains("=") ? contents[1] : null;
                if (deviceId == null) {
                    String error_message = getResources().getString(R.string.msg_qrcode_invalid);
                    CustomDialog.showToast(context, error_message);
                    return;
                }
                // The limit -1 keeps trailing empty strings, so index 1 exists even for "id=",
                // which yields an empty id.
                deviceId = deviceId.split("=", -1)[1];
                CloudServerRequest.bindDevice(deviceId, new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean success, BaseRet baseRet) {
                        if (handler != null) {
                            handler.obtainMessage(BIND_DEVICE, baseRet).sendToTarget();
                        }
                    }
                });
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tick icons of the filter popup, looked up again each time it opens.
     */
    private ImageView all_selected=null,online_selectd=null;
    private LinearLayout clickMachineType;

    /***
     * 打开下拉菜单
     */
    private void openDropDownMenu() {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.machine_drop_down_menu, null, false);
         all_selected = (ImageView)view.findViewById(R.id.all_selected);
         online_selectd = (ImageView) view.findViewById(R.id.online_selectd);
        LinearLayout all_layout = (LinearLayout)view.findViewById(R.id.all_layout);
        LinearLayout online_layout = (LinearLayout)view.findViewById(R.id.online_layout);

        String all = getResources().getString(R.string.machine_all);
        String tagString = currentMachineType.getText().toString();
        if (all.equals(tagString)){
            all_selected.setVisibility(View.VISIBLE);
            online_selectd.setVisibility(View.INVISIBLE);
        }else {
            all_selected.setVisibility(View.INVISIBLE);
            online_selectd.setVisibility(View.VISIBLE);
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        final PopupWindow popWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.shape_machine_popup_bg));
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes touches on to the popup's normal handling.
                return false;
            }
        });
        // Replaces the shaped background set above with a transparent drawable.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAsDropDown(currentMachineType, 30, 5);
        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_selected.setVisibility(View.VISIBLE);
                online_selectd.setVisibility(View.INVISIBLE);
                String device_list_type = getResources().getString(R.string.machine_all);
                currentMachineType.setText(device_list_type);
                popWindow.dismiss();
                // Choosing the filter already active closes the popup without reloading.
                if(isShowAll){
                    return;
                }
                isShowAll = true;
                initData();
            }
        });
        online_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_selected.setVisibility(View.INVISIBLE);
                online_selectd.setVisibility(View.VISIBLE);
                String device_list = getResources().getString(R.string.machine_online);
                currentMachineType.setText(device_list);
                popWindow.dismiss();
                if(!isShowAll){
                    return;
                }
                isShowAll = false;
                initData();
            }
        });
    }
}
