/*
 * Holds the login screen's views and drives one of them from data: the password eye picture, which
 * follows the pwdMode ObservableBoolean. Both setPwdMode and any later change inside that
 * observable set dirty bit 1, and executeBindings then picks the open or the closed picture. Seven
 * other views are found by id and exposed as fields so the screen can attach its own listeners.
 * Every static inflate and bind method ends in the constructor, which maps nine slots and forces a
 * first bind.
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
import android.widget.TextView;

import edu.ralriria.android.R;

/**
 * Binding for activity_login (LoginActivity): variable pwdMode picks the eye picture.
 * Each eye shows the open picture while its ObservableBoolean is true (text shown) and the closed one otherwise.
 */
public class ActivityLoginBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views found by id only take the slots after the tagged ones.
    sViewsWithIds = new SparseIntArray();
    // Slots 0 and 1 hold the tagged root and passwordEye, so these seven ids fill slots 2 to 8,
    // nine slots in all.
    sViewsWithIds.put(R.id.phone, 2);
    sViewsWithIds.put(R.id.password, 3);
    sViewsWithIds.put(R.id.next, 4);
    sViewsWithIds.put(R.id.register, 5);
    sViewsWithIds.put(R.id.forget_pwd, 6);
    sViewsWithIds.put(R.id.login_wx, 7);
    sViewsWithIds.put(R.id.login_qq, 8);
  }

  @NonNull
  public final TextView forgetPwd;
  @NonNull
  public final Button loginQq;
  @NonNull
  public final Button loginWx;
  @NonNull
  public final Button next;
  @NonNull
  public final EditText password;
  @NonNull
  public final ImageView passwordEye;
  @NonNull
  public final EditText phone;
  @NonNull
  public final TextView register;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  private ObservableBoolean mPwdMode;

  /**
   * bit 1 pwdMode; 2 invalidates all. -1 marks
   * every bit dirty until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observable slot, used by pwdMode in setPwdMode.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.passwordEye = (ImageView) bindings[1];
    this.passwordEye.setTag(null);
    // Only the two tagged views above have their tags cleared; the views found by id keep theirs.
    this.phone = (EditText) bindings[2];
    this.password = (EditText) bindings[3];
    this.next = (Button) bindings[4];
    this.register = (TextView) bindings[5];
    this.forgetPwd = (TextView) bindings[6];
    this.loginWx = (Button) bindings[7];
    this.loginQq = (Button) bindings[8];
    setRootTag(root);
    // pwdMode is still null at this point, so the first pass shows the closed eye.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 2 lies inside mask 3, so a full pass always redraws the eye.
      mDirtyFlags = 2L;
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
    // 13 is the only accepted id, and setPwdMode announces the same id through
    // notifyPropertyChanged.
    if (13 == variableId) {
      setPwdMode((ObservableBoolean) variable);
    } else {
      return false;
    }
    return true;
  }

  public void setPwdMode(@Nullable ObservableBoolean pwdMode) {
    // Slot 0 is the localFieldId that onFieldChange later receives when this observable changes.
    updateRegistration(0, pwdMode);
    this.mPwdMode = pwdMode;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Nullable
  public ObservableBoolean getPwdMode() {
    return mPwdMode;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is variable i; field id 0 means its value changed.
    if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The flags are taken and cleared under one lock, so a toggle during the pass sets a fresh bit
    // instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 3L) != 0) {
      // A null pwdMode reads as false, so the closed picture shows until a true value is set.
      boolean shown = mPwdMode != null && mPwdMode.get();
      this.passwordEye.setImageResource(shown ? R.drawable.app_eye_open : R.drawable.app_eye_close);
    }
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates through DataBindingUtil; attachToRoot decides whether the new view is added to the
    // optional parent.
    return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, then goes through bind so the tag check still applies.
    return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects any view whose root tag is not this layout's marker before the constructor maps
    // slots from it.
    if (!"layout/activity_login_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityLoginBinding(bindingComponent, view);
  }
}
