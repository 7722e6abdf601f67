/*
 * Backs a user-profile screen: the constructor subscribes to the user stream from UserManager, and
 * each emitted user becomes the baseline and is copied into the bindable string fields. Views edit
 * those fields and call the setters for school, grade/class and birthday, and uploadAvatar sends a
 * picked image first so its remote URL can go into the save request. saveUserProfile validates the
 * fields, posts them and then reloads the user, reporting the outcome through saveResultAction
 * while dialogState toggles a progress state around each request. profileHasModified compares the
 * edited fields against the last emitted user.
 */
package edu.ralriria.android.user.viewmodel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import edu.ralriria.android.databinding.ObservableString;
import edu.ralriria.android.entity.table.MidSchool;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.manager.MidSchoolManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.network.helper.AttachUploadHelper;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.user.constant.Gender;
import edu.ralriria.android.utils.MapCreator;
import edu.ralriria.android.utils.TimeConstants;
import edu.ralriria.android.utils.TimeUtils;
import edu.ralriria.android.utils.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import tech.ralvevan.log.android.LogUtil;

@SuppressLint("DefaultLocale")
public class UserViewModel extends AbsViewModel {
    public final ObservableBoolean editMode = new ObservableBoolean();
    /**
     * Set to true when a request is subscribed and to false on its success or error; it uses
     * postValue, so it may be set from a background thread.
     */
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final ActionEvent<Boolean> saveResultAction = new ActionEvent<>();
    /**
     * Last user received from the stream and the baseline for profileHasModified, which needs a
     * user to have been emitted before it is called.
     */
    private User originUser;

    public final ObservableString avatarObservable = new ObservableString();
    public final ObservableString nickObservable = new ObservableString();
    public final ObservableString realNameObservable = new ObservableString();
    public final ObservableString genderObservable = new ObservableString();
    public final ObservableString birthDayObservable = new ObservableString();
    public final ObservableString schoolObservable = new ObservableString();
    public final ObservableString gradeObservable = new ObservableString();
    public final ObservableString idObservable = new ObservableString();

    /**
     * Remote URL from the last successful avatar upload; it is sent as avatar on save only when
     * non-empty, while avatarObservable shows the local file path instead.
     */
    private String uploadAvatar;
    private MidSchool selectedSchool;
    private int[] selectedGradeClazz;


    /**
     * A null school is ignored, so a failed lookup in notifyDataChanged keeps the earlier
     * selection.
     */
    public void setSelectedSchool(MidSchool midSchool) {
        if (midSchool != null) {
            this.selectedSchool = midSchool;
            schoolObservable.set(selectedSchool.name);
        }
    }

    public void setSelectedGradeClazz(final int grade, final int clazz) {
        // Zero in either value counts as unset and leaves the previous selection; for example 2018
        // and 3 store {2018, 3} and show 2018级3班.
        if (grade != 0 && clazz != 0) {
            selectedGradeClazz = new int[]{grade, clazz};
            gradeObservable.set(String.format("%d级%d班", grade, clazz));
        }
    }

    public int[] getGradeClazz() {
        // With nothing selected this returns {0, 0} rather than null.
        return selectedGradeClazz == null ? new int[2] : selectedGradeClazz;
    }

    public long getcurBirth() {
        // An empty birthday falls back to the current time; otherwise the stored text is parsed
        // with the same pattern setSelectedBirth writes.
        return TextUtils.isEmpty(birthDayObservable.get()) ? System.currentTimeMillis()
                : TimeUtils.string2Millis(birthDayObservable.get(), TimeConstants.YYYY_MM_DD);
    }

    public void setSelectedBirth(final long millis) {
        birthDayObservable.set(TimeUtils.date2String(new Date(millis), TimeConstants.YYYY_MM_DD));
    }

    public void uploadAvatar(final String filePath) {
        // Uploads the single file and keeps the URL of the first returned attachment; the dialog
        // is shown on subscribe and hidden on either outcome.
        doTask(AttachUploadHelper.upload(Arrays.asList(new File(filePath)), null)
                        .map(attachments -> attachments.get(0).url).doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false)).doOnSuccess(s -> dialogState.postValue(false)),
                new SimpleObserver<String>() {
                    @Override
                    protected void onSucceed(String s) {
                        uploadAvatar = s;
                        avatarObservable.set(filePath);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastUtils.shortToast(e.getMessage());
                    }
                });
    }

    public void saveUserProfile() {
        // Checks run in this order and stop at the first missing value with a toast: real name,
        // birthday, school, grade/class, ID number. Nickname and avatar are optional and are only
        // sent when present.
        if (TextUtils.isEmpty(realNameObservable.get())) {
            ToastUtils.shortToast("请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(birthDayObservable.get())) {
            ToastUtils.shortToast("请选择生日");
            return;
        }
        if (selectedSchool == null) {
            ToastUtils.shortToast("请选择学校");
            return;
        }
        if (selectedGradeClazz == null) {
            ToastUtils.shortToast("请选择班级");
            return;
        }
        if (TextUtils.isEmpty(idObservable.get())) {
            ToastUtils.shortToast("请填写身份证号");
            return;
        }

        MapCreator.Builder builder = MapCreator.create();
        if (!TextUtils.isEmpty(uploadAvatar)) {
            builder.put("avatar", uploadAvatar);
        }
        if (!TextUtils.isEmpty(nickObservable.get())) {
            builder.put("nickName", nickObservable.get());
        }
        // The gender label is turned back into its Gender constant, and grade and class come from
        // the stored pair.
        builder.put("name", realNameObservable.get())
                .put("gender", parseGender(genderObservable.get()))
                .put("birthDate", birthDayObservable.get())
                .put("idNum", idObservable.get())
                .put("schoolId", selectedSchool.id)
                .put("grade", selectedGradeClazz[0])
                .put("class", selectedGradeClazz[1]);


        // The flatMap makes success mean that both the modify call and the reload of the user
        // through UserManager finished; a failure in either step goes to onFailure.
        doTask(ApiClient.getCommonApi()
                        .modifyUserInfo(builder.build())
                        .flatMap(o -> UserManager.get().updateSync())
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(user -> dialogState.postValue(false)),
                new SimpleObserver<User>() {
                    @Override
                    protected void onSucceed(User user) {
                        saveResultAction.setData(true);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        saveResultAction.setError(e);
                    }
                });
    }

    public void changeEditMode(boolean isEditMode) {
        this.editMode.set(isEditMode);
    }

    public boolean profileHasModified() {
        // Any one difference makes this true. School and grade/class count only once they have
        // been set, and gender is compared in its display-label form.
        return !TextUtils.equals(originUser.nickName, nickObservable.get())
                || !TextUtils.equals(originUser.realName, realNameObservable.get())
                || !TextUtils.equals(formatGender(originUser.gender), genderObservable.get())
                || !TextUtils.equals(originUser.birthDate, birthDayObservable.get())
                || (selectedSchool != null && originUser.schoolId != selectedSchool.id)
                || (selectedGradeClazz != null && (selectedGradeClazz[0] != originUser.gradeName || selectedGradeClazz[1] != originUser.clazzName))
                || !TextUtils.equals(originUser.idCardNo, idObservable.get());
    }

    public UserViewModel() {
        super();
        // Field initializers have already run before this body, so the observables exist when the
        // subscription delivers a user.
        doTask(UserManager.get().asObservable(),
                new DisposableSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        LogUtil.d(TAG, "onNext: " + user);
                        // Each emission replaces the baseline and overwrites the edited fields
                        // with the newer user's values.
                        originUser = user;
                        notifyDataChanged(user);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        LogUtil.d(TAG, "onError: ");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "onComplete: ");
                    }
                });
    }

    private void notifyDataChanged(User user) {
        avatarObservable.set(user.avatar);
        nickObservable.set(user.nickName);
        realNameObservable.set(user.realName);
        birthDayObservable.set(user.birthDate);
        genderObservable.set(formatGender(user.gender));
        // The school is resolved by id through MidSchoolManager; a grade or class of 0 leaves the
        // selection unset.
        setSelectedSchool(findSchoolBy(user.schoolId));
        setSelectedGradeClazz(user.gradeName, user.clazzName);
        idObservable.set(user.idCardNo);
    }

    private String formatGender(String gender) {
        // Maps a Gender constant to its display label; any other value gives the empty string.
        switch (gender) {
            case Gender.MALE:
                return "男";
            case Gender.FEMALE:
                return "女";
            default:
                return "";
        }
    }

    private String parseGender(String gender) {
        // Inverse of formatGender, so MALE goes to 男 and back to MALE; the empty label or any
        // other text gives Gender.UNKNOW.
        switch (gender) {
            case "男":
                return Gender.MALE;
            case "女":
                return Gender.FEMALE;
            default:
                return Gender.UNKNOW;
        }
    }

    private MidSchool findSchoolBy(long schoolId) {
        return MidSchoolManager.get().findBy(schoolId);
    }
}
