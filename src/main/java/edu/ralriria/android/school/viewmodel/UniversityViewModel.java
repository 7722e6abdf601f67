/*
 * Loads one university's details through a one-day database cache, pages through its news, and
 * toggles its favorite state. university() tries the stored row first and calls
 * requestAndSaveUniversity() when there is no row or the row is too old. universityNews() keeps
 * the last page that returned data in newsPage. changeLikeState() updates dialogState, likeState
 * and the cached row together.
 */
package edu.ralriria.android.school.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.text.format.DateUtils;

import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.UniversityNews;
import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.Single;

import java.util.List;

public class UniversityViewModel extends AbsViewModel {
  private static final int PAGE_SIZE = 20;
  /**
   * Cache lifetime for a stored University row, measured against its createTime.
   */
  private static final long EXPIRED_TIME = DateUtils.DAY_IN_MILLIS;

  public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
  public final ObservableBoolean likeState = new ObservableBoolean();
  public final SimpleLiveData<University> universityLiveData = new SimpleLiveData<>();
  public final ComplexLiveData<List<UniversityNews>> newsLiveData = new ComplexLiveData<>();
  /**
   * Starts at 0, so the first refresh is never skipped by the early return in universityNews().
   */
  private int newsPage;

  /**
   * If the database read fails, the network result is used instead. That result then passes
   * flatMap unchanged, because its createTime has just been set. A stored row written 25 hours ago
   * is more than 24 hours old, so it is fetched again.
   */
  public void university(long universityId) {
    doTask(MainDB.get().schoolDao()
            .getUniversity(universityId)
            .onErrorResumeNext(throwable -> requestAndSaveUniversity(universityId))
            .flatMap(university -> {
              if (System.currentTimeMillis() - university.createTime > EXPIRED_TIME) {
                return requestAndSaveUniversity(universityId);
              } else {
                return Single.just(university);
              }
            }),
        new SimpleObserver<University>() {
          @Override
          protected void onSucceed(University university) {
            universityLiveData.setData(university);
            // Matches the like toggle to the favorite flag of whichever copy was loaded.
            likeState.set(university.favorite);
          }

          @Override
          protected void onFailure(Throwable e) {
            universityLiveData.setError(e);
          }
        });
  }

  /**
   * Stamps the response with the requested id and the current time. It then replaces any old row
   * by deleting it before inserting, and all of this runs inside map.
   */
  private Single<University> requestAndSaveUniversity(long universityId) {
    return ApiClient.getCommonApi()
        .university(universityId)
        .map(university -> {
          university.id = universityId;
          university.createTime = System.currentTimeMillis();
          MainDB.get().schoolDao().deleteUniversity(universityId);
          MainDB.get().schoolDao().setUniversity(university);
          return university;
        });
  }

  public void universityNews(long universityId, boolean loadMore) {
    // A refresh is ignored while the counter is at page 1, so only loadMore can request more once
    // page 1 has data.
    if (newsPage == 1 && !loadMore) {
      return;
    }
    // With newsPage 3, loadMore asks for page 4, and a refresh always asks for page 1.
    int page = loadMore ? newsPage + 1 : 1;
    doTask(ApiClient.getCommonApi().universityNews(universityId, page, 200),
        new SimpleObserver<List<UniversityNews>>() {

          @Override
          protected void onSucceed(List<UniversityNews> universityNews) {
            if (ListUtils.isNotEmpty(universityNews)) {
              // The counter records the page that came back with data, so an empty page is asked
              // for again on the next loadMore and a refresh starts again from page 1.
              newsPage = page;
            }
            // The page and loadMore flag go to the LiveData so observers can tell whether to
            // replace the list or append to it.
            newsLiveData.setData(universityNews, page, loadMore);
          }

          @Override
          protected void onFailure(Throwable e) {
            newsLiveData.setError(e, page, loadMore);
          }
        });
  }

  /**
   * Shows the progress dialog until the request ends. A failure only hides the dialog and leaves
   * likeState unchanged.
   */
  public void changeLikeState(long universityId) {
    dialogState.setValue(true);
    doTask(ApiClient.getCommonApi().doFavorite("School", universityId + ""),
        new SimpleObserver<String>() {
          @Override
          protected void onSucceed(String type) {
            // Drops the cached row so its stored favorite flag is not reused.
            MainDB.get().schoolDao().deleteUniversity(universityId);
            Event.create(EventConst.COLLECT).setObj(1).post();
            dialogState.setValue(false);
            // The toggle is on only when the server answers exactly "Favorite".
            likeState.set(TextUtils.equals("Favorite", type));
          }

          @Override
          protected void onFailure(Throwable e) {
            dialogState.setValue(false);
          }
        });
  }
}
