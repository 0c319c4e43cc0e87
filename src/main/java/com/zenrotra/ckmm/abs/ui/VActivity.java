package com.zenrotra.ckmm.abs.ui;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the Wi-Fi app's screens. It needs no content view of its own, so subclasses may set
 * theirs before or after super.onCreate.
 */
public class VActivity extends AppCompatActivity {
    public Activity getActivity() {
        return this;
    }
}
