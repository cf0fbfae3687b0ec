/*
 * Connects the fragment's view fields to the views of its inflated layout, and later disconnects
 * them. The constructor looks up each field's view by id inside source and assigns it, cast to the
 * field's type. unbind drops the reference to the fragment, then sets every one of those fields
 * back to null. Each instance can be unbound only once. Any view added to the fragment's @BindView
 * fields needs a matching line in both the constructor and unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

/**
 * Holds the fragment until unbind; null here marks that the bindings have already been cleared.
 */
public class MEInstitutionsPresonRWZFragment_ViewBinding implements Unbinder {
    private MEInstitutionsPresonRWZFragment target;

    /**
     * source is the root view that is searched for each id.
     */
    public MEInstitutionsPresonRWZFragment_ViewBinding(MEInstitutionsPresonRWZFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or if the view is not
        // of the given class; the quoted field name appears in that error message.
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", ConstraintLayout.class);
        target.img_preson_1 = Utils.findRequiredViewAsType(source, R.id.img_preson_1, "field 'img_preson_1'", AppCompatImageView.class);
        target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", AppCompatTextView.class);
        target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", ConstraintLayout.class);
        target.img_preson_2 = Utils.findRequiredViewAsType(source, R.id.img_preson_2, "field 'img_preson_2'", AppCompatImageView.class);
        target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", AppCompatTextView.class);
        target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        target.layout_3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout_3'", ConstraintLayout.class);
        target.img_preson_3 = Utils.findRequiredViewAsType(source, R.id.img_preson_3, "field 'img_preson_3'", AppCompatImageView.class);
        target.tv_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tv_name_3'", AppCompatTextView.class);
        target.layout_4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout_4'", ConstraintLayout.class);
        target.img_preson_4 = Utils.findRequiredViewAsType(source, R.id.img_preson_4, "field 'img_preson_4'", AppCompatImageView.class);
        target.tv_name_4 = Utils.findRequiredViewAsType(source, R.id.tv_name_4, "field 'tv_name_4'", AppCompatTextView.class);
        target.layout_5 = Utils.findRequiredViewAsType(source, R.id.layout_5, "field 'layout_5'", ConstraintLayout.class);
        target.img_preson_5 = Utils.findRequiredViewAsType(source, R.id.img_preson_5, "field 'img_preson_5'", AppCompatImageView.class);
        target.tv_name_5 = Utils.findRequiredViewAsType(source, R.id.tv_name_5, "field 'tv_name_5'", AppCompatTextView.class);
        target.layout_6 = Utils.findRequiredViewAsType(source, R.id.layout_6, "field 'layout_6'", ConstraintLayout.class);
        target.img_preson_6 = Utils.findRequiredViewAsType(source, R.id.img_preson_6, "field 'img_preson_6'", AppCompatImageView.class);
        target.tv_name_6 = Utils.findRequiredViewAsType(source, R.id.tv_name_6, "field 'tv_name_6'", AppCompatTextView.class);

        // The six name-background image views are bound the same way and are just as required to
        // exist in the layout.
        target.img_namebg_1 = Utils.findRequiredViewAsType(source, R.id.img_namebg_1, "field 'img_namebg_1'", AppCompatImageView.class);
        target.img_namebg_2 = Utils.findRequiredViewAsType(source, R.id.img_namebg_2, "field 'img_namebg_2'", AppCompatImageView.class);
        target.img_namebg_3 = Utils.findRequiredViewAsType(source, R.id.img_namebg_3, "field 'img_namebg_3'", AppCompatImageView.class);
        target.img_namebg_4 = Utils.findRequiredViewAsType(source, R.id.img_namebg_4, "field 'img_namebg_4'", AppCompatImageView.class);
        target.img_namebg_5 = Utils.findRequiredViewAsType(source, R.id.img_namebg_5, "field 'img_namebg_5'", AppCompatImageView.class);
        target.img_namebg_6 = Utils.findRequiredViewAsType(source, R.id.img_namebg_6, "field 'img_namebg_6'", AppCompatImageView.class);

    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared first while the fields stay reachable
        // below.
        MEInstitutionsPresonRWZFragment target = this.target;
        // A second call to unbind fails here instead of clearing the same fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, code that reads the fragment's view fields gets null, and the
        // fragment no longer holds references to the views.
        target.ll_1 = null;
        target.layout_1 = null;
        target.img_preson_1 = null;
        target.tv_name_1 = null;

        target.layout_2 = null;
        target.img_preson_2 = null;
        target.tv_name_2 = null;

        target.ll_2 = null;
        target.layout_3 = null;
        target.img_preson_3 = null;
        target.tv_name_3 = null;

        target.layout_4 = null;
        target.img_preson_4 = null;
        target.tv_name_4 = null;

        target.layout_5 = null;
        target.img_preson_5 = null;
        target.tv_name_5 = null;

        target.layout_6 = null;
        target.img_preson_6 = null;
        target.tv_name_6 = null;

        target.img_namebg_1 = null;
        target.img_namebg_2 = null;
        target.img_namebg_3 = null;
        target.img_namebg_4 = null;
        target.img_namebg_5 = null;
        target.img_namebg_6 = null;
    }
}
