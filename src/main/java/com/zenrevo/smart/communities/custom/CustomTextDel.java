package com.zenrevo.smart.communities.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the account screens.
 */
public class CustomTextDel extends EditText {

    /**
     * Only the XML-inflation constructor exists, so this view cannot be built in code from a
     * Context alone.
     */
    public CustomTextDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
