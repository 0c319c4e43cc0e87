/*
 * Shows a text as a short toast by passing Toast.LENGTH_SHORT to AppUtils.showToast.
 */
package com.calretra.filemnger.util;

import android.content.Context;
import android.widget.Toast;

import app.common.AppUtils;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        AppUtils.showToast(context, text, Toast.LENGTH_SHORT);
    }
}
