package com.zenrotra.ckmm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talvito.best.view.VipActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.settings.VipPrefs;

/** The donate button of the settings tab: it sits in ll_bottom, which SetFragment hides, so a tap runs its listener. */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentDonateTest {
    @Test
    public void donatePaysNineNinetyNineThroughAlipayAndReportsUnpaid() throws Exception {
        SetFragment fragment = MainActivityTest.startOnTab(2).setFragment;
        int toasts = ShadowToast.shownToastCount();
        fragment.donateButton.performClick();
        assertEquals(9.99, fragment.donatePrice, 0);
        assertEquals("支付宝支付异常!", VipActivityTest.nextToast(toasts));
        assertFalse(new VipPrefs().isTrialActive());
    }
}
