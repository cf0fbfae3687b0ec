/*
 * Binds the nine views that NewMemberActivity declares with @BindView by looking each id up under
 * a root view and assigning it to the matching field. unbind nulls the same fields and drops the
 * activity reference, so a second call throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.StepProgressBarView;

public class NewMemberActivity_ViewBinding implements Unbinder {
    private NewMemberActivity target;

    @UiThread
    public NewMemberActivity_ViewBinding(NewMemberActivity target) {
        // With no root given, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMemberActivity_ViewBinding(NewMemberActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing or the
        // view has a different type, so layout and field types must stay in step.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", AppCompatImageView.class);
        target.imgSm = Utils.findRequiredViewAsType(source, R.id.img_sm, "field 'imgSm'", AppCompatImageView.class);
        target.imgRwBg = Utils.findRequiredViewAsType(source, R.id.img_rw_bg, "field 'imgRwBg'", AppCompatImageView.class);
        target.tvRwTitle = Utils.findRequiredViewAsType(source, R.id.tv_rw_title, "field 'tvRwTitle'", AppCompatTextView.class);
        target.stepProgressBarView = Utils.findRequiredViewAsType(source, R.id.stepProgressBarView, "field 'stepProgressBarView'", StepProgressBarView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
        target.taskLayout = Utils.findRequiredViewAsType(source, R.id.task_layout, "field 'taskLayout'", LinearLayout.class);
        target.imgCj = Utils.findRequiredViewAsType(source, R.id.img_cj, "field 'imgCj'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMemberActivity target = this.target;
        // target doubles as the bound flag: it is cleared right after this check, so only the
        // first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here; a newly bound view needs a
        // matching line in both places.
        target.titleLayout = null;
        target.imgBg = null;
        target.imgSm = null;
        target.imgRwBg = null;
        target.tvRwTitle = null;
        target.stepProgressBarView = null;
        target.imgClose = null;
        target.taskLayout = null;
        target.imgCj = null;
    }
}
