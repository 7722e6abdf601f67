/*
 * Loads paged lists of an agency's teachers or students, each into its own ComplexLiveData. bind
 * picks the kind and agency and loads the first page only when that kind's list is still empty.
 * requestData then sends each later refresh or load more to the teacher or student request. Each
 * kind keeps its own page counter in indexCounter.
 */
package edu.ralriria.android.school.viewmodel;

import android.util.SparseIntArray;

import edu.ralriria.android.entity.AgencyStudent;
import edu.ralriria.android.entity.AgencyTeacher;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.school.constant.PeopleType;
import edu.ralriria.android.utils.ListUtils;

import java.util.List;

public class FamousPeopleViewModel extends AbsViewModel {

    public final ComplexLiveData<List<AgencyTeacher>> teacherLiveData
            = new ComplexLiveData<>();
    public final ComplexLiveData<List<AgencyStudent>> studentLiveData
            = new ComplexLiveData<>();

    /**
     * Maps people type to the last page that returned data; a type with no entry reads as 0.
     */
    private final SparseIntArray indexCounter = new SparseIntArray();

    private int type;
    private String agencyId;

    public void bind(int type, String agencyId) {
        this.type = type;
        this.agencyId = agencyId;

        // A kind that already holds data is not fetched again when it is bound a second time.
        if ((type == PeopleType.TEACHER && ListUtils.isEmpty(teacherLiveData.getData()))
                || (type == PeopleType.STUDENT && ListUtils.isEmpty(studentLiveData.getData()))){
            requestData(false);
        }
    }

    public void requestData(boolean loadMore){
        if (type == PeopleType.TEACHER){
            getTeachers(loadMore);
        } else if (type == PeopleType.STUDENT){
            getStudents(loadMore);
        }
    }

    private void getTeachers(final boolean loadMore){
        // A refresh always asks for page 1, and load more asks for the stored page plus one. For
        // example, a stored 2 gives page 3, and a kind never loaded gives page 1.
        int index = 1;
        if (loadMore){
            index += indexCounter.get(type);
        }
        final int nextIndex = index;
        doTask(ApiClient.getCommonApi().agencyTeachers(agencyId, index),
                new SimpleObserver<List<AgencyTeacher>>() {
                    @Override
                    protected void onSucceed(List<AgencyTeacher> bean) {
                        // The counter moves only on a non-empty page, so a successful refresh sets
                        // it back to 1.
                        if (ListUtils.isNotEmpty(bean)){
                            indexCounter.put(PeopleType.TEACHER, nextIndex);
                        }
                        teacherLiveData.setData(bean, nextIndex, loadMore);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        teacherLiveData.setError(throwable, nextIndex, loadMore);
                    }
                });
    }

    private void getStudents(final boolean loadMore){
        // Same paging rules as getTeachers, applied to the student counter and list.
        int index = 1;
        if (loadMore){
            index += indexCounter.get(type);
        }
        final int nextIndex = index;
        doTask(ApiClient.getCommonApi().agencyStudents(agencyId, index),
                new SimpleObserver<List<AgencyStudent>>() {
                    @Override
                    protected void onSucceed(List<AgencyStudent> bean) {
                        if (ListUtils.isNotEmpty(bean)){
                            indexCounter.put(PeopleType.STUDENT, nextIndex);
                        }
                        studentLiveData.setData(bean, nextIndex, loadMore);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        studentLiveData.setError(throwable, nextIndex, loadMore);
                    }
                });
    }
}
