/*
 * About screen. onCreate sets the layout and status bar tint, then calls initView. initView sets
 * the top bar title, hides the add button, makes back finish, and shows the version label followed
 * by BuildConfig.VERSION_NAME. Three rows each open another screen through open. initData has
 * nothing to load, and onCreate does not call it.
 */
package com.zenrevo.smart.communities.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrevo.smart.communities.BuildConfig;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.custom.CustomOnClickListener;
import com.zenrevo.smart.communities.utils.AppUtils;

/**
 * The app's version, with its statement, contact information and feedback.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        initView();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.menu_title)).setText(R.string.about);
        // The add button of the shared top bar is hidden here, and back simply finishes the
        // screen.
        findViewById(R.id.menu_add_button).setVisibility(View.GONE);
        findViewById(R.id.menu_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version)).setText(getResources().getString(R.string.version) + " " + BuildConfig.VERSION_NAME);
        // The three rows share one helper, so adding a row takes one more open call with its view
        // id and screen class.
        open(R.id.about_statement, StatementActivity.class);
        open(R.id.about_information, InformationActivity.class);
        open(R.id.about_suggest, SuggestActivity.class);
    }

    /**
     * Binds one row's click to start the given screen. The parameter is final so the anonymous
     * listener can use it.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(context, screen));
            }
        });
    }

    @Override
    protected void initData() {

    }
}
