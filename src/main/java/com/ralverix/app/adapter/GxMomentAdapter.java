/*
 * Binds moment entries to cards. Each card shows a day and month badge parsed from createTime, the
 * text content, a preview grid of up to four images built from a comma-separated source string,
 * and either a delete icon or a Lottie collection toggle. The two flags passed to the constructor
 * decide which of those two controls appears. The image preview is handed to a new
 * GxMomentImageAdapter on each bind, and its grid shape depends on the image count. Taps on an
 * image, the card, the delete icon or the toggle are all forwarded to one OnGxMomentListener with
 * the moment bean and adapter position.
 */
package com.ralverix.app.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralverix.app.R;
import com.ralverix.app.bean.GxMomentBean;
import com.ralverix.app.bean.GxMomentImageBean;
import com.ralverix.app.lib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GxMomentAdapter extends RecyclerView.Adapter<GxMomentAdapter.GxMomentHolder> {
    private Context context;
    private List<GxMomentBean> dataList;
    private OnGxMomentListener onGxMomentListener;
    /**
     * When false, each card shows the collection toggle and hides delete; when true, the toggle is
     * hidden and delete shows unless mIsOther is also true.
     */
    private boolean mIsGx;
    private boolean mIsOther;

    /**
     * Built once in the constructor; createTime must match "yyyy-MM-dd HH:mm:ss" exactly,
     * otherwise parsing throws and the badge is hidden.
     */
    DateTimeFormatter formatter;

    /**
     * May be called before or after binding; every callback below checks for null at click time,
     * so a missing listener just drops the tap.
     */
    public void setOnGxMomentListener(OnGxMomentListener onGxMomentListener) {
        this.onGxMomentListener = onGxMomentListener;
    }

    public GxMomentAdapter(Context context, List<GxMomentBean> dataList, boolean mIsGx,boolean mIsOther) {
        this.context = context;
        this.dataList = dataList;
        this.mIsGx = mIsGx;
        this.mIsOther = mIsOther;
        formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Drives the Lottie view by hand: a ValueAnimator runs from start to end over 1000 ms and
     * pushes each value into setProgress, rather than playing the composition itself.
     */
    private void playAnim(LottieAnimationView lottieAnimationView, float start, float end) {
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(start, end);
        objectAnimator.setDuration(1000);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lottieAnimationView.setProgress(value);
            }
        });

        objectAnimator.start();
    }

    @Override
    public GxMomentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GxMomentHolder(LayoutInflater.from(context).inflate(R.layout.item_gx_moment, parent, false));
    }

    @Override
    public void onBindViewHolder(GxMomentHolder holder, int position) {
        GxMomentBean gxMomentBean = dataList.get(position);

        if (!mIsGx) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.lottieView_collection.setVisibility(View.VISIBLE);
            // isUserClickLike is cleared here, so the 0→1 animation plays on this bind only; any
            // later rebind of the same collected bean jumps straight to progress 1.
            if (gxMomentBean.isCollection == 1) {
                if (gxMomentBean.isUserClickLike) {
                    gxMomentBean.isUserClickLike = false;
                    playAnim(holder.lottieView_collection, 0f, 1f);
                } else {
                    holder.lottieView_collection.setProgress(1f);
                }
            } else {
                // Resetting to 0 matters because a recycled holder may still show the filled state
                // from another bean.
                holder.lottieView_collection.setProgress(0f);
            }
        } else {
            if(mIsOther){
                holder.iv_delete.setVisibility(View.GONE);
            }else{
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
            holder.lottieView_collection.setVisibility(View.GONE);
        }
        String createTime = gxMomentBean.createTime;
        if (createTime == null || TextUtils.isEmpty(createTime)) {
            holder.tv_day.setVisibility(View.GONE);
            holder.tv_month.setVisibility(View.GONE);
        } else {
            try {
                holder.tv_day.setVisibility(View.VISIBLE);
                holder.tv_month.setVisibility(View.VISIBLE);
                DateTime dateTime = DateTime.parse(createTime, formatter);
                int dayOfMonth = dateTime.getDayOfMonth();
                // Pads single-digit days to two characters: day 7 becomes "07", while day 15 stays
                // "15".
                if (dayOfMonth < 10) {
                    holder.tv_day.setText("0" + dayOfMonth);
                } else {
                    holder.tv_day.setText(dayOfMonth + "");
                }
                int monthOfYear = dateTime.getMonthOfYear();
                // The month number is shown without padding, followed by a fixed suffix character.
                holder.tv_month.setText(monthOfYear + "月");
            } catch (Exception e) {
                e.printStackTrace();
                holder.tv_day.setVisibility(View.GONE);
                holder.tv_month.setVisibility(View.GONE);
            }
        }

        holder.tv_content.setText(gxMomentBean.content);
        // Only the "pic" type shows the image-count label below; the image grid itself is built
        // for any type that has a source.
        boolean isPicDouble = "pic".equals(gxMomentBean.type);
        String source = gxMomentBean.source;
        List<GxMomentImageBean> gxMomentImageBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(source)) {
            // Each comma-separated token becomes one image bean whose URL comes from
            // AppUtils.getImageUrl(token, 0); for example, "a,b,c" yields three beans.
            String[] split = source.split(",");
            if (split != null && split.length > 0) {
                for (String str : split) {
                    GxMomentImageBean gxMomentImageBean = new GxMomentImageBean();
                    gxMomentImageBean.url = AppUtils.getImageUrl(str, 0);
                    gxMomentImageBeans.add(gxMomentImageBean);
                }
            }
        }
        // total number of images, before the preview is cut to four
        int totalSize = gxMomentImageBeans.size();
        int adapterSize = 0;
        if (gxMomentImageBeans.size() == 0) {
            holder.rv.setVisibility(View.GONE);
        } else {
            // For example, six images give adapterSize 4 and a four-item sublist, while totalSize
            // keeps 6 for the count label.
            if (gxMomentImageBeans.size() < 4) {
                adapterSize = gxMomentImageBeans.size();
            } else {
                adapterSize = 4;
                gxMomentImageBeans = gxMomentImageBeans.subList(0, 4);
            }
            holder.rv.setVisibility(View.VISIBLE);

            GridLayoutManager gridLayoutManager = null;
            // One image uses a single column. Three images use a horizontal grid with two rows, so
            // position 0 with span 2 fills the whole left column and positions 1 and 2 stack in
            // the right one. Two or four images use a vertical grid with two columns.
            if (adapterSize == 1) {
                gridLayoutManager = new GridLayoutManager(context, 1);
            } else if (adapterSize == 3) {
                gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);

            } else {
                gridLayoutManager = new GridLayoutManager(context, 2);
            }

            // Copied into a final local because the anonymous SpanSizeLookup below can only
            // capture an effectively final variable.
            int finalAdapterSize = adapterSize;
            // Only the three-image case gives a span of 2, and only to position 0; every other
            // cell takes one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (finalAdapterSize == 1) {
                        return 1;
                    } else if (finalAdapterSize == 2) {
                        return 1;
                    } else if (finalAdapterSize == 3 && position == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            holder.rv.setLayoutManager(gridLayoutManager);
            // A fresh child adapter per bind carries this moment's images; a tap on any image
            // reports the parent moment and its position, not the image.
            GxMomentImageAdapter gxMomentImageAdapter = new GxMomentImageAdapter(context, gxMomentImageBeans);
            gxMomentImageAdapter.setOnGxMomentImageAdapterListener(new GxMomentImageAdapter.OnGxMomentImageAdapterListener() {
                @Override
                public void onItemClick(GxMomentImageBean gxMomentImageBean, int position1) {
                    if (onGxMomentListener != null) {
                        onGxMomentListener.onItemClick(gxMomentBean, position);
                    }
                }
            });
            holder.rv.setAdapter(gxMomentImageAdapter);
        }
        if (isPicDouble) {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText("共" + totalSize + "张");
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout stays the same
            // whether or not the count is shown.
            holder.tv_num.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGxMomentListener != null) {
                    onGxMomentListener.onItemClick(gxMomentBean, position);
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGxMomentListener != null) {
                    onGxMomentListener.onDelete(gxMomentBean, position);
                }
            }
        });
        holder.lottieView_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGxMomentListener != null) {
                    onGxMomentListener.onCollection(gxMomentBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the card's child views once per inflated item, so binds skip repeated findViewById
     * lookups.
     */
    static class GxMomentHolder extends RecyclerView.ViewHolder {
        public ImageView iv_delete;
        public LottieAnimationView lottieView_collection;
        public TextView tv_day;
        public TextView tv_month;
        public TextView tv_num;
        public TextView tv_content;
        public RecyclerView rv;

        public GxMomentHolder(View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            lottieView_collection = itemView.findViewById(R.id.lottieView_collection);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_content = itemView.findViewById(R.id.tv_content);
            rv = itemView.findViewById(R.id.rv);
        }
    }

    public interface OnGxMomentListener {
        void onItemClick(GxMomentBean gxMomentBean, int position);

        void onDelete(GxMomentBean gxMomentBean, int position);

        void onCollection(GxMomentBean gxMomentBean, int position);
    }
}
