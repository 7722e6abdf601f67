/*
 * Fills one row of item_video_local_list from a VideoItem: a thumbnail from the item's path, then
 * the formatted title, formatted summary and duration in three text views. setItem and
 * whole-object notices from the held item set a dirty bit and request a rebind, and
 * executeBindings later writes all four views together. The dirty word is shared by callers and
 * the pass, so each access holds the binding's lock.
 */
package edu.ralriria.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import edu.ralriria.android.R;
import edu.ralriria.android.items.VideoItem;
import edu.ralriria.android.utils.BindingUtil;

/**
 * Binding for item_video_local_list: thumbnail, item.getFormatTitle(), item.getFormatSummary()
 * and the duration. Bits 0x1 and 0x2 mean item changed and invalidate all.
 */
public class ItemVideoLocalListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private VideoItem mItem;
    private long mDirtyFlags = -1;

    public ItemVideoLocalListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, holds the item.
        super(bindingComponent, root, 1);
        // Five slots: the root row, the image view and the three text views, matching mboundView0
        // to mboundView4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Starts the first pass with 0x2, so the row is written even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; since the pass tests 0x3, both an item change and a full
            // invalidate lead to the same writes.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable; any other id returns false so the caller can tell it was not
        // applied.
        if (6 == variableId) {
            setItem((VideoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable VideoItem Item) {
        // Re-registers slot 0 on the new item before storing it, so notices from the previous item
        // no longer mark this row dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public VideoItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 with field id 0 is a notice that the item changed as a whole; any other
        // combination is refused and causes no rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and zero the flags together, so a change arriving while the views are written
            // sets a new bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoItem item = this.mItem;
        String path = null;
        String title = null;
        String summary = null;
        String duration = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                path = item.path;
                // Title and summary come from the item's own formatting methods, called again on
                // every pass rather than kept.
                title = item.getFormatTitle();
                summary = item.getFormatSummary();
                duration = item.duration;
            }
            // For a null item all four values stay null and are still written, null included,
            // rather than skipped.
            BindingUtil.loadImage(this.mboundView1, path);
            TextViewBindingAdapter.setText(this.mboundView2, title);
            TextViewBindingAdapter.setText(this.mboundView3, summary);
            TextViewBindingAdapter.setText(this.mboundView4, duration);
        }
    }

    @NonNull
    public static ItemVideoLocalListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoLocalListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemVideoLocalListBinding>inflate(inflater, R.layout.item_video_local_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemVideoLocalListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoLocalListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_video_local_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemVideoLocalListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoLocalListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root before casting its children into
        // fields.
        if (!"layout/item_video_local_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVideoLocalListBinding(bindingComponent, view);
    }
}
