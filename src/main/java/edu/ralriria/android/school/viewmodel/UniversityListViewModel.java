/*
 * Shows university groups and the paged universities inside the selected group. Groups come from
 * the local database and are fetched from the server when the table is empty or the last fetch is
 * over a day old. A fetched list replaces the stored rows, and the fetch time is saved. Items are
 * cached in memory per group id together with the last page loaded: switching back to a cached
 * group shows its items without a request, while load more always goes to the network. Choosing a
 * group index starts an item load, which does nothing until the groups have arrived.
 */
package edu.ralriria.android.school.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.support.v4.util.LongSparseArray;
import android.text.format.DateUtils;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.UniversityItem;
import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniversityListViewModel extends AbsViewModel {

    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final SimpleLiveData<List<UniversityGroup>> groupLiveData = new SimpleLiveData<>();
    public final ComplexLiveData<List<UniversityItem>> universityLiveData
            = new ComplexLiveData<>();

    private static final int PAGE_SIZE = 20;   //每页个数
    private static final long EXPIRED_TIME = DateUtils.DAY_IN_MILLIS; //分组缓存超时时间

    /**
     * Per group id, all items loaded so far and the last page that returned data. Both live only
     * as long as this view model.
     */
    private final LongSparseArray<List<UniversityItem>> universityCache = new LongSparseArray<>();
    private final LongSparseArray<Integer> universityPage = new LongSparseArray<>();

    private int selectedIndex;

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public void setSelectedIndex(int index){
        // Changing the selection loads that group's items right away, from the cache when it has
        // any.
        selectedIndex = index;
        universityItems(false);
    }

    public UniversityListViewModel() {
        getUniversityGroup();
    }

    private void getUniversityGroup(){
        Single<List<UniversityGroup>> task =
                MainDB.get().schoolDao().getUniversityGroup()
                        .onErrorReturn(throwable -> { //异常防护
                            throwable.printStackTrace();
                            return Collections.emptyList();
                        })
                        .flatMap(data -> {
                            // An empty table always fetches. With rows present, the saved time
                            // decides: a missing time reads as 0 and so fetches too, and a fetch
                            // made 25 hours ago is past the one-day limit and triggers a new one.
                            boolean shouldFetch = true;
                            if (ListUtils.isNotEmpty(data)){
                                long lastTime = ConfigManager.getLongValue(Key.KEY_UNIVERSITY_CACHE, 0);
                                shouldFetch = System.currentTimeMillis() - lastTime > EXPIRED_TIME;
                            }
                            if (shouldFetch){
                                return ApiClient.getCommonApi()
                                        .universityGroup()
                                        .map(bean -> {
                                            // Old rows are cleared before the new list is written,
                                            // and the time is saved only after both database calls
                                            // have returned.
                                            MainDB.get().schoolDao().clearUniversityGroup();
                                            MainDB.get().schoolDao().setUniversityGroup(bean);
                                            ConfigManager.setLongValue(
                                                    Key.KEY_UNIVERSITY_CACHE,
                                                    System.currentTimeMillis());
                                            return bean;
                                        });
                            } else {
                                return Single.just(data);
                            }
                        });

        doTask(task, new SimpleObserver<List<UniversityGroup>>() {
            @Override
            protected void onSucceed(List<UniversityGroup> data) {
                groupLiveData.setData(data);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                groupLiveData.setError(throwable);
            }
        });
    }

    public void universityItems(final boolean loadMore){
        // Nothing happens until the groups are loaded, and the selected index must be a valid
        // position in that list.
        if (groupLiveData.getData() == null) return;
        final long groupId = groupLiveData.getData().get(getSelectedIndex()).id;
        // A group with no cache entry gets a new empty list, which is stored only once a fetch
        // returns items.
        final List<UniversityItem> cache = universityCache.get(groupId, new ArrayList<>());
        // A group with no page stored yet (its fetch failed or came back empty) loads page 1.
        final int fetchIndex = loadMore ? universityPage.get(groupId, 0) + 1 : 1;
        // A refresh of a group with cached items skips the network. A refresh of an uncached
        // group, or any load more, fetches.
        final boolean shouldFetch = loadMore || ListUtils.isEmpty(cache);
        // doFinally posts false to dialogState after every run, also when the dialog was never
        // shown or the request failed.
        doTask(Single.just(shouldFetch)
                        .flatMap(goFetch -> {
                            if (goFetch){
                                if (!loadMore) {
                                    // The progress dialog is shown only for a refresh that
                                    // fetches; postValue may be called from any thread.
                                    dialogState.postValue(true);
                                }
                                return ApiClient.getCommonApi()
                                        .universityItems(groupId, fetchIndex, PAGE_SIZE)
                                        .map(data -> {
                                            // Only a non-empty page advances the stored page and
                                            // grows the cache. The value emitted is this page
                                            // alone, not the whole cache.
                                            if (ListUtils.isNotEmpty(data)){
                                                universityPage.put(groupId, fetchIndex);
                                                cache.addAll(data);
                                                universityCache.put(groupId, cache);
                                            }
                                            return data;
                                        });
                            } else {
                                return Single.just(cache);
                            }
                        })
                        .doFinally(() -> dialogState.postValue(false)),
                new SimpleObserver<List<UniversityItem>>() {
                    @Override
                    protected void onSucceed(List<UniversityItem> data) {
                        // A refresh served from the cache reports page 1 with the full cached
                        // list, and a fetch reports the page it requested.
                        universityLiveData.setData(data, fetchIndex, loadMore);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        universityLiveData.setError(throwable, fetchIndex, loadMore);
                    }
                });
    }
}
