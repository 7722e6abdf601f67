/*
 * Implements UserDao over a RoomDatabase for three tables: user, user_setting and school_middle.
 * The constructor prepares the insert adapters, one update adapter and two shared delete
 * statements once. Write methods run these inside a transaction that commits only if
 * setTransactionSuccessful is reached. Reads build a query, map cursor columns by name onto new
 * entity objects, and release the cursor and query in finally. userObservable instead hands its
 * query to RxRoom, which reruns it after writes to user. createTime is the only column converted
 * through Converters, between a stored long and the entity field.
 */
package edu.ralriria.android.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import edu.ralriria.android.entity.table.MidSchool;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.entity.table.UserSetting;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityInsertionAdapter __insertionAdapterOfUserSetting;

  private final EntityInsertionAdapter __insertionAdapterOfMidSchool;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMidSchool;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 12 follow the column list in order, and bind below fills them by the same
    // numbers, so adding or moving a column means changing the query and bind together.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user`(`userId`,`nickName`,`phone`,`gender`,`avatar`,`birthDate`,`createTime`,`realName`,`schoolId`,`gradeName`,`clazzName`,`idCardNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.gender == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.gender);
        }
        if (value.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.avatar);
        }
        if (value.birthDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.birthDate);
        }
        // Converters.dateToTimestamp turns createTime into a nullable Long; a null result is bound
        // as SQL NULL, and any other value as its long.
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.realName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.realName);
        }
        // These three numeric fields are bound with no null check, unlike the string columns
        // around them.
        stmt.bindLong(9, value.schoolId);
        stmt.bindLong(10, value.gradeName);
        stmt.bindLong(11, value.clazzName);
        if (value.idCardNo == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.idCardNo);
        }
      }
    };
    this.__insertionAdapterOfUserSetting = new EntityInsertionAdapter<UserSetting>(__db) {
      @Override
      public String createQuery() {
        // Binds key, value and userId in that order, each as NULL when its field is null.
        return "INSERT OR REPLACE INTO `user_setting`(`key`,`value`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSetting value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
        if (value.userId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userId);
        }
      }
    };
    this.__insertionAdapterOfMidSchool = new EntityInsertionAdapter<MidSchool>(__db) {
      @Override
      public String createQuery() {
        // id and adCode are bound as numbers with no null check; only name may be stored as NULL.
        return "INSERT OR REPLACE INTO `school_middle`(`id`,`name`,`adCode`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MidSchool value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.adCode);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // There are thirteen placeholders: twelve SET values, then userId again for the WHERE.
        // Both userId values come from the same field, so this can only rewrite the row that
        // already carries value.userId and cannot move a record to a new userId. OR REPLACE makes
        // a write that breaks a uniqueness rule delete the conflicting row instead of failing.
        return "UPDATE OR REPLACE `user` SET `userId` = ?,`nickName` = ?,`phone` = ?,`gender` = ?,`avatar` = ?,`birthDate` = ?,`createTime` = ?,`realName` = ?,`schoolId` = ?,`gradeName` = ?,`clazzName` = ?,`idCardNo` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.gender == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.gender);
        }
        if (value.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.avatar);
        }
        if (value.birthDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.birthDate);
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.realName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.realName);
        }
        stmt.bindLong(9, value.schoolId);
        stmt.bindLong(10, value.gradeName);
        stmt.bindLong(11, value.clazzName);
        if (value.idCardNo == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.idCardNo);
        }
        // Parameter 13 is the WHERE key. A null userId binds NULL, which equals no row in SQL, so
        // nothing is updated.
        if (value.userId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.userId);
        }
      }
    };
    // Shared statements are compiled once and lent out through acquire/release, so repeated
    // deletes reuse the same statement.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMidSchool = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from school_middle";
        return _query;
      }
    };
  }

  @Override
  public long insertUser(User user) {
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the SQLite rowid of the row just written; under REPLACE, an
      // existing row with the same key is removed first instead of raising an error.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      // Success is marked before returning, and endTransaction in finally then commits; an
      // exception thrown earlier skips this line, so the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserSetting(UserSetting setting) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSetting.insert(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMidSchool(List<MidSchool> list) {
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so one failing item rolls back every
      // earlier item from the same call; an empty list commits with no rows written.
      __insertionAdapterOfMidSchool.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUser(User user) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has that userId, and
      // updateUser reports that count.
      _total +=__updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteMidSchool() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMidSchool.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMidSchool.release(_stmt);
    }
  }

  @Override
  public User getUser() {
    final String _sql = "select * from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The select runs on the calling thread and blocks until the cursor is ready.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfRealName = _cursor.getColumnIndexOrThrow("realName");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
      final int _cursorIndexOfGradeName = _cursor.getColumnIndexOrThrow("gradeName");
      final int _cursorIndexOfClazzName = _cursor.getColumnIndexOrThrow("clazzName");
      final int _cursorIndexOfIdCardNo = _cursor.getColumnIndexOrThrow("idCardNo");
      final User _result;
      // Only the first row is mapped; an empty user table gives null, and any further rows are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.phone = _cursor.getString(_cursorIndexOfPhone);
        _result.gender = _cursor.getString(_cursorIndexOfGender);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.birthDate = _cursor.getString(_cursorIndexOfBirthDate);
        final Long _tmp;
        // Cursor getLong cannot report NULL, so isNull is checked first, and a NULL createTime
        // reaches Converters.fromTimestamp as null.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.createTime = Converters.fromTimestamp(_tmp);
        _result.realName = _cursor.getString(_cursorIndexOfRealName);
        _result.schoolId = _cursor.getLong(_cursorIndexOfSchoolId);
        // gradeName and clazzName are read back as ints, though they were bound with bindLong.
        _result.gradeName = _cursor.getInt(_cursorIndexOfGradeName);
        _result.clazzName = _cursor.getInt(_cursorIndexOfClazzName);
        _result.idCardNo = _cursor.getString(_cursorIndexOfIdCardNo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<User> userObservable() {
    final String _sql = "select * from user";
    // The query is acquired once here, outside the callable, because RxRoom reruns call() each
    // time a write touches the user table, and every rerun reuses this statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"user"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // Each run opens and closes its own cursor but leaves _statement open for the next run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfRealName = _cursor.getColumnIndexOrThrow("realName");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("schoolId");
          final int _cursorIndexOfGradeName = _cursor.getColumnIndexOrThrow("gradeName");
          final int _cursorIndexOfClazzName = _cursor.getColumnIndexOrThrow("clazzName");
          final int _cursorIndexOfIdCardNo = _cursor.getColumnIndexOrThrow("idCardNo");
          final User _result;
          if(_cursor.moveToFirst()) {
            _result = new User();
            _result.userId = _cursor.getString(_cursorIndexOfUserId);
            _result.nickName = _cursor.getString(_cursorIndexOfNickName);
            _result.phone = _cursor.getString(_cursorIndexOfPhone);
            _result.gender = _cursor.getString(_cursorIndexOfGender);
            _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.birthDate = _cursor.getString(_cursorIndexOfBirthDate);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.createTime = Converters.fromTimestamp(_tmp);
            _result.realName = _cursor.getString(_cursorIndexOfRealName);
            _result.schoolId = _cursor.getLong(_cursorIndexOfSchoolId);
            _result.gradeName = _cursor.getInt(_cursorIndexOfGradeName);
            _result.clazzName = _cursor.getInt(_cursorIndexOfClazzName);
            _result.idCardNo = _cursor.getString(_cursorIndexOfIdCardNo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement is released only when the callable is garbage collected, since no single run
      // can know it is the last one.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UserSetting> getAllUserSettings(String userId) {
    final String _sql = "select * from user_setting where `userId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId binds NULL, and userId = NULL is never true in SQL, so a null argument yields
    // an empty list rather than the rows whose userId is NULL.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // The list is sized from the cursor's row count. moveToNext starts before the first row, so
      // the loop visits every row, and an empty result gives an empty list, never null.
      final List<UserSetting> _result = new ArrayList<UserSetting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSetting _item;
        _item = new UserSetting();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.value = _cursor.getString(_cursorIndexOfValue);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MidSchool> getMidSchools() {
    // There is no order by, so the schools come back in whatever order SQLite returns them.
    final String _sql = "select * from school_middle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAdCode = _cursor.getColumnIndexOrThrow("adCode");
      final List<MidSchool> _result = new ArrayList<MidSchool>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MidSchool _item;
        _item = new MidSchool();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        // adCode is read back as an int, though it was bound with bindLong.
        _item.adCode = _cursor.getInt(_cursorIndexOfAdCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
