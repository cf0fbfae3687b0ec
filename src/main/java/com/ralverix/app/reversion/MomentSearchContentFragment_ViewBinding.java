/*
 * Copies eight views of a MomentSearchContentFragment, found by id under the given root view, into
 * the fragment's fields, and clears them again in unbind. The constructor must run before the
 * fragment reads those fields, and unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.ralverix.app.reversion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Looks up each annotated view of MomentSearchContentFragment by id. findRequiredViewAsType throws
 * if a view is missing from the layout or has another type.
 */
public class MomentSearchContentFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private MomentSearchContentFragment target;

    public MomentSearchContentFragment_ViewBinding(MomentSearchContentFragment target, View source) {
        this.target = target;

        // The quoted field name only appears in the exception message when the id is absent or the
        // view has another class.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.layout_his = Utils.findRequiredViewAsType(source, R.id.layout_his, "field 'layout_his'", LinearLayout.class);
        target.tfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'tfl'", TagFlowLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MomentSearchContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the old views be collected while the fragment object
        // itself lives on.
        target.et = null;
        target.tv_search = null;
        target.iv_delete = null;
        target.layout_his = null;
        target.tfl = null;
        target.srl = null;
        target.rv = null;
        target.cl_empty = null;
    }
}
