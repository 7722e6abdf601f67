/*
 * Shows a release's name and description on the update screen and sets the visibility of the
 * cancel button and the don't-remind box from the version's required flag and the remind mode.
 * Each setter stores its value, ORs its dirty bit under the lock and requests a rebind.
 * executeBindings then takes and clears the flags and reapplies only the views whose inputs
 * changed. The overloads fill in the default component when none is given, and bind(View,
 * DataBindingComponent) checks the root's layout tag before it builds the binding.
 */
package edu.ralriria.android.launch.databinding;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import edu.ralriria.android.R;
import edu.ralriria.android.entity.table.ReleaseVersion;

/**
 * Binding for the update screen: the new version's name and description. A required version hides
 * the cancel button and the "don't remind" box; the box shows only in remind mode (an automatic
 * check, not one the user asked for).
 */
public class ActivityUpdateBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have ids but no expressions: progress in slot 5 and update in slot 6. Slots
     * 0 to 4 are the views whose tags the constructor resets.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.update, 6);
    }

    @NonNull
    public final Button cancel;
    @NonNull
    public final CheckBox notRemind;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Button update;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private ReleaseVersion mVersion;
    /**
     * Defaults to false until setRemindMode is called, so the box stays hidden after the first
     * pass.
     */
    private boolean mRemindMode;
    /**
     * 0x1 version, 0x2 remindMode, 0x4 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityUpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root, two text views, checkbox and cancel button at 0 to 4, followed by
        // progress and update from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.notRemind = (CheckBox) bindings[3];
        this.notRemind.setTag(null);
        this.cancel = (Button) bindings[4];
        this.cancel.setTag(null);
        // Unlike slots 0 to 4, progress and update get no setTag(null) call, and executeBindings
        // never touches them.
        this.progress = (ProgressBar) bindings[5];
        this.update = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks in executeBindings (0x5 and 0x7), so a full invalidation
            // redoes every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is "version" and 19 is "remindMode".
        if (25 == variableId) {
            setVersion((ReleaseVersion) variable);
        } else if (19 == variableId) {
            setRemindMode((Boolean) variable);
        } else {
            // Any other id returns false, which tells the caller that this binding has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Writes the field, then sets bit 0x1 under the lock. notifyPropertyChanged(25) informs
     * property listeners, and requestRebind schedules executeBindings. A null version is accepted,
     * and the next pass then clears both texts.
     */
    public void setVersion(@Nullable ReleaseVersion Version) {
        this.mVersion = Version;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Nullable
    public ReleaseVersion getVersion() {
        return mVersion;
    }

    /**
     * Sets bit 0x2, which only the 0x7 mask covers, so a remind-mode change reapplies the box but
     * not the texts or the cancel button.
     */
    public void setRemindMode(boolean RemindMode) {
        this.mRemindMode = RemindMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public boolean getRemindMode() {
        return mRemindMode;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReleaseVersion version = mVersion;
        boolean remindMode = mRemindMode;
        String versionName = null;
        String description = null;
        boolean required = false;
        // With a null version the defaults stay: null texts and required false. Example: setting a
        // version with required true gives dirty 0x1, so the texts are set, cancel becomes GONE,
        // and the box below is GONE whatever the remind mode is.
        if ((dirtyFlags & 0x7L) != 0 && version != null) {
            versionName = version.versionName;
            description = version.description;
            required = version.required;
        }
        // Mask 0x5 means a version change or a full rebind; a remind-mode change alone (0x2) skips
        // this block.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, versionName);
            TextViewBindingAdapter.setText(this.mboundView2, description);
            this.cancel.setVisibility(required ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: remind mode true with required false shows the box. After
            // setRemindMode(false), dirty 0x2 passes the 0x7 mask and the box becomes GONE.
            this.notRemind.setVisibility(remindMode && !required ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityUpdateBinding>inflate(inflater, R.layout.activity_update, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then sends the new root through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.activity_update, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with a null tag,
        // throws instead of being mapped.
        if (!"layout/activity_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdateBinding(bindingComponent, view);
    }
}
