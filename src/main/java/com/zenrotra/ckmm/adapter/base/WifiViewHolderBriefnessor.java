/*
 * Holds the widgets of the item_holder_wifi_adapter row for WifiViewHolder. bind passes that
 * layout to the base bind and then looks each widget up by id in the inherited view. clearAll runs
 * the base clearAll and then nulls every field, so the fields can only be used between a bind and
 * the next clearAll.
 */
package com.zenrotra.ckmm.adapter.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.hacknife.briefness.B;
import com.zenrotra.ckmm.R;

public class WifiViewHolderBriefnessor extends B<WifiViewHolder> {
    /**
     * Public so that WifiViewHolder can write to them directly after casting binding.
     */
    public ImageView iv_wifi_level_image;
    public ImageView iv_wifi_mode;
    public TextView tv_name;
    public TextView tv_desc;
    public TextView tv_level;


    @Override
    public void clearAll() {
        super.clearAll();
        iv_wifi_level_image = null;
        tv_name = null;
        tv_desc = null;
        iv_wifi_mode = null;
        tv_level = null;
    }

    @Override
    public void bind(WifiViewHolder viewHolder, Object itemBean) {
        super.bind(viewHolder, itemBean, R.layout.item_holder_wifi_adapter);
        iv_wifi_level_image = (ImageView) view.findViewById(R.id.iv_wifi_level_image);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        iv_wifi_mode = (ImageView) view.findViewById(R.id.iv_wifi_mode);
        tv_level = (TextView)view.findViewById(R.id.tv_level);
    }
}
