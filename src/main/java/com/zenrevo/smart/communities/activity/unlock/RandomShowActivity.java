/*
 * Shows a six-character password from the "passwd" extra, one character per text view, next to the
 * devices passed as a JSON array in "deviceList", and shares the password as plain text. initView
 * must run before initData, because initData writes into the six digit views. The class also holds
 * a popup, built by initCodeConfirmPopup, that can copy the password to the clipboard, and a
 * CountDownTimer that dismisses the current popup after three seconds unless a touch on it cancels
 * the timer.
 */
package com.zenrevo.smart.communities.activity.unlock;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;

import com.zenrevo.smart.communities.LocalShowUtils;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class RandomShowActivity extends BaseActivity {
	private TextView menuTitle;
	private LinearLayout code_machine_content;
	private Button code_cancel;
	private LinearLayout menuBackButton;
	private Context context;
	private Button code_share;

	//6位随机数密码显示
	private TextView passwd_1,passwd_2,passwd_3,passwd_4,passwd_5,passwd_6;
	/**
	 * Kept in a field because the share button and the copy button read it after initData; it
	 * stays null when the extra is missing.
	 */
	private String passwd;

    /*
     * 名称 ：onCreate() 简述 ：屏幕创建时调用 输入 ：savedInstanceState 输出 ：无 返回 ：无
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random_show);

		context = this;
		AppUtils.applyKitKatTranslucency(this,R.color.machine_top_menu_bg);

		initView();
		initData();
	}

	@Override
	protected void initData() {

		passwd = getIntent().getStringExtra("passwd");
		// A length above 5 means at least six characters, and only the first six are shown; for
		// example, "1234567" fills the views with 1 to 6. A shorter or empty value leaves all six
		// views at their layout text.
		if(!CheckUtils.isNullOrEmpty(passwd) && passwd.length() > 5){
			passwd_1.setText(""+passwd.charAt(0));
			passwd_2.setText(""+passwd.charAt(1));
			passwd_3.setText(""+passwd.charAt(2));
			passwd_4.setText(""+passwd.charAt(3));
			passwd_5.setText(""+passwd.charAt(4));
			passwd_6.setText(""+passwd.charAt(5));
		}
		// The device list is filled the same way as in the QR code screen: the JSON array is
		// parsed to MachineInfo and each entry becomes one row.
		String jsonStr = getIntent().getStringExtra("deviceList");
		if (!CheckUtils.isNullOrEmpty(jsonStr)) {
			showDevicesList(JSON.parseArray(jsonStr, MachineInfo.class));
		}

	}

	@Override
	protected void initView() {
		menuTitle = (TextView) findViewById(R.id.menu_title);
		menuTitle.setText(R.string.build_passwd);
		code_machine_content = (LinearLayout) findViewById(R.id.code_machine_content);
		code_cancel = (Button) findViewById(R.id.code_cancel);
		code_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RandomShowActivity.this.finish();
			}
		});
		menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
		menuBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				RandomShowActivity.this.finish();
			}
		});
		//显示密码
		passwd_1 = (TextView) findViewById(R.id.passwd_1);
		passwd_2 = (TextView) findViewById(R.id.passwd_2);
		passwd_3 = (TextView) findViewById(R.id.passwd_3);
		passwd_4 = (TextView) findViewById(R.id.passwd_4);
		passwd_5 = (TextView) findViewById(R.id.passwd_5);
		passwd_6 = (TextView) findViewById(R.id.passwd_6);

		code_share = (Button) findViewById(R.id.code_share);
		code_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// create the share intent
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// The whole stored string is shared, including any characters after the sixth.
				intent.putExtra(Intent.EXTRA_TEXT, passwd);
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));
			}
		});
	}

	//刷新在线设备列表
	private void showDevicesList(List<MachineInfo> currentDevices) {
		// A null or empty list keeps any rows already shown.
		if (CheckUtils.isNullOrEmpty(currentDevices))
			return;
		// The previous rows are cleared so that repeated calls do not stack duplicates.
		code_machine_content.removeAllViewsInLayout();

		for (MachineInfo info : currentDevices) {
			code_machine_content.addView(initCodeMachineView(info));
		}
	}

	//二维码分享设备显示布局
	private View initCodeMachineView(MachineInfo info) {
		// One row per device: the local name and type name are joined by a space, with the
		// unknown-device string used when the joined text is empty.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.code_build_machine_content, null);
		TextView title = (TextView) view.findViewById(R.id.code_build_title);
		StringBuilder titleStr = new StringBuilder();
		titleStr.append(LocalShowUtils.getDeviceLocalName(context, info));
		titleStr.append(" " + LocalShowUtils.getLocalDeviceTypeName(context, info));
		title.setText(CheckUtils.isNullOrEmpty(titleStr.toString()) ? getResources()
				.getString(R.string.unknow_device) : titleStr.toString());
		ImageView btn = (ImageView) view.findViewById(R.id.code_build_btn);
		// A select state of 1 marks the row as checked; any other value keeps the layout's
		// default.
		if (info.getSelectState()==1) {
			btn.setBackground(getResources().getDrawable(R.drawable.machine_checked));
		}

		return view;
	}

	//=======================================浮窗显示=====================================
	PopupWindow window = null;
	/**
	 * Runs for 3000 ms with 10 ms ticks that do nothing; onFinish dismisses whichever popup the
	 * window field holds at that moment.
	 */
	CountDownTimer timer = new CountDownTimer(3000, 10) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			window.dismiss();
		}
	};

	/**
	 * Builds a popup that shows the given text on a popup-specific background; both buttons are
	 * hidden, so the countdown started below dismisses it.
	 */
	private void initCodeConfirmPopup(String content) {
		View conView = LayoutInflater.from(context).inflate(R.layout.random_share_popup, null, false);
		LinearLayout content_ll = (LinearLayout) conView.findViewById(R.id.main_background);
		TextView titleView = (TextView) conView.findViewById(R.id.code_popup_title);
		titleView.setText(content);
		content_ll.setBackground(getResources().getDrawable(R.drawable.shape_copy_lock_popup));
		titleView.setTextColor(getResources().getColor(R.color.white));

		Button cancel = (Button) conView.findViewById(R.id.code_popup_cancel);
		Button confirm = (Button) conView.findViewById(R.id.code_popup_confirm);
		confirm.setBackground(getResources().getDrawable(R.drawable.selector_code_pop_copy_button));
		cancel.setVisibility(View.GONE);
		confirm.setVisibility(View.GONE);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;

		// The popup is as wide as the screen and two thirds as tall; for example, a width of 1080
		// gives a height of 720. Integer division happens first, so 1000 gives 1000/3 = 333,
		// times 2 is 666.
		int h = width/3*2;
		// The final argument makes the popup focusable, so it takes key and touch focus while
		// shown.
		window = new PopupWindow(conView, width, h, true);
		window.setTouchable(true);
		// Any touch on the popup cancels the countdown, so a touched popup stays open; returning
		// false lets the touch still reach the popup's views.
		window.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				timer.cancel();
				return false;
			}
		});
		// The countdown starts before the popup is shown, so the three seconds include the time it
		// takes to appear.
		timer.start();
		// ColorDrawable(0) gives a fully transparent background, so only the inflated layout's own
		// background is visible.
		window.setBackgroundDrawable(new ColorDrawable(0));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clip carries the password under the label "Label" and replaces the
				// clipboard's current primary clip.
				ClipData data = ClipData.newPlainText("Label", passwd);
				//将ClipData对象传入ClipboardManager对象中
				clipboardManager.setPrimaryClip(data);
				window.dismiss();
			}
		});
		// This vertical offset centres the popup on the screen; for example, a height of 1920 and
		// h = 720 give (1920 - 720) / 2 = 600.
		int yCoor = (height - h)/2;
		window.showAsDropDown(conView,0,yCoor);
	}
}
