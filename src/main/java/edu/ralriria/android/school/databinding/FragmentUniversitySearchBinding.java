/*
 * Resolves the search page's views once: the root linear layout at slot 0, then back, input, clear
 * and the list placed by id into slots 1 to 4. With no variables or observed fields, the dirty
 * flag only marks the first pass, which executeBindings clears without touching any view.
 * Instances come from inflate, or from bind after its root-tag check.
 */
package edu.ralriria.android.school.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.school.R;

/**
 * Binding for the fragment_university_search layout, shared by the university and the agency
 * search pages; it has no variables and only exposes the search bar and the list.
 */
public class FragmentUniversitySearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 4; each must match its cast in the constructor and stay below the slot
     * count 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView back;
    @NonNull
    public final TextView clear;
    @NonNull
    public final EditText input;
    /**
     * Root view, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * All bits set until invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.clear, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public FragmentUniversitySearchBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed-field slots.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, FragmentUniversitySearchBinding.sIncludes, FragmentUniversitySearchBinding.sViewsWithIds);
        this.back = (TextView) bindings[1];
        this.clear = (TextView) bindings[3];
        this.input = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any state with the single pending bit; the next line schedules a pass.
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the lock that guards every flag access, so hasPendingBindings
        // turns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentUniversitySearchBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // The default component reaches the constructor through DataBindingUtil.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_university_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUniversitySearchBinding bind(@NonNull final View view) {
        // Untagged or differently tagged views throw, reporting the tag found.
        if (!"layout/fragment_university_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUniversitySearchBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
