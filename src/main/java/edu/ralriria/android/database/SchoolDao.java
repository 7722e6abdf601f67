/*
 * Declares Room data access for cached university groups, single universities, university and
 * agency search histories, and queued comment uploads, each a small set of insert-or-replace, read
 * and delete statements on one table. Reads return RxJava Single values, so each query runs only
 * when its Single is subscribed; writes are plain blocking calls.
 */
package edu.ralriria.android.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import edu.ralriria.android.entity.table.AgencySearch;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.entity.table.UniversitySearch;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface SchoolDao {

    /**
     * REPLACE overwrites any stored row whose key matches an incoming item, so the whole list can
     * be reloaded without clearing first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setUniversityGroup(List<UniversityGroup> list);

    @Query("select * from school_university_group")
    Single<List<UniversityGroup>> getUniversityGroup();

    @Query("delete from school_university_group")
    void clearUniversityGroup();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setUniversity(University university);

    @Query("select * from school_university where `id` = :id limit 1")
    Single<University> getUniversity(long id);

    @Query("delete from school_university where `id` = :id")
    void deleteUniversity(long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistory(UniversitySearch info);

    /**
     * Newest first by updateTime, so the most recent searches lead the list.
     */
    @Query("select * from school_university_search order by `updateTime` DESC")
    Single<List<UniversitySearch>> getHistory();

    @Query("delete from school_university_search")
    void clearHistory();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAgencyHistory(AgencySearch info);

    @Query("select * from school_agency_search order by `updateTime` DESC")
    Single<List<AgencySearch>> getAgencyHistory();

    @Query("delete from school_agency_search")
    void clearAgencyHistory();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCommentUploadTask(CommentUploadTask task);

    @Update
    void updateCommentUploadTask(CommentUploadTask task);

    @Query("delete from school_comment_upload where `id` = :id")
    void delCommentUploadTask(long id);

    /**
     * Oldest first by insertTime, so tasks come back in the order they were queued.
     */
    @Query("select * from school_comment_upload order by `insertTime` ASC")
    Single<List<CommentUploadTask>> getCommentUploadTask();

    /**
     * Matches on orgId, not id, and limit 1 makes the list hold zero or one task.
     */
    @Query("select * from school_comment_upload where `orgId` = :primaryKey limit 1")
    Single<List<CommentUploadTask>> getCommentUploadTask(long primaryKey);

    /**
     * Uses the same orgId column as the overload above, but compares it with a String argument and
     * returns every match, newest first.
     */
    @Query("select * from school_comment_upload where `orgId` = :agencyId order by `insertTime` DESC")
    Single<List<CommentUploadTask>> getCommentNotUpload(String agencyId);
}
