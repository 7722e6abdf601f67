/*
 * Room data access for the signed-in user record, that user's key/value settings and a cached list
 * of middle schools. getUser reads once on the calling thread, while userObservable re-emits
 * whenever the user table changes. Every insert replaces on key conflict, and updateUser does too.
 */
package edu.ralriria.android.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import edu.ralriria.android.entity.table.MidSchool;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.entity.table.UserSetting;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface UserDao {
    /**
     * Returns the SQLite row id of the row just written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertUser(User user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserSetting(UserSetting setting);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMidSchool(List<MidSchool> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateUser(User user);

    @Query("delete from user")
    void deleteUser();

    @Query("delete from school_middle")
    void deleteMidSchool();

    @Query("select * from user")
    User getUser();

    @Query("select * from user")
    Flowable<User> userObservable();

    /**
     * Returns an empty list, not null, when no settings match the given userId.
     */
    @Query("select * from user_setting where `userId` = :userId")
    List<UserSetting> getAllUserSettings(String userId);

    @Query("select * from school_middle")
    List<MidSchool> getMidSchools();
}
