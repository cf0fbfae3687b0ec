/*
 * Binds MineFragment's recycler view and two image views, and routes clicks on both images to the
 * fragment's onViewClicked. unbind nulls the fields and detaches both listeners, and it throws if
 * called a second time.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The clicked views are kept here because unbind nulls the target's fields first and still needs
   * these views to remove the listeners.
   */
  private View llMyDailiInfoView;

  private View imgZczView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_daili_info, "field 'llMyDailiInfo' and method 'onViewClicked'");
    target.llMyDailiInfo = Utils.castView(view, R.id.ll_my_daili_info, "field 'llMyDailiInfo'", AppCompatImageView.class);
    llMyDailiInfoView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one another too closely,
    // then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zcz, "field 'imgZcz' and method 'onViewClicked'");
    target.imgZcz = Utils.castView(view, R.id.img_zcz, "field 'imgZcz'", AppCompatImageView.class);
    imgZczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llMyDailiInfo = null;
    target.imgZcz = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the target
    // fragment.
    llMyDailiInfoView.setOnClickListener(null);
    llMyDailiInfoView = null;
    imgZczView.setOnClickListener(null);
    imgZczView = null;
  }
}
