/*
 * Bottom-sheet dialog that lists topics supplied by a subclass, lets the user pick at most one,
 * and hands that pick to a listener when the confirm button is pressed. Building the dialog does
 * the whole setup and then shows it: window sizing, button wiring, title normalising, list
 * binding, then show(). The item click handler keeps the isSelected flags in dataList in step with
 * mSelectedTopicBean, and the confirm button reads mSelectedTopicBean.
 */
package com.ralverix.app.reversion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.adapter.MoreTopicAdapter;
import com.ralverix.app.reversion.bean.MomentTopicBean;

import java.util.List;

public abstract class ChooseTopicDialog extends Dialog {

    private ImageView iv_close;
    private RecyclerView rv;
    private TextView tv_sure;

    private MoreTopicAdapter adapter;

    private List<MomentTopicBean> dataList;
    private OnTopicDialogListener onTopicDialogListener;
    /**
     * Current pick, or null when nothing is selected; it is passed to onChoose as it stands, so a
     * listener can receive null.
     */
    private MomentTopicBean mSelectedTopicBean;

    public void setOnTopicDialogListener(OnTopicDialogListener onTopicDialogListener) {
        this.onTopicDialogListener = onTopicDialogListener;
    }

    /**
     * 选择话题
     *
     * @param context
     */
    public ChooseTopicDialog(@NonNull final Context context) {
        this(context, R.style.ZCustomDialog);
    }


    /**
     * The constructor calls show() itself. A listener set afterwards is still seen, because clicks
     * read the field when they happen. getDataList is called from this superclass constructor,
     * before any subclass field initialisers have run.
     */
    public ChooseTopicDialog(@NonNull final Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_choose_topic);
        initSelf(context);
        iv_close = findViewById(R.id.iv_close);
        tv_sure = findViewById(R.id.tv_sure);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopicDialogListener != null) {
                    onTopicDialogListener.onChoose(mSelectedTopicBean);
                }
            }
        });

        dataList = getDataList();
        for (MomentTopicBean bean : dataList) {
            // Adds a leading # once: "Travel" becomes "#Travel", "#Travel" is left as is, and null
            // titles are skipped. The beans are changed in place.
            if (bean.title != null && !bean.title.startsWith("#")) {
                bean.title = "#" + bean.title;
            }
        }

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new MoreTopicAdapter(context, dataList);
        adapter.setOnTopicListener(new MoreTopicAdapter.OnTopicListener() {
            @Override
            public void onItemClick(MomentTopicBean topicBean, int position) {
                // Single-select toggle: with A selected, a click on B sets B and clears A, and a
                // second click on B clears it so the pick becomes null.
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        topicBean.isSelected = !topicBean.isSelected;
                    } else {
                        dataList.get(i).isSelected = false;
                    }
                }
                if (topicBean.isSelected) {
                    mSelectedTopicBean = topicBean;
                } else {
                    mSelectedTopicBean = null;
                }
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);

        show();
    }

    private void initSelf(Context context) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The dialog is full width and pinned to the bottom; a 1920-pixel-high display gives
            // (int)(1920 × 0.5541872) = 1064 pixels of height.
            wlp.height = (int) (dm.heightPixels * 0.5541872f);
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

            setCanceledOnTouchOutside(true);
        }
    }

    public interface OnTopicDialogListener {
        void onChoose(MomentTopicBean momentTopicBean);
    }

    protected abstract List<MomentTopicBean> getDataList();
}
