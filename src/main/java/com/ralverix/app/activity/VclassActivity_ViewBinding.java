/*
 * Binds the views of a VclassActivity layout onto the activity's fields and routes clicks from
 * eight views to its one onViewClicked handler; unbind undoes both. The constructor looks up each
 * id in the source view and casts it where the field has a declared type. A missing id or a wrong
 * type makes the lookup throw, so the layout must contain every id used here. The eight clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after it
 * has nulled the activity's fields. A binding can be unbound only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VclassActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private VclassActivity target;

  /**
   * This field and the seven below each hold one view that gets a click listener, so unbind can
   * clear it. Of the eight views, the back view is also stored on the activity.
   */
  private View view7f0a0089;

  private View view7f0a043e;

  private View view7f0a07b0;

  private View view7f0a07b8;

  private View view7f0a07b7;

  private View view7f0a07b6;

  private View view7f0a07b1;

  private View view7f0a0447;

  /**
   * Searches from the window's decor view, so it only finds the views once the activity's content
   * view has been set.
   */
  public VclassActivity_ViewBinding(VclassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. target is final so that the anonymous listeners
   * below can call it.
   */
  public VclassActivity_ViewBinding(final VclassActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves two purposes: the back view is stored as mBack, cast to ImageView, and it
    // is also wired for clicks.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view7f0a0089 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along, so this one handler serves all eight click sources.
        target.onViewClicked(v);
      }
    });
    // These views are looked up for fields only and get no listener. They are not kept here, and
    // unbind only nulls them on the activity.
    target.ivAstronaut = Utils.findRequiredViewAsType(source, R.id.ivAstronaut, "field 'ivAstronaut'", AppCompatImageView.class);
    target.flGongsizhiduStar = Utils.findRequiredViewAsType(source, R.id.flGongsizhiduStar, "field 'flGongsizhiduStar'", FrameLayout.class);
    target.flXifenyinliuStar = Utils.findRequiredViewAsType(source, R.id.flXifenyinliuStar, "field 'flXifenyinliuStar'", FrameLayout.class);
    target.flXiaoshoujiqiaoStar = Utils.findRequiredViewAsType(source, R.id.flXiaoshoujiqiaoStar, "field 'flXiaoshoujiqiaoStar'", FrameLayout.class);
    target.flTuanduiguanliStar = Utils.findRequiredViewAsType(source, R.id.flTuanduiguanliStar, "field 'flTuanduiguanliStar'", FrameLayout.class);
    target.flJingxiaozhaomuStar = Utils.findRequiredViewAsType(source, R.id.flJingxiaozhaomuStar, "field 'flJingxiaozhaomuStar'", FrameLayout.class);
    target.tvGongsizhiduStar = Utils.findRequiredViewAsType(source, R.id.tvGongsizhiduStar, "field 'tvGongsizhiduStar'", TextView.class);
    target.tvXifenyinliuStar = Utils.findRequiredViewAsType(source, R.id.tvXifenyinliuStar, "field 'tvXifenyinliuStar'", TextView.class);
    target.tvXiaoshoujiqiaoStar = Utils.findRequiredViewAsType(source, R.id.tvXiaoshoujiqiaoStar, "field 'tvXiaoshoujiqiaoStar'", TextView.class);
    target.tvTuanduiguanliStar = Utils.findRequiredViewAsType(source, R.id.tvTuanduiguanliStar, "field 'tvTuanduiguanliStar'", TextView.class);
    target.tvJingxiaozhaomuStar = Utils.findRequiredViewAsType(source, R.id.tvJingxiaozhaomuStar, "field 'tvJingxiaozhaomuStar'", TextView.class);
    target.svStar = Utils.findRequiredViewAsType(source, R.id.svStar, "field 'svStar'", NestedScrollView.class);
    // ivMyStar gets a listener but no activity field, so after binding it is reachable only
    // through view7f0a043e.
    view = Utils.findRequiredView(source, R.id.ivMyStar, "method 'onViewClicked'");
    view7f0a043e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five row views are looked up here for their listeners and again below for rlStars. Both
    // lookups return the same view instances.
    view = Utils.findRequiredView(source, R.id.rlGongsizhiduStar, "method 'onViewClicked'");
    view7f0a07b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlXifenyinliuStar, "method 'onViewClicked'");
    view7f0a07b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlXiaoshoujiqiaoStar, "method 'onViewClicked'");
    view7f0a07b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTuanduiguanliStar, "method 'onViewClicked'");
    view7f0a07b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlJingxiaozhaomuStar, "method 'onViewClicked'");
    view7f0a07b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStarGuide, "method 'onViewClicked'");
    view7f0a0447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlStars lists the rows in the order written here. arrayFilteringNull drops nulls, but a
    // required lookup never yields null, so the array always holds five rows.
    target.rlStars = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rlGongsizhiduStar, "field 'rlStars'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rlXifenyinliuStar, "field 'rlStars'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rlXiaoshoujiqiaoStar, "field 'rlStars'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rlTuanduiguanliStar, "field 'rlStars'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rlJingxiaozhaomuStar, "field 'rlStars'", RelativeLayout.class));
    // ivBubbles keeps the order 1 to 5, so index 0 is ivBubbles1 and index 4 is ivBubbles5.
    target.ivBubbles = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ivBubbles1, "field 'ivBubbles'", AppCompatImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivBubbles2, "field 'ivBubbles'", AppCompatImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivBubbles3, "field 'ivBubbles'", AppCompatImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivBubbles4, "field 'ivBubbles'", AppCompatImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivBubbles5, "field 'ivBubbles'", AppCompatImageView.class));
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, while the activity's fields are still
    // reachable for nulling.
    VclassActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.ivAstronaut = null;
    target.flGongsizhiduStar = null;
    target.flXifenyinliuStar = null;
    target.flXiaoshoujiqiaoStar = null;
    target.flTuanduiguanliStar = null;
    target.flJingxiaozhaomuStar = null;
    target.tvGongsizhiduStar = null;
    target.tvXifenyinliuStar = null;
    target.tvXiaoshoujiqiaoStar = null;
    target.tvTuanduiguanliStar = null;
    target.tvJingxiaozhaomuStar = null;
    target.svStar = null;
    target.rlStars = null;
    target.ivBubbles = null;

    // Clearing each listener drops the views' references to the anonymous listeners, which in turn
    // reference the activity.
    view7f0a0089.setOnClickListener(null);
    view7f0a0089 = null;
    view7f0a043e.setOnClickListener(null);
    view7f0a043e = null;
    view7f0a07b0.setOnClickListener(null);
    view7f0a07b0 = null;
    view7f0a07b8.setOnClickListener(null);
    view7f0a07b8 = null;
    view7f0a07b7.setOnClickListener(null);
    view7f0a07b7 = null;
    view7f0a07b6.setOnClickListener(null);
    view7f0a07b6 = null;
    view7f0a07b1.setOnClickListener(null);
    view7f0a07b1 = null;
    view7f0a0447.setOnClickListener(null);
    view7f0a0447 = null;
  }
}
