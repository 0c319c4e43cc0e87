/*
 * Marker supertype shared by all item click and select listeners.
 */
package app.ui.adapter.base;

public interface ItemListener<E> {
}
