/*
 * Fills the four view fields of an XrczClassCourseAttachFragment from a given root view by id, and
 * sets them back to null on unbind.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class XrczClassCourseAttachFragment_ViewBinding implements Unbinder {
  private XrczClassCourseAttachFragment target;

  public XrczClassCourseAttachFragment_ViewBinding(XrczClassCourseAttachFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class, so a layout that drops one of these ids fails here and not later.
    target.layoutAttachment = Utils.findRequiredViewAsType(source, R.id.layout_attachment, "field 'layoutAttachment'", FrameLayout.class);
    target.tipsNext = Utils.findRequiredViewAsType(source, R.id.tips_next, "field 'tipsNext'", TextView.class);
    target.imgNoAttachment = Utils.findRequiredViewAsType(source, R.id.img_no_attachment, "field 'imgNoAttachment'", ImageView.class);
    target.noAttachment = Utils.findRequiredViewAsType(source, R.id.no_attachment, "field 'noAttachment'", TextView.class);
  }

  @Override
  public void unbind() {
    XrczClassCourseAttachFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAttachment = null;
    target.tipsNext = null;
    target.imgNoAttachment = null;
    target.noAttachment = null;
  }
}
