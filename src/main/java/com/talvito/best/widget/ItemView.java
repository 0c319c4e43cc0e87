package com.talvito.best.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A settings row: an icon on the left, then the text. The layout's android:text is its first text.
 */
public class ItemView extends TextView {
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(24);
    }

    public void setLeftImage(int drawableRes) {
        setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setTextView(String text) {
        setText(text);
    }
}
