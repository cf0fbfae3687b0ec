/*
 * Connects the six annotated view fields of GetVerificationCodeActivity to views found by id, and
 * nulls them all in unbind. The one-argument constructor searches the whole window through its
 * decor view. A missing id or a mismatched view type fails the lookup, naming the field involved.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.VerifyCodeView;

public class GetVerificationCodeActivity_ViewBinding implements Unbinder {

    @UiThread
    public GetVerificationCodeActivity_ViewBinding(GetVerificationCodeActivity target) {
        // The activity's layout must already be inflated, because every field is looked up under
        // the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetVerificationCodeActivity_ViewBinding(GetVerificationCodeActivity target, View source) {
        this.target = target;

        target.tvCodeInfo = Utils.findRequiredViewAsType(source, R.id.tv_code_info, "field 'tvCodeInfo'", TextView.class);
        target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        // Every field the activity annotates must be assigned here. Otherwise that field stays
        // null when initViewAndData uses it.
        target.mIvAstronaut = Utils.findRequiredViewAsType(source, R.id.iv_astronaut, "field 'mIvAstronaut'", ImageView.class);
    }

    @Override
    public void unbind() {
        GetVerificationCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are, so any repeat call stops at the check
        // above.
        this.target = null;

        target.tvCodeInfo = null;
        target.verifyCodeView = null;
        target.btnLogin = null;
        target.tvRetry = null;
        target.mIvBack = null;
        target.mIvAstronaut = null;
    }

    private GetVerificationCodeActivity target;
}
