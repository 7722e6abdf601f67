/*
 * Binds the `activity_demo` layout, whose root is a `FrameLayout`, and declares no variables or
 * observed fields. The static `inflate` and `bind` overloads all reach the constructor, either
 * directly or through `DataBindingUtil`; overloads without a component use the default one. The
 * constructor maps the view tree, clears the root's tag and marks everything dirty.
 * `executeBindings` then only clears the dirty flags, because nothing is bound.
 */
package edu.ralriria.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityDemoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Bit mask of pending rebind work, guarded by `synchronized(this)`; it starts as -1 (all bits
   * set) and `invalidateAll` sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public ActivityDemoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {

    super(bindingComponent, root, 0);
    // The 1 is the number of views to map, and `bindings[0]` is the root `FrameLayout`.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.mboundView0 = (android.widget.FrameLayout)bindings[0];
    // This removes the `layout/activity_demo_0` marker that `bind` checked, so the same view
    // cannot pass that check again.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock makes `hasPendingBindings` return false afterwards; the
      // copied flags drive no view updates.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityDemoBinding>inflate(inflater, edu.ralriria.android.R.layout.activity_demo, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityDemoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through `bind`, which checks the layout tag.
    return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_demo, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityDemoBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityDemoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A view inflated from any other layout carries a different tag and fails here with a
    // `RuntimeException`.
    if (!"layout/activity_demo_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityDemoBinding(bindingComponent, view);
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every case returns false and no field change triggers a rebind.
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }



  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing.
    return true;
  }

}
