/*
 * Static helpers for a short toast and a single shared ProgressDialog. showLoadingProgressDialog
 * first cancels any dialog still held, so a new one replaces it. cancelProgressDialog dismisses
 * the held dialog if it is showing and then clears the field; calling it with nothing held does
 * nothing.
 */
package com.zenrevo.smart.communities.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and the one waiting dialog of the app.
 */
public class CustomDialog {

    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLoadingProgressDialog(Context context, String msg, boolean cancelable) {
        cancelProgressDialog(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void cancelProgressDialog(Context context) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
