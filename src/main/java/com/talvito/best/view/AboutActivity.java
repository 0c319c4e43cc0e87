/*
 * Builds the about screen. BasicActivity.onCreate calls initView, which sets the layout, shows the
 * installed version name and sends taps on the ICP text to an in-app web page.
 */
package com.talvito.best.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvito.best.R;

public class AboutActivity extends BasicActivity {
    public TextView versionText, icpText;

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);
        versionText = (TextView) findViewById(R.id.versionText);
        icpText = (TextView) findViewById(R.id.icpText);

        // The toolbar and support action bar exist here only because setContentView above, as
        // overridden in BasicActivity, has already installed them.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String versionName;
        // If the package lookup throws, the version text is left empty and the screen still opens.
        // Example: versionName "1.2" is shown as "Version: V1.2".
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = "Version: V" + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        versionText.setText(versionName);

        // Set underline for ICP link
        icpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        icpText.setText("ICP备案号：闽ICP备2022005881号-2A");

        // Handle ICP click
        FrameLayout layout =  findViewById(R.id.back_banner_title);
        icpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open URL
                String url = "https://beian.miit.gov.cn/";
                // The page opens in WebActivity, not an external browser. The extras are keyed
                // "title" and "url", so the receiving screen must read those same keys.
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("title", "ICP/IP地址/域名信息备案管理系统");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

}
