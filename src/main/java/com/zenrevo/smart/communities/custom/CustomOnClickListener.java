package com.zenrevo.smart.communities.custom;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap coming within MIN_CLICK_DELAY_TIME of the last one.
 */
public abstract class CustomOnClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * One delay below zero, so the first tap always passes, even right after boot.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored taps leave lastClickTime unchanged, so steady tapping fires once per second.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            OnClickListener(v);
        }
    }

    public abstract void OnClickListener(View v);
}
