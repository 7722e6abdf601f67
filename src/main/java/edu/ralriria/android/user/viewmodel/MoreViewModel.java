/*
 * Backs a settings-style screen. It reports the cache size, clears the cache, and checks for a
 * newer release. The cache size is computed once on creation and again after a successful clear.
 * Both clearCache and checkVersion drive dialogState and report through one-shot ActionEvents, so
 * a result is delivered as data or as an error.
 */
package edu.ralriria.android.user.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.table.ReleaseVersion;
import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SwitchSchedulers;
import edu.ralriria.android.utils.FileUtils;
import edu.ralriria.android.utils.Tools;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class MoreViewModel extends AbsViewModel {

    public final ActionEvent<ReleaseVersion> versionResult = new ActionEvent<>();
    public final ActionEvent<Boolean> clearCacheResult = new ActionEvent<>();

    public final MutableLiveData<String> cacheSizeLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();

    public MoreViewModel() {
        // Runs from the constructor so the size is computing before the view first observes it.
        calcCacheSize();
    }

    private void calcCacheSize() {
        doTask(Single.fromCallable(FileUtils::getTotalCacheSize), new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String data) {
                cacheSizeLiveData.setValue(data);
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * clear cache files and fresco cache
     */
    public void clearCache() {
        dialogState.setValue(true);
        doTask(Single.fromCallable(() -> {
            FileUtils.clearAllCache();
            FrescoHelper.clearCache();
            System.gc();
            return true;
        }), new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean data) {
                dialogState.setValue(false);
                clearCacheResult.setData(data);
                // Computes the size again so the view shows the smaller figure after clearing.
                calcCacheSize();
            }

            @Override
            protected void onFailure(Throwable t) {
                dialogState.setValue(false);
                clearCacheResult.setError(t);
            }
        });
    }

    /**
     * check release version
     *
     * @param showDialog show loading dialog
     */
    public void checkVersion(boolean showDialog) {
        // Shows the loading dialog only when asked, but every outcome sets it back to false.
        dialogState.setValue(showDialog);
        ApiClient.getCommonApi().getReleaseVersion().timeout(3, TimeUnit.SECONDS)
                .map(versionObj -> {
                    // A result for which isNull() is true is passed on without replacing the
                    // stored version.
                    if (versionObj.isNull()) return versionObj;
                    MainDB.get().versionDao().reset(versionObj);
                    return versionObj;
                })
                .onErrorReturn(throwable -> {
                    // Any error before this point, including the 3-second timeout, falls back to
                    // the version saved by the last successful check.
                    throwable.printStackTrace();
                    return MainDB.get().versionDao().get();
                })
                .map(version -> {
                    // Comes after onErrorReturn, so this exception is not replaced by the stored
                    // version and reaches onFailure. "No newer version" therefore shows up as an
                    // error. For example, with an installed code of 12, versionId 12 gives an
                    // error while 13 gives data.
                    if (Tools.getVersionCode() >= version.versionId) {
                        throw new RuntimeException();
                    }
                    return version;
                })
                .compose(SwitchSchedulers.single())
                .compose(autoDisposable())
                .subscribe(new SimpleObserver<ReleaseVersion>() {
                    @Override
                    protected void onSucceed(ReleaseVersion data) {
                        dialogState.setValue(false);
                        versionResult.setData(data);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        dialogState.setValue(false);
                        versionResult.setError(t);
                    }
                });
    }

}
