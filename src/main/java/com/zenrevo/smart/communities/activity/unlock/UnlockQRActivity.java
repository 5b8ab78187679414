/*
 * Keeps UnlockRandomActivity's screen and flow and overrides three hooks. initView relabels the
 * title and create button, requestPassword asks the server for an unlock QR code with the same
 * arguments, and getShowActivity names the screen that displays it.
 */
package com.zenrevo.smart.communities.activity.unlock;

import android.widget.Button;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;

import com.zenrevo.smart.communities.R;

/**
 * The same choices as UnlockRandomActivity, but the permit is an unlock QR code shown by
 * QRcodeShowActivity.
 */
public class UnlockQRActivity extends UnlockRandomActivity {

    @Override
    protected void initView() {
        // Must run first, because the parent sets up menuTitle and the layout that holds
        // create_code.
        super.initView();
        menuTitle.setText(R.string.build_qrcode);
        ((Button) findViewById(R.id.create_code)).setText(R.string.build_qrcode);
    }

    @Override
    protected void requestPassword(String deviceIds, String count, String time, String houseId, ICloudServerRequestCallBack callback) {
        CloudServerRequest.requestUnlockQRCode(deviceIds, count, time, houseId, callback);
    }

    @Override
    protected Class<?> getShowActivity() {
        return QRcodeShowActivity.class;
    }
}
