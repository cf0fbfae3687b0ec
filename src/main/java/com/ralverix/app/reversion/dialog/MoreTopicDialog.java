/*
 * Bottom-sheet dialog that lists topics supplied by a subclass. On a tap it passes the topic and
 * its position to a listener and closes. Construction does all the work (window sizing, close
 * button, list binding from getDataList, then show()), so creating an instance displays it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.adapter.MoreTopicAdapter;
import com.ralverix.app.reversion.bean.MomentTopicBean;

import java.util.List;

public abstract class MoreTopicDialog extends Dialog {

    private ImageView iv_close;
    private RecyclerView rv;

    private MoreTopicAdapter adapter;
    private OnTopicDialogListener onTopicDialogListener;

    public void setOnTopicDialogListener(OnTopicDialogListener onTopicDialogListener) {
        this.onTopicDialogListener = onTopicDialogListener;
    }

    public MoreTopicDialog(@NonNull final Context context) {
        this(context, R.style.ZCustomDialog);
    }

    /**
     * getDataList runs inside this superclass constructor, before subclass fields are initialised,
     * so an implementation cannot rely on its own instance fields. A listener set after
     * construction still works because the click reads the field.
     */
    public MoreTopicDialog(@NonNull final Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_more_topic);
        initSelf(context);
        iv_close = findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new MoreTopicAdapter(context, getDataList());
        adapter.setOnTopicListener(new MoreTopicAdapter.OnTopicListener() {
            @Override
            public void onItemClick(MomentTopicBean topicBean, int position) {
                // With no listener, the tap does nothing and the dialog stays open.
                if (onTopicDialogListener != null) {
                    onTopicDialogListener.onChoose(topicBean, position);
                    dismiss();
                }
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
            // The dialog is full width and bottom-aligned; a 1920-pixel display gives (int)(1920 ×
            // 0.841133) = 1614 pixels of height.
            wlp.height = (int) (dm.heightPixels * 0.841133f);
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

            // This is applied only when a window exists; tapping outside then cancels the dialog.
            setCanceledOnTouchOutside(true);
        }
    }

    protected abstract List<MomentTopicBean> getDataList();

    public interface OnTopicDialogListener {
        void onChoose(MomentTopicBean momentTopicBean, int position);
    }
}
