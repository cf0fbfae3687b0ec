/*
 * Butter Knife binding that finds the RecyclerView and the floating scroll-to-top view in the
 * inflated layout and assigns them to the fragment's fields.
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

public class HomePageOfCollectionFragment_ViewBinding implements Unbinder {
  private HomePageOfCollectionFragment target;

  @UiThread
  public HomePageOfCollectionFragment_ViewBinding(HomePageOfCollectionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has the wrong type, so the layout
    // must contain both ids.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'lottieView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageOfCollectionFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to the destroyed
    // layout.
    target.rv = null;
    target.lottieView = null;
  }
}
