/*
 * Binds each MainFragment view field to its view by resource id and type, and clears those fields
 * again on unbind. The constructor fills every bound field in one pass, and unbind nulls the same
 * set and drops the target. After unbind, MainFragment code must null-check these views, as
 * PublishReceiver does.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.StatusBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the inflated layout or the view is
    // of the wrong class, and the quoted field name is used in that error.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.mPublishContent = Utils.findRequiredViewAsType(source, R.id.publish_content, "field 'mPublishContent'", ImageView.class);
    target.ivEnterForest = Utils.findRequiredViewAsType(source, R.id.iv_enter_forest, "field 'ivEnterForest'", LottieAnimationView.class);
    target.mPublishing = Utils.findRequiredViewAsType(source, R.id.publishing, "field 'mPublishing'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.al, "field 'appBarLayout'", AppBarLayout.class);
    target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    target.cl_publish_moment = Utils.findRequiredViewAsType(source, R.id.cl_publish_moment, "field 'cl_publish_moment'", ConstraintLayout.class);
    target.tv_publish_title = Utils.findRequiredViewAsType(source, R.id.tv_publish_title, "field 'tv_publish_title'", TextView.class);
    target.iv_publish_content = Utils.findRequiredViewAsType(source, R.id.iv_publish_content, "field 'iv_publish_content'", ImageView.class);
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only @BindView fields are cleared here; the child fragments, the receiver and the dialog
    // list stay on MainFragment.
    target.statusBarView = null;
    target.ivSearch = null;
    target.mPublishContent = null;
    target.ivEnterForest = null;
    target.mPublishing = null;
    target.appBarLayout = null;
    target.ll_publish = null;
    target.cl_publish_moment = null;
    target.tv_publish_title = null;
    target.iv_publish_content = null;
    target.mainVp = null;
    target.magicIndicator = null;
  }
}
