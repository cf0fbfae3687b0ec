/*
 * Bottom-anchored dialog showing a list of text rows with an optional title and a cancel button.
 * Callers configure it with chained setters before showing it; each row becomes a DataBean
 * carrying its text, size and color, taken from the current defaults when the row is added. Once
 * the view exists, initialize wires the views and hands the rows to BottomAdapter. A row tap goes
 * to the item listener with the row's text and position and then may dismiss, and every dismissal
 * reaches the dismiss listener.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends DialogFragment {

    private TextView tvTitle, tvCancel;
    private RecyclerView mRecyclerView;
    /**
     * Built anew in each initialize call, so it exists only after the view is created.
     */
    BottomAdapter bottomListAdapter;

    private String title;
    boolean hideCancelBtn = false;
    boolean useRoundBackground = true;
    private OnItemClickListener onItemClickListener;
    private OnDismissListener listener;
    
    List<DataBean> data = new ArrayList<>();
    private boolean autoDismiss = true;
    private Context context;
    private View mView;
    /**
     * Defaults given to rows added by the setData variants that take only text; nothing in the
     * class changes txtSize, so it stays 15.
     */
    private float txtSize = 15;
    private int txtColor = Color.parseColor("#3848A9");

    public BottomListDialog() {
    }

    public BottomListDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context given to a constructor wins; the attach context is only a fallback, as after
        // the no-argument constructor.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != listener) {
            listener.onDismiss();
        }
    }

    public BottomListDialog(Context context, Boolean autoDismiss) {
        this.context = context;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without the container as parent; the dialog window's size and position are set
        // in onStart instead.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_round, null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        // onStart runs after the dialog exists, so getDialog is non-null here; the window is
        // stretched to full width, wraps its content height, gets a transparent background and is
        // pinned to the bottom edge.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelable(true);
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(windowParams);
    }

    public void initialize() {
        // Needs mView from onCreateView, which is why onViewCreated calls it.
        tvTitle = mView.findViewById(R.id.tvTitle);
        tvCancel = mView.findViewById(R.id.tvCancel);
        mRecyclerView = mView.findViewById(R.id.mRecyclerView);
        tvTitle.setText(title);
        // A null or empty title hides the title row rather than leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(hideCancelBtn ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView.addItemDecoration(new RecycleViewDividerForList(context,
                LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#ebebeb"), false));
        bottomListAdapter = new BottomAdapter(R.layout.item_bottom);
        bottomListAdapter.setNewData(data);
        bottomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without an item listener a tap does nothing at all, not even auto-dismiss, since
                // the dismiss sits inside this check.
                if (onItemClickListener != null) {
                    DataBean dataBean = bottomListAdapter.getItem(position);
                    // The listener gets the row's text and position before the dialog closes, so
                    // it can still act on the dialog it receives.
                    onItemClickListener.onItemClick(BottomListDialog.this, dataBean.getTxt(), position);

                    if (autoDismiss) {
                        dismiss();
                    }

                }
            }
        });
        mRecyclerView.setAdapter(bottomListAdapter);
    }

    public BottomListDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomListDialog setData(List<String> data) {
        // Replaces all rows, unlike the varargs and single-item variants, which append.
        this.data.clear();
        for (String item: data) {
            DataBean dataBean = new DataBean();
            dataBean.setTxt(item);
            dataBean.setTxtSize(this.txtSize);
            dataBean.setTxtColor(this.txtColor);
            this.data.add(dataBean);
        }
        return this;
    }

    public BottomListDialog setData(String... data) {
        for (String item: data) {
            DataBean dataBean = new DataBean();
            dataBean.setTxt(item);
            dataBean.setTxtSize(this.txtSize);
            dataBean.setTxtColor(this.txtColor);
            this.data.add(dataBean);
        }
        return this;
    }

    /**
     * Appends one row with its own size and color, bypassing the defaults.
     */
    public BottomListDialog setData(String item, float txtSize, int txtColor) {
        DataBean dataBean = new DataBean();
        dataBean.setTxt(item);
        dataBean.setTxtSize(txtSize);
        dataBean.setTxtColor(txtColor);
        this.data.add(dataBean);
        return this;
    }
    public BottomListDialog clearData() {
        this.data.clear();
        return this;
    }

    public BottomListDialog setTxtColor(int color) {
        // Recolors every existing row, including ones added with their own color, and sets the
        // default for rows added later.
        if (data.size() > 0) {
            for (DataBean item: data) {
                item.setTxtColor(color);
            }
        }
        this.txtColor = color;
        return this;
    }

    public BottomListDialog setTxtColor(int position, int color) {
        // Positions at or past the end are ignored.
        if (data.size() > 0 && position < data.size()) {
            DataBean dataBean = data.get(position);
            dataBean.setTxtColor(color);
        }
        return this;
    }

    public BottomListDialog hideCancelBtn() {
        this.hideCancelBtn = true;
        return this;
    }

    public BottomListDialog useRoundBackground() {
        this.useRoundBackground = true;
        return this;
    }

    /**
     * Typed on String because each tap passes the row's text.
     */
    public BottomListDialog setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
    public interface OnItemClickListener<T> {
        void onItemClick(BottomListDialog dialog, T item, int position);
    }

    private static class BottomAdapter extends BaseRVAdapter<DataBean> {

        public BottomAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        public void onBindVH(BaseRVHolder holder, DataBean item, int pos) {
            holder.setText(R.id.tvContent, item.getTxt());
            holder.setTextColor(R.id.tvContent, item.getTxtColor());
            holder.setTextSize(R.id.tvContent, item.getTxtSize());
        }
    }

    /**
     * Every setData path sets all three fields, so the initial values here apply only to a bean
     * built without them.
     */
    private static class DataBean {
        private String txt = "";
        private float txtSize = 15;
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
}
