/*
 * Callback receiving the item of a long-clicked row, with no result.
 */
package app.ui.adapter.base;

public interface OnItemLongClickListener<E> extends ItemListener<E> {
    void onItemLongClick(E item);
}
