/*
 * Static file helpers for MIME type lookup, making sure folders and files exist, copying a file
 * into a folder, saving a bitmap as JPEG, and measuring or clearing the app's internal and
 * external cache folders. The copy and bitmap paths both create their target through recreateFile,
 * so an existing file of that name is replaced. getTotalCacheSize sums folder sizes recursively
 * and hands the total to getFormatSize.
 */
package edu.ralriria.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import tech.ralvevan.log.android.Utils;

public class FileUtils {

    public static String getFileType(File file) {
        // The type comes only from the extension in the path, not from the contents; an unknown
        // extension gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static void makeSureDirExist(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void recreateFile(File file) throws IOException {
        makeSureFileExist(file, true);
    }

    /**
     * With deleteIfExist false an existing file is left untouched; otherwise it is deleted and
     * created again empty. The results of delete and createNewFile are ignored, so a failure there
     * shows up only when the file is later opened.
     */
    public static void makeSureFileExist(File file, boolean deleteIfExist) throws IOException {
        if (file.exists()) {
            if (!deleteIfExist) {
                return;
            }
            file.delete();
        }
        file.createNewFile();
    }

    /**
     * Returns null when the source is missing, and otherwise returns the full target path. A
     * target with the same name is overwritten. The streams are closed even if a read or write
     * throws.
     */
    public static String fileCopyTo(String origin, String targetDir) throws IOException {
        File srcFile = new File(origin);
        if (!srcFile.exists()) {
            return null;
        } else {
            FileUtils.makeSureDirExist(targetDir);
            // Adds a separator so the name lands inside the folder: dir/a plus b.txt becomes
            // dir/a/b.txt.
            if (!targetDir.endsWith("/")) {
                targetDir = targetDir.concat("/");
            }
            targetDir = targetDir.concat(srcFile.getName());
            recreateFile(new File(targetDir));

            int len;
            byte[] buffer = new byte[1024];
            try (FileInputStream fis = new FileInputStream(srcFile);
                 FileOutputStream fos = new FileOutputStream(targetDir)) {
                // Copies in 1024-byte chunks and writes only the count read, so a final partial
                // chunk adds no extra bytes.
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
            return targetDir;
        }
    }

    public static String saveBitmap(Bitmap bitmap, String dir) throws IOException {
        FileUtils.makeSureDirExist(dir);
        // The name is the current time in milliseconds; two saves in the same millisecond share
        // it, and the second replaces the first.
        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        File dirFile = new File(dir);
        File targetFile = new File(dirFile, fileName);
        recreateFile(targetFile);
        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
            // Compresses as JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        }
        return targetFile.getPath();
    }

    public static String getTotalCacheSize() {
        Context context = Utils.getContext();
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache() {
        Context context = Utils.getContext();
        // deleteDir removes each cache folder itself along with its contents.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        // Works depth first, deleting children before their folder; the first failure returns
        // false at once and leaves the remaining entries in place. A plain file skips the loop and
        // is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        //目录此时为空，可以删除
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        // Sums file lengths, descending into each subfolder.
        for (File aFileList : fileList) {
            // 如果下面还有文件
            if (aFileList.isDirectory()) {
                size = size + getFolderSize(aFileList);
            } else {
                size = size + aFileList.length();
            }
        }
        return size;
    }

    public static String getFormatSize(double size) {
        // Divides by 1024 until the value is below one of the next unit, then rounds half up to
        // two places: 1536 gives 1.50KB, while 500 stays in bytes and prints as 500.0B because
        // size is a double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Above the GB range the value is wrapped directly rather than through Double.toString as
        // the other branches do.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
