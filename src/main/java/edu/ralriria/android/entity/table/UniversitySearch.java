/*
 * Room table row that records one searched university name, its id, and the time the row was
 * created in memory.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "school_university_search")
public class UniversitySearch {

    /**
     * The name is the key, so there is one row per distinct university name; universityId carries
     * no uniqueness of its own.
     */
    @PrimaryKey
    @NonNull
    public String universityName;
    public long universityId;
    public long updateTime;


    @Ignore
    public UniversitySearch(@NonNull String universityName, long universityId) {
        this.universityName = universityName;
        this.universityId = universityId;
        this.updateTime = System.currentTimeMillis();
    }

    public UniversitySearch() {
    }
}
