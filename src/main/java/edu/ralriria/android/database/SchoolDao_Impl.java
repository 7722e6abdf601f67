/*
 * Saves and reads rows for five tables through a RoomDatabase: university groups, universities,
 * university search history, agency search history and pending comment uploads. The constructor
 * builds the shared state once: one insertion adapter per entity, one update adapter for upload
 * tasks, and one reusable statement per fixed delete. Each write method runs one adapter or
 * statement call inside a transaction on the same database. That transaction commits only if
 * setTransactionSuccessful is reached before endTransaction. Each read method binds its arguments
 * straight away and returns an RxJava Single; the query runs only when the Single is subscribed,
 * and each cursor row is copied field by field into a new entity object.
 */
package edu.ralriria.android.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import edu.ralriria.android.entity.table.AgencySearch;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.entity.table.UniversitySearch;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SchoolDao_Impl implements SchoolDao {
  /**
   * Database handle shared by every adapter, statement and query below; every transaction in this
   * class begins and ends on it.
   */
  private final RoomDatabase __db;
  /**
   * Insertion adapters, one per entity type. Each pairs an INSERT OR REPLACE statement with a bind
   * method, and the bind method's placeholder positions must follow the column list of that
   * statement exactly.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUniversityGroup;
  private final EntityInsertionAdapter __insertionAdapterOfUniversity;
  private final EntityInsertionAdapter __insertionAdapterOfUniversitySearch;
  private final EntityInsertionAdapter __insertionAdapterOfAgencySearch;
  private final EntityInsertionAdapter __insertionAdapterOfCommentUploadTask;
  /**
   * Update adapter for upload tasks. Its bind method fills thirteen placeholders: twelve SET
   * columns plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCommentUploadTask;
  /**
   * Reusable delete statements. acquire hands out a compiled statement and release returns it, so
   * later calls can reuse it instead of compiling the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUniversityGroup;
  private final SharedSQLiteStatement __preparedStmtOfDeleteUniversity;
  private final SharedSQLiteStatement __preparedStmtOfClearHistory;
  private final SharedSQLiteStatement __preparedStmtOfClearAgencyHistory;
  private final SharedSQLiteStatement __preparedStmtOfDelCommentUploadTask;

  public SchoolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Group rows bind id as a long. name and type are bound as SQL NULL when the Java field is
    // null, because bindString is only called with a value.
    this.__insertionAdapterOfUniversityGroup = new EntityInsertionAdapter<UniversityGroup>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a group whose id conflicts with a stored row replaces that row instead
        // of failing, so setUniversityGroup can be called again with the same ids.
        return "INSERT OR REPLACE INTO `school_university_group`(`id`,`name`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniversityGroup value) {
        // Positions 1, 2 and 3 follow the column list id, name, type in createQuery.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
      }
    };
    // University rows: fifteen placeholders, the thirteen text fields each null-checked, and the
    // last two bound from primitives.
    this.__insertionAdapterOfUniversity = new EntityInsertionAdapter<University>(__db) {
      @Override
      public String createQuery() {
        // Saving a university whose id conflicts with a stored row replaces all fifteen columns,
        // favorite included, so a caller that saves without setting favorite overwrites the stored
        // flag.
        return "INSERT OR REPLACE INTO `school_university`(`id`,`logo`,`name`,`tags`,`address`,`url`,`phone`,`banner`,`introduction`,`scenery`,`maleRatio`,`femaleRatio`,`scholarship`,`createTime`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, University value) {
        stmt.bindLong(1, value.id);
        if (value.logo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logo);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.tags == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tags);
        }
        if (value.address == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.address);
        }
        if (value.url == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.url);
        }
        if (value.phone == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.phone);
        }
        if (value.banner == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.banner);
        }
        if (value.introduction == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.introduction);
        }
        if (value.scenery == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.scenery);
        }
        if (value.maleRatio == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.maleRatio);
        }
        if (value.femaleRatio == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.femaleRatio);
        }
        if (value.scholarship == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.scholarship);
        }
        // createTime is a primitive long, so it cannot be null and needs no null check.
        stmt.bindLong(14, value.createTime);
        final int _tmp;
        // SQLite has no boolean column type, so favorite is stored as 1 for true and 0 for false.
        // getUniversity reads any nonzero value back as true.
        _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    // Search history rows bind universityName with a null check, and universityId and updateTime
    // as plain longs.
    this.__insertionAdapterOfUniversitySearch = new EntityInsertionAdapter<UniversitySearch>(__db) {
      @Override
      public String createQuery() {
        // If the new row conflicts with a stored row on a unique key, OR REPLACE deletes the old
        // row and stores the new one with its new updateTime.
        return "INSERT OR REPLACE INTO `school_university_search`(`universityName`,`universityId`,`updateTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniversitySearch value) {
        if (value.universityName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.universityName);
        }
        stmt.bindLong(2, value.universityId);
        stmt.bindLong(3, value.updateTime);
      }
    };
    // Agency history rows differ from university history because agencyId is a String, so it gets
    // a null check and is bound with bindString.
    this.__insertionAdapterOfAgencySearch = new EntityInsertionAdapter<AgencySearch>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `school_agency_search`(`agencyName`,`agencyId`,`updateTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgencySearch value) {
        if (value.agencyName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.agencyName);
        }
        if (value.agencyId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.agencyId);
        }
        stmt.bindLong(3, value.updateTime);
      }
    };
    // Pending comment upload rows: twelve columns, with five boxed rating fields that may each be
    // null.
    this.__insertionAdapterOfCommentUploadTask = new EntityInsertionAdapter<CommentUploadTask>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a task whose id is still 0 is inserted
        // without a chosen id. Any nonzero id is written as given, and with OR REPLACE it replaces
        // a conflicting row; for example, saving id 7 again overwrites the stored task 7.
        return "INSERT OR REPLACE INTO `school_comment_upload`(`id`,`orgId`,`general`,`teacher`,`environment`,`teaching`,`diet`,`content`,`attachments`,`tagIds`,`insertTime`,`isUploading`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentUploadTask value) {
        // The raw id is bound here, and the SQL's nullif decides whether 0 becomes NULL.
        stmt.bindLong(1, value.id);
        if (value.orgId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.orgId);
        }
        // general, teacher, environment, teaching and diet are boxed integers. A null becomes SQL
        // NULL, and the read methods map NULL back to null, so an unset rating survives a save and
        // reload instead of turning into 0.
        if (value.general == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.general);
        }
        if (value.teacher == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.teacher);
        }
        if (value.environment == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.environment);
        }
        if (value.teaching == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.teaching);
        }
        if (value.diet == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.diet);
        }
        if (value.content == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.content);
        }
        if (value.attachments == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.attachments);
        }
        if (value.tagIds == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.tagIds);
        }
        // insertTime is a primitive long. getCommentUploadTask() sorts oldest first by it and
        // getCommentNotUpload sorts newest first.
        stmt.bindLong(11, value.insertTime);
        final int _tmp;
        // isUploading is stored as 1 or 0, and the read methods treat any nonzero value as true.
        _tmp = value.isUploading ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    // Rewrites every column of one upload task, matched by its id.
    this.__updateAdapterOfCommentUploadTask = new EntityDeletionOrUpdateAdapter<CommentUploadTask>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an error. A task whose id
        // matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `school_comment_upload` SET `id` = ?,`orgId` = ?,`general` = ?,`teacher` = ?,`environment` = ?,`teaching` = ?,`diet` = ?,`content` = ?,`attachments` = ?,`tagIds` = ?,`insertTime` = ?,`isUploading` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentUploadTask value) {
        // Positions 1 to 12 use the same layout as the insertion bind. Position 13 is the WHERE
        // id, and since both positions take value.id, the id itself never changes; task 7 becomes
        // SET id = 7 ... WHERE id = 7. There is no nullif here, so a task still holding id 0
        // matches only a row stored with id 0.
        stmt.bindLong(1, value.id);
        if (value.orgId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.orgId);
        }
        if (value.general == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.general);
        }
        if (value.teacher == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.teacher);
        }
        if (value.environment == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.environment);
        }
        if (value.teaching == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.teaching);
        }
        if (value.diet == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.diet);
        }
        if (value.content == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.content);
        }
        if (value.attachments == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.attachments);
        }
        if (value.tagIds == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.tagIds);
        }
        stmt.bindLong(11, value.insertTime);
        final int _tmp;
        _tmp = value.isUploading ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, value.id);
      }
    };
    // Deletes every group row; the SQL takes no arguments, so nothing is bound before it runs.
    this.__preparedStmtOfClearUniversityGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from school_university_group";
        return _query;
      }
    };
    // Deletes one university row by id; the caller binds placeholder 1 before each run.
    this.__preparedStmtOfDeleteUniversity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from school_university where `id` = ?";
        return _query;
      }
    };
    // Deletes all university search history rows.
    this.__preparedStmtOfClearHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from school_university_search";
        return _query;
      }
    };
    // Deletes all agency search history rows.
    this.__preparedStmtOfClearAgencyHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from school_agency_search";
        return _query;
      }
    };
    // Deletes one upload task by id; the caller binds placeholder 1 before each run.
    this.__preparedStmtOfDelCommentUploadTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from school_comment_upload where `id` = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every group in the list inside one transaction, so either all of them are stored or,
   * if any insert throws, none of them. An empty list commits without changing anything.
   */
  @Override
  public void setUniversityGroup(List<UniversityGroup> universityData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUniversityGroup.insert(universityData);
      // If the insert throws, this line is skipped, and endTransaction in the finally block then
      // rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one university; a conflicting row is replaced, as the insertion SQL above describes.
   */
  @Override
  public void setUniversity(University university) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUniversity.insert(university);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one university search entry in its own transaction; a repeated entry that conflicts on
   * a unique key replaces the older one.
   */
  @Override
  public void insertHistory(UniversitySearch info) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUniversitySearch.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores one agency search entry in its own transaction, with the same replace behaviour as
   * insertHistory.
   */
  @Override
  public void insertAgencyHistory(AgencySearch info) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAgencySearch.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Queues one comment upload. A task with id 0 gets its id chosen by the database through nullif,
   * but this method does not write that id back into task, so a caller that needs it must read the
   * task again.
   */
  @Override
  public void insertCommentUploadTask(CommentUploadTask task) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentUploadTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the stored task whose id equals task.id. If no row matches, the call returns normally
   * and nothing changes.
   */
  @Override
  public void updateCommentUploadTask(CommentUploadTask task) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCommentUploadTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction begins and released in finally after it ends,
   * so it goes back for reuse even when the delete throws.
   */
  @Override
  public void clearUniversityGroup() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUniversityGroup.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows; that count is not used here, so an
      // empty table and a full one look the same to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUniversityGroup.release(_stmt);
    }
  }

  /**
   * Removes the university with id whichId. An id that matches no row deletes nothing and raises
   * no error.
   */
  @Override
  public void deleteUniversity(long whichId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUniversity.acquire();
    __db.beginTransaction();
    try {
      // The shared statement can be handed out again, so the id is bound again on every call,
      // overwriting any earlier value in position 1.
      _stmt.bindLong(1, whichId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUniversity.release(_stmt);
    }
  }

  /**
   * Empties the university search history in one transaction and releases the shared statement
   * afterwards.
   */
  @Override
  public void clearHistory() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearHistory.release(_stmt);
    }
  }

  /**
   * Empties the agency search history in the same way as clearHistory.
   */
  @Override
  public void clearAgencyHistory() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAgencyHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAgencyHistory.release(_stmt);
    }
  }

  /**
   * Removes one queued upload by id. As with deleteUniversity, an unknown id simply deletes
   * nothing.
   */
  @Override
  public void delCommentUploadTask(long whichId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelCommentUploadTask.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, whichId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelCommentUploadTask.release(_stmt);
    }
  }

  /**
   * Returns all groups in the order the table returns them, since the SQL has no ORDER BY. The
   * query object is built at call time, but the database is only read when the Single is
   * subscribed.
   */
  @Override
  public Single<List<UniversityGroup>> getUniversityGroup() {
    final String _sql = "select * from school_university_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<UniversityGroup>>() {
      @Override
      public List<UniversityGroup> call() throws Exception {
        // Each subscription runs the query again, so subscribing twice gives two separate lists
        // that reflect the table at each moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query, so the mapping does not depend
          // on column order in the table; a missing column makes getColumnIndexOrThrow throw,
          // which ends the Single with an error.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          // getCount sizes the list for the row count up front.
          final List<UniversityGroup> _result = new ArrayList<UniversityGroup>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once. An empty
          // table gives an empty list, which is emitted as a normal success.
          while(_cursor.moveToNext()) {
            final UniversityGroup _item;
            _item = new UniversityGroup();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping throws; the exception still
          // reaches the subscriber as the Single's error.
          _cursor.close();
        }
      }

      // When the callable object is garbage collected, finalize hands the query back to
      // RoomSQLiteQuery through release.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fetches one university by id. whichId is bound when this method is called, not when the Single
   * is subscribed, and limit 1 caps the cursor at one row.
   */
  @Override
  public Single<University> getUniversity(long whichId) {
    final String _sql = "select * from school_university where `id` = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, whichId);
    return Single.fromCallable(new Callable<University>() {
      @Override
      public University call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfBanner = _cursor.getColumnIndexOrThrow("banner");
          final int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("introduction");
          final int _cursorIndexOfScenery = _cursor.getColumnIndexOrThrow("scenery");
          final int _cursorIndexOfMaleRatio = _cursor.getColumnIndexOrThrow("maleRatio");
          final int _cursorIndexOfFemaleRatio = _cursor.getColumnIndexOrThrow("femaleRatio");
          final int _cursorIndexOfScholarship = _cursor.getColumnIndexOrThrow("scholarship");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final University _result;
          // moveToFirst returns false when no row has this id. _result is then null, and the check
          // below turns that into an EmptyResultSetException, so a missing university reaches the
          // subscriber as an error, not as a value.
          if(_cursor.moveToFirst()) {
            _result = new University();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.logo = _cursor.getString(_cursorIndexOfLogo);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.tags = _cursor.getString(_cursorIndexOfTags);
            _result.address = _cursor.getString(_cursorIndexOfAddress);
            _result.url = _cursor.getString(_cursorIndexOfUrl);
            _result.phone = _cursor.getString(_cursorIndexOfPhone);
            _result.banner = _cursor.getString(_cursorIndexOfBanner);
            _result.introduction = _cursor.getString(_cursorIndexOfIntroduction);
            _result.scenery = _cursor.getString(_cursorIndexOfScenery);
            _result.maleRatio = _cursor.getString(_cursorIndexOfMaleRatio);
            _result.femaleRatio = _cursor.getString(_cursorIndexOfFemaleRatio);
            _result.scholarship = _cursor.getString(_cursorIndexOfScholarship);
            // createTime is read as a long, matching the bindLong used when it was saved.
            _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            // favorite was stored as 1 or 0, so any nonzero value maps back to true.
            _result.favorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns university search history newest first. For example, entries with updateTime 200 and
   * 100 come out in the order 200, then 100.
   */
  @Override
  public Single<List<UniversitySearch>> getHistory() {
    final String _sql = "select * from school_university_search order by `updateTime` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<UniversitySearch>>() {
      @Override
      public List<UniversitySearch> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUniversityName = _cursor.getColumnIndexOrThrow("universityName");
          final int _cursorIndexOfUniversityId = _cursor.getColumnIndexOrThrow("universityId");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
          final List<UniversitySearch> _result = new ArrayList<UniversitySearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UniversitySearch _item;
            _item = new UniversitySearch();
            _item.universityName = _cursor.getString(_cursorIndexOfUniversityName);
            // universityId and updateTime were written with bindLong, so getLong reads them back
            // unchanged.
            _item.universityId = _cursor.getLong(_cursorIndexOfUniversityId);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns agency search history newest first by updateTime, with the same lazy query and mapping
   * as getHistory.
   */
  @Override
  public Single<List<AgencySearch>> getAgencyHistory() {
    final String _sql = "select * from school_agency_search order by `updateTime` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<AgencySearch>>() {
      @Override
      public List<AgencySearch> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfAgencyName = _cursor.getColumnIndexOrThrow("agencyName");
          final int _cursorIndexOfAgencyId = _cursor.getColumnIndexOrThrow("agencyId");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
          final List<AgencySearch> _result = new ArrayList<AgencySearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AgencySearch _item;
            _item = new AgencySearch();
            _item.agencyName = _cursor.getString(_cursorIndexOfAgencyName);
            // agencyId is text in this table, so it is read with getString; a stored NULL comes
            // back as null.
            _item.agencyId = _cursor.getString(_cursorIndexOfAgencyId);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every queued upload oldest first by insertTime, so tasks come out in the order they
   * were queued.
   */
  @Override
  public Single<List<CommentUploadTask>> getCommentUploadTask() {
    final String _sql = "select * from school_comment_upload order by `insertTime` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<CommentUploadTask>>() {
      @Override
      public List<CommentUploadTask> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
          final int _cursorIndexOfGeneral = _cursor.getColumnIndexOrThrow("general");
          final int _cursorIndexOfTeacher = _cursor.getColumnIndexOrThrow("teacher");
          final int _cursorIndexOfEnvironment = _cursor.getColumnIndexOrThrow("environment");
          final int _cursorIndexOfTeaching = _cursor.getColumnIndexOrThrow("teaching");
          final int _cursorIndexOfDiet = _cursor.getColumnIndexOrThrow("diet");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfAttachments = _cursor.getColumnIndexOrThrow("attachments");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfInsertTime = _cursor.getColumnIndexOrThrow("insertTime");
          final int _cursorIndexOfIsUploading = _cursor.getColumnIndexOrThrow("isUploading");
          final List<CommentUploadTask> _result = new ArrayList<CommentUploadTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommentUploadTask _item;
            _item = new CommentUploadTask();
            // id is read from the stored row, so tasks inserted with id 0 come back here with the
            // id the database gave them.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.orgId = _cursor.getString(_cursorIndexOfOrgId);
            // isNull is checked before getInt so that a stored NULL rating stays null in the
            // object instead of being read as a number. The same check is repeated for the other
            // four ratings.
            if (_cursor.isNull(_cursorIndexOfGeneral)) {
              _item.general = null;
            } else {
              _item.general = _cursor.getInt(_cursorIndexOfGeneral);
            }
            if (_cursor.isNull(_cursorIndexOfTeacher)) {
              _item.teacher = null;
            } else {
              _item.teacher = _cursor.getInt(_cursorIndexOfTeacher);
            }
            if (_cursor.isNull(_cursorIndexOfEnvironment)) {
              _item.environment = null;
            } else {
              _item.environment = _cursor.getInt(_cursorIndexOfEnvironment);
            }
            if (_cursor.isNull(_cursorIndexOfTeaching)) {
              _item.teaching = null;
            } else {
              _item.teaching = _cursor.getInt(_cursorIndexOfTeaching);
            }
            if (_cursor.isNull(_cursorIndexOfDiet)) {
              _item.diet = null;
            } else {
              _item.diet = _cursor.getInt(_cursorIndexOfDiet);
            }
            _item.content = _cursor.getString(_cursorIndexOfContent);
            _item.attachments = _cursor.getString(_cursorIndexOfAttachments);
            _item.tagIds = _cursor.getString(_cursorIndexOfTagIds);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            // isUploading was stored as 1 or 0, and any nonzero value reads back as true.
            _item.isUploading = _cursor.getInt(_cursorIndexOfIsUploading) != 0;
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Overload keyed by a numeric orgId, bound with bindLong when this method is called. Because of
   * limit 1, the returned list holds at most one task, and if several match, the SQL does not say
   * which one is returned.
   */
  @Override
  public Single<List<CommentUploadTask>> getCommentUploadTask(long orgId) {
    final String _sql = "select * from school_comment_upload where `orgId` = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orgId);
    return Single.fromCallable(new Callable<List<CommentUploadTask>>() {
      @Override
      public List<CommentUploadTask> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
          final int _cursorIndexOfGeneral = _cursor.getColumnIndexOrThrow("general");
          final int _cursorIndexOfTeacher = _cursor.getColumnIndexOrThrow("teacher");
          final int _cursorIndexOfEnvironment = _cursor.getColumnIndexOrThrow("environment");
          final int _cursorIndexOfTeaching = _cursor.getColumnIndexOrThrow("teaching");
          final int _cursorIndexOfDiet = _cursor.getColumnIndexOrThrow("diet");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfAttachments = _cursor.getColumnIndexOrThrow("attachments");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfInsertTime = _cursor.getColumnIndexOrThrow("insertTime");
          final int _cursorIndexOfIsUploading = _cursor.getColumnIndexOrThrow("isUploading");
          // With limit 1 the list has capacity for zero or one element; no match gives an empty
          // list as a success, not an error.
          final List<CommentUploadTask> _result = new ArrayList<CommentUploadTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommentUploadTask _item;
            _item = new CommentUploadTask();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.orgId = _cursor.getString(_cursorIndexOfOrgId);
            if (_cursor.isNull(_cursorIndexOfGeneral)) {
              _item.general = null;
            } else {
              _item.general = _cursor.getInt(_cursorIndexOfGeneral);
            }
            if (_cursor.isNull(_cursorIndexOfTeacher)) {
              _item.teacher = null;
            } else {
              _item.teacher = _cursor.getInt(_cursorIndexOfTeacher);
            }
            if (_cursor.isNull(_cursorIndexOfEnvironment)) {
              _item.environment = null;
            } else {
              _item.environment = _cursor.getInt(_cursorIndexOfEnvironment);
            }
            if (_cursor.isNull(_cursorIndexOfTeaching)) {
              _item.teaching = null;
            } else {
              _item.teaching = _cursor.getInt(_cursorIndexOfTeaching);
            }
            if (_cursor.isNull(_cursorIndexOfDiet)) {
              _item.diet = null;
            } else {
              _item.diet = _cursor.getInt(_cursorIndexOfDiet);
            }
            _item.content = _cursor.getString(_cursorIndexOfContent);
            _item.attachments = _cursor.getString(_cursorIndexOfAttachments);
            _item.tagIds = _cursor.getString(_cursorIndexOfTagIds);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            // The mapping below matches the other task queries field for field, so a column added
            // to the table must be added to every copy.
            _item.isUploading = _cursor.getInt(_cursorIndexOfIsUploading) != 0;
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns all queued uploads whose orgId equals the given string, newest first by insertTime.
   */
  @Override
  public Single<List<CommentUploadTask>> getCommentNotUpload(String orgId) {
    final String _sql = "select * from school_comment_upload where `orgId` = ? order by `insertTime` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orgId is bound as SQL NULL. In SQL, orgId = NULL is never true, so a null argument
    // returns an empty list instead of the tasks whose orgId is NULL.
    if (orgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orgId);
    }
    return Single.fromCallable(new Callable<List<CommentUploadTask>>() {
      @Override
      public List<CommentUploadTask> call() throws Exception {
        // The bound orgId is fixed when this method is called, so every subscription to the
        // returned Single repeats the same filter.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
          final int _cursorIndexOfGeneral = _cursor.getColumnIndexOrThrow("general");
          final int _cursorIndexOfTeacher = _cursor.getColumnIndexOrThrow("teacher");
          final int _cursorIndexOfEnvironment = _cursor.getColumnIndexOrThrow("environment");
          final int _cursorIndexOfTeaching = _cursor.getColumnIndexOrThrow("teaching");
          final int _cursorIndexOfDiet = _cursor.getColumnIndexOrThrow("diet");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfAttachments = _cursor.getColumnIndexOrThrow("attachments");
          final int _cursorIndexOfTagIds = _cursor.getColumnIndexOrThrow("tagIds");
          final int _cursorIndexOfInsertTime = _cursor.getColumnIndexOrThrow("insertTime");
          final int _cursorIndexOfIsUploading = _cursor.getColumnIndexOrThrow("isUploading");
          final List<CommentUploadTask> _result = new ArrayList<CommentUploadTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommentUploadTask _item;
            _item = new CommentUploadTask();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.orgId = _cursor.getString(_cursorIndexOfOrgId);
            if (_cursor.isNull(_cursorIndexOfGeneral)) {
              _item.general = null;
            } else {
              _item.general = _cursor.getInt(_cursorIndexOfGeneral);
            }
            if (_cursor.isNull(_cursorIndexOfTeacher)) {
              _item.teacher = null;
            } else {
              _item.teacher = _cursor.getInt(_cursorIndexOfTeacher);
            }
            if (_cursor.isNull(_cursorIndexOfEnvironment)) {
              _item.environment = null;
            } else {
              _item.environment = _cursor.getInt(_cursorIndexOfEnvironment);
            }
            if (_cursor.isNull(_cursorIndexOfTeaching)) {
              _item.teaching = null;
            } else {
              _item.teaching = _cursor.getInt(_cursorIndexOfTeaching);
            }
            if (_cursor.isNull(_cursorIndexOfDiet)) {
              _item.diet = null;
            } else {
              _item.diet = _cursor.getInt(_cursorIndexOfDiet);
            }
            _item.content = _cursor.getString(_cursorIndexOfContent);
            _item.attachments = _cursor.getString(_cursorIndexOfAttachments);
            _item.tagIds = _cursor.getString(_cursorIndexOfTagIds);
            _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            _item.isUploading = _cursor.getInt(_cursorIndexOfIsUploading) != 0;
            // Each row becomes a new object, so changing an item in the returned list does not
            // change the database until updateCommentUploadTask is called with it.
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
