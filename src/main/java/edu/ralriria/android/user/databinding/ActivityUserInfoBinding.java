/*
 * Binds the views of the user-info layout to a UserViewModel and a nullable isToCompleteProfile
 * flag, and keeps them in step as the model's observable fields change. Each observed source owns
 * one bit in mDirtyFlags: grade 1, id 2, real name 4, birthday 8, nick 16, school 32, avatar 64,
 * gender 128, the view model itself 256, edit mode 512, isToCompleteProfile 1024, and 2048 for a
 * full refresh. Setters and change callbacks only OR their bit in and ask for a rebind.
 * executeBindings later takes the accumulated bits, reads just the values whose bits are set, and
 * pushes them into the matching views. The static inflate and bind methods build an instance, and
 * bind first checks the root view's layout tag.
 */
package edu.ralriria.android.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.databinding.ObservableString;
import edu.ralriria.android.user.BR;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.viewmodel.UserViewModel;
import edu.ralriria.android.utils.BindingUtil;

import tech.ralvevan.android.drawable.Drawables;

/**
 * Ten observable slots (0 to 9) are registered with the base class, and onFieldChange maps each
 * slot index back to its dirty bit.
 */
public class ActivityUserInfoBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the mapBindings array, for views that are found by id rather than
     * by binding tag; slots 18 to 22 hold only such views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 18);
        sViewsWithIds.put(R.id.guide_line, 19);
        sViewsWithIds.put(R.id.content_bg, 20);
        sViewsWithIds.put(R.id.title_name, 21);
        sViewsWithIds.put(R.id.title_id, 22);
    }

    /**
     * Public views that callers can reach directly; several of them are written by
     * executeBindings, so values set on them by hand can be overwritten on the next rebind.
     */
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View contentBg;
    @NonNull
    public final EditText contentId;
    @NonNull
    public final EditText contentName;
    @NonNull
    public final EditText contentNick;
    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final TextView hint;
    @NonNull
    public final Button sure;
    @NonNull
    public final TextView titleBirth;
    @NonNull
    public final TextView titleGrade;
    @NonNull
    public final TextView titleId;
    @NonNull
    public final TextView titleName;
    @NonNull
    public final TextView titleNick;
    @NonNull
    public final TextView titleSchool;
    @NonNull
    public final TextView titleSex;
    /**
     * Bound views with no id are held privately under their slot index, such as mboundView11 for
     * slot 11.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final View mboundView4;
    /**
     * Kept as a boxed Boolean so null is possible; executeBindings treats null the same as false.
     */
    @Nullable
    private Boolean mIsToCompleteProfile;
    @Nullable
    private UserViewModel mViewModel;
    /**
     * Starts with every bit set, so nothing counts as clean before the first binding pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 10 passed to super is the number of local observable slots and must match the highest
     * index given to updateRegistration plus one.
     */
    public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 10);
        // 23 is the size of the view array, slots 0 to 22; every index cast below has to agree
        // with the layout's slot numbering, or the casts fail with ClassCastException.
        Object[] objects = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        avatar = (SimpleDraweeView) objects[1];
        // Views found by binding tag get their tag cleared here, while the id-only views (slots 18
        // to 22) keep theirs.
        avatar.setTag(null);
        container = (ConstraintLayout) objects[18];
        contentBg = (View) objects[20];
        contentId = (EditText) objects[15];
        contentId.setTag(null);
        contentName = (EditText) objects[10];
        contentName.setTag(null);
        contentNick = (EditText) objects[9];
        contentNick.setTag(null);
        guideLine = (Guideline) objects[19];
        hint = (TextView) objects[16];
        hint.setTag(null);
        mboundView0 = (ScrollView) objects[0];
        mboundView0.setTag(null);
        mboundView11 = (TextView) objects[11];
        mboundView11.setTag(null);
        mboundView12 = (TextView) objects[12];
        mboundView12.setTag(null);
        mboundView13 = (TextView) objects[13];
        mboundView13.setTag(null);
        mboundView14 = (TextView) objects[14];
        mboundView14.setTag(null);
        mboundView2 = (ImageView) objects[2];
        mboundView2.setTag(null);
        mboundView4 = (View) objects[4];
        mboundView4.setTag(null);
        sure = (Button) objects[17];
        sure.setTag(null);
        titleBirth = (TextView) objects[6];
        titleBirth.setTag(null);
        titleGrade = (TextView) objects[8];
        titleGrade.setTag(null);
        titleId = (TextView) objects[22];
        titleName = (TextView) objects[21];
        titleNick = (TextView) objects[3];
        titleNick.setTag(null);
        titleSchool = (TextView) objects[7];
        titleSchool.setTag(null);
        titleSex = (TextView) objects[5];
        titleSex.setTag(null);
        // Marks the root view so that later bind calls on it can find this binding instance.
        setRootTag(root);
        // Asks for the first full pass, which also applies the one-time backgrounds guarded by bit
        // 2048.
        invalidateAll();
    }

    @Nullable
    public Boolean getIsToCompleteProfile() {
        return this.mIsToCompleteProfile;
    }

    /**
     * No listener is registered because a Boolean cannot notify; the views change only when this
     * setter runs again.
     */
    public void setIsToCompleteProfile(@Nullable Boolean isToCompleteProfile) {
        this.mIsToCompleteProfile = isToCompleteProfile;
        // The bit is ORed in under the instance lock, the same lock executeBindings takes to read
        // and clear the flags, so a change that arrives during a pass is kept for the next one.
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.isToCompleteProfile);
        // The rebind is requested, not run here, so several setter calls in a row can be merged
        // into a single executeBindings pass.
        super.requestRebind();
    }

    @Nullable
    public UserViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Registering slot 8 before the field is stored means that later property changes on the model
     * arrive through onFieldChange case 8; passing null removes that listener.
     */
    public void setViewModel(@Nullable UserViewModel viewModel) {
        updateRegistration(8, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 256 is part of every per-field mask (for example 2305 = 2048 + 256 + 1), so a
            // new view model refreshes all fields taken from it.
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the value rather than ORing it, dropping any pending bits; this loses
            // nothing, because every mask tested in executeBindings includes 2048.
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, including one set after the last pass began, means a rebind is
            // still owed.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Sends a variable id to its typed setter; a value of the wrong type fails the cast with
        // ClassCastException instead of being ignored.
        if (BR.isToCompleteProfile == variableId) {
            setIsToCompleteProfile((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((UserViewModel) variable);
        } else {
            // An unknown id is reported as unhandled by returning false, and no state changes.
            return false;
        }
        return true;
    }

    /**
     * Only BR._all (the whole object) counts as a change; any other id is ignored and reported
     * as unhandled.
     */
    private boolean onChangeViewModelGradeObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Works the same way as the grade handler, but marks bit 2 so that only the id text and its
     * registration are refreshed.
     */
    private boolean onChangeViewModelIdObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 4, which refreshes contentName.
     */
    private boolean onChangeViewModelRealNameObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 8, which refreshes the birthday text in mboundView12.
     */
    private boolean onChangeViewModelBirthDayObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 16, which refreshes contentNick.
     */
    private boolean onChangeViewModelNickObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 32, which refreshes the school text in mboundView13.
     */
    private boolean onChangeViewModelSchoolObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 64, which reloads the avatar image.
     */
    private boolean onChangeViewModelAvatarObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 64;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 128, which refreshes the gender text in mboundView11.
     */
    private boolean onChangeViewModelGenderObservable(ObservableString observableString, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * A whole-object change on the view model marks bit 256, the same bit setViewModel uses, so
     * every field and edit-mode branch is read again.
     */
    private boolean onChangeViewModel(UserViewModel userViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 256;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 512, which re-applies the enabled, clickable and visibility states that depend on
     * edit mode.
     */
    private boolean onChangeViewModelEditMode(ObservableBoolean observableBoolean, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 512;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelGradeObservable((ObservableString) object, fieldId);
            case 1:
                return onChangeViewModelIdObservable((ObservableString) object, fieldId);
            case 2:
                return onChangeViewModelRealNameObservable((ObservableString) object, fieldId);
            case 3:
                return onChangeViewModelBirthDayObservable((ObservableString) object, fieldId);
            case 4:
                return onChangeViewModelNickObservable((ObservableString) object, fieldId);
            case 5:
                return onChangeViewModelSchoolObservable((ObservableString) object, fieldId);
            case 6:
                return onChangeViewModelAvatarObservable((ObservableString) object, fieldId);
            case 7:
                return onChangeViewModelGenderObservable((ObservableString) object, fieldId);
            case 8:
                return onChangeViewModel((UserViewModel) object, fieldId);
            case 9:
                return onChangeViewModelEditMode((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step, so a change that lands while views
        // are being updated sets a fresh bit and triggers another pass rather than being wiped
        // out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The variables are read after the snapshot; if a setter runs between the two, the newer
        // value is used now, and its bit also causes a harmless extra pass.
        Boolean isToCompleteProfile = this.mIsToCompleteProfile;
        UserViewModel viewModel = this.mViewModel;
        int contentNickAndroidVisibility;
        int hintAndroidVisibility;
        // 3072 is 1024 + 2048, so this branch runs only when isToCompleteProfile was set or on a
        // full refresh.
        if ((dirtyFlags & 3072) != 0) {
            // Unboxes the flag, with null becoming false.
            boolean isToCompleteProfileAndroidDatabindingViewDataBindingSafeUnboxIsToCompleteProfile = ViewDataBinding.safeUnbox(isToCompleteProfile);
            if ((dirtyFlags & 3072) != 0) {
                if (isToCompleteProfileAndroidDatabindingViewDataBindingSafeUnboxIsToCompleteProfile) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
            // For example, true shows the hint and hides the nick row (contentNick, titleNick and
            // mboundView4), while false or null does the reverse.
            if (isToCompleteProfileAndroidDatabindingViewDataBindingSafeUnboxIsToCompleteProfile) {
                hintAndroidVisibility = View.VISIBLE;
            } else {
                hintAndroidVisibility = View.GONE;
            }
            boolean isNotToCompleteProfile = !isToCompleteProfileAndroidDatabindingViewDataBindingSafeUnboxIsToCompleteProfile;
            if ((dirtyFlags & 3072) != 0) {
                if (isNotToCompleteProfile) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
            if (isNotToCompleteProfile) {
                contentNickAndroidVisibility = View.VISIBLE;
            } else {
                contentNickAndroidVisibility = View.GONE;
            }
        } else {
            // These defaults are never applied, because the setVisibility calls are under the same
            // 3072 check.
            contentNickAndroidVisibility = 0;
            hintAndroidVisibility = 0;
        }
        String viewModelAvatarObservableGet;
        String viewModelGenderObservableGet;
        String viewModelNickObservableGet;
        String viewModelIdObservableGet;
        String viewModelRealNameObservableGet;
        String viewModelBirthDayObservableGet;
        String viewModelSchoolObservableGet;
        String viewModelGradeObservableGet;
        int viewModelEditModeAndroidVisibility;
        boolean viewModelEditModeGet;
        // 3071 is bits 0 to 9 plus 2048: any view-model field, the model itself, or a full
        // refresh. Only a lone isToCompleteProfile change skips this block.
        if ((dirtyFlags & 3071) != 0) {
            // 2305 is 2048 + 256 + 1. A grade-only change (dirty = 1) passes this test, and every
            // other field's mask gives zero, so only the grade text is read again.
            if ((dirtyFlags & 2305) != 0) {
                ObservableString viewModelGradeObservable;
                if (viewModel == null) {
                    viewModelGradeObservable = null;
                } else {
                    viewModelGradeObservable = viewModel.gradeObservable;
                }
                // The listener is registered again on each pass, so after the view model is
                // replaced it follows the new instance's observable; a null model or field clears
                // slot 0, and the text becomes null.
                updateRegistration(0, viewModelGradeObservable);
                if (viewModelGradeObservable != null) {
                    viewModelGradeObservableGet = viewModelGradeObservable.get();
                } else {
                    viewModelGradeObservableGet = null;
                }
            } else {
                viewModelGradeObservableGet = null;
            }
            // 2306 = 2048 + 256 + 2; each field block below follows this pattern with its own bit:
            // 4, 8, 16, 32, 64 and 128.
            if ((dirtyFlags & 2306) != 0) {
                ObservableString viewModelIdObservable;
                if (viewModel == null) {
                    viewModelIdObservable = null;
                } else {
                    viewModelIdObservable = viewModel.idObservable;
                }
                updateRegistration(1, viewModelIdObservable);
                if (viewModelIdObservable != null) {
                    viewModelIdObservableGet = viewModelIdObservable.get();
                } else {
                    viewModelIdObservableGet = null;
                }
            } else {
                viewModelIdObservableGet = null;
            }
            if ((dirtyFlags & 2308) != 0) {
                ObservableString viewModelRealNameObservable;
                if (viewModel == null) {
                    viewModelRealNameObservable = null;
                } else {
                    viewModelRealNameObservable = viewModel.realNameObservable;
                }
                updateRegistration(2, viewModelRealNameObservable);
                if (viewModelRealNameObservable != null) {
                    viewModelRealNameObservableGet = viewModelRealNameObservable.get();
                } else {
                    viewModelRealNameObservableGet = null;
                }
            } else {
                viewModelRealNameObservableGet = null;
            }
            if ((dirtyFlags & 2312) != 0) {
                ObservableString viewModelBirthDayObservable;
                if (viewModel == null) {
                    viewModelBirthDayObservable = null;
                } else {
                    viewModelBirthDayObservable = viewModel.birthDayObservable;
                }
                updateRegistration(3, viewModelBirthDayObservable);
                if (viewModelBirthDayObservable != null) {
                    viewModelBirthDayObservableGet = viewModelBirthDayObservable.get();
                } else {
                    viewModelBirthDayObservableGet = null;
                }
            } else {
                viewModelBirthDayObservableGet = null;
            }
            if ((dirtyFlags & 2320) != 0) {
                ObservableString viewModelNickObservable;
                if (viewModel == null) {
                    viewModelNickObservable = null;
                } else {
                    viewModelNickObservable = viewModel.nickObservable;
                }
                updateRegistration(4, viewModelNickObservable);
                if (viewModelNickObservable != null) {
                    viewModelNickObservableGet = viewModelNickObservable.get();
                } else {
                    viewModelNickObservableGet = null;
                }
            } else {
                viewModelNickObservableGet = null;
            }
            if ((dirtyFlags & 2336) != 0) {
                ObservableString viewModelSchoolObservable;
                if (viewModel == null) {
                    viewModelSchoolObservable = null;
                } else {
                    viewModelSchoolObservable = viewModel.schoolObservable;
                }
                updateRegistration(5, viewModelSchoolObservable);
                if (viewModelSchoolObservable != null) {
                    viewModelSchoolObservableGet = viewModelSchoolObservable.get();
                } else {
                    viewModelSchoolObservableGet = null;
                }
            } else {
                viewModelSchoolObservableGet = null;
            }
            // 2368 = 2048 + 256 + 64 guards the avatar URL, which is handed to
            // BindingUtil.loadAvatar and not to a text view.
            if ((dirtyFlags & 2368) != 0) {
                ObservableString viewModelAvatarObservable;
                if (viewModel == null) {
                    viewModelAvatarObservable = null;
                } else {
                    viewModelAvatarObservable = viewModel.avatarObservable;
                }
                updateRegistration(6, viewModelAvatarObservable);
                if (viewModelAvatarObservable != null) {
                    viewModelAvatarObservableGet = viewModelAvatarObservable.get();
                } else {
                    viewModelAvatarObservableGet = null;
                }
            } else {
                viewModelAvatarObservableGet = null;
            }
            if ((dirtyFlags & 2432) != 0) {
                ObservableString viewModelGenderObservable;
                if (viewModel == null) {
                    viewModelGenderObservable = null;
                } else {
                    viewModelGenderObservable = viewModel.genderObservable;
                }
                updateRegistration(7, viewModelGenderObservable);
                if (viewModelGenderObservable != null) {
                    viewModelGenderObservableGet = viewModelGenderObservable.get();
                } else {
                    viewModelGenderObservableGet = null;
                }
            } else {
                viewModelGenderObservableGet = null;
            }
            // 2816 = 2048 + 512 + 256 covers edit mode, registered in slot 9 as an
            // ObservableBoolean.
            if ((dirtyFlags & 2816) != 0) {
                ObservableBoolean viewModelEditMode;
                if (viewModel == null) {
                    viewModelEditMode = null;
                } else {
                    viewModelEditMode = viewModel.editMode;
                }
                updateRegistration(9, viewModelEditMode);
                // A missing model or editMode counts as not editing, so the inputs end up disabled
                // and the edit-only views hidden.
                if (viewModelEditMode != null) {
                    viewModelEditModeGet = viewModelEditMode.get();
                } else {
                    viewModelEditModeGet = false;
                }
                if ((dirtyFlags & 2816) != 0) {
                    if (viewModelEditModeGet) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                // Edit mode controls the visibility of mboundView2 and the sure button along with
                // the enabled and clickable states, so these parts appear and disable together.
                if (viewModelEditModeGet) {
                    viewModelEditModeAndroidVisibility = View.VISIBLE;
                } else {
                    viewModelEditModeAndroidVisibility = View.GONE;
                }
            } else {
                viewModelEditModeGet = false;
                viewModelEditModeAndroidVisibility = 0;
            }
        } else {
            // Reached only when isToCompleteProfile alone changed; the placeholder values are not
            // applied, because every setter below is under a mask that this case fails.
            viewModelAvatarObservableGet = null;
            viewModelGenderObservableGet = null;
            viewModelNickObservableGet = null;
            viewModelIdObservableGet = null;
            viewModelRealNameObservableGet = null;
            viewModelBirthDayObservableGet = null;
            viewModelSchoolObservableGet = null;
            viewModelGradeObservableGet = null;
            viewModelEditModeAndroidVisibility = 0;
            viewModelEditModeGet = false;
        }
        // Each write below repeats its block's mask, so a view is touched only when its own
        // source, the model or a full refresh is dirty.
        if ((dirtyFlags & 2368) != 0) {
            BindingUtil.loadAvatar(this.avatar, viewModelAvatarObservableGet);
        }
        // When editing ends, the avatar and the birth, grade, school and sex titles stop being
        // clickable, and the three EditTexts are disabled.
        if ((dirtyFlags & 2816) != 0) {
            this.avatar.setClickable(viewModelEditModeGet);
            this.contentId.setEnabled(viewModelEditModeGet);
            this.contentName.setEnabled(viewModelEditModeGet);
            this.contentNick.setEnabled(viewModelEditModeGet);
            this.mboundView2.setVisibility(viewModelEditModeAndroidVisibility);
            this.sure.setVisibility(viewModelEditModeAndroidVisibility);
            this.titleBirth.setClickable(viewModelEditModeGet);
            this.titleGrade.setClickable(viewModelEditModeGet);
            this.titleSchool.setClickable(viewModelEditModeGet);
            this.titleSex.setClickable(viewModelEditModeGet);
        }
        // contentId, contentName and contentNick are two-way in appearance only: edits typed into
        // them are not written back to the observables here.
        if ((dirtyFlags & 2306) != 0) {
            TextViewBindingAdapter.setText(this.contentId, viewModelIdObservableGet);
        }
        if ((dirtyFlags & 2308) != 0) {
            TextViewBindingAdapter.setText(this.contentName, viewModelRealNameObservableGet);
        }
        if ((dirtyFlags & 2320) != 0) {
            TextViewBindingAdapter.setText(this.contentNick, viewModelNickObservableGet);
        }
        // contentNick, mboundView4 and titleNick share one visibility value, while the hint always
        // gets the opposite.
        if ((dirtyFlags & 3072) != 0) {
            this.contentNick.setVisibility(contentNickAndroidVisibility);
            this.hint.setVisibility(hintAndroidVisibility);
            this.mboundView4.setVisibility(contentNickAndroidVisibility);
            this.titleNick.setVisibility(contentNickAndroidVisibility);
        }
        // Gender, birthday, school and grade appear in plain TextViews (slots 11 to 14), which
        // change only through the view model.
        if ((dirtyFlags & 2432) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, viewModelGenderObservableGet);
        }
        if ((dirtyFlags & 2312) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, viewModelBirthDayObservableGet);
        }
        if ((dirtyFlags & 2336) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, viewModelSchoolObservableGet);
        }
        if ((dirtyFlags & 2305) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, viewModelGradeObservableGet);
        }
        // Bit 2048 is set only by invalidateAll, or by the initial all-ones flags, so these
        // backgrounds are built once per full refresh and not on each variable change.
        if ((dirtyFlags & 2048) != 0) {
            // Sets mboundView2's background through Drawables.setViewBackground with literal
            // arguments; the values passed do not depend on the view model.
            Drawables.setViewBackground(this.mboundView2, 0, -1, 0, 0.0f, 0.0f, 0.0f, 9.5f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null,
                    (Drawable) null, (Drawable) null);
            // Sets the sure button's background the same way, taking one argument from the
            // orientation_left_right integer resource at bind time.
            Drawables.setViewBackground(this.sure, 0, -4210753, 0, 0.0f, 0.0f, 0.0f, 21.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, -10893096, 0, 0.0f, 0.0f, 0.0f, 21.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    Integer.valueOf(-11620641), (Integer) null, Integer.valueOf(-10635022),
                    this.sure.getResources().getInteger(R.integer.orientation_left_right), 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0, (Integer) null, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Integer) null, (Integer) null, (Integer) null, 0, 0, (Float) null, (Float) null,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    (Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null,
                    (Drawable) null, (Drawable) null);
        }
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, DataBindingUtil does the inflating, so attachToParent is respected and the
     * binding is created from the tagged root.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, edu.ralriria.android.R.layout.activity_user_info, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates with no parent, so layout params from the root element are not resolved against any
     * container.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates unattached, then goes through bind so that the root tag is checked.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(edu.ralriria.android.R.layout.activity_user_info, null, false), bindingComponent);
    }

    /**
     * Binds a view that was inflated elsewhere, using the default component.
     */
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view has to be the root of this exact layout; a tag from any other layout, or a missing
     * tag, is rejected.
     */
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_user_info_0".equals(view.getTag())) {
            return new ActivityUserInfoBinding(bindingComponent, view);
        }
        // The message includes the tag that was found, which can be null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
