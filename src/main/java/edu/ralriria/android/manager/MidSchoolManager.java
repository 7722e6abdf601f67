/*
 * Caches the middle-school list, reading it from the local table on first use. When the table is
 * empty, it refreshes the table and the cache from the network in the background. getSchools uses
 * double-checked locking on the volatile field, and update replaces both the cached list and the
 * stored rows.
 */
package edu.ralriria.android.manager;

import android.support.annotation.Nullable;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.table.MidSchool;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.utils.ListUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MidSchoolManager {

    private static final MidSchoolManager INSTANCE = new MidSchoolManager();

    private volatile List<MidSchool> schools;

    private MidSchoolManager() {
    }

    public static MidSchoolManager get() {
        return INSTANCE;
    }

    @Nullable
    public List<MidSchool> getSchools() {
        if (schools == null) {
            synchronized (INSTANCE) {
                if (schools == null) {
                    // The table read runs on the caller's thread while holding the lock.
                    schools = MainDB.get().userDao().getMidSchools();
                }
                // When the table is empty, a background fetch is started and this call still
                // returns null; a later call sees the list once update has run.
                if (ListUtils.isEmpty(schools)) {
                    schools = null;
                    preFetch();
                }
            }
        }
        return schools;
    }

    @Nullable
    public MidSchool findBy(long id) {
        if (getSchools() != null) {
            // Linear scan by id; returns null while the list is still unavailable.
            for (MidSchool school : getSchools()) {
                if (school.id == id) {
                    return school;
                }
            }
        }
        return null;
    }

    private void update(List<MidSchool> schools) {
        this.schools = schools;
        // Deletes every stored row before inserting, so the table mirrors the latest response.
        MainDB.get().userDao().deleteMidSchool();
        MainDB.get().userDao().insertMidSchool(schools);
    }

    public void preFetch() {
        // Runs on an io thread. An error ends quietly with false and leaves the cache as it was,
        // so a null cache makes the next getSchools call start another fetch.
        ApiClient.getCommonApi().midSchoolList()
                .map(data -> {
                    update(data);
                    return true;
                })
                .onErrorReturn(throwable -> false)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
