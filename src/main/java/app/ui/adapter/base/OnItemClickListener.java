package app.ui.adapter.base;

/**
 * Runs on every click, before any select listener.
 */
public interface OnItemClickListener<E> extends ItemListener<E> {
    /**
     * Called when an {@link ItemViewHolder} is clicked.
     * @param item The item
     */
    void onItemClick(E item);
}
