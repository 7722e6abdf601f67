/*
 * Adapts a plain list of items to a RecyclerView, where each item supplies its own layout, binding
 * variable id and lifecycle hooks. The layout resource id doubles as the view type, so
 * onCreateViewHolder inflates a data binding straight from the type it is given. Binding a row
 * runs the item's two onBinding hooks, then stores the item as a binding variable and flushes it.
 * Click and long-click listeners are built once per row view, kept as view tags, and report the
 * holder's current adapter position to the adapter-level listeners. The list mutators below change
 * only the backing list and call no notify method, so callers must notify the RecyclerView
 * themselves.
 */
package edu.ralriria.android.widget.recyclerview;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.common.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ItemViewHolder> {

    /**
     * Contract each list entry fulfils; getLayout serves both as the inflated layout and as the
     * view type, so entries with the same layout share recycled holders.
     */
    public interface IItem {
        int getLayout();

        /**
         * Consulted only when the adapter has stable ids turned on.
         */
        long getItemId(int position);

        int getVariableId();

        void onAttachToView(ViewDataBinding holder);

        void onDetachFromView(ViewDataBinding holder);

        /**
         * Called on every bind, before the two-argument overload and before the item is set on the
         * binding.
         */
        void onBinding(ViewDataBinding holder);
        default void onBinding(ViewDataBinding holder,int pos){}
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }

    public interface OnViewChange {
        void onViewAttachedToWindow(ItemViewHolder holder);

        void onViewDetachedFromWindow(ItemViewHolder holder);
    }

    /**
     * May be null; the per-row listeners read these fields at click time, so setting one later
     * also affects rows already on screen.
     */
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    private OnViewChange onViewChange;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnViewChange(OnViewChange onViewChange) {
        this.onViewChange = onViewChange;
    }

    public BaseAdapter() {

    }

    /**
     * Backing list, handed out live by getItems.
     */
    private List<IItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids off, every position reports -1.
        if (!hasStableIds())
            return -1;
        // A position past the end gets a fresh random id instead of throwing.
        if (items.isEmpty() || position >= items.size())
            return new Random().nextLong();
        return items.get(position).getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned layout id reaches onCreateViewHolder as viewType and is inflated there.
        return items.get(position).getLayout();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                viewType,
                parent,
                false);
        ItemViewHolder holder = new ItemViewHolder(binding);
        // Subclass hook that runs once per holder, after inflation and before any bind.
        onCreateViewHolderCallback(holder, binding);
        return holder;
    }

    protected void onCreateViewHolderCallback(ItemViewHolder holder, ViewDataBinding binding) {

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // A negative adapter position is NO_POSITION; the row's listeners are cleared and no item
        // is bound.
        if (holder.getAdapterPosition() < 0) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }

        // One listener object is created per view and kept as a view tag, so no new listener is
        // allocated on rebinding. It reads the holder's position at click time, so a row moved by
        // an insert or removal above it, which is not rebound, still reports its own index.
        setItemOnClick(holder, hasTag(holder.itemView, R.id.item_click) ? null : new ClickByPosition(holder) {
            @Override
            void onClickByPos(View view, int pos) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(pos);
            }
        });
        setItemOnLongClick(holder, hasTag(holder.itemView, R.id.item_long_press) ? null : new LongClickByPosition(holder) {
            @Override
            boolean onLongClickByPos(View view, int pos) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemLongClick(pos);
                // Always consumes the long press, even with no listener set, so no click follows
                // it.
                return true;
            }
        });

        // Looks the item up by the holder's adapter position, while the two-argument hook receives
        // the bind position parameter; bindTo runs last so the hooks see the binding before the
        // item variable is set.
        items.get(holder.getAdapterPosition()).onBinding(holder.getBinding());
        items.get(holder.getAdapterPosition()).onBinding(holder.getBinding(), position);
        holder.bindTo(items.get(holder.getAdapterPosition()));
    }

    private boolean hasTag(View view, @IdRes int key) {
        return view.getTag(key) != null;
    }

    /**
     * Keeps the first listener stored under the tag for the life of the view; later calls reuse
     * it, so the argument matters only when no tag exists yet.
     */
    private void setItemOnClick(ItemViewHolder holder, ClickByPosition listener) {
        Object exist = holder.itemView.getTag(R.id.item_click);
        if (exist == null) {
            holder.itemView.setTag(R.id.item_click, listener);
        } else {
            listener = (ClickByPosition) exist;
        }
        holder.itemView.setOnClickListener(listener);
    }

    private void setItemOnLongClick(ItemViewHolder holder, LongClickByPosition listener) {
        Object exist = holder.itemView.getTag(R.id.item_long_press);
        if (exist == null) {
            holder.itemView.setTag(R.id.item_long_press, listener);
        } else {
            listener = (LongClickByPosition) exist;
        }
        holder.itemView.setOnLongClickListener(listener);
    }

    /**
     * Static and bound to one holder, so it outlives rebinding and always asks that holder for its
     * position.
     */
    private static abstract class ClickByPosition implements View.OnClickListener {
        private final RecyclerView.ViewHolder holder;

        public ClickByPosition(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // A row being removed has no position any more, so its click reports nothing.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                onClickByPos(view, holder.getAdapterPosition());
        }

        abstract void onClickByPos(View view, int pos);
    }

    private static abstract class LongClickByPosition implements View.OnLongClickListener {
        private final RecyclerView.ViewHolder holder;

        public LongClickByPosition(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            // For a row with no position the event is not consumed and the handler is never
            // called.
            return holder.getAdapterPosition() != RecyclerView.NO_POSITION
                    && onLongClickByPos(view, holder.getAdapterPosition());
        }

        abstract boolean onLongClickByPos(View view, int pos);
    }

    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The item is null until the first bindTo, so a holder attached before binding forwards
        // nothing to an item.
        if (holder.getItem() != null)
            holder.getItem().onAttachToView(holder.binding);
        if (onViewChange != null) onViewChange.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItem() != null)
            holder.getItem().onDetachFromView(holder.binding);
        if (onViewChange != null) onViewChange.onViewDetachedFromWindow(holder);
    }

    /**
     * Keeps the row's binding and the item last bound to it, which the attach and detach callbacks
     * read.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        private IItem iItem;

        public ItemViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTo(IItem iItem) {
            this.iItem = iItem;
            // The item is stored under its own variable id; executePendingBindings applies it at
            // once, so the row shows the new data in this frame.
            binding.setVariable(iItem.getVariableId(), iItem);
            binding.executePendingBindings();
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public IItem getItem() {
            return iItem;
        }
    }


    /*---------------------------------------------------------------------------------------------------------*/
    /*-------------------------------------api---------------------------------------------------------------*/
    /*---------------------------------------------------------------------------------------------------------*/

    public void setItem(IItem item) {
        // Leaves exactly one item in the list.
        clearItems();
        addItem(item);
    }

    public void setItems(List<? extends IItem> items) {
        clearItems();
        addItems(items);
    }

    /**
     * Changes made through the returned list act directly on the adapter's data.
     */
    public List<IItem> getItems() {
        return items;
    }

    @SuppressWarnings("unchecked")
    public <T extends IItem> T getItem(int pos) {
        // Unchecked cast: a mismatched T fails with ClassCastException at the caller's assignment,
        // not here.
        return (T) items.get(pos);
    }

    public void addItem(IItem item) {
        items.add(item);
    }

    public void addItem(IItem item, int pos) {
        items.add(pos, item);
    }

    public void setItem(IItem item, int pos) {
        items.set(pos, item);
    }

    /**
     * A List<IItem> argument selects this overload; both overloads append every element in
     * iteration order.
     */
    public void addItems(List<IItem> items) {
        this.items.addAll(items);
    }

    public void addItems(Collection<? extends IItem> items) {
        this.items.addAll(items);
    }

    public void addItems(Collection<? extends IItem> items, int pos) {
        this.items.addAll(pos, items);
    }

    public int removeItem(IItem item) {
        // The index is taken before removal, so removing B from [A, B, C] returns 1; an absent
        // item returns -1 and the list is unchanged.
        int pos = findPos(item);
        items.remove(item);
        return pos;
    }

    /**
     * Takes the int overload of List.remove, so this removes by index, not by value.
     */
    public void removeItem(int pos) {
        items.remove(pos);
    }

    /**
     * 清空
     */
    public void clearItems() {
        items.clear();
    }

    public int findPos(IItem item) {
        return items.indexOf(item);
    }

    public IItem getLastItem() {
        // Returns null for an empty list.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
