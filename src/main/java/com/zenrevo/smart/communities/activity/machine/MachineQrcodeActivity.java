/*
 * Runs a barcode-scanning screen with a torch toggle. onCreate binds the views, registers this
 * activity as the torch listener of the DecoratedBarcodeView, and hands that view to a
 * CaptureManager that takes its options from the launching intent and starts decoding. The pause,
 * resume, destroy and state-saving callbacks forward to that manager, so capture must be built in
 * onCreate before any of them run. isLightOn is written only by the torch callbacks, and both
 * toggle methods read it to decide whether to switch the torch on or off.
 */
package com.zenrevo.smart.communities.activity.machine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.base.BaseActivity;
import com.zenrevo.smart.communities.utils.AppUtils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class MachineQrcodeActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {

    /**
     * Holds the torch state the view last reported. swichLight and openLigth never set it, so it
     * changes only when onTorchOn or onTorchOff is called.
     */
    private boolean isLightOn = false;

    private CaptureManager capture;
    private DecoratedBarcodeView mDBV;

    private LinearLayout menuBackButton;
    private TextView menuTitle;

    private ImageButton qrcode_light;
    private TextView qrcode_text;

    private Button swichLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_qrcode);
        context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);//沉浸式状态栏
        initView();
        // Registered before the capture manager takes over the view, so every torch change the
        // view reports updates isLightOn.
        mDBV.setTorchListener(this);
        capture = new CaptureManager(this, mDBV);
        // Reads scan options from the intent that started this screen; savedInstanceState is null
        // on a first launch and carries the manager's saved state after a restore.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts continuous decoding; the result handling belongs to CaptureManager.
        capture.decode();
        initData();
    }

    @Override
    protected void initView() {
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.add_machine);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDBV = (DecoratedBarcodeView) findViewById(R.id.dbv_custom);
        swichLight = (Button) findViewById(R.id.btn_switch);
        swichLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swichLight();
            }
        });
        qrcode_light = (ImageButton) findViewById(R.id.qrcode_light);
        qrcode_text = (TextView) findViewById(R.id.qrcode_text);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the barcode view first; only keys it does not consume fall through to the
        // default Activity handling.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTorchOn() {
        isLightOn = true;
    }

    @Override
    public void onTorchOff() {
        isLightOn = false;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Chooses the opposite of the last reported state. A second tap before the torch callback
     * arrives still sees the old isLightOn and sends the same request again.
     */
    public void swichLight() {
        if (isLightOn) {
            mDBV.setTorchOff();
        } else {
            mDBV.setTorchOn();
        }
    }

    /**
     * Like swichLight, but it also sets the icon and label to the action the next tap will take.
     * While the torch is on it shows the normal icon and the open-light text, then turns the torch
     * off.
     */
    public void openLigth(View view) {
        if (isLightOn) {
            qrcode_light.setImageDrawable(getResources().getDrawable(R.drawable.ic_qrcode_normal));
            qrcode_text.setText(R.string.open_light);
            mDBV.setTorchOff();
        } else {
            qrcode_light.setImageDrawable(getResources().getDrawable(R.drawable.ic_qrcode_icon));
            qrcode_text.setText(R.string.close_light);
            mDBV.setTorchOn();
        }
    }

}
