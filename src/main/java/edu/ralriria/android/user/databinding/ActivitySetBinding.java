/*
 * Binds the version string to one text view and exposes the settings rows found by id. The screen
 * sets its click listeners on these rows and writes the cache size itself. setVersion stores the
 * value, sets bit 0x1 and asks for a rebind. executeBindings takes and clears the flags under the
 * lock, and writes the version text when either bit is set. The static inflate and bind methods
 * all end in the constructor, after bind checks the root view's layout tag.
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
import edu.ralriria.android.user.R;

/**
 * Binding for the settings screen: the installed version next to the update check, the cache size,
 * and the rows the screen sets click listeners on.
 */
public class ActivitySetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 9 are found by id. Slot 0 is the root and slot 1 is the tagged version text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cache_size, 2);
        sViewsWithIds.put(R.id.clear_cache, 3);
        sViewsWithIds.put(R.id.check_version, 4);
        sViewsWithIds.put(R.id.modify_pwd, 5);
        sViewsWithIds.put(R.id.rebind, 6);
        sViewsWithIds.put(R.id.bind, 7);
        sViewsWithIds.put(R.id.about, 8);
        sViewsWithIds.put(R.id.logout, 9);
    }

    @NonNull
    public final View about;
    @NonNull
    public final View bind;
    @NonNull
    public final TextView cacheSize;
    @NonNull
    public final View checkVersion;
    @NonNull
    public final View clearCache;
    @NonNull
    public final View logout;
    @NonNull
    public final View modifyPwd;
    @NonNull
    public final View rebind;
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

    public ActivitySetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 10 covers the root, the version text and the eight views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Only the two tagged views have their binding tag cleared. The views found by id were
        // never tagged.
        this.mboundView1.setTag(null);
        // The cache size is not a bound variable. Only the screen's code sets its text.
        this.cacheSize = (TextView) bindings[2];
        // These seven rows are typed as plain View because the screen only needs them for click
        // handling.
        this.clearCache = (View) bindings[3];
        this.checkVersion = (View) bindings[4];
        this.modifyPwd = (View) bindings[5];
        this.rebind = (View) bindings[6];
        this.bind = (View) bindings[7];
        this.about = (View) bindings[8];
        this.logout = (View) bindings[9];
        setRootTag(root);
        // This schedules the first pass, which writes the version text even when it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags with the full-rebind bit. Any pending version bit is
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so a setVersion arriving during this pass
            // sets a fresh bit and triggers another rebind.
            mDirtyFlags = 0;
        }
        String version = mVersion;
        // Mask 0x3 covers both bits. After the constructor the flags are 0x2, and 0x2 & 0x3 is not
        // 0, so the text is written. A later setVersion sets 0x1 and also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, version);
        }
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySetBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_set, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check below applies.
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_set, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout passes. Any other view, including an untagged
        // one, throws with its tag in the message.
        if (!"layout/activity_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetBinding(bindingComponent, view);
    }
}
