package app.ui.adapter.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView adapter holding the items, showing at most maxItems of them, and the listeners
 * that ItemViewHolder reaches through an AdapterOwner reference passed to each holder on bind.
 */
public abstract class ListAdapter<E, T extends ItemViewHolder> extends RecyclerView.Adapter {

    public AdapterRef<E> ownerRef;

    public OnItemClickListener<E> clickListener;

    public OnItemLongClickListener<E> longClickListener;

    public OnItemSelectListener<E> selectListener;

    public OnItemLongSelectListener<E> longSelectListener;

    public List<E> items = new ArrayList<>();
    /**
     * -1 means no row is selected; holders overwrite it when a select listener accepts a click.
     */
    public int selectedPosition = -1;
    public int maxItems = Integer.MAX_VALUE;

    /**
     * Only this setter creates ownerRef; without it holders get a null owner and ignore clicks,
     * even if other listeners were assigned directly.
     */
    public void setClickListener(ItemListener listener) {
        this.clickListener = (OnItemClickListener<E>) listener;
        if (ownerRef == null) {
            ownerRef = new AdapterOwner();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at maxItems; for example 30 items with maxItems 20 give 20 rows.
        int size = 0;
        if (items.size() < 0) size = 0;
        else size = items.size() > maxItems ? maxItems : items.size();
        return size;
    }

    public void insert(List<E> items, int index) {
        if (items == null || items.size() <= 0) return;
        // Throws IndexOutOfBoundsException unless index is within 0..size; afterwards the new rows
        // are reported as inserted and every row from index on as changed.
        this.items.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
        notifyItemRangeChanged(index, this.items.size() - index);
    }

    public void insert(List<E> items) {
        if (items == null || items.size() <= 0) return;
        this.items.addAll(items);
        // The new rows start at the old size: adding 3 to 5 items reports an insertion at 5 with
        // count 3.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void insert(E item) {
        if (item == null) return;
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void insert(E item, int index) {
        if (items == null) return;
        items.add(index, item);
        notifyItemInserted(index);
        // Every row from index to the end is marked changed because each one's position moved up
        // by one.
        notifyItemRangeChanged(index, items.size() - index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        E item = items.get(position);
        int itemCount = items.size();
        AdapterRef<E> ownerRef = this.ownerRef;
        viewHolder.owner = ownerRef;
        viewHolder.position = position;
        if (item != null) {
            viewHolder.item = item;
            viewHolder.bindItem(item);
            if (ownerRef != null) {
                int viewType = viewHolder.getViewType();
                ListAdapter adapter = ((AdapterOwner) ownerRef).getAdapter();
                // While nothing is selected, a bound row with an owner copies its getViewType into
                // selectedPosition; the default -1 keeps it unselected.
                if (adapter.selectedPosition == -1) adapter.selectedPosition = viewType;
            }
        }
    }

    /**
     * Reference handed to the view holders, giving them access to the owning adapter.
     */
    public class AdapterOwner implements AdapterRef<E> {
        public ListAdapter<E, T> getAdapter() {
            return ListAdapter.this;
        }
    }
}
