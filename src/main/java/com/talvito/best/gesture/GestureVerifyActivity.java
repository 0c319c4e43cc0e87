/*
 * Builds the pattern-check screen: the toolbar arrow acts as back, and the drawing grid is put in
 * verify mode with the saved pattern, so each finished drawing reaches GestureVerifyListener as a
 * match or a mismatch.
 */
package com.talvito.best.gesture;

import android.view.View;
import android.widget.TextView;

import com.talvito.best.R;
import com.talvito.best.gesture.widget.GestureDrawline;
import com.talvito.best.view.BasicActivity;

import app.gesture.GestureVerifyListener;

/**
 * Checks a drawn pattern against the one GestureEditActivity kept (GestureVerifyListener).
 */
public class GestureVerifyActivity extends BasicActivity {
    public GestureDrawline gestureContentView;
    public TextView textTip;

    @Override
    public void initView() {
        setContentView(R.layout.activity_gesture_verify);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.gesture_check);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gestureContentView = (GestureDrawline) findViewById(R.id.gesture_content);
        textTip = (TextView) findViewById(R.id.text_tip);
        // With no saved pattern this passes null. A non-empty drawn path never equals null, so
        // every attempt then reports onVerifyError.
        gestureContentView.setup(true, GestureEditActivity.getSavedPattern(this), new GestureVerifyListener(this));
    }
}
