/*
 * Serves the signed-in user from a memory cache backed by the user table, and refreshes it from
 * the user-info API. updateSync returns a Single whose mapping step stores the response in memory
 * and in the table. updateAsync subscribes to that Single on an io thread and ignores the outcome.
 * asObservable exposes the table's own change stream.
 */
package edu.ralriria.android.manager;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.network.ApiClient;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import tech.ralvevan.log.android.LogUtil;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();
    private static final String TAG = "UserManager";
    private volatile User user;

    private UserManager() {}

    public static UserManager get() {
        return INSTANCE;
    }

    public User getUser() {
        // Double-checked load from the table on the caller's thread; later calls reuse the cached
        // object until clear.
        if (user == null) {
            synchronized (INSTANCE) {
                if (user == null) {
                    user = MainDB.get().userDao().getUser();
                }
            }
        }
        return user;
    }

    public void updateAsync() {
        updateSync().subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(User user) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public Flowable<User> asObservable() {
        return MainDB.get().userDao().userObservable();
    }

    /**
     * Nothing runs until the Single is subscribed, and the database write in update runs on
     * whichever thread the subscriber chooses.
     */
    public Single<User> updateSync() {
        return ApiClient.getCommonApi().userInfo()
                .map(data -> {
                    update(data);
                    return data;
                });
    }

    private synchronized void update(User user) {
        this.user = user;
        int row = MainDB.get().userDao().updateUser(user);
        // Zero updated rows means there was no existing record, so the user is inserted instead.
        if (row <= 0) {
            LogUtil.w(TAG, "update failed and ready to insert: " + row);
            MainDB.get().userDao().insertUser(user);
        } else {
            LogUtil.d(TAG, "update success: " + row);
        }
    }

    public synchronized void clear() {
        user = null;
        MainDB.get().userDao().deleteUser();
    }
}
