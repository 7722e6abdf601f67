/*
 * Fetches the image URLs of an agency into pictureLiveData, which also receives any failure.
 */
package edu.ralriria.android.school.viewmodel;

import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import java.util.List;

public class PictureViewModel extends AbsViewModel {

    public final SimpleLiveData<List<String>> pictureLiveData = new SimpleLiveData<>();

    public void loadData(String agencyId){
        doTask(ApiClient.getCommonApi().agencyImages(agencyId), new SimpleObserver<List<String>>() {
            @Override
            protected void onSucceed(List<String> bean) {
                pictureLiveData.setData(bean);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                pictureLiveData.setError(throwable);
            }
        });
    }

    /**
     * Returns whatever list pictureLiveData holds at this moment, without loading again.
     */
    public List<String> getOriginData(){
        return pictureLiveData.getData();
    }
}
