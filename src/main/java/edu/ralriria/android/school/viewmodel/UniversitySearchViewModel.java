/*
 * Holds the state behind a university search screen: the saved search history, and a result list
 * that shows either "hot" universities or search matches. Shortly after creation it loads the
 * local history from the database and the hot list from the network. After that, search(),
 * reset(), saveClickData() and clearHistory() update the two LiveData fields that the view
 * observes. The hot list is cached in a field so that reset() can show it again without another
 * request.
 */
package edu.ralriria.android.school.viewmodel;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.UniversityItem;
import edu.ralriria.android.entity.table.UniversitySearch;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UniversitySearchViewModel extends AbsViewModel {
  /**
   * Items come from the database DAO. It is set to null after clearHistory().
   */
  public final SimpleLiveData<List<UniversitySearch>> historyLiveData = new SimpleLiveData<>();
  /**
   * This one LiveData holds both the hot list and the search results. Whichever call set it last
   * decides what is shown.
   */
  public final SimpleLiveData<List<UniversityItem>> resultLiveData = new SimpleLiveData<>();

  /**
   * Stays null until the hot request succeeds, so a reset() before that sets the result list to
   * null.
   */
  private List<UniversityItem> hotDataCache;

  /**
   * Waits 300 ms on the io scheduler, then moves to the main thread before both loads start, and
   * the subscription goes through autoDisposable(). No failure handler is overridden here.
   */
  public UniversitySearchViewModel() {
    // Do get local history and hot data
    Single.just("")
        .delay(300, TimeUnit.MILLISECONDS, Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(autoDisposable())
        .subscribe(new SimpleObserver<String>() {
          @Override
          protected void onSucceed(String o) {
            getLocalHistory();
            getHotUniversity();
          }
        });
  }

  private void getHotUniversity() {
    doTask(ApiClient.getCommonApi().universityHot(),
        new SimpleObserver<List<UniversityItem>>() {
          @Override
          protected void onSucceed(List<UniversityItem> list) {
            hotDataCache = list;
            resultLiveData.setData(list);
          }
        });
  }

  private void getLocalHistory() {
    doTask(MainDB.get().schoolDao().getHistory(),
        new SimpleObserver<List<UniversitySearch>>() {
          @Override
          protected void onSucceed(List<UniversitySearch> list) {
            historyLiveData.setData(list);
          }
        });
  }

  /**
   * Shows the cached hot list again in place of the last search result.
   */
  public void reset() {
    historyLiveData.reNotify();
    resultLiveData.setData(hotDataCache);
  }

  /**
   * Only this request overrides onFailure, so only a failed search puts an error into
   * resultLiveData.
   */
  public void search(String keyword) {
    doTask(ApiClient.getCommonApi().universitySearch(keyword),
        new SimpleObserver<List<UniversityItem>>() {
          @Override
          protected void onSucceed(List<UniversityItem> list) {
            resultLiveData.setData(list);
          }

          @Override
          protected void onFailure(Throwable e) {
            resultLiveData.setError(e);
          }
        });
  }

  public void saveClickData(String text, long id) {
    // The callable returns true because an RxJava 2 Single cannot emit null. The success handler
    // then re-reads the history so the new entry appears.
    doTask(Single.fromCallable(() -> {
          MainDB.get().schoolDao().insertHistory(new UniversitySearch(text, id));
          return true;
        }),
        new SimpleObserver<Object>() {
          @Override
          protected void onSucceed(Object o) {
            getLocalHistory();
          }
        });
  }

  public void clearHistory() {
    MainDB.get().schoolDao().clearHistory();
    historyLiveData.setData(null);
  }
}
