/*
 * Room DAO contract for best_voice_view_study rows of BestVoiceStudyBean: a batch insert that
 * replaces conflicting rows, a batch delete matched on the primary key, every row of one user, and
 * one user's row for an article.
 */
package com.ralverix.app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralverix.app.bean.BestVoiceStudyBean;

import java.util.List;

/**
 * Study progress of best-voice articles (table best_voice_view_study); BestVoiceStudyDao_Impl is
 * its implementation.
 */
@Dao
public interface BestVoiceStudyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BestVoiceStudyBean> list);

    @Delete
    void delete(List<BestVoiceStudyBean> list);

    @Query("SELECT * FROM best_voice_view_study where userId=?  ")
    List<BestVoiceStudyBean> getAll(String userid);

    /**
     * Returns null when nothing matches, which is Room's rule for a single-object result.
     */
    @Query("SELECT * FROM best_voice_view_study where userId=? and articleId=?")
    BestVoiceStudyBean getByArticleId(String userid, String articleId);
}
