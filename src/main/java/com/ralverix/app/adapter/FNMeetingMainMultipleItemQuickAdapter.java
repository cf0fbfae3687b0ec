/*
 * Runs the meeting home page as one list with four fixed rows: a banner carousel, an entry row of
 * two images, a grid of events open for enrollment and a grid of held events. Each row's view type
 * picks its layout and its bind method. Data arrives separately: setBannerData refreshes row 0 and
 * setFNData refreshes rows 2 and 3, so the row list must keep the order from getLayouts. The grid
 * rows build a nested FNMeetingMainItemAdapter on every bind. A banner tap is turned into a
 * key-value map and broadcast to the app's push receiver.
 */
package com.ralverix.app.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingBmActivity;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.FNMeetingMainDataBean;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CircleIndicator;
import com.ralverix.app.widget.NotRecordView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Desc：会议首页轮播Banner item + 内容item
 */
public class FNMeetingMainMultipleItemQuickAdapter extends
    BaseMultiItemQuickAdapter<FNMeetingMainMultipleItemQuickAdapter.FNMeetingMainMultipleItem, BaseViewHolder> {

    /**
     * Kept apart from the library's mContext and handed to the nested card adapters, which use it
     * to compute card height from the screen width.
     */
    private Context context;
    private FNMeetingMainDataBean fnMeetingMainDataBean;
    /**
     * Starts empty so the banner row stays hidden until setBannerData. That method may replace it
     * with null, which the banner binder checks for.
     */
    private List<Advertisement> bannerList = new ArrayList<>();

    public FNMeetingMainMultipleItemQuickAdapter(Context context,
        List<FNMeetingMainMultipleItem> data) {
        super(data);
        this.context = context;
        // BAOMING and JUBAN share one layout; bindWc only changes its title text.
        addItemType(FNMeetingMainMultipleItem.BANNER, R.layout.item_ranking_banner); // banner
        addItemType(FNMeetingMainMultipleItem.NDXQ, R.layout.item_fnmeeting_main_nd); // ndxq
        addItemType(FNMeetingMainMultipleItem.BAOMING, R.layout.item_fnmeeting_main_baoming); // baoming
        addItemType(FNMeetingMainMultipleItem.JUBAN, R.layout.item_fnmeeting_main_baoming); // juban
    }

    @Override
    protected void convert(BaseViewHolder holder, FNMeetingMainMultipleItem item) {
        // Dispatches on view type; a type outside the four constants binds nothing.
        if (holder.getItemViewType() == FNMeetingMainMultipleItem.BANNER) {
            bindBannerViewHolder(holder, item);
        } else if (holder.getItemViewType() == FNMeetingMainMultipleItem.NDXQ) {
            bindND(holder, item);
        } else if (holder.getItemViewType() == FNMeetingMainMultipleItem.BAOMING) {
            bindBm(holder, item);
        } else if (holder.getItemViewType() == FNMeetingMainMultipleItem.JUBAN) {
            bindWc(holder, item);
        }
    }

    private void bindBannerViewHolder(BaseViewHolder holder, FNMeetingMainMultipleItem item) {
        Banner mBanner = holder.itemView.findViewById(R.id.banner);
        List<String> list = new ArrayList<>();
        // Hides the whole carousel when the list is null or empty, rather than showing an empty
        // banner.
        if (null != bannerList && bannerList.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            for (Advertisement advertisement : bannerList) {
                // Each ad image is requested at width 1080, in list order, so carousel position i
                // matches bannerList entry i.
                list.add(AppUtils.getImageUrl(advertisement.getSource(), 1080));
            }
            BannerImageAdapter adapter = new BannerImageAdapter(list);
            mBanner.setIndicator(new CircleIndicator(mContext));
            mBanner.setBannerRound(12f);
            mBanner.setLoopTime(5000);
            mBanner.setAdapter(adapter);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Looks up the ad by carousel position in the current bannerList, relying on
                    // that same order.
                    onClickBanner(bannerList.get(position));
                }
            });
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    private void bindND(BaseViewHolder holder, FNMeetingMainMultipleItem item) {
        // Clicks on the two images go through the library's child-click mechanism, so they are
        // handled by whatever child click listener is set on this adapter.
        holder.addOnClickListener(R.id.img_nd, R.id.img_fnzx);
    }

    private void bindBm(BaseViewHolder holder, FNMeetingMainMultipleItem item) {
        // Opens the list screen with 0 for the enrollment section; bindWc passes 1 for held
        // events.
        holder.itemView.findViewById(R.id.tv_tip).setOnClickListener(view -> {
            FNMeetingBmActivity.start(mContext, 0);
        });

        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        // A fresh nested adapter is built on each bind, so notifying row 2 rebuilds the grid from
        // the current data.
        FNMeetingMainItemAdapter adapter = new FNMeetingMainItemAdapter(context,
            R.layout.item_fnmeeting_main_meeting);
        adapter.setEmptyView(new NotRecordView(mContext).setType(1).setNotRecordTip("暂时没有活动"));
        mRecyclerView.setAdapter(adapter);
        // A null bean or a null list shows the nested adapter's "no activity" empty view instead
        // of failing.
        if (null == fnMeetingMainDataBean || null == fnMeetingMainDataBean.getApplyList()) {
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(fnMeetingMainDataBean.getApplyList());
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the list from the field at click time. The position matches only while the
                // field still holds the list passed to setNewData.
                FNMeetingDetailActivity.start(mContext, fnMeetingMainDataBean.getApplyList()
                    .get(position).getActivityId());
            }
        });
    }

    private void bindWc(BaseViewHolder holder, FNMeetingMainMultipleItem item) {
        holder.itemView.findViewById(R.id.tv_tip).setOnClickListener(view -> {
            FNMeetingBmActivity.start(mContext, 1);
        });

        AppCompatTextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        // Retitles the layout it shares with the enrollment row.
        tvTitle.setText("已举办的活动");

        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        FNMeetingMainItemAdapter adapter = new FNMeetingMainItemAdapter(context,
            R.layout.item_fnmeeting_main_meeting);
        adapter.setEmptyView(new NotRecordView(mContext).setType(1).setNotRecordTip("暂时没有活动"));
        mRecyclerView.setAdapter(adapter);
        if (null == fnMeetingMainDataBean || null == fnMeetingMainDataBean.getSuccessList()) {
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(fnMeetingMainDataBean.getSuccessList());
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FNMeetingDetailActivity.start(mContext, fnMeetingMainDataBean.getSuccessList()
                    .get(position).getActivityId());
            }
        });
    }

    /**
     * Builds the jump map: pageCode is always put, plus keys that depend on the page code, taken
     * from the ad's params.
     */
    private void onClickBanner(Advertisement advertisement) {
        HashMap<String, String> jumpMap = new HashMap<>();
        String pageCode = advertisement.getPageCode();
        jumpMap.put("pageCode", pageCode);
        // Any parsing failure, such as params without a colon, null params or a null pageCode in
        // the switch, only shows a toast. The broadcast is still sent with whatever keys were
        // added before the failure.
        try {
            switch (pageCode) {
                case "ARTICLE002":
                case "ARTICLE003":
                    // Params are expected as "key:value", and element 1 of the colon split is
                    // taken. For example, "id:42" gives "42", while "id:4:2" gives only "4".
                    jumpMap.put("articleId", advertisement.getParams().split(":")[1]);
                    break;
                case "RES002":
                    jumpMap.put("resourceId", advertisement.getParams().split(":")[1]);
                    break;
                case "MSG005": // 消息
                    jumpMap.put("msgId", advertisement.getParams().split(":")[1]);
                    break;
                case "HD002":
                    jumpMap.put("activityId", advertisement.getParams().split(":")[1]);
                    break;
                case "EDU002": // 视频
                    jumpMap.put("videoId", advertisement.getParams().split(":")[1]);
                    break;
                case "HTML002": // H5 appid gameId privateToken
                    String params = advertisement.getParams();
                    jumpMap.put("title", advertisement.getTitle());
                    // HTML002 params are comma-separated "key:value" segments, so no value can
                    // contain a comma. A segment is matched by substring in a fixed order (url
                    // first); a segment matching none of the keys is ignored.
                    String[] splits = params.split(",");
                    for (String str : splits) {
                        if (str.contains("url")) {
                            jumpMap.put("url", str.split("url:")[1]);
                        } else if (str.contains(NormalConstants.appid)) {
                            jumpMap.put(NormalConstants.appid,
                                str.split(NormalConstants.appid + ":")[1]);
                        } else if (str.contains(NormalConstants.game_id)) {
                            jumpMap.put(NormalConstants.game_id,
                                str.split(NormalConstants.game_id + ":")[1]);
                        } else if (str.contains(NormalConstants.private_token)) {
                            jumpMap.put(NormalConstants.private_token,
                                str.split(NormalConstants.private_token + ":")[1]);
                        }
                    }
                    break;
                case "HTML001": // H5
                    jumpMap.put("title", advertisement.getTitle());
                    jumpMap.put("url", advertisement.getParams().split("url:")[1]);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtil.showShort("参数配置有误");
        }

        // The explicit component sends the broadcast only to the receiver class in this app's own
        // package, with the map under the "extra" key.
        Intent intent = new Intent("receive.push.msg");
        intent.putExtra("extra", jumpMap);
        ComponentName componentName = new ComponentName(
            ApplicationUtils.getAppPackageName(), "com.ralverix.app.push.PushReceiver");
        intent.setComponent(componentName);
        mContext.sendBroadcast(intent);
    }

    /**
     * A row marker that carries only its view type; all row content comes from the adapter's
     * fields.
     */
    public static class FNMeetingMainMultipleItem implements MultiItemEntity {

        public static final int BANNER = 0;
        public static final int NDXQ = 1;
        public static final int BAOMING = 2;
        public static final int JUBAN = 3;

        /**
         * -1 matches none of the four types, but the only constructor always overwrites it.
         */
        private int itemType = -1;

        public FNMeetingMainMultipleItem(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * This order fixes the positions: banner 0, entry row 1, enrollment 2, held 3. The two
         * data setters notify exactly these positions.
         */
        public static List<FNMeetingMainMultipleItem> getLayouts() {
            List<FNMeetingMainMultipleItem> viewTypes = new ArrayList<>();
            viewTypes.add(new FNMeetingMainMultipleItem(BANNER));
            viewTypes.add(new FNMeetingMainMultipleItem(NDXQ));
            viewTypes.add(new FNMeetingMainMultipleItem(BAOMING));
            viewTypes.add(new FNMeetingMainMultipleItem(JUBAN));
            return viewTypes;
        }
    }

    public void setFNData(FNMeetingMainDataBean fnMeetingMainDataBean) {
        this.fnMeetingMainDataBean = fnMeetingMainDataBean;
        // Assumes the getLayouts order; with any other row list these calls would refresh the
        // wrong rows.
        notifyItemChanged(2);
        notifyItemChanged(3);
    }

    public void setBannerData(List<Advertisement> bannerList) {
        this.bannerList = bannerList;
        // Refreshes only the banner row; the other rows keep their current binding.
        notifyItemChanged(0);
    }
}
