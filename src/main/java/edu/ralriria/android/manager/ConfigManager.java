/*
 * Keeps app-wide string settings in a map cached from the settings table and writes each change
 * back to the table in the background. Typed getters and setters convert through strings, and
 * object values convert through fastjson, so every value is stored as text. The map loads lazily
 * on the first read or write that finds it empty. All map access is synchronized on the single
 * instance. An empty stored string reads as absent, which is how clearKey removes a value.
 */
package edu.ralriria.android.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.table.CommonSetting;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Emptiness doubles as the not-loaded flag, so while the table holds no rows each access
     * queries the database again on the calling thread.
     */
    private HashMap<String, String> dataMap = new HashMap<>();

    private ConfigManager() {
    }

    private void initFromDb() {
        for (CommonSetting setting : MainDB.get().commonDao().getAllSettings()) {
            dataMap.put(setting.key, setting.value);
        }
    }

    public static void setStringValue(@NonNull String key, String value) {
        synchronized (INSTANCE) {
            if (INSTANCE.dataMap.size() == 0) {
                INSTANCE.initFromDb();
            }
            // The map is updated before the insert runs, so reads see the new value at once even
            // though the write finishes later on an io thread.
            INSTANCE.dataMap.put(key, value);
            Completable.fromAction(() -> {
                CommonSetting setting = new CommonSetting();
                setting.key = key;
                setting.value = value;
                MainDB.get().commonDao().insertSetting(setting);
            }).subscribeOn(Schedulers.io())
                    .onErrorComplete(e -> {
                        e.printStackTrace();
                        return true;
                    })
                    .subscribe();
        }
    }

    public static String getStringValue(String key, String defaultValue) {
        synchronized (INSTANCE) {
            if (INSTANCE.dataMap.size() == 0) {
                INSTANCE.initFromDb();
            }
            String result = INSTANCE.dataMap.get(key);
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
                // Text that does not parse, such as "abc" or a number beyond int range, falls back
                // to the default.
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
                // parseBoolean does not throw; any stored text other than "true", in any letter
                // case, reads as false.
                return Boolean.parseBoolean(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    public static <T> T getObject(String key, Class<T> clz) {
        return JSON.parseObject(getStringValue(key, ""), clz);
    }

    public static <T> T getObject(String key, Type type) {
        return JSON.parseObject(getStringValue(key, ""), type);
    }

    /**
     * Stores the JSON text; reading it back needs the matching class or type in getObject.
     */
    public static void setObject(String key, Object object) {
        setStringValue(key, JSON.toJSONString(object));
    }

    public static void clearKey(String key) {
        setStringValue(key, "");
    }
}
