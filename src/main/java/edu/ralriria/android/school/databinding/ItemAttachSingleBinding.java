/*
 * Binds one SingleAttachItem to a frame in which only one TextView depends on the item: it is
 * VISIBLE when isVideo() is true and GONE otherwise. setItem and the item's whole-object change
 * callbacks raise the item bit and schedule a rebind. executeBindings then takes and clears the
 * dirty flags and sets that single visibility. The other views are only looked up and exposed.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.item.SingleAttachItem;

/**
 * Binding for item_attach_single: SingleAttachItem sizes the wrapper and loads the image itself; the
 * layout shows the play sign on a video. Bits 0x1 item changed, 0x2 invalidate all.
 */
public class ItemAttachSingleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Public and found by id; executeBindings never writes to it, so any image shown here is set
     * by code outside this binding.
     */
    @NonNull
    public final SimpleDraweeView draweeView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Public and found by id, with no value from executeBindings, so its size is left to whoever
     * holds the binding.
     */
    @NonNull
    public final FrameLayout wrapper;
    @Nullable
    private SingleAttachItem mItem;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wrapper, 2);
        // Neither view has a binding expression, so both are found by id and take slots 2 and 3,
        // after the two tagged views in slots 0 and 1.
        sViewsWithIds.put(R.id.drawee_view, 3);
    }

    public ItemAttachSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots in total: two from binding tags and two from the id table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.wrapper = (FrameLayout) bindings[2];
        // Views found by id carried no binding tag, so, unlike slots 0 and 1, they skip
        // setTag(null).
        this.draweeView = (SimpleDraweeView) bindings[3];
        setRootTag(root);
        // Schedules the first bind, so the play view starts GONE when no item has been set.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2; that bit is inside the 0x3 mask, so the visibility is
     * recomputed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Handles only BR.item and returns false for other ids; a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((SingleAttachItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SingleAttachItem Item) {
        // Moves the change listener in slot 0 to the new item; passing null drops the listener.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public SingleAttachItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // BR._all is a change of the whole object.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                // Changes to a single property do not mark the binding dirty; only a whole-object
                // notification does.
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed as one locked step, so a change during the write below is
        // left for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SingleAttachItem item = this.mItem;
        boolean itemVideo = false;
        int playVisibility = 0;
        // Example: setItem with a video item gives 0x1, which passes the 0x3 mask; isVideo()
        // returns true, so the TextView becomes VISIBLE. A null item gives GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemVideo = item.isVideo();
            }
            playVisibility = itemVideo ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The only view this binding writes; the wrapper and the drawee view are left as they
            // are.
            this.mboundView1.setVisibility(playVisibility);
        }
    }

    @NonNull
    public static ItemAttachSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAttachSingleBinding>inflate(inflater, edu.ralriria.android.R.layout.item_attach_single, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAttachSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and binds the root through bind.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_attach_single, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAttachSingleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachSingleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged as the item_attach_single root is refused with a RuntimeException.
        if (!"layout/item_attach_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttachSingleBinding(bindingComponent, view);
    }
}
