/*
 * Creates every row as a WifiViewHolder from one fixed layout resource, whatever the view type.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.adapter.base.ListAdapter;
import com.zenrotra.ckmm.adapter.base.WifiViewHolder;

public class WifiAdapter extends ListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * Inflating with a null parent means the row's root layout params are not taken from the
     * RecyclerView.
     */
    public WifiViewHolder createViewHolder(ViewGroup parent) {
        // item layout resource
        return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493001, null));
    }
}
