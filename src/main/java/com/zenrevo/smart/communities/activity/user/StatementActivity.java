/*
 * Shows one of three bundled HTML documents in a WebView, chosen by the "loadType" intent extra
 * and the app language. A loadType of 1 picks the user policy, 2 the privacy policy, and any other
 * value the statement page. initView sets the matching title and finds the WebView, and onCreate
 * then loads the file from the app assets.
 */
package com.zenrevo.smart.communities.activity.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.language.MultiLanguageUtil;
import com.zenrevo.smart.communities.utils.AppUtils;

import java.util.Locale;

public class StatementActivity extends BaseActivity {

    protected LinearLayout menuAddButton;
    protected LinearLayout menuBackButton;
    protected TextView menuTitle;
    private WebView webview;
    private int loadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        // A missing extra reads as 0, which falls through to the statement page.
        loadType = getIntent().getIntExtra("loadType",0);
        // loadType must be read before initView because the title depends on it, and initView must
        // run before loadUrl because it is where webview is found.
        initView();


        Locale locale = MultiLanguageUtil.getAppLocale(context);
        String language = locale.getLanguage();
        // Only Chinese ("zh") loads the CN files; every other language gets the EN files. For
        // example, loadType 2 on a French locale loads privacyPolicyEN.html.
        if (language.equals("zh")){

            if (loadType == 1){
                webview.loadUrl("file:///android_asset/userPolicyCN.html");
            } else if (loadType == 2){
                webview.loadUrl("file:///android_asset/privacyPolicyCN.html");
            } else {
                webview.loadUrl("file:///android_asset/iChanoPrivacyPolicyCN.html");
            }

        } else {

            if (loadType == 1){
                webview.loadUrl("file:///android_asset/userPolicyEN.html");
            } else if (loadType == 2){
                webview.loadUrl("file:///android_asset/privacyPolicyEN.html");
            } else {
                webview.loadUrl("file:///android_asset/iChanoPrivacyPolicyEN.html");
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        menuAddButton = (LinearLayout) findViewById(R.id.menu_add_button);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);

        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatementActivity.this.finish();
            }
        });
        menuTitle = (TextView) findViewById(R.id.menu_title);

        // These branches mirror those in onCreate, so the title always names the document that was
        // loaded.
        if (loadType == 1){
            menuTitle.setText(getResources().getString(R.string.user_policy_tittle));
        } else if (loadType == 2){
            menuTitle.setText(getResources().getString(R.string.privacy_policy_tittle));
        } else {
            menuTitle.setText(getResources().getString(R.string.machine_left_menu_statement));
        }

        // The add button is removed with GONE because this screen offers nothing to add.
        menuAddButton.setVisibility(View.GONE);

        webview = (WebView) findViewById(R.id.webview);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
