/*
 * Hosts the app's main screen: a navigation drawer that swaps fragments into R.id.content_frame,
 * with the action-bar title and back handling kept in step with whichever fragment is shown. A
 * Handler reacts to three message codes. It stores an expiry date and VIP flag, or ad-block rules,
 * or a string under "yunbos" in VipPrefs, and it refreshes which drawer items are visible.
 * initListener sends the app-config query with that handler, wires the drawer, and shows the home
 * fragment on first creation. It also shows the duty dialog until "has_duty" is stored as true.
 * finish() cancels any pending calls on the shared OkHttp client.
 */
package com.talvito.best.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.leancloud.LCQuery;

import com.talvito.best.R;
import com.talvito.best.widget.DutyDialog;

import app.common.DateUtils;
import app.common.HttpClientHolder;
import app.common.UrlBatchObserver;
import app.listeners.DutyNoListener;
import app.listeners.DutyYesListener;
import app.network.ApiClient;
import app.settings.VipPrefs;

import okhttp3.OkHttpClient;

import java.util.ArrayList;

public class MainActivity extends BasicActivity {
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public MenuItem magnetMenuItem;
    public MenuItem cloudMenuItem;
    public MenuItem searchMenuItem;
    public MenuItem vipMenuItem;
    public ActionBarDrawerToggle drawerToggle;
    public SearchIndexFragment searchFragment;
    public ParseFragment parseFragment;
    public MovFragment movFragment;
    public OnLineFragment onlineFragment;
    public String tabTitles[] = {"首页", "资源搜索", "磁力解析", "会员福利", "云播解析"};
    public long lastBackPressTime = 0;
    /**
     * Copied from the "has_duty" preference in initView; initListener shows the duty dialog while
     * it is false.
     */
    public boolean dutyAccepted;
    public SharedPreferences preferences;
    public VipPrefs store = new VipPrefs();
    /**
     * True only while a page opened with request code 11 is shown, so the next unhandled back
     * press returns to the search fragment instead of counting toward exit.
     */
    public boolean searchMode = false;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case calls msg.obj.toString(), so every message with codes 19, 111 or 888 must
            // carry a non-null obj.
            switch (msg.what) {
                case 19:
                    String hhhockDataString = msg.obj.toString();
                    // An empty string marks the user VIP outright. A non-empty one is saved as the
                    // expiry date, and VIP becomes true only while DateUtils.isBefore(now, date)
                    // holds.
                    if (!TextUtils.isEmpty(hhhockDataString)) {
                        store.setExpireDate(hhhockDataString);
                        String nowDate = DateUtils.now();
                        if (DateUtils.isBefore(nowDate, hhhockDataString)) {
                            store.setVip(true);
                        } else {
                            store.setVip(false);
                        }
                    } else {
                        store.setVip(true);
                    }
                    break;
                case 111:
                    String adBlockString = msg.obj.toString();
                    if (!TextUtils.isEmpty(adBlockString)) {
                        store.setAdBlock(adBlockString);
                    }
                    // Runs after the ad-block rules are stored, even when the message string was
                    // empty. It queries "CloudBo" rows newest first, and a UrlBatchObserver
                    // receives the results with this same handler.
                    LCQuery query = new LCQuery<>("CloudBo");
                    query.orderByDescending("createdAt");
                    try {
                        query.findInBackground().subscribe(new UrlBatchObserver(handler));
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                case 888:
                    String notifyDataString = msg.obj.toString();
                    // An empty string leaves the stored "yunbos" value unchanged, but the menu is
                    // refreshed either way.
                    if (!TextUtils.isEmpty(notifyDataString)) {
                        SharedPreferences.Editor prefsEditor = VipPrefs.prefs.edit();
                        prefsEditor.putString("yunbos", notifyDataString);
                        prefsEditor.commit();
                    }
                    updateMenuVisibility();
                    break;
            }
        }
    };

    public MainActivity() {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // Back presses are consumed in priority order: close the drawer, then step back in the
        // online or movie WebView history, then leave search mode. Only after that does the press
        // count toward exiting.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else if (onlineFragment != null && onlineFragment.webView != null && onlineFragment.webView.canGoBack()) {
            onlineFragment.webView.goBack();
        } else if (movFragment != null && movFragment.webView != null && movFragment.webView.canGoBack()) {
            movFragment.webView.goBack();
        } else if (searchMode) {
            showSearchFragment();
        } else {
            long currentTime = System.currentTimeMillis();
            // Exit needs two presses within 2000 ms. With presses at 10000 and 11500 ms the gap is
            // 1500, so the second press finishes. The first press after launch always only records
            // its time, because lastBackPressTime starts at 0.
            if (currentTime - lastBackPressTime > 2 * 1000) {
                lastBackPressTime = currentTime;
            } else {
                finish();
            }
        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle(tabTitles[0]);
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        dutyAccepted = preferences.getBoolean("has_duty", false);
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The four menu items must be looked up before updateMenuVisibility runs at the end of
        // this method, since it dereferences each of them.
        magnetMenuItem = navigationView.getMenu().findItem(R.id.navigation_item_1);
        cloudMenuItem = navigationView.getMenu().findItem(R.id.navigation_item_2);
        searchMenuItem = navigationView.getMenu().findItem(R.id.navigation_item_3);
        vipMenuItem = navigationView.getMenu().findItem(R.id.navigation_item_4);
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        );
        updateMenuVisibility();
    }

    /**
     * Called from initView, from the handler's 888 case and after any activity result. Three items
     * are always shown; the item for R.id.navigation_item_4 is hidden only while VipPrefs reports
     * an active trial.
     */
    public void updateMenuVisibility() {
        VipPrefs vipPrefs = new VipPrefs();
        if (vipPrefs.isTrialActive()) {
            magnetMenuItem.setVisible(true);
            cloudMenuItem.setVisible(true);
            searchMenuItem.setVisible(true);
            vipMenuItem.setVisible(false);
        } else {
            magnetMenuItem.setVisible(true);
            cloudMenuItem.setVisible(true);
            searchMenuItem.setVisible(true);
            vipMenuItem.setVisible(true);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Builds a fresh SearchIndexFragment on each call rather than reusing searchFragment, and
     * clears searchMode so back handling falls through to the exit check.
     */
    public void showSearchFragment() {
        searchMode = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        searchFragment = new SearchIndexFragment();
        transaction.replace(R.id.content_frame, searchFragment);
        transaction.commit();
        drawerLayout.closeDrawer(navigationView);
        getSupportActionBar().setTitle(tabTitles[1]);
    }

    /**
     * requestCode picks the title and search mode. 20 shows tabTitles[3], 11 shows tabTitles[1]
     * and turns searchMode on, and any other code, such as the 100 used for home, shows
     * tabTitles[0].
     */
    public void showMovFragment(int requestCode, String pageUrl, boolean addToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        movFragment = MovFragment.newInstance(requestCode, pageUrl);
        transaction.replace(R.id.content_frame, movFragment);
        if (addToStack) {
            // Only when addToStack is true can the back stack return to the previous fragment; the
            // drawer entries all pass false.
            transaction.addToBackStack("tag");
        }
        transaction.commit();
        drawerLayout.closeDrawer(navigationView);
        if (requestCode == 20) {
            getSupportActionBar().setTitle(tabTitles[3]);
            searchMode = false;
        } else if (requestCode == 11) {
            searchMode = true;
            getSupportActionBar().setTitle(tabTitles[1]);
        } else {
            searchMode = false;
            getSupportActionBar().setTitle(tabTitles[0]);
        }
    }

    @Override
    public void initListener() {
        // Passes the handler so that config results can come back through handleMessage on the
        // main thread.
        ApiClient.queryAppConfig(handler);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The transaction is begun on every selection but committed only in the item_1 and
                // item_2 branches. The other branches commit their own transaction or none at all.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                switch (item.getItemId()) {
                    case R.id.navigation_item_0:
                        showMovFragment(100, "", false);
                        break;
                    case R.id.navigation_item_4:
                        showMovFragment(20, "", false);
                        break;
                    case R.id.navigation_item_1:
                        onlineFragment = OnLineFragment.newInstance("", "");
                        transaction.replace(R.id.content_frame, onlineFragment);
                        transaction.commit();
                        getSupportActionBar().setTitle(tabTitles[2]);
                        drawerLayout.closeDrawer(navigationView);
                        break;
                    case R.id.navigation_item_2:
                        parseFragment = ParseFragment.newInstance("", "");
                        transaction.replace(R.id.content_frame, parseFragment);
                        transaction.commit();
                        getSupportActionBar().setTitle(tabTitles[4]);
                        drawerLayout.closeDrawer(navigationView);
                        break;
                    case R.id.navigation_item_5:
                        drawerLayout.closeDrawer(navigationView);
                        Intent settingsIntent = new Intent(MainActivity.this, SetActivity.class);
                        startActivity(settingsIntent);
                        break;
                    case R.id.navigation_item_3:
                        showSearchFragment();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Sync the drawer indicator with the current drawer state
        drawerToggle.syncState();
        // Registering the toggle as a drawer listener keeps the toolbar icon animating as the
        // drawer opens and closes.
        drawerLayout.addDrawerListener(drawerToggle);
        // savedState comes from BasicActivity. Skipping this after a restore keeps the restored
        // fragment instead of replacing it with home.
        if (null == savedState) {
            showMovFragment(100, "", false);
        }
        // The dialog is shown on every launch until accepting it stores the flag. Its yes and no
        // handlers live in DutyYesListener and DutyNoListener.
        if (!dutyAccepted) {
            DutyDialog dutyDialog = new DutyDialog(this);
            dutyDialog.setYesOnclickListener("确定", new DutyYesListener(MainActivity.this, dutyDialog));
            dutyDialog.setNoOnclickListener("取消", new DutyNoListener(MainActivity.this, dutyDialog));
            dutyDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request or result code, such as the 1 used for the VIP page, the menu is
        // re-checked so a changed trial state shows at once.
        updateMenuVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actions_goto_pro) {
            Intent vipIntent = new Intent(MainActivity.this, VipActivity.class);
            //打开Vip页面
            startActivityForResult(vipIntent, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancel all pending network calls of the shared client
        HttpClientHolder holder = httpClientHolder;
        // The holder or its client may be null, and in that case there is nothing to cancel.
        if (holder != null) {
            OkHttpClient client = holder.client;
            if (client != null) client.dispatcher().cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
