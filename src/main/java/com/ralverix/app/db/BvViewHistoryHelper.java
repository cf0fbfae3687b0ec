/*
 * Builds view-history rows from two kinds of article lists and upserts them through
 * BestVoiceHistoryDao under the userId read from SpUtil. For each article it first reads any
 * existing row for that user and article. It carries over that row's cache flag, cache URL and
 * cache time, so rewriting progress or list data keeps the stored cache state. All rows are then
 * written with a single insertAll call.
 */
package com.ralverix.app.db;

import android.content.Context;
import android.util.Log;

import com.ralverix.app.bean.BvStepBean;
import com.ralverix.app.bean.BvViewHistoryBean;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录helper
 */
public class BvViewHistoryHelper {

    /**
     * 根据参数生成BvViewHistoryBean对象
     */
    private static BvViewHistoryBean buildHistoryBean(String articleId, int cacheFromRound, int isEnd,
                                                      String title, String nickname, String showCover, String teamName,
                                                      String userId, int lastLocation, int percentage, int duration){
        BvViewHistoryBean bvViewHistoryBean = new BvViewHistoryBean();
        // Concatenating with "" turns a null argument into the text "null" instead of leaving the
        // field null; for example, a null title is stored as "null".
        bvViewHistoryBean.articleId = articleId+"";
        bvViewHistoryBean.cacheFromRound = cacheFromRound;
        bvViewHistoryBean.isEnd = isEnd;
        bvViewHistoryBean.title = title+"";
        bvViewHistoryBean.nickname = nickname+"";
        bvViewHistoryBean.showCover = showCover+"";
        bvViewHistoryBean.teamName = teamName+"";
        bvViewHistoryBean.userId = userId + "";
        bvViewHistoryBean.lastLocation = lastLocation;
        bvViewHistoryBean.percentage = percentage;
        bvViewHistoryBean.duration = duration;
        return bvViewHistoryBean;
    }

    /**
     * 插入到历史缓存数据库，保留已有记录的缓存信息
     */
    public static void insertToDb(Context context, List<BvStepBean> bvStepBeanList){
        String userId = SpUtil.getString("userId", "");
        BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(context).getBestVoiceHistoryDao();
        List<BvViewHistoryBean> bvViewHistoryBeanList = new ArrayList<>();
        for(BvStepBean item:bvStepBeanList){
            // The round is fixed to 1 here, while the end flag and progress fields come from each
            // step bean.
            BvViewHistoryBean bvViewHistoryBean = buildHistoryBean(item.articleId+"", 1, item.isEnd,
                    item.title, item.nickname, item.showCover, item.teamName, userId, item.lastLocation,
                    item.percentage, item.duration);
            // One lookup per item, made before the batch write; the earlier row supplies only the
            // cache fields, and every other field comes from the new item.
            BvViewHistoryBean preData = bestVoiceHistoryDao.getHistory(userId, item.articleId+"");
            // With no earlier row the cache state starts empty: not cached, an empty URL, and
            // cacheTime left at the bean's default.
            if(preData == null){
                bvViewHistoryBean.hasCached = false;
                bvViewHistoryBean.cacheUrl = "";
            }else {
                bvViewHistoryBean.hasCached = preData.hasCached;
                bvViewHistoryBean.cacheUrl = preData.cacheUrl+"";
                bvViewHistoryBean.cacheTime = preData.cacheTime;
            }
            bvViewHistoryBeanList.add(bvViewHistoryBean);
        }
        // The write happens only after all lookups, so each lookup sees the table as it was before
        // this call; two items with the same articleId would both read the same earlier row.
        bestVoiceHistoryDao.insertAll(bvViewHistoryBeanList);
        Log.i("zoomself","初赛阶段插入观看记录成功");
    }

    public static void insertToDb(Context context, List<MEVoiceFinalsBean.ArticleList> bvFinalArticleBeanList, int fromRound){
        String userId = SpUtil.getString("userId", "");
        BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(context).getBestVoiceHistoryDao();
        List<BvViewHistoryBean> bvViewHistoryBeanList = new ArrayList<>();
        for(MEVoiceFinalsBean.ArticleList item:bvFinalArticleBeanList){
            // Final-round items take the caller's fromRound, isEnd 1 and zero for lastLocation,
            // percentage and duration; only the cache fields are carried over from an existing
            // row.
            BvViewHistoryBean bvViewHistoryBean = buildHistoryBean(item.getArticleId()+"", fromRound, 1,
                    item.getTitle(), item.getNickname(), item.getShowCover(), item.getTeamName(), userId, 0, 0, 0);
            BvViewHistoryBean preData = bestVoiceHistoryDao.getHistory(userId, item.getArticleId()+"");
            if(preData == null){
                bvViewHistoryBean.hasCached = false;
                bvViewHistoryBean.cacheUrl = "";
            }else {
                bvViewHistoryBean.hasCached = preData.hasCached;
                bvViewHistoryBean.cacheUrl = preData.cacheUrl+"";
                bvViewHistoryBean.cacheTime = preData.cacheTime;
            }
            bvViewHistoryBeanList.add(bvViewHistoryBean);
        }
        bestVoiceHistoryDao.insertAll(bvViewHistoryBeanList);
        Log.i("zoomself","插入观看记录成功");
    }

}
