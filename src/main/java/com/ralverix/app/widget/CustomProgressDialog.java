/*
 * Shows a small progress dialog whose inflated layout is fixed at 90 dp wide and 10 px less tall,
 * with a text line changed through setTextInfo; the user may cancel it.
 */
package com.ralverix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;

public class CustomProgressDialog extends Dialog {
	private Context mContext;
	private TextView info;
	public CustomProgressDialog(Context context,int theme) {
		super(context, theme);
		this.mContext = context;
		initView();
	}

	private void initView() {
		View mView = View.inflate(mContext, R.layout.dialog_progress, null);
		info = mView.findViewById(R.id.progress_info);
		int width = DensityUtil.dip2px(mContext,90);
		int height = width -10;
		setContentView(mView, new LinearLayout.LayoutParams(width,height));
		this.setCancelable(true);
	}

	public void setTextInfo(String text){
		// Usable right after construction, because the constructor already runs initView.
		info.setText(text);
	}
}
