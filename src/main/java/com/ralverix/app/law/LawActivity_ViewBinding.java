/*
 * Butter Knife binder for LawActivity: a constructor looks up each @BindView id under a root view
 * and assigns the typed view to the activity's matching field, and unbind clears them. Unbind
 * works once for each binder.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.youth.banner.Banner;

import eu.davidea.flipview.FlipView;

public class LawActivity_ViewBinding implements Unbinder {
  private LawActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id must exist somewhere in the
   * activity's window.
   */
  public LawActivity_ViewBinding(LawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawActivity_ViewBinding(LawActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id that is missing or has the wrong view type fails, and the
    // description names the field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.iv_sq = Utils.findRequiredViewAsType(source, R.id.iv_sq, "field 'iv_sq'", ImageView.class);
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.vf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'vf'", FlipView.class);
  }

  /**
   * The target is cleared first, so a second call throws instead of clearing fields twice.
   */
  @Override
  public void unbind() {
    LawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_history = null;
    target.iv_sq = null;
    target.view_1 = null;
    target.banner = null;
    target.rv_notice = null;
    target.rv = null;
    target.vf = null;
  }
}
