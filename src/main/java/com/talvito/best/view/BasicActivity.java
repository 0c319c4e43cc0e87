/*
 * Shared activity base. onCreate stores the saved state, then calls initView, initData and
 * initListener in that order, so subclasses override those instead of onCreate. The overridden
 * setContentView installs the layout's R.id.toolbar as the action bar. Every layout passed to it
 * therefore needs that Toolbar, and toolbar stays null until setContentView is called.
 */
package com.talvito.best.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import app.util.ApiClient;

import app.common.HttpClientHolder;

import com.talvito.best.R;

public class BasicActivity extends AppCompatActivity {
	public HttpClientHolder httpClientHolder = HttpClientHolder.getInstance();
	public Toolbar toolbar;
	public Bundle savedState;

	public BasicActivity() {
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Fragments get the back press first; the activity closes only if none consumed it.
		if (ApiClient.handleBackPress(getSupportFragmentManager())) {
			return;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedState=savedInstanceState;
		initView();
		initData();
		initListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();


	}

	public void initView() {
	}

	public void initListener() {
	}
	public void initData() {
	}


	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// 设置标题字体颜色
		toolbar.setTitleTextColor(Color.WHITE);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}
}
