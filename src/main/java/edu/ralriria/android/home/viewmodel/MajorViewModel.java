/*
 * Loads the list of majors, keeps it in originMajors and publishes the selected major through
 * majorLiveData; the instance initializer starts loading at construction. A non-empty result
 * selects the first major and fires dataCompletedEvent, while an empty one publishes null.
 */
package edu.ralriria.android.home.viewmodel;

import edu.ralriria.android.entity.Major;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MajorViewModel extends AbsViewModel {

    public final SimpleLiveData<Major> majorLiveData = new SimpleLiveData<>();
    public final ActionEvent<Boolean> dataCompletedEvent = new ActionEvent<>();
    /**
     * Holds the last non-empty result; getOriginMajors returns this same list, so callers see
     * later reloads.
     */
    private final List<Major> originMajors = new ArrayList<>();
    {
        getMajors();
    }

    public void getMajors() {

        doTask(ApiClient.getCommonApi().majors(), new SimpleObserver<List<Major>>() {
            @Override
            protected void onSucceed(List<Major> list) {

                if (ListUtils.isNotEmpty(list)) {
                    // Results replace the earlier ones, so calling getMajors again adds no
                    // duplicate entries.
                    originMajors.clear();
                    originMajors.addAll(list);

                    majorLiveData.setData(list.get(0));
                    dataCompletedEvent.setData(true);
                } else {

                    // An empty result keeps the earlier originMajors and does not fire
                    // dataCompletedEvent.
                    majorLiveData.setData(null);
                }
            }

            @Override
            protected void onFailure(Throwable t) {

                majorLiveData.setError(t);
            }
        });
    }

    public List<Major> getOriginMajors() {
        return originMajors;
    }

    /**
     * position must be a valid index into originMajors, or List.get throws
     * IndexOutOfBoundsException.
     */
    public void select(int position) {

        majorLiveData.setData(originMajors.get(position));
    }
}
