/*
 * Base fragment that fixes the order of view setup and loads ads unless the VIP trial is active.
 * onAttach stores the host activity, onCreateView inflates getLayoutId() and passes the view to
 * initView, and onActivityCreated then calls initData, so subclasses get their views before data.
 * adNative is created lazily by initAdNative and shared by the full-screen and banner loads. The
 * loaded banner is kept in expressAd until onDestroy destroys it.
 */
package com.talvito.best.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ApiClient;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zenrotra.ckmm.VApp;

import app.common.AppUtils;
import app.common.Checkable;
import app.common.DateUtils;
import app.listeners.AdContainerListener;
import app.listeners.AdDislikeListener;
import app.listeners.AdDownloadListener;
import app.listeners.FullScreenAdListener;
import app.settings.VipPrefs;

import java.util.List;

public abstract class BaseFragment extends Fragment implements Checkable {
    public Activity activity;
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;
    /**
     * Set to System.currentTimeMillis() each time a banner loads.
     */
    public long lastAdTime=0;
    public boolean loadingAd = false;
    public boolean adDisplayed=false;
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    public boolean check() {
        // True means ApiClient consumed the back press within the child fragments, so the caller
        // must not handle it further.
        if (ApiClient.handleBackPress(this.getChildFragmentManager())) {
            return true;
        } else {
            return false;
        }
    }
    public void startVipActivity() {
        Intent intent = new Intent(activity, VipActivity.class);
        // Request code 1; a subclass reading the VIP result must match it.
        startActivityForResult(intent, 1);
    }


    /**
     * While the trial is active this returns before creating anything, so adNative may still be
     * null afterwards. Callers check the trial again before they use it.
     */
    public final void initAdNative(){
        if(new VipPrefs().isTrialActive()){
            return;
        }
        adNative = AppUtils.getAdManager(activity).createAdNative(activity);
    }

    public void loadFullScreenAd(String unitId){
        if(adNative==null){
            initAdNative();
        }
        // This check after initAdNative is what keeps adNative non-null at the load call below.
        // The result is delivered to FullScreenAdListener, which receives this fragment.
        if(new VipPrefs().isTrialActive()){
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(unitId).build();
        adNative.loadFullScreenVideoAd(adSlot,new FullScreenAdListener(this));
    }

    public void loadBannerAd(final ViewGroup container){
        VApp app = VApp.instance;
        Context context = VApp.appContext;
        // With this config flag on, the method returns before changing the container, so the
        // container keeps whatever visibility it already had.
        if(ApiClient.isConfigEnabled("is_vivo_rwlck_free_bannar")){
            return;
        }
        if(new VipPrefs().isTrialActive()){
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        //TT_BANNER
        String unitId ;
        // DateUtils.isInPeriod picks the code id: B when it returns true, A otherwise.
        if(DateUtils.isInPeriod()){
            unitId = "YOUR_BANNER_CODE_ID_B";
        }else {
            unitId = "YOUR_BANNER_CODE_ID_A";
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(unitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AppUtils.getAdWidth(activity), AppUtils.getAdHeight(activity))//期望模板广告view的size,单位dp
                .build();
        // The trial case has already returned above, so initAdNative creates adNative here.
        if(adNative==null){
            initAdNative();
        }
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load clears any banner left in the container.
                container.removeAllViews();
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With an empty list nothing changes, and expressAd keeps any earlier ad.
                if (ads.size()==0){
                    return;
                }
                expressAd = ads.get(0);
                //轮询时间(毫秒)
                expressAd.setSlideIntervalTime(30 * 1000);
                //广告互动监听回调
                expressAd.setExpressInteractionListener(new AdContainerListener(BaseFragment.this,container));
                //设置 Dislike 回调 通过 Dislike 你可以获知用户关闭广告的主动选择
                expressAd.setDislikeCallback(activity,new AdDislikeListener(BaseFragment.this,container));
                if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    expressAd.setDownloadListener(new AdDownloadListener(BaseFragment.this));
                }
                lastAdTime = System.currentTimeMillis();
                // The interaction, dislike and download listeners are all attached before render()
                // is called.
                expressAd.render();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates from the stored activity, which onAttach has set by now. The view is not
        // attached to the container, because the fragment manager adds it.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        initView(view,savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the banner is destroyed. The full-screen ad reference is simply dropped.
        if(expressAd!=null){
            expressAd.destroy();
        }
        if(fullScreenAd!=null){
            fullScreenAd=null;
        }
    }

    public abstract int getLayoutId();
    public abstract void initView(View view, Bundle savedInstanceState);
    public abstract void initData();
}
