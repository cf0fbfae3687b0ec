/*
 * Binds the lottery activity's four views and routes taps on the rule button to onViewClicked, in
 * the ButterKnife binding pattern. The constructor fills the activity's fields, and unbind clears
 * them and the listener; unbind may run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.ralverix.app.R;

public class StarLottoActivity_ViewBinding implements Unbinder {
  private StarLottoActivity target;

  private View tvRuleView;

  public StarLottoActivity_ViewBinding(StarLottoActivity target) {
    // The one-argument form binds against the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StarLottoActivity_ViewBinding(final StarLottoActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvRule is both a field and a click target, so it is looked up once and kept in tvRuleView
    // for unbind to remove the listener.
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // The debouncing listener drops taps that arrive in quick succession, so the rule request is
    // not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StarLottoActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
    target.mBack = null;
    target.tvTitle = null;
    target.tvRule = null;

    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
