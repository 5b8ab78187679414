/*
 * Shows a QR code image saved on external storage, together with the devices passed as a JSON
 * array in the "deviceList" extra, and lets the user share the image. onCreate sets path to a
 * "cloudtalk" folder only when external storage is mounted, then initView wires the buttons before
 * initData fills the image and the list. doPermission asks for the storage and camera permissions;
 * when they are already granted, it loads the image and the device list itself. Sharing first
 * inserts the file into the system image store and sends the content URI it returns through a
 * chooser.
 */
package com.zenrevo.smart.communities.activity.unlock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;

import com.zenrevo.smart.communities.LocalShowUtils;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.activity.MainActivity;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.permission.PermissionManager;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.zenrevo.smart.communities.utils.CheckUtils;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class QRcodeShowActivity extends BaseActivity {
	private TextView menuTitle;
	private LinearLayout code_machine_content;
	private ImageView qrcode_img;
	private Button code_cancel;
	private LinearLayout menuBackButton;
	private Context context;
	private Button code_share;
	/**
	 * Stays null when external storage is not mounted; when set, it already ends with a separator,
	 * and callers add another before "share.jpg".
	 */
	private String path = null;

	/**
	 * Request code passed to PermissionManager with the permission list below.
	 */
	private static final int REQUEST_PERMISSION = 0;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,};
    /*
     * 名称 ：onCreate() 简述 ：屏幕创建时调用 输入 ：savedInstanceState 输出 ：无 返回 ：无
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_show);

		context = this;
		AppUtils.applyKitKatTranslucency(this,R.color.machine_top_menu_bg);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory()+ File.separator+"cloudtalk"+File.separator;
        }
		initView();
		initData();
	}

	@Override
	protected void initData() {
		doPermission();

		// getLoacalBitmap returns null when the file is missing, which leaves the ImageView empty.
		qrcode_img.setImageBitmap(getLoacalBitmap(path+ File.separator+"share.jpg"));

		String jsonStr = getIntent().getStringExtra("deviceList");
		if (!CheckUtils.isNullOrEmpty(jsonStr)) {
			// fastjson maps each element of the JSON array to a MachineInfo.
			showDevicesList(JSON.parseArray(jsonStr, MachineInfo.class));
		}
	}

	private void doPermission() {
        // Only when all listed permissions are already granted are the image and the list loaded a
        // second time here.
        if (!PermissionManager.checkPermission(QRcodeShowActivity.this, permissions)) {
            PermissionManager.requestPermission(QRcodeShowActivity.this,
                    getResources().getString(R.string.permission_tip),
                    REQUEST_PERMISSION, permissions);
        }else {
            qrcode_img.setImageBitmap(getLoacalBitmap(path+ File.separator+"share.jpg"));

			String jsonStr = getIntent().getStringExtra("deviceList");
			if (!CheckUtils.isNullOrEmpty(jsonStr)) {
				showDevicesList(JSON.parseArray(jsonStr, MachineInfo.class));
			}
        }
    }

	@Override
	protected void initView() {
		menuTitle = (TextView) findViewById(R.id.menu_title);
		menuTitle.setText(R.string.build_qrcode);
		code_machine_content = (LinearLayout) findViewById(R.id.code_machine_content);
		qrcode_img = (ImageView) findViewById(R.id.qrcode_img);
		code_cancel = (Button) findViewById(R.id.code_cancel);
		code_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QRcodeShowActivity.this.finish();
			}
		});
		menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
		menuBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity, removing the
				// activities above it, instead of starting a new instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				QRcodeShowActivity.this.finish();
			}
		});
		code_share = (Button) findViewById(R.id.code_share);
		code_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MediaStore.insertImage copies the file into the system gallery and returns a
				// content URI string, which ACTION_SEND passes as EXTRA_STREAM.
				Uri uri = Uri.parse(insertImageToSystem(path+File.separator+ "share.jpg"));
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setType("image/*");
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));
			}
		});
	}

	//刷新在线设备列表
	private void showDevicesList(List<MachineInfo> currentDevices) {
		// A null or empty list keeps any rows already shown.
		if (CheckUtils.isNullOrEmpty(currentDevices))
			return;
		// The previous rows are cleared so that a second call does not add duplicates.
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
		// A select state of 1 marks the row with the checked drawable; any other value keeps the
		// layout's default.
		if (info.getSelectState()==1) {
			btn.setBackground(getResources().getDrawable(R.drawable.machine_checked));
		}

		return view;
	}

	/*
    * 加载本地图片
    * @param url
    * @return
    */
	private Bitmap getLoacalBitmap(String url) {
		File bitFile = new File(url);
		// The file is decoded only when it exists on disk; otherwise the caller gets null.
		if(bitFile.exists())
			return BitmapFactory.decodeFile(url);
		else
			return null;
	}

	private String insertImageToSystem(String saveFile) {
		String path = "";
		try {
			// The gallery entry is titled with the build_qrcode string and has an empty
			// description; on FileNotFoundException the method returns an empty string.
			path = MediaStore.Images.Media.insertImage(context.getContentResolver(), saveFile, getResources().getString(R.string.build_qrcode), "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return path;
	}

}
