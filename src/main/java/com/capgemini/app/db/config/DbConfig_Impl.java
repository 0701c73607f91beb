/*
 * Concrete Room database for DbConfig, holding one table, msgTab, at schema version 1.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates msgTab and
 * notifies registered callbacks, then asks the configured factory for the SQLite helper. The
 * invalidation tracker watches msgTab so observers learn of writes. clearAllTables empties the
 * table, and msgDao lazily builds one shared MsgDao_Impl.
 */
package com.capgemini.app.db.config;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.capgemini.app.db.dao.MsgDao;
import com.capgemini.app.db.dao.MsgDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DbConfig_Impl extends DbConfig {
  // Volatile so that the unlocked read in msgDao sees a fully built DAO published by another
  // thread.
  private volatile MsgDao _msgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version checked against the file on open; the first hash string
    // passed at the end is the same one written into room_master_table when the tables are
    // created.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except id is nullable TEXT, and SQLite fills id through AUTOINCREMENT; the
        // master table row records which schema hash created this file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msgTab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_name` TEXT, `msg_content` TEXT, `msg_direction` TEXT, `msg_time` TEXT, `msg_id` TEXT, `msg_type` TEXT, `msg_status` TEXT, `chat_token` TEXT, `chat_id` TEXT, `chatInstanceUrl` TEXT, `msg_uuid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38062983e248a31aabd456954805eab8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only msgTab is dropped, then each registered callback receives onDestructiveMigration
        // with the same database.
        _db.execSQL("DROP TABLE IF EXISTS `msgTab`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and invalidation tracker are set up before any callback runs, so a callback
        // that queries or observes sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected msgTab shape: 12 columns, with id as the only non-null column and primary key
        // at position 1, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsMsgTab = new HashMap<String, TableInfo.Column>(12);
        _columnsMsgTab.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_name", new TableInfo.Column("msg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_content", new TableInfo.Column("msg_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_direction", new TableInfo.Column("msg_direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_time", new TableInfo.Column("msg_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_id", new TableInfo.Column("msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_type", new TableInfo.Column("msg_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_status", new TableInfo.Column("msg_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("chat_token", new TableInfo.Column("chat_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("chat_id", new TableInfo.Column("chat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("chatInstanceUrl", new TableInfo.Column("chatInstanceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgTab.put("msg_uuid", new TableInfo.Column("msg_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgTab = new TableInfo("msgTab", _columnsMsgTab, _foreignKeysMsgTab, _indicesMsgTab);
        final TableInfo _existingMsgTab = TableInfo.read(_db, "msgTab");
        // If the table read from disk differs, validation fails with both descriptions in the
        // message, which Room reports when opening the database.
        if (! _infoMsgTab.equals(_existingMsgTab)) {
          return new RoomOpenHelper.ValidationResult(false, "msgTab(com.capgemini.app.db.entity.MsgEntity).\n"
                  + " Expected:\n" + _infoMsgTab + "\n"
                  + " Found:\n" + _existingMsgTab);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "38062983e248a31aabd456954805eab8", "1da3da64014bc511175edc485cfd5a92");
    // The file name and helper factory come from the configuration built by Room's builder; a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views; only msgTab is tracked for change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "msgTab");
  }

  @Override
  public void clearAllTables() {
    // Guards against running on the main thread unless the database was built to allow it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `msgTab`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters MsgDao requires so Room can match them against converters supplied to
    // the builder.
    _typeConvertersMap.put(MsgDao.class, MsgDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist for this schema.
    return Arrays.asList();
  }

  @Override
  public MsgDao msgDao() {
    // Double-checked locking: the fast path skips the lock once the DAO is built, and the second
    // null check inside the lock stops two threads from both creating one.
    if (_msgDao != null) {
      return _msgDao;
    } else {
      synchronized(this) {
        if(_msgDao == null) {
          _msgDao = new MsgDao_Impl(this);
        }
        return _msgDao;
      }
    }
  }
}
