/*
 * Binds each view field of ExpectProfitOrderMsgActivity to its view by resource id when
 * constructed, and sets all of those fields back to null in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any root view it is
 * given. Lookups run in field order and fail fast: the first id that is absent, or whose view has
 * the wrong class, stops the constructor with an exception naming the field, so the layout must
 * contain every id listed. Each binding can be unbound once, and a second unbind call throws.
 */
package com.ralverix.app.wmpd.activity.expect;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ExpectProfitOrderMsgActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value here marks the binding as already
     * cleared.
     */
    private ExpectProfitOrderMsgActivity target;

    /**
     * Searches the decor view so that ids anywhere in the window are found; the content must
     * already be set on the window, or the required lookups throw.
     */
    public ExpectProfitOrderMsgActivity_ViewBinding(ExpectProfitOrderMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root searched for every id, so any view works, such as an inflated
     * layout, as long as all ids below lie beneath it.
     */
    public ExpectProfitOrderMsgActivity_ViewBinding(ExpectProfitOrderMsgActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType finds the view by id and casts it to the given class; the
        // quoted text names the field in the exception raised when the id is missing or the class
        // does not match.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_type_1_q_1_yes = Utils.findRequiredViewAsType(source, R.id.tv_type_1_q_1_yes, "field 'tv_type_1_q_1_yes'", TextView.class);
        target.tv_type_1_q_1_no = Utils.findRequiredViewAsType(source, R.id.tv_type_1_q_1_no, "field 'tv_type_1_q_1_no'", TextView.class);
        target.tv_buy_yes = Utils.findRequiredViewAsType(source, R.id.tv_buy_yes, "field 'tv_buy_yes'", TextView.class);
        target.tv_buy_no = Utils.findRequiredViewAsType(source, R.id.tv_buy_no, "field 'tv_buy_no'", TextView.class);
        // Views bound with findRequiredView keep the plain View type, so any layout class is
        // accepted for this id, but the id itself is still required.
        target.ll_type_1 = Utils.findRequiredView(source, R.id.ll_type_1, "field 'll_type_1'");
        target.ll_type_2 = Utils.findRequiredView(source, R.id.ll_type_2, "field 'll_type_2'");
        // The subtract, add and edit-text views are bound in sets with the suffixes 1, 2, 3, 3s
        // and 3qcb; a new set needs its ids in the layout, its lines here and matching null
        // assignments in unbind.
        target.iv_subtract_1 = Utils.findRequiredViewAsType(source, R.id.iv_subtract_1, "field 'iv_subtract_1'", ImageView.class);
        target.iv_add_1 = Utils.findRequiredViewAsType(source, R.id.iv_add_1, "field 'iv_add_1'", ImageView.class);
        target.et_no_1 = Utils.findRequiredViewAsType(source, R.id.et_no_1, "field 'et_no_1'", EditText.class);
        target.iv_subtract_2 = Utils.findRequiredViewAsType(source, R.id.iv_subtract_2, "field 'iv_subtract_2'", ImageView.class);
        target.iv_add_2 = Utils.findRequiredViewAsType(source, R.id.iv_add_2, "field 'iv_add_2'", ImageView.class);
        target.et_no_2 = Utils.findRequiredViewAsType(source, R.id.et_no_2, "field 'et_no_2'", EditText.class);
        target.tv_desire_1 = Utils.findRequiredViewAsType(source, R.id.tv_desire_1, "field 'tv_desire_1'", TextView.class);
        target.tv_desire_2 = Utils.findRequiredViewAsType(source, R.id.tv_desire_2, "field 'tv_desire_2'", TextView.class);
        target.tv_desire_3 = Utils.findRequiredViewAsType(source, R.id.tv_desire_3, "field 'tv_desire_3'", TextView.class);
        target.ll_buy = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy'");
        target.ll_buy_1 = Utils.findRequiredView(source, R.id.ll_buy_1, "field 'll_buy_1'");
        target.ll_buy_2 = Utils.findRequiredView(source, R.id.ll_buy_2, "field 'll_buy_2'");
        target.ll_desire_title = Utils.findRequiredView(source, R.id.ll_desire_title, "field 'll_desire_title'");
        target.ll_desire_msg = Utils.findRequiredView(source, R.id.ll_desire_msg, "field 'll_desire_msg'");
        target.ll_get_title = Utils.findRequiredView(source, R.id.ll_get_title, "field 'll_get_title'");
        target.ll_get_msg = Utils.findRequiredView(source, R.id.ll_get_msg, "field 'll_get_msg'");
        target.tv_get_type_1 = Utils.findRequiredViewAsType(source, R.id.tv_get_type_1, "field 'tv_get_type_1'", TextView.class);
        target.tv_get_type_2 = Utils.findRequiredViewAsType(source, R.id.tv_get_type_2, "field 'tv_get_type_2'", TextView.class);
        target.ll_buy_3 = Utils.findRequiredView(source, R.id.ll_buy_3, "field 'll_buy_3'");
        target.iv_subtract_3 = Utils.findRequiredViewAsType(source, R.id.iv_subtract_3, "field 'iv_subtract_3'", ImageView.class);
        target.iv_add_3 = Utils.findRequiredViewAsType(source, R.id.iv_add_3, "field 'iv_add_3'", ImageView.class);
        target.et_no_3 = Utils.findRequiredViewAsType(source, R.id.et_no_3, "field 'et_no_3'", EditText.class);
        target.ll_buy_3s = Utils.findRequiredView(source, R.id.ll_buy_3s, "field 'll_buy_3s'");
        target.iv_subtract_3s = Utils.findRequiredViewAsType(source, R.id.iv_subtract_3s, "field 'iv_subtract_3s'", ImageView.class);
        target.iv_add_3s = Utils.findRequiredViewAsType(source, R.id.iv_add_3s, "field 'iv_add_3s'", ImageView.class);
        target.et_no_3s = Utils.findRequiredViewAsType(source, R.id.et_no_3s, "field 'et_no_3s'", EditText.class);
        target.ll_buy_3qcb = Utils.findRequiredView(source, R.id.ll_buy_3qcb, "field 'll_buy_3qcb'");
        target.iv_subtract_3qcb = Utils.findRequiredViewAsType(source, R.id.iv_subtract_3qcb, "field 'iv_subtract_3qcb'", ImageView.class);
        target.iv_add_3qcb = Utils.findRequiredViewAsType(source, R.id.iv_add_3qcb, "field 'iv_add_3qcb'", ImageView.class);
        target.et_no_3qcb = Utils.findRequiredViewAsType(source, R.id.et_no_3qcb, "field 'et_no_3qcb'", EditText.class);
        target.tv_get_type_3 = Utils.findRequiredViewAsType(source, R.id.tv_get_type_3, "field 'tv_get_type_3'", TextView.class);
        target.tv_get_type_3s = Utils.findRequiredViewAsType(source, R.id.tv_get_type_3s, "field 'tv_get_type_3s'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local variable and nulls the field before clearing anything, so
        // a repeated call sees null and throws instead of running the clearing twice.
        ExpectProfitOrderMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, which drops the activity's references
        // to these views after unbind; a field added above needs a matching line below, or it
        // keeps its view.
        target.iv_back = null;
        target.tv_create_time = null;
        target.tv_name = null;
        target.tv_phone_num = null;
        target.tv_type = null;
        target.tv_submit = null;
        target.tv_type_1_q_1_yes = null;
        target.tv_type_1_q_1_no = null;
        target.tv_buy_yes = null;
        target.tv_buy_no = null;
        target.ll_type_1 = null;
        target.ll_type_2 = null;
        target.iv_subtract_1 = null;
        target.iv_add_1 = null;
        target.et_no_1 = null;
        target.iv_subtract_2 = null;
        target.iv_add_2 = null;
        target.et_no_2 = null;
        target.tv_desire_1 = null;
        target.tv_desire_2 = null;
        target.tv_desire_3 = null;
        target.ll_buy = null;
        target.ll_buy_1 = null;
        target.ll_buy_2 = null;
        target.ll_desire_title = null;
        target.ll_desire_msg = null;
        target.ll_get_title = null;
        target.ll_get_msg = null;
        target.tv_get_type_1 = null;
        target.tv_get_type_2 = null;
        target.ll_buy_3 = null;
        target.iv_subtract_3 = null;
        target.iv_add_3 = null;
        target.et_no_3 = null;
        target.ll_buy_3s = null;
        target.iv_subtract_3s = null;
        target.iv_add_3s = null;
        target.et_no_3s = null;
        target.ll_buy_3qcb = null;
        target.iv_subtract_3qcb = null;
        target.iv_add_3qcb = null;
        target.et_no_3qcb = null;
        target.tv_get_type_3 = null;
        target.tv_get_type_3s = null;
    }
}
