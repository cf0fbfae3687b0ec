package com.ralverix.app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralverix.app.bean.BvViewHistoryBean;

import java.util.List;

/**
 * Viewing history of best-voice videos (table best_voice_view_history), one row per article;
 * BestVoiceHistoryDao_Impl is its implementation.
 */
@Dao
public interface BestVoiceHistoryDao {

    /** Inserts the rows, replacing any with the same articleId. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BvViewHistoryBean> list);

    /** The user's row for the article, or null. */
    @Query("SELECT * FROM best_voice_view_history where userId=? and articleId=?")
    BvViewHistoryBean getHistory(String userId, String articleId);

    /** The user's rows with the given cached flag, most recently cached first. */
    @Query("SELECT * FROM best_voice_view_history where userId=? and hasCached=? order by cacheTime desc")
    List<BvViewHistoryBean> getAllHistory(String userId, boolean hasCached);
}
