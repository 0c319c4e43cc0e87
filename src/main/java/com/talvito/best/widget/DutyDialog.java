/*
 * Builds its layout in code: a title, a message and two buttons in one vertical column. Each
 * button's click is forwarded to the listener set for it and does nothing while none is set. The
 * buttons have no text until the two setters give them labels.
 */
package com.talvito.best.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The user agreement / disclaimer, with agree and decline buttons. Labels and listeners are set
 * before show, as with XSelectDialog.
 */
public class DutyDialog extends Dialog {
    public final Button yes;
    public final Button no;
    public onYesOnclickListener yesOnclickListener;
    public onNoOnclickListener noOnclickListener;

    public DutyDialog(Context context) {
        super(context);
        // The back key and taps outside do not dismiss the dialog, so it stays until code run from
        // a listener closes it.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so the margin shrinks on denser screens.
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(context);
        title.setText("免责声明");
        title.setTextSize(18);
        TextView message = new TextView(context);
        message.setText("本应用仅提供网络工具与信息服务，请遵守相关法律法规，合理使用。继续使用即表示您同意本声明。");
        yes = new Button(context);
        no = new Button(context);
        root.addView(title);
        root.addView(message);
        root.addView(yes);
        root.addView(no);
        setContentView(root);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it can be set or replaced after the
                // dialog is built.
                if (yesOnclickListener != null) yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * The label and the listener are set together, and a later call replaces both.
     */
    public void setYesOnclickListener(String label, onYesOnclickListener listener) {
        yes.setText(label);
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String label, onNoOnclickListener listener) {
        no.setText(label);
        noOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
