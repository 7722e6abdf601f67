/*
 * Replacement for android.arch.lifecycle:viewmodel 1.1.1 (not served): the view models of one activity or fragment.
 * Support 28's FragmentActivity and Fragment and extensions' HolderFragment make one and clear() it when they go.
 */
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {

    private final Map<String, ViewModel> mModels = new HashMap<>();

    ViewModel find(String key) {
        return mModels.get(key);
    }

    /** Keeps the model under the key; a model it displaces is told it is no longer used. */
    void keep(String key, ViewModel model) {
        ViewModel displaced = mModels.put(key, model);
        // Unlike the library, keeping the same model again skips onCleared.
        if (displaced != null && displaced != model) {
            displaced.onCleared();
        }
    }

    /** The owner is finished for good: every model is told so and forgotten. */
    public final void clear() {
        for (ViewModel model : mModels.values()) {
            model.onCleared();
        }
        mModels.clear();
    }
}
