/*
 * Fills LawListActivity's six bound view fields by looking each id up under a root view with a
 * type check, and clears them again in unbind. The one-argument constructor uses the window's
 * decor view as that root, so the activity's layout must already be set when binding happens. Each
 * binding object can be unbound only once.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LawListActivity_ViewBinding implements Unbinder {
  private LawListActivity target;

  @UiThread
  public LawListActivity_ViewBinding(LawListActivity target) {
    // The decor view holds the content only after the layout has been set, so this constructor
    // must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawListActivity_ViewBinding(LawListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name is used to identify the field in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.mc = Utils.findRequiredViewAsType(source, R.id.mc, "field 'mc'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the torn-down views; any code reading
    // them afterwards sees null.
    target.iv_back = null;
    target.tv_title = null;
    target.et_search = null;
    target.tv_search = null;
    target.mc = null;
    target.vp = null;
  }
}
