/*
 * Room table of per-user string settings. The key alone is the primary key, so one key has one row
 * whatever its userId.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "user_setting")
public class UserSetting {

    @PrimaryKey
    @NonNull
    public String key;

    @NonNull
    public String userId;

    public String value;

}
