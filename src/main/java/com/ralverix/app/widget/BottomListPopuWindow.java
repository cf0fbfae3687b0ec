/*
 * Shows a bottom-anchored list popup of text rows, with an optional title and a cancel button,
 * over a half-dimmed activity. Callers chain setters to fill a list of DataBean rows and set
 * styling and listeners, then call show(). show() inflates the layout, builds the PopupWindow and
 * calls initialize() to bind the views and a BottomAdapter to that list. Row taps go to the item
 * listener. Every close restores the dimming and then notifies the dismiss listener.
 */
package com.ralverix.app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;

import java.util.ArrayList;
import java.util.List;

public class BottomListPopuWindow {

	private Activity activity;
	private View mView;
	private TextView tvCancel;
	private RecyclerView mRecyclerView;
	BottomAdapter bottomListAdapter;
	private TextView tvTitle;
	private String title;
	boolean hideCancelBtn = false;
	boolean useRoundBackground = true;
	List<DataBean> data = new ArrayList<>();
	/**
	 * When true, a row tap closes the popup after the item listener has run.
	 */
	private boolean autoDismiss = true;
	/**
	 * Default size and color given to rows added by setData(List) and setData(String...).
	 * setTxtColor(int) also changes them, which affects rows added later.
	 */
	private float txtSize = 15f;
	private int txtColor = Color.parseColor("#3848A9");

	private PopupWindow popupWindow;
	private OnItemClickListener onItemClickListener;
	private OnDismissListener listener;

	public BottomListPopuWindow(Activity activity) {
		this.activity = activity;
	}

	public BottomListPopuWindow(Activity activity, Boolean autoDismiss) {
		this.activity = activity;
		this.autoDismiss = autoDismiss;
	}

	/**
	 * Builds a new PopupWindow and adapter on each call, so setters called between two shows take
	 * effect on the next show(). The background drawable, together with the focusable and
	 * outside-touchable settings, lets a touch outside the popup dismiss it.
	 */
	public void show() {
		mView = activity.getLayoutInflater().inflate(R.layout.dialog_bottom_round, null);
		popupWindow = new PopupWindow(
				mView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(mView);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		initialize();

		popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
		// Dims the whole activity window to half opacity while the popup is up. The dismiss
		// listener below restores full opacity before calling the caller's OnDismissListener, so
		// cancel, outside touch and item tap all undo the dim.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 0.5f;
		activity.getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);

				if(BottomListPopuWindow.this.listener != null) {
					BottomListPopuWindow.this.listener.onDismiss();
				}
			}
		});
	}

	/**
	 * Needs show() to have run first, because popupWindow is only created there.
	 */
	public void dismiss() {
		if(popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Called by show() once mView is inflated, so it reads title, hideCancelBtn, data and the
	 * listeners as they stand at that moment. The title view is hidden when the title is null or
	 * empty.
	 */
	public void initialize() {
		tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.mRecyclerView);
		tvTitle.setText(title);
		tvTitle.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
		tvCancel.setVisibility(hideCancelBtn? View.GONE:View.VISIBLE);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		mRecyclerView.addItemDecoration(new RecycleViewDividerForList(activity.getApplicationContext(),
							LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#ebebeb"), false));
		//设置适配器

		bottomListAdapter = new BottomAdapter(R.layout.item_bottom);
		bottomListAdapter.setNewData(data);
		bottomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The listener gets the row's text and index. With no listener set, a tap does
				// nothing at all, not even the auto-dismiss.
				if(onItemClickListener != null) {
					DataBean bean = bottomListAdapter.getItem(position);
					onItemClickListener.onItemClick(popupWindow, bean.getTxt(), position);
					if(autoDismiss) {
						popupWindow.dismiss();
					}
				}
			}
		});

		mRecyclerView.setAdapter(bottomListAdapter);
	}

	public BottomListPopuWindow setTitle(String title) {
		this.title = title;
		return this;
	}
	/**
	 * Replaces the rows: the list is cleared, then each string becomes a row with the current
	 * default size and color. For example, ("A", "B") gives two rows at 15f.
	 */
	public BottomListPopuWindow setData(List<String> data) {
		this.data.clear();
		for (String s : data) {
			DataBean dataBean = new DataBean();
			dataBean.setTxt(s);
			dataBean.setTxtSize(txtSize);
			dataBean.setTxtColor(this.txtColor);
			this.data.add(dataBean);
		}
		return this;
	}

	/**
	 * Unlike the List overload, this one appends without clearing, so two calls with ("A") give
	 * two rows.
	 */
	public BottomListPopuWindow setData(String... data) {
		for (String s : data) {
			DataBean dataBean = new DataBean();
			dataBean.setTxt(s);
			dataBean.setTxtSize(txtSize);
			dataBean.setTxtColor(this.txtColor);
			this.data.add(dataBean);
		}
		return this;
	}
	/**
	 * Appends one row that carries its own size and color instead of the defaults.
	 */
	public BottomListPopuWindow setData(String txt, float size, int color) {
		DataBean dataBean = new DataBean();
		dataBean.setTxt(txt);
		dataBean.setTxtSize(size);
		dataBean.setTxtColor(color);
		data.add(dataBean);
		return this;
	}
	public List<DataBean> getData() {
		return data;
	}

	public BottomListPopuWindow clearData() {
		data.clear();
		return this;
	}

	/**
	 * Recolors every existing row and becomes the default for rows added later, so calling it
	 * before or after setData gives the same colors.
	 */
	public BottomListPopuWindow setTxtColor(int txtColor) {
		if(data.size() > 0) {
			for (DataBean dataBean : data) {
				dataBean.setTxtColor(txtColor);
			}
		}
		this.txtColor = txtColor;
		return this;
	}

	/**
	 * Recolors only a row that has already been added; an index at or past the list size is
	 * ignored. The default color stays unchanged.
	 */
	public BottomListPopuWindow setTxtColor(int index, int txtColor) {
		if(data.size() > 0 && index < data.size()) {
			DataBean dataBean = data.get(index);
			dataBean.setTxtColor(txtColor);
		}
		return this;
	}

	public BottomListPopuWindow hideCancelBtn() {
		hideCancelBtn = true;
		return this;
	}

	public BottomListPopuWindow useRoundBackground() {
		useRoundBackground = true;
		return this;
	}

	public BottomListPopuWindow setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}



	/**
	 * Text, size and color of one row, which BottomAdapter binds onto the tvContent view of each
	 * item_bottom row.
	 */
	private static class DataBean {
		private String txt = "";
		private float txtSize = 15f;
		private int txtColor = 0;

		public String getTxt() {
			return txt;
		}

		public void setTxt(String txt) {
			this.txt = txt;
		}

		public float getTxtSize() {
			return txtSize;
		}

		public void setTxtSize(float txtSize) {
			this.txtSize = txtSize;
		}

		public int getTxtColor() {
			return txtColor;
		}

		public void setTxtColor(int txtColor) {
			this.txtColor = txtColor;
		}
	}

	private static class BottomAdapter extends BaseRVAdapter<DataBean> {

		public BottomAdapter(int layoutResId) {
			super(layoutResId);
		}

		@Override
		public void onBindVH(BaseRVHolder holder, DataBean item, int pos) {
			holder.setText(R.id.tvContent, item.getTxt());
			holder.setTextColor(R.id.tvContent, item.getTxtColor());
			holder.setTextSize(R.id.tvContent, item.getTxtSize());
		}
	}


	public void setOnDismissListener(OnDismissListener listener) {
		this.listener = listener;
	}

	public interface OnDismissListener {
		void onDismiss();
	}
	public interface OnItemClickListener<T> {
		void onItemClick(PopupWindow popupWindow, T s, int position);
	}


}
