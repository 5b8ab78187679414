/*
 * onCreate sets the layout, tints the status bar and wires two buttons, one starting LoginActivity
 * and the other RegisterActivity. Neither click finishes this screen, so Back from either one
 * returns here. initData has nothing to load, and onCreate does not call it.
 */
package com.zenrevo.smart.communities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.utils.AppUtils;

/**
 * Landing screen for a user who is not logged in: log in or sign up.
 */
public class LoginOrRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        // Set before initView, whose click handlers build their intents from it.
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_left_menu_bg);
        initView();
    }

    @Override
    protected void initView() {
        findViewById(R.id.goto_login).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        findViewById(R.id.goto_register).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, RegisterActivity.class));
            }
        });
    }

    @Override
    protected void initData() {

    }
}
