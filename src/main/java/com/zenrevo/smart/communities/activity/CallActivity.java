/*
 * Drives the screen for a live intercom session with a remote device. It shows the remote video
 * and lets the user hang up, toggle the microphone, take a snapshot, record video and send an
 * unlock request. One state field, guarded by a single lock, decides which buttons and presenter
 * events still act; once it reaches the wait-to-destroy value, later events are ignored. onStart
 * registers the activity as the presenter's talkback view so hang-up, countdown and unlock events
 * arrive here. Snapshot and recording first pass a storage permission check, which resumes through
 * the EasyPermissions callbacks using operateType.
 */
package com.zenrevo.smart.communities.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.language.MultiLanguageUtil;
import com.zenrevo.smart.communities.permission.PermissionManager;
import com.zenrevo.smart.communities.presenter.ITalkbackView;
import com.zenrevo.smart.communities.presenter.SpeakMonitor;
import com.zenrevo.smart.communities.presenter.TalkBackPresenter;
import com.zenrevo.smart.communities.utils.DateUtils;
import com.zenrevo.smart.communities.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能: 远程对讲界面
 */

public class CallActivity extends BaseActivity implements View.OnClickListener, ITalkbackView,EasyPermissions.PermissionCallbacks{
    private static final String TAG = CallActivity.class.getSimpleName();
    private LinearLayout remotelayout;
    private LinearLayout phone_handup,phone_screenshot,phone_mute,phone_video,phone_unlock;
    private ImageView phone_mute_img,phone_video_img,phone_unlock_img;
    private TextView customer_text;
    private ImageView customer_img;
    private LinearLayout customer_layout;
    private TextView customer_time;
    private TextView closeTimeOutText;
    private String devName = "";
    /**
     * Shared by onClick, onBackPressed, the presenter callbacks, the recording timer task and
     * record start/stop. Java monitors are reentrant, so onClick can call stopVideoRecord or
     * startVideoRecord while already holding it.
     */
    private Object lock = new Object();
    /**
     * The session states run in this order: idle, then talking (set by initData), then hung up
     * (after the hang-up button), then wait-to-destroy just before activityExit.
     */
    private final int STA_IDEL = 0;
    private final int STA_TALKING = 1;
    private final int STA_HANDUP = 2;
    private final int STA_WAIT_DESTORY = 3;
    private int state = STA_IDEL;
    /**
     * Only used for "monitor" sessions: the first mute-button tap sends pick() and sets this, and
     * later taps just toggle the microphone.
     */
    private boolean pickFlag = false;
    /**
     * True between startVideoRecord and stopVideoRecord; while set, snapshots are refused and the
     * hang-up toast mentions a finished recording.
     */
    private boolean videoRecordFlag = false;
    /**
     * Seconds since the current recording started, reset to 0 on each start and raised once per
     * timer tick.
     */
    private int vidio_time = 0;
    private Timer videoTimer = null;

    private String callType;

    /**
     * 1 means snapshot and 2 means recording; it is kept in a field so onPermissionsGranted can
     * replay the action after the permission dialog.
     */
    private int operateType;

    private static final int REQUEST_PERMISSION = 0;
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // context must be set before initView, which passes it to initVideoView.
        context = this;
        // initView runs before initData because initData changes phone_mute_img's icon.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // The intent must carry a TYPE extra, since callType.equals is called on it directly here
        // and in onClick.
        callType = getIntent().getStringExtra("TYPE");
        devName = getIntent().getStringExtra("DEST");
        state = STA_TALKING;
        // A "monitor" session starts with the microphone muted; every other type starts unmuted,
        // and the icon is set to match.
        if(callType.equals("monitor")){
            CloudTalkBackControl.getInstance().setMicMute(true);
            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
        }else{
            CloudTalkBackControl.getInstance().setMicMute(false);
            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yuyin));
        }
        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted once the call screen is up.
        notificationManager.cancelAll();
    }

    @Override
    protected void initView() {
        remotelayout = (LinearLayout) findViewById(R.id.remotelayout);
        phone_handup = (LinearLayout) findViewById(R.id.phone_handup);
        phone_screenshot = (LinearLayout) findViewById(R.id.phone_screenshot);
        phone_mute = (LinearLayout) findViewById(R.id.phone_mute);
        phone_video = (LinearLayout) findViewById(R.id.phone_video);
        phone_unlock = (LinearLayout) findViewById(R.id.phone_unlock);
        phone_handup.setOnClickListener(this);
        phone_screenshot.setOnClickListener(this);
        phone_mute.setOnClickListener(this);
        phone_video.setOnClickListener(this);
        phone_unlock.setOnClickListener(this);

        phone_mute_img = (ImageView) findViewById(R.id.phone_mute_img);
        // This muted icon is provisional; initData replaces it according to the call type.
        phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
        phone_video_img = (ImageView) findViewById(R.id.phone_video_img);
        phone_unlock_img = (ImageView) findViewById(R.id.phone_unlock_img);

        customer_text = (TextView)findViewById(R.id.customer_text);
        customer_img = (ImageView)findViewById(R.id.customer_img);
        customer_layout = (LinearLayout)findViewById(R.id.customer_layout);
        customer_time = (TextView)findViewById(R.id.customer_time);
        closeTimeOutText = (TextView) findViewById(R.id.close_time); // 关闭时间
        customer_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang_close));
        // The remote video goes into remotelayout; the second layout is created here and never
        // added to the screen's view hierarchy.
        CloudTalkBackControl.getInstance().initVideoView(context, remotelayout, new LinearLayout(context));
    }

    private void startVideoRecord() {
        // A second call while already recording does nothing, because of the flag check.
        synchronized (lock) {
            if (!videoRecordFlag) {
                videoRecordFlag = true;
                String path = FileUtils.getVideoFilePath() + File.separator;
                // The file name is "video_" plus a 14-digit second-resolution timestamp plus
                // ".avi", so two recordings started in the same second get the same name.
                String videoName = path + "video_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".avi";
                CloudTalkBackControl.getInstance().startRecordVideo(videoName);
                // Cancels any leftover timer so that only one ticker ever updates vidio_time.
                if (videoTimer != null) {
                    videoTimer.cancel();
                }
                vidio_time = 0;
                videoTimer = new Timer();
                // The first tick comes after 1000 ms and then every 1000 ms on the timer thread;
                // the count is raised under the lock and the text update is posted to the UI
                // thread. After 65 ticks, for example, getTimerTime receives 65.
                videoTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            vidio_time++;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the update once the screen is exiting, since a posted
                                    // runnable can still run after activityExit.
                                    if (state != STA_WAIT_DESTORY) {
                                        customer_time.setVisibility(View.VISIBLE);
                                        customer_time.setText(getResources().getString(R.string.time_of_video_recode2)+ " " + DateUtils.getTimerTime(vidio_time));
                                    }
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            }
        }
    }

    /**
     * Does nothing unless recording. It clears the flag, stops the recorder and drops the timer so
     * the next start builds a fresh one.
     */
    private void stopVideoRecord() {
        synchronized (lock) {
            if (videoRecordFlag) {
                videoRecordFlag = false;
                CloudTalkBackControl.getInstance().stopRecordVideo();
                if (videoTimer != null) {
                    videoTimer.cancel();
                    videoTimer = null;
                }
            }
        }
    }

    /**
     * Expects colon-separated parts with the type in the second part and the name in the third. In
     * Chinese, an "OS" name like "3-2-101" in the third part becomes the OS label followed by
     * 3栋2单元101号. Other locales append a space and the raw third part. Fewer than three parts give
     * the unknown-device string.
     */
    private String getDevNameShowStr(String devName) {
        String showStr = "";
        String[] strs = devName.split(":");
        if (strs.length >= 3) {
            if (strs[1].equals("OS")) {
                showStr += this.getResources().getString(R.string.device_os);
            } else {
                showStr += this.getResources().getString(R.string.device_weiqiangji);
            }
            if (MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh")) {
                if (strs[1].equals("OS")) {
                    String[] devNameStrs = strs[2].split("-");
                    if (devNameStrs.length >= 3) {
                        showStr += devNameStrs[0] + "栋";
                        showStr += devNameStrs[1] + "单元";
                        showStr += devNameStrs[2] + "号";
                    }
                } else {
                    showStr += strs[2] + "号";
                }
            } else {
                showStr += " " + strs[2];
            }
        } else {
            showStr = this.getResources().getString(R.string.unknow_device);
        }

        return showStr;
    }
    @Override
    public void onClick(View view) {
        // The whole switch runs under the lock, so a button press cannot interleave with a
        // presenter callback changing state.
        synchronized (lock) {
            switch (view.getId()) {
                case R.id.phone_handup:
                    // While talking, this only hangs up and leaves the screen open; a tap in any
                    // other state exits directly.
                    if (state == STA_TALKING) {
                        state = STA_HANDUP;
                        stopVideoRecord();
                        TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                    }else {
                        state = STA_WAIT_DESTORY;
                        activityExit();
                    }
                    break;
                case R.id.phone_mute:
                    if (state == STA_TALKING) {
                        // The first tap on a monitor session answers the call via pick() and
                        // unmutes; after that the button is a plain mute toggle based on
                        // isMicMute.
                        if(callType.equals("monitor") && pickFlag == false){
                            pickFlag = true;
                            TalkBackPresenter.getInstance().pick();
                            CloudTalkBackControl.getInstance().setMicMute(false);
                            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yuyin));
                        }else{
                            if (CloudTalkBackControl.getInstance().isMicMute()) {
                                CloudTalkBackControl.getInstance().setMicMute(false);
                                phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yuyin));
                            } else {
                                CloudTalkBackControl.getInstance().setMicMute(true);
                                phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
                            }
                        }
                    }
                    break;
                case R.id.phone_screenshot:
                    if (state == STA_TALKING) {
                        // The action type is saved before the permission check because a
                        // permission request makes the action finish later, in
                        // onPermissionsGranted.
                        operateType = 1;
                        doPermission();

                    }
                    break;
                case R.id.phone_video:
                    if (state == STA_TALKING) {
                        operateType = 2;
                        doPermission();
                    }
                    break;
                case R.id.phone_unlock:
                    if (state == STA_TALKING) {
                        // The outcome is shown by showUnlockPage when the presenter reports it.
                        TalkBackPresenter.getInstance().unlock();
                    }
                    break;
            }
        }

    }

    /**
     * Toggles recording. Starting shows the recording banner with time and icon; stopping hides
     * them and shows where videos are stored.
     */
    private void startVideo(){
        if (videoRecordFlag == false) {
            startVideoRecord();
            phone_video_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang));
            customer_layout.setVisibility(View.VISIBLE);
            customer_time.setVisibility(View.VISIBLE);
            customer_time.setText(getResources().getString(R.string.time_of_video_recode));
            customer_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang));
            customer_img.setVisibility(View.VISIBLE);
            customer_text.setVisibility(View.VISIBLE);
            customer_text.setGravity(Gravity.LEFT);
            customer_text.setText(getResources().getString(R.string.is_videoing));
        } else {
            stopVideoRecord();
            phone_video_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang_close));
            customer_time.setVisibility(View.GONE);
            customer_img.setVisibility(View.GONE);
            customer_text.setGravity(Gravity.CENTER);
            customer_text.setText(getResources().getString(R.string.path_voide_recode) + " /" + FileUtils.getSDCardPathStr("video"));

        }
    }
    private void startScreenshot() {
        // Snapshots are refused while a recording runs, and a toast says a recording is in
        // progress.
        if (videoRecordFlag) {
            CustomDialog.showToast(context, getResources().getString(R.string.is_videoing));
            return;
        }
        // The file name is "photo_" plus the same 14-digit timestamp format plus ".jpg".
        String imageName = "photo_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".jpg";
        String photoPath = FileUtils.getPhotoFilePath();
        CloudTalkBackControl.getInstance().screenShot(photoPath, imageName);
        customer_layout.setVisibility(View.VISIBLE);
        customer_text.setVisibility(View.VISIBLE);
        customer_text.setText(getResources().getString(R.string.path_screen_shot) + "  /" + FileUtils.getSDCardPathStr("photo"));
    }

    private void doPermission(){
        // If the storage permissions are missing, nothing happens now; the pending action runs
        // from onPermissionsGranted once the user grants them.
        if (!PermissionManager.checkPermission(this, permissions)) {
            PermissionManager.requestPermission(this, getResources().getString(R.string.permission_tip),
                    REQUEST_PERMISSION, permissions);
        }else{
            if(operateType == 1){
                startScreenshot();
            }else if(operateType == 2){
                startVideo();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Replays the action that was pending when the permission request began, chosen by the
        // stored operateType.
        Log.d(TAG, "onPermissionsGranted-->" + requestCode + " " + perms.size());
        if(operateType == 1) {
            startScreenshot();
        }else if(operateType == 2){
            startVideo();
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied-->" + requestCode + " " + perms.size());
        // The pending action is dropped; operateType keeps its value until the next snapshot or
        // recording tap.
        Toast.makeText(this, this.getResources().getString(R.string.permission_tip), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        synchronized (lock) {
            // Back hangs up and stops recording only while talking, but it exits in every state.
            if (state == STA_TALKING) {
                stopVideoRecord();
                TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
            }
            state = STA_WAIT_DESTORY;
            activityExit();
        }
    }

    private void activityExit() {
        // Every exit shown here returns to MainActivity and then finishes this activity.
        Intent mainIntent = new Intent(context, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The info overlay is reset each time the screen becomes visible, so text from an earlier
        // snapshot or unlock does not linger.
        customer_layout.setVisibility(View.GONE);
        customer_text.setText("");
        customer_text.setVisibility(View.GONE);
        customer_time.setVisibility(View.GONE);
        customer_time.setText("");
        customer_img.setVisibility(View.GONE);
        // Registers this activity as the view that the presenter's talkback events are delivered
        // to.
        TalkBackPresenter.getInstance().setTalkbackView(this);
        // Headset monitoring runs only while the screen is visible; onStop stops it.
        SpeakMonitor.getInstance().startMonitorHeadSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpeakMonitor.getInstance().stopMonitorHeadSet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showTalkPage(TalkBackEvent talkBackEvent) {
    }

    @Override
    public void showHandupPage(TalkBackEvent data) {
        synchronized (lock) {
            // Once exiting, further hang-up events are ignored, so the screen is left only once.
            if(state != STA_WAIT_DESTORY){
                try {
                    // The TYPE string picks the toast: busy, no answer, disconnect or error,
                    // switch to a new call, or a generic hang-up.
                    String type = data.getMessage().getString("TYPE");
                    if(type.equals("HandUp Busy")){
                        Toast.makeText(context, getResources().getString(R.string.msg_device_busy), Toast.LENGTH_SHORT).show();
                    }else if(type.equals("HandUp No Answer")){
                        Toast.makeText(context, getResources().getString(R.string.no_answer), Toast.LENGTH_SHORT).show();
                    }else if(type.equals("HandUp Disconnected") ||
                            type.equals("HandUp Erro")){
                        Toast.makeText(context, getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                    }else if(type.equals("HandUp Change To New Call")){
                        Toast.makeText(context, getResources().getString(R.string.change_to_newcall), Toast.LENGTH_SHORT).show();
                    }else{
                        // The recording flag is read before stopVideoRecord clears it below, so
                        // the toast can say the recording was completed.
                        if(videoRecordFlag) {
                            Toast.makeText(context, getResources().getString(R.string.video_completion)+","+getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context,getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The screen exits even if reading TYPE failed; a running recording ends with it.
                stopVideoRecord();
                state = STA_WAIT_DESTORY;
                activityExit();
            }
        }
    }

    @Override
    public void showNewCallPage(TalkBackEvent data) {

    }

    @Override
    public void showNewCallHandUpPage(TalkBackEvent data) {

    }

    @Override
    public void showCallInPage(TalkBackEvent data) {

    }

    @Override
    public void showCallOutPage(TalkBackEvent data) {

    }

    @Override
    public void showMonitorPage(TalkBackEvent data) {

    }

    @Override
    public void showRingPage(TalkBackEvent data) {

    }

    @Override
    public void showRadioPage(TalkBackEvent data) {

    }

    @Override
    public void showCountDown(TalkBackEvent data) {
        synchronized (lock) {
            if(state != STA_WAIT_DESTORY) {
                try {
                    // COUNT is turned into text with toString, so a number or a string in the
                    // message both display.
                    String count = data.getMessage().get("COUNT").toString();
                    closeTimeOutText.setText(count);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showUnlockPage(TalkBackEvent data) {
        synchronized (lock) {
            if(state != STA_WAIT_DESTORY) {
                try {
                    // RESULT selects a success or failure message; if the key is missing or not a
                    // boolean, the JSONException is only printed and the overlay is left
                    // unchanged.
                    boolean result = data.getMessage().getBoolean("RESULT");
                    customer_layout.setVisibility(View.VISIBLE);
                    customer_text.setGravity(Gravity.CENTER);
                    // The time row is hidden, but if a recording is running its next timer tick
                    // makes it visible again.
                    customer_time.setVisibility(View.GONE);
                    customer_img.setVisibility(View.GONE);
                    if (result) {
                        customer_text.setVisibility(View.VISIBLE);
                        customer_text.setText(getResources().getString(R.string.unlock_success));

                    } else {
                        customer_text.setVisibility(View.VISIBLE);
                        customer_text.setText(getResources().getString(R.string.unlock_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
