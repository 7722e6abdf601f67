/*
 * Replacement for android.arch.lifecycle:viewmodel 1.1.1 (not served). Callers: extensions' ViewModelProviders
 * (the constructor, AndroidViewModelFactory) and support 28's LoaderManagerImpl (the constructor, get(Class)).
 */
package android.arch.lifecycle;

import android.app.Application;
import android.support.annotation.NonNull;

import java.lang.reflect.Constructor;

public class ViewModelProvider {

    /** Makes a view model the store does not hold yet. */
    public interface Factory {
        @NonNull
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    /** The store's model of this class, made by the factory the first time it is asked for. */
    @SuppressWarnings("unchecked")
    @NonNull
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        // Local and anonymous classes get a key here; the library's get throws
        // IllegalArgumentException for them instead.
        String key = "viewmodel:" + modelClass.getName();
        ViewModel held = mStore.find(key);
        if (modelClass.isInstance(held)) {
            return (T) held;
        }
        T made = mFactory.create(modelClass);
        mStore.keep(key, made);
        return made;
    }

    /**
     * The factory ViewModelProviders uses when given none: an AndroidViewModel gets the Application through its
     * (Application) constructor, any other model comes from its public no-argument constructor.
     */
    public static class AndroidViewModelFactory implements Factory {

        /** One per process, like the library's; TestApp resets it by this name for each test's new Application. */
        private static AndroidViewModelFactory sShared;

        private final Application mApplication;

        public AndroidViewModelFactory(@NonNull Application application) {
            mApplication = application;
        }

        @NonNull
        public static AndroidViewModelFactory getInstance(@NonNull Application application) {
            if (sShared == null) {
                sShared = new AndroidViewModelFactory(application);
            }
            return sShared;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            boolean wantsApp = AndroidViewModel.class.isAssignableFrom(modelClass);
            try {
                if (wantsApp) {
                    Constructor<T> withApp = modelClass.getConstructor(Application.class);
                    return withApp.newInstance(mApplication);
                }
                return modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // The library throws a plain RuntimeException here, not IllegalStateException.
                throw new IllegalStateException("Could not make the view model " + modelClass.getName()
                        + " through its public " + (wantsApp ? "(Application)" : "no-argument") + " constructor", e);
            }
        }
    }
}
