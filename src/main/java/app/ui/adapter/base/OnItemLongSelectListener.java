/*
 * Long-press callback whose true result consumes the press and selects.
 */
package app.ui.adapter.base;

import android.view.View;

public interface OnItemLongSelectListener<T>  extends ItemListener<T> {

    boolean onItemLongSelect(T item, int lastPosition, int position, View v);
}
