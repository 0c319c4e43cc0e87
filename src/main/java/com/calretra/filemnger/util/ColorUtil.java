/*
 * Reads colors from the context's current theme by resolving theme attributes into TypedValue
 * data.
 */
package com.calretra.filemnger.util;

import android.content.Context;
import android.util.TypedValue;

public class ColorUtil {
    public static int getBackgroundColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // theme attribute holding the background color
        context.getTheme().resolveAttribute(2130969363, typedValue, true);
        // With resolveRefs true, references are followed, so data holds the final color value
        // rather than a resource reference.
        return typedValue.data;
    }
    public static int getColorPrimary(Context context) {
        TypedValue typedValue = new TypedValue();
        // theme attribute holding the primary color
        context.getTheme().resolveAttribute(2130968747, typedValue, true);
        return typedValue.data;
    }
}
