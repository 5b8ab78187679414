/*
 * Shows a static contact-information page. onCreate sets the layout and status-bar color, and
 * initView titles the top menu with the contact-info string, hides its add button and closes the
 * screen from the menu's back button. Nothing is loaded; initData is empty.
 */
package com.zenrevo.smart.communities.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.utils.AppUtils;

public class InformationActivity extends BaseActivity {
    protected LinearLayout menuAddButton;
    protected LinearLayout menuBackButton;
    protected TextView menuTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        menuAddButton = (LinearLayout) findViewById(R.id.menu_add_button);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuTitle = (TextView) findViewById(R.id.menu_title);

        menuTitle.setText(getResources().getString(R.string.connect_info));
        // This screen has nothing to add, so the top menu's add button is removed from the layout
        // with GONE rather than just hidden.
        menuAddButton.setVisibility(View.GONE);

        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationActivity.this.finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
