/*
 * Fills one WiFi list row from a WifiNetwork item: bindItem reads the name, description and signal
 * level, then writes them into the widgets of the WifiViewHolderBriefnessor held in binding, along
 * with a connection icon and one of four strength images.
 */
package com.zenrotra.ckmm.adapter.base;

import android.text.TextUtils;
import android.view.View;

import com.zenrotra.ckmm.R;

import wifi.WifiNetwork;
import app.ui.adapter.base.ItemViewHolder;

public class WifiViewHolder extends ItemViewHolder {
    public WifiViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void bindItem(Object itemBean) {
        // itemBean must be a WifiNetwork, or this cast throws ClassCastException.
        WifiNetwork networkBean=(WifiNetwork)itemBean;
        String name=networkBean.name();
        String desc=networkBean.description();
        // Only the magnitude is used, so -65 and 65 give the same percentage and the same image.
        int level=Math.abs(networkBean.level());
        // Example: 65 gives (100-65)*2 = 70%, and 40 gives 120, which is capped to 100. tv_level
        // is hidden after it is filled, so only the level image shows strength.
        int rssiPercent=(100-level)*2;
        if(rssiPercent>100){
            rssiPercent=100;
        }
        // An empty or null desc leaves tv_desc and iv_wifi_mode showing whatever they held before.
        if(!TextUtils.isEmpty(desc)){
            ((WifiViewHolderBriefnessor) binding).tv_desc.setText(desc);
            if(desc.contains("已连接")){
                ((WifiViewHolderBriefnessor) binding).iv_wifi_mode.setImageResource(R.mipmap.icon_wifi_link);
            }else {
                ((WifiViewHolderBriefnessor) binding).iv_wifi_mode.setImageResource(R.mipmap.icon_wifi_unlink);
            }
            // This check runs after the first setText, so for a saved network the fixed prompt
            // replaces the description.
            if(desc.contains("已保存")){
                ((WifiViewHolderBriefnessor) binding).tv_desc.setText("点击可直接连接");
            }
        }
        ((WifiViewHolderBriefnessor) binding).tv_name.setText(name);
        ((WifiViewHolderBriefnessor) binding).tv_level.setText(rssiPercent+"%");
        ((WifiViewHolderBriefnessor) binding).tv_level.setVisibility(View.GONE);
        // Buckets are ≤58, 59–70, 71–90 and above 90, so every magnitude sets a level image.
        if(level<=58){
            ((WifiViewHolderBriefnessor) binding).iv_wifi_level_image.setImageResource(R.mipmap.icon_wifi_level_one);
        }else if(level<=70&&level>58){
            ((WifiViewHolderBriefnessor) binding).iv_wifi_level_image.setImageResource(R.mipmap.icon_wifi_level_two);
        }else if(level<=90&&level>70){
            ((WifiViewHolderBriefnessor) binding).iv_wifi_level_image.setImageResource(R.mipmap.icon_wifi_level_three);
        }else if(level>90){
            ((WifiViewHolderBriefnessor) binding).iv_wifi_level_image.setImageResource(R.mipmap.icon_wifi_level_four);
        }

    }

}
