package com.talvito.best.view;

import android.view.View;

/**
 * 设置
 */

public class SetActivity extends BasicActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_set);
        getSupportActionBar().n(true);
        getSupportActionBar().v("使用设置");
        // The navigation icon closes this screen like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
