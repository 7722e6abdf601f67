package edu.ralriria.android.utils;

import edu.ralriria.android.utils.luban.Luban;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import tech.ralvevan.log.android.Utils;

/**
 * Compresses picked images before upload. The result holds one path per input path, in the same
 * order; GIFs and images up to 100 KB keep their original path.
 */
public class ImageCompressHelper {

    /**
     * @param imagePaths    null or empty gives an empty list
     * @param doNotCompress true (the user chose the originals) returns the paths unchanged
     */
    public static Single<List<String>> compress(List<String> imagePaths, boolean doNotCompress) {
        if (ListUtils.isEmpty(imagePaths)) {
            return Single.just(new ArrayList<>());
        }
        if (doNotCompress) {
            return Single.just(imagePaths);
        }
        return Single.fromCallable(() -> {
            List<File> files = Luban.with()
                    .load(imagePaths)
                    .ignoreBy(100)
                    .setTargetDir(Utils.getContext().getCacheDir().getAbsolutePath() + "/compress")
                    .filter(path -> !path.toLowerCase().endsWith(".gif"))
                    .get();
            List<String> paths = new ArrayList<>(files.size());
            for (File file : files) {
                paths.add(file.getPath());
            }
            return paths;
        });
    }
}
