/*
 * Looks up six required views by id under a root view and assigns them to ReadPublishActivity's
 * bound fields; unbind clears those fields.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;

public class ReadPublishActivity_ViewBinding implements Unbinder {
  private ReadPublishActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public ReadPublishActivity_ViewBinding(ReadPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadPublishActivity_ViewBinding(ReadPublishActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is absent or of another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReadPublishActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_close = null;
    target.rv = null;
    target.mLlBottom = null;
    target.emojiLayout = null;
    target.ivEmoji = null;
  }
}
