/*
 * Binds the five views of MyScanCodeActivity to its fields by id, searching under the window's
 * decor view unless another root is passed, and sets them back to null in unbind. Each lookup is
 * required, so a missing id or a view of another type throws with the quoted field name. A second
 * unbind throws instead of running again.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MyScanCodeActivity_ViewBinding implements Unbinder {
  private MyScanCodeActivity target;

  public MyScanCodeActivity_ViewBinding(MyScanCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyScanCodeActivity_ViewBinding(MyScanCodeActivity target, View source) {
    this.target = target;

    target.mIvScanCode = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'mIvScanCode'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'mScan'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyScanCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvScanCode = null;
    target.mTvName = null;
    target.mIvBack = null;
    target.mScan = null;
    target.mIvHead = null;
  }
}
