/*
 * Splash screen that wakes and unlocks the display and warns when notifications are not allowed.
 * It then initializes the cloud talk SDK and a notification channel and routes the user according
 * to login state. On first run (the Hawk flag isAppFirst is unset), these steps wait until the
 * user confirms a non-cancelable permissions dialog, which sets the flag; on later runs they run
 * directly in onCreate. checkLogIn reads the login state on a background thread and either
 * navigates after one second or starts a login. The login result reaches onLoginState only while
 * the listener is registered, between onStart and onStop.
 */
package com.zenrevo.smart.communities.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.CloudTalk_Sdk;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;

import com.zenrevo.smart.communities.MainApplication;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.bean.UserInfo;
import com.zenrevo.smart.communities.custom.PermissionsDialog;
import com.zenrevo.smart.communities.db.UserInfoDBManager;
import com.zenrevo.smart.communities.permission.NotificationPermission;
import com.zenrevo.smart.communities.presenter.CloudTalkBackInterface;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.orhanobut.hawk.Hawk;

import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends Activity implements ICloudServerStateListener {
    private static final String ISFIRST = "isAppFirst";
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 11111;
    private static final int REQUEST_CODE_ASK_WRITE_SETTINGS = 11110;
    private Context context;
    /**
     * Created during construction on the main thread, so the runnables posted from checkLogIn's
     * worker thread run on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;
        // Lets the splash show over the lock screen, turn the screen on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        AppUtils.applyKitKatTranslucency(this, R.color.welcome_bg_color);
        boolean notificationsAllowed = NotificationPermission.getInstance().checkPermission(context);
        if (!notificationsAllowed) {
            Toast.makeText(MainApplication.getContext(), getResources().getString(R.string.without_permission), Toast.LENGTH_LONG).show();
        }
        // A missing key reads as false, so a fresh install counts as a first run.
        boolean isFirst = Hawk.get(ISFIRST, false);
        if (!isFirst) {
            PermissionsDialog permissionsDialog = new PermissionsDialog(this);
            // Back presses and outside touches do not dismiss the dialog.
            permissionsDialog.setCancelable(false);
            // If getWindow returns null, the resulting exception is caught and the dialog keeps
            // its default size.
            try {
                Window dialogWindow = permissionsDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
                getWindowManager().getDefaultDisplay().getMetrics(d);
                // The dialog takes 80% of the screen width, e.g. 1080 px becomes 864 px.
                lp.width = (int) (d.widthPixels * 0.8);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            permissionsDialog.setListener(new PermissionsDialog.OnClickListenr() {
                @Override
                public void ensure() {
                    // The flag is set first, so the next launch skips the dialog and takes the
                    // else branch.
                    Hawk.put(ISFIRST, true);
                    boolean notificationsAllowed = NotificationPermission.getInstance().checkPermission(context);
                    if (!notificationsAllowed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainApplication.getContext(), getResources().getString(R.string.without_permission), Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                    // Same order as the else branch: push init, talk init with one object passed
                    // as both callbacks, channel creation, then the login check.
                    CloudTalk_Sdk.pushInit(MainApplication.getContext());
                    CloudTalkBackInterface cloudTalkBackInterface = new CloudTalkBackInterface();
                    CloudTalk_Sdk.cloudTalkInit(MainApplication.getContext(), cloudTalkBackInterface, cloudTalkBackInterface);
                    creatNotificationChannel();
                    WelcomeActivity.this.checkLogIn();
                }
            });
            permissionsDialog.show();
        } else {
            boolean allowed = NotificationPermission.getInstance().checkPermission(context);
            if (!allowed) {
                Toast.makeText(MainApplication.getContext(), getResources().getString(R.string.without_permission), Toast.LENGTH_LONG).show();
            }
            CloudTalk_Sdk.pushInit(MainApplication.getContext());
            CloudTalkBackInterface cloudTalkBackInterface = new CloudTalkBackInterface();
            CloudTalk_Sdk.cloudTalkInit(MainApplication.getContext(), cloudTalkBackInterface, cloudTalkBackInterface);
            creatNotificationChannel();
            checkLogIn();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CloudServerManage.getInstance().setiCloudServerStateListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CloudServerManage.getInstance().removeiCloudServerStateListener(this);
    }

    private void creatNotificationChannel() {
        // Notification channels exist only from API 26. The "cloud" channel is created only when
        // it is absent, at high importance and with badges shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mNotificationChannel = mNotificationManager.getNotificationChannel("cloud");
            if (mNotificationChannel == null) {
                mNotificationChannel = new NotificationChannel("cloud", "cloud channel",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationChannel.setDescription(getResources().getString(R.string.app_name));
                mNotificationChannel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
        }
    }

    private void checkLogIn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. Both navigation paths post to the handler with a
                // one-second delay.
                int state = CloudServerManage.getInstance().getLogInState();
                if (state != CloudServerManage.SERVER_LOGIN_SUCCESS) {
                    UserInfo user = UserInfoDBManager.getInstance().getCurrentLoginUser();
                    if (user != null) {
                        // Navigation is left to onLoginState, which receives the result of this
                        // login.
                        CloudServerManage.getInstance().login(user.getPhoneNo(), user.getToken());
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(WelcomeActivity.this, LoginOrRegisterActivity.class));
                                finish();
                            }
                        }, 1000);
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        }
                    }, 1000);

                }

            }
        }).start();
    }

    @Override
    public void onLoginState(int state, String msg) {
        // Only success and failure navigate; any other state keeps the splash screen showing.
        if (state == CloudServerManage.SERVER_LOGIN_SUCCESS) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (state == CloudServerManage.SERVER_LOGIN_FAIL) {
            Intent intent = new Intent();
            intent.setClass(context, LoginOrRegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions so its callbacks on this activity fire.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermission
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with request code 16061 only re-runs the login check.
        if (requestCode == 16061) {
            checkLogIn();
            return;
        } else if (requestCode == REQUEST_CODE_ASK_WRITE_SETTINGS) {
            // Coming back from the write-settings request also checks overlay permission. If it is
            // missing, the overlay settings screen opens, and its return re-runs checkLogIn
            // whether or not the permission was granted.
            if (!Settings.canDrawOverlays(WelcomeActivity.this)) {
                Toast.makeText(WelcomeActivity.this, "app can not DrawOverlays", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_CODE_OVERLAY_PERMISSION);
            } else {
                checkLogIn();
            }
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            checkLogIn();
        }
    }

}
