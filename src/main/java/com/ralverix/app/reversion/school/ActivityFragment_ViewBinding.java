/*
 * Fills the view fields of ActivityFragment from the inflated layout and clears them later. The
 * constructor must run before the fragment touches those fields, and unbind may run only once per
 * binding.
 */
package com.ralverix.app.reversion.school;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing under source, ButterKnife's Utils throws and
    // the quoted field name appears in the message. The AsType calls also check the view's class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llOneRead = Utils.findRequiredView(source, R.id.llOneRead, "field 'llOneRead'");
    target.tvOneRead = Utils.findRequiredViewAsType(source, R.id.tvOneRead, "field 'tvOneRead'", TextView.class);
    target.vOneRead = Utils.findRequiredView(source, R.id.vOneRead, "field 'vOneRead'");
    target.llCharacter = Utils.findRequiredView(source, R.id.llCharacter, "field 'llCharacter'");
    target.tvCharacter = Utils.findRequiredViewAsType(source, R.id.tvCharacter, "field 'tvCharacter'", TextView.class);
    target.vCharacter = Utils.findRequiredView(source, R.id.vCharacter, "field 'vCharacter'");
    target.llContribution = Utils.findRequiredView(source, R.id.llContribution, "field 'llContribution'");
    target.tvContribution = Utils.findRequiredViewAsType(source, R.id.tvContribution, "field 'tvContribution'", TextView.class);
    target.vContribution = Utils.findRequiredView(source, R.id.vContribution, "field 'vContribution'");
    target.llSave = Utils.findRequiredView(source, R.id.llSave, "field 'llSave'");
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.vSave = Utils.findRequiredView(source, R.id.vSave, "field 'vSave'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to the destroyed view hierarchy.
    target.viewPager = null;
    target.llOneRead = null;
    target.tvOneRead = null;
    target.vOneRead = null;
    target.llCharacter = null;
    target.tvCharacter = null;
    target.vCharacter = null;
    target.llContribution = null;
    target.tvContribution = null;
    target.vContribution = null;
    target.llSave = null;
    target.tvSave = null;
    target.vSave = null;
  }
}
