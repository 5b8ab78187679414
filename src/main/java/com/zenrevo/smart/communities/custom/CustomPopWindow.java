/*
 * Shows at most one confirm/cancel alert: the static dialog holds the open one, show() closes any
 * earlier one first, and dismiss() can be called from anywhere.
 */
package com.zenrevo.smart.communities.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zenrevo.smart.communities.R;

/**
 * A confirm/cancel prompt; the confirm listener dismisses it with dismiss().
 */
public class CustomPopWindow {

    private static AlertDialog dialog;

    public static void show(Context context, String msg, View.OnClickListener confirmListener) {
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.machine_popup_confirm, null)
                .setNegativeButton(R.string.machine_popup_cancel, null)
                .show();
        // Buttons exist only once show() has run; a listener set on the button itself replaces the
        // alert's close-on-click, while Cancel still closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
