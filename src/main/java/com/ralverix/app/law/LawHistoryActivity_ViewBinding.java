/*
 * Binds LawHistoryActivity's back button, refresh layout, list and empty view to their layout
 * views by id and clears them on unbind. Lookups under the decor view need the content view to be
 * set already.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class LawHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private LawHistoryActivity target;

    public LawHistoryActivity_ViewBinding(LawHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LawHistoryActivity_ViewBinding(LawHistoryActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is absent or the view
        // has a different type.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rl_no_content = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rl_no_content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LawHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.srl = null;
        target.rv = null;
        target.rl_no_content = null;
    }
}
