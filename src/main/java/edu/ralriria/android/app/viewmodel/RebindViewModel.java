/*
 * Changes the phone number tied to the current account: checkIfRegister reports the server's
 * answer for a candidate number, and rebind submits the number with its SMS code. Both post true
 * to dialogState on subscribe and false when they finish.
 */
package edu.ralriria.android.app.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.MapCreator;
import edu.ralriria.android.utils.ToastUtils;

import io.reactivex.Single;

import java.util.Map;

public class RebindViewModel extends AbsViewModel {

    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();

    public final ActionEvent<Boolean> phoneIfRegisterAction = new ActionEvent<>();

    public final ActionEvent<String> rebindResultAction = new ActionEvent<>();

    public void checkIfRegister(final String phone) {
        Single<Boolean> single =
                ApiClient.getCommonApi().checkIfRegister(phone)
                        .doOnSubscribe(disposable -> dialogState.postValue(true))
                        .doOnError(throwable -> dialogState.postValue(false))
                        .doOnSuccess(aBoolean -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean aBoolean) {
                // Unlike the login model, the phone is not stored; rebind takes it again as an
                // argument.
                phoneIfRegisterAction.setData(aBoolean);
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }

    public void rebind(final String phone, String vcode) {
        Map<String, String> paramMap = MapCreator.create()
                .put("phone", phone)
                .put("vCode", vcode)
                .build();
        Single<User> single = ApiClient.getCommonApi().rebindPhone(paramMap)
                .flatMap(o -> UserManager.get().updateSync())
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(user -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<User>() {
            @Override
            protected void onSucceed(User user) {
                // Emits the phone that was passed in, not a value read from the refreshed user.
                rebindResultAction.setData(phone);
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                // A failure of either the rebind or the refresh arrives here as an error on the
                // same event.
                rebindResultAction.setError(throwable);
            }
        });
    }
}
