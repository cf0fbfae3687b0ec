/*
 * Room DAO implementation for the best_voice_view_study table. Two statement adapters are built
 * once in the constructor against the shared RoomDatabase, and they turn BestVoiceStudyBean fields
 * into bound parameters for upsert and delete. The two query methods bind their arguments, read
 * each column by name from the cursor and copy the values into fresh beans. Each write method
 * wraps its whole batch in one transaction, so the batch commits fully or not at all. Each read
 * closes its cursor and releases its pooled statement in a finally block.
 */
package com.ralverix.app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralverix.app.bean.BestVoiceStudyBean;

import java.util.ArrayList;
import java.util.List;

public final class BestVoiceStudyDao_Impl implements BestVoiceStudyDao {
  /**
   * Database that every adapter and query runs against; insertAll and delete wrap their adapter
   * calls in its transaction methods.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement; because articleId is the primary key, inserting a bean
   * whose articleId already exists replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBestVoiceStudyBean;

  /**
   * Deletes match on articleId alone, so deleting a bean removes the row for that article whatever
   * its userId is.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBestVoiceStudyBean;

  public BestVoiceStudyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBestVoiceStudyBean = new EntityInsertionAdapter<BestVoiceStudyBean>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are bound by position in bind below, so the column order here and
        // bind indexes 1 to 10 must change together.
        return "INSERT OR REPLACE INTO `best_voice_view_study`(`articleId`,`userId`,`duration`,`lastLocation`,`startTime`,`endTime`,`isEnd`,`extra1`,`extra2`,`extraJson`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BestVoiceStudyBean value) {
        // String fields are bound as SQL NULL when null, while duration, the times and isEnd are
        // bound unconditionally as numbers, so those NOT NULL columns never receive NULL from this
        // adapter.
        if (value.articleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.articleId);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        stmt.bindLong(3, value.duration);
        stmt.bindLong(4, value.lastLocation);
        stmt.bindLong(5, value.startTime);
        stmt.bindLong(6, value.endTime);
        stmt.bindLong(7, value.isEnd);
        if (value.extra1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extra1);
        }
        if (value.extra2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.extra2);
        }
        if (value.extraJson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.extraJson);
        }
      }
    };
    this.__deletionAdapterOfBestVoiceStudyBean = new EntityDeletionOrUpdateAdapter<BestVoiceStudyBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `best_voice_view_study` WHERE `articleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BestVoiceStudyBean value) {
        // A null articleId binds NULL, and "articleId = NULL" is never true in SQL, so such a bean
        // deletes nothing.
        if (value.articleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.articleId);
        }
      }
    };
  }

  @Override
  public void insertAll(List<BestVoiceStudyBean> list) {
    // Beginning the transaction first makes the list one unit: if any row throws, endTransaction
    // runs without setTransactionSuccessful and the whole batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBestVoiceStudyBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BestVoiceStudyBean> list) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per bean; a bean with no matching row affects zero
      // rows without raising.
      __deletionAdapterOfBestVoiceStudyBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BestVoiceStudyBean> getAll(String userid) {
    // Filters by userId only; a null userid binds NULL, and "userId = NULL" matches nothing, so
    // rows stored with a null userId are not returned.
    final String _sql = "SELECT * FROM best_voice_view_study where userId=?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("articleId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfLastLocation = _cursor.getColumnIndexOrThrow("lastLocation");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfIsEnd = _cursor.getColumnIndexOrThrow("isEnd");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtraJson = _cursor.getColumnIndexOrThrow("extraJson");
      // Capacity comes from the row count; with no matching rows the method returns an empty list,
      // never null.
      final List<BestVoiceStudyBean> _result = new ArrayList<BestVoiceStudyBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BestVoiceStudyBean _item;
        _item = new BestVoiceStudyBean();
        _item.articleId = _cursor.getString(_cursorIndexOfArticleId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.lastLocation = _cursor.getLong(_cursorIndexOfLastLocation);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.isEnd = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.extraJson = _cursor.getString(_cursorIndexOfExtraJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception: the cursor is closed, then the statement goes
      // back to RoomSQLiteQuery's shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BestVoiceStudyBean getByArticleId(String userid, String articleId) {
    // Both userId and articleId must match; articleId is the primary key, so at most one row can
    // match, and moveToFirst reads that row.
    final String _sql = "SELECT * FROM best_voice_view_study where userId=? and articleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (articleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, articleId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("articleId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfLastLocation = _cursor.getColumnIndexOrThrow("lastLocation");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfIsEnd = _cursor.getColumnIndexOrThrow("isEnd");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtraJson = _cursor.getColumnIndexOrThrow("extraJson");
      final BestVoiceStudyBean _result;
      if(_cursor.moveToFirst()) {
        _result = new BestVoiceStudyBean();
        _result.articleId = _cursor.getString(_cursorIndexOfArticleId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.lastLocation = _cursor.getLong(_cursorIndexOfLastLocation);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.isEnd = _cursor.getInt(_cursorIndexOfIsEnd);
        _result.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.extraJson = _cursor.getString(_cursorIndexOfExtraJson);
      } else {
        // No matching row gives null, for example on the first lookup of an article, so callers
        // must null-check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
