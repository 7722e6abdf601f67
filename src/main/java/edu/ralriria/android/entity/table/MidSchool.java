/*
 * Room table row for a middle school, keyed by id, with a required name and an int area code.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "school_middle")
public class MidSchool {

    @PrimaryKey
    public long id;

    @NonNull
    public String name;

    public int adCode;

    public MidSchool() {
    }

    @Ignore
    public MidSchool(long id, @NonNull String name, int adCode) {
        this.id = id;
        this.name = name;
        this.adCode = adCode;
    }
}
