/*
 * Binds one String, the version, to the screen's only text view. setVersion stores the value, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the flags under the
 * lock, and writes the text if the version bit or the full-rebind bit is set. The static inflate
 * and bind methods all end in the constructor, after bind checks that the root view carries this
 * layout's tag.
 */
package edu.ralriria.android.user.databinding;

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

import edu.ralriria.android.user.BR;

/**
 * Binding for the about screen: the installed version.
 */
public class ActivityAboutBinding extends ViewDataBinding {
    /**
     * No included layouts and no views found by id. mapBindings finds the two views by their
     * binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private String mVersion;
    /**
     * 0x1 version, 0x2 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 covers the root at index 0 and the version text at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tag is cleared once the view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // A full rebind is scheduled from the start, so the text is written on the first pass even
        // if setVersion is never called. In that case the text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags instead of OR-ing them. Any pending version bit is
            // dropped, but 0x2 rebinds everything anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and again after each
            // setVersion or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.version is accepted. Any other id returns false and stores nothing.
        if (BR.version == variableId) {
            setVersion((String) variable);
            return true;
        }
        return false;
    }

    public void setVersion(@Nullable String Version) {
        this.mVersion = Version;
        synchronized (this) {
            // OR keeps any full-rebind bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.version);
        super.requestRebind();
    }

    @Nullable
    public String getVersion() {
        return mVersion;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock. A setVersion arriving during this pass
        // sets a fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String version = mVersion;
        // Mask 0x3 covers both bits. After the constructor the flags are 0x2, and 0x2 & 0x3 is not
        // 0, so the text is written. After setVersion the flags are 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, version);
        }
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAboutBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check below applies here
        // as well.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_about, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout passes. An untagged view fails too and throws with
        // "view tag isn't correct on view:null".
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(bindingComponent, view);
    }
}
