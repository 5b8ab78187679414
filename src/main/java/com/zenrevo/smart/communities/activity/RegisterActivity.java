/*
 * Drives account sign-up either by phone number with a country code or by email address,
 * collecting the input, requesting a verification code and then submitting the registration to the
 * cloud server. Each server callback only stores its result code in retCode and sends a message to
 * handler, which runs on the main thread and chooses the next step. For phone sign-up a clock
 * request is chained into the SMS send, and a successful send starts a 120-second countdown on a
 * worker thread that updates the button through handler. A stored preference chooses phone or
 * email mode and is mirrored in type, while userId, pwd and areaCode captured by the click
 * handlers are passed on to LoginActivity after a successful registration. A searchable country
 * list popup fills the country code text.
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
import android.widget.CheckBox;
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
import com.zenrevo.smart.communities.activity.user.StatementActivity;
import com.zenrevo.smart.communities.adapter.CountryListViewAdapter;
import com.zenrevo.smart.communities.bean.Country;
import com.zenrevo.smart.communities.custom.CustomDialog;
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

/**
 * State is shared between the click handlers, the server callbacks and handler: each callback
 * writes retCode (and clockRet for the clock request) before sending its message, and
 * handleMessage reads those values, so the write must happen before the message is sent.
 */
public class RegisterActivity extends AppCompatActivity {
    private Context context;
    /* 常量 请求类型/返回类型 */
    /**
     * 时钟返回值
     */
    private static final int CLOCK = 0;
    /**
     * 请求获取验证码返回值
     */
    private static final int SMS = 1;
    /**
     * 注册返回值
     */
    private static final int REGISTER = 2;
    // 主线程Handler
    private Handler handler;
    /* 控件 */
    /* EditText */
    private CustomTextDel username;
    private CustomTextDel password;
    private CustomTextDel password_re;
    private CustomTextDel verification;
    private Button register;
    private Button verification_btn;
    //请选择国家地区
    private TextView countryText;
    //输入国家地区搜索
    private EditText country_search_text;
    //国家地区列表弹出框
    private LinearLayout country_popup;
    //国家地区列表
    private ListView country_list;
    //已有贝壳云账号？去登录
    private TextView goto_login;
    // 忘记密码
    private TextView goto_forget;
    //邮箱/手机号注册方式切换
    private TextView tv_register_type;
    private ImageView reg_country_icon;
    //输入法管理
    private InputMethodManager imm;
    //国家地区搜索框是否可见
    private boolean isCountryCodeVisible = false;
    //用户名
    private String userId = null;
    //密码,确认密码
    private String pwd = null;
    private String pwdRe = null;
    //服务器返回码
    private String retCode = null;
    //时钟返回
    private ClockRet clockRet = null;
    //国家编码
    private String areaCode;
    //注册方式 0 手机号 1 邮箱
    private int type = 0;
    private CheckBox checkBox;
    /**
     * Seconds left in the resend countdown. The countdown worker thread decrements it and
     * initEditView on the main thread sets it to 0, which is why it is volatile and why those
     * changes are made under the activity's lock. Any value of 0 or less ends a running countdown
     * loop.
     */
    volatile int second = 120;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_register);
        // context must be assigned before initView, because initCountryText uses it for the app
        // locale lookup and for the list adapter.
        this.context = RegisterActivity.this;
        imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        //创建的时候，像沉浸式一样，显示状态栏
        AppUtils.applyKitKatTranslucency(this, R.color.machine_left_menu_bg);
        // initView runs before initHandler, but handler is only used by server callbacks, which
        // start from button clicks dispatched after onCreate has returned, so handler exists by
        // then.
        initView();
        initHandler();

    }

    /**
     * 清空EdiTtext输入框中的内容
     */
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
        synchronized (this) {
            // Setting 0 makes a running countdown stop after its current one-second sleep; the
            // worker then resets the value to 120 and makes the button clickable again.
            second = 0;
        }
        if (verification_btn != null) {
            // Only text and colour are restored here; the clickable state is restored by the
            // countdown worker when its loop ends.
            verification_btn.setText(R.string.register_send_verfication);
            verification_btn.setTextColor(
                    getResources().getColor(R.color.colorHintText));
        }
    }

    /**
     * 初始化控件
     */
    protected void initView() {

        // 实例化ClearableEditText
        username = (CustomTextDel) findViewById(R.id.reg_username);
        password = (CustomTextDel) findViewById(R.id.reg_password);
        password_re = (CustomTextDel) findViewById(R.id.reg_passwordre);
        verification = (CustomTextDel) findViewById(R.id.verification);

        // 实例化Button
        verification_btn = (Button) findViewById(R.id.verification_btn);
        register = (Button) findViewById(R.id.register);
        goto_login = (TextView) findViewById(R.id.login_activity);
        goto_forget = (TextView) findViewById(R.id.forget_password);
        countryText = findViewById(R.id.reg_countryText);
        country_popup = findViewById(R.id.country_popup);
        country_list = findViewById(R.id.country_list);
        country_search_text = findViewById(R.id.country_search_text);
        reg_country_icon = findViewById(R.id.reg_country_icon);
        tv_register_type = findViewById(R.id.tv_register_type);
        checkBox = findViewById(R.id.cb_checkbox);
        TextView tv_user_policy = findViewById(R.id.tv_user_policy);
        TextView tv_privacy_policy = findViewById(R.id.tv_privacy_policy);

        // These calls must follow the findViewById block because they use countryText,
        // country_list, country_search_text, username and tv_register_type; initRegisterTypeText
        // also clears every input through initEditView.
        initCountryText();
        initCountrySearchText();
        initRegisterTypeText();

        verification_btn.setOnClickListener(new CustomOnClickListener() {

            @Override
            public void OnClickListener(View v) {
                // Starts the verification-code flow; in phone mode the code is only sent after the
                // clock request returns the OK code.
                doForVerification();
            }
        });
        register.setOnClickListener(new CustomOnClickListener() {

            @Override
            public void OnClickListener(View v) {
                doRegister();
            }
        });


        goto_login.setOnClickListener(new CustomOnClickListener() {

            @Override
            public void OnClickListener(View v) {
                // Both the login link and the forgot-password link finish this activity after
                // starting the next screen, so this screen does not stay on the back stack.
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });

        goto_forget.setOnClickListener(new CustomOnClickListener() {

            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, ForgetActivity.class));
                finish();
            }
        });

        tv_register_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored sign-up mode: 0 becomes 1 and any other value becomes 0, then
                // the screen is rebuilt from the newly stored value.
                if (SpUtil.getInt(AppConstants.LOGIN_REGISTER_TYPE) == 0) {
                    SpUtil.saveInt(AppConstants.LOGIN_REGISTER_TYPE, 1);
                } else {
                    SpUtil.saveInt(AppConstants.LOGIN_REGISTER_TYPE, 0);
                }
                initRegisterTypeText();
            }
        });

        tv_user_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, StatementActivity.class);
                // StatementActivity receives loadType 1 for the user policy here and loadType 2
                // for the privacy policy below.
                intent.putExtra("loadType", 1);
                startActivity(intent);
            }
        });

        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, StatementActivity.class);
                intent.putExtra("loadType", 2);
                startActivity(intent);
            }
        });
    }

    private void initRegisterTypeText() {
        // Stored mode 0 means phone sign-up: the country picker is shown and type becomes 0. Any
        // other value hides the picker and sets type to 1 for email. The switch text always names
        // the other mode.
        if (SpUtil.getInt(AppConstants.LOGIN_REGISTER_TYPE) == 0) {
            countryText.setVisibility(View.VISIBLE);
            reg_country_icon.setVisibility(View.VISIBLE);
            username.setHint(getResources().getString(R.string.login_username));
            tv_register_type.setText(getResources().getString(R.string.sign_up_email));
            type = 0;
        } else {
            countryText.setVisibility(View.GONE);
            reg_country_icon.setVisibility(View.GONE);
            username.setHint(getResources().getString(R.string.email_login_password));
            tv_register_type.setText(getResources().getString(R.string.sign_up_mobile));
            type = 1;
        }
        //验证码信息切换
        initEditView();
    }

    /**
     * 初始化Handler
     */
    public void initHandler() {
        // Created inside onCreate, so it is bound to the main thread's looper and may touch views.
        // Every message first dismisses the progress dialog, whatever the outcome.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                CustomDialog.cancelProgressDialog(RegisterActivity.this);
                switch (msg.what) {

                    case CLOCK:
                        // CLOCK is only sent in phone mode. When the code is OK, clockRet holds
                        // the clock value that doSendSms needs, so doSendSms is only reached from
                        // here.
                        if (!AppConstants.CODE_OK.equals(retCode)) {
                            String error_msg = getResources().getString(R.string.msg_unver_fail);
                            Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        doSendSms();
                        break;

                    case SMS:
                        // A null retCode means the callback received no result object. A non-OK
                        // code is turned into text by AppMessage, which falls back to the given
                        // default message.
                        if (retCode != null) {
                            if (!AppConstants.CODE_OK.equals(retCode)) {
                                String default_msg = getResources().getString(R.string.msg_unver_fail);
                                String error_msg = AppMessage.getInstance().getMessage(retCode, default_msg);

                                Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String su_msg = getResources().getString(R.string.msg_unver_su);
                            Toast.makeText(context, su_msg, Toast.LENGTH_SHORT).show();

                            // 倒计时
                            second = 120;
                            countDown();
                        } else {
                            String error_msg = getResources().getString(R.string.msg_unver_fail);
                            Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case REGISTER:
                        // On success the fields captured by doRegister are passed to
                        // LoginActivity. In phone mode areaCode still holds the leading "+",
                        // because doRegister only stripped it from the request string.
                        if (retCode != null) {
                            if (!AppConstants.CODE_OK.equals(retCode)) {
                                String default_msg = getResources().getString(R.string.msg_connect_error);
                                String error_msg = AppMessage.getInstance().getMessage(retCode, default_msg);

                                Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            //注册清空界面信息
                            initEditView();

                            finish();
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            intent.putExtra("userId", userId);
                            intent.putExtra("pwd", pwd);
                            if (type == 0) {
                                intent.putExtra("areaCode", areaCode);
                            }
                            startActivity(intent);

                        } else {
                            String error_msg = getResources().getString(R.string.msg_connect_error);
                            Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 获取验证码
     */
    private void doSendSms() {
        String operator = "0";
        String countryCodeText = countryText.getText().toString().trim();
        // Drops the first character of the country text, so "+44" becomes "44"; this relies on the
        // text starting with exactly one prefix character. This local value shadows the areaCode
        // field, which is left unchanged.
        String areaCode = countryCodeText.substring(1, countryCodeText.length());

        // clockRet was set by the clock callback just before the CLOCK message that led here.
        CloudServerRequest.sendSmsMessage(areaCode, userId, clockRet.getClock(), operator, new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean success, BaseRet ret) {
                retCode = ret != null ? ret.getResultCode() : null;
                handler.sendEmptyMessage(SMS);
            }
        });
    }

    /**
     * 请求获取时钟
     */
    private void doForVerification() {

        if (!NetWorkTools.isNetWorkConnect(context)) {
            String msg = getResources().getString(R.string.msg_online_connect);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断是否输入了用户名
        userId = username.getText().toString().trim();
        if (StringUtils.isEmpty(userId)) {
            String msg = getResources().getString(R.string.msg_unusername);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        if (type == 0) {

            CloudServerRequest.requestVerifiCode(new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet ret) {
                     clockRet = (ClockRet) ret;
                    retCode = clockRet != null ? clockRet.getResultCode() : null;
                    handler.sendEmptyMessage(CLOCK);
                }
            });
        } else {
            // Email mode checks the address format and skips the clock step. Its result goes
            // straight to the SMS message, so success and countdown handling match phone mode.
            String tipMsg = getResources().getString(R.string.server_result_code_10050);
            //判断是否输入合法的邮箱
            boolean checkEmail = CheckUtils.isEmail(userId);
            if (!checkEmail) {
                Toast.makeText(context, tipMsg, Toast.LENGTH_LONG).show();
                return;
            }

            CloudServerRequest.sendEmailSmsMessage(userId, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success , BaseRet ret) {
                    retCode = ret != null ? ret.getResultCode() : null;
                    handler.sendEmptyMessage(SMS);
                }
            });
        }
    }

    /**
     * 请求注册
     */
    private void doRegister() {

        // The checks run in this order and the first one that fails shows a toast and returns
        // without sending a request. The password is not trimmed, unlike the username and the
        // code, so spaces count as part of it.
        if (!NetWorkTools.isNetWorkConnect(context)) {
            String msg = getResources().getString(R.string.msg_online_connect);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断是否输入了用户名
        userId = username.getText().toString().trim();
        if (StringUtils.isEmpty(userId)) {
            String msg = getResources().getString(R.string.msg_unusername);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断密码是否输入正确
        pwd = password.getText().toString();
        if (StringUtils.isEmpty(pwd)) {
            String msg = getResources().getString(R.string.msg_unpassword);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断密码是否输入正确
        if (!CheckUtils.checkPwd(pwd)) {
            String msg = getResources().getString(R.string.msg_uncorrectpassword);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断确认密码是否输入正确
        pwdRe = password_re.getText().toString();
        if (StringUtils.isEmpty(pwdRe)) {
            String msg = getResources().getString(R.string.msg_unpassword1);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断确认密码是否输入正确
        if (!CheckUtils.checkPwd(pwdRe)) {
            String msg = getResources().getString(R.string.msg_uncorrectpassword);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断两次密码是否一致
        if (!pwdRe.equals(pwd)) {
            String msg = getResources().getString(R.string.msg_unpassword2);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断验证码是否输入正确
        String ver = verification.getText().toString().trim();
        if (StringUtils.isEmpty(ver)) {
            String msg = getResources().getString(R.string.msg_unver);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The consent prompt is built by joining three strings, and it is shown only when the
        // checkbox is unchecked.
        String checkPlease = getResources().getString(R.string.please_agree) + getResources().getString(R.string.user_policy) + getResources().getString(R.string.privacy_policy);
        if (!checkBox.isChecked()) {
            Toast.makeText(context, checkPlease, Toast.LENGTH_LONG).show();
            return;
        }
        // In phone mode the account id sent is the country text with every "+" removed, followed
        // by the number; for example "+44" and "7000" give "447000". The areaCode field keeps the
        // "+44" form.
        if (type == 0) {
            //国家编码 +xxxx
            areaCode = countryText.getText().toString().trim();
            // 请求注册服务器
            CloudServerRequest.register(areaCode.replace("+","") + userId, pwd, ver, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet ret) {
                    retCode = ret != null ? ret.getResultCode() : null;
                    handler.sendEmptyMessage(REGISTER);
                }
            });
        } else {
            // The email format is only checked after all shared checks have passed, just before
            // the email registration request.
            String tipMsg = getResources().getString(R.string.server_result_code_10050);
            //判断是否输入合法的邮箱
            boolean checkEmail = CheckUtils.isEmail(userId);
            if (!checkEmail) {
                Toast.makeText(context, tipMsg, Toast.LENGTH_LONG).show();
                return;
            }
            CloudServerRequest.emailRegister(0, userId, pwd, ver, new ICloudServerRequestCallBack() {
                @Override
                public void onResult(boolean success, BaseRet ret) {
                    retCode = ret != null ? ret.getResultCode() : null;
                    handler.sendEmptyMessage(REGISTER);
                }
            });
        }

    }

    // 返回键
    public void onBackPressed() {

        // The first back press closes an open country popup, and only a back press while it is
        // closed finishes the activity.
        if (isCountryCodeVisible) {//国家地区是否可见
            country_popup.setVisibility(View.GONE);
            isCountryCodeVisible = false;
        } else {
            finish();
        }
    }

    /**
     * 计时器
     */
    private void countDown() {
        // A new single-thread executor is created on every successful send and shut down once its
        // countdown ends; the loop reads and writes the shared second field from the worker
        // thread, and initEditView setting second to 0 ends the loop early.
        final ExecutorService exec = Executors.newFixedThreadPool(1);
        // The worker never touches views directly; each UI change is posted to handler. Starting
        // from 120 it posts "120S", sleeps one second and decrements, so the last label shown is
        // "1S" before the loop ends. An interrupted sleep simply moves on to the decrement.
        exec.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The button stays unclickable for the whole countdown, so a second send
                        // cannot start from it.
                        verification_btn.setClickable(false);
                    }
                });
                while (second > 0) {
                    final int showSecond = second;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            verification_btn.setText(showSecond + "S");
                            verification_btn.setTextColor(getResources().getColor(R.color.green_button));
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    synchronized (RegisterActivity.this) {
                        second--;
                    }
                }
                // Reset so the field holds the full period again once the loop has ended,
                // including when initEditView stopped it early.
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
        // shutdown lets the one queued task run to completion and then ends the worker thread.
        exec.shutdown();
    }

    /**
     * Filled once in initCountryText and indexed by list position, so the adapter, the search and
     * the item click all rely on the same order.
     */
    private List<Country> countries;

    private void initCountrySearchText() {
        country_search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入文本后
                String inputString = s.toString().toLowerCase();
                // Stays 0 when nothing matches, so the list then jumps back to its first entry.
                int position = 0;
                for (int i = 0; i < countries.size(); i++) {
                    String country = countries.get(i).getCountry();
                    //防止输入框的字符串的长度大于国家地区名称的长度，截取substring会抛出IndexOutOfBoundsException越界异常
                    char[] charArray = inputString.toCharArray();
                    int length = charArray.length;
                    // The prefix length is capped at the name length. Input "ger" matches
                    // "Germany" because "Ger" lowered is "ger", while "chinaa" against "China"
                    // compares "china" and fails. Empty input matches the first entry.
                    if (length > country.length()) {
                        length = country.length();
                    }
                    if (inputString.equals(country.substring(0, length).toLowerCase())) {
                        //如果输入框内容等于国家地区名称前字符字段，则显示该国家地区位置
                        position = i;
                        break;
                    }
                }
                country_list.setSelection(position);
            }
        });

        //设置输入框失去焦点隐藏软键盘
        country_search_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The keyboard is hidden whenever the search box loses focus.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

    }

    protected void initCountryText() {

        countries = new ArrayList<>();
        List<CountryCode.CountryCodeBean> countryCodeBeanList = CountryCode.getInstance().getCountryCodeBeanList();
        for (CountryCode.CountryCodeBean codeBean : countryCodeBeanList) {
            Country country;
            //按应用语言选择国家地区名称
            if (MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh")) {
                country = new Country(codeBean.zh, "", "" + codeBean.code);
            } else {
                country = new Country(codeBean.en, "", "" + codeBean.code);
            }
            countries.add(country);
        }
        CountryListViewAdapter countryListViewAdapter = new CountryListViewAdapter(countries, context);
        country_list.setAdapter(countryListViewAdapter);

        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Country c = countries.get(position);
                // Stores the code with a "+" prefix, which doSendSms and doRegister later strip.
                // Clearing the search text also fires afterTextChanged with empty input.
                countryText.setText("+" + c.getAreaCode());
                //点击携带数据至登录注册
                isCountryCodeVisible = false;
                country_popup.setVisibility(View.GONE);
                country_search_text.setText("");
                country_list.setSelection(0);
                //隐藏軟鍵盤
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // The icon and the country text open the popup in the same way: the keyboard is hidden,
        // the list scrolls to the top, and the flag is set so that back closes the popup first.
        findViewById(R.id.reg_country_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                country_popup.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                country_list.setSelection(0);
                isCountryCodeVisible = true;
            }
        });

        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                country_popup.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                country_list.setSelection(0);
                isCountryCodeVisible = true;
            }
        });
    }
}
