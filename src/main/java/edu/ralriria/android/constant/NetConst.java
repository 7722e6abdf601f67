/*
 * Works out the backend domain, API host and base URL once, when the class is loaded, from two
 * string resources looked up by name and the stored debug flag. After that the values stay fixed
 * for the process.
 */
package edu.ralriria.android.constant;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import edu.ralriria.android.manager.ConfigManager;

import tech.ralvevan.log.android.Utils;

/**
 * 网络请求常量
 *
 */
public class NetConst {

    /* 后台api地址 */
    public static String DOMAIN;//域名
    public static String HOST; //service的主机
    public static String BASE_URL;

    /* 头部标志位，将字段转换到请求体 */
    public static final String HEADER_FIELD_TO_BODY = "convert";
    public static final String FIELD_TO_BODY = HEADER_FIELD_TO_BODY + ":true";
    public static final String AUTHORIZATION = "Authorization";

    /**
     * These fields are declared before the static block, so they are already set when it reads
     * them.
     */
    private static final String HOST_DEBUG = getResString(Utils.getContext(), "host_debug");
    private static final String HOST_RELEASE = getResString(Utils.getContext(), "host_release");

    static {
        // Debug switching exists only when a non-empty host_debug resource is present. The flag is
        // read once, so a later change to Key.KEY_DEBUG takes effect only in a new process.
        if (!TextUtils.isEmpty(HOST_DEBUG)) {
            boolean isDebug = ConfigManager.getBooleanValue(Key.KEY_DEBUG, false);
            DOMAIN = isDebug ? HOST_DEBUG : HOST_RELEASE;
            HOST = "api." + DOMAIN;
            BASE_URL = (isDebug ? "http://" : "https://") + HOST + "/";
        } else {
            DOMAIN = HOST_RELEASE;
            HOST = "api." + DOMAIN;
            BASE_URL = "https://" + HOST + "/";
        }
    }

    @NonNull
    private static String getResString(Context context, String name) {
        // getIdentifier returns 0 when no string of that name exists, and then "" is returned
        // instead of an exception.
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId > 0 ? context.getResources().getString(resId) : "";
    }

}
