/*
 * Runs a QR code scan screen on top of the zxing CaptureManager and DecoratedBarcodeView. onCreate
 * finds the views, registers this activity as the torch listener, and then lets CaptureManager
 * read its options from the launching intent and start decoding. Each lifecycle and save-state
 * callback is forwarded to CaptureManager so the camera follows the activity. The torch can be
 * toggled from two controls, and both rely on the isLightOn flag that only the torch callbacks
 * change.
 */
package com.zenrevo.smart.communities.activity.user;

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

public class QrcodeHouseActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {

    private CaptureManager captureManager;
    private DecoratedBarcodeView mDBV;
    private Button swichLight;
    /**
     * This flag is changed only in onTorchOn and onTorchOff, so it mirrors what the barcode view
     * reports rather than what was last requested.
     */
    private boolean isLightOn = false;
    private TextView menuTitle;
    private LinearLayout menuBackButton;
    private ImageButton qrcode_light;
    private TextView qrcode_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_house);
        this.context = this;
        AppUtils.applyKitKatTranslucency(this, R.color.machine_top_menu_bg);
        initView();
        // The listener is registered before decoding starts, so every torch change from then on
        // updates isLightOn.
        mDBV.setTorchListener(this);
        captureManager = new CaptureManager(this, mDBV);
        // Passing savedInstanceState lets the manager restore its own state after a recreation.
        // decode() then starts the scan, whose result the CaptureManager handles.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        initData();
    }

    @Override
    protected void initView() {
        menuTitle = (TextView) findViewById(R.id.menu_title);
        menuTitle.setText(R.string.qrcode_scan);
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

    /**
     * Forwarding onPause, onResume and onDestroy lets CaptureManager pause, resume and release the
     * camera together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees each key first. Only keys it does not consume reach the default
        // handling.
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
     * Requests the opposite of the current torch state. isLightOn flips later, when the view calls
     * onTorchOn or onTorchOff.
     */
    public void swichLight() {
        if (isLightOn) {
            mDBV.setTorchOff();
        } else {
            mDBV.setTorchOn();
        }
    }


    /**
     * Takes a View, the signature of a click handler. It swaps the icon and the label to match the
     * new torch state before asking the view to switch.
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

    @Override
    protected void initData() {

    }
}
