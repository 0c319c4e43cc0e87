package com.talvito.best.view;

import com.talvito.best.R;

import android.view.View;

/**
 * 设置
 */

public class SetActivity extends BasicActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_set);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("使用设置");
        // The navigation icon closes this screen like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
