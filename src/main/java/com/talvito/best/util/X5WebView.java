package com.talvito.best.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * Protected, so only subclasses or classes in this package can create it; it passes their context
 * to WebView.
 */
public class X5WebView extends WebView {
    protected X5WebView(Context context) {
        super(context);
    }

}
