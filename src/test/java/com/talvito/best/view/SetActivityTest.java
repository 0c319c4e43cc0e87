/*
 * Taps SetActivity's two gesture entries and checks that each starts its screen for a result with
 * its own request code: the edit screen to set a gesture and the verify screen to check it.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talvito.best.R;
import com.talvito.best.gesture.GestureEditActivity;
import com.talvito.best.gesture.GestureVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void gestureEntriesStartTheScreensForResult() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();

        activity.findViewById(R.id.tv_set_gesture).performClick();
        // getNextStartedActivityForResult removes the entry it returns, so the second lookup sees
        // only the second click's intent.
        IntentForResult set = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GestureEditActivity.class.getName(), set.intent.getComponent().getClassName());
        assertEquals(SetActivity.REQUEST_SET_GESTURE, set.requestCode);

        activity.findViewById(R.id.tv_check_gesture).performClick();
        IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GestureVerifyActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(SetActivity.REQUEST_CHECK_GESTURE, check.requestCode);
    }
}
