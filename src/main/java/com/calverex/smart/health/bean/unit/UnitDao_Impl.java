/*
 * Implements UnitDao by hand-binding SQL statements for the UnitData table. Writes take their SQL
 * from two adapters built once in the constructor and reused, and each write call runs all its
 * varargs rows in one transaction. Reads bind arguments into a pooled query, walk the cursor and
 * copy each column into a new UnitData, treating SQL NULL as a null field. Every path closes its
 * cursor and releases its pooled statement in a finally block, so an exception during mapping
 * leaks neither.
 */
package com.calverex.smart.health.bean.unit;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnitDao_Impl implements UnitDao {
  /**
   * Shared database handle used for every transaction and query below.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement for each row passed to insertUnit.
   */
  private final EntityInsertionAdapter<UnitData> __insertionAdapterOfUnitData;

  /**
   * Builds and binds the UPDATE statement keyed on unitId for each row passed to updateUnit.
   */
  private final EntityDeletionOrUpdateAdapter<UnitData> __updateAdapterOfUnitData;

  public UnitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnitData = new EntityInsertionAdapter<UnitData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE combines with UnitData's unique index on devId, bindUser and unitName.
        // Inserting a row with a new unitId but the same three values deletes the old row and
        // keeps the new one.
        return "INSERT OR REPLACE INTO `UnitData` (`unitId`,`devId`,`bindUser`,`unitName`,`unitValue`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitData value) {
        // Parameters 1 to 5 follow the column list in createQuery. A null field binds SQL NULL
        // rather than a string.
        if (value.unitId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.unitId);
        }
        if (value.devId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.devId);
        }
        if (value.bindUser == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bindUser);
        }
        if (value.unitName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.unitName);
        }
        if (value.unitValue == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.unitValue);
        }
      }
    };
    this.__updateAdapterOfUnitData = new EntityDeletionOrUpdateAdapter<UnitData>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder rebinds unitId, so the row is located by its primary key and rows
        // with no match are left alone. OR ABORT makes a change that collides with the unique
        // index fail with an exception.
        return "UPDATE OR ABORT `UnitData` SET `unitId` = ?,`devId` = ?,`bindUser` = ?,`unitName` = ?,`unitValue` = ? WHERE `unitId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitData value) {
        if (value.unitId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.unitId);
        }
        if (value.devId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.devId);
        }
        if (value.bindUser == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bindUser);
        }
        if (value.unitName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.unitName);
        }
        if (value.unitValue == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.unitValue);
        }
        // Binds the WHERE clause's unitId. It must be the same value as slot 1, or the update
        // would target a different row.
        if (value.unitId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.unitId);
        }
      }
    };
  }

  @Override
  public void insertUnit(final UnitData... unitData) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers all rows. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnitData.insert(unitData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUnit(final UnitData... unitData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element. The affected-row count that handleMultiple returns is
      // not used.
      __updateAdapterOfUnitData.handleMultiple(unitData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UnitData> getUnitList(final String devId, final String bindUser) {
    final String _sql = "SELECT * FROM UnitData WHERE devId=? and bindUser=?";
    // Takes a pooled statement with two argument slots. It must be released afterwards, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and SQL `= NULL` never matches, so a null devId or bindUser
    // yields an empty list.
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (bindUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindUser);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. A missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
      // Presized to the row count. With no matching rows the loop never runs and an empty list,
      // not null, is returned.
      final List<UnitData> _result = new ArrayList<UnitData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitData _item;
        _item = new UnitData();
        if (_cursor.isNull(_cursorIndexOfUnitId)) {
          _item.unitId = null;
        } else {
          _item.unitId = _cursor.getString(_cursorIndexOfUnitId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfBindUser)) {
          _item.bindUser = null;
        } else {
          _item.bindUser = _cursor.getString(_cursorIndexOfBindUser);
        }
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _item.unitName = null;
        } else {
          _item.unitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        if (_cursor.isNull(_cursorIndexOfUnitValue)) {
          _item.unitValue = null;
        } else {
          _item.unitValue = _cursor.getString(_cursorIndexOfUnitValue);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UnitData getUnit(final String devId, final String bindUser, final String name) {
    // The placeholders follow the SQL order devId, unitName, bindUser, not the parameter order.
    // That is why name is bound to slot 2 and bindUser to slot 3 below.
    final String _sql = "SELECT * FROM UnitData WHERE devId=? and unitName=? and bindUser=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (bindUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
      final UnitData _result;
      // Only the first row is read. With no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new UnitData();
        if (_cursor.isNull(_cursorIndexOfUnitId)) {
          _result.unitId = null;
        } else {
          _result.unitId = _cursor.getString(_cursorIndexOfUnitId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfBindUser)) {
          _result.bindUser = null;
        } else {
          _result.bindUser = _cursor.getString(_cursorIndexOfBindUser);
        }
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _result.unitName = null;
        } else {
          _result.unitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        if (_cursor.isNull(_cursorIndexOfUnitValue)) {
          _result.unitValue = null;
        } else {
          _result.unitValue = _cursor.getString(_cursorIndexOfUnitValue);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is a String, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
