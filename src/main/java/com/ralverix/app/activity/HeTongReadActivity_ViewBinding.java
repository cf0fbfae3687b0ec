/*
 * Binds HeTongReadActivity's PDF view, title and back icon by id, searching the decor view unless
 * a source view is given. unbind drops all three references and throws if called again.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.ralverix.app.R;

public class HeTongReadActivity_ViewBinding implements Unbinder {
  private HeTongReadActivity target;

  public HeTongReadActivity_ViewBinding(HeTongReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeTongReadActivity_ViewBinding(HeTongReadActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeTongReadActivity target = this.target;
    // The target field is cleared on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.mTvTitle = null;
    target.ivBack = null;
  }
}
