/*
 * Login screen. onCreate builds the views, fills them from the launching intent and registers for
 * CloudServerManage login results; onDestroy unregisters. The login mode is stored in SpUtil under
 * LOGIN_REGISTER_TYPE, and initLoginTypeText copies it into type and into the country, hint and
 * toggle views. doLogin validates the input, builds the account and calls login. onLoginState then
 * either saves the user, opens MainActivity and finishes, or shows a failure toast.
 */
package com.zenrevo.smart.communities.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.LoginInfoBean;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;
import cn.com.oblenex.star.cloudtalk.general.utils.StringUtils;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.AppMessage;
import com.zenrevo.smart.communities.CountryCode;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.adapter.CountryListViewAdapter;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.bean.Country;
import com.zenrevo.smart.communities.bean.UserInfo;
import com.zenrevo.smart.communities.custom.CustomDialog;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.custom.CustomTextDel;
import com.zenrevo.smart.communities.db.UserInfoDBManager;
import com.zenrevo.smart.communities.language.MultiLanguageUtil;
import com.zenrevo.smart.communities.language.SpUtil;
import com.zenrevo.smart.communities.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Log in with a mobile number (after its country code) or an email, as "login_register_type" says.
 */
public class LoginActivity extends BaseActivity implements ICloudServerStateListener {

    private TextView countryText;
    private CustomTextDel username;
    private CustomTextDel password;
    private TextView tv_login_type;
    /**
     * Built on the first showCountryList call and reused after that, so the names keep the
     * language the screen had at that time.
     */
    private List<Country> countries;
    //登录方式 0 手机号 1 邮箱
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set before initView and initData, which use it for toasts, dialogs and intents.
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_left_menu_bg);
        initView();
        initData();
        // Paired with the removal in onDestroy. While registered, login results reach
        // onLoginState.
        CloudServerManage.getInstance().setiCloudServerStateListener(this);
    }

    @Override
    protected void onDestroy() {
        CloudServerManage.getInstance().removeiCloudServerStateListener(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        countryText = (TextView) findViewById(R.id.login_countryText);
        username = (CustomTextDel) findViewById(R.id.login_username);
        password = (CustomTextDel) findViewById(R.id.login_password);
        tv_login_type = (TextView) findViewById(R.id.tv_login_type);

        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });
        tv_login_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored mode: 0 becomes 1 and anything else becomes 0. It is written to
                // SpUtil first because initLoginTypeText reads the mode from there, not from type.
                SpUtil.saveInt(AppConstants.LOGIN_REGISTER_TYPE, SpUtil.getInt(AppConstants.LOGIN_REGISTER_TYPE) == 0 ? 1 : 0);
                initLoginTypeText();
            }
        });
        findViewById(R.id.login_button).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                doLogin();
            }
        });
        findViewById(R.id.goto_register).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, RegisterActivity.class));
            }
        });
        findViewById(R.id.goto_forget).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, ForgetActivity.class));
            }
        });
        // Runs once the views exist, so the country text, hint and toggle match the stored mode
        // from the start.
        initLoginTypeText();
    }

    /**
     * Fills the account from a sign-up or reset, and says why the user was sent back here.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The password is filled only when a userId extra is present.
        if (intent.getStringExtra("userId") != null) {
            username.setText(intent.getStringExtra("userId"));
            password.setText(intent.getStringExtra("pwd"));
        }
        if (intent.getStringExtra("areaCode") != null) {
            countryText.setText(intent.getStringExtra("areaCode"));
        }
        // A logout extra of "1" shows the conflict message and "2" the overdue one; any other
        // value, or none, shows nothing.
        if ("1".equals(intent.getStringExtra("logout"))) {
            Toast.makeText(context, R.string.msg_login_conflict, Toast.LENGTH_LONG).show();
        } else if ("2".equals(intent.getStringExtra("logout"))) {
            Toast.makeText(context, R.string.msg_login_overdue, Toast.LENGTH_LONG).show();
        }
    }

    private void initLoginTypeText() {
        // Any stored value other than 0 counts as email, matching the toggle above. In email mode
        // the country text is hidden and doLogin leaves it out.
        if (SpUtil.getInt(AppConstants.LOGIN_REGISTER_TYPE) == 0) {
            type = 0;
            countryText.setVisibility(View.VISIBLE);
            username.setHint(R.string.login_username);
            tv_login_type.setText(R.string.use_email);
        } else {
            type = 1;
            countryText.setVisibility(View.GONE);
            username.setHint(R.string.email_login_password);
            tv_login_type.setText(R.string.use_mobile_number);
        }
    }

    private void showCountryList() {
        if (countries == null) {
            countries = new ArrayList<>();
            // The name language is picked once: "zh" gets the Chinese names, and any other app
            // language gets the English ones.
            boolean zh = MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh");
            for (CountryCode.CountryCodeBean codeBean : CountryCode.getInstance().getCountryCodeBeanList()) {
                countries.add(new Country(zh ? codeBean.zh : codeBean.en, "", "" + codeBean.code));
            }
        }
        new AlertDialog.Builder(context)
                .setAdapter(new CountryListViewAdapter(countries, context), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored with a leading "+" for display. doLogin strips it again, so "+44"
                        // is sent as "44".
                        countryText.setText("+" + countries.get(which).getAreaCode());
                    }
                })
                .show();
    }

    private void doLogin() {
        // Checks run in the order network, account, password. The first failure shows a toast and
        // returns before any dialog is shown or request made.
        if (!NetWorkTools.isNetWorkConnect(context)) {
            Toast.makeText(context, R.string.msg_online_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        // The account is trimmed but the password is not, so spaces typed in the password are
        // kept.
        String userId = username.getText().toString().trim();
        if (StringUtils.isEmpty(userId)) {
            Toast.makeText(context, R.string.msg_unusername, Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = password.getText().toString();
        if (StringUtils.isEmpty(pwd)) {
            Toast.makeText(context, R.string.msg_unpassword, Toast.LENGTH_SHORT).show();
            return;
        }
        // The account is sent as RegisterActivity registers it: the area code without "+" before
        // the number, or the email as typed.
        String account = type == 0 ? countryText.getText().toString().trim().replace("+", "") + userId : userId;
        // The dialog stays up until onLoginState gets a success or fail state. Because it is
        // cancelable, the user can close it while the request goes on.
        CustomDialog.showLoadingProgressDialog(context, getResources().getString(R.string.wait), true);
        // With "+44" in the country text and "7700" typed, the account sent is "447700"; in email
        // mode it is the trimmed email.
        CloudServerManage.getInstance().login(account, pwd);
    }

    /**
     * Comes from the request thread; the screen is changed on the main thread.
     */
    @Override
    public void onLoginState(final int state, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only these two states act. Any other state is ignored and leaves the progress
                // dialog showing.
                if (state == CloudServerManage.SERVER_LOGIN_SUCCESS) {
                    CustomDialog.cancelProgressDialog(context);
                    saveUser();
                    startActivity(new Intent(context, MainActivity.class));
                    // Finishing takes the login screen off the back stack once MainActivity is
                    // started.
                    finish();
                } else if (state == CloudServerManage.SERVER_LOGIN_FAIL) {
                    CustomDialog.cancelProgressDialog(context);
                    String defaultMsg = getResources().getString(R.string.login_failed);
                    Toast.makeText(context, AppMessage.getInstance().getMessage(msg, defaultMsg), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Kept for WelcomeActivity's next start, which logs in again with the saved token.
     */
    private void saveUser() {
        LoginInfoBean loginInfo = CloudServerManage.getInstance().getLoginInfoBean();
        UserInfo userInfo = new UserInfo();
        // The login's account fills phoneNo whether the user logged in by number or by email.
        userInfo.setPhoneNo(loginInfo.getAccount());
        userInfo.setToken(loginInfo.getToken());
        userInfo.setUserId(loginInfo.getUserId());
        userInfo.setLoginToken(loginInfo.getUserToken());
        try {
            // A failed insert is only printed; onLoginState still opens MainActivity afterwards.
            UserInfoDBManager.getInstance().insert(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
