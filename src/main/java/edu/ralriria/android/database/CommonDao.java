/*
 * Room data access for the common_setting table. One method writes a single setting and the other
 * reads back every row.
 */
package edu.ralriria.android.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import edu.ralriria.android.entity.table.CommonSetting;

import java.util.List;

/**
 * 通用表
 *
 */
@Dao
public interface CommonDao {

    /**
     * If the new row conflicts with an existing row on the table's primary or unique key, the old
     * row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSetting(CommonSetting commonSetting);

    /**
     * Rows come back in no guaranteed order, and the list is empty when the table has no rows.
     */
    @Query("select * from common_setting")
    List<CommonSetting> getAllSettings();

}
