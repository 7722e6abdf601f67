/*
 * Implements TokenDao over a RoomDatabase. The constructor builds a reusable insert adapter and a
 * shared delete statement, and each write wraps its statement in a transaction, while get maps one
 * cursor row into a UserToken. Statements and cursors are released in finally blocks, so a failed
 * call still returns them.
 */
package edu.ralriria.android.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import edu.ralriria.android.entity.table.UserToken;

public class TokenDao_Impl implements TokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserToken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserToken = new EntityInsertionAdapter<UserToken>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a token whose id was never set is written with a
        // NULL id rather than 0; any nonzero id goes in as given, and REPLACE overwrites a
        // conflicting row.
        return "INSERT OR REPLACE INTO `user_token`(`id`,`accessToken`,`refreshToken`,`tokenType`,`expiresIn`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserToken value) {
        stmt.bindLong(1, value.id);
        // Null string fields are bound as SQL NULL explicitly; the same check repeats for each
        // nullable column below.
        if (value.accessToken == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.accessToken);
        }
        if (value.refreshToken == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.refreshToken);
        }
        if (value.tokenType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tokenType);
        }
        if (value.expiresIn == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.expiresIn);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user_token";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserToken entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserToken.insert(entity);
      // Only reaching this line before endTransaction commits the write; an exception skips it,
      // and endTransaction then rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is taken before the transaction and handed back in finally after it
    // ends, so a later deleteAll can reuse it even if this one throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserToken get() {
    final String _sql = "select * from user_token";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("accessToken");
      final int _cursorIndexOfRefreshToken = _cursor.getColumnIndexOrThrow("refreshToken");
      final int _cursorIndexOfTokenType = _cursor.getColumnIndexOrThrow("tokenType");
      final int _cursorIndexOfExpiresIn = _cursor.getColumnIndexOrThrow("expiresIn");
      final UserToken _result;
      // Only the first row is read, and an empty table yields null, so callers must handle a
      // missing token.
      if(_cursor.moveToFirst()) {
        _result = new UserToken();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
        _result.refreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        _result.tokenType = _cursor.getString(_cursorIndexOfTokenType);
        _result.expiresIn = _cursor.getString(_cursorIndexOfExpiresIn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
