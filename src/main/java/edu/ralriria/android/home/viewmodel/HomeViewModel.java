/*
 * Loads the home data and saves each successful response as JSON under Key.KEY_HOME. When a
 * request fails, it falls back to that cached copy. The instance initializer issues the first
 * request as soon as the view model is built, and requestData can be called again to refresh.
 * Fresh or cached data goes to homeLiveData; an error goes there only when no cached copy can be
 * used.
 */
package edu.ralriria.android.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.entity.HomeData;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import io.reactivex.Single;

public class HomeViewModel extends AbsViewModel {

    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final SimpleLiveData<HomeData> homeLiveData = new SimpleLiveData<>();

    {
        // Loading begins at construction, before any view observes homeLiveData.
        requestData();
    }

    public void requestData() {

        doTask(ApiClient.getCommonApi().home()
                .map(data -> {

                    //缓存首页数据
                    ConfigManager.setStringValue(Key.KEY_HOME, JSON.toJSONString(data));
                    return data;
                })
                .onErrorResumeNext(throwable -> {

                    //从缓存读取数据
                    HomeData cache = JSON.parseObject(ConfigManager.getStringValue(Key.KEY_HOME, null), HomeData.class);
                    // If no cached object is parsed, the original request error reaches onFailure.
                    if (cache == null) {
                        return Single.error(throwable);
                    }

                    return Single.just(cache);
                }),
                new SimpleObserver<HomeData>() {
                    @Override
                    protected void onSucceed(HomeData homeData) {

                        homeLiveData.setData(homeData);
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                        homeLiveData.setError(t);
                    }
                });
    }
}
