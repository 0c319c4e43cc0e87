package app.ui.adapter.base;

import android.view.View;

/**
 * lastPosition is the adapter's selectedPosition, -1 when nothing is selected; returning true
 * stores position as the new selection.
 */
public interface OnItemSelectListener<E> extends ItemListener<E> {
    /**
     * Called when an {@link ItemViewHolder} is selected.
     *
     * @param item   The item of the viewholder
     * @param lastPosition     The last position
     * @param position     The current position
     * @param view     The view itemView
     * @return true if the item is selected
     */
    boolean onItemSelect(E item, int lastPosition, int position, View view);
}
