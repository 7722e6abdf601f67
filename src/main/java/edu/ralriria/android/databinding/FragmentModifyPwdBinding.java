/*
 * Binds the change-password screen, where three eye icons each follow their own ObservableBoolean.
 * Each setter stores its observable, registers it in local slot 0, 1 or 2, and raises dirty bit 1,
 * 2 or 4. A value change on a registered observable raises the same bit through onFieldChange.
 * executeBindings tests each eye against its own bit combined with the invalidate-all bit 8, so a
 * change to one observable updates only its own icon. The views are mapped once in the
 * constructor, after bind checks the root's tag.
 */
package edu.ralriria.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import edu.ralriria.android.R;

/**
 * Binding for fragment_modify_pwd (PwdModifyFragment): variables pwdModeOld, pwdModeNew and pwdModeAgain
 * pick the eye pictures. Each eye shows the open picture while its ObservableBoolean is true (text shown) and the closed one otherwise.
 */
public class FragmentModifyPwdBinding extends ViewDataBinding {
  /**
   * No included layouts are mapped.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views found by id only take the slots after the tagged ones.
    sViewsWithIds = new SparseIntArray();
    // The three tagged eyes take slots 1 to 3, so the id-only views start at slot 4; these numbers
    // must match the casts in the constructor.
    sViewsWithIds.put(R.id.password_old, 4);
    sViewsWithIds.put(R.id.password_new, 5);
    sViewsWithIds.put(R.id.password_again, 6);
    sViewsWithIds.put(R.id.next, 7);
  }

  @NonNull
  public final Button next;
  @NonNull
  public final EditText passwordAgain;
  @NonNull
  public final ImageView passwordEyeAgain;
  @NonNull
  public final ImageView passwordEyeNew;
  @NonNull
  public final ImageView passwordEyeOld;
  @NonNull
  public final EditText passwordNew;
  @NonNull
  public final EditText passwordOld;
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Each observable is read only during executeBindings, and a null one shows the closed eye.
   */
  @Nullable
  private ObservableBoolean mPwdModeOld;
  @Nullable
  private ObservableBoolean mPwdModeNew;
  @Nullable
  private ObservableBoolean mPwdModeAgain;

  /**
   * bit 1 pwdModeOld, bit 2 pwdModeNew, bit 4 pwdModeAgain; 8 invalidates all. -1 marks
   * every bit dirty until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentModifyPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 reserves observable slots 0, 1 and 2, which belong to old, new and again in that
    // order.
    super(bindingComponent, root, 3);
    // Fills an array of 8 views: the root at 0, the eyes at 1 to 3, and the id-only views at 4 to
    // 7.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.passwordEyeOld = (ImageView) bindings[1];
    // Each eye was found by its binding tag, so that tag is cleared once it is mapped.
    this.passwordEyeOld.setTag(null);
    this.passwordEyeNew = (ImageView) bindings[2];
    this.passwordEyeNew.setTag(null);
    this.passwordEyeAgain = (ImageView) bindings[3];
    this.passwordEyeAgain.setTag(null);
    this.passwordOld = (EditText) bindings[4];
    this.passwordNew = (EditText) bindings[5];
    this.passwordAgain = (EditText) bindings[6];
    this.next = (Button) bindings[7];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 8 lies inside all three masks in executeBindings (9, 10 and 12), so the first pass
      // gives every eye a picture.
      mDirtyFlags = 8L;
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
    // Ids 16, 15 and 14 map to old, new and again. Any other id returns false, and a value with
    // one of these ids that is not an ObservableBoolean throws ClassCastException.
    if (16 == variableId) {
      setPwdModeOld((ObservableBoolean) variable);
    } else if (15 == variableId) {
      setPwdModeNew((ObservableBoolean) variable);
    } else if (14 == variableId) {
      setPwdModeAgain((ObservableBoolean) variable);
    } else {
      return false;
    }
    return true;
  }

  public void setPwdModeOld(@Nullable ObservableBoolean pwdModeOld) {
    // Slot 0 pairs with bit 1. Replacing the observable drops the listener on the previous one,
    // and null removes it entirely.
    updateRegistration(0, pwdModeOld);
    this.mPwdModeOld = pwdModeOld;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    // Tells listeners on this binding that property 16 changed.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Nullable
  public ObservableBoolean getPwdModeOld() {
    return mPwdModeOld;
  }

  public void setPwdModeNew(@Nullable ObservableBoolean pwdModeNew) {
    // Slot 1 pairs with bit 2; onFieldChange derives that bit as 1L << 1.
    updateRegistration(1, pwdModeNew);
    this.mPwdModeNew = pwdModeNew;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Nullable
  public ObservableBoolean getPwdModeNew() {
    return mPwdModeNew;
  }

  public void setPwdModeAgain(@Nullable ObservableBoolean pwdModeAgain) {
    // Slot 2 pairs with bit 4; onFieldChange derives that bit as 1L << 2.
    updateRegistration(2, pwdModeAgain);
    this.mPwdModeAgain = pwdModeAgain;
    synchronized(this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Nullable
  public ObservableBoolean getPwdModeAgain() {
    return mPwdModeAgain;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is variable i; field id 0 means its value changed.
    if (localFieldId >= 0 && localFieldId < 3 && fieldId == 0) {
      synchronized(this) {
        // For example, a value change on pwdModeNew arrives as localFieldId 1, and 1L << 1 = 2
        // raises only the new-password bit.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The mask 9 is bit 1 plus bit 8. In the example above, the flags are 2, so 2 & 9 = 0 and this
    // eye is skipped, while 2 & 10 = 2 updates the new-password eye.
    if ((dirtyFlags & 9L) != 0) {
      // A null observable counts as hidden, so the closed picture is used.
      boolean shown = mPwdModeOld != null && mPwdModeOld.get();
      this.passwordEyeOld.setImageResource(shown ? R.drawable.app_eye_open : R.drawable.app_eye_close);
    }
    if ((dirtyFlags & 10L) != 0) {
      boolean shown = mPwdModeNew != null && mPwdModeNew.get();
      this.passwordEyeNew.setImageResource(shown ? R.drawable.app_eye_open : R.drawable.app_eye_close);
    }
    // The mask 12 is the again bit 4 plus the invalidate-all bit 8.
    if ((dirtyFlags & 12L) != 0) {
      boolean shown = mPwdModeAgain != null && mPwdModeAgain.get();
      this.passwordEyeAgain.setImageResource(shown ? R.drawable.app_eye_open : R.drawable.app_eye_close);
    }
  }

  @NonNull
  public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates fragment_modify_pwd and attaches it to root only when attachToRoot
    // is true.
    return DataBindingUtil.<FragmentModifyPwdBinding>inflate(inflater, R.layout.fragment_modify_pwd, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, then runs the tag check in bind.
    return bind(inflater.inflate(R.layout.fragment_modify_pwd, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentModifyPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentModifyPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only the root of fragment_modify_pwd carries this tag, so any other view is rejected.
    if (!"layout/fragment_modify_pwd_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentModifyPwdBinding(bindingComponent, view);
  }
}
