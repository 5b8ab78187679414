// Stand-in for the picker library's date picker: a platform dialog holding a DatePicker.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.GregorianCalendar;

public class TimePickerView {

    private final AlertDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, CharSequence submitText, CharSequence cancelText) {
        final DatePicker picker = new DatePicker(context);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Only year, month and day are picked, so the date given to the listener
                        // is at midnight; the library's picker can also show hours and minutes.
                        listener.onTimeSelect(new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime(), picker);
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
