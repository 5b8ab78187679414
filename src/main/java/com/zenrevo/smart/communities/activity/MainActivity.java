/*
 * The app's main screen: a bottom radio group switches one container between a machine fragment
 * and a user fragment, opens an unlock popup, or starts the record screen and then falls back to
 * the machine tab. onCreate registers a phone listener that hangs up the current talkback when a
 * call rings, starts authentication whose callbacks fill Config.authToken or isSignError, and
 * creates a static handler that stores pushed payload text, client id and online state in static
 * fields. In onStart the activity registers itself with TalkBackPresenter, which later asks it to
 * open RingActivity for incoming calls. Pressing back twice within two seconds exits the
 * application.
 */
package com.zenrevo.smart.communities.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.fragment.MachineFragment;
import com.zenrevo.smart.communities.activity.fragment.UserFragment;
import com.zenrevo.smart.communities.activity.recode.RecodeActivity;
import com.zenrevo.smart.communities.activity.unlock.UnlockQRActivity;
import com.zenrevo.smart.communities.activity.unlock.UnlockRandomActivity;
import com.zenrevo.smart.communities.presenter.ITalkbackView;
import com.zenrevo.smart.communities.presenter.TalkBackPresenter;
import com.zenrevo.smart.communities.push.net.AuthInteractor;
import com.zenrevo.smart.communities.push.net.Config;
import com.zenrevo.smart.communities.utils.AppUtils;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as the radio-group listener, as the talkback view that TalkBackPresenter calls back, and as
 * the receiver of AuthInteractor's success or failure result.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, ITalkbackView,AuthInteractor.IAuthFinished {

    private final static String TAG = "MainActivity";
    public static Context							appContext;
    private FragmentManager                         fragmentManager;
    private MachineFragment                         machineFragment;
    private UserFragment                            userFragment;
    private Context                                 context;
    private RadioGroup                              rg_bt;
    private RadioButton                             rb_machine;
    private RadioButton                             rb_unlock;
    private RadioButton                             rb_recode;
    private PopupWindow                             popWindow;
    /**
     * Read from the "index" extra in onCreate; only 3 changes the start page (to the user page),
     * and any other value keeps the machine page.
     */
    private int                                     index                   = 0;
    /**
     * Popup offsets passed to showAtLocation; computed once in initUnlockWindown and reused
     * whenever the popup is shown again.
     */
    private int                                     x, y;

    private TelephonyManager                        telephonyManager        = null;
    /**
     * Reads the state from telephonyManager rather than the state argument; only the ringing state
     * acts, hanging up the current talkback through the presenter singleton.
     */
    private PhoneStateListener                      customPhoneListener     = new PhoneStateListener() {
                                                                                @Override
                                                                                public void onCallStateChanged(int state, String incomingNumber) {
                                                                                    int callState = telephonyManager.getCallState();
                                                                                    Log.d(TAG, "CustomPhoneStateListener state: " + callState + " incomingNumber: " + incomingNumber);
                                                                                    switch (callState) {
                                                                                        case TelephonyManager.CALL_STATE_RINGING:
                                                                                            // 来电时挂断当前对讲
                                                                                            Log.d(TAG, "CustomPhoneStateListener onCallStateChanged endCall");
                                                                                            TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                                                                                            break;
                                                                                        default:
                                                                                            break;
                                                                                    }
                                                                                }
                                                                            };

    /**
     * Re-entry guard for onCheckedChanged, so check changes made while a switch is in progress are
     * ignored.
     */
    private boolean                                 isChanging              = false;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    protected long								 			exitTime 				= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        context = this;
        AppUtils.applyKitKatTranslucency(MainActivity.this,R.color.machine_top_menu_bg);
        index = getIntent().getIntExtra("index", 0);

        // initView must run before initData because initData checks rb_machine; initData must run
        // before the index check because it sets fragmentManager and creates machineFragment.
        inintGeTui();
        initView();
        initData();

        // Index 3 from the launching intent opens the user page in place of the default machine
        // page. initData has already committed a transaction that shows machineFragment, and this
        // second one hides it; the user tab is checked to match.
        if (index == 3) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideChildFragment(transaction);
            if (userFragment == null) {
                userFragment = new UserFragment();
                transaction.add(R.id.fl_main, userFragment, "userFragment");
            } else {
                transaction.show(userFragment);
            }
            transaction.commit();
            // Checking the tab fires onCheckedChanged, whose rb_user branch finds userFragment
            // already set and commits one more show of it.
            rg_bt.check(R.id.rb_user);
        }
    }

    /**
     * Static, so it outlives this activity and is created only by the first instance that runs
     * inintGeTui.
     */
    private static DemoHandler handler;
    public static String 							cid						= "";
    public static StringBuilder 					payloadData				= new StringBuilder();
    /**
     * Set true in onResume and set false here only on the double-back exit path.
     */
    public static boolean 							isFront					= false;
    public static boolean 							isSignError				= false;
    public static String 							isCIDOnLine 			= "";
    public static Map<String, String> 				message 				= new HashMap<String, String>();

    /**
     * Registers the call-state listener, initialises Config, ensures the handler exists, then
     * starts authentication.
     */
    private void inintGeTui() {
        try {
            // 注册电话监听
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            // A failure to register the listener is only logged, so startup goes on without
            // hanging up talkback on incoming calls.
            LogUtils2.e(TAG, "程序启动监听电话失败");
        }
        Config.init(this);
        if (handler == null) {
            handler = new DemoHandler();
        }
        startAuth();
    }

    /**
     * Precondition: a MainActivity must have run inintGeTui first, because handler is null until
     * then.
     */
    public static void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    /**
     * A new interactor is made on each call; checkTime runs before fetchAuthToken, and results
     * come back through onAuthFinished or onAuthFailed on this activity.
     */
    private void startAuth() {
        final AuthInteractor authInteractor = new AuthInteractor();
        authInteractor.checkTime(this);
        authInteractor.fetchAuthToken(this);
    }
    @Override
    public void onAuthFinished(String authToken) {
        // Stored in the static Config so other code can read the token after authentication.
        Config.authToken = authToken;
        Log.i(TAG,"鉴权成功");
    }

    @Override
    public void onAuthFailed(String msg) {
        // Only the "sign_error" message sets isSignError; every other failure message is just
        // logged.
        if (msg.equals("sign_error")) {
            Log.i(TAG,"鉴权失败,请检查签名参数");
            isSignError = true;
        }
        Log.i(TAG,"onAuthFailed = "+msg);
    }

    /**
     * 接收透传消息的handler
     */
    public static class DemoHandler extends Handler {

        public static final int RECEIVE_MESSAGE_DATA = 0;
        public static final int RECEIVE_CLIENT_ID = 1;
        public static final int RECEIVE_ONLINE_STATE = 2;
        public static final int SHOW_TOAST = 3;

        @Override
        public void handleMessage(Message msg) {
            // For the three handled codes msg.obj must be a String, or the cast throws; any other
            // code is ignored.
            switch (msg.what) {
                case RECEIVE_MESSAGE_DATA:
                    // 透传消息
                    payloadData.append((String) msg.obj);
                    payloadData.append("\n");
                    break;
                // 接收cid
                case RECEIVE_CLIENT_ID:
                    cid = (String) msg.obj;
                    break;
                // CID在线状态通知
                case RECEIVE_ONLINE_STATE:
                    isCIDOnLine = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    }

    private void initData() {
        fragmentManager = getSupportFragmentManager();
        defaultChildShow(fragmentManager.beginTransaction());
        // If this changes the check state, onCheckedChanged runs and commits another transaction
        // that shows the existing machineFragment.
        rb_machine.setChecked(true);
    }

    private void initView() {
        rg_bt = (RadioGroup) findViewById(R.id.rg_bt);
        rg_bt.setOnCheckedChangeListener(this);
        rb_machine = (RadioButton) findViewById(R.id.rb_machine);
        // A click on an already checked button does not change the check, so these click listeners
        // handle what onCheckedChanged cannot: dismissing the popup on the machine tab and showing
        // it again on the unlock tab.
        rb_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                }
            }
        });
        rb_unlock = (RadioButton) findViewById(R.id.rb_unlock);

        rb_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    if (!popWindow.isShowing()) {
                        popWindow.showAtLocation(rb_unlock, Gravity.BOTTOM, x, y);
                    }
                }
            }
        });

        rb_recode = (RadioButton) findViewById(R.id.rb_recode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (isChanging) {
            return;
        }
        isChanging = true;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Starts from a clean state: both fragments hidden and the popup dismissed, then the
        // branch shows exactly one page.
        hideChildFragment(transaction);

        switch (rg_bt.getCheckedRadioButtonId()) {
            case R.id.rb_machine:
                if (machineFragment == null) {
                    machineFragment = new MachineFragment();
                    transaction.add(R.id.fl_main, machineFragment, "machineFragment");
                } else {
                    transaction.show(machineFragment);
                }
                isChanging = false;
                break;
            // The unlock tab keeps the machine page under the popup; the first time,
            // initUnlockWindown builds and shows the popup itself, and afterwards it is shown at
            // the stored x and y.
            case R.id.rb_unlock:
                if (machineFragment == null) {
                    machineFragment = new MachineFragment();
                    transaction.add(R.id.fl_main, machineFragment, "machineFragment");
                } else {
                    transaction.show(machineFragment);
                }

                if (popWindow == null) {
                    initUnlockWindown();
                } else {
                    popWindow.showAtLocation(rb_unlock, Gravity.BOTTOM, x, y);
                }
                isChanging = false;
                break;
            // Starts RecodeActivity and keeps the machine page visible, then resets the tab to
            // machine 1000 ms later; isChanging stays true until then, so the setChecked calls
            // inside the runnable and any tab taps in that second return early here.
            case R.id.rb_recode:
                startActivity(new Intent(context, RecodeActivity.class));

                if (machineFragment == null) {
                    machineFragment = new MachineFragment();
                    transaction.add(R.id.fl_main, machineFragment, "machineFragment");
                } else {
                    transaction.show(machineFragment);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rb_recode.setChecked(false);
                        rb_machine.setChecked(true);

                        isChanging = false;

                    }
                }, 1000);

                break;
            case R.id.rb_user:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.fl_main, userFragment, "userFragment");
                } else {
                    transaction.show(userFragment);
                }
                isChanging = false;
                break;
            // An unknown id still commits the transaction, leaving both pages hidden.
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Hides everything, then shows machineFragment, creating and adding it under the
     * "machineFragment" tag on the first call.
     */
    private void defaultChildShow(FragmentTransaction transaction) {

        hideChildFragment(transaction);

        if (machineFragment == null) {
            machineFragment = new MachineFragment();
            transaction.add(R.id.fl_main, machineFragment, "machineFragment");
        } else {
            transaction.show(machineFragment);
        }
        transaction.commit();

    }

    /**
     * Also dismisses the popup, so every tab switch closes it.
     */
    private void hideChildFragment(FragmentTransaction transaction) {
        if (popWindow != null) {
            if (popWindow.isShowing()){
                popWindow.dismiss();
            }
        }
        if (machineFragment != null) {
            transaction.hide(machineFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
    }

    private void initUnlockWindown() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_unlock_popup, null, false);

        LinearLayout lock = (LinearLayout) contentView.findViewById(R.id.machine_popup_lock);
        LinearLayout passwd = (LinearLayout) contentView.findViewById(R.id.machine_popup_passwd);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // The last argument makes the popup focusable, so it takes input while shown.
        popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_unlock_popup_bg));
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A transparent background replaces the shaped one set above.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 获取button的位置
        int[] location = new int[2];
        rb_unlock.getLocationOnScreen(location);
        // Horizontal offset of the button's center from the screen's middle; e.g. a button at left
        // 540 and width 180 on a 1080-pixel screen gives 540 + 90 - 540 = 90.
        x = location[0] + rb_unlock.getWidth() / 2 - outMetrics.widthPixels / 2;
        // The vertical offset lifts the popup above the tab bar; on other devices with a visible
        // navigation bar its height is added, e.g. 150 + 126 = 276.
        if (AppUtils.isAllScreenDevice(context)) {// 虚拟按键，全面屏设备
            y = rb_unlock.getHeight();
        } else {// 非全面屏下 ，按键状态隐藏/显示
            if (AppUtils.hasBottomNavigationBar(context)) {
                y = rb_unlock.getHeight() + AppUtils.getNavigationBarHeight(context);
            } else {
                y = rb_unlock.getHeight();
            }
        }
        // The first show happens here, which is why the rb_unlock branch does not call
        // showAtLocation when it creates the popup.
        popWindow.showAtLocation(rb_unlock, Gravity.BOTTOM, x, y);
        // Each option dismisses the popup before starting its unlock activity.
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                startActivity(new Intent(context, UnlockQRActivity.class));
            }
        });
        passwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                startActivity(new Intent(context, UnlockRandomActivity.class));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 仅处理非 Fragment 发起的请求码，转交给 machineFragment
        if (requestCode >> 16 == 0) {
            machineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press at t shows the toast and stores t, a press at t
        // + 1500 exits, and a press at t + 2500 shows the toast again and resets the time.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - exitTime) < 2 * 1000) {
            isFront = false;
            MainApplication.exit();
        } else {
            exitTime = currentTime;
            Toast.makeText(context, getResources().getString(R.string.click_one_more_exit), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered on every start so the presenter's talkback callbacks reach this activity.
        TalkBackPresenter.getInstance().setTalkbackView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void showNewCallPage(TalkBackEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the phone state listening that inintGeTui registered.
        if (telephonyManager != null) {
            telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void showCallInPage(TalkBackEvent event) {
        // Empty strings stay as defaults when getString throws; dest can already be set while
        // productname stays empty.
        String dest = "";
        String productname = "";
        try {
            dest = event.getMessage().getString("DEST");
            productname = event.getMessage().getString("PRODUCTNAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // RingActivity gets the destination, the product name and TYPE "callin".
        Intent newCallIntent = new Intent(context, RingActivity.class);
        newCallIntent.putExtra("DEST", dest);
        newCallIntent.putExtra("TYPE", "callin");
        newCallIntent.putExtra("PRODUCTNAME", productname);
        startActivity(newCallIntent);
    }

    /**
     * This and the other empty talkback callbacks take no action in this activity.
     */
    @Override
    public void showCallOutPage(TalkBackEvent event) {
    }

    @Override
    public void showHandupPage(TalkBackEvent event) {

    }

    @Override
    public void showTalkPage(TalkBackEvent event) {

    }

    @Override
    public void showRingPage(TalkBackEvent event) {

    }

    @Override
    public void showCountDown(TalkBackEvent event) {

        // Opens the ring page only when the current activity is not already RingActivity, so a
        // countdown event does not start a second one; the intent matches the one in
        // showCallInPage.
        if (!MainApplication.getCurrentActivityName().equals("activity.RingActivity")) {
            String dest = "";
            String productname = "";
            try {
                dest = event.getMessage().getString("DEST");
                productname = event.getMessage().getString("PRODUCTNAME");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent newCallIntent = new Intent(context, RingActivity.class);
            newCallIntent.putExtra("DEST", dest);
            newCallIntent.putExtra("TYPE", "callin");
            newCallIntent.putExtra("PRODUCTNAME", productname);
            startActivity(newCallIntent);
        }
    }

    @Override
    public void showRadioPage(TalkBackEvent event) {

    }

    @Override
    public void showMonitorPage(TalkBackEvent event) {

    }

    @Override
    public void showUnlockPage(TalkBackEvent event) {

    }

    @Override
    public void showNewCallHandUpPage(TalkBackEvent event) {

    }

}
