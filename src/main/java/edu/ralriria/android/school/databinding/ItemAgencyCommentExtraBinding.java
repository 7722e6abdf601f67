/*
 * Shows the summary row above an agency's comments by putting the info string of a
 * CommentExtraItem into one TextView, and hides that view when there is no string. The TagGroup is
 * only looked up by id and handed out as a public field; nothing here fills it. setItem or a
 * whole-item change sets a dirty bit and requests a rebind. executeBindings then writes the text
 * and the visibility together.
 */
package edu.ralriria.android.school.databinding;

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

import edu.ralriria.android.school.BR;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.item.CommentExtraItem;
import edu.ralriria.android.widget.TagGroup;

/**
 * Binding for item_agency_comment_extra: the average scores line, hidden without a score;
 * CommentExtraItem fills the label tags. Bits 0x1 item changed, 0x2 invalidate all.
 */
public class ItemAgencyCommentExtraBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Found by id through sViewsWithIds; executeBindings never writes it.
     */
    @NonNull
    public final TagGroup commentTags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private CommentExtraItem mItem;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 2 follows the root and the bound TextView in the array that mapBindings returns.
        sViewsWithIds.put(R.id.comment_tags, 2);
    }

    public ItemAgencyCommentExtraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, used for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.commentTags = (TagGroup) bindings[2];
        setRootTag(root);
        // The first pass runs with a null item, so the text view starts hidden until an item with
        // info is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment is enough, since 0x2 alone passes the 0x3 mask and triggers the full
            // pass.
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
        // Any id other than item returns false; a value of the wrong type fails on the cast.
        if (BR.item == variableId) {
            setItem((CommentExtraItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CommentExtraItem Item) {
        // Moves the change listener to the new item before storing it.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public CommentExtraItem getItem() {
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
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change made during binding is left for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CommentExtraItem item = this.mItem;
        String itemInfo = null;
        int infoVisibility = 0;
        // Either bit recomputes both values, because both depend only on the item.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemInfo = item.info;
            }
            // Only null hides the line: an empty string leaves the view VISIBLE with no text, and
            // a null item gives null here and so GONE.
            infoVisibility = itemInfo == null ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Text and visibility are written in the same pass, so a view hidden for an earlier
            // item shows again once info is set.
            TextViewBindingAdapter.setText(this.mboundView1, itemInfo);
            this.mboundView1.setVisibility(infoVisibility);
        }
    }

    @NonNull
    public static ItemAgencyCommentExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyCommentExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemAgencyCommentExtraBinding>inflate(inflater, edu.ralriria.android.R.layout.item_agency_comment_extra, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAgencyCommentExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyCommentExtraBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout params are applied.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.item_agency_comment_extra, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAgencyCommentExtraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgencyCommentExtraBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout.
        if (!"layout/item_agency_comment_extra_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgencyCommentExtraBinding(bindingComponent, view);
    }
}
