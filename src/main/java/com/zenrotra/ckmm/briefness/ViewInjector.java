/*
 * Static injector hook that returns false for every view and object without reading either.
 */
package com.zenrotra.ckmm.briefness;

import android.view.View;

public class ViewInjector {

    public static boolean injector(View view, Object o) {
        return false;
    }
}
