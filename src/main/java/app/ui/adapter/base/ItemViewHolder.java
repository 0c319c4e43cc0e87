/*
 * Base row holder that binds its views through Briefness and routes clicks and long clicks to the
 * listeners stored on the owning ListAdapter. onBindViewHolder sets item, position and owner;
 * while owner is null, clicks do nothing.
 */
package app.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hacknife.briefness.Briefness;
import com.hacknife.briefness.Briefnessor;

@SuppressWarnings("unchecked")
public abstract class ItemViewHolder<E, B extends Briefnessor> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    public E item;
    public int position;
    public AdapterRef<E> owner;
    public B binding;

    public ItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        binding = (B) Briefness.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        AdapterRef<E> owner = this.owner;
        if (owner != null) {
            E item = this.item;
            int position = this.position;
            // The owner must be a ListAdapter.AdapterOwner; any other AdapterRef implementation
            // throws ClassCastException here.
            ListAdapter<E, ?> adapter = ((ListAdapter.AdapterOwner) owner).getAdapter();
            OnItemClickListener<E> clickListener = adapter.clickListener;
            if (clickListener != null) clickListener.onItemClick(item);
            OnItemSelectListener<E> selectListener = adapter.selectListener;
            // The listener gets the previous selectedPosition and this row's position; only a true
            // result records this row as selected.
            if (selectListener != null && selectListener.onItemSelect(item, adapter.selectedPosition, position, v)) {
                adapter.selectedPosition = position;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        AdapterRef<E> owner = this.owner;
        if (owner != null) {
            E item = this.item;
            int position = this.position;
            ListAdapter<E, ?> adapter = ((ListAdapter.AdapterOwner) owner).getAdapter();
            OnItemLongClickListener<E> longClickListener = adapter.longClickListener;
            if (longClickListener != null) longClickListener.onItemLongClick(item);
            OnItemLongSelectListener<E> longSelectListener = adapter.longSelectListener;
            if (longSelectListener != null && longSelectListener.onItemLongSelect(item, adapter.selectedPosition, position, v)) {
                adapter.selectedPosition = position;
                // The long click is consumed only when a long-select listener accepts it; a plain
                // long-click listener alone leaves the result false.
                return true;
            }
        }
        return false;
    }

    public int getViewType() {
        // Default that onBindViewHolder copies into selectedPosition when no row is selected yet.
        return -1;
    }

    public abstract void bindItem(E item);
}
