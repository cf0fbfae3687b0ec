/*
 * Fills the view fields of a PublishVideoActivity by looking up sixteen ids in a source view, and
 * clears them later. The constructor casts each found view to its field's type and stores it
 * directly in the activity. unbind resets the same fields to null and drops the activity
 * reference. Construction must come after the layout is in place, and unbind is valid once per
 * binding.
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

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; the check in unbind relies on it becoming null only when
   * the bindings are cleared.
   */
  private PublishVideoActivity target;

  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Uses the window decor view as the search root, which covers the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public PublishVideoActivity_ViewBinding(PublishVideoActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException when an id is absent or its view has the wrong class; the
    // quoted string names the field in that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etHead = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'etHead'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.mIvJoinTopic = Utils.findRequiredViewAsType(source, R.id.iv_join_topic, "field 'mIvJoinTopic'", ImageView.class);
    target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTvTopicContent'", TextView.class);
    target.mLlJoinTopic = Utils.findRequiredViewAsType(source, R.id.ll_join_topic, "field 'mLlJoinTopic'", LinearLayout.class);
    // On this screen the count field comes from the id tvCount, not tv_count as on the picture
    // screen, so the two layouts differ here.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishVideoActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity before the fields are cleared, so a later unbind sees
    // null and fails at the check above.
    this.target = null;

    // Drops every view reference the activity holds; the activity must not use these fields after
    // this point.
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
    target.mLlBottom = null;
    target.emojiLayout = null;
    target.ivEmoji = null;
  }
}
