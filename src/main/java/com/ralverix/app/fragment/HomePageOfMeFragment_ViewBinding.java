/*
 * Butter Knife binding that assigns the RecyclerView and scroll-to-top view from the inflated
 * layout to the fragment's fields, and clears them on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralverix.app.R;

public class HomePageOfMeFragment_ViewBinding implements Unbinder {
  private HomePageOfMeFragment target;

  @UiThread
  public HomePageOfMeFragment_ViewBinding(HomePageOfMeFragment target, View source) {
    this.target = target;

    // The RecyclerView with id rv is bound to the field mRv, and both views are required to exist
    // with these types.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'lottieView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageOfMeFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.lottieView = null;
  }
}
