/*
 * Shows one MajorItem in the item_major layout: the item's data.icon goes to a SimpleDraweeView
 * through BindingUtil.loadImage, and data.name goes to a TextView. setItem, or setVariable with
 * BR.item, stores the item, observes it as field slot 0, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later copies and clears the flags, and it pushes values when bit 0x1 or 0x2 is
 * set. A null item or null data gives null for both the image URL and the text.
 */
package edu.ralriria.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.R;
import edu.ralriria.android.home.BR;
import edu.ralriria.android.home.item.MajorItem;

public class ItemMajorBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView2;

  @Nullable
  private MajorItem mItem;

  /**
   * Bit 0x1 tracks the item and bit 0x2 forces a full rebind. The starting value -1 keeps
   * hasPendingBindings true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ItemMajorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The last argument, 1, reserves one observed-field slot; setItem registers the item in it as
    // slot 0.
    super(bindingComponent, root, 1);
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.icon = (SimpleDraweeView) bindings[1];
    this.icon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value 2 is bit 0x2, the full-rebind flag. It still passes the 0x3 mask in
        // executeBindings, so both views are rewritten.
        mDirtyFlags = 2;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.item (6) is accepted. Any other id returns false and leaves the binding unchanged.
    if (BR.item == variableId) {
      // A value that is not a MajorItem throws ClassCastException here.
      setItem((MajorItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable MajorItem Item) {
    // Registering the item as slot 0 routes its change notifications into onFieldChange, and from
    // there into onChangeItem.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners of this binding hear about the BR.item change before the deferred rebind runs.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Nullable
  public MajorItem getItem() {
    return mItem;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((MajorItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(MajorItem Item, int fieldId) {
    // Only a whole-object change (BR._all) marks the item dirty. A notification for a single
    // property returns false and triggers no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then clearing the flags under the lock means a setItem made during binding
      // marks a fresh pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemDataName = null;
    edu.ralriria.android.home.item.MajorItem item = mItem;
    java.lang.String itemDataIcon = null;
    edu.ralriria.android.entity.Major itemData = null;

    // Mask 0x3 covers both the item bit and the full-rebind bit. For example, after invalidateAll
    // the flags are 0x2, and 0x2 & 0x3 = 2, so the values are read.
    if ((dirtyFlags & 0x3L) != 0) {



        // Each read is null-guarded, so a missing item or missing data leaves the name and icon
        // null instead of throwing.
        if (item != null) {
          // read item.data
          itemData = item.data;
        }


        if (itemData != null) {
          // read item.data.name
          itemDataName = itemData.name;
          // read item.data.icon
          itemDataIcon = itemData.icon;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Runs even when the values are null, so both setters receive null rather than being
      // skipped.
      edu.ralriria.android.utils.BindingUtil.loadImage(this.icon, itemDataIcon);
      TextViewBindingAdapter.setText(this.mboundView2, itemDataName);
    }
  }
  @NonNull
  public static ItemMajorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMajorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemMajorBinding>inflate(inflater, R.layout.item_major, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemMajorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMajorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_major, null, false), bindingComponent);
  }
  @NonNull
  public static ItemMajorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemMajorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The view must carry exactly this layout's tag string. Any other tag, including null, throws
    // RuntimeException.
    if (!"layout/item_major_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemMajorBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
