/*
 * Binds one entry of a progress timeline: it holds the entry's views and keeps the current
 * OrderProgressDetailItem. It writes the item's formatted date, time and progress texts into those
 * views. The item's isLast flag hides the connecting line on the final entry. setItem, setVariable
 * or a whole-object change notice from the item sets a dirty bit under the lock and requests a
 * rebind. executeBindings clears the bits and updates the views. The static inflate and bind
 * factories build instances from the layout or from an inflated view whose root tag matches.
 */
package edu.ralriria.android.order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import edu.ralriria.android.order.BR;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.item.OrderProgressDetailItem;

public class ItemProgressDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.marker, 5);
    }

    @NonNull
    public final TextView date;
    public final ImageView marker;
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView progressView;
    @NonNull
    private final View lineView;

    private OrderProgressDetailItem mItem;

    /**
     * Bit 0x1 marks a new or changed item and bit 0x2 a full invalidation; the views are written
     * when either bit is set.
     */
    private long mDirtyFlags = -1L;

    public ItemProgressDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Puts the root and its tagged children into 6 slots by layout tag, with marker at its
        // fixed slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[1];
        this.date.setTag(null);
        this.marker = (ImageView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeView = (TextView) bindings[2];
        this.timeView.setTag(null);
        this.progressView = (TextView) bindings[3];
        this.progressView.setTag(null);
        this.lineView = (View) bindings[4];
        this.lineView.setTag(null);
        setRootTag(root);
        // Requests the first pass, so the texts and line visibility are set even before an item
        // arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 folds any pending item bit into the full-rebind bit, which the 0x3 mask
            // treats the same way.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than item returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((OrderProgressDetailItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable OrderProgressDetailItem Item) {
        // Moves listener slot 0 to the new item, so its change notices arrive as localFieldId 0; a
        // null item just clears the slot.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public OrderProgressDetailItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((OrderProgressDetailItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(OrderProgressDetailItem Item, int fieldId) {
        // Only a whole-object change (BR._all) marks the entry dirty; a single-property notice
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change arriving mid-pass
        // sets new bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemFormatTime = null;
        java.lang.String itemFormatProgress = null;
        java.lang.String itemFormatDate = null;
        int itemIsLastViewGONEViewVISIBLE = 0;
        boolean itemIsLast = false;
        // mItem is read once, so all four values come from the same item.
        OrderProgressDetailItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three texts stay null and isLast stays false, so the
                // entry's texts are cleared and its line stays visible.
                if (item != null) {
                    // read item.formatTime()
                    itemFormatTime = item.formatTime();
                    // read item.formatProgress()
                    itemFormatProgress = item.formatProgress();
                    // read item.formatDate()
                    itemFormatDate = item.formatDate();
                    // read item.isLast
                    itemIsLast = item.isLast;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsLast) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read item.isLast ? View.GONE : View.VISIBLE
            itemIsLastViewGONEViewVISIBLE = ((itemIsLast) ? (View.GONE) : (View.VISIBLE));
        }

        // All four views are written whenever either bit is set, because each of them depends only
        // on the item.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.date, itemFormatDate);
            TextViewBindingAdapter.setText(this.timeView, itemFormatTime);
            TextViewBindingAdapter.setText(this.progressView, itemFormatProgress);
            // The line is GONE only for the entry flagged last; e.g. isLast true gives View.GONE,
            // and false or no item gives View.VISIBLE.
            this.lineView.setVisibility(itemIsLastViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static ItemProgressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProgressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemProgressDetailBinding>inflate(inflater, edu.ralriria.android.R.layout.item_progress_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemProgressDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProgressDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the root tag is checked.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_progress_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ItemProgressDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemProgressDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout before the constructor casts its slots.
        if (!"layout/item_progress_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProgressDetailBinding(bindingComponent, view);
    }
}
