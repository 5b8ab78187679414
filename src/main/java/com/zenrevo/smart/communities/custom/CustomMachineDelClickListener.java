package com.zenrevo.smart.communities.custom;

import android.view.View;

/**
 * Called by a device row's own buttons with the row's position.
 */
public interface CustomMachineDelClickListener {
    /**
     * position is the row's index in its adapter; v is the button pressed.
     */
    void customOnClick(int position, View v);
}
