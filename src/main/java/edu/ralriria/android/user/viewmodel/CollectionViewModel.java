/*
 * Loads three lists of the user's collected items (agencies, universities and articles), each with
 * its own page counter and ComplexLiveData. The view calls initData when a tab is shown and
 * listens to initEvent, which fires only for a tab that has nothing loaded yet. The view then
 * calls the matching getXxxList. Each request's result or error is pushed to that tab's LiveData
 * together with the page number it was made for and whether it was a load-more.
 */
package edu.ralriria.android.user.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import edu.ralriria.android.entity.FavAgency;
import edu.ralriria.android.entity.FavArticle;
import edu.ralriria.android.entity.FavUniversity;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.user.constant.CollectionType;
import edu.ralriria.android.utils.ListUtils;

import java.util.List;

public class CollectionViewModel extends AbsViewModel {

    /**
     * Last page number that came back non-empty for each tab. A load-more asks for one past it,
     * and a refresh restarts at 1.
     */
    private int agencyIndex, universityIndex, articleIndex;

    public final ComplexLiveData<List<FavAgency>> agencyLiveData = new ComplexLiveData<>();

    public final ComplexLiveData<List<FavUniversity>> universityLiveData = new ComplexLiveData<>();

    public final ComplexLiveData<List<FavArticle>> articleLiveData = new ComplexLiveData<>();

    public final MutableLiveData<Integer> initEvent = new MutableLiveData<>();

    /**
     * Fires initEvent only when the tab's current data is empty, so switching back to a tab that
     * already shows items does not reload it. A position matching no CollectionType case does
     * nothing.
     */
    public void initData(int position) {
        switch (position) {
            case CollectionType.AGENCY:
                if (ListUtils.isEmpty(agencyLiveData.getData())) {
                    initEvent.setValue(CollectionType.AGENCY);
                }
                break;
            case CollectionType.UNIVERSITY:
                if (ListUtils.isEmpty(universityLiveData.getData())) {
                    initEvent.setValue(CollectionType.UNIVERSITY);
                }
                break;
            case CollectionType.ARTICLE:
                if (ListUtils.isEmpty(articleLiveData.getData())) {
                    initEvent.setValue(CollectionType.ARTICLE);
                }
                break;
        }
    }

    public void getAgencyList(boolean isLoadMore) {
        // Captured once so the callback reports the same page it asked for. For example, with
        // agencyIndex 2, a load-more uses 3 and a refresh uses 1.
        int currentIndex = isLoadMore ? agencyIndex + 1 : 1;
        doTask(ApiClient.getCommonApi().favAgencyList(), new SimpleObserver<List<FavAgency>>() {
            @Override
            protected void onSucceed(List<FavAgency> data) {
                // The counter advances only on a non-empty result. If page 3 comes back empty,
                // agencyIndex stays 2 and the next load-more asks for 3 again. The data is still
                // delivered so the view can show the end of the list.
                if (ListUtils.isNotEmpty(data)) {
                    agencyIndex = currentIndex;
                }
                agencyLiveData.setData(data, currentIndex, isLoadMore);
            }

            @Override
            protected void onFailure(Throwable t) {
                agencyLiveData.setError(t, currentIndex, isLoadMore);
            }
        });
    }

    public void getUniversityList(boolean isLoadMore) {
        int currentIndex = isLoadMore ? universityIndex + 1 : 1;
        doTask(ApiClient.getCommonApi().favUniversityList(), new SimpleObserver<List<FavUniversity>>() {
            @Override
            protected void onSucceed(List<FavUniversity> data) {
                if (ListUtils.isNotEmpty(data)) {
                    universityIndex = currentIndex;
                }
                universityLiveData.setData(data, currentIndex, isLoadMore);
            }

            @Override
            protected void onFailure(Throwable t) {
                universityLiveData.setError(t, currentIndex, isLoadMore);
            }
        });
    }

    public void getArticleList(boolean isLoadMore) {
        int currentIndex = isLoadMore ? articleIndex + 1 : 1;
        doTask(ApiClient.getCommonApi().favArticleList(), new SimpleObserver<List<FavArticle>>() {
            @Override
            protected void onSucceed(List<FavArticle> data) {
                if (ListUtils.isNotEmpty(data)) {
                    articleIndex = currentIndex;
                }
                articleLiveData.setData(data, currentIndex, isLoadMore);
            }

            @Override
            protected void onFailure(Throwable t) {
                articleLiveData.setError(t, currentIndex, isLoadMore);
            }
        });
    }

}
