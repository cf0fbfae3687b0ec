/*
 * Butter Knife binding for MomentSearchUserFragment. It looks up each required view by id, assigns
 * it to the fragment's fields, and nulls those fields again on unbind.
 */
package com.ralverix.app.reversion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MomentSearchUserFragment_ViewBinding implements Unbinder {
    private MomentSearchUserFragment target;

    public MomentSearchUserFragment_ViewBinding(MomentSearchUserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from the layout or the view has the wrong type.
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'tfl'", TagFlowLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
        target.layout_his = Utils.findRequiredViewAsType(source, R.id.layout_his, "field 'layout_his'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MomentSearchUserFragment target = this.target;
        // unbind may be called only once per binding. The target is cleared first, so a second
        // call throws instead of touching a released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_delete = null;
        target.et = null;
        target.tv_search = null;
        target.tfl = null;
        target.rv = null;
        target.srl = null;
        target.cl_empty = null;
        target.layout_his = null;
    }
}
