/*
 * Keeps a process-wide unread-message count that any screen can observe with a lifecycle owner.
 * Calling trigger fetches the counts from the server and posts them to the shared LiveData, and
 * MessageViewModel does this after marking messages read.
 */
package edu.ralriria.android.user.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import edu.ralriria.android.entity.Messages;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;

import io.reactivex.schedulers.Schedulers;

public class MsgUnReadFetcher {

    private final MutableLiveData<Messages> liveData = new MutableLiveData<Messages>() {
        {
            // Observers see an empty Messages object instead of null before the first fetch
            // finishes.
            postValue(new Messages());
        }
    };

    private static final MsgUnReadFetcher ourInstance = new MsgUnReadFetcher();

    public static MsgUnReadFetcher get() {
        return ourInstance;
    }

    private MsgUnReadFetcher() {
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<Messages> observer) {
        liveData.observe(owner, observer);
    }

    public void trigger() {
        ApiClient.getCommonApi().getUnReadMsgCount()
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleObserver<Messages>() {
                    @Override
                    protected void onSucceed(Messages data) {
                        // postValue is used because the result arrives on an io thread, not the
                        // main thread.
                        liveData.postValue(data);
                    }
                });
    }

}
