/*
 * Looks up the settings screen's fourteen views by id under a root view and assigns them to
 * SettingActivity's fields; unbind clears them again. The single-argument constructor uses the
 * window decor view as the root, so views resolve only once the layout has been set. unbind nulls
 * the binding's own target first, so a second call throws instead of clearing twice.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Delegates with the decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws with the field
    // named in the message, so the layout must contain all fourteen views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.llClearCache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    target.ll_permission_set = Utils.findRequiredViewAsType(source, R.id.ll_permission_set, "field 'll_permission_set'", LinearLayout.class);
    target.llDataSet = Utils.findRequiredViewAsType(source, R.id.ll_data_set, "field 'llDataSet'", LinearLayout.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", TextView.class);
    target.swPush = Utils.findRequiredViewAsType(source, R.id.sw_push, "field 'swPush'", Switch.class);
    target.swWifi = Utils.findRequiredViewAsType(source, R.id.sw_wifi, "field 'swWifi'", Switch.class);
    target.tv_zx = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'tv_zx'", TextView.class);
    target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.llAddrSet = Utils.findRequiredViewAsType(source, R.id.ll_addr_set, "field 'llAddrSet'", LinearLayout.class);
    target.sw_close_dx_push = Utils.findRequiredViewAsType(source, R.id.sw_close_dx_push, "field 'sw_close_dx_push'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the binding from keeping the activity's views reachable
    // through its fields.
    target.ivBack = null;
    target.tvTitle = null;
    target.mTvCacheSize = null;
    target.llClearCache = null;
    target.ll_permission_set = null;
    target.llDataSet = null;
    target.tvPush = null;
    target.swPush = null;
    target.swWifi = null;
    target.tv_zx = null;
    target.mTvLogout = null;
    target.tvSave = null;
    target.llAddrSet = null;
    target.sw_close_dx_push = null;
  }
}
