/*
 * Checks that ColorUtil reads colors from the theme of the context it is given: AppTheme must
 * yield its primary color and its page background.
 */
package com.calretra.filemnger.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.zenrotra.ckmm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilTest {

    @Test
    public void readsTheThemesPrimaryAndPageBackground() {
        // The wrapper makes AppTheme's attributes resolvable whatever theme the application itself
        // uses.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        assertEquals(Color.parseColor("#1E88E5"), ColorUtil.getColorPrimary(context));
        assertEquals(Color.parseColor("#F5F5F5"), ColorUtil.getBackgroundColor(context));
    }
}
