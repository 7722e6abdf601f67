/*
 * Replacement for android.arch.lifecycle:livedata-core 1.1.1 (not served): a value whose observers get its newest
 * state, those tied to a lifecycle only while it is at least STARTED. Written from its callers: the app and tests,
 * livedata 1.1.0 (MediatorLiveData, ComputableLiveData), data binding and support 28's fragments and loaders.
 * The app's LiveDataHook reads three names by reflection: the field mObservers (its class declares get(Object),
 * giving a Map.Entry whose value is the observer's receiver), mVersion, and mLastVersion on the class that the
 * receiver of a lifecycle-bound observer extends.
 */
package android.arch.lifecycle;

import android.arch.core.executor.ArchTaskExecutor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class LiveData<T> {

    /**
     * This map is copied for each round, where the library iterates its SafeIterableMap live; an
     * observer that starts receiving mid-round still gets the value because its send restarts the
     * round.
     */
    private final Registry mObservers = new Registry();
    /** Counts the values set; -1 until the first, so nobody is sent anything before there is a value. */
    private int mVersion = -1;
    private volatile T mData;
    private int mActiveCount;
    private boolean mSending;
    private boolean mSendAgain;

    /** postValue keeps only the newest value until the main thread takes it. */
    private final Object mPostLock = new Object();
    private boolean mPostQueued;
    private T mPosted;
    private final Runnable mTakePosted = () -> {
        T value;
        synchronized (mPostLock) {
            value = mPosted;
            mPosted = null;
            mPostQueued = false;
        }
        setValue(value);
    };

    /** Sends values to the observer while the owner is at least STARTED; it is dropped when the owner is destroyed. */
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Receiver known = mObservers.of(observer);
        if (known != null) {
            if (!known.boundTo(owner)) {
                throw new IllegalArgumentException("This observer already watches this LiveData under another owner");
            }
            return;
        }
        OwnedReceiver receiver = new OwnedReceiver(observer, owner);
        mObservers.add(receiver);
        owner.getLifecycle().addObserver(receiver);
    }

    /** Sends every value to the observer until it is removed. */
    public void observeForever(@NonNull Observer<T> observer) {
        Receiver known = mObservers.of(observer);
        if (known instanceof OwnedReceiver) {
            throw new IllegalArgumentException("This observer already watches this LiveData under an owner");
        }
        if (known == null) {
            Receiver receiver = new Receiver(observer);
            mObservers.add(receiver);
            receiver.setReceiving(true);
        }
    }

    public void removeObserver(@NonNull Observer<T> observer) {
        requireMainThread("removeObserver");
        Receiver gone = mObservers.remove(observer);
        if (gone != null) {
            gone.detach();
            gone.setReceiving(false);
        }
    }

    public void removeObservers(@NonNull LifecycleOwner owner) {
        requireMainThread("removeObservers");
        for (Receiver receiver : mObservers.snapshot()) {
            if (receiver.boundTo(owner)) {
                removeObserver(receiver.mObserver);
            }
        }
    }

    /** Safe from any thread: the value is set on the main thread later; of quick posts only the last is set. */
    protected void postValue(T value) {
        boolean queue;
        synchronized (mPostLock) {
            queue = !mPostQueued;
            mPostQueued = true;
            mPosted = value;
        }
        if (queue) {
            ArchTaskExecutor.getInstance().postToMainThread(mTakePosted);
        }
    }

    protected void setValue(T value) {
        requireMainThread("setValue");
        mVersion++;
        mData = value;
        send(null);
    }

    /** The value last set, null before any. */
    @Nullable
    public T getValue() {
        return mData;
    }

    /** MediatorLiveData compares it to tell a new value of a source from one it has seen. */
    int getVersion() {
        return mVersion;
    }

    /** Called when the first observer starts receiving. */
    protected void onActive() {
    }

    /** Called when the last receiving observer stops. */
    protected void onInactive() {
    }

    public boolean hasObservers() {
        return !mObservers.mByObserver.isEmpty();
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    /**
     * Gives the current value to one receiver, or to all when {@code only} is null. A value set while a round runs
     * stops that round and starts another over all receivers, so that each gets the newest value once.
     */
    private void send(@Nullable Receiver only) {
        if (mSending) {
            mSendAgain = true;
            return;
        }
        mSending = true;
        do {
            mSendAgain = false;
            List<Receiver> round = only != null ? Collections.singletonList(only) : mObservers.snapshot();
            only = null;
            for (Receiver receiver : round) {
                if (mSendAgain) {
                    break;
                }
                receiver.offer();
            }
        } while (mSendAgain);
        mSending = false;
    }

    private static void requireMainThread(String call) {
        if (!ArchTaskExecutor.getInstance().isMainThread()) {
            throw new IllegalStateException("LiveData." + call + " must run on the main thread");
        }
    }

    /** An observer as registered. Forever observers get this class; those tied to an owner get OwnedReceiver. */
    private class Receiver {
        final Observer<T> mObserver;
        /** The version the observer was last given. */
        int mLastVersion = -1;
        boolean mReceiving;

        Receiver(Observer<T> observer) {
            mObserver = observer;
        }

        boolean wanted() {
            return true;
        }

        boolean boundTo(LifecycleOwner owner) {
            return false;
        }

        void detach() {
        }

        void offer() {
            if (!mReceiving) {
                return;
            }
            if (!wanted()) {
                setReceiving(false);
            } else if (mLastVersion < mVersion) {
                mLastVersion = mVersion;
                mObserver.onChanged(mData);
            }
        }

        void setReceiving(boolean receiving) {
            if (receiving == mReceiving) {
                return;
            }
            mReceiving = receiving;
            mActiveCount += receiving ? 1 : -1;
            if (receiving && mActiveCount == 1) {
                onActive();
            } else if (!receiving && mActiveCount == 0) {
                onInactive();
            }
            if (receiving) {
                send(this);
            }
        }
    }

    private final class OwnedReceiver extends Receiver implements GenericLifecycleObserver {
        final LifecycleOwner mOwner;

        OwnedReceiver(Observer<T> observer, LifecycleOwner owner) {
            super(observer);
            mOwner = owner;
        }

        @Override
        boolean wanted() {
            return mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        boolean boundTo(LifecycleOwner owner) {
            return mOwner == owner;
        }

        @Override
        void detach() {
            mOwner.getLifecycle().removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
            } else {
                setReceiving(wanted());
            }
        }
    }

    /** The receivers in the order their observers came. */
    private final class Registry {
        private final Map<Observer<T>, Receiver> mByObserver = new LinkedHashMap<>();

        /** Looked up by name by LiveDataHook. */
        Map.Entry<Observer<T>, Receiver> get(Object observer) {
            Receiver receiver = mByObserver.get(observer);
            return receiver == null ? null : new AbstractMap.SimpleImmutableEntry<>(receiver.mObserver, receiver);
        }

        Receiver of(Object observer) {
            return mByObserver.get(observer);
        }

        void add(Receiver receiver) {
            mByObserver.put(receiver.mObserver, receiver);
        }

        Receiver remove(Object observer) {
            return mByObserver.remove(observer);
        }

        List<Receiver> snapshot() {
            return new ArrayList<>(mByObserver.values());
        }
    }
}
