/*
 * Builds a course home screen as a RecyclerView with fixed slots: an auto-paging ad banner at
 * position 0, divider rows at the other unassigned positions, the unlocked-course list at 2 and
 * the locked-course list at 4 (or at 2 when there are no unlocked courses). Callers supply data
 * through setAdvertisements and setMainCourses, which store it and refresh only the affected slot.
 * onBindViewHolder then fills the ViewPager banner or builds a nested list for each content slot.
 * A Handler-driven runnable turns banner pages until the adapter is detached. Banner taps become a
 * broadcast to the app's push receiver, and each section's footer opens the full course list
 * screen.
 */
package com.ralverix.app.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.VClassCourseListActivity;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.MainCourses;
import com.ralverix.app.constants.AppConst;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VClassMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Delay in milliseconds between automatic banner page turns; the runnable reposts itself with
     * this value, and startLooper's literal 3000 matches it.
     */
    private static final int INTERVAL_BANNER = 3 * 1000;

    private static final int POSITION_BANNER = 0;

    /**
     * When the unlocked list is empty, getItemViewType gives this slot the locked type, so the
     * locked section moves up here.
     */
    private static final int POSITION_UNLOCKED = 2;

    /**
     * This slot exists only when both course lists are non-empty, because only then does
     * getItemCount reach five items.
     */
    private static final int POSITION_LOCKED = 4;

    private static final int TYPE_BANNER = 0;

    private static final int TYPE_TITLE = 1;

    private static final int TYPE_CONTENT_UNLOCKED = 2;

    private static final int TYPE_CONTENT_LOCKED = 3;

    private static final int TYPE_DIVIDER = 4;

    private static final String TAG = "VClassMainAdapter";

    private Context mContext;

    private List<Advertisement> mAds;

    private String mType;

    private MainCourses mCourses;

    private OnCourseClickListener mListener;

    private Handler mHandler;

    private BannerRunnable mRunnable;

    private ViewPager mViewPager;

    /**
     * Marks that a runnable chain has been posted, so setBanner can remove the old chain before
     * starting another and only one chain runs.
     */
    private boolean isRunning;

    private DividerItemDecoration mDividerItem;

    /**
     * Passed unchanged to the course list screen as the "extra_integral" extra when a footer is
     * tapped.
     */
    private int myIntegral;

    public VClassMainAdapter(Context context, String type) {
        mContext = context;
        mType = type;
        // A no-argument Handler binds to the Looper of the constructing thread, so the adapter
        // must be created on a thread that has one, such as the main thread.
        mHandler = new Handler();
        mRunnable = new BannerRunnable();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.vclass_item_banner, parent, false));
            case TYPE_CONTENT_UNLOCKED:
                return new ContentHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.vclass_item_content, parent, false), false);
            case TYPE_CONTENT_LOCKED:
                return new ContentHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.vclass_item_content, parent, false), true);
            case TYPE_DIVIDER:
                return new DividerHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.vclass_item_divider, parent, false));
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // If the ad list is null or empty, the banner row is not bound and its views stay as
        // inflated.
        if (holder instanceof BannerHolder && mAds != null && mAds.size() > 0) {
            setBanner((BannerHolder) holder);
        } else if (holder instanceof ContentHolder && mCourses != null) {
            ContentHolder viewHolder = (ContentHolder) holder;
            // The flag was fixed at creation from the view type, so it decides which course list
            // this row shows.
            if (viewHolder.locked) {
                setContentView(new VClassLockedCourseListAdapter(
                                mCourses.getLockVideoList(),
                                true),
                        viewHolder,
                        R.string.wait_unlock1,
                        R.mipmap.lock,
                        0xfffd8270);
            } else {
                setContentView(new VClassUnlockedCourseListAdapter(
                                mCourses.getUnlockVideoList(),
                                true),
                        viewHolder,
                        R.string.available_course,
                        R.mipmap.tv,
                        0xff70b5fd);
            }
        }
    }

    private void setContentView(BaseQuickAdapter adapter,
                                ContentHolder holder,
                                int strId,
                                int imgId,
                                int color) {
        holder.titleDesc.setText(strId);
        holder.picDesc.setImageResource(imgId);
        holder.itemContainer.setBackgroundColor(color);
        RecyclerView recyclerView = holder.content;
        // Removing this list's existing decorations before adding a new one stops a rebind from
        // stacking dividers.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        mContext,
                        RecyclerView.VERTICAL,
                        false));
        // Each bind creates a fresh list adapter, so each one receives exactly one footer.
        adapter.addFooterView(getFooterView(holder));
        mDividerItem = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The getDrawable overload that takes a theme requires API 21; below that, the decoration
        // keeps its default divider drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDividerItem.setDrawable(mContext.getResources().getDrawable(R.drawable.divider, null));
        }
        recyclerView.addItemDecoration(mDividerItem);
        recyclerView.setAdapter(adapter);
        // Taps on unlocked courses open course details directly, while taps on any other course go
        // to the registered listener and are ignored when none is set.
        if (adapter instanceof VClassUnlockedCourseListAdapter) {
            adapter.setOnItemClickListener((adapter1, view, position) ->
                    AppUtils.showCourseDetails(mContext, (Course) adapter1.getItem(position)));
        } else {
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (mListener != null) {
                    mListener.onClick((Course) adapter1.getItem(position));
                }
            });
        }
    }

    /**
     * 获取底部按钮,点击进入课程列表
     */
    private View getFooterView(ContentHolder holder) {
        View view = View.inflate(mContext, R.layout.vclass_item_footer, null);
        view.setOnClickListener(v -> {
            // With no type set, tapping the footer does nothing.
            if (!TextUtils.isEmpty(mType)) {
                Intent intent = new Intent(mContext, VClassCourseListActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("extra_integral", myIntegral);
                // The lock state is passed as 0 for the locked section and 1 for the unlocked
                // section.
                if (holder.locked) {
                    intent.putExtra("extra_lock_state", 0);
                } else {
                    intent.putExtra("extra_lock_state", 1);
                }
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    public void setOnLockedCourseClickListener(OnCourseClickListener listener) {
        mListener = listener;
    }

    public void setMainCourses(MainCourses courses) {
        mCourses = courses;
        // Slot 2 is always refreshed because it shows whichever list is present; slot 4 is
        // refreshed only when there are locked courses to show.
        notifyItemChanged(POSITION_UNLOCKED);
        if (mCourses.getLockVideoList().size() > 0) {
            notifyItemChanged(POSITION_LOCKED);
        }
    }

    public void setAdvertisements(List<Advertisement> ads) {
        mAds = ads;
        notifyItemChanged(POSITION_BANNER);
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the banner, adds one divider when there is any ad or course, adds one
        // for the locked row, and adds two (row plus divider) for unlocked courses. For example,
        // with ads, 2 unlocked and 1 locked: 1+1+1+2 = 5, giving banner, divider, unlocked,
        // divider, locked.
        int count = 1;
        if (mAds != null && mAds.size() > 0
                || mCourses != null && (mCourses.getLockVideoList().size() > 0
                || mCourses.getUnlockVideoList().size() > 0)) {
            count++;
        }
        if (mCourses != null) {
            if (mCourses.getLockVideoList().size() > 0) {
                count++;
            }
            if (mCourses.getUnlockVideoList().size() > 0) {
                count += 2;
            }
        }
        return count;
    }

    private void setBanner(BannerHolder holder) {
        mViewPager = holder.banner;
        List<View> imgs = new ArrayList<>();
        List<View> indicators = new ArrayList<>();
        // Pads the ad list itself to four entries by repeating existing ads: 1 becomes 4 copies, 2
        // becomes A,B,A,B, and 3 becomes A,B,C,A.
        if (mAds.size() == 1) {
            mAds.add(mAds.get(0));
            mAds.add(mAds.get(0));
            mAds.add(mAds.get(0));
        } else if (mAds.size() == 2) {
            mAds.add(mAds.get(0));
            mAds.add(mAds.get(1));
        } else if (mAds.size() == 3) {
            mAds.add(mAds.get(0));
        }
        // Clears the dots from an earlier bind so each page gets exactly one indicator.
        holder.dotView.removeAllViews();
        for (Advertisement ad : mAds) {
            View bannerItem = LayoutInflater.from(mContext)
                    .inflate(R.layout.vclass_item_banner_image, null,
                            false);
            ImageView img = bannerItem.findViewById(R.id.img_banner);
            // The load is posted so it runs after layout, when img.getWidth() gives the real width
            // for the image URL; it is skipped if the context's activity is already destroyed.
            img.post(() -> {
                if (MyActivityManager.isDestroy(mContext)) return;
                GlideUrl glideUrl = new GlideUrl(AppUtils.getImageUrl(
                        ad.getSource(), img.getWidth()), new LazyHeaders.Builder()
                        .addHeader("Authorization", AppConst.HEADER_VALUE_AUTHORIZATION)
                        .build());
                Glide.with(mContext)
                        .load(glideUrl)
                        .error(R.mipmap.defeat)
                        .into(img);
            });

            imgs.add(bannerItem);
            indicators.add(addIndicator(holder.dotView,
                    mContext.getResources().getDrawable(R.drawable.indicator_selector)));
        }
        VClassBannerAdapter adapter = new VClassBannerAdapter(imgs, mContext);
        adapter.setOnItemClickListener(position -> onClickBanner(position));
        adapter.setIndicatorList(indicators);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(adapter);
        // 设置当前页的位置，实现循环滑动
        int currentPosition = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % imgs.size());
        mViewPager.setCurrentItem(currentPosition);
        // Removes any pending page turn before posting a new one, so a rebind does not add a
        // second timer.
        if (isRunning) {
            stopLooper();
        }
        startLooper();
        holder.layoutBanner.setVisibility(View.VISIBLE);
    }

    private View addIndicator(LinearLayout layout, Drawable drawable) {
        View indicator = new View(mContext);
        Resources res = mContext.getResources();
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        AppUtils.dp2px(res, 8),
                        AppUtils.dp2px(res, 4));
        // setMargins takes raw pixels, so these 8s are pixels, unlike the dp-converted width and
        // height.
        lp.setMargins(8, 0, 8, 0);
        indicator.setLayoutParams(lp);

        indicator.setBackground(drawable);
        layout.addView(indicator);
        return indicator;
    }

    /**
     * 点击banner
     */
    private void onClickBanner(int position) {

        // The position indexes the padded ad list, which matches the page order built in
        // setBanner.
        Advertisement ad = mAds.get(position);
        HashMap<String, String> extras = new HashMap<>();
        String pageCode = ad.getPageCode();
        extras.put("pageCode", pageCode);

        // Any parse failure, such as a missing ":" giving an out-of-range split index or a null
        // pageCode in the switch, shows a toast, but the broadcast below is still sent with the
        // extras collected so far.
        try {
            switch (pageCode) {
                case "HTML001":
                    extras.put("title", ad.getTitle());
                    // Everything after the "url:" marker is the URL, so its own colons are kept.
                    extras.put("url", ad.getParams().split("url:")[1]);
                    break;
                case "HTML002":
                    String params = ad.getParams();
                    extras.put("title", ad.getTitle());
                    // Params are comma-separated key:value pairs, each matched by the key it
                    // contains; pairs with no known key are dropped.
                    for (String param : params.split(",")) {
                        if (param.contains("url")) {
                            extras.put("url", param.split("url:")[1]);
                        } else if (param.contains(NormalConstants.appid)) {
                            extras.put(NormalConstants.appid, param.split(NormalConstants.appid + ":")[1]);
                        } else if (param.contains(NormalConstants.game_id)) {
                            extras.put(NormalConstants.game_id, param.split(NormalConstants.game_id + ":")[1]);
                        } else if (param.contains(NormalConstants.private_token)) {
                            extras.put(NormalConstants.private_token, param.split(NormalConstants.private_token + ":")[1]);
                        }
                    }
                    break;
                case "EDU002":
                    // With params such as "id:42", piece 1 after splitting on ":" gives "42".
                    extras.put("videoId", ad.getParams().split(":")[1]);
                    break;
                case "MSG005":
                    extras.put("msgId", ad.getParams().split(":")[1]);
                    break;
                case "ARTICLE002":
                case "ARTICLE003":
                    extras.put("articleId", ad.getParams().split(":")[1]);
                    break;
                case "RES002":
                    extras.put("resourceId", ad.getParams().split(":")[1]);
                    break;
                case "GAME001":
                    break;
            }

        } catch (Exception e) {
            ToastUtil.showShort("参数配置有误");
        }

        // An explicit component routes the broadcast only to the app's own push receiver class.
        Intent intent = new Intent("receive.push.msg");
        intent.putExtra("extra", extras);
        intent.setComponent(new ComponentName(ApplicationUtils.getAppPackageName(), "com.ralverix.app.push.PushReceiver"));
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the page-turn runnable, so it no longer references the ViewPager after detach.
        stopLooper();
    }

    private void startLooper() {
        isRunning = true;
        mHandler.postDelayed(mRunnable, 3000);
    }

    private void stopLooper() {
        isRunning = false;
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1 and 3, and any other position without a named slot, are dividers.
        switch (position) {
            case POSITION_BANNER:
                return TYPE_BANNER;
            case POSITION_UNLOCKED:
                if (mCourses.getUnlockVideoList().size() > 0) {
                    return TYPE_CONTENT_UNLOCKED;
                } else {
                    return TYPE_CONTENT_LOCKED;
                }
            case POSITION_LOCKED:
                return TYPE_CONTENT_LOCKED;
            default:
                return TYPE_DIVIDER;
        }
    }

    private class DividerHolder extends RecyclerView.ViewHolder {

        DividerHolder(View itemView) {
            super(itemView);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {

        LinearLayout itemContainer;

        RecyclerView content;

        TextView titleDesc;

        ImageView picDesc;

        /**
         * Chosen in onCreateViewHolder from the view type; it selects both the course list and the
         * footer's lock-state extra.
         */
        boolean locked;

        ContentHolder(View itemView, boolean locked) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            content = itemView.findViewById(R.id.content);
            titleDesc = itemView.findViewById(R.id.desc_title);
            picDesc = itemView.findViewById(R.id.desc_pic);
            this.locked = locked;
        }
    }

    private class TitleHolder extends RecyclerView.ViewHolder {

        public TextView title;

        TitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    private class BannerHolder extends RecyclerView.ViewHolder {

        ViewPager banner;
        LinearLayout dotView;
        View layoutBanner;

        BannerHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
            dotView = view.findViewById(R.id.dots_view);
            layoutBanner = view.findViewById(R.id.layout_banner);
        }
    }

    public interface OnCourseClickListener {

        void onClick(Course course);
    }

    class BannerRunnable implements Runnable {

        @Override
        public void run() {
            // isDirty reports whether the ViewPager has pending drawing, so a turn is skipped
            // while a frame is outstanding.
            if (!mViewPager.isDirty()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            // Reposts itself on every run, including skipped ones, until stopLooper removes it.
            mHandler.postDelayed(mRunnable, INTERVAL_BANNER);
        }
    }

    public void setMyIntegral(int myIntegral) {
        this.myIntegral = myIntegral;
    }
}
