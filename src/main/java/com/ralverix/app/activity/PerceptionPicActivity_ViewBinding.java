/*
 * Binds twenty PerceptionPicActivity fields to views under a source root and clears them in
 * unbind, with no click handling. Each lookup is required, so a missing id or a view of another
 * class makes the constructor throw; the layout must contain all twenty ids. unbind may run once:
 * afterwards the fields are null and another call throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;

public class PerceptionPicActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is nulled by unbind, which marks the binding as cleared.
   */
  private PerceptionPicActivity target;

  /**
   * Searches the whole window by using its decor view as the root.
   */
  public PerceptionPicActivity_ViewBinding(PerceptionPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerceptionPicActivity_ViewBinding(PerceptionPicActivity target, View source) {
    this.target = target;

    // iv_back is bound as a TextView here, so this layout must declare it as a TextView or a
    // subclass. OverseasHeTongSignActivity_ViewBinding expects an ImageView for the same id in its
    // own layout.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtHead = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'mEtHead'", EditText.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // R.id.rv fills mRvPic, while R.id.rvContent fills mRvContent below. The activity reaches each
    // list through the field name, not the id.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvPic'", RecyclerView.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    target.mIvJoinTopic = Utils.findRequiredViewAsType(source, R.id.iv_join_topic, "field 'mIvJoinTopic'", ImageView.class);
    target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTvTopicContent'", TextView.class);
    target.mLlJoinTopic = Utils.findRequiredViewAsType(source, R.id.ll_join_topic, "field 'mLlJoinTopic'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'mTvActivityName'", TextView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.llActivity, "field 'llActivity'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.mAddPic = Utils.findRequiredViewAsType(source, R.id.addPic, "field 'mAddPic'", ImageView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
    target.lvActivity = Utils.findRequiredViewAsType(source, R.id.lvActivity, "field 'lvActivity'", ListView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // R.id.el must be the app's EmojiLayout class, or the cast throws.
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first means a second unbind hits the guard and throws rather than
    // nulling fields again.
    PerceptionPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity holds no references to these views. Any code that runs later
    // must not use them.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtHead = null;
    target.tvCount1 = null;
    target.etContent = null;
    target.mRvPic = null;
    target.mTvPublish = null;
    target.mIvJoinTopic = null;
    target.mTvTopicContent = null;
    target.mLlJoinTopic = null;
    target.mTvCount = null;
    target.mTvActivityName = null;
    target.llActivity = null;
    target.ivArrow = null;
    target.mAddPic = null;
    target.mRvContent = null;
    target.lvActivity = null;
    target.mLlBottom = null;
    target.emojiLayout = null;
    target.ivEmoji = null;
  }
}
