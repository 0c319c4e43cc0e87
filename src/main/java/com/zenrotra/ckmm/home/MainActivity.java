/*
 * Main screen activity. onCreate builds the three-tab bar, registers a MainActivityPresenter as
 * its listener, and calls initFragments, which adds the tab fragments to fl_content and shows the
 * first one. showTab, showMovie and onBackPressed each open a single FragmentTransaction, pass it
 * to hideFragments, then add or show one fragment, so that fragment is the only tracked one left
 * neither hidden nor removed. The searchPending flag links showMovie to onBackPressed. Permission
 * results go either to the WiFi fragment or to the ScreenStateManager listeners.
 */
package com.zenrotra.ckmm.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.zenrotra.ckmm.R;
import com.zenrotra.ckmm.abs.ui.VActivity;
import com.zenrotra.ckmm.home.models.AppInfoLite;
import com.zenrotra.ckmm.ui.WifiFragment;
import com.talvito.best.view.MovFragment;
import com.talvito.best.view.OptimizeFragment;
import com.talvito.best.view.SearchIndexFragment;

import app.settings.VipPrefs;
import app.common.ScreenStateManager;
import app.ui.listener.MainActivityPresenter;
import app.wifi.model.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three tabs in fl_content, plus movie and search screens that cover the hidden tabs.
 */
public class MainActivity extends VActivity {

    /**
     * Looked up in onCreate before super.onCreate. It is also the anchor view for the permission
     * snackbars.
     */
    public CommonTabLayout tabLayout;
    public SharedPreferences preferences;
    /**
     * Set by showMovie for types 11 and 50. The next onBackPressed clears it after opening the
     * search screen.
     */
    public boolean searchPending = false;
    /**
     * tabTitles sets the number of tabs. onCreate reads both icon arrays at the same index, so
     * each must be at least as long as tabTitles.
     */
    public String[] tabTitles = new String[]{"首页", "信号优化", "我的"};
    public int[] tabIconSelected = new int[]{R.mipmap.wifi_on,R.mipmap.mov_on, R.mipmap.my_on};
    public int[] tabIconUnselected = new int[]{R.mipmap.wifi_off,R.mipmap.mov_off, R.mipmap.my_off};
    /**
     * Filled once per onCreate and then passed to setTabData.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * A null tab field means that fragment has not been added yet. showTab adds it in that case
     * and only shows it on later calls.
     */
    public WifiFragment wifiFragment;
    public SearchIndexFragment searchFragment;
    /**
     * Replaced by each showMovie call and removed again by hideFragments, so at most one movie
     * screen is added at a time.
     */
    public MovFragment movFragment;
    public OptimizeFragment optimizeFragment;
    public SetFragment setFragment;

    /**
     * Both are rebuilt on every showExitDialog call. onCreate calls it, so exitDialog is already
     * set by the first back press.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog exitDialog;
    /**
     * Receives the string from message 111 through setAdBlock.
     */
    public VipPrefs configStore = new VipPrefs();

    public MainActivity() {
        // The handler is created here but not kept anywhere
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                String jsonStr;
                // Both cases call toString on message.obj before the emptiness check, so obj must
                // be non-null. Any other what value is ignored.
                switch (message.what) {
                    case 111:
                        jsonStr = message.obj.toString();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            configStore.setAdBlock(jsonStr);
                        }
                        break;
                    case 888:
                        jsonStr = message.obj.toString();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            SharedPreferences.Editor editor = VipPrefs.prefs.edit();
                            editor.putString("yunbos", jsonStr);
                            // commit writes synchronously, so the value is stored before
                            // handleMessage returns.
                            editor.commit();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Each call opens and commits one transaction. Every tracked fragment is hidden or removed,
     * then the chosen tab is added if its field is null, or shown again if not.
     */
    public void showTab(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                hideFragments(transaction);
                if (wifiFragment == null) {
                    wifiFragment = new WifiFragment();
                    transaction.add(R.id.fl_content, wifiFragment);
                } else {
                    transaction.show(wifiFragment);
                }
                transaction.commit();
                break;
            case 1:
                hideFragments(transaction);
                if (null == optimizeFragment) {
                    optimizeFragment = new OptimizeFragment();
                    transaction.add(R.id.fl_content, optimizeFragment);
                } else {
                    transaction.show(optimizeFragment);
                }
                transaction.commit();
                break;
            case 2:
                hideFragments(transaction);
                if (null == setFragment) {
                    setFragment = new SetFragment();
                    transaction.add(R.id.fl_content, setFragment);
                } else {
                    transaction.show(setFragment);
                }

                transaction.commit();
                break;
            // Any other index, such as -1 or 3, falls back to the WiFi tab, the same as 0.
            default:
                hideFragments(transaction);
                if (null == wifiFragment) {
                    wifiFragment = new WifiFragment();
                    transaction.add(R.id.fl_content, wifiFragment);
                } else {
                    transaction.show(wifiFragment);
                }
                transaction.commit();
                break;
        }

    }

    /**
     * Null fragments are skipped, because they have not been created yet. The tab fragments are
     * hidden, and movFragment and searchFragment, which are made anew each time, are removed.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (null != wifiFragment) {
            transaction.hide(wifiFragment);
        }
        if (null != optimizeFragment) {
            transaction.hide(optimizeFragment);
        }
        if (null != setFragment) {
            transaction.hide(setFragment);
        }
        if (null != setFragment) {
            transaction.hide(setFragment);
        }
        if (null != movFragment) {
            transaction.remove(movFragment);
        }
        if (null != searchFragment) {
            transaction.remove(searchFragment);
        }
    }

    /**
     * Builds the dialog but does not show it. The sure button closes the activity, and the cancel
     * button only dismisses the dialog.
     */
    public final void showExitDialog() {
        dialogBuilder = new AlertDialog.Builder(this, R.style.TransparentFrameWindowStyle);
        exitDialog = dialogBuilder.create();
        // Inflated without a parent, so the root layout params of layout_exit_dialog are not
        // applied.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_exit_dialog, null);
        ViewGroup ll_parent = (ViewGroup) dialogView.findViewById(R.id.ll_parent);
        // Attach the custom view to the dialog without extra spacing
        exitDialog.setView(dialogView);
        exitDialog.setTitle("确定退出么");
        Button btn_sure = (Button) dialogView.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the end of the activity, so dismiss still runs and the
                // dialog closes before the activity is destroyed.
                finish();
                exitDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * All three tabs are added up front with tags. Because the fields are then non-null, showTab
     * only shows or hides them and never adds them twice. Fragments restored from a saved state
     * are removed first, so a recreated activity holds only these three.
     */
    public final void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            transaction.remove(restored);
        }
        wifiFragment = new WifiFragment();
        optimizeFragment = new OptimizeFragment();
        MovFragment.newInstance(18, "");
        setFragment = new SetFragment();

        transaction.add(R.id.fl_content, wifiFragment, "wifiFragment");
        transaction.add(R.id.fl_content, optimizeFragment, "optimizeFragment");
        transaction.add(R.id.fl_content, setFragment, "setFragment");
        transaction.commit();
        // Runs as a second transaction after the adds above are committed. Pending transactions
        // run in commit order, so the tabs already exist when this one hides and shows them.
        showTab(0);
        // Keeps the tab bar's selection in step with the fragment that showTab(0) shows.
        tabLayout.setCurrentTab(0);
    }

    public void showMovie(int type, String key) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides the tabs and removes the previous movie or search screen before this one is added.
        hideFragments(transaction);
        movFragment = MovFragment.newInstance(type, key);
        transaction.add(R.id.fl_content, movFragment);
        transaction.commit();
        // Example: showMovie(50, key) sets searchPending, so the next back press opens a new
        // search screen. Type 51 or 18 leaves it false.
        if (type == 51) {
            searchPending = false;
        } else if (type == 11 || type == 50) {
            searchPending = true;
        } else {
            searchPending = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only a RESULT_OK result that carries an Intent goes on to read the list stored under
        // va.extra.APP_INFO_LIST.
        if (resultCode != RESULT_OK || data == null) return;
        if (resultCode == RESULT_OK) {
            List<AppInfoLite> apps = data.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
            if (apps != null) {
                for (AppInfoLite pkgInfo : apps) {
                }
            }
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key alone never finishes the activity.
        // When handleBackPress returns false, the exit dialog appears instead.
        if (!app.util.ApiClient.handleBackPress(getSupportFragmentManager())) {
            if (exitDialog == null) {
                showExitDialog();
            } else {
                exitDialog.show();
            }
        }
        // This step runs whether or not the dialog was shown, so a single press can both show the
        // exit dialog and open the search screen.
        if (searchPending) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            searchFragment = new SearchIndexFragment();
            transaction.add(R.id.fl_content, searchFragment);
            transaction.commit();
            searchPending = false;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and tabLayout are set before super.onCreate, so both already exist while the
        // base class's onCreate runs.
        setContentView(R.layout.layout_main);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean has_duty = preferences.getBoolean("has_duty", false);
        // Example: index 1 pairs the second title with the mov_off and mov_on icons.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIconUnselected[i], tabIconSelected[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new MainActivityPresenter(this));
        // Called after setTabData, so the setCurrentTab(0) inside it has tabs to select.
        initFragments();
        int h = 0;
        // A spec of 0 means UNSPECIFIED with size 0, so getMeasuredHeight then returns the bar's
        // natural height.
        tabLayout.measure(h, h);
        h = tabLayout.getMeasuredHeight();
        // Prepares exitDialog up front, so onBackPressed takes its show branch instead of building
        // the dialog.
        showExitDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabLayout != null) {
            // Saves the selected tab index, from 0 to 2, under HOME_CURRENT_TAB_POSITION.
            outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Code 1 reads two results, so the request must have asked for at least two
                // permissions. The length check only guards against an empty array.
                if (grantResults == null || grantResults.length == 0) return;
                // Both permissions must be granted. If either is denied, every ScreenStateManager
                // listener gets onPermissionDenied instead.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Snackbar snackbar = Snackbar.make(tabLayout, "文件信息权限申请成功,正在扫描本地视频文件，请稍后", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Action", null);
                    snackbar.show();
                    ScreenStateManager.getInstance(this);
                    for (ScreenStateManager.Listener listener : ScreenStateManager.listeners) {
                        listener.onPermissionGranted();
                    }
                } else {
                    ScreenStateManager.getInstance(this);
                    for (ScreenStateManager.Listener listener : ScreenStateManager.listeners) {
                        listener.onPermissionDenied();
                    }
                    Snackbar snackbar = Snackbar.make(tabLayout, "权限被拒绝，无法扫描本地视频文件", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Action", null);
                    snackbar.show();
                }
                break;
            case 111:
                if (grantResults == null || grantResults.length == 0) return;
                // If the WiFi fragment does not exist yet, the location result is dropped.
                if (wifiFragment != null) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        wifiFragment.locationButton.setVisibility(View.GONE);
                        wifiFragment.startWifiScan();
                    } else {
                        // On denial, false is passed to helper.ApiClient.putBoolean under
                        // isVerLocationPermission, and the location button is made visible again.
                        helper.ApiClient.putBoolean("isVerLocationPermission", false, this);
                        wifiFragment.locationButton.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "定位权限申请失败，可能需要到手机设置-权限管理页面才可以开启", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1000:
            // Codes 1000 and 1010 share one branch. A grant starts the scan and shows the tutorial
            // dialog, while a denial passes false under isVerFilePermission.
            case 1010: {
                if (grantResults == null || grantResults.length == 0) return;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (wifiFragment != null) {
                        wifiFragment.startWifiScan();
                        wifiFragment.showTutorialDialog();
                    }
                } else {
                    helper.ApiClient.putBoolean("isVerFilePermission", false, this);
                    Toast.makeText(this, "文件权限申请失败，可能需要到手机设置-权限管理页面才可以开启", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        // Reached for every request code, except when an empty result array triggers one of the
        // early returns above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
