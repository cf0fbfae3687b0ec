/*
 * Looks up the four views of an XrczActivity layout by id and stores them in that activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root view it is given.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class XrczActivity_ViewBinding implements Unbinder {
  private XrczActivity target;

  public XrczActivity_ViewBinding(XrczActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XrczActivity_ViewBinding(XrczActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvActiveRule = Utils.findRequiredViewAsType(source, R.id.tvActiveRule, "field 'tvActiveRule'", TextView.class);
  }

  @Override
  public void unbind() {
    XrczActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.magicIndicator = null;
    target.vp = null;
    target.tvActiveRule = null;
  }
}
