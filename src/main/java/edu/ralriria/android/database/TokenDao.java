/*
 * Room data access for the stored user token: insert replaces on key conflict, get reads one row
 * or null, and deleteAll empties the table.
 */
package edu.ralriria.android.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import edu.ralriria.android.entity.table.UserToken;

@Dao
public interface TokenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserToken entity);

    @Query("select * from user_token")
    UserToken get();

    @Query("delete from user_token")
    void deleteAll();
}
