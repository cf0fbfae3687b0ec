/*
 * A full-screen dialog showing a swipeable carousel of feed images, with a title, a scrollable
 * description, a position counter and a close button. Subclasses supply the items and the starting
 * index through two abstract methods. The constructor calls both while it builds the views, so the
 * data must be ready before construction begins.
 */
package com.ralverix.app.businessCard;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.businessCard.adapter.FeedDetailAdapter;
import com.ralverix.app.businessCard.bean.FeedDetailBean;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedDetailDialog extends Dialog {
    private ImageView iv_close;
    private TextView tv_title;
    private TextView tv_des;
    private TextView tv_total;
    private DiscreteScrollView dsv;
    private TextView tv_position;

    private FeedDetailAdapter feedDetailAdapter;

    private List<FeedDetailBean> feedDetailBeanList;


    public FeedDetailDialog(Context context) {
        this(context, R.style.ZCustomDialogNotDim);
    }

    /**
     * All wiring happens in the constructor, after setContentView so that findViewById can find
     * the views.
     */
    public FeedDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_feed_detail);
        initSelf();
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Called during construction, before any subclass field initializer runs. The list must
        // not be empty, because its first item supplies the title and description shown for the
        // whole carousel.
        List<FeedDetailBean> list = getDataList();
        FeedDetailBean feedDetailBean = list.get(0);
        tv_title = findViewById(R.id.tv_title);
        tv_des = findViewById(R.id.tv_des);
        tv_title.setText(feedDetailBean.title);
        tv_des.setText(feedDetailBean.des);
        // Lets a long description scroll inside its TextView.
        tv_des.setMovementMethod(new ScrollingMovementMethod());

        tv_total = findViewById(R.id.tv_total);
        tv_position = findViewById(R.id.tv_position);
        dsv = findViewById(R.id.dsv);
        feedDetailBeanList = new ArrayList<>();
        feedDetailBeanList.addAll(list);
        // The counter starts as "1" over the total, for example "/4", and the listener below
        // updates it as pages change.
        tv_total.setText("/" + feedDetailBeanList.size());
        tv_position.setText("1");
        feedDetailAdapter = new FeedDetailAdapter(R.layout.item_feed_detail, feedDetailBeanList);

        dsv.setAdapter(feedDetailAdapter);
        dsv.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder holder, int adapterPosition) {
                tv_position.setText("" + (adapterPosition + 1));
            }
        });
        dsv.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1f)
                .setMinScale(0.85f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
        // Moves to the subclass's start index last, once the adapter and transformer are in place.
        dsv.scrollToPosition(getPosition());
    }

    /**
     * Zero-based index of the item to show first; called from the constructor.
     */
    public abstract int getPosition();

    public abstract List<FeedDetailBean> getDataList();


    /**
     * Stretches the dialog window to fill the screen in both directions.
     */
    private void initSelf() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }
}
