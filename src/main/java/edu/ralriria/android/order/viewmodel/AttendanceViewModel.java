/*
 * Loads the current user's attendance records on each getData call. doTask is handed the request
 * and an observer whose two callbacks publish either the list or the error through
 * attendanceLiveData.
 */
package edu.ralriria.android.order.viewmodel;

import edu.ralriria.android.entity.Attendance;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.SimpleLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import java.util.List;

public class AttendanceViewModel extends AbsViewModel {
    public final SimpleLiveData<List<Attendance>> attendanceLiveData = new SimpleLiveData<>();

    public void getData() {
        doTask(ApiClient.getCommonApi().myAttendances(), new SimpleObserver<List<Attendance>>() {
            @Override
            protected void onSucceed(List<Attendance> attendances) {
                attendanceLiveData.setData(attendances);
            }

            @Override
            protected void onFailure(Throwable e) {
                attendanceLiveData.setError(e);
            }
        });
    }
}
