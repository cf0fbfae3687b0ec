/*
 * Binds twenty PerceptionVideoActivity fields to required views under a source root and nulls them
 * all in unbind. No listeners are attached here. A lookup throws if its id is missing or the view
 * is of another class, so the layout must provide every id. unbind is single use: after the first
 * call target is null and a repeat throws IllegalStateException.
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

public class PerceptionVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind sets it to null, which is how a cleared binding is
   * recognised.
   */
  private PerceptionVideoActivity target;

  /**
   * Roots every lookup at the window's decor view, so ids anywhere in the content are found.
   */
  public PerceptionVideoActivity_ViewBinding(PerceptionVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerceptionVideoActivity_ViewBinding(PerceptionVideoActivity target, View source) {
    this.target = target;

    // iv_back is expected to be a TextView in this layout, so a layout that declares another view
    // class for it fails the cast.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etHead = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'etHead'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // ivPic, ivDelete and iv_video are three separate required ImageViews. Removing any of them
    // from the layout breaks binding.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.mIvJoinTopic = Utils.findRequiredViewAsType(source, R.id.iv_join_topic, "field 'mIvJoinTopic'", ImageView.class);
    target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTvTopicContent'", TextView.class);
    target.mLlJoinTopic = Utils.findRequiredViewAsType(source, R.id.ll_join_topic, "field 'mLlJoinTopic'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
    target.mTvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'mTvActivityName'", TextView.class);
    target.lvActivity = Utils.findRequiredViewAsType(source, R.id.lvActivity, "field 'lvActivity'", ListView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.llActivity, "field 'llActivity'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // R.id.el has to be an EmojiLayout, or the cast throws.
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is already null. The guard then
    // rejects later calls.
    PerceptionVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the order they were bound, leaving the activity without view references.
    target.ivBack = null;
    target.tvTitle = null;
    target.etHead = null;
    target.etContent = null;
    target.ivPic = null;
    target.ivDelete = null;
    target.tvPublish = null;
    target.ivVideo = null;
    target.mIvJoinTopic = null;
    target.mTvTopicContent = null;
    target.mLlJoinTopic = null;
    target.mTvCount = null;
    target.mRvContent = null;
    target.mTvActivityName = null;
    target.lvActivity = null;
    target.llActivity = null;
    target.ivArrow = null;
    target.mLlBottom = null;
    target.emojiLayout = null;
    target.ivEmoji = null;
  }
}
