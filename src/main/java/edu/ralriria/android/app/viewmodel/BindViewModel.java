/*
 * Loads and changes which third-party accounts, WeChat and Qq, are bound to the account, and
 * exposes a state and nickname per source for data binding. Loading starts in the constructor, and
 * each request posts true to dialogState when subscribed and false when it ends either way. A
 * successful list fetch or bind records the matching OpenInfo, which the unbind call later reads
 * to find the openId it sends. State values move as follows: 0 while loading, 2 for both sources
 * after a successful fetch, 1 for each source found or just bound, 2 again after an unbind, and 3
 * for both if the fetch fails.
 */
package edu.ralriria.android.app.viewmodel;

import android.databinding.ObservableInt;
import android.text.TextUtils;

import edu.ralriria.android.databinding.ObservableString;
import edu.ralriria.android.entity.OpenInfo;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.StateEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.MapCreator;
import edu.ralriria.android.utils.ToastUtils;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public class BindViewModel extends AbsViewModel {

    public final StateEvent<Boolean> dialogState = new StateEvent<>();

    public final ObservableInt wxState = new ObservableInt();
    public final ObservableInt qqState = new ObservableInt();
    public final ObservableString wxNick = new ObservableString();
    public final ObservableString qqNick = new ObservableString();

    /**
     * Last known binding of each source, null until the list or a bind reports one, and read by
     * phoneUnBindOpenId.
     */
    private OpenInfo wxOriginInfo;
    private OpenInfo qqOriginInfo;

    public BindViewModel() {
        getOpenList();
    }

    public void getOpenList() {
        // Both are reset to 0 before the request, so a reload starts from the same value as the
        // first load.
        wxState.set(0);
        qqState.set(0);
        Single<List<OpenInfo>> single = ApiClient.getCommonApi().getOpenList()
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(openInfos -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<List<OpenInfo>>() {
            @Override
            protected void onSucceed(List<OpenInfo> openInfos) {
                // Both sources start at 2, and only entries whose source is exactly "WeChat" or
                // "Qq" lift them to 1, so an empty list leaves both at 2 and a repeated source
                // keeps its last entry.
                wxState.set(2);
                qqState.set(2);
                for (OpenInfo info : openInfos) {
                    if (TextUtils.equals("WeChat", info.source)) {
                        wxState.set(1);
                        wxNick.set(info.nickName);
                        wxOriginInfo = info;
                    } else if (TextUtils.equals("Qq", info.source)) {
                        qqState.set(1);
                        qqNick.set(info.nickName);
                        qqOriginInfo = info;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
                // A failure sets 3 for both sources, kept apart from the 2 of a successful empty
                // list.
                wxState.set(3);
                qqState.set(3);
            }
        });
    }

    public void phoneBindOpenId(final String source, final String openId, final String nickname, final String avatar) {
        Single<Object> single = ApiClient.getCommonApi().phoneBindOpenId(source, openId, nickname, avatar)
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(o -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object o) {
                // Local state is updated from the arguments instead of refetching the list; a
                // source other than the two names changes nothing.
                if (TextUtils.equals("WeChat", source)) {
                    wxState.set(1);
                    wxNick.set(nickname);
                    wxOriginInfo = new OpenInfo(openId, nickname, avatar, source);
                } else if (TextUtils.equals("Qq", source)) {
                    qqState.set(1);
                    qqNick.set(nickname);
                    qqOriginInfo = new OpenInfo(openId, nickname, avatar, source);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });

    }

    public void phoneUnBindOpenId(final String source) {
        Map<String, String> paramMap = MapCreator.create()
                .put("source", source)
                .put("openId", TextUtils.equals("WeChat", source) ? wxOriginInfo.openId : qqOriginInfo.openId)
                .build();
        Single<Object> single = ApiClient.getCommonApi().phoneUnBindOpenId(paramMap)
                .doOnSubscribe(disposable -> dialogState.postValue(true))
                .doOnError(throwable -> dialogState.postValue(false))
                .doOnSuccess(o -> dialogState.postValue(false));
        doTask(single, new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object o) {
                // Only the state goes back to 2; the nickname and recorded OpenInfo keep their old
                // values.
                if (TextUtils.equals("WeChat", source)) {
                    wxState.set(2);
                } else if (TextUtils.equals("Qq", source)) {
                    qqState.set(2);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.shortToast(throwable.getMessage());
            }
        });
    }
}
