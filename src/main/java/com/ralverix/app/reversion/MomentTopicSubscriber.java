/*
 * Receives the topic list for MomentTopicActivity. It drives the activity's loading overlay, turns
 * each MomentTopicBean into a MomentTitleBean marked with type "all", and prefixes names with "#".
 * When a list arrives it builds the pager and tabs. An error message is passed to the overlay.
 */
package com.ralverix.app.reversion;

import android.content.Context;

import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.reversion.bean.MomentTitleBean;
import com.ralverix.app.reversion.bean.MomentTopicBean;

import java.util.ArrayList;
import java.util.List;

class MomentTopicSubscriber extends ProgressSubscriber<List<MomentTopicBean>> {

    final MomentTopicActivity activity;

    MomentTopicSubscriber(MomentTopicActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onNext(List<MomentTopicBean> list) {
        // A null list changes nothing, so the loading overlay stays in place.
        if(list != null){
            activity.momentTitleBeanList = new ArrayList<>();
            for(int i = 0;i<list.size();i++){
                MomentTopicBean momentTopicBean = list.get(i);

                MomentTitleBean bean = new MomentTitleBean();
                bean.type = "all";
                bean.isInTopicActivity = true;
                bean.topicId = momentTopicBean.topicId;
                bean.topicName = momentTopicBean.title;

                // Prefixes a missing "#", so "Travel" becomes "#Travel" while "#Food" stays as it
                // is.
                if(bean.topicName != null && !bean.topicName.startsWith("#")){
                    bean.topicName = "#" + bean.topicName;
                }

                activity.momentTitleBeanList.add(bean);
            }

            // initVp runs first so the pager already has an adapter when setupIndicator binds the
            // tabs and selects the starting page.
            activity.initVp();
            activity.setupIndicator();
            activity.showLoadSuccess();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.showLoadError(e.getMessage());
    }
}
