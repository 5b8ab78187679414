/*
 * Shows a help page that closes when it is tapped anywhere or when Back is pressed. onCreate sets
 * the layout, passes the help status-bar color to AppUtils, and then wires the single click
 * listener in initView; initData does nothing.
 */
package com.zenrevo.smart.communities.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.utils.AppUtils;

public class HelpActivity extends BaseActivity {

    private LinearLayout help_layout;

    protected LinearLayout menuAddButton;
    protected TextView menuTitle;
    protected LinearLayout menuBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.help_status_bar);
        initView();
    }

    @Override
    protected void initView() {
        help_layout = (LinearLayout) findViewById(R.id.help_layout);
        // The listener sits on the whole help_layout, so a touch anywhere on the page ends the
        // activity.
        help_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initData() {

    }

}
