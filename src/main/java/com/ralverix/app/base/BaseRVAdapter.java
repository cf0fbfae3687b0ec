package com.ralverix.app.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * List adapter whose rows are BaseRVHolders; subclasses fill a row in onBindVH with the item and
 * its position in the data list.
 */
public abstract class BaseRVAdapter<T> extends BaseQuickAdapter<T, BaseRVHolder> {

    public BaseRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    public abstract void onBindVH(BaseRVHolder holder, T item, int position);

    @Override
    protected void convert(BaseRVHolder helper, T item) {
        onBindVH(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @Override
    protected BaseRVHolder createBaseViewHolder(View view) {
        return new BaseRVHolder(view);
    }
}
