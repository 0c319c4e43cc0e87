package com.zenrotra.ckmm.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The saved Wi-Fi passwords screen; it hosts WifiFragment2.
 */
public class WifiActivity extends AppCompatActivity {
}
