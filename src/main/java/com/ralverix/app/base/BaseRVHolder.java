/*
 * Row holder that adds chainable setters for visibility, background, text colour and text size on
 * views looked up by id. Each setter returns this, so calls can be strung together.
 */
package com.ralverix.app.base;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Row holder of BaseRVAdapter. setVisible(id, false) removes the view (GONE); pass
 * View.INVISIBLE to setVisible(id, visibility) to keep its space.
 */
public class BaseRVHolder extends BaseViewHolder {

    public BaseRVHolder(View view) {
        super(view);
    }

    @Override
    public BaseRVHolder setVisible(int viewId, boolean visible) {
        return setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public BaseRVHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseRVHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRVHolder setTextColor(int viewId, int color) {
        // getView casts to the requested type, so the id must name a TextView or a
        // ClassCastException is thrown.
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Size in sp. */
    public BaseRVHolder setTextSize(int viewId, float size) {
        // This has the same TextView requirement as setTextColor.
        TextView view = getView(viewId);
        view.setTextSize(size);
        return this;
    }
}
