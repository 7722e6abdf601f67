/*
 * Keeps the one TextView of item_attach_upload in step with an AttachUploadItem. setItem, or a
 * change notice from the held item, marks the binding dirty and asks for a rebind; the later
 * executeBindings pass reads isVideo and picks one of two strings. The flag word is shared between
 * callers and the pass, so every read and write of it holds the binding's lock.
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
import android.widget.TextView;
import edu.ralriria.android.R;
import edu.ralriria.android.items.AttachUploadItem;

/**
 * Binding for item_attach_upload: the add tile's word, for a video or a picture slot by
 * item.isVideo. Bits 0x1 and 0x2 mean item changed and invalidate all.
 */
public class ItemAttachUploadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private AttachUploadItem mItem;
    private long mDirtyFlags = -1;

    public ItemAttachUploadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, reserved for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; a pending 0x1 is lost, but the pass tests both bits
            // together, so the text is still rewritten.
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
        // Variable id 6 is the only one this layout takes; it is routed to setItem, and the cast
        // throws if the value is not an AttachUploadItem.
        if (6 == variableId) {
            setItem((AttachUploadItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AttachUploadItem Item) {
        // Moves the change listener from the previous item to this one before storing it, so later
        // notices from it come back through onFieldChange with local id 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public AttachUploadItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the whole-object notice; changes to single properties of the item are
        // refused here and do not trigger a rebind.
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
            // Snapshot and clear under the lock, so a change arriving during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AttachUploadItem item = this.mItem;
        boolean isVideo = false;
        // After setItem the flags are 0x1, after invalidateAll 0x2; either gives a non-zero result
        // against 0x3, so both rewrite the text.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves isVideo false, so the picture wording is shown.
            if (item != null) {
                isVideo = item.isVideo;
            }
            this.mboundView1.setText(isVideo ? R.string.attach_add_video : R.string.attach_add_image);
        }
    }

    @NonNull
    public static ItemAttachUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAttachUploadBinding>inflate(inflater, R.layout.item_attach_upload, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAttachUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_attach_upload, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAttachUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachUploadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_attach_upload_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttachUploadBinding(bindingComponent, view);
    }
}
