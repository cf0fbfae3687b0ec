/*
 * Wires the view fields of a PublishPicActivity to views found by id, and releases them again. The
 * constructor looks up each of fifteen ids in a source view, casts each view to its field's
 * declared type and assigns it straight into the activity. unbind later sets the same fields to
 * null. The binding holds the activity in target between these two calls, and unbind may run only
 * once per binding.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;

public class PublishPicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  private PublishPicActivity target;

  public PublishPicActivity_ViewBinding(PublishPicActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // otherwise the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PublishPicActivity_ViewBinding(PublishPicActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another class, naming the field through the quoted description, so the layout must hold all
    // fifteen ids.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtHead = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'mEtHead'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvPic'", RecyclerView.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    target.mIvJoinTopic = Utils.findRequiredViewAsType(source, R.id.iv_join_topic, "field 'mIvJoinTopic'", ImageView.class);
    target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTvTopicContent'", TextView.class);
    target.mLlJoinTopic = Utils.findRequiredViewAsType(source, R.id.ll_join_topic, "field 'mLlJoinTopic'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mAddPic = Utils.findRequiredViewAsType(source, R.id.addPic, "field 'mAddPic'", ImageView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishPicActivity target = this.target;
    // A second unbind on the same binding throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any later code in the
    // activity that touches them fails with NullPointerException.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtHead = null;
    target.etContent = null;
    target.mRvPic = null;
    target.mTvPublish = null;
    target.mIvJoinTopic = null;
    target.mTvTopicContent = null;
    target.mLlJoinTopic = null;
    target.mTvCount = null;
    target.mAddPic = null;
    target.mRvContent = null;
    target.mLlBottom = null;
    target.emojiLayout = null;
    target.ivEmoji = null;
  }
}
