/*
 * Marker for the owner reference that adapters hand to item view holders.
 */
package app.ui.adapter.base;

@Deprecated
public interface AdapterRef<E> {

}
