/*
 * Binds one attachment image item to the item_attach_image layout. The root FrameLayout, a
 * SimpleDraweeView and a delete ImageView are mapped from the inflated views. setItem stores the
 * item, watches it for changes and flags a rebind. executeBindings later loads the item's path
 * into the drawee through BindingUtil.loadImage. Bit 0x1 of the dirty flags marks an item change
 * and bit 0x2 a full invalidation.
 */
package edu.ralriria.android.common.databinding;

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
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.common.R;
import edu.ralriria.android.items.ImageAttachItem;
import edu.ralriria.android.utils.BindingUtil;

public class ItemAttachImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView delete;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @Nullable
    private ImageAttachItem mItem;
    /**
     * -1 sets every bit, so the binding reads as pending until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The delete view has an id but no binding expression, so it is found by id and stored at
        // index 2 of the three mapped views.
        sViewsWithIds.put(R.id.delete, 2);
    }

    public ItemAttachImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed-object slot; setItem uses slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.delete = (ImageView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Tags on bound views are cleared once mapping has found them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending item bit with the full-invalidation
            // bit.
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
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setItem((ImageAttachItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ImageAttachItem Item) {
        // Registers the item in slot 0 so its change notifications reach onFieldChange; passing
        // null drops the registration.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ImageAttachItem getItem() {
        return this.mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ImageAttachItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ImageAttachItem Item, int fieldId) {
        // Only a whole-object change, field id 0, marks the item dirty; other property ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during binding sets
        // new bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImageAttachItem item = this.mItem;
        String itemPath = null;

        // Either bit triggers the load; a null item passes a null path to loadImage.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemPath = item.path;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtil.loadImage(this.mboundView1, itemPath);
        }
    }

    @NonNull
    public static ItemAttachImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from the edu.ralriria.android R class, while view ids come from the
        // common module's R.
        return DataBindingUtil.inflate(inflater, edu.ralriria.android.R.layout.item_attach_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAttachImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_attach_image, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAttachImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout by their root tag, throwing with the tag
        // actually found.
        if (!"layout/item_attach_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttachImageBinding(bindingComponent, view);
    }
}
