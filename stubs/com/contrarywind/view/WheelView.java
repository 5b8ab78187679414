// Stand-in for the picker library's WheelView: the platform NumberPicker showing an adapter's items.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Items are shown by String.valueOf alone, whereas the library's WheelView uses
     * IPickerViewData text and pads integers to two digits.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        String[] values = new String[adapter.getItemsCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    /** Touches forwarded by callers skip onInterceptTouchEvent, which is where the picker records a press. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }
}
