/*
 * Shows a fixed result screen: onCreate sets the two icons, draws the radar with a score of 98 and
 * gives the back button a listener that calls finish. It also posts one delayed message to a
 * handler that only calls Handler's default handleMessage, which does nothing.
 */
package com.talvito.best.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenrotra.ckmm.abs.ui.VActivity;
import com.talvito.best.R;
import com.talvito.best.widget.RadarView;

/**
 * 直接展示安全风暴结果
 */
public class SafeResultActivity extends VActivity implements View.OnClickListener {
    public ImageView iconTop;
    public ImageButton backButton;
    /**
     * Sent as the what of the single delayed message in onCreate.
     */
    public int startStep = 1;
    public RadarView radarView;
    public ImageView iconBottom;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // Handles only back_button, by onBackPressed; any other id is ignored.
        final int id = v.getId();
        if (id == R.id.back_button) {
            onBackPressed();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_result);
        iconTop = findViewById(R.id.iv_checkspeed);
        iconBottom = findViewById(R.id.iv_rocket_flame);
        ViewGroup v = findViewById(R.id.mAdLayout);
        iconTop.setImageDrawable(getResources().getDrawable(R.mipmap.shield_done));
        iconBottom.setImageDrawable(getResources().getDrawable(R.mipmap.icon_safe));
        backButton = findViewById(R.id.back_button);

        Message message = new Message();
        message.what = startStep;
        // The handler only calls Handler's default handling, so this message changes nothing on
        // screen.
        handler.sendMessageDelayed(message, 1000);//间隔1s
        radarView = findViewById(R.id.rf_broom);
        // The score is a constant, not measured.
        radarView.showScore(98.0f);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
