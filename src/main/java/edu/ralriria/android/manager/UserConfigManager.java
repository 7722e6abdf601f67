/*
 * Keeps settings for the current user, cached in a map and persisted per user id in the user
 * settings table. The user id comes from the stored user row, read again when loading and on each
 * background write, so values follow whichever user is stored at that moment. Loading is lazy on
 * the first access that finds the map empty, and all map access is synchronized on the single
 * instance. Typed accessors store text, and an empty stored string reads as the default.
 */
package edu.ralriria.android.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.table.UserSetting;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UserConfigManager {

    private static final String TAG = "UserConfigManager";

    private static UserConfigManager instance = new UserConfigManager();

    private HashMap<String, String> dataMap = new HashMap<>();

    private UserConfigManager() {
    }

    private static UserConfigManager getInstance() {
        return instance;
    }

    private void initFromDb() {
        // Without a user id nothing loads and the map stays empty, so the next access tries again.
        String userId = MainDB.get().userDao().getUser().userId;
        if (!TextUtils.isEmpty(userId)) {
            for (UserSetting setting : MainDB.get().userDao().getAllUserSettings(userId)) {
                dataMap.put(setting.key, setting.value);
            }
        } else {
            Log.w(TAG, "initFromDb: no userId");
        }
    }

    public static void setStringValue(@NonNull String key, String value) {
        synchronized (instance) {
            if (getInstance().dataMap.size() == 0) {
                getInstance().initFromDb();
            }
            getInstance().dataMap.put(key, value);
            Completable.fromAction(() -> {
                // The user id is read when the io thread runs the write, not when setStringValue
                // was called.
                String userId = MainDB.get().userDao().getUser().userId;
                if (!TextUtils.isEmpty(userId)) {
                    UserSetting setting = new UserSetting();
                    setting.userId = userId;
                    setting.key = key;
                    setting.value = value;
                    MainDB.get().userDao().insertUserSetting(setting);
                } else {
                    // With no user id the value stays only in memory and is not saved.
                    Log.w(TAG, "setStringValue: no userId");
                }
            }).subscribeOn(Schedulers.io())
                    .onErrorComplete(e -> {
                        e.printStackTrace();
                        return true;
                    })
                    .subscribe();
        }
    }

    public static String getStringValue(String key, String defaultValue) {
        synchronized (instance) {
            if (getInstance().dataMap.size() == 0) {
                getInstance().initFromDb();
            }
            String result = getInstance().dataMap.get(key);
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            } else {
                return result;
            }
        }
    }

    public static void setIntValue(String key, int value) {
        setStringValue(key, String.valueOf(value));
    }

    public static int getIntValue(String key, int defaultValue) {
        String value = getStringValue(key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                // Unparseable text or an out-of-range number returns the default.
                return Integer.parseInt(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    public static void setLongValue(String key, long value) {
        setStringValue(key, String.valueOf(value));
    }

    public static long getLongValue(String key, long defaultValue) {
        String value = getStringValue(key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    public static void setBooleanValue(String key, boolean value) {
        setStringValue(key, String.valueOf(value));
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        String value = getStringValue(key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                // Any text other than "true", in any letter case, reads as false.
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    /**
     * Clears only the in-memory map and leaves the table rows, so the next access reloads from the
     * table for the currently stored user.
     */
    public static void clearValues() {
        synchronized (instance) {
            getInstance().dataMap.clear();
        }
    }
}
