/*
 * Binds MEInsCollectFragment's five view fields from the inflated layout and clears them on
 * unbind. It attaches no listeners, because the fragment sets its own in initViewAndData.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MEInsCollectFragment_ViewBinding implements Unbinder {
  private MEInsCollectFragment target;

  public MEInsCollectFragment_ViewBinding(MEInsCollectFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", AppCompatTextView.class);
    target.tvMeIns = Utils.findRequiredViewAsType(source, R.id.tv_meins, "field 'tvMeIns'", AppCompatTextView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvYidu = Utils.findRequiredViewAsType(source, R.id.tv_yidu, "field 'tvYidu'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MEInsCollectFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoice = null;
    target.tvMeIns = null;
    target.llTab = null;
    target.viewPager = null;
    target.tvYidu = null;
  }
}
