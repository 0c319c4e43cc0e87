/*
 * Settings screen with a single switch for personalized push. initView shows the value stored
 * under "geTui" through ApiClient. Each toggle calls AppUtils.setPersonalizedPush with "1" or "0",
 * shows a toast and saves the new state under the same key.
 */
package com.talvito.best.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import app.util.ApiClient;

import app.common.AppUtils;

import com.talvito.best.R;

public class GeTuiActivity extends BasicActivity {

    public Switch pushSwitch;
    public boolean pushEnabled;

    public static final int defaultFlag=0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_getui);
        pushSwitch = (Switch) findViewById(R.id.switch_push);
        pushSwitch.setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("个推设置");

        pushEnabled = ApiClient.isEnabeled("geTui",GeTuiActivity.this);
        // The stored value replaces the default true set above. This happens before the listener
        // is attached, so the initial state fires no push change and no toast.
        pushSwitch.setChecked(pushEnabled);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The push setting is applied before the stored flag is saved, in both branches.
                if (isChecked) {
                    enableGeTui();
                    ApiClient.saveBoolean("geTui",true,GeTuiActivity.this);
                } else {
                    disableGeTui();
                    ApiClient.saveBoolean("geTui",false,GeTuiActivity.this);
                }
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    private void enableGeTui() {
        // 个推集成
        AppUtils.setPersonalizedPush("1");
        Toast.makeText(this, "个性化推荐已打开", Toast.LENGTH_SHORT).show();
    }

    private void disableGeTui() {
        // 个推集成
        AppUtils.setPersonalizedPush("0");
        Toast.makeText(this,"个性化推荐已关闭",Toast.LENGTH_SHORT).show();
    }
}
