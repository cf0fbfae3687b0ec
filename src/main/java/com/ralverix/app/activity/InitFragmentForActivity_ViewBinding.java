/*
 * Binds the back icon, title text and fragment frame of InitFragmentForActivity by id, and
 * releases them on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class InitFragmentForActivity_ViewBinding implements Unbinder {
    private InitFragmentForActivity target;

    @UiThread
    public InitFragmentForActivity_ViewBinding(InitFragmentForActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InitFragmentForActivity_ViewBinding(InitFragmentForActivity target, View source) {
        this.target = target;

        // The frame bound here is the R.id.layout container the activity adds fragments into; each
        // lookup throws if its id is missing.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InitFragmentForActivity target = this.target;
        // Guards against a second unbind after the fields are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.frameLayout = null;
    }
}
