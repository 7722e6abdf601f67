/*
 * Loads the device's external video library from MediaStore on a background thread and publishes
 * the filtered list through LiveData. Each query builds a sort order from one column and a
 * direction, turns every cursor row into a Video while dropping rows that fail the filters, then
 * posts the list along with a loading flag. Starting a new query disposes the previous one first,
 * and the view model does the same when it is cleared. The constructor starts a query right away,
 * sorted with the newest modification date first.
 */
package tech.ralvevan.video.android;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListViewModel extends AndroidViewModel {

    /**
     * Compared case-insensitively with each video's parent folder name; the comparison is skipped
     * whenever this is empty.
     */
    public static final String FOLDER_FILTER = "";
    /**
     * MediaStore reports duration in milliseconds, so clips under two seconds are dropped, while a
     * clip of exactly 2000 is kept.
     */
    public static final long DURATION_FILTER = 2000;

    /**
     * These are the columns the query returns. assembleData looks each one up by name, so removing
     * one it reads makes the mapping throw and the query end in onError.
     */
    private String[] mediaColumns = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT
    };

    private final MutableLiveData<List<Video>> videoLiveData;
    /**
     * Set to true when a query subscribes and back to false on success or error.
     */
    private final MutableLiveData<Boolean> loadingState;
    private Disposable disposable;

    public VideoListViewModel(@NonNull Application application) {
        super(application);
        videoLiveData = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
        queryByModify(false);
    }

    public MutableLiveData<List<Video>> getVideoLiveData() {
        return videoLiveData;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @Override
    protected void onCleared() {
        clear();
    }

    public void queryBySize(final boolean ascending) {
        queryInternal(MediaStore.Video.Media.SIZE, ascending);
    }

    public void queryByModify(final boolean ascending) {
        queryInternal(MediaStore.Video.Media.DATE_MODIFIED, ascending);
    }

    private void queryInternal(final String orderColumn, final boolean ascending) {
        // The dummy item only starts the chain. subscribeOn runs the query and the mapping on the
        // IO scheduler, which is why results are posted with postValue.
        Single.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Cursor>() {
                    @Override
                    public Cursor apply(String name) throws Exception {
                        // For example, queryBySize(true) sorts by SIZE + " ASC". A null cursor
                        // returned here makes RxJava signal an error instead of a list.
                        return getApplication().getContentResolver().query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns,
                                null, null, orderColumn + (ascending ? " ASC" : " DESC"));
                    }
                })
                .map(new Function<Cursor, List<Video>>() {
                    @Override
                    public List<Video> apply(Cursor cursor) throws Exception {
                        List<Video> videoList = new ArrayList<>();
                        try {
                            // An empty cursor skips the loop, so the result is an empty list
                            // rather than null.
                            if (cursor.moveToFirst()) {
                                do {
                                    assembleData(videoList, cursor);
                                } while (cursor.moveToNext());
                            }
                        } finally {
                            // Closing in finally releases the cursor even when assembleData throws
                            // partway through.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        return videoList;
                    }
                })
                .subscribe(new SingleObserver<List<Video>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposes any earlier query so that its slower result cannot overwrite
                        // this one.
                        clear();
                        disposable = d;
                        loadingState.postValue(true);
                    }

                    @Override
                    public void onSuccess(List<Video> videoList) {
                        videoLiveData.postValue(videoList);
                        loadingState.postValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Null tells observers the load failed, which keeps failure distinct from
                        // an empty library.
                        videoLiveData.postValue(null);
                        loadingState.postValue(false);
                    }
                });
    }

    private void clear() {
        // The guard lets clear run safely before any query has started or after the last one has
        // finished.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static void assembleData(List<Video> videoList, Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        File file = new File(path);
        // Rows whose file no longer exists on disk are skipped.
        if (!file.exists()) {
            return;
        }
        // skip videos whose parent folder is unnamed or matches the excluded folder
        String parentFolder = file.getParentFile().getName();
        if (TextUtils.isEmpty(parentFolder) || (!TextUtils.isEmpty(FOLDER_FILTER) && FOLDER_FILTER.equalsIgnoreCase(parentFolder))) {
            return;
        }
        // Duration is checked before a Video is built, so rejected rows cost no further column
        // reads.
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        if (duration < DURATION_FILTER) {
            return;
        }
        Video video = new Video();
        video.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
        video.path = path;
        video.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
        video.duration = duration;
        video.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
        video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
        video.dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
        video.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
        video.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
        video.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
        videoList.add(video);
    }
}
