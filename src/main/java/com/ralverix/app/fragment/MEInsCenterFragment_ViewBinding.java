/*
 * Wires MEInsCenterFragment to its inflated layout. The constructor finds each required view by id
 * and stores it in the fragment's package-visible fields. It then attaches debounced click
 * listeners to the five shortcut images, and each listener forwards to the fragment's onClick.
 * unbind reverses this by nulling the fragment's fields and detaching the listeners, and it can
 * run only once per binding. The five img*View fields exist only so unbind can reach views that
 * the fragment itself does not keep.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.StatusBarView;

public class MEInsCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as released.
   */
  private MEInsCenterFragment target;

  private View img1View;
  private View img2View;
  private View img3View;
  private View img4View;
  private View img5View;

  public MEInsCenterFragment_ViewBinding(final MEInsCenterFragment target, View source) {
    this.target = target;

    // Reused for each click target in turn; the field assignment right after each lookup keeps the
    // reference once view is reassigned.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails here at bind time; the quoted text names the field in that error.
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", AppCompatTextView.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    target.imgMexf = Utils.findRequiredViewAsType(source, R.id.img_mexf, "field 'imgMexf'", AppCompatImageView.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imgTab1 = Utils.findRequiredViewAsType(source, R.id.img_tab_1, "field 'imgTab1'", AppCompatImageView.class);
    target.rlTab1 = Utils.findRequiredViewAsType(source, R.id.rl_tab_1, "field 'rlTab1'", RelativeLayout.class);
    target.imgTab2 = Utils.findRequiredViewAsType(source, R.id.img_tab_2, "field 'imgTab2'", AppCompatImageView.class);
    target.rlTab2 = Utils.findRequiredViewAsType(source, R.id.rl_tab_2, "field 'rlTab2'", RelativeLayout.class);
    target.imgTab3 = Utils.findRequiredViewAsType(source, R.id.img_tab_3, "field 'imgTab3'", AppCompatImageView.class);
    target.rlTab3 = Utils.findRequiredViewAsType(source, R.id.rl_tab_3, "field 'rlTab3'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.imgTab4 = Utils.findRequiredViewAsType(source, R.id.img_tab_4, "field 'imgTab4'", AppCompatImageView.class);
    target.rlTab4 = Utils.findRequiredViewAsType(source, R.id.rl_tab_4, "field 'rlTab4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_1, "method 'onClick'");
    img1View = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_2, "method 'onClick'");
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_3, "method 'onClick'");
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_4, "method 'onClick'");
    img4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_5, "method 'onClick'");
    img5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MEInsCenterFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMe = null;
    target.statusBarView = null;
    target.imgMexf = null;
    target.layoutTab = null;
    target.mHorizontalScrollView = null;
    target.viewPager = null;
    target.imgTab1 = null;
    target.rlTab1 = null;
    target.imgTab2 = null;
    target.rlTab2 = null;
    target.imgTab3 = null;
    target.rlTab3 = null;
    target.scrollView = null;
    target.imgTab4 = null;
    target.rlTab4 = null;

    // Detaching the listeners stops the views from holding the anonymous classes, which capture
    // the fragment, after the binding is released.
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
    img4View.setOnClickListener(null);
    img4View = null;
    img5View.setOnClickListener(null);
    img5View = null;
  }
}
