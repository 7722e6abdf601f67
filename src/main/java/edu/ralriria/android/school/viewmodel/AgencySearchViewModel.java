/*
 * Backs an agency search screen. It shows search history from the local database, runs keyword
 * searches against the API, and records a clicked result in the history. History is first loaded
 * 300 ms after construction. Saving a click reloads the history through getLocalHistory, while
 * clearing sets historyLiveData to null directly.
 */
package edu.ralriria.android.school.viewmodel;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.entity.table.AgencySearch;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AgencySearchViewModel extends AbsViewModel {
    public final SimpleLiveData<List<AgencySearch>> historyLiveData;
    public final SimpleLiveData<List<Agency>> resultLiveData;

    public AgencySearchViewModel() {
        historyLiveData = new SimpleLiveData<>();
        resultLiveData = new SimpleLiveData<>();
        // The first history load waits 300 ms on the io scheduler and continues on the main
        // thread; the emitted empty string is only a trigger and is ignored.
        Single.just("").delay(300, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(autoDisposable())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    protected void onSucceed(String s) {
                        getLocalHistory();
                    }
                });
    }

    private void getLocalHistory() {
        doTask(MainDB.get().schoolDao().getAgencyHistory(), new SimpleObserver<List<AgencySearch>>() {
            @Override
            protected void onSucceed(List<AgencySearch> searches) {
                historyLiveData.setData(searches);
            }
        });
    }

    public void reset() {
        historyLiveData.reNotify();
    }

    public void search(String key) {
        // Results and errors go to resultLiveData only; the search key is not written to history
        // here, only clicked results are, through saveClickData.
        doTask(ApiClient.getCommonApi().agencySearch(key), new SimpleObserver<List<Agency>>() {
            @Override
            protected void onSucceed(List<Agency> agencies) {
                resultLiveData.setData(agencies);
            }

            @Override
            protected void onFailure(Throwable t) {
                resultLiveData.setError(t);
            }
        });
    }

    public void saveClickData(String id, String name) {
        // The insert is wrapped in fromCallable so it runs as a task; the returned true is
        // ignored, and success only triggers a history reload.
        doTask(Single.fromCallable(() -> {
            MainDB.get().schoolDao().insertAgencyHistory(new AgencySearch(id, name));
            return true;
        }), new SimpleObserver<Object>() {
            @Override
            protected void onSucceed(Object object) {
                getLocalHistory();
            }
        });
    }

    public void clearHistory() {
        MainDB.get().schoolDao().clearAgencyHistory();
        // Shown history is cleared by publishing null instead of reloading the emptied table.
        historyLiveData.setData(null);
    }
}
