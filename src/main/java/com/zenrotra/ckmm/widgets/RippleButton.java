package com.zenrotra.ckmm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with the ripple the platform draws on a press.
 */
public class RippleButton extends Button {
    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
