package com.zenrevo.smart.communities.custom;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * A list item listener that ignores a second tap coming within MIN_CLICK_DELAY_TIME of the last one.
 */
public abstract class CustomItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * In milliseconds.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting one delay below zero lets the very first tap through even just after boot, when
     * elapsedRealtime is still small.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // A tap exactly MIN_CLICK_DELAY_TIME ms after the last accepted one passes; ignored taps
        // do not move lastClickTime.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            OnceClickListener(parent, view, position, id);
        }
    }

    public abstract void OnceClickListener(AdapterView<?> parent, View view, int position, long id);
}
