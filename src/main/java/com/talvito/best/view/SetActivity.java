/*
 * Settings screen that shows the activity_set layout with a titled toolbar whose up arrow goes
 * back. It offers two entries that open the gesture-lock screens, one to set a pattern and one to
 * verify it.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.content.Intent;
import android.view.View;

import com.talvito.best.gesture.GestureEditActivity;
import com.talvito.best.gesture.GestureVerifyActivity;

/**
 * 设置
 */

public class SetActivity extends BasicActivity {
    /**
     * Request codes passed to startActivityForResult, 1 for setting a pattern and 2 for checking
     * one, so a returned result can be told apart by the screen that produced it.
     */
    public static final int REQUEST_SET_GESTURE = 1;
    public static final int REQUEST_CHECK_GESTURE = 2;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("使用设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The gesture lock: set a pattern, or check one against the kept pattern.
        findViewById(R.id.tv_set_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivity.this, GestureEditActivity.class), REQUEST_SET_GESTURE);
            }
        });
        findViewById(R.id.tv_check_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivity.this, GestureVerifyActivity.class), REQUEST_CHECK_GESTURE);
            }
        });
    }
}
