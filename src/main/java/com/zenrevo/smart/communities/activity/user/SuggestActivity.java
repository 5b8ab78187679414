/*
 * Sends user feedback text to the cloud server. Pressing the send button calls submit, which first
 * fetches the house list to find the community, house, user name and phone number to attach. It
 * then posts the text with addSuggestion. On success it clears the input and shows a toast on the
 * UI thread. The top menu only offers a back button, and initData is empty.
 */
package com.zenrevo.smart.communities.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.UserHouseRet;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.utils.AppUtils;

import java.util.List;

/**
 * Feedback screen. Once the text is sent the input is cleared and a success message is shown.
 */
public class SuggestActivity extends BaseActivity {

    protected LinearLayout menuAddButton;
    protected LinearLayout menuBackButton;
    protected TextView menuTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        initView();
    }

    @Override
    protected void initData() {

    }

    /**
     * This is the feedback input field. It is read once per submit and cleared only after a
     * successful send.
     */
    private EditText et_add;

    @Override
    protected void initView() {
        menuAddButton = (LinearLayout) findViewById(R.id.menu_add_button);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuTitle = (TextView) findViewById(R.id.menu_title);

        menuTitle.setText(getResources().getString(R.string.suggest));
        menuAddButton.setVisibility(View.GONE);

        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuggestActivity.this.finish();
            }
        });

        et_add = (EditText) findViewById(R.id.et_add);
        Button bt_add = (Button) findViewById(R.id.bt_add);
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Sends the text about the first of the user's houses. Nothing is shown when the house list or
     * the sending fails, so the input text stays in place.
     */
    private void submit() {
        // The text is read and trimmed before any request, so edits made while the requests run do
        // not change what is sent. An empty string is sent as it is.
        final String info = et_add.getText().toString().trim();
        // The house list is fetched again on every submit because the suggestion needs its
        // community ID, house ID, user name and phone number.
        CloudServerRequest.getHouseList(new ICloudServerRequestCallBack() {
            @Override
            public void onResult(boolean result, BaseRet ret) {
                // ret is cast only when result is true; a failure is treated the same as an empty
                // list.
                List<HouseInfo> houses = result ? ((UserHouseRet) ret).getList() : null;
                if (houses == null || houses.isEmpty()) {
                    return;
                }
                // With several houses, the feedback is always filed under the first one in the
                // returned order.
                HouseInfo house = houses.get(0);
                // type 1: the screen offers one kind of feedback
                CloudServerRequest.addSuggestion(house.getCommunityId(), house.getHouseId(), house.getUserName(), house.getPhoneNo(), "1", info, new ICloudServerRequestCallBack() {
                    @Override
                    public void onResult(boolean result, BaseRet ret) {
                        if (result) {
                            // The callback's thread is not guaranteed, so the view and toast
                            // changes are posted to the UI thread.
                            SuggestActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    SuggestActivity.this.et_add.setText("");
                                    Toast.makeText(SuggestActivity.this,getString(R.string.sum_suggest_success),Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back keeps the default behaviour and closes the screen.
        super.onBackPressed();
    }


}
