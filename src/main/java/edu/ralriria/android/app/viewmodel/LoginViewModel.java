/*
 * Drives sign-in, registration and password changes against the common API, reporting outcomes
 * through one-shot action events and a dialogState LiveData that is posted true on subscribe and
 * false on success or error. Every path that yields a UserToken stores it with TokenManager inside
 * map, before success is delivered, and the login paths then call getUserInfo, which refreshes the
 * user and fires loginAction. Third-party sign-in runs checkIfBound first; if the openId is
 * unbound it keeps the source, openId and profile and fires toBindAction, after which
 * checkIfRegister records the phone and the caller picks openIdBindExistPhone or
 * openIdBindNewPhone from phoneIfRegisterAction. Passwords are always sent through
 * StringUtils.encryptMD5.
 */
package edu.ralriria.android.app.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.entity.table.UserToken;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.MapCreator;
import edu.ralriria.android.utils.StringUtils;
import edu.ralriria.android.utils.ToastUtils;

import io.reactivex.Single;

import java.util.Map;

import net.arvin.socialhelper.entities.ThirdInfoEntity;

public class LoginViewModel extends AbsViewModel {

    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();

    /**
     * Each ActionEvent carries the result of one flow; all but phoneIfRegisterAction are only ever
     * set to true.
     */
    public final ActionEvent<Boolean> loginAction = new ActionEvent<>();
    public final ActionEvent<Boolean> registerAction = new ActionEvent<>();
    public final ActionEvent<Boolean> toBindAction = new ActionEvent<>();
    public final ActionEvent<Boolean> phoneIfRegisterAction = new ActionEvent<>();
    public final ActionEvent<Boolean> resetPwdAction = new ActionEvent<>();
    public final ActionEvent<Boolean> modifyPwdAction = new ActionEvent<>();

    /**
     * Phone from the last successful checkIfRegister; the openId binding calls send it, so it is
     * null until that check succeeds.
     */
    private String curPhone;
    /**
     * These three are set together only when checkIfBound reports the openId as unbound; both
     * binding calls read them, and a null curOpenInfo before then makes those calls throw.
     */
    private String curSource;
    private String curOpenId;
    private ThirdInfoEntity curOpenInfo;

    /**
     * Returns the phone recorded by checkIfRegister, or null if no check has succeeded yet.
     */
    public String getCurPhone() {
        return curPhone;
    }

    private void loginByOpenId(final String source, final String openId) {
        Single<UserToken> single =
                ApiClient.getCommonApi().loginByOpenId(source, openId)
                        .map(userToken -> {
                            // Saving the token in map, ahead of doOnSuccess and onSucceed, means
                            // it is already stored when getUserInfo makes its request.
                            TokenManager.get().update(userToken);
                            return userToken;
                        })
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(userToken -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<UserToken>() {
            @Override
            protected void onSucceed(UserToken userToken) {
                // Login is not finished here; it completes only when getUserInfo fetches the user
                // and fires loginAction.
                getUserInfo();
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void loginByPhone(final String phone, final String pwd) {
        Single<UserToken> single =
                ApiClient.getCommonApi().loginByPhone(phone, StringUtils.encryptMD5(pwd))
                        .map(userToken -> {
                            TokenManager.get().update(userToken);
                            return userToken;
                        })
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(userToken -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<UserToken>() {
            @Override
            protected void onSucceed(UserToken userToken) {
                getUserInfo();
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void checkIfBound(final String source, final String openId, final ThirdInfoEntity baseInfo) {
        Single<Boolean> single =
                ApiClient.getCommonApi().checkIfBound(source, openId)
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(aBoolean -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean aBoolean) {
                // true means the openId already has an account, so it logs straight in; false
                // keeps the third-party data for the binding step and signals toBindAction.
                if (aBoolean) {
                    loginByOpenId(source, openId);
                } else {
                    curSource = source;
                    curOpenId = openId;
                    curOpenInfo = baseInfo;
                    toBindAction.setData(true);
                }
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void checkIfRegister(final String phone) {
        Single<Boolean> single =
                ApiClient.getCommonApi().checkIfRegister(phone)
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(aBoolean -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean aBoolean) {
                // The phone is stored on success whichever answer comes back, so the binding calls
                // use the number that was checked.
                curPhone = phone;
                // Forwards the server's boolean as is, for the caller to choose between the
                // existing-phone and new-phone binding calls.
                phoneIfRegisterAction.setData(aBoolean);
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void openIdBindExistPhone(final String pwd) {
        // Links the pending openId to an existing phone account checked by its password;
        // checkIfBound must have reported it unbound and checkIfRegister must have succeeded
        // first.
        Single<UserToken> single =
                ApiClient.getCommonApi().openIdBindExistPhone(
                        curPhone,
                        StringUtils.encryptMD5(pwd),
                        curSource,
                        curOpenId,
                        curOpenInfo.getNickname(),
                        curOpenInfo.getAvatar())
                        .map(userToken -> {
                            TokenManager.get().update(userToken);
                            return userToken;
                        })
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(userToken -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<UserToken>() {
            @Override
            protected void onSucceed(UserToken userToken) {
                getUserInfo();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void openIdBindNewPhone(final String pwd, final String vCode) {
        // Like openIdBindExistPhone but also sends the SMS code and the profile's sex converted by
        // transSex2Gender, for the new-phone case.
        Single<UserToken> single =
                ApiClient.getCommonApi().openIdBindNewPhone(
                        curPhone,
                        StringUtils.encryptMD5(pwd),
                        curSource,
                        curOpenId,
                        vCode,
                        curOpenInfo.getNickname(),
                        transSex2Gender(curOpenInfo.getSex()),
                        curOpenInfo.getAvatar())
                        .map(userToken -> {
                            TokenManager.get().update(userToken);
                            return userToken;
                        })
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(userToken -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<UserToken>() {
            @Override
            protected void onSucceed(UserToken userToken) {
                getUserInfo();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void registerByPhone(final String phone, final String vCode, final String pwd) {
        Single<UserToken> single =
                ApiClient.getCommonApi().registerByPhone(phone, StringUtils.encryptMD5(pwd), vCode)
                        .map(userToken -> {
                            TokenManager.get().update(userToken);
                            return userToken;
                        })
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(userToken -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<UserToken>() {
            @Override
            protected void onSucceed(UserToken userToken) {
                // The token is stored as in the login paths, but registration fires registerAction
                // instead of fetching the user, so loginAction is not sent here.
                registerAction.setData(true);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void resetPassword(final String phone, final String vCode, final String newPwd) {
        // The code and the hashed new password go in one map; no token or user refresh follows,
        // only resetPwdAction.
        Map<String, String> paramMap = MapCreator.create()
                .put("phone", phone)
                .put("vCode", vCode)
                .put("newPassword", StringUtils.encryptMD5(newPwd))
                .build();
        Single<Object> single = ApiClient.getCommonApi().resetUserPwd(paramMap)
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(o -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object o) {
                resetPwdAction.setData(true);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void modifyPassword(String oldPwd, String newPwd) {
        // Old and new passwords are hashed the same way; success only fires modifyPwdAction.
        Map<String, String> paramMap = MapCreator.create()
                .put("oldPassword", StringUtils.encryptMD5(oldPwd))
                .put("newPassword", StringUtils.encryptMD5(newPwd))
                .build();
        Single<Object> single = ApiClient.getCommonApi().modifyUserPwd(paramMap)
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(o -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object o) {
                modifyPwdAction.setData(true);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    /**
     * Shared tail of every login path: UserManager.updateSync supplies the user, its userId goes
     * to ProviderManager.handleLogin, and only then is loginAction fired.
     */
    public void getUserInfo() {

        // It sets dialogState itself, so after a login the state is posted false when the token
        // arrives and then true again for this request.
        Single<User> single = UserManager.get().updateSync()
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(user -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<User>() {
            @Override
            protected void onSucceed(User user) {
                ProviderManager.handleLogin(user.userId);
                loginAction.setData(true);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });

    }

    /**
     * Maps "M" to "Male" and "F" to "Female"; anything else, such as "X", gives "UnKnown", and a
     * null sex throws because a switch on a String dereferences it.
     */
    private String transSex2Gender(String sex) {
        switch (sex) {
            case "M":
                return "Male";
            case "F":
                return "Female";
        }
        return "UnKnown";
    }

}
