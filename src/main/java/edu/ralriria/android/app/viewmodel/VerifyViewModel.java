/*
 * Runs SMS verification for one phone number, which setPhone must set before any request.
 * checkIfReqOverLimit either reports that the limit is reached, so the caller fetches a picture
 * code with requestGraphCode and resends through requestVCode, or sends the code at once. A
 * successful code request starts a 30-second countdown on countdownState, and verifyCode checks
 * the code the user typed. graphKey carries the picture code's key into the next code request.
 */
package edu.ralriria.android.app.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.mvvm.StateEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VerifyViewModel extends AbsViewModel {

    private String phone;
    private String graphKey; // 存储异步请求下一个接口所需要的key

    public final StateEvent<Boolean> dialogState = new StateEvent<>();
    public final MutableLiveData<Long> countdownState = new MutableLiveData<>();
    public final ActionEvent<Boolean> codeValidAction = new ActionEvent<>();
    public final ActionEvent<Boolean> graphValidAction = new ActionEvent<>();
    public final ActionEvent<Boolean> limitAction = new ActionEvent<>();
    public final SimpleLiveData<String> graphCodeLiveData = new SimpleLiveData<>();

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 检测是否超出验证码请求限制
     * 若已经达到限制，则显示图形验证码弹窗
     * 若未达到，则默认自动请求
     */
    public void checkIfReqOverLimit() {
        // Posted by hand because the limit request itself has no doOnSubscribe hook.
        dialogState.postValue(true);
        Single<Boolean> single = ApiClient.getCommonApi().requestIfLimit()
                .flatMap(aBoolean -> {
                    // true is passed through so limitAction tells the caller to show the picture
                    // code; false sends the code at once without one and maps the result back to
                    // false.
                    if (aBoolean) {
                        return Single.just(aBoolean);
                    } else {
                        return requestVCodeInternal(phone, null).map(o -> false);
                    }
                });
        doTask(single, new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean aBoolean) {
                // Cleared here since the limit request has no doOnSuccess hook; on the auto-send
                // path the inner request has already posted false too.
                dialogState.setValue(false);
                limitAction.setData(aBoolean);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                dialogState.setValue(false);
            }
        });
    }

    /**
     * 请求生成图形验证码
     */
    public void requestGraphCode() {
        Single<String> single = ApiClient.getCommonApi().requestGenGraphCode()
                .map(map -> {
                    // Side effect inside map: the key is kept for the next requestGenVCode call,
                    // and only the image string goes on to graphCodeLiveData.
                    graphKey = map.get("key");
                    return map.get("base64Img");
                });
        doTask(single, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                graphCodeLiveData.setData(s);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                graphCodeLiveData.setError(throwable);
            }
        });
    }

    /**
     * 请求验证码
     */
    public void requestVCode(String graphCode) {
        // graphCode is the text the user read from the picture; it travels with the stored
        // graphKey, and the outcome is reported on graphValidAction.
        doTask(requestVCodeInternal(phone, graphCode), new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object o) {
                graphValidAction.setData(true);
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                graphValidAction.setError(throwable);
            }
        });
    }

    private Single<Object> requestVCodeInternal(String phone, String imgCode) {
        // The automatic path passes a null image code with whatever graphKey was last stored,
        // which is null if no picture code has been fetched.
        return ApiClient.getCommonApi().requestGenVCode(phone, graphKey, imgCode)
                .map(o -> {
                    // Starting the countdown in map ties it to a successful response, so a failed
                    // request leaves countdownState untouched.
                    startCountdown();
                    return o;
                })
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(o -> dialogState.postValue(false));
    }

    public void verifyCode(String vCode) {
        Single<Boolean> single = ApiClient.getCommonApi().checkVCode(phone, vCode)
                .map(aBoolean -> {
                    if (!aBoolean) {
                        // A false answer becomes an error carrying a message for the user, so
                        // codeValidAction only ever receives true as data and every rejection
                        // arrives through setError.
                        throw new RuntimeException("请输入正确的验证码");
                    } else {
                        return true;
                    }
                })
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(aBoolean -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean aBoolean) {
                codeValidAction.setData(aBoolean);
            }

            @Override
            protected void onFailure(boolean isHttpError, Throwable throwable) {
                codeValidAction.setError(throwable);
            }
        });
    }

    private void startCountdown() {
        // Ticks at once and then every second on the io scheduler; take(31) yields 0 to 30, mapped
        // to 30 minus n, so the values run 30, 29, down to 0.
        Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
                .take(31)
                .map(aLong -> 30 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(autoDisposable())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    protected void onSucceed(Long aLong) {
                        countdownState.setValue(aLong);
                    }
                });
    }
}
