/*
 * Connects the four annotated view fields of GetAreaPreNumActivity to views found by id, and
 * clears them again in unbind. Every lookup requires the id to exist with the stated view type.
 * unbind may run only once per binding.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.common.IndexBar;

public class GetAreaPreNumActivity_ViewBinding implements Unbinder {

    @UiThread
    public GetAreaPreNumActivity_ViewBinding(GetAreaPreNumActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetAreaPreNumActivity_ViewBinding(GetAreaPreNumActivity target, View source) {
        this.target = target;

        // Fails with an error naming the field if the id is missing or the view has another type,
        // so layout and field types must agree.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    }

    @Override
    public void unbind() {
        GetAreaPreNumActivity target = this.target;
        // A second unbind finds the target already cleared and throws rather than silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.mTitle = null;
        target.mRv = null;
        target.mIndexBar = null;
    }

    private GetAreaPreNumActivity target;
}
