/*
 * Holds typed references to the views of the fragment_home layout: a title bar, a root
 * ConstraintLayout and a recycler view. The constructor resolves them once from the inflated root
 * through mapBindings, and every static inflate and bind entry point ends in that constructor. The
 * layout declares no bindable variables, so the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears one flag and never writes to a view.
 */
package edu.ralriria.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.home.R;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.CommonTitleBarLayout;

public class FragmentHomeBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that carry an id are listed with their slot in the bindings array. The recycler view
    // gets slot 1 and the title bar slot 2, and the constructor casts them back from those slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.common_title, 2);
  }

  @NonNull
  public final CommonTitleBarLayout commonTitle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CommonRecyclerView recyclerView;

  /**
   * Starts with every bit set, so the binding reports pending work until the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Walks the view tree and fills a 3-slot array. Slot 0 is the container cast below, and slots
    // 1 and 2 come from sViewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.commonTitle = (CommonTitleBarLayout) bindings[2];
    this.container = (ConstraintLayout) bindings[0];
    // Clears the container's tag once mapping is done; this is the same view whose tag bind()
    // checks.
    this.container.setTag(null);
    this.recyclerView = (CommonRecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this layout has; requestRebind then schedules executeBindings.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout has no variables, yet any id is reported as accepted by returning true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no local field id matches; returning false means no rebind is
    // requested.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags under the lock makes hasPendingBindings return false
      // afterwards. No view is written here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, edu.ralriria.android.R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching, then sends the view through bind for the
    // tag check.
    return bind(inflater.inflate(edu.ralriria.android.R.layout.fragment_home, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The view must carry exactly this layout's tag string. Any other tag, including null, throws
    // RuntimeException.
    if (!"layout/fragment_home_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentHomeBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
