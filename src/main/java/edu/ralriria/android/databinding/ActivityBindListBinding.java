/*
 * Drives a screen with two account rows, one for wx and one for qq, from four observable
 * variables: a state int and a nickname for each row. Each setter registers a listener on its
 * observable, sets a dirty bit and schedules a rebind. A later change inside one of those
 * observables reaches onFieldChange, which sets the same bit. executeBindings then takes and
 * clears the bits and redraws only the rows whose bits, or the invalidate-all bit, are set. Every
 * static inflate and bind method ends in the constructor, which maps the five tagged views and
 * forces a first full bind.
 */
package edu.ralriria.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.ralriria.android.R;

/**
 * Binding for activity_bind_list (BindListActivity). Each row shows the nickname while bound, else the state
 * (0 loading, 1 bound, 2 unbound, 3 failed), and its button the action that state offers: unbind, bind or retry.
 */
public class ActivityBindListBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because every view this binding touches carries a binding tag, so none has to be looked
    // up by id.
    sViewsWithIds = null;
  }

  @NonNull
  public final Button qqAction;
  @NonNull
  public final Button wxAction;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private ObservableInt mWxState;
  @Nullable
  private ObservableInt mQqState;
  @Nullable
  private ObservableString mWxNick;
  @Nullable
  private ObservableString mQqNick;

  /**
   * bit 1 wxState, bit 2 qqState, bit 4 wxNick, bit 8 qqNick; 16 invalidates all. -1 marks
   * every bit dirty until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityBindListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the number of observable slots, 0 to 3, that the setters pass to
    // updateRegistration.
    super(bindingComponent, root, 4);
    // Fills slots 0 to 4 from the views' binding tags; each tag is cleared once its view is
    // captured.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.wxAction = (Button) bindings[2];
    this.wxAction.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.qqAction = (Button) bindings[4];
    this.qqAction.setTag(null);
    setRootTag(root);
    // Sets bit 16 so the first pass fills both rows even if no variable is ever set: with null
    // observables, both rows show the loading text with a disabled button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than ORing into them, because bit 16 lies in both masks, 21 and
      // 26, and alone redraws both rows.
      mDirtyFlags = 16L;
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
    // Ids 28, 18, 27 and 17 select wxState, qqState, wxNick and qqNick. Any other id returns
    // false, and a value of the wrong type fails the cast with ClassCastException.
    if (28 == variableId) {
      setWxState((ObservableInt) variable);
    } else if (18 == variableId) {
      setQqState((ObservableInt) variable);
    } else if (27 == variableId) {
      setWxNick((ObservableString) variable);
    } else if (17 == variableId) {
      setQqNick((ObservableString) variable);
    } else {
      return false;
    }
    return true;
  }

  public void setWxState(@Nullable ObservableInt wxState) {
    // Moves the value listener in slot 0 from the old observable to the new one before the field
    // is replaced, so later changes to the old object no longer mark this binding dirty.
    updateRegistration(0, wxState);
    this.mWxState = wxState;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    // Tells this binding's own property listeners that wxState was replaced; the redraw itself is
    // scheduled by requestRebind.
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Nullable
  public ObservableInt getWxState() {
    return mWxState;
  }

  public void setQqState(@Nullable ObservableInt qqState) {
    updateRegistration(1, qqState);
    this.mQqState = qqState;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Nullable
  public ObservableInt getQqState() {
    return mQqState;
  }

  public void setWxNick(@Nullable ObservableString wxNick) {
    updateRegistration(2, wxNick);
    this.mWxNick = wxNick;
    synchronized(this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Nullable
  public ObservableString getWxNick() {
    return mWxNick;
  }

  public void setQqNick(@Nullable ObservableString qqNick) {
    // Slot 3 pairs with dirty bit 8, since onFieldChange turns local field 3 into 1 << 3.
    updateRegistration(3, qqNick);
    this.mQqNick = qqNick;
    synchronized(this) {
      mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Nullable
  public ObservableString getQqNick() {
    return mQqNick;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is variable i; field id 0 means its value changed.
    if (localFieldId >= 0 && localFieldId < 4 && fieldId == 0) {
      synchronized(this) {
        // Example: a change to the qq nickname observable arrives with localFieldId 3, giving bit
        // 8. Only mask 26 contains that bit, so only the qq row is redrawn.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reading and clearing under one lock means a change that lands mid-pass sets fresh bits and
    // schedules another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 21 is 1 + 4 + 16, so the bit for wxState, wxNick or invalidate-all is enough.
    if ((dirtyFlags & 21L) != 0) {
      // A null observable counts as state 0, the loading case.
      int state = mWxState != null ? mWxState.get() : 0;
      String nick = mWxNick != null ? mWxNick.get() : null;
      // The nickname shows only in state 1. Any value other than 1, 2 or 3 falls through to the
      // loading text.
      this.mboundView1.setText(state == 1 ? nick : state == 2 ? "未绑定" : state == 3 ? "加载失败" : "加载中…");
      this.wxAction.setText(state == 1 ? "解绑" : state == 2 ? "绑定" : state == 3 ? "重试" : "");
      // Only state 0 disables the button, so it cannot be tapped while the row is still loading.
      this.wxAction.setEnabled(state != 0);
    }
    // 26 is 2 + 8 + 16, so the bit for qqState, qqNick or invalidate-all is enough.
    if ((dirtyFlags & 26L) != 0) {
      int state = mQqState != null ? mQqState.get() : 0;
      String nick = mQqNick != null ? mQqNick.get() : null;
      this.mboundView3.setText(state == 1 ? nick : state == 2 ? "未绑定" : state == 3 ? "加载失败" : "加载中…");
      this.qqAction.setText(state == 1 ? "解绑" : state == 2 ? "绑定" : state == 3 ? "重试" : "");
      this.qqAction.setEnabled(state != 0);
    }
  }

  @NonNull
  public static ActivityBindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil; root is an optional parent, and attachToRoot decides
    // whether the new view is added to it.
    return DataBindingUtil.<ActivityBindListBinding>inflate(inflater, R.layout.activity_bind_list, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityBindListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and passes the view to bind, which checks its tag before building
    // the binding.
    return bind(inflater.inflate(R.layout.activity_bind_list, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityBindListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBindListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects a view whose tag is not this layout's marker, so a view from another layout fails
    // here with a clear message.
    if (!"layout/activity_bind_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityBindListBinding(bindingComponent, view);
  }
}
