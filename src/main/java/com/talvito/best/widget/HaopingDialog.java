package com.talvito.best.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvito.best.R;

/**
 * "好评" (rate us): rate in the store (ll_gohaoping), unlock with VIP (ll_gosuo), or just look
 * (ll_look). Each row hands its click to the listener given to setOnClickListener.
 */
public class HaopingDialog extends Dialog {
    public final View rateRow;
    public final View vipRow;
    public final View lookRow;

    public HaopingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        rateRow = row(root, R.id.ll_gohaoping, "五星好评");
        vipRow = row(root, R.id.ll_gosuo, "开通会员解锁");
        lookRow = row(root, R.id.ll_look, "随便看看");
        setContentView(root);
    }

    private static View row(LinearLayout root, int id, String text) {
        TextView row = new TextView(root.getContext());
        row.setId(id);
        row.setText(text);
        row.setPadding(16, 24, 16, 24);
        root.addView(row);
        return row;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        rateRow.setOnClickListener(listener);
        vipRow.setOnClickListener(listener);
        lookRow.setOnClickListener(listener);
    }
}
