/*
 * Abstract centred confirm dialog whose title, body and button emphasis come from subclass methods
 * called in the constructor. Cancel dismisses it, while the confirm button only forwards to the
 * OnTipListener set through setOnTipListener and leaves dismissing to that listener. The window
 * follows a 272:290 frame scaled to the screen width.
 */
package com.ralverix.app.poi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralverix.app.R;

public abstract class PoiTipDialog extends Dialog {

	private final Activity activity;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_cancel;
	private TextView tv_sure;

	private OnTipListener onTipListener;

	public void setOnTipListener(OnTipListener onTipListener) {
		this.onTipListener = onTipListener;
	}

	public PoiTipDialog(@NonNull Context context) {
		this(context, R.style.ZCustomDialog);
	}

	public PoiTipDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_poi_tip);
		activity = (Activity) context;
		initSelf(context);
		tv_title = findViewById(R.id.tv_title);
		tv_content = findViewById(R.id.tv_content);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_sure = findViewById(R.id.tv_sure);

		// These abstract getters run during construction, so overrides must not depend on subclass
		// fields assigned after super returns.
		tv_title.setText(getTitle());
		tv_content.setText(getTips());

		// True gives cancel the emphasised colour and mutes confirm; false does the reverse.
		if (isFocusCancel()) {//按取消计算
			tv_cancel.setTextColor(Color.parseColor("#ff1d4bbb"));
			tv_sure.setTextColor(Color.parseColor("#ff9c9c9c"));
		} else {
			tv_sure.setTextColor(Color.parseColor("#ff1d4bbb"));
			tv_cancel.setTextColor(Color.parseColor("#ff9c9c9c"));
		}

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PoiTipDialog.this.dismiss();
			}
		});	tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, confirm does nothing and the dialog stays open.
				if (onTipListener!=null) {
					onTipListener.onSure();
				}
			}
		});
	}

	private void initSelf(Context context) {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		final float WIDTH = 272f;
		final float HEIGHT = 290f;
		//根据标定

		int curWidth = (int) (WIDTH * displayMetrics.widthPixels / 375f);
		// Height keeps the 290:272 ratio of the width, e.g. a 1080 px screen gives a width of 783
		// and a height of (int)(783*290/272) = 834.
		int cuHeight = (int) (1.0f * curWidth * HEIGHT / WIDTH);

		layoutParams.width = curWidth;
		layoutParams.height = cuHeight;
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
	}

	public abstract String getTitle();

	public abstract boolean isFocusCancel();

	public abstract SpannableStringBuilder getTips();

	/**
	 * Callback for the confirm button; the dialog is still showing when it runs.
	 */
	public interface OnTipListener {
		void onSure();
	}
}
