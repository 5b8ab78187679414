/*
 * Shows the ring screen for an incoming intercom call. It reads the caller's device string from
 * the launching intent, shows a building name and a formatted device label, and lets the user
 * answer or refuse. Taps move the state field away from ringing and call the TalkBackPresenter
 * singleton. The activity registers itself with that presenter in onStart so the view callbacks
 * reach it. showTalkPage hands off to CallActivity and showHandupPage returns to MainActivity;
 * both set the wait-destroy state so later callbacks are ignored.
 */
package com.zenrevo.smart.communities.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.language.MultiLanguageUtil;
import com.zenrevo.smart.communities.permission.PermissionManager;
import com.zenrevo.smart.communities.presenter.ITalkbackView;
import com.zenrevo.smart.communities.presenter.SpeakMonitor;
import com.zenrevo.smart.communities.presenter.TalkBackPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RingActivity extends BaseActivity implements View.OnClickListener, ITalkbackView {
    private static final String TAG = RingActivity.class.getSimpleName();
    private ImageView phoneRefuse;
    private ImageView phoneCall;
    private TextView buildingName;
    private TextView phone_number;
    private String deviceName = "";
    /**
     * Call states held in state. It starts at STA_IDEL and initData switches it to STA_RING; the
     * buttons only act differently for ringing versus any other state.
     */
    private final int STA_IDEL = 0;
    private final int STA_RING = 1;
    private final int STA_PICK = 2;
    private final int STA_HANDUP = 3;
    private final int STA_WAIT_DESTORY = 4;
    private static final int REQUEST_PERMISSION = 0;
    private int state = STA_IDEL;
    /**
     * onClick holds this monitor while it reads and changes state.
     */
    private Object lock = new Object();
    /**
     * Checked and requested as one group in doPermission; a request is made only if any of them is
     * missing.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        context = this;
        initView();
        initData();
        doPermission();
    }


    /**
     * 开启权限
     */
    private void doPermission() {
        if (!PermissionManager.checkPermission(this, permissions)) {
            PermissionManager.requestPermission(this, getResources().getString(R.string.permission_tip),
                    REQUEST_PERMISSION, permissions);
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        phoneRefuse = findViewById(R.id.phone_refuse);
        phoneCall = findViewById(R.id.phone_call);
        buildingName = findViewById(R.id.buildingName);
        phone_number = findViewById(R.id.phone_number);
        phoneRefuse.setOnClickListener(this);
        phoneCall.setOnClickListener(this);
    }

    /**
     * 数据展示
     */
    private String getDevNameShowStr(String devName) {
        String devShowStr = "";
        String[] strs = devName.split(":");
        // Names with fewer than three colon fields fall through and return an empty string.
        if (strs.length >= 3) {
            if (strs[1].equals("OS")) {
                devShowStr = getResources().getString(R.string.device_os);
            } else {
                devShowStr = getResources().getString(R.string.device_weiqiangji);
            }
            if (MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh")) {
                if (strs[1].equals("OS")) {
                    String[] osNumStr = strs[2].split("-");
                    // An OS number with fewer than three dash parts leaves only the device label.
                    if (osNumStr.length >= 3) {
                        devShowStr += (osNumStr[0] + "栋");
                        devShowStr += (osNumStr[1] + "单元");
                        devShowStr += (osNumStr[2] + "号");
                    }
                } else {
                    devShowStr += (strs[2] + "号");
                }
            } else {
                devShowStr += (" " + strs[2]);
            }
        }
        return devShowStr;
    }

    /**
     * 初始化数据源
     */
    @Override
    protected void initData() {
        state = STA_RING;
        // A missing DEST extra leaves deviceName null, and the split on the next line then throws.
        deviceName = getIntent().getStringExtra("DEST");
        String productName = getIntent().getStringExtra("PRODUCTNAME");
        // The first colon field is the building name; a name without colons is shown whole.
        buildingName.setText(deviceName.split(":")[0]);
        // A non-empty PRODUCTNAME extra replaces the formatted device label.
        if (TextUtils.isEmpty(productName)) {
            phone_number.setText(getDevNameShowStr(deviceName));
        } else {
            phone_number.setText(productName);
        }
    }

    /**
     * 数据监听处理
     */
    @Override
    public void onClick(View view) {
        synchronized (lock) {
            switch (view.getId()) {
                case R.id.phone_refuse:
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    // While ringing, refusing only asks the presenter to hang up; the screen
                    // closes later in showHandupPage. In any other state, such as after an answer
                    // or a hang-up, refusing exits at once.
                    if (state == STA_RING) {
                        state = STA_HANDUP;
                        TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                    } else {
                        state = STA_WAIT_DESTORY;
                        activityExit();
                    }
                    break;
                case R.id.phone_call:
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    // Answering acts only while ringing, so repeat taps do nothing. The switch to
                    // the call screen happens in showTalkPage.
                    if (state == STA_RING) {
                        state = STA_PICK;
                        TalkBackPresenter.getInstance().pick();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only logs key codes, including the home key; handling is left to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: keyCode -- " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.i(TAG, "KeyEvent.KEYCODE_HOME");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The empty body keeps the back key from closing the ring screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here routes the presenter's view callbacks to this screen.
        TalkBackPresenter.getInstance().setTalkbackView(this);
        SpeakMonitor.getInstance().startMonitorHeadSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // An answered call's screen has started already and keeps the monitor until its onStop.
        if (!MainApplication.getCurrentActivityName().equals("activity.CallActivity")) {
            SpeakMonitor.getInstance().stopMonitorHeadSet();
        }
    }

    /**
     * Returns to MainActivity and removes this screen from the back stack.
     */
    private void activityExit() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 该方法显示挂断界面
     *
     * @param talkBackEvent 回调数据
     */
    @Override
    public void showHandupPage(TalkBackEvent talkBackEvent) {
        // Ignores hang-ups that arrive after the screen has already begun to leave.
        if (state == STA_WAIT_DESTORY) return;
        try {
            JSONObject jsonObject = talkBackEvent.getMessage();
            String type = jsonObject.getString("TYPE");
            if (type.equals("HandUp Busy")) {
                Toast.makeText(context, getResources().getString(R.string.msg_device_busy), Toast.LENGTH_SHORT).show();//device busy
            } else if (type.equals("HandUp No Answer")) {
                Toast.makeText(context, getResources().getString(R.string.no_answer), Toast.LENGTH_SHORT).show();// no answer
            } else if (type.equals("HandUp Disconnected") || type.equals("HandUp Erro")) {
                Toast.makeText(context, getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even when the message has no TYPE, so every hang-up that is not ignored closes
        // the screen.
        state = STA_WAIT_DESTORY;
        activityExit();
    }

    /**
     * 展示倒计时
     *
     * @param talkBackEvent 回调数据
     */
    @Override
    public void showCountDown(TalkBackEvent talkBackEvent) {
        // Refreshes the shown names from the DEST in the event message, leaving state untouched.
        // The intent's PRODUCTNAME still takes precedence over the formatted label.
        try {
            JSONObject jsonObject = talkBackEvent.getMessage();
            deviceName = jsonObject.getString("DEST");
            String productName = getIntent().getStringExtra("PRODUCTNAME");
            buildingName.setText(deviceName.split(":")[0]);
            if(TextUtils.isEmpty(productName)) {
                phone_number.setText(getDevNameShowStr(deviceName));
            } else {
                phone_number.setText(productName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示通话界面
     *
     * @param talkBackEvent 回调数据
     */
    @Override
    public void showTalkPage(TalkBackEvent talkBackEvent) {
        // Passes the current DEST to CallActivity with TYPE "callin", then marks the screen as
        // leaving so a late hang-up callback does not start MainActivity as well.
        if (state == STA_WAIT_DESTORY) return;
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("TYPE", "callin");
        intent.putExtra("DEST", deviceName);
        startActivity(intent);
        state = STA_WAIT_DESTORY;
        finish();
    }

    /**
     * The remaining view callbacks have no effect on this screen.
     */
    @Override
    public void showCallInPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showCallOutPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showMonitorPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showNewCallPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showNewCallHandUpPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showRadioPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showRingPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showUnlockPage(TalkBackEvent talkBackEvent) {

    }
}
