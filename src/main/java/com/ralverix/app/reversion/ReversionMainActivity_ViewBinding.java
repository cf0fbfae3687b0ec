/*
 * Binds views from ReversionMainActivity's layout to the activity's fields by id, and clears them
 * again. The constructor looks up nineteen views under a root view, casts each one to its declared
 * type and stores it on the activity. unbind sets every one of those fields back to null and drops
 * the reference to the activity. Each lookup is required, so the activity's layout must already be
 * in place when binding runs, and unbind may run only once.
 */
package com.ralverix.app.reversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.FixedViewPager;

public class ReversionMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views; unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private ReversionMainActivity target;

  /**
   * Searches from the window's decor view, so any id in the activity's content view can be found;
   * the content view must already be set when this runs.
   */
  public ReversionMainActivity_ViewBinding(ReversionMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReversionMainActivity_ViewBinding(ReversionMainActivity target, View source) {
    this.target = target;

    // Every lookup is required: if a view is absent under source or is not of the given class,
    // ButterKnife throws, and the quoted field name appears in the error message.
    target.cl_me_school = Utils.findRequiredViewAsType(source, R.id.cl_me_school, "field 'cl_me_school'", ConstraintLayout.class);
    target.cl_fortune = Utils.findRequiredViewAsType(source, R.id.cl_fortune, "field 'cl_fortune'", ConstraintLayout.class);
    target.cl_moment = Utils.findRequiredViewAsType(source, R.id.cl_moment, "field 'cl_moment'", ConstraintLayout.class);
    target.cl_resource = Utils.findRequiredViewAsType(source, R.id.cl_resource, "field 'cl_resource'", ConstraintLayout.class);
    target.cl_me = Utils.findRequiredViewAsType(source, R.id.cl_me, "field 'cl_me'", ConstraintLayout.class);
    target.iv_tab_me_school = Utils.findRequiredViewAsType(source, R.id.iv_tab_me_school, "field 'iv_tab_me_school'", ImageView.class);
    target.iv_tab_fortune = Utils.findRequiredViewAsType(source, R.id.iv_tab_fortune, "field 'iv_tab_fortune'", ImageView.class);
    target.iv_tab_moment = Utils.findRequiredViewAsType(source, R.id.iv_tab_moment, "field 'iv_tab_moment'", ImageView.class);
    target.iv_tab_resource = Utils.findRequiredViewAsType(source, R.id.iv_tab_resource, "field 'iv_tab_resource'", ImageView.class);
    target.iv_tab_me = Utils.findRequiredViewAsType(source, R.id.iv_tab_me, "field 'iv_tab_me'", ImageView.class);
    target.tv_tab_me_school = Utils.findRequiredViewAsType(source, R.id.tv_tab_me_school, "field 'tv_tab_me_school'", TextView.class);
    target.tv_tab_fortune = Utils.findRequiredViewAsType(source, R.id.tv_tab_fortune, "field 'tv_tab_fortune'", TextView.class);
    target.tv_tab_moment = Utils.findRequiredViewAsType(source, R.id.tv_tab_moment, "field 'tv_tab_moment'", TextView.class);
    target.tv_tab_resource = Utils.findRequiredViewAsType(source, R.id.tv_tab_resource, "field 'tv_tab_resource'", TextView.class);
    target.tv_tab_me = Utils.findRequiredViewAsType(source, R.id.tv_tab_me, "field 'tv_tab_me'", TextView.class);
    target.tv_msg_me = Utils.findRequiredViewAsType(source, R.id.tv_msg_me, "field 'tv_msg_me'", TextView.class);
    target.tv_msg_moment = Utils.findRequiredViewAsType(source, R.id.tv_msg_moment, "field 'tv_msg_moment'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", FixedViewPager.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ReversionMainActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity holds no reference to these views, and any of its code that reads
    // these fields gets null.
    target.cl_me_school = null;
    target.cl_fortune = null;
    target.cl_moment = null;
    target.cl_resource = null;
    target.cl_me = null;
    target.iv_tab_me_school = null;
    target.iv_tab_fortune = null;
    target.iv_tab_moment = null;
    target.iv_tab_resource = null;
    target.iv_tab_me = null;
    target.tv_tab_me_school = null;
    target.tv_tab_fortune = null;
    target.tv_tab_moment = null;
    target.tv_tab_resource = null;
    target.tv_tab_me = null;
    target.tv_msg_me = null;
    target.tv_msg_moment = null;
    target.vp = null;
    target.cl_bottom = null;
  }
}
