/*
 * Robolectric tests for VipActivity. They cover the status text built from the stored expiry, the
 * choice between the two payment options, the DutyDialog that must be accepted before a first
 * payment, and the outcome of each billing path. Each test builds the activity with start(), taps
 * a button, then waits in nextToast for the toast that the payment posts from another thread. It
 * then checks what VipPrefs stored. VipActivity.paymentType and the next-payment flags of both
 * billing classes are static, so tearDown resets them after every test.
 */
package com.talvito.best.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talvito.best.widget.DutyDialog;
import com.zenrotra.ckmm.VApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.AppUtils;
import app.settings.VipPrefs;
import app.ui.pay.PayManager;
import billing.AlipayBilling;
import billing.WeChatBilling;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    /**
     * Kept so tearDown can destroy the activity; a test that destroys it itself sets this to null.
     */
    private ActivityController<VipActivity> controller;

    @After
    public void tearDown() {
        // The null check skips destroy when no activity was built or when the WeChat test already
        // destroyed its own.
        if (controller != null) controller.destroy();
        // Static state outlives the test in the same JVM, so a flag left at "paid" would make the
        // next test's first payment succeed.
        VipActivity.paymentType = 0;
        AlipayBilling.setNextPaymentPaid(false);
        WeChatBilling.setNextPaymentPaid(false);
    }

    private VipActivity start() {
        // setup() runs create, start and resume, so the fields the tests read, such as statusText,
        // are already bound.
        controller = Robolectric.buildActivity(VipActivity.class, new Intent(VApp.appContext, VipActivity.class)).setup();
        return controller.get();
    }

    private static void agreeDutyBefore() {
        // commit() writes synchronously, so the flag is stored before start() builds the activity
        // and reads it.
        VApp.appContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("has_duty", true).commit();
    }

    /** Runs the main looper until a new toast shows (the payment's answer comes from another thread). */
    public static String nextToast(int toastsBefore) throws InterruptedException {
        // Polls at most 500 times, about five seconds of wall time. Each pass sleeps so the
        // payment thread can post, then advances the paused main looper 10 ms so the posted toast
        // runs. The loop ends as soon as the toast count grows.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toastsBefore; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Runs any task still queued at the current looper time after the loop ends.
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no new toast appeared within the limit; the first test relies on this to show
        // that no payment ran.
        return ShadowToast.shownToastCount() == toastsBefore ? null : ShadowToast.getTextOfLatestToast();
    }

    private static String storedExpiry() {
        // The empty default stands for "no expiry stored", which the unpaid checks compare
        // against.
        return VipPrefs.prefs.getString("expiredate", "");
    }

    @Test
    public void pageShowsStatusMovesTickAndAsksDutyBeforeFirstPayment() throws Exception {
        // A past expiry date, so the page shows the expired message followed by the date part
        // only.
        new VipPrefs().setExpireDate("2020-01-31 10:00:00");
        VipActivity activity = start();
        assertEquals("您的赞助已经到期，点击续费2020-01-31", activity.statusText.getText().toString());
        assertEquals("客服邮箱:service@mail.example", activity.serviceItem.getText().toString());
        // is_show_wxpay is not set here, so the WeChat option stays hidden; the third test sets it
        // before start and expects the option to be visible.
        assertEquals(View.GONE, activity.wechatOption.getVisibility());
        assertEquals(View.GONE, activity.extraItem.getVisibility());

        // The two options are exclusive: selecting one shows its tick icon and hides the other's.
        activity.wechatOption.performClick();
        assertEquals(View.VISIBLE, activity.wechatIcon.getVisibility());
        assertEquals(View.GONE, activity.alipayIcon.getVisibility());
        activity.alipayOption.performClick();
        assertEquals(View.VISIBLE, activity.alipayIcon.getVisibility());
        assertEquals(View.GONE, activity.wechatIcon.getVisibility());

        // the disclaimer row: declining keeps has_duty off
        activity.dutyItem.performClick();
        // The disclaimer row opens a DutyDialog, taken here as the latest shown dialog.
        DutyDialog duty = (DutyDialog) ShadowDialog.getLatestDialog();
        assertTrue(duty.isShowing());
        duty.no.performClick();
        assertFalse(duty.isShowing());
        // The default is true, so this passes only if false was actually written.
        assertFalse(activity.prefs.getBoolean("has_duty", true));

        // a price button asks for the disclaimer first and pays only after "同意"
        int toasts = ShadowToast.shownToastCount();
        // has_duty is still false, so the price button opens a new DutyDialog (not the one
        // dismissed above) instead of paying.
        activity.supportButton.performClick();
        DutyDialog first = (DutyDialog) ShadowDialog.getLatestDialog();
        assertNotSame(duty, first);
        // Waits the full poll time and gets null, because no payment starts until the disclaimer
        // is accepted.
        assertEquals(null, nextToast(toasts));
        first.yes.performClick();
        assertTrue(activity.hasDuty);
        // After agreeing, the payment runs on the default option (paymentType 0). The next-payment
        // flag is not set, so it reports the cancel toast.
        assertEquals("取消支付", nextToast(toasts));
        // A cancelled payment grants no VIP.
        assertFalse(new VipPrefs().isTrialActive());
    }

    @Test
    public void alipayCancelsUnlessTestPaysThenGrantsVipWithExpiry() throws Exception {
        // The disclaimer is already accepted, so the price buttons pay directly.
        agreeDutyBefore();
        VipActivity activity = start();
        // With no stored expiry, the page shows the invitation text instead of a date.
        assertEquals("点击开通赞助用户,享更多优质服务", activity.statusText.getText().toString());

        int toasts = ShadowToast.shownToastCount();
        // First attempt with the flag off: cancel toast, no VIP, and nothing stored.
        activity.button29.performClick();
        assertEquals("取消支付", nextToast(toasts));
        assertFalse(new VipPrefs().isTrialActive());
        assertEquals("", storedExpiry());

        // The flag covers only the next payment, so it is set again before each paid attempt
        // below.
        AlipayBilling.setNextPaymentPaid(true);
        toasts = ShadowToast.shownToastCount();
        activity.button29.performClick();
        assertEquals("支付宝支付成功!", nextToast(toasts));
        assertTrue(new VipPrefs().isTrialActive());
        // Only the first ten characters, the date, are compared. The time of day can differ
        // between this call and the moment the activity stored its value.
        String year = AppUtils.getExpireDate(12).substring(0, 10);
        assertEquals(year, storedExpiry().substring(0, 10));
        assertEquals("欢迎尊敬的赞助用户 " + year, activity.statusText.getText().toString());
        // Once VIP is granted, button29 is hidden.
        assertEquals(View.GONE, activity.button29.getVisibility());

        AlipayBilling.setNextPaymentPaid(true);
        toasts = ShadowToast.shownToastCount();
        activity.supportButton.performClick();
        assertEquals("支付宝支付成功!", nextToast(toasts));
        // The stored date now matches getExpireDate(1). The supportButton purchase replaces the
        // earlier getExpireDate(12) date instead of extending it.
        assertEquals(AppUtils.getExpireDate(1).substring(0, 10), storedExpiry().substring(0, 10));
    }

    @Test
    public void weChatFailsUnlessTestPaysThenSuccessGrantsVip() throws Exception {
        agreeDutyBefore();
        // The app_config flag must be present before start() for the WeChat option to show.
        VApp.appContext.getSharedPreferences("app_config", 0).edit().putBoolean("is_show_wxpay", true).commit();
        VipActivity activity = start();
        assertEquals(View.VISIBLE, activity.wechatOption.getVisibility());
        activity.wechatOption.performClick();
        // Choosing WeChat registers the activity in PayManager.callbacks, which is how the WeChat
        // result reaches it.
        assertTrue(PayManager.callbacks.contains(activity));

        int toasts = ShadowToast.shownToastCount();
        activity.supportButton.performClick();
        // An unpaid WeChat attempt reports an error toast, unlike AlipayBilling's cancel toast.
        assertEquals("支付异常!", nextToast(toasts));
        assertFalse(new VipPrefs().isTrialActive());

        WeChatBilling.setNextPaymentPaid(true);
        toasts = ShadowToast.shownToastCount();
        // button29 through WeChat stores the same getExpireDate(12) date as the Alipay path.
        activity.button29.performClick();
        assertEquals("支付成功!", nextToast(toasts));
        assertTrue(new VipPrefs().isTrialActive());
        assertEquals(AppUtils.getExpireDate(12).substring(0, 10), storedExpiry().substring(0, 10));

        // Destroyed here and nulled so tearDown does not destroy it again. Destroying removes the
        // activity from PayManager.callbacks.
        controller.destroy();
        controller = null;
        assertFalse(PayManager.callbacks.contains(activity));
    }
}
