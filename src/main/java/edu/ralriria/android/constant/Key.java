/*
 * Preference key names, listed in StringDef so that lint rejects any other string where @Key is
 * applied; SOURCE retention means there is no runtime check.
 */
package edu.ralriria.android.constant;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * key for ConfigManager SharedPreferences
 *
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        Key.KEY_DEBUG, Key.KEY_FEATURE, Key.KEY_UPGRADE_NOT_REMIND, Key.KEY_FEE_HINT, Key.KEY_HOME,
        Key.KEY_UNIVERSITY_CACHE, Key.KEY_AGENCY_DIRECTION, Key.KEY_AGENCY_DIRECTION_CACHE
})
public @interface Key {

    String KEY_DEBUG = "key_debug";
    String KEY_FEATURE = "key_feature_";
    String KEY_UPGRADE_NOT_REMIND = "key_upgrade_not_remind";
    // The stored string is "key_order_hint", not a fee name, so existing saved data is found under
    // that value.
    String KEY_FEE_HINT = "key_order_hint";
    String KEY_HOME = "key_home";
    String KEY_UNIVERSITY_CACHE = "key_university_cache";
    String KEY_AGENCY_DIRECTION = "key_agency_direction";
    String KEY_AGENCY_DIRECTION_CACHE = "key_agency_direction_cache";

}
