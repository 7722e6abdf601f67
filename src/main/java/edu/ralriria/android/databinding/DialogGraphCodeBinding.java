/*
 * Holds the graph-code dialog's views so the dialog can wire them up itself: a Fresco
 * SimpleDraweeView for the picture, a text input and a confirm button. No data drives any view, so
 * the dirty flag only marks a pending pass, and executeBindings clears it without drawing. Every
 * static inflate and bind method ends in the constructor, which maps four slots and runs one empty
 * bind.
 */
package edu.ralriria.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.R;

/**
 * Binding for dialog_graph_code (GraphCodeDialog): no variables, views by id only.
 */
public class DialogGraphCodeBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views found by id only take the slots after the tagged ones.
    sViewsWithIds = new SparseIntArray();
    // The tagged root takes slot 0, so these three ids take slots 1 to 3, four slots in all.
    sViewsWithIds.put(R.id.picture, 1);
    sViewsWithIds.put(R.id.edit, 2);
    sViewsWithIds.put(R.id.btn_sure, 3);
  }

  @NonNull
  public final Button btnSure;
  @NonNull
  public final EditText edit;
  @NonNull
  public final SimpleDraweeView picture;
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Nonzero means a pass is pending; the only bit ever set is 1, from invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public DialogGraphCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, because nothing is passed to updateRegistration.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.picture = (SimpleDraweeView) bindings[1];
    this.edit = (EditText) bindings[2];
    this.btnSure = (Button) bindings[3];
    setRootTag(root);
    // Sets the flag to 1, so hasPendingBindings returns true until the first pass clears it.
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables: every id is reported as accepted, as the generated bindings do.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered, so no observable change can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The copied flags go unused; clearing the field is the pass's only effect.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DialogGraphCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogGraphCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil; attachToRoot decides whether the new view is added to the
    // optional parent.
    return DataBindingUtil.<DialogGraphCodeBinding>inflate(inflater, R.layout.dialog_graph_code, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogGraphCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogGraphCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and goes through bind, so the tag check still applies.
    return bind(inflater.inflate(R.layout.dialog_graph_code, null, false), bindingComponent);
  }
  @NonNull
  public static DialogGraphCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogGraphCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws when the view's root tag is not this layout's marker, before any slot is cast.
    if (!"layout/dialog_graph_code_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogGraphCodeBinding(bindingComponent, view);
  }
}
