package edu.ralriria.android.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import edu.ralriria.android.entity.table.CommonSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommonDao on a RoomDatabase. An insertion adapter turns each CommonSetting into an
 * INSERT OR REPLACE statement. Reads walk a cursor over the whole table and build one
 * CommonSetting for each row.
 */
public class CommonDao_Impl implements CommonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommonSetting;

  public CommonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonSetting = new EntityInsertionAdapter<CommonSetting>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies the REPLACE conflict strategy declared on insertSetting. The two
        // placeholders are bound by bind in column order.
        return "INSERT OR REPLACE INTO `common_setting`(`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonSetting value) {
        // SQLite placeholders are 1-based, so key goes to index 1 and value to index 2. A null
        // field is bound as SQL NULL, because bindString does not accept null.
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
      }
    };
  }

  @Override
  public void insertSetting(final CommonSetting commonSetting) {
    // The insert runs inside a transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonSetting.insert(commonSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CommonSetting> getAllSettings() {
    final String _sql = "select * from common_setting";
    // The query has 0 bind arguments. The statement is released again in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, and getColumnIndexOrThrow throws if the table has no such
      // column.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      // The list is sized from the row count, so filling it does not trigger any resizing.
      final List<CommonSetting> _result = new ArrayList<CommonSetting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonSetting _item;
        _item = new CommonSetting();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.value = _cursor.getString(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
