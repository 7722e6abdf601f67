package edu.ralriria.android.constant;

import android.os.Environment;

import tech.ralvevan.log.android.Utils;

/**
 * 路径常量
 *
 */
public interface PathConst {

    /* 外部存储路径 */
    String PATH_EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RalriRia";

    /* Log记录存放路径 */
    String PATH_XLOG = PATH_EXTERNAL_STORAGE + "/logs";

    /* ANR日志路径 */
    String PATH_ANR = PATH_EXTERNAL_STORAGE + "/anr";


    /* 崩溃日志路径 */
    String PATH_CRASH = PATH_EXTERNAL_STORAGE + "/crash";


    /* 裁剪的图片路径 */
    String PATH_IMAGE_CROP = Utils.getContext().getCacheDir().getAbsolutePath() + "/crop";

    /* 下载apk的路径 */
    String PATH_APK = Utils.getContext().getExternalCacheDir().getAbsolutePath() + "/update";

}
