/*
 * Answers whether the device currently has an active network that is connected, using the
 * application context held by Utils.
 */
package edu.ralriria.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tech.ralvevan.log.android.Utils;

public class NetUtils {

    public static boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
