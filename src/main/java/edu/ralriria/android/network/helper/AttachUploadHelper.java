/*
 * Uploads image files and then video/cover file pairs through CommonApi, and collects the returned
 * strings as Attachment records in one list. The chain starts with an empty list, and the first
 * step appends one Image attachment per string returned for the images. The second step flattens
 * the video pairs, uploads them and appends one Video attachment per pair, so images come before
 * videos. Either step is skipped with a warning when its input is null or empty, and a failed
 * upload ends the Single with that error before any later step runs.
 */
package edu.ralriria.android.network.helper;

import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.network.api.CommonApi;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;

import tech.ralvevan.log.android.LogUtil;

public class AttachUploadHelper {

    private static final String TAG = "AttachUploadHelper";
    private static Retrofit retrofit;

    /**
     * Builds the shared Retrofit client on first use, under the class lock, and reuses it for
     * every later upload.
     */
    private static synchronized Retrofit get() {
        if (retrofit == null) {
            retrofit = ApiClient.newClient(null, 2 * 60 * 1000L, null, null);
        }
        return retrofit;
    }

    public static Single<List<Attachment>> upload(List<File> imgFiles, List<File[]> videoFiles) {
        return Single.just(new ArrayList<Attachment>())
                .flatMap(new Function<ArrayList<Attachment>, SingleSource<ArrayList<Attachment>>>() {
                    @Override
                    public SingleSource<ArrayList<Attachment>> apply(final ArrayList<Attachment> attachments) throws Exception {
                        if (imgFiles == null || imgFiles.size() <= 0) {
                            LogUtil.w(TAG, "attachUploadTask Images: empty ");
                            return Single.just(attachments);
                        }
                        // Strings are turned into attachments in the order the server returns
                        // them.
                        return get().create(CommonApi.class)
                                .upload(imgFiles.toArray(new File[0]))
                                .map(new Function<List<String>, ArrayList<Attachment>>() {
                                    @Override
                                    public ArrayList<Attachment> apply(List<String> strings) throws Exception {
                                        for (int i = 0; i < strings.size(); i++) {
                                            Attachment attachment = new Attachment("Image", strings.get(i));
                                            attachments.add(attachment);
                                        }
                                        return attachments;
                                    }
                                });
                    }
                })
                .flatMap(new Function<ArrayList<Attachment>, SingleSource<List<Attachment>>>() {
                    @Override
                    public SingleSource<List<Attachment>> apply(final ArrayList<Attachment> attachments) throws Exception {
                        if (videoFiles == null || videoFiles.size() <= 0) {
                            LogUtil.w(TAG, "attachUploadTask Video: empty ");
                            return Single.just(attachments);
                        }
                        return get().create(CommonApi.class)
                                .upload(flatVideoFiles(videoFiles))
                                .map(new Function<List<String>, List<Attachment>>() {
                                    @Override
                                    public List<Attachment> apply(List<String> uploadVideos) throws Exception {
                                        // Reads the results two at a time to match the flattened
                                        // layout. For two pairs, the four strings give two
                                        // attachments, each with its video string at the even
                                        // index and its cover at the odd one.
                                        for (int i = 0; i < uploadVideos.size(); i = i + 2) {
                                            Attachment attachment = new Attachment("Video", uploadVideos.get(i));
                                            attachment.thumb = uploadVideos.get(i + 1);
                                            attachments.add(attachment);
                                        }
                                        return attachments;
                                    }
                                });
                    }
                });
    }

    //以上传文件为视频为例：upload 视频文件数组，即[{视频文件1，封面文件1，视频文件2，封面文件2，...}]
    private static File[] flatVideoFiles(List<File[]> videoFiles) {
        // Sized for two files per pair. A pair that is not exactly two files is logged and
        // skipped, and slot only advances for copied pairs, so kept pairs stay adjacent.
        File[] uploadVideoFiles = new File[videoFiles.size() * 2];
        int slot = 0;
        for (final File[] videoPair : videoFiles) {
            if (videoPair.length != 2) {
                LogUtil.w(TAG, "flatVideoFiles: videoFile not match the size: " + Arrays.toString(videoPair));
                continue;
            }

            for (int part = 0; part < 2; part++) {
                uploadVideoFiles[slot] = videoPair[part];
                slot++;
            }
        }
        return uploadVideoFiles;
    }
}
