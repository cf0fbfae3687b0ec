/*
 * Binds the rules screen's back button, rules image and title text by resource id, and nulls those
 * three fields on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CreditShowRulesActivity_ViewBinding implements Unbinder {
    private CreditShowRulesActivity target;

    public CreditShowRulesActivity_ViewBinding(CreditShowRulesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and checked by type, so a missing id or a wrong view type fails here
     * instead of at first use.
     */
    public CreditShowRulesActivity_ViewBinding(CreditShowRulesActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvRules = Utils.findRequiredViewAsType(source, R.id.ivRules, "field 'mIvRules'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditShowRulesActivity target = this.target;
        // target is cleared before the fields, so calling unbind twice throws the
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mIvRules = null;
        target.mTvTitle = null;
    }
}
