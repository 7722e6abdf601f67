/*
 * Exposes the search layout's views as public fields: ten TextViews, one EditText and one
 * RecyclerView, under a private root LinearLayout. No variables or observed fields are bound, and
 * executeBindings only clears the dirty flag, so every display change happens in the code that
 * holds these fields. The id table sets each view's slot in the bindings array, the overloads
 * supply the default component when none is given, and bind(View, DataBindingComponent) checks the
 * layout tag.
 */
package edu.ralriria.android.manage.databinding;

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

import edu.ralriria.android.manage.R;

/**
 * Binding for fragment_check_search: no variables, only the views the search page looks up.
 */
public class FragmentCheckSearchBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView agency;
    @NonNull
    public final TextView clazz;
    @NonNull
    public final TextView countAdvance;
    @NonNull
    public final TextView countFull;
    @NonNull
    public final TextView countRefund;
    @NonNull
    public final TextView grade;
    @NonNull
    public final RecyclerView listLayout;
    @NonNull
    public final TextView location;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText name;
    @NonNull
    public final TextView ok;
    @NonNull
    public final TextView reset;
    @NonNull
    public final TextView type;
    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll sets it to 0x1; the
     * first pass then sets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Twelve ids map to slots 1 to 12; slot 0 remains the root. A new view with an id needs a
        // new slot here and a larger count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.location, 1);
        sViewsWithIds.put(R.id.agency, 2);
        sViewsWithIds.put(R.id.grade, 3);
        sViewsWithIds.put(R.id.clazz, 4);
        sViewsWithIds.put(R.id.type, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.reset, 7);
        sViewsWithIds.put(R.id.ok, 8);
        sViewsWithIds.put(R.id.count_full, 9);
        sViewsWithIds.put(R.id.count_advance, 10);
        sViewsWithIds.put(R.id.count_refund, 11);
        sViewsWithIds.put(R.id.list_layout, 12);
    }

    public FragmentCheckSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the root plus the twelve ids. The array is sized by this count, so a slot of 13 or
        // more would not fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is reset; every other view is located through the id table.
        this.mboundView0.setTag(null);
        this.location = (TextView) bindings[1];
        this.agency = (TextView) bindings[2];
        this.grade = (TextView) bindings[3];
        this.clazz = (TextView) bindings[4];
        this.type = (TextView) bindings[5];
        // The only editable view. It is cast to EditText, so the view under the name id must be
        // one or construction fails.
        this.name = (EditText) bindings[6];
        this.reset = (TextView) bindings[7];
        this.ok = (TextView) bindings[8];
        this.countFull = (TextView) bindings[9];
        this.countAdvance = (TextView) bindings[10];
        this.countRefund = (TextView) bindings[11];
        this.listLayout = (RecyclerView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves the dirty flag at 0x1 and schedules a pass, so hasPendingBindings is true
            // until that pass runs.
            mDirtyFlags = 0x1L;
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
        // No variable ids are known, so every call reports that the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, the pass consists of marking the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCheckSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCheckSearchBinding>inflate(inflater, R.layout.fragment_check_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCheckSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then sends the new root through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.fragment_check_search, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCheckSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws rather than
        // being bound.
        if (!"layout/fragment_check_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckSearchBinding(bindingComponent, view);
    }
}
