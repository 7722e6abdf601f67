/*
 * Room table that stores string settings as key-value pairs, one row per distinct key.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "common_setting")
public class CommonSetting {

    @PrimaryKey
    @NonNull
    public String key;

    public String value;

}
