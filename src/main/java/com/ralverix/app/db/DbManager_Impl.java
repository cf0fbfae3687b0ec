/*
 * Concrete Room database that connects table creation, dropping and schema validation to SQLite's
 * open helper, tracks changes on both tables and builds each DAO lazily once per database
 * instance. When the file is first created, the two data tables and Room's master table are made.
 * On open, the handle is stored and the tracker is set up before user callbacks run. After a
 * migration, validateMigration compares every expected column with the real table and aborts,
 * reporting the expected and found layouts, if they differ.
 */
package com.ralverix.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class DbManager_Impl extends DbManager {
  /**
   * Cached DAO instances, filled on first request under this database's lock.
   */
  private volatile BestVoiceHistoryDao _bestVoiceHistoryDao;

  private volatile BestVoiceStudyDao _bestVoiceStudyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate uses version 1, matching the @Database version; the two strings are identity
    // hashes that Room checks against the master table entry to detect a schema changed without a
    // version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // articleId alone is the primary key, so the history table holds one row per article
        // regardless of userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `best_voice_view_history` (`timeLabel` TEXT, `articleId` TEXT NOT NULL, `userId` TEXT, `hasCached` INTEGER NOT NULL, `cacheUrl` TEXT, `cacheTime` INTEGER NOT NULL, `cacheFromRound` INTEGER NOT NULL, `coverSource` TEXT, `createTime` TEXT, `duration` INTEGER NOT NULL, `lastLocation` INTEGER NOT NULL, `nickname` TEXT, `percentage` INTEGER NOT NULL, `isEnd` INTEGER NOT NULL, `showCover` TEXT, `teamName` TEXT, `title` TEXT, `extra1` TEXT, `extra2` TEXT, `extraJson` TEXT, PRIMARY KEY(`articleId`))");
        // The column list and NOT NULL flags here must match the study adapter's bindings and the
        // TableInfo in validateMigration, or validation fails after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `best_voice_view_study` (`articleId` TEXT NOT NULL, `userId` TEXT, `duration` INTEGER NOT NULL, `lastLocation` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `isEnd` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extraJson` TEXT, PRIMARY KEY(`articleId`))");
        // The master table keeps the identity hash in one fixed row that Room reads on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f18e7538996238ec4a5aa12a3e072941\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the destructive fallback set in DbManager rebuilds the schema; both tables and
        // all their rows are removed.
        _db.execSQL("DROP TABLE IF EXISTS `best_voice_view_history`");
        _db.execSQL("DROP TABLE IF EXISTS `best_voice_view_study`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder, if any, run only after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle and sets up change tracking before any user onOpen callback runs,
        // so those callbacks can already query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of the history table: each Column gives name, type affinity, not-null
        // flag and primary-key position, which is 1 for articleId and 0 for all others.
        final HashMap<String, TableInfo.Column> _columnsBestVoiceViewHistory = new HashMap<String, TableInfo.Column>(20);
        _columnsBestVoiceViewHistory.put("timeLabel", new TableInfo.Column("timeLabel", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1));
        _columnsBestVoiceViewHistory.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("hasCached", new TableInfo.Column("hasCached", "INTEGER", true, 0));
        _columnsBestVoiceViewHistory.put("cacheUrl", new TableInfo.Column("cacheUrl", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("cacheTime", new TableInfo.Column("cacheTime", "INTEGER", true, 0));
        _columnsBestVoiceViewHistory.put("cacheFromRound", new TableInfo.Column("cacheFromRound", "INTEGER", true, 0));
        _columnsBestVoiceViewHistory.put("coverSource", new TableInfo.Column("coverSource", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsBestVoiceViewHistory.put("lastLocation", new TableInfo.Column("lastLocation", "INTEGER", true, 0));
        _columnsBestVoiceViewHistory.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0));
        _columnsBestVoiceViewHistory.put("isEnd", new TableInfo.Column("isEnd", "INTEGER", true, 0));
        _columnsBestVoiceViewHistory.put("showCover", new TableInfo.Column("showCover", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0));
        _columnsBestVoiceViewHistory.put("extraJson", new TableInfo.Column("extraJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBestVoiceViewHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBestVoiceViewHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBestVoiceViewHistory = new TableInfo("best_voice_view_history", _columnsBestVoiceViewHistory, _foreignKeysBestVoiceViewHistory, _indicesBestVoiceViewHistory);
        final TableInfo _existingBestVoiceViewHistory = TableInfo.read(_db, "best_voice_view_history");
        // TableInfo equality compares columns, foreign keys and indices; any difference, such as a
        // column that lost its NOT NULL, throws and stops the open.
        if (! _infoBestVoiceViewHistory.equals(_existingBestVoiceViewHistory)) {
          throw new IllegalStateException("Migration didn't properly handle best_voice_view_history(com.ralverix.app.bean.BvViewHistoryBean).\n"
                  + " Expected:\n" + _infoBestVoiceViewHistory + "\n"
                  + " Found:\n" + _existingBestVoiceViewHistory);
        }
        // Same check for the study table: ten columns, with articleId at primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsBestVoiceViewStudy = new HashMap<String, TableInfo.Column>(10);
        _columnsBestVoiceViewStudy.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1));
        _columnsBestVoiceViewStudy.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsBestVoiceViewStudy.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsBestVoiceViewStudy.put("lastLocation", new TableInfo.Column("lastLocation", "INTEGER", true, 0));
        _columnsBestVoiceViewStudy.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsBestVoiceViewStudy.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsBestVoiceViewStudy.put("isEnd", new TableInfo.Column("isEnd", "INTEGER", true, 0));
        _columnsBestVoiceViewStudy.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0));
        _columnsBestVoiceViewStudy.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0));
        _columnsBestVoiceViewStudy.put("extraJson", new TableInfo.Column("extraJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBestVoiceViewStudy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBestVoiceViewStudy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBestVoiceViewStudy = new TableInfo("best_voice_view_study", _columnsBestVoiceViewStudy, _foreignKeysBestVoiceViewStudy, _indicesBestVoiceViewStudy);
        final TableInfo _existingBestVoiceViewStudy = TableInfo.read(_db, "best_voice_view_study");
        if (! _infoBestVoiceViewStudy.equals(_existingBestVoiceViewStudy)) {
          throw new IllegalStateException("Migration didn't properly handle best_voice_view_study(com.ralverix.app.bean.BestVoiceStudyBean).\n"
                  + " Expected:\n" + _infoBestVoiceViewStudy + "\n"
                  + " Found:\n" + _existingBestVoiceViewStudy);
        }
      }
    }, "f18e7538996238ec4a5aa12a3e072941", "b9e7894bdc23afc3f2371a66bc463a6f");
    // The helper configuration gets the database file name and the callback above; the factory in
    // the configuration creates the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers both tables so that writes to either one notify observers of that table.
    return new InvalidationTracker(this, "best_voice_view_history","best_voice_view_study");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so the two tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `best_voice_view_history`");
      _db.execSQL("DELETE FROM `best_voice_view_study`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file;
      // VACUUM cannot run inside a transaction, so it runs only when no outer transaction is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BestVoiceHistoryDao getBestVoiceHistoryDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // under synchronized stops two threads from both creating an instance.
    if (_bestVoiceHistoryDao != null) {
      return _bestVoiceHistoryDao;
    } else {
      synchronized(this) {
        if(_bestVoiceHistoryDao == null) {
          _bestVoiceHistoryDao = new BestVoiceHistoryDao_Impl(this);
        }
        return _bestVoiceHistoryDao;
      }
    }
  }

  @Override
  public BestVoiceStudyDao getBestVoiceStudyDao() {
    // Same lazy pattern for the study DAO, sharing this database's lock with the history DAO.
    if (_bestVoiceStudyDao != null) {
      return _bestVoiceStudyDao;
    } else {
      synchronized(this) {
        if(_bestVoiceStudyDao == null) {
          _bestVoiceStudyDao = new BestVoiceStudyDao_Impl(this);
        }
        return _bestVoiceStudyDao;
      }
    }
  }
}
