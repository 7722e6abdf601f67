/*
 * Room table row that records one searched agency name, its id, and the time the row was created
 * in memory.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "school_agency_search")
public class AgencySearch {

    /**
     * The name is the key, so there is one row per distinct agency name; agencyId carries no
     * uniqueness of its own.
     */
    @PrimaryKey
    @NonNull
    public String agencyName;
    public String agencyId;
    public long updateTime;


    @Ignore
    public AgencySearch(@NonNull String agencyName, String agencyId) {
        this.agencyName = agencyName;
        this.agencyId = agencyId;
        this.updateTime = System.currentTimeMillis();
    }

    public AgencySearch() {
    }
}
