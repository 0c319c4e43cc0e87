package com.zenrotra.ckmm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.talvito.best.view.VipActivityTest;
import com.zenrotra.ckmm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.settings.VipPrefs;

/**
 * The donate button of the settings tab. SetFragment is hosted in a plain FragmentActivity that is only created
 * (the tab's own host does not start yet), so its onClick gets a button with the donate button's id.
 */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentDonateTest {
    @Test
    public void donatePaysNineNinetyNineThroughAlipayAndReportsUnpaid() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().get();
        SetFragment fragment = new SetFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "set").commitNow();
        Button donate = new Button(host);
        donate.setId(R.id.btn_docker);

        int toasts = ShadowToast.shownToastCount();
        fragment.onClick(donate);
        assertEquals(9.99, fragment.donatePrice, 0);
        assertEquals("支付宝支付异常!", VipActivityTest.nextToast(toasts));
        assertFalse(new VipPrefs().isTrialActive());
    }
}
