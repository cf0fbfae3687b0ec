/*
 * Connects each annotated view field of FNMeetingRankingDetailActivity to the matching view in its
 * layout, and clears those fields again on unbind. A constructor looks up every id under a root
 * view and writes each result straight into the activity's field. unbind sets every field back to
 * null and may run only once per binding. On each lookup line, the id, the field name and the view
 * class must agree with the activity's annotations and with the layout file.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingRankingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private FNMeetingRankingDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public FNMeetingRankingDetailActivity_ViewBinding(FNMeetingRankingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws when the id is not found under source or the view is
   * not of the given class; the quoted field name goes into that error message. The lookups run in
   * field order, and the first failure stops the rest.
   */
  public FNMeetingRankingDetailActivity_ViewBinding(FNMeetingRankingDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", AppCompatImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", AppCompatImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", AppCompatImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", AppCompatImageView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", AppCompatTextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2Content = Utils.findRequiredViewAsType(source, R.id.layout2_content, "field 'layout2Content'", LinearLayout.class);
    target.imgTitle2 = Utils.findRequiredViewAsType(source, R.id.img_title_2, "field 'imgTitle2'", AppCompatImageView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.layout3Content = Utils.findRequiredViewAsType(source, R.id.layout3_content, "field 'layout3Content'", LinearLayout.class);
    target.imgTitle3 = Utils.findRequiredViewAsType(source, R.id.img_title_3, "field 'imgTitle3'", AppCompatImageView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.imageViewXj = Utils.findRequiredViewAsType(source, R.id.imageView_xj, "field 'imageViewXj'", AppCompatImageView.class);
    // layout4Content is looked up as a RelativeLayout, unlike the LinearLayout content containers,
    // so the layout must declare that id with a view of that class.
    target.layout4Content = Utils.findRequiredViewAsType(source, R.id.layout4_content, "field 'layout4Content'", RelativeLayout.class);
    target.imgTitle4 = Utils.findRequiredViewAsType(source, R.id.img_title_4, "field 'imgTitle4'", AppCompatImageView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", RelativeLayout.class);
    target.layout1Content = Utils.findRequiredViewAsType(source, R.id.layout1_content, "field 'layout1Content'", LinearLayout.class);
    target.tvJuban = Utils.findRequiredViewAsType(source, R.id.tv_juban, "field 'tvJuban'", AppCompatTextView.class);
    target.layoutJuban = Utils.findRequiredViewAsType(source, R.id.layout_juban, "field 'layoutJuban'", LinearLayout.class);
    target.tvCanyu = Utils.findRequiredViewAsType(source, R.id.tv_canyu, "field 'tvCanyu'", AppCompatTextView.class);
    target.layoutCanyu = Utils.findRequiredViewAsType(source, R.id.layout_canyu, "field 'layoutCanyu'", LinearLayout.class);
    target.tvFatie = Utils.findRequiredViewAsType(source, R.id.tv_fatie, "field 'tvFatie'", AppCompatTextView.class);
    target.layoutFatie = Utils.findRequiredViewAsType(source, R.id.layout_fatie, "field 'layoutFatie'", LinearLayout.class);
    target.tvYeji = Utils.findRequiredViewAsType(source, R.id.tv_yeji, "field 'tvYeji'", AppCompatTextView.class);
    target.layoutYeji = Utils.findRequiredViewAsType(source, R.id.layout_yeji, "field 'layoutYeji'", LinearLayout.class);
    target.tvFnTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_fn_title_1, "field 'tvFnTitle1'", AppCompatTextView.class);
    target.layoutFn1 = Utils.findRequiredViewAsType(source, R.id.layout_fn_1, "field 'layoutFn1'", LinearLayout.class);
    target.tvFnTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_fn_title_2, "field 'tvFnTitle2'", AppCompatTextView.class);
    target.layoutFn2 = Utils.findRequiredViewAsType(source, R.id.layout_fn_2, "field 'layoutFn2'", LinearLayout.class);
    target.tvFnTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_fn_title_3, "field 'tvFnTitle3'", AppCompatTextView.class);
    target.layoutFn3 = Utils.findRequiredViewAsType(source, R.id.layout_fn_3, "field 'layoutFn3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FNMeetingRankingDetailActivity target = this.target;
    // A second call finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the activity. The
    // assignments that follow drop the activity's own references to its views.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rightLayout = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imgUser = null;
    target.imageView3 = null;
    target.tvTopName = null;
    target.layout1 = null;
    target.layout2Content = null;
    target.imgTitle2 = null;
    target.layout2 = null;
    target.layout3Content = null;
    target.imgTitle3 = null;
    target.layout3 = null;
    target.imageViewXj = null;
    target.layout4Content = null;
    target.imgTitle4 = null;
    target.layout4 = null;
    target.layout1Content = null;
    target.tvJuban = null;
    target.layoutJuban = null;
    target.tvCanyu = null;
    target.layoutCanyu = null;
    target.tvFatie = null;
    target.layoutFatie = null;
    target.tvYeji = null;
    target.layoutYeji = null;
    target.tvFnTitle1 = null;
    target.layoutFn1 = null;
    target.tvFnTitle2 = null;
    target.layoutFn2 = null;
    target.tvFnTitle3 = null;
    target.layoutFn3 = null;
  }
}
