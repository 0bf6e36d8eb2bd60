/*
 * Runs each DownloadDao call as one SQL statement on Table_Download through the given
 * RoomDatabase. Writes reuse statements compiled in the constructor: acquire, bind, execute inside
 * a transaction, then release in finally. Reads take a pooled RoomSQLiteQuery, walk a cursor from
 * DBUtil.query, then close the cursor and release the query in finally. Each method first asserts
 * it is not running inside a suspending transaction.
 */
package ir.syvatra.syvatra1.Database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DownloadDaoImpl implements DownloadDao {
  private final RoomDatabase __db;

  /**
   * Shared compiled statements: acquire hands back the cached one when it is free, so each acquire
   * must be matched by a release.
   */
  private final SharedSQLiteStatement __insertionAdapterOfDownloadItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProId;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO Table_Download(pro_id,pro_name) VALUES(?,?) ";
      }
    };
    // Delete-all statement; no DAO method uses it.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Table_Download";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Table_Download where pro_id=?";
        return _query;
      }
    };
  }

  /**
   * Binds pro_id and pro_name, runs the insert in a transaction and returns the new row id. An
   * INTEGER PRIMARY KEY column is the rowid, so that id equals id. A null pro_name binds NULL
   * rather than the column default '0'. Nothing stops two rows from sharing a pro_id.
   */
  @Override
  public long insert(int pro_id, String pro_name) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __insertionAdapterOfDownloadItem.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pro_id);
    _argIndex = 2;
    if (pro_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pro_name);
    }
    // The insert commits only if setTransactionSuccessful is reached; if executeInsert throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      long _result = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __insertionAdapterOfDownloadItem.release(_stmt);
    }
  }

  /**
   * Deletes every row whose pro_id matches and returns how many went, 0 when none; for example,
   * two rows inserted with pro_id 7 give 2.
   */
  @Override
  public int deleteByProId(int proId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, proId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProId.release(_stmt);
    }
  }

  /**
   * Returns pro_name of the first matching row, or null both when no row matches and when the
   * stored name is NULL. With several rows sharing a pro_id, the query does not fix which one
   * comes first.
   */
  @Override
  public String getProName(int proId) {
    final String _sql = "SELECT pro_name from Table_Download where pro_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, proId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
   * Returns every row as a DownloadItem, highest id first, which under AUTOINCREMENT is the most
   * recent insert. An empty table gives an empty list, not null.
   */
  @Override
  public List<DownloadItem> getAll() {
    final String _sql = "SELECT * FROM Table_Download order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProId = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        _item = new DownloadItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPro_id;
        _tmpPro_id = _cursor.getInt(_cursorIndexOfProId);
        _item.setProId(_tmpPro_id);
        final String _tmpPro_name;
        _tmpPro_name = _cursor.getString(_cursorIndexOfProName);
        _item.setProName(_tmpPro_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of the first row with this pro_id, or 0 when none matches; 0 cannot clash with
   * a real row because AUTOINCREMENT ids start at 1.
   */
  @Override
  public int getIdByProId(int pro_id) {
    final String _sql = "SELECT * FROM Table_Download WHERE pro_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pro_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 of SELECT * is id only because id comes first in the table's CREATE statement;
        // reordering the columns would change what this returns.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
