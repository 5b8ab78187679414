/*
 * Shows the privacy policy from a local asset page in a WebView, choosing the Chinese or English
 * page by the device language, and collects the user's agreement. Agreement comes from the agree
 * button or from ticking the checkbox. Either one waits 300 ms on a Timer thread, calls the
 * registered listener's ensure() and dismisses. Refusing shows a toast and dismisses without
 * calling the listener. The two text links open StatementActivity, and the window is sized to the
 * screen width minus 20dp.
 */
package com.zenrevo.smart.communities.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.user.StatementActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PermissionsDialog extends AppCompatDialog {

    private Context context;

    /**
     * Read only when a timer fires, so a listener set after show() still gets the call if it is
     * set within 300 ms of the tap. If it is null the dialog still dismisses.
     */
    OnClickListenr listener;

    /**
     * Ticking this box counts as agreement. Unticking it does nothing.
     */
    private CheckBox tvEnsure;

    /**
     * ensure() is called only on agreement. It runs on the Timer's background thread, not the main
     * thread.
     */
    public interface OnClickListenr {
        void ensure();
    }

    public PermissionsDialog(Context context) {
        super(context);
        // initDialog works from its own parameter, and every listener captures that parameter, so
        // setting the field afterwards changes nothing they use.
        initDialog(context);
        this.context = context;
    }


    /**
     * Inflates the layout, wires each control and sizes the window. Any exception is printed and
     * swallowed, so the constructor never fails from here.
     */
    private void initDialog(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_permissons_layout, null, false);
            tvEnsure = (CheckBox) view.findViewById(R.id.device_checkBox);
            Button btAgree = (Button) view.findViewById(R.id.bt_agree);
            Button btNoAgree = (Button) view.findViewById(R.id.bt_no_agree);
            TextView tvRegistPrivacy = (TextView) view.findViewById(R.id.tv_regist_privacy);
            TextView tvUseragreement = (TextView) view.findViewById(R.id.tv_useragreement);
            WebView webView = (WebView) view.findViewById(R.id.webView);
            // Only the language code is compared, so every "zh" locale gets the CN page whatever
            // its region, and every other language gets the EN page.
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // The privacy policy page is pinned: any link click reloads the local asset
            if ("zh".equals(language)) {
                webView.loadUrl("file:////android_asset/privacyPolicyCN.html");
                // Returning true cancels the WebView's own navigation to url.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyCN.html");
                        return true;
                    }
                });
            } else {
                webView.loadUrl("file:////android_asset/privacyPolicyEN.html");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyEN.html");
                        return true;
                    }
                });
            }

            tvEnsure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Each tick makes a new Timer, and so a new thread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.ensure();
                                }
                                dismiss();
                                // Timer.cancel(), not Dialog.cancel(): it ends the timer's thread.
                                timer.cancel();
                            }
                        }, 300);
                    }
                }
            });

            btAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same delayed path as ticking the checkbox: the listener is called first,
                    // then the dialog is dismissed.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.ensure();
                            }
                            dismiss();
                            timer.cancel();
                        }
                    }, 300);

                }
            });

            // The toast is shown at once and the dialog closes 300 ms later. No callback reaches
            // the listener, so the caller gets no signal of refusal.
            btNoAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, context.getResources().getString(R.string.you_must_agree), Toast.LENGTH_LONG).show();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            dismiss();
                            timer.cancel();
                        }
                    }, 300);
                }
            });

            tvRegistPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StatementActivity.class);
                    // loadType 2 is passed for the privacy link and 1 for the user-agreement link
                    // below. StatementActivity chooses its content from this value.
                    intent.putExtra("loadType", 2);
                    context.startActivity(intent);

                }
            });

            tvUseragreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StatementActivity.class);
                    intent.putExtra("loadType", 1);
                    context.startActivity(intent);
                }
            });


            // A transparent window background leaves only the layout's own drawable visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setContentView(view);
            // For example, on a 1080 px screen with density 3.0, dip2px gives 60, so the dialog is
            // 1020 px wide.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The screen's full width minus 20dp.
            params.width = context.getResources().getDisplayMetrics().widthPixels - dip2px(context, 20);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. When the box is hidden, the agree button is the only
     * way to accept.
     */
    public void setClickVisiable(int visiable) {
        tvEnsure.setVisibility(visiable);
    }

    public void setListener(OnClickListenr listener) {
        this.listener = listener;
    }

    /**
     * dp转化成px
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 7dp at density 1.5 gives 10.5 + 0.5 = 11.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
