/*
 * Binds PublishMomentActivity's five view fields (back image, publish text, content editor,
 * character count text and image list) by resource id under a root view, and nulls them in unbind.
 * Utils.findRequiredViewAsType throws if an id is missing or a view has another type. A second
 * unbind call throws IllegalStateException because the stored target is already cleared.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class PublishMomentActivity_ViewBinding implements Unbinder {
  private PublishMomentActivity target;

  public PublishMomentActivity_ViewBinding(PublishMomentActivity target) {
    // Searches under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishMomentActivity_ViewBinding(PublishMomentActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    target.mAdImageRv = Utils.findRequiredViewAsType(source, R.id.rv_add_image, "field 'mAdImageRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishMomentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeat unbind call fail the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_publish = null;
    target.et_content = null;
    target.tv_content_count = null;
    target.mAdImageRv = null;
  }
}
