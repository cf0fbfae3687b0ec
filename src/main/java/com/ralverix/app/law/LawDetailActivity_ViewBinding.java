/*
 * Binds LawDetailActivity's eight view fields to their layout views by id and clears them again on
 * unbind. The one-argument constructor looks them up under the window's decor view, so the content
 * view must already be set.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ralverix.app.R;
import com.ralverix.app.widget.others.HackyViewPager;

public class LawDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private LawDetailActivity target;

    public LawDetailActivity_ViewBinding(LawDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LawDetailActivity_ViewBinding(LawDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is absent or the view
        // has a different type.
        target.cl_vp = Utils.findRequiredViewAsType(source, R.id.cl_vp, "field 'cl_vp'", ConstraintLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", HackyViewPager.class);
        target.vpi = Utils.findRequiredViewAsType(source, R.id.photo_view_indicator, "field 'vpi'", ViewPagerIndicator.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        LawDetailActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cl_vp = null;
        target.vp = null;
        target.vpi = null;
        target.tv_time = null;
        target.tv_title = null;
        target.tv_content = null;
        target.iv_share = null;
        target.iv_back = null;
    }
}
