/*
 * Shows one MultiAttachItem as a square tile. BindingUtil.loadImage puts the item's thumbnail into
 * a SimpleDraweeView. A TextView is shown only when isVideo() is true, and the delete TextView
 * only when canDelete is true. setItem and whole-object change callbacks raise the item bit and
 * request a rebind. executeBindings then takes and clears the dirty flags and applies the image
 * and both visibilities together. The wrapper frame is exposed by id but receives no value.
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
import edu.ralriria.android.school.item.MultiAttachItem;
import edu.ralriria.android.utils.BindingUtil;
import edu.ralriria.android.widget.SquareFrameLayout;

/**
 * Binding for item_attach_multi: the thumbnail, a play sign on a video and the delete cross when the
 * item can be deleted. Bits 0x1 item changed, 0x2 invalidate all.
 */
public class ItemAttachMultiBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Public so code holding the binding can reach this view directly; its visibility is still set
     * by executeBindings on each rebind.
     */
    @NonNull
    public final TextView delete;
    @NonNull
    private final SquareFrameLayout mboundView0;
    @NonNull
    private final SimpleDraweeView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final FrameLayout wrapper;
    @Nullable
    private MultiAttachItem mItem;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The wrapper has no binding expression, so it is found by its id and placed in slot 4,
        // after the four tagged views in slots 0 to 3.
        sViewsWithIds.put(R.id.wrapper, 4);
    }

    public ItemAttachMultiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (SquareFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.delete = (TextView) bindings[3];
        this.delete.setTag(null);
        // The wrapper was found by id rather than by a binding tag, so it has no tag to clear.
        this.wrapper = (FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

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
     * Only BR.item is accepted; other ids return false, and a value that is not a MultiAttachItem
     * throws at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((MultiAttachItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MultiAttachItem Item) {
        // Listens to the new item in slot 0 and stops listening to the item it replaces.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public MultiAttachItem getItem() {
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
                // Single-property notifications are ignored; only a whole-object change makes the
                // tile rebind.
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change made while the tile is being
        // written is kept for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MultiAttachItem item = this.mItem;
        String itemThumb = null;
        boolean itemVideo = false;
        boolean itemCanDelete = false;
        int playVisibility = 0;
        int deleteVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemThumb = item.getThumb();
                itemVideo = item.isVideo();
                itemCanDelete = item.canDelete;
            }
            // GONE rather than INVISIBLE, so a hidden view takes no space in the tile. Example: a
            // null item leaves both booleans false, which hides both views.
            playVisibility = itemVideo ? View.VISIBLE : View.GONE;
            // Example: an item with canDelete true that is not a video shows the delete view and
            // hides the play view.
            deleteVisibility = itemCanDelete ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item passes a null thumb to loadImage, and the two visibilities are applied
            // on every pass through this branch.
            BindingUtil.loadImage(this.mboundView1, itemThumb);
            this.mboundView2.setVisibility(playVisibility);
            this.delete.setVisibility(deleteVisibility);
        }
    }

    @NonNull
    public static ItemAttachMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAttachMultiBinding>inflate(inflater, edu.ralriria.android.R.layout.item_attach_multi, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAttachMultiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent and routes the root through bind for the tag check.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_attach_multi, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAttachMultiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAttachMultiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of item_attach_multi has this tag; any other view causes a
        // RuntimeException.
        if (!"layout/item_attach_multi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAttachMultiBinding(bindingComponent, view);
    }
}
