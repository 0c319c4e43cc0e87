/*
 * Builds the pattern-setting screen. initView makes the toolbar arrow act as back, binds the
 * LockIndicator preview, the drawing grid in edit mode and the reset label, and hands finished
 * drawings to a GestureEditListener built with this activity. The public fields isFirstInput and
 * firstInputPath hold the two-step state that the reset click clears.
 */
package com.talvito.best.gesture;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvito.best.R;
import com.talvito.best.gesture.widget.GestureDrawline;
import com.talvito.best.gesture.widget.LockIndicator;
import com.talvito.best.view.BasicActivity;

import app.gesture.GestureEditListener;

/**
 * Sets the gesture pattern in two steps (GestureEditListener); the confirmed pattern is kept in
 * the SharedPreferences PREFS_NAME under KEY_PATTERN, where GestureVerifyActivity reads it.
 */
public class GestureEditActivity extends BasicActivity {
    public static final String PREFS_NAME = "gesture";
    public static final String KEY_PATTERN = "pattern";

    /**
     * Stays true until a first pattern has been taken; the reset click sets it back to true.
     */
    public boolean isFirstInput = true;
    public String firstInputPath;
    public LockIndicator lockIndicator;
    public GestureDrawline gestureContentView;
    public TextView textReset;
    public TextView textTip;

    /**
     * Static so the verify screen can read the pattern without an instance. Returns null when no
     * pattern has ever been saved.
     */
    public static String getSavedPattern(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PATTERN, null);
    }

    public void savePattern(String path) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getSavedPattern sees the new pattern straight away.
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PATTERN, path).apply();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_gesture_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.gesture_set);
        // The toolbar's navigation arrow behaves exactly like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        gestureContentView = (GestureDrawline) findViewById(R.id.gesture_content);
        textReset = (TextView) findViewById(R.id.text_reset);
        textTip = (TextView) findViewById(R.id.text_tip);
        // Edit mode needs no pattern to compare against, hence the null.
        gestureContentView.setup(false, null, new GestureEditListener(this));
        // Once a first pattern is taken, textReset starts the setup over.
        textReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstInput = true;
                firstInputPath = null;
                // An empty path leaves every dot of the preview unfilled.
                lockIndicator.setPath("");
                // Reset is disabled and blanked again, which is the state initView leaves it in.
                textReset.setClickable(false);
                textReset.setText("");
                textTip.setText(R.string.gesture_draw_tip);
            }
        });
        // Reset starts unclickable because there is no first pattern yet to discard.
        textReset.setClickable(false);
    }
}
