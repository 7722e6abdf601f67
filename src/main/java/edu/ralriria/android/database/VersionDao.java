/*
 * Room data access for the stored release version: get reads one row, clear empties the table, and
 * reset replaces its contents with a single version.
 */
package edu.ralriria.android.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import edu.ralriria.android.entity.table.ReleaseVersion;

@Dao
public abstract class VersionDao implements BaseDao<ReleaseVersion> {
    @Query("select * from common_version limit 1")
    public abstract ReleaseVersion get();

    @Query("delete from common_version")
    public abstract void clear();

    public final void reset(ReleaseVersion inst) {
        clear();
        insert(inst);
    }
}
