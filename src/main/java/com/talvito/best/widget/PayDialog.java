/*
 * Builds in code a message and two buttons. Each button gets a resource id so the one listener
 * passed to setOnClickListener can tell them apart. createDialog only calls the constructor.
 */
package com.talvito.best.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvito.best.R;

/**
 * The offer to become a sponsor (VIP); its pay and close buttons go to one click listener, which
 * tells them apart by id (R.id.pay_vip, R.id.pay_close).
 */
public class PayDialog extends Dialog {
    public final Button payButton;
    public final Button closeButton;

    public PayDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView message = new TextView(context);
        message.setText("搜索为会员功能，开通会员即可使用");
        payButton = new Button(context);
        // The ids are what let the shared listener compare v.getId() against R.id.pay_vip and
        // R.id.pay_close.
        payButton.setId(R.id.pay_vip);
        payButton.setText("开通会员");
        closeButton = new Button(context);
        closeButton.setId(R.id.pay_close);
        closeButton.setText("关闭");
        root.addView(message);
        root.addView(payButton);
        root.addView(closeButton);
        setContentView(root);
    }

    public static PayDialog createDialog(Context context) {
        return new PayDialog(context);
    }

    /**
     * Neither click dismisses the dialog here; the listener has to do that itself.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        payButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }
}
