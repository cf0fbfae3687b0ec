/*
 * Partial-shadow popup that shows channel titles in a three-column grid and reports the tapped
 * title to a listener. The screen height is read in the constructor, and initPopupContent looks up
 * the views and defers list setup with rv.post. That deferred step binds the adapter and sets the
 * height of a spacer view from the screen height, a fixed 70dp and 50dp per grid row. As a result,
 * fewer rows give a taller spacer.
 */
package com.ralverix.app.reversion.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.reversion.adapter.MomentMoreTitleAdapter;
import com.ralverix.app.reversion.bean.MomentTitleBean;

import java.util.List;

/**
 * 选择分类（频道）
 */
public class MomentMoreTitlePop extends PartShadowPopupView {

    private ConstraintLayout cl;
    private RecyclerView rv;
    private ImageView iv_close;
    private View view;

    private int mScreenHeight;
    private MomentMoreTitleAdapter adapter;
    private List<MomentTitleBean> momentTitleBeanList;
    /**
     * Fraction of the screen height that the spacer calculation starts from; it is used nowhere
     * else.
     */
    private static final float rate = 0.8004926f;
    private OnMomentTitlePopListener onMomentTitlePopListener;

    public void setOnMomentTitlePopListener(OnMomentTitlePopListener onMomentTitlePopListener) {
        this.onMomentTitlePopListener = onMomentTitlePopListener;
    }

    public MomentMoreTitlePop(Context context, List<MomentTitleBean> momentTitleBeanList) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenHeight = dm.heightPixels;
        this.momentTitleBeanList = momentTitleBeanList;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        initViews();
    }

    private void initViews() {
        cl = findViewById(R.id.cl);
        rv = findViewById(R.id.rv);
        view = findViewById(R.id.view);
        iv_close = findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rv.post(new Runnable() {
            @Override
            public void run() {
                rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                adapter = new MomentMoreTitleAdapter(getContext(), momentTitleBeanList);
                adapter.setOnMoreTitleListener(new MomentMoreTitleAdapter.OnMoreTitleListener() {
                    @Override
                    public void onItemClick(MomentTitleBean momentTitleBean, int position) {
                        // Dismissal happens only when a listener is set; without one, a tap leaves
                        // the popup open.
                        if (onMomentTitlePopListener != null) {
                            onMomentTitlePopListener.onChoose(momentTitleBean, position);
                            dismiss();
                        }

                    }
                });
                rv.setAdapter(adapter);

                // Spacer height = screen height × rate − 70dp − rows × 50dp, where rows is size /
                // 3 rounded up. For example, with a 2000-pixel height and dp values of 210 and 150
                // pixels, 7 titles make 3 rows, so 1600 − 210 − 450 = 940 pixels.
                int margin = (int) (mScreenHeight * rate) - DensityUtil.dip2px(getContext(), 70) - ((momentTitleBeanList.size() % 3 == 0 ? momentTitleBeanList.size() / 3 : momentTitleBeanList.size() / 3 + 1) * DensityUtil.dip2px(getContext(), 50));
                // Many rows can push the result below zero; the spacer then collapses to zero
                // height.
                if (margin < 0) {
                    margin = 0;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = margin;
                view.setLayoutParams(layoutParams);
            }
        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_moment_more_title;
    }

    public interface OnMomentTitlePopListener {
        void onChoose(MomentTitleBean momentTitleBean, int position);
    }
}
