/*
 * Handles the topic-list response for PublishMomentActivity. A non-null result replaces the
 * activity's dataList and refreshes its adapter, while a null result only shows a toast. After
 * both success and error, the topic section is shown only when dataList has entries, so a failed
 * request leaves any earlier topics visible.
 */
package com.ralverix.app.activity;

import android.content.Context;

import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.bean.MomentTopicBean;

import java.util.List;

//获取话题列表
class TopicListSubscriber extends ProgressSubscriber<List<MomentTopicBean>> {
    final PublishMomentActivity publishActivity;

    /**
     * The activity is passed both as the owner to update and as the Context for the progress
     * handling in the superclass.
     */
    TopicListSubscriber(PublishMomentActivity publishActivity, Context context, boolean showPro) {
        super(context, showPro);
        this.publishActivity = publishActivity;
    }

    @Override
    public void onNext(List<MomentTopicBean> topics) {
        if (topics!=null){
            publishActivity.dataList.clear();
            publishActivity.dataList.addAll(topics);
            publishActivity.adapter.notifyDataSetChanged();
        }else {
            ToastUtil.showShort("暂未获取到话题数据！");
        }
        publishActivity.showTopicOrNot(!publishActivity.dataList.isEmpty());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        publishActivity.showTopicOrNot(!publishActivity.dataList.isEmpty());
    }
}
