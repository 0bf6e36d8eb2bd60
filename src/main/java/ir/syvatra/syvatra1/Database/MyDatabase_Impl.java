/*
 * Supplies the concrete Room database behind MyDatabase. It builds the SQLite open helper and
 * defines how Table_Download is created, dropped and checked on open. Opening goes through
 * RoomOpenHelper, which creates the tables on first open, compares the stored identity hash and
 * validates the live schema against the expected columns. The invalidation tracker watches
 * Table_Download, clearAllTables empties and compacts it, and one DownloadDaoImpl is shared per
 * database.
 */
package ir.syvatra.syvatra1.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class MyDatabase_Impl extends MyDatabase {
  /**
   * volatile so a DAO published by one thread is seen fully built by others in getDownloadDao's
   * unlocked check.
   */
  private volatile DownloadDao _downloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The two strings after the delegate are the identity hash and legacy hash
    // that RoomOpenHelper checks against room_master_table when opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column types, NOT NULL flags and defaults here must match onValidateSchema exactly, or
        // opening fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pro_id` INTEGER NOT NULL DEFAULT 0, `pro_name` TEXT DEFAULT '0')");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the fixed row 42, so later opens can tell whether the file
        // matches this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0205b2cd14257598264dca034211bde')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Reached only on destructive migration; callbacks are told after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `Table_Download`");
        if (MyDatabase_Impl.this.mCallbacks != null) {
          int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (MyDatabase_Impl.this.mCallbacks != null) {
          int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker initialised before user callbacks run, so those
        // callbacks see a database ready for tracked queries.
        MyDatabase_Impl.this.mDatabase = db;
        MyDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (MyDatabase_Impl.this.mCallbacks != null) {
          int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTable_Download = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type, NOT NULL, primary-key position, default value and
        // creation source; id is the sole key column, at position 1.
        _columnsTable_Download.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTable_Download.put("pro_id", new TableInfo.Column("pro_id", "INTEGER", true, 0, "0", 1));
        _columnsTable_Download.put("pro_name", new TableInfo.Column("pro_name", "TEXT", false, 0, "'0'", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable_Download = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable_Download = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable_Download = new TableInfo("Table_Download", _columnsTable_Download, _foreignKeysTable_Download, _indicesTable_Download);
        final TableInfo _existingTable_Download = TableInfo.read(db, "Table_Download");
        // A mismatch returns an invalid result carrying the expected and found table descriptions,
        // which makes opening fail rather than run on a different schema.
        if (! _infoTable_Download.equals(_existingTable_Download)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Download(ir.syvatra.syvatra1.Database.Table_Download).\n"
                  + " Expected:\n" + _infoTable_Download + "\n"
                  + " Found:\n" + _existingTable_Download);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b0205b2cd14257598264dca034211bde", "1dfa907fcf44089e92dd3cbd27894c56");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so Table_Download is the only tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Table_Download");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can be slow, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Table_Download`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes it into the main file. VACUUM then
      // shrinks the file, and it runs only outside a transaction because SQLite refuses VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Fast path without locking once the DAO exists; the second check under the lock keeps two
    // threads from each building one.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }
}
