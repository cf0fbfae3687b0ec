/*
 * Finds the search screen's seven bound views, including the history FlowLayout, and writes them
 * into the activity's fields, and clears them all in unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.FlowLayout;

public class FNMeetingSearchActivity_ViewBinding implements Unbinder {
    private FNMeetingSearchActivity target;

    public FNMeetingSearchActivity_ViewBinding(FNMeetingSearchActivity target) {
        // Searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FNMeetingSearchActivity_ViewBinding(FNMeetingSearchActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the message
        // names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edt_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
        target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", FlowLayout.class);
        target.layoutHis = Utils.findRequiredViewAsType(source, R.id.layout_his, "field 'layoutHis'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FNMeetingSearchActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before nulling the fields, so any later unbind fails fast.
        this.target = null;

        target.mRecyclerView = null;
        target.edt_search = null;
        target.tv_search = null;
        target.ivClear = null;
        target.ivClearHistory = null;
        target.flowHistory = null;
        target.layoutHis = null;
    }
}
