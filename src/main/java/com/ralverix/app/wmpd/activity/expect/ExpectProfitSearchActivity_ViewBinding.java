/*
 * Binds the nine view fields of ExpectProfitSearchActivity by id when constructed and nulls them
 * in unbind. Every lookup is required, so the layout must hold all of these ids with matching
 * classes, or construction throws an exception naming the field. The flow_history id is bound to
 * the field mFlowHistory. The one-argument constructor searches the activity's decor view, and
 * unbind throws if it is called a second time.
 */
package com.ralverix.app.wmpd.activity.expect;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.FlowLayout;

public class ExpectProfitSearchActivity_ViewBinding implements Unbinder {
    private ExpectProfitSearchActivity target;

    public ExpectProfitSearchActivity_ViewBinding(ExpectProfitSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExpectProfitSearchActivity_ViewBinding(ExpectProfitSearchActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_ttt = Utils.findRequiredViewAsType(source, R.id.tv_ttt, "field 'tv_ttt'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_clear_history = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'iv_clear_history'", ImageView.class);
        target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mFlowHistory'", FlowLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // ll_his is bound as a plain View, so its layout class can change freely, but the id must
        // exist.
        target.ll_his = Utils.findRequiredView(source, R.id.ll_his, "field 'll_his'");
    }

    @Override
    public void unbind() {
        // Nulls the target field first, so a second call finds null and throws instead of clearing
        // again.
        ExpectProfitSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is cleared here; a new binding needs a matching
        // line.
        target.iv_back = null;
        target.tv_ttt = null;
        target.refresh = null;
        target.recyclerView = null;
        target.iv_clear_history = null;
        target.mFlowHistory = null;
        target.et_search = null;
        target.tv_search = null;
        target.ll_his = null;
    }
}
