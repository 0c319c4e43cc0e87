package com.talvito.best.util;

import android.webkit.WebView;

/**
 * Protected, so only subclasses or classes in this package can create it; it passes a null context
 * to WebView.
 */
public class X5WebView extends WebView {
    protected X5WebView() {
        super(null);
    }

}
