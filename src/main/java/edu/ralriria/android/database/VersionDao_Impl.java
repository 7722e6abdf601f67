/*
 * Stores `ReleaseVersion` rows in the `common_version` table of a Room database and reads one
 * back. The constructor builds one adapter per kind of write (insert-or-replace, delete by
 * `versionId`, update-or-replace) plus a shared statement that empties the table. Each write
 * method runs its adapter inside its own transaction on the same database. `get` reads at most one
 * row and maps its columns onto a new `ReleaseVersion`, or returns null when the table is empty.
 * Insert and update bind the same seven columns in the same order, so a column change must be made
 * in both adapters and in `get`.
 */
package edu.ralriria.android.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import edu.ralriria.android.entity.table.ReleaseVersion;

@SuppressWarnings("unchecked")
public class VersionDao_Impl extends VersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReleaseVersion;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReleaseVersion;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReleaseVersion;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public VersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReleaseVersion = new EntityInsertionAdapter<ReleaseVersion>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique key replaces that
        // row instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `common_version`(`versionId`,`packageUrl`,`md5`,`size`,`versionName`,`description`,`required`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReleaseVersion value) {
        stmt.bindLong(1, value.versionId);
        // Placeholder positions 1 to 7 follow the column list in the query above; null strings
        // must go through `bindNull`.
        if (value.packageUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.packageUrl);
        }
        if (value.md5 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.md5);
        }
        stmt.bindLong(4, value.size);
        if (value.versionName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.versionName);
        }
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        // SQLite has no boolean type, so `required` is stored as 1 or 0, and `get` reads any
        // non-zero value back as true.
        final int _tmp;
        _tmp = value.required ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__deletionAdapterOfReleaseVersion = new EntityDeletionOrUpdateAdapter<ReleaseVersion>(__db) {
      @Override
      public String createQuery() {
        // Only `versionId` picks the row; the other fields of the passed entity play no part in
        // the delete.
        return "DELETE FROM `common_version` WHERE `versionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReleaseVersion value) {
        stmt.bindLong(1, value.versionId);
      }
    };
    this.__updateAdapterOfReleaseVersion = new EntityDeletionOrUpdateAdapter<ReleaseVersion>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `common_version` SET `versionId` = ?,`packageUrl` = ?,`md5` = ?,`size` = ?,`versionName` = ?,`description` = ?,`required` = ? WHERE `versionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReleaseVersion value) {
        stmt.bindLong(1, value.versionId);
        if (value.packageUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.packageUrl);
        }
        if (value.md5 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.md5);
        }
        stmt.bindLong(4, value.size);
        if (value.versionName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.versionName);
        }
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        final int _tmp;
        _tmp = value.required ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // The eighth placeholder is the WHERE key, bound from the same `versionId` as position 1,
        // so an update only rewrites the row that already has this id.
        stmt.bindLong(8, value.versionId);
      }
    };
    // Compiled once and reused; `clear` borrows it with `acquire` and must hand it back with
    // `release`.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from common_version";
        return _query;
      }
    };
  }

  @Override
  public void insert(ReleaseVersion entity) {
    // If the adapter throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReleaseVersion.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ReleaseVersion entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfReleaseVersion.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ReleaseVersion entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfReleaseVersion.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The statement is acquired before the transaction starts and released in the finally block,
    // so it returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public ReleaseVersion get() {
    // Without ORDER BY, SQLite chooses which row is returned when the table holds more than one.
    final String _sql = "select * from common_version limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // A missing column makes `getColumnIndexOrThrow` throw `IllegalArgumentException`, so schema
      // drift fails here rather than yielding default values.
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("versionId");
      final int _cursorIndexOfPackageUrl = _cursor.getColumnIndexOrThrow("packageUrl");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfRequired = _cursor.getColumnIndexOrThrow("required");
      final ReleaseVersion _result;
      // An empty table leaves the cursor with no first row, and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new ReleaseVersion();
        _result.versionId = _cursor.getInt(_cursorIndexOfVersionId);
        _result.packageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        _result.versionName = _cursor.getString(_cursorIndexOfVersionName);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRequired);
        _result.required = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
