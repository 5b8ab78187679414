/*
 * Runs the password-reset screen, where the user identifies by phone number plus country code
 * (mode 0) or by email (mode 1), requests a verification code, then submits a new password twice
 * with that code. The verification button goes to doForVerification: phone mode first fetches a
 * clock, whose CLOCK message triggers doSendSms, while email mode sends the code directly; both
 * send code results arrive as SMS messages, and success starts countDown. The submit button goes
 * to doForgetPwd, whose FORGET result opens LoginActivity with the new credentials. Network
 * callbacks only store retCode (and clockRet) and post a message, so the shared fields userId,
 * retCode, clockRet, type and second carry state between steps.
 */
package com.zenrevo.smart.communities.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ClockRet;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;
import cn.com.oblenex.star.cloudtalk.general.utils.StringUtils;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.AppMessage;
import com.zenrevo.smart.communities.CountryCode;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.adapter.CountryListViewAdapter;
import com.zenrevo.smart.communities.bean.Country;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.custom.CustomTextDel;
import com.zenrevo.smart.communities.language.MultiLanguageUtil;
import com.zenrevo.smart.communities.language.SpUtil;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ForgetActivity extends AppCompatActivity {

    private Context context;

    private CustomTextDel username;
    private TextView tv_forget_type;
    private CustomTextDel password;
    private CustomTextDel password_re;
    private CustomTextDel verification;
    private Button verification_btn;

    private Button forgetPwd;
    private TextView goto_login;
    private TextView goto_reg;

    private Handler handler;

    /**
     * Message codes for the handler, one for each asynchronous step: clock fetched, code sent,
     * password changed.
     */
    private static final int CLOCK = 0;
    private static final int SMS = 1;
    private static final int FORGET = 2;
    //国家编码
    private LinearLayout country_popup;//国家号码选择
    private ListView country_list;
    private EditText country_search_text;
    private TextView countryText;//国家号
    private ImageView for_country_icon;
    private List<Country> countries;

    /**
     * Tracks whether the country overlay is open, so that back closes it instead of the activity.
     */
    private boolean isCountryCodeVisible = false;

    private InputMethodManager imm;

    //参数
    private String userId = null;
    private String pwd = null;
    private String pwdRe = null;
    private String areaCode;
    //返回
    private String retCode = null;
    /**
     * Set only by the clock callback in phone mode and read by doSendSms for the clock value sent
     * with the SMS request.
     */
    private ClockRet clockRet = null;

    /**
     * Mode mirrored from the persisted LOGIN_REGISTER_TYPE preference, where 0 means phone and 1
     * means email; it decides which request each action sends.
     */
    private int type = 0;

    public ForgetActivity() {
    }

    /**
     * Seconds left on the resend countdown; it is volatile because the countDown worker thread
     * reads it while the UI thread can set it to 0.
     */
    volatile int second = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        context = this;
        //国家编码键盘
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppUtils.applyKitKatTranslucency(this, R.color.machine_left_menu_bg);

        //初始化UI
        initView();

        // Builds the handler that every request callback and countDown posts to; the no-argument
        // constructor binds it to the looper of the thread running onCreate.
        initHandler();
    }

    private void initEditView() {
        if (username != null) {
            username.setText("");
        }
        if (password != null) {
            password.setText("");
        }
        if (password_re != null) {
            password_re.setText("");
        }
        if (verification != null) {
            verification.setText("");
        }
        // Setting the count to 0 makes a running countDown loop exit at its next check, which then
        // restores the button; the lock is the same one the loop uses when it decrements.
        synchronized (this) {
            second = 0;
        }
        if (verification_btn != null) {
            verification_btn.setText(R.string.register_send_verfication);
            verification_btn.setTextColor(getResources().getColor(R.color.colorHintText));
        }
    }

    protected void initView() {
        username = (CustomTextDel) findViewById(R.id.username);
        tv_forget_type = (TextView) findViewById(R.id.tv_forget_type);
        password = (CustomTextDel) findViewById(R.id.password);
        password_re = (CustomTextDel) findViewById(R.id.password_re);

        for_country_icon = (ImageView) findViewById(R.id.for_country_icon);

        verification = (CustomTextDel) findViewById(R.id.verification);
        verification_btn = (Button) findViewById(R.id.verification_btn);
        verification_btn.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                doForVerification();
            }
        });
        forgetPwd = (Button) findViewById(R.id.forgetPwd);
        forgetPwd.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                doForgetPwd();
            }
        });
        goto_login = (TextView) findViewById(R.id.goto_login_activity);
        goto_login.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });
        goto_reg = (TextView) findViewById(R.id.goto_reg_activity);
        goto_reg.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, RegisterActivity.class));
                finish();
            }
        });

        tv_forget_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the persisted mode, where 0 becomes 1 and any other value becomes 0, so
                // the choice also holds the next time the screen opens.
                if (SpUtil.getInt(AppConstants.LOGIN_REGISTER_TYPE) == 0) {
                    SpUtil.saveInt(AppConstants.LOGIN_REGISTER_TYPE, 1);
                } else {
                    SpUtil.saveInt(AppConstants.LOGIN_REGISTER_TYPE, 0);
                }

                // Redraws the hints and labels for the new mode and clears whatever was typed for
                // the old one.
                initForgetTypeText();
                initEditView();
            }
        });

        //国家编码
        countryText = (TextView) findViewById(R.id.for_countryText);
        country_popup = (LinearLayout) findViewById(R.id.country_popup);
        country_list = (ListView) findViewById(R.id.country_list);
        country_search_text = (EditText) findViewById(R.id.country_search_text);

        // initCountryText has to run before the search watcher can fire, because that watcher
        // reads the countries list built there.
        initCountryText();
        initCountrySearchText();
        initForgetTypeText();
    }

    private void initForgetTypeText() {
        // Phone mode shows the country code picker and a phone hint, and the toggle label offers
        // the other mode, email; email mode hides the picker and offers phone. Either branch sets
        // type and then clears the inputs.
        if (SpUtil.getInt(AppConstants.LOGIN_REGISTER_TYPE) == 0) {
            countryText.setVisibility(View.VISIBLE);
            for_country_icon.setVisibility(View.VISIBLE);
            username.setHint(getResources().getString(R.string.login_username));
            tv_forget_type.setText(getResources().getString(R.string.use_email));
            type = 0;
        } else {
            countryText.setVisibility(View.GONE);
            for_country_icon.setVisibility(View.GONE);
            username.setHint(getResources().getString(R.string.email_login_password));
            tv_forget_type.setText(getResources().getString(R.string.use_mobile_number));
            type = 1;
        }
        initEditView();
    }

    public void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A successful clock fetch continues straight into sending the SMS, which uses
                    // the clockRet stored by the callback.
                    case CLOCK:/*获取clock*/
                        if (AppConstants.CODE_OK.equals(retCode)) {
                            doSendSms();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.msg_unver_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Reached from both the phone SMS request and the email code request; on
                    // success the count is reset to 120 before countDown starts.
                    case SMS:/*发送验证码*/
                        if (retCode != null) {
                            if (AppConstants.CODE_OK.equals(retCode)) {//10000
                                Toast.makeText(context, getResources().getString(R.string.msg_unver_su), Toast.LENGTH_SHORT).show();
                                second = 120;
                                countDown();
                            } else {//其他返回码
                                // AppMessage turns a known result code into text and falls back to
                                // the generic failure string otherwise.
                                String message = AppMessage.getInstance().getMessage(retCode, getResources().getString(R.string.msg_unver_fail));
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {//返回码为null
                            Toast.makeText(context, getResources().getString(R.string.msg_unver_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case FORGET:/*修改密码*/
                        if (retCode != null) {
                            // On success the typed user id and password are passed to
                            // LoginActivity; areaCode is added only in phone mode and still
                            // carries its leading "+".
                            if (AppConstants.CODE_OK.equals(retCode)) {//10000，修改密码成功，跳转到登录页面
                                initEditView();
                                Intent intent = new Intent();
                                intent.putExtra("userId", userId);
                                intent.putExtra("pwd", pwd);
                                if (type == 0) {
                                    intent.putExtra("areaCode", areaCode);
                                }
                                intent.setClass(ForgetActivity.this.context, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {//其他返回码
                                String message = AppMessage.getInstance().getMessage(retCode, getResources().getString(R.string.msg_connect_error));
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {//返回码为null
                            Toast.makeText(context, getResources().getString(R.string.msg_unver_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 发送验证码
     */
    private void doSendSms() {
        // The country text holds a value such as "+44", so substring(1, length) drops the first
        // character and sends "44".
        String cCode = countryText.getText().toString().trim();//国家号
        // The object type is sent to the server as the string "1".
        int objectType = 1;
        CloudServerRequest.sendSmsMessage(cCode.substring(1, cCode.length()), userId, clockRet.getClock(), objectType + "",
                new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean success, BaseRet baseRet) {
                        retCode = baseRet != null ? baseRet.getResultCode() : null;
                        handler.sendEmptyMessage(SMS);
                    }
                });
    }

    /**
     * 请求获取clock
     */
    private void doForVerification() {
        // 数据检查
        if (!NetWorkTools.isNetWorkConnect(context)) {
            String message = getResources().getString(R.string.msg_online_connect);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept in a field because doSendSms and the FORGET branch of the handler both read it
        // later.
        userId = username.getText().toString().trim();
        if (StringUtils.isEmpty(userId)) {
            String message = getResources().getString(R.string.msg_unusername);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Phone mode takes two steps, clock first and then SMS through the CLOCK message, while
        // email mode checks the format and sends the code in one request.
        if (type == 0) {
            CloudServerRequest.requestVerifiCode(new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet baseRet) {
                    clockRet = (ClockRet) baseRet;
                    retCode = baseRet != null ? baseRet.getResultCode() : null;
                    handler.sendEmptyMessage(CLOCK);
                }
            });
        } else {
            // Shown when the typed id is not an email address; the text comes from the string
            // resource for server result code 10050.
            String tipMsg = context.getResources().getString(R.string.server_result_code_10050);
            if (!CheckUtils.isEmail(userId)) {
                Toast.makeText(context, tipMsg, Toast.LENGTH_LONG).show();
                return;
            }
            CloudServerRequest.sendEmailSmsMessage(userId, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet baseRet) {
                    retCode = baseRet != null ? baseRet.getResultCode() : null;
                    handler.sendEmptyMessage(SMS);
                }
            });
        }
    }

    /**
     * 忘记密码
     */
    private void doForgetPwd() {
        // 数据检查
        if (!NetWorkTools.isNetWorkConnect(context)) {
            String message = getResources().getString(R.string.msg_online_connect);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        userId = username.getText().toString().trim();
        if (StringUtils.isEmpty(userId)) {
            String message = getResources().getString(R.string.msg_unusername);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is taken untrimmed, unlike the user id and the code, so spaces at either
        // end count as part of it.
        pwd = password.getText().toString();
        if (StringUtils.isEmpty(pwd)) {
            String message = getResources().getString(R.string.msg_unpassword);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckUtils.checkPwd(pwd)) {
            String message = getResources().getString(R.string.msg_uncorrectpassword);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        pwdRe = password_re.getText().toString();
        if (StringUtils.isEmpty(pwdRe)) {
            String message = getResources().getString(R.string.msg_unpassword1);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckUtils.checkPwd(pwdRe)) {
            String message = getResources().getString(R.string.msg_uncorrectpassword);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // 两次密码验证
        if (!pwdRe.equals(pwd)) {
            String message = getResources().getString(R.string.msg_unpassword2);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        String verifyCode = verification.getText().toString().trim();
        if (StringUtils.isEmpty(verifyCode)) {
            String message = getResources().getString(R.string.msg_unver);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // 发送请求
        if (type == 0) {
            // The account id sent is the country digits glued to the number; for example "+44" and
            // "7000" give "447000".
            areaCode = countryText.getText().toString().trim();//国家号
            CloudServerRequest.changePassword((areaCode.replace("+", "")) + userId, pwd, verifyCode, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet baseRet) {
                    retCode = baseRet != null ? baseRet.getResultCode() : null;
                    handler.sendEmptyMessage(FORGET);
                }
            });
        } else {
            String tipMsg = context.getResources().getString(R.string.server_result_code_10050);
            if (!CheckUtils.isEmail(userId)) {
                Toast.makeText(context, tipMsg, Toast.LENGTH_LONG).show();
                return;
            }
            //若邮箱登陆
            CloudServerRequest.emailRegister(1, userId, pwd, verifyCode, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet baseRet) {
                    retCode = baseRet != null ? baseRet.getResultCode() : null;
                    handler.sendEmptyMessage(FORGET);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the country overlay when it is open and only finishes the activity otherwise.
        if (isCountryCodeVisible) {
            country_popup.setVisibility(View.GONE);
            isCountryCodeVisible = false;
        } else {
            finish();
        }
    }

    // 时钟方法
    private void countDown() {
        // Each call makes its own single-thread executor; calling shutdown after execute lets that
        // thread end once the task finishes without cancelling it.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // View changes are posted to the handler's thread, because this task runs on the
                // executor thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        verification_btn.setClickable(false);
                    }
                });
                while (second > 0) {
                    // A copy taken each pass so the posted runnable shows the value from this
                    // tick; the button reads "120S", then "119S" and so on down to "1S".
                    final int showSecond = second;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            verification_btn.setText(showSecond + "S");
                            verification_btn.setTextColor(getResources().getColor(R.color.green_button));
                        }
                    });
                    try {
                        // An interrupt only cuts one sleep short; the loop keeps counting down.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    // Same lock that initEditView uses when it sets the count to 0.
                    synchronized (ForgetActivity.this) {
                        second--;
                    }
                }
                // Resets the count for the next send and makes the button usable again, whether
                // the loop ran down or was stopped by initEditView.
                second = 120;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        verification_btn.setClickable(true);
                        verification_btn.setText(R.string.register_send_verfication);
                        verification_btn.setTextColor(getResources().getColor(R.color.colorHintText));
                    }
                });
            }
        });
        executorService.shutdown();

    }

    /**
     * 搜索国家编码
     */
    private void initCountrySearchText() {
        country_search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Jumps the list to the first country whose name starts with the typed text,
                // ignoring case. Each name is cut to the shorter of the two lengths before
                // comparing: "ger" against "Germany" compares "ger" with "Ger" and matches, while
                // "germanyx" is compared with all of "Germany" and fails.
                String text = editable.toString().toLowerCase();
                int length = 0;
                int index = 0;
                for (int i = 0; i < countries.size(); i++) {
                    String country = countries.get(i).getCountry();
                    length = text.length() > country.length() ? country.length() : text.length();
                    if (text.equals(country.substring(0, length).toLowerCase())) {
                        index = i;
                        break;
                    }
                }
                // With no match, index stays 0 and the list goes back to the top; empty text
                // matches the first country for the same result.
                country_list.setSelection(index);
            }
        });
        country_search_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Hides the soft keyboard when the search field loses focus.
                if (hasFocus == false)//失去焦点时去掉键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    /**
     * 初始化国家编码
     */
    protected void initCountryText() {
        countries = new ArrayList<Country>();

        for (CountryCode.CountryCodeBean countryCodeBean : CountryCode.getInstance().getCountryCodeBeanList()) {
            // The app locale is checked for each entry, and the Chinese or English name is used
            // with the numeric code turned into a string; the middle field is left empty.
            Country country = MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh") ?
                    new Country(countryCodeBean.zh, "", countryCodeBean.code + "") :
                    new Country(countryCodeBean.en, "", countryCodeBean.code + "");
            countries.add(country);
        }

        CountryListViewAdapter adapter = new CountryListViewAdapter(countries, context);
        country_list.setAdapter(adapter);
        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Country country = countries.get(position);
                // The "+" added here is what doSendSms strips with substring(1) and doForgetPwd
                // removes with replace.
                countryText.setText("+" + country.getAreaCode());
                isCountryCodeVisible = false;
                country_popup.setVisibility(View.GONE);
                country_search_text.setText("");
                country_list.setSelection(0);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // Tapping either the country icon or the country text opens the overlay at the top of the
        // list and hides the keyboard.
        findViewById(R.id.for_country_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                country_popup.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                country_list.setSelection(0);
                isCountryCodeVisible = true;
            }
        });

        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                country_popup.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                country_list.setSelection(0);
                isCountryCodeVisible = true;
            }
        });
    }
}
