/*
 * Maps BvViewHistoryBean objects to and from rows of best_voice_view_history by hand. One
 * insertion adapter turns a bean into the twenty bound parameters of an INSERT OR REPLACE, and
 * each of the two queries turns cursor columns back into beans field by field. The write path and
 * the read path must agree on column names and types, so adding a column means changing the SQL,
 * the bind indexes and both read blocks together. Statements and cursors are taken for each call
 * and released in finally blocks, so nothing stays open even when a mapping step throws.
 */
package com.ralverix.app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralverix.app.bean.BvViewHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the best_voice_view_history table, written in the shape Room 2.2 generates. Every read
 * and write goes through the RoomDatabase passed in. The bean's type and hasAnimated fields are not
 * stored; a row read back has them at their defaults.
 */
public final class BestVoiceHistoryDao_Impl implements BestVoiceHistoryDao {
  /**
   * The database that every statement here runs against; the caller supplies it once and it is
   * never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insertAll call; it prepares the statement
   * from createQuery and calls bind once per bean.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBvViewHistoryBean;

  public BestVoiceHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // EntityInsertionAdapter shares one compiled statement across calls, so creating it here
    // rather than per insert avoids compiling the SQL again each time.
    this.__insertionAdapterOfBvViewHistoryBean = new EntityInsertionAdapter<BvViewHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // articleId is the only primary key, so a later row for the same article replaces the
        // earlier one. The placeholder order must match bind indexes 1 to 20 below.
        return "INSERT OR REPLACE INTO `best_voice_view_history`(`timeLabel`,`articleId`,`userId`,`hasCached`,`cacheUrl`,`cacheTime`,`cacheFromRound`,`coverSource`,`createTime`,`duration`,`lastLocation`,`nickname`,`percentage`,`isEnd`,`showCover`,`teamName`,`title`,`extra1`,`extra2`,`extraJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the twenty placeholders from one bean. Each String field binds NULL when it is null
      // and its text otherwise. The boolean binds as 1 or 0 and the number fields bind as longs,
      // so those columns never hold NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, BvViewHistoryBean value) {
        if (value.timeLabel == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.timeLabel);
        }
        if (value.articleId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.articleId);
        }
        if (value.userId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userId);
        }
        // Stored as 1 for true and 0 for false; getAllHistory binds its flag the same way, so the
        // two must stay in step.
        stmt.bindLong(4, value.hasCached ? 1 : 0);
        if (value.cacheUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cacheUrl);
        }
        // cacheTime is the sort key of getAllHistory: a larger value sorts earlier.
        stmt.bindLong(6, value.cacheTime);
        // Int fields are widened to long here and read back with getInt, so their values
        // round-trip unchanged.
        stmt.bindLong(7, value.cacheFromRound);
        if (value.coverSource == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.coverSource);
        }
        if (value.createTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.createTime);
        }
        stmt.bindLong(10, value.duration);
        stmt.bindLong(11, value.lastLocation);
        if (value.nickname == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.nickname);
        }
        stmt.bindLong(13, value.percentage);
        stmt.bindLong(14, value.isEnd);
        if (value.showCover == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.showCover);
        }
        if (value.teamName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.teamName);
        }
        if (value.title == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.title);
        }
        if (value.extra1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.extra1);
        }
        if (value.extra2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.extra2);
        }
        // extraJson fills index 20, the last placeholder; a new column must take the same position
        // in the column list of createQuery as its bind index here.
        if (value.extraJson == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.extraJson);
        }
      }
    };
  }

  /**
   * An empty list still opens a transaction and commits it with no rows written.
   */
  @Override
  public void insertAll(List<BvViewHistoryBean> list) {
    // One transaction: a row that fails rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBvViewHistoryBean.insert(list);
      // Reached only after every row has been inserted; without this call, endTransaction rolls
      // the writes back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open on this
      // thread.
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row matches. A null userId or articleId binds NULL, which matches no row.
   */
  @Override
  public BvViewHistoryBean getHistory(String userId, String articleId) {
    final String _sql = "SELECT * FROM best_voice_view_history where userId=? and articleId=?";
    // acquire hands out a pooled query object sized for two arguments, and the finally block below
    // must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Argument indexes start at 1: index 1 is userId and index 2 is articleId, in the same order
    // as the placeholders in _sql.
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (articleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, articleId);
    }
    // The query runs synchronously and blocks the calling thread until the cursor returns.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; a column missing from
      // the result throws IllegalArgumentException here.
      final int _cursorIndexOfTimeLabel = _cursor.getColumnIndexOrThrow("timeLabel");
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("articleId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfHasCached = _cursor.getColumnIndexOrThrow("hasCached");
      final int _cursorIndexOfCacheUrl = _cursor.getColumnIndexOrThrow("cacheUrl");
      final int _cursorIndexOfCacheTime = _cursor.getColumnIndexOrThrow("cacheTime");
      final int _cursorIndexOfCacheFromRound = _cursor.getColumnIndexOrThrow("cacheFromRound");
      final int _cursorIndexOfCoverSource = _cursor.getColumnIndexOrThrow("coverSource");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfLastLocation = _cursor.getColumnIndexOrThrow("lastLocation");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final int _cursorIndexOfIsEnd = _cursor.getColumnIndexOrThrow("isEnd");
      final int _cursorIndexOfShowCover = _cursor.getColumnIndexOrThrow("showCover");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtraJson = _cursor.getColumnIndexOrThrow("extraJson");
      final BvViewHistoryBean _result;
      // Only the first row is read. Because articleId is the only primary key, a pair of userId
      // and articleId can match at most one row.
      if(_cursor.moveToFirst()) {
        _result = new BvViewHistoryBean();
        _result.timeLabel = _cursor.getString(_cursorIndexOfTimeLabel);
        _result.articleId = _cursor.getString(_cursorIndexOfArticleId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        // Any nonzero value reads as true, the reverse of the 1 or 0 that bind writes.
        _result.hasCached = _cursor.getInt(_cursorIndexOfHasCached) != 0;
        _result.cacheUrl = _cursor.getString(_cursorIndexOfCacheUrl);
        _result.cacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        _result.cacheFromRound = _cursor.getInt(_cursorIndexOfCacheFromRound);
        _result.coverSource = _cursor.getString(_cursorIndexOfCoverSource);
        _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.lastLocation = _cursor.getLong(_cursorIndexOfLastLocation);
        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        _result.percentage = _cursor.getInt(_cursorIndexOfPercentage);
        _result.isEnd = _cursor.getInt(_cursorIndexOfIsEnd);
        _result.showCover = _cursor.getString(_cursorIndexOfShowCover);
        _result.teamName = _cursor.getString(_cursorIndexOfTeamName);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.extraJson = _cursor.getString(_cursorIndexOfExtraJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are given back even when a getter above throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The user's rows whose hasCached equals the flag, most recently cached first. No match gives an
   * empty list, never null.
   */
  @Override
  public List<BvViewHistoryBean> getAllHistory(String userId, boolean hasCached) {
    final String _sql = "SELECT * FROM best_voice_view_history where userId=? and hasCached=? order by cacheTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL, and userId=NULL is never true in SQL, so the result is then an
    // empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Binds the flag as 1 or 0, the same encoding bind uses for stored rows, so true matches
    // exactly the rows that were saved with hasCached true.
    final int _tmp = hasCached ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTimeLabel = _cursor.getColumnIndexOrThrow("timeLabel");
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("articleId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfHasCached = _cursor.getColumnIndexOrThrow("hasCached");
      final int _cursorIndexOfCacheUrl = _cursor.getColumnIndexOrThrow("cacheUrl");
      final int _cursorIndexOfCacheTime = _cursor.getColumnIndexOrThrow("cacheTime");
      final int _cursorIndexOfCacheFromRound = _cursor.getColumnIndexOrThrow("cacheFromRound");
      final int _cursorIndexOfCoverSource = _cursor.getColumnIndexOrThrow("coverSource");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfLastLocation = _cursor.getColumnIndexOrThrow("lastLocation");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfPercentage = _cursor.getColumnIndexOrThrow("percentage");
      final int _cursorIndexOfIsEnd = _cursor.getColumnIndexOrThrow("isEnd");
      final int _cursorIndexOfShowCover = _cursor.getColumnIndexOrThrow("showCover");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtraJson = _cursor.getColumnIndexOrThrow("extraJson");
      // Sized to the row count up front, so the list does not grow while it is filled.
      final List<BvViewHistoryBean> _result = new ArrayList<BvViewHistoryBean>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits every row in ORDER BY order,
      // newest cacheTime first; rows with equal cacheTime come back in no fixed order.
      while(_cursor.moveToNext()) {
        final BvViewHistoryBean _item;
        // Each row gets a fresh bean, so changing one item never touches another.
        _item = new BvViewHistoryBean();
        _item.timeLabel = _cursor.getString(_cursorIndexOfTimeLabel);
        _item.articleId = _cursor.getString(_cursorIndexOfArticleId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.hasCached = _cursor.getInt(_cursorIndexOfHasCached) != 0;
        _item.cacheUrl = _cursor.getString(_cursorIndexOfCacheUrl);
        _item.cacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        _item.cacheFromRound = _cursor.getInt(_cursorIndexOfCacheFromRound);
        _item.coverSource = _cursor.getString(_cursorIndexOfCoverSource);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.lastLocation = _cursor.getLong(_cursorIndexOfLastLocation);
        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        _item.percentage = _cursor.getInt(_cursorIndexOfPercentage);
        _item.isEnd = _cursor.getInt(_cursorIndexOfIsEnd);
        _item.showCover = _cursor.getString(_cursorIndexOfShowCover);
        _item.teamName = _cursor.getString(_cursorIndexOfTeamName);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.extraJson = _cursor.getString(_cursorIndexOfExtraJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when the mapping throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
