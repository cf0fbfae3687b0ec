/*
 * Binds a list of moment posts to RecyclerView rows, fills each row from a MomentBean and forwards
 * every tap to one OnMomentAdapterListener rather than acting on it. For each row,
 * onBindViewHolder picks one of two binders from AppStoreUtils.showComment(). The full binder adds
 * like, collect, comment and share controls and a nested comment list; the reduced binder hides
 * them. Both binders set up the header, the folding text, the image grid, the topic tag and the
 * name style, and they compare the post's userId with the id stored in SpUtil to choose between
 * delete and report. Like taps on other users' posts go through an RxBinding stream that uses the
 * bean's txNum field to count a burst of taps.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.bean.MomentCommentBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DateUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.bean.MomentTopicBean;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Keeps the context, the caller's list and the listener. The list is stored by reference, not
 * copied, so the caller changes it and then notifies the adapter in the usual RecyclerView way.
 */
public class MomentAdapter extends RecyclerView.Adapter<MomentAdapter.MomentHolder> {
    /**
     * Used for inflating rows, loading images, visitor checks and, once in the constructor, for
     * reading the screen width.
     */
    private Context mContext;
    /**
     * Read on every bind and by getItemCount. The binders clamp an index past the end to the last
     * entry.
     */
    private List<MomentBean> dataList;
    /**
     * Half the screen width in pixels. It caps the width of a lone image and is passed to the grid
     * as its single-image size. On a 1080-pixel-wide screen it is 540.
     */
    private int mSingleImgMaxSize;
    private boolean isUseInDetail;//是否作为详情
    /**
     * May stay null. Every handler checks it at tap time, so rows still bind and taps are simply
     * dropped while no listener is set.
     */
    private OnMomentAdapterListener onMomentAdapterListener;

    /**
     * Handlers read this field when a tap happens, not at bind time, so rows bound before this
     * call still reach the newest listener.
     */
    public void setOnMomentAdapterListener(OnMomentAdapterListener onMomentAdapterListener) {
        this.onMomentAdapterListener = onMomentAdapterListener;
    }

    public MomentAdapter(Context mContext, List<MomentBean> dataList, boolean isUseInDetail) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.isUseInDetail = isUseInDetail;
        // Integer division rounds down, so a 1081-pixel width also gives 540.
        mSingleImgMaxSize = mContext.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public MomentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new MomentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_moment, parent, false));
    }

    /**
     * 绑定列表点击事件 - 点赞 ／ 收藏 是否点赞
     */
    private void bindLikeCollectClick(final MomentBean momentBean, final int position, View view, final boolean isLike) {
        // Each call builds one click stream for the view. doOnNext does the work on every tap, and
        // debounce only lets a value through after 1000 ms with no further taps; the subscriber
        // then resets txNum to 0, so txNum counts the taps in the current burst. Example: three
        // taps 200 ms apart. The first sees txNum 0 and fires onClickLike, then txNum goes 1, 2, 3
        // with likeTx on each tap, and one second after the last tap it drops back to 0.
        RxView.clicks(view)
                .share()
                .map(new Function<Unit, Integer>() {
                    @Override
                    public Integer apply(Unit unit) throws Throwable {
                        // The mapped value is the count before this tap's increment. The
                        // subscriber ignores it and only performs the reset.
                        return momentBean.txNum;
                    }
                })
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer txCount) throws Throwable {
                        // A refused visitor returns before txNum changes, so the refused tap does
                        // not count toward the burst. The debounce still sees the tap, though, and
                        // resets the counter a second later.
                        if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                            //游客模式下，该功能暂不开放，请登录查看！
                            ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                            return;
                        }
                        if (isLike) {
                            // Only the first tap of a burst, while txNum is still 0, reaches
                            // onClickLike. With no listener set, txNum still rises and is reset
                            // later.
                            if (momentBean.txNum == 0 && onMomentAdapterListener != null) {
                                onMomentAdapterListener.onClickLike(momentBean, position, view);
                            }
                            // Raised before likeTx runs, so the listener sees the count including
                            // this tap: 1 on the first tap, 2 on the second.
                            momentBean.txNum++;
                            if (onMomentAdapterListener != null) {
                                onMomentAdapterListener.likeTx(momentBean, position, view);
                            }
                        } else {
                            // Same scheme for collect: onClickCollect fires on the first tap of a
                            // burst and collectTx on every tap. In this file the method is called
                            // only with isLike true, so the binders here never reach this branch.
                            if (momentBean.txNum == 0 && onMomentAdapterListener != null) {
                                if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                                    return;
                                }
                                onMomentAdapterListener.onClickCollect(momentBean, position, view);
                            }
                            momentBean.txNum++;
                            if (onMomentAdapterListener != null) {
                                onMomentAdapterListener.collectTx(momentBean, position, view);
                            }
                        }
                    }
                }).debounce(1000, TimeUnit.MILLISECONDS)//指定防抖时间
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer txCount) throws Throwable {
                        // Runs once a burst has been quiet for a second. Setting txNum back to 0
                        // lets the next tap count as a first tap again.
                        momentBean.txNum = 0;
                    }
                });


    }

    /**
     * Fills the whole row, including the counts, the like, collect, comment and share controls,
     * and the nested comment list.
     */
    public void onBindViewHolderShowComment(final MomentHolder holder, int position1) {
        // An index past the end binds the last item: position1 7 with 5 items binds index 4. Every
        // callback below receives this clamped value, not position1.
        final int position = position1 >= dataList.size() ? dataList.size() - 1 : position1;
        final MomentBean momentBean = dataList.get(position);
        // INVISIBLE keeps the divider's space, so the row height does not change between detail
        // and list use.
        if (isUseInDetail) {
            holder.line_bottom.setVisibility(View.INVISIBLE);
        } else {
            holder.line_bottom.setVisibility(View.VISIBLE);
        }
        //头像
        GlideUtils.loadRoundRectImage(mContext, holder.ivHead, momentBean.avatar, 4);
        // The avatar and the name both go to onHeadClick with the same bean and position.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onHeadClick(momentBean, position);
                }
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onHeadClick(momentBean, position);
                }
            }
        });
        //昵称
        holder.tvName.setText(momentBean.nickName);

        //评论数
        holder.tvComment.setText(momentBean.commentTimes);
        // Kept for the delete-or-report choice further down.
        String userId = momentBean.userId;
        //点赞
        if (momentBean.isLiked == 0) {
            holder.ivLike.setImageResource(R.mipmap.ic_z_moment_like);
        } else {
            holder.ivLike.setImageResource(R.mipmap.ic_z_moment_liked);
        }

        // On the user's own post, every accepted tap calls onClickLike directly, with no debounce
        // or txNum counting. On other users' posts, both the icon and the count get the debounced
        // stream.
        if (momentBean.userId.equals(SpUtil.getString("userId"))) {
            holder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onMomentAdapterListener != null) {
                        if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                            //游客模式下，该功能暂不开放，请登录查看！
                            ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                            return;
                        }
                        // The count text also passes holder.ivLike, so the listener always gets
                        // the icon, whichever view was tapped.
                        onMomentAdapterListener.onClickLike(momentBean, position, holder.ivLike);

                    }
                }
            });
            holder.tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onMomentAdapterListener != null) {
                        if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                            //游客模式下，该功能暂不开放，请登录查看！
                            ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                            return;
                        }
                        onMomentAdapterListener.onClickLike(momentBean, position, holder.ivLike);

                    }
                }
            });
        } else {
            // These are two separate streams that share the same bean's txNum, so taps on the icon
            // and on the text count toward the same burst.
            bindLikeCollectClick(momentBean, position, holder.ivLike, true);
            bindLikeCollectClick(momentBean, position, holder.tvLike, true);
        }

        // Adding an empty string turns the numeric count into text.
        holder.tvLike.setText(momentBean.likeTimes + "");

        // An isCollected of 0 shows the plain icon; any other value shows the collected one.
        if (momentBean.isCollected == 0) {
            holder.ivCollect.setImageResource(R.mipmap.ic_z_moment_collect);
        } else {
            holder.ivCollect.setImageResource(R.mipmap.ic_z_moment_collected);
        }

        // Collect taps are never debounced in this binder. Each accepted tap calls onClickCollect
        // once.
        holder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                        //游客模式下，该功能暂不开放，请登录查看！
                        ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                        return;
                    }

                    onMomentAdapterListener.onClickCollect(momentBean, position, holder.ivCollect);
                }
            }
        });

        holder.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                        //游客模式下，该功能暂不开放，请登录查看！
                        ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                        return;
                    }

                    // As with likes, the text passes the icon view, holder.ivCollect, to the
                    // listener.
                    onMomentAdapterListener.onClickCollect(momentBean, position, holder.ivCollect);
                }
            }
        });

        holder.tvCollect.setText(momentBean.collectionTimes + "");


        //时间
        String time = DateUtil.friendTime(DateUtil.getStringToDate(momentBean.createTime).getTime());
        // createTime is parsed to a Date, turned into epoch milliseconds, and then formatted as
        // relative time by DateUtil.friendTime.
        holder.tvTime.setText(time);


        //展开
        final String content = momentBean.content;
        // Posted so that the view has been laid out with a width before getLineCount is read.
        // maxLines is lifted first so the full wrapped count is measured, then set back to 3 when
        // the text is folded. Example: text that wraps to 5 lines with contentIsExpand false shows
        // 3 lines and the 展开 label; text of 2 lines hides the toggle.
        holder.tvContent.post(new Runnable() {
            @Override
            public void run() {
                if (content != null && !TextUtils.isEmpty(content)) {
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                    if (holder.tvContent.getLineCount() > 3) {
                        holder.tvZk.setVisibility(View.VISIBLE);
                        // The adapter only reads contentIsExpand and never writes it, so the
                        // folded state follows whatever the onZk handler stores before the row is
                        // bound again.
                        if (momentBean.contentIsExpand) {
                            holder.tvZk.setText("收起");
                            holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            holder.tvZk.setText("展开");
                            holder.tvContent.setMaxLines(3);
                        }
                    } else {
                        holder.tvZk.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvContent.setVisibility(View.GONE);
                    holder.tvZk.setVisibility(View.GONE);
                }
            }
        });
        //内容
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Content taps reach onZk only while the fold toggle is showing, that is, when the
                // last measurement found more than 3 lines. Taps on shorter text do nothing here.
                if (onMomentAdapterListener != null && holder.tvZk.getVisibility() == View.VISIBLE) {
                    //展开
                    onMomentAdapterListener.onZk(momentBean, position);
                }
            }
        });
        // The toggle itself always forwards to onZk, with no visibility check.
        holder.tvZk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onZk(momentBean, position);
                }
            }
        });

        //删除
        final String myUserId = SpUtil.getString("userId");
        // A null userId leaves whichever icon this reused holder showed for its previous row.
        if (userId != null) {
            if (userId.equals(myUserId)) {
                holder.ivJb.setImageResource(R.mipmap.ic_z_moment_delete);
            } else {
                holder.ivJb.setImageResource(R.mipmap.ic_z_moment_jb);
            }
        }


        holder.ivJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    // The choice is made at tap time from the ids captured at bind: the owner gets
                    // onDelete, anyone else gets onJb.
                    if (userId.equals(myUserId)) {
                        onMomentAdapterListener.onDelete(momentBean, position);
                    } else {
                        onMomentAdapterListener.onJb(momentBean, position);
                    }
                }
            }
        });
        //分享
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onShare(momentBean, position);
                }
            }
        });
        // The share text forwards to onShare just as the share icon does.
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onShare(momentBean, position);
                }
            }
        });
        //图片
        boolean isPic;
        String source;
        String showSource;
        String showCover;
        // Any type other than exactly "pic", null included, is treated as video.
        boolean isPic1 = "pic".equals(momentBean.type);
        if (isPic1) {
            isPic = true;
            source = momentBean.source;//图片地址
            showSource = momentBean.showSource;//展示的图片地址
            showCover = momentBean.showCover;//视频封面
        } else {
            isPic = false;
            source = momentBean.source;//视频地址
            showSource = momentBean.showSource;//视频展示的地址
            showCover = momentBean.showCover;//视频封面
        }

        List<ImageInfo> imageInfo = new ArrayList<>();

        if (isPic) {//图片
            if (!TextUtils.isEmpty(source)) {
                // source is a comma-separated list, and each entry becomes one grid item.
                String[] sources = source.split(",");
                if (sources.length > 0) {
                    for (String sourcei : sources) {
                        int[] wh = new int[2];
                        // After this call the code reads wh[0] as the entry's width and wh[1] as
                        // its height.
                        AppUtils.getWidthAndHeightInSource(sourcei, wh);

                        ImageInfo info = new ImageInfo();
                        // A lone image keeps its aspect ratio and is shown no wider than
                        // mSingleImgMaxSize. A 1200x800 entry with a 540 cap gives width 540,
                        // ratio 1.5 and height 360. A 300x600 entry stays 300 wide with height
                        // 600.
                        if (sources.length == 1) {
                            //尺寸限制
                            int width = Math.min(wh[0], mSingleImgMaxSize);
                            info.setThumbnailUrl(AppUtils.getImageUrl(sourcei, width));
                            float ratio = (wh[0] * 1.0f / wh[1]);
                            info.setImageViewWidth(width);
                            info.setImageViewHeight((int) (width / ratio));
                        } else {
                            // With several images, each thumbnail is requested at most 600 wide,
                            // so 1200 becomes 600 and 400 stays 400. No view size is set for these
                            // items.
                            info.setThumbnailUrl(AppUtils.getImageUrl(sourcei, Math.min(wh[0], 600)));
                        }
                        // The full-size URL is always requested at the entry's own width.
                        info.setBigImageUrl(AppUtils.getImageUrl(sourcei, wh[0]));

                        imageInfo.add(info);
                    }
                }
            }
        } else {//视频
            // A video shows as a single grid item, with the first cover URL used as both thumbnail
            // and full-size image.
            if (!TextUtils.isEmpty(showCover)) {
                String[] showCovers = showCover.split(",");
                if (showCovers.length > 0) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(showCovers[0]);
                    info.setThumbnailUrl(showCovers[0]);
                    imageInfo.add(info);
                }
            }

            // Only when a cover exists does the first source entry give the item its view size,
            // uncapped in this step.
            if (imageInfo.size() > 0) {
                if (!TextUtils.isEmpty(source)) {
                    String[] sources = source.split(",");
                    if (sources.length > 0) {
                        String sourcei = sources[0];
                        ImageInfo info = imageInfo.get(0);
                        int[] wh = new int[2];
                        AppUtils.getWidthAndHeightInSource(sourcei, wh);
                        info.setImageViewWidth(wh[0]);
                        info.setImageViewHeight(wh[1]);
                    }
                }
            }
        }


        if (imageInfo.size() > 0) {
            holder.rvImage.setVisibility(View.VISIBLE);
            // For a single item, the grid gets the width-to-height ratio (1.5 for 540x360) and the
            // size cap. With several items, neither is set.
            if (imageInfo.size() == 1) {
                ImageInfo info = imageInfo.get(0);
                float ratio = (info.getImageViewWidth() * 1.0f / info.getImageViewHeight());
                holder.rvImage.setSingleImageRatio(ratio);
                holder.rvImage.setSingleImageSize(mSingleImgMaxSize);
            }
            // A new grid adapter is made on every bind. The base class handles the tap first, then
            // the listener gets the bean, the row position, the image list and the tapped index.
            holder.rvImage.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                    if (onMomentAdapterListener != null) {
                        onMomentAdapterListener.onImageItemClick(momentBean, position, imageInfo, index);
                    }
                }
            });

        } else {
            // A row with no media hides the grid entirely.
            holder.rvImage.setVisibility(View.GONE);
        }

        //评论
        List<MomentCommentBean> articleComments = momentBean.articleComments;
        // A non-empty comment list shows the block. Five or more comments also show the
        // more-comments toggle, so 4 comments hide it and 5 show it.
        if (articleComments != null && !articleComments.isEmpty()) {
            //显示
            holder.cl_comment.setVisibility(View.VISIBLE);

            //根据数量显示更多
            if (articleComments.size() >= 5) {
                holder.tvZkComment.setVisibility(View.VISIBLE);
            } else {
                holder.tvZkComment.setVisibility(View.GONE);
            }
            // A fresh layout manager and MomentCommentAdapter are created on every bind, and the
            // adapter is given the bean's own comment list.
            holder.rvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            MomentCommentAdapter adapter = new MomentCommentAdapter(mContext, articleComments);
            // Each nested callback adds the outer bean and the row position, so the listener knows
            // which post a comment belongs to. Only comment item clicks pass through the visitor
            // check; copy, delete and home-page taps do not.
            adapter.setListener(new MomentCommentAdapter.OnMomentCommentAdapterListener() {
                @Override
                public void onCommentItemClick(MomentCommentBean bean, int position1) {
                    if (onMomentAdapterListener != null) {
                        if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                            //游客模式下，该功能暂不开放，请登录查看！
                            ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                            return;
                        }

                        onMomentAdapterListener.onCommentItemClick(momentBean, position, bean, position1);
                    }
                }

                @Override
                public void onCommentItemCopy(MomentCommentBean bean, int position1) {
                    if (onMomentAdapterListener != null) {
                        onMomentAdapterListener.onCommentItemCopy(momentBean, position, bean, position1);
                    }
                }

                @Override
                public void onCommentItemDelete(MomentCommentBean bean, int position1) {
                    if (onMomentAdapterListener != null) {
                        onMomentAdapterListener.onCommentItemDelete(momentBean, position, bean, position1);
                    }
                }

                @Override
                public void goHomePage(String userId) {
                    if (onMomentAdapterListener != null) {
                        onMomentAdapterListener.goHomePage(userId);
                    }
                }
            });
            holder.rvComment.setAdapter(adapter);
        } else {
            holder.cl_comment.setVisibility(View.GONE);
        }

        // The comment icon and the comment count share the same visitor check before
        // onClickComment.
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                        //游客模式下，该功能暂不开放，请登录查看！
                        ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                        return;
                    }

                    onMomentAdapterListener.onClickComment(momentBean, position);
                }
            }
        });

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                        //游客模式下，该功能暂不开放，请登录查看！
                        ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                        return;
                    }

                    onMomentAdapterListener.onClickComment(momentBean, position);
                }
            }
        });

        // The more-comments toggle forwards to onZkComment with no visitor check.
        holder.tvZkComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onZkComment(momentBean, position);
                }
            }
        });

        // Taps on the row that land outside child views with their own listeners open the detail.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onDetail(momentBean, position);
                }
            }
        });

        //置顶
        if (momentBean.isTop > 0) {
            // Any isTop above 0 shows the pin marker.
            holder.iv_zd.setVisibility(View.VISIBLE);
        } else {
            holder.iv_zd.setVisibility(View.GONE);
        }

        //话题
        String topicId = momentBean.topicId;
        String topicName = momentBean.topicName;
        // The tag is hidden unless both the topic id and the topic name are non-empty.
        if (topicId == null || topicName == null || TextUtils.isEmpty(topicId) || TextUtils.isEmpty(topicName)) {
            holder.tv_topic.setVisibility(View.GONE);
        } else {
            // The '#' is added only once: "news" becomes "#news", while "#news" is kept as is.
            if (!topicName.startsWith("#")) {
                topicName = "#" + topicName;
            }
            holder.tv_topic.setVisibility(View.VISIBLE);
            holder.tv_topic.setText(topicName);
        }
        final String finalTopicName = topicName;
        // The listener is set even when the tag is GONE, but a hidden view gets no taps. The bean
        // it builds carries the displayed title, with the '#' prefix.
        holder.tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    MomentTopicBean bean = new MomentTopicBean();
                    bean.title = finalTopicName;
                    bean.topicId = topicId;
                    onMomentAdapterListener.goTopic(bean, position);
                }
            }
        });

        // Only an isDeploy of exactly 1 shows the logo and the custom name color. Color.parseColor
        // throws IllegalArgumentException for an unrecognised string, so an empty or malformed
        // userColorVal falls back to the default color.
        if (momentBean.isDeploy == 1) {
            holder.iv_logo.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, holder.iv_logo, momentBean.userLogo);
            String userColorVal = momentBean.userColorVal;
            if (userColorVal == null || TextUtils.isEmpty(userColorVal)) {
                holder.tvName.setTextColor(Color.parseColor("#FF6B7F"));
            } else {
                try {
                    holder.tvName.setTextColor(Color.parseColor(userColorVal));
                } catch (Exception e) {
                    holder.tvName.setTextColor(Color.parseColor("#FF6B7F"));
                }
            }
        } else {
            // The name color is set on every bind, so a reused holder never keeps the color from a
            // previous row.
            holder.tvName.setTextColor(Color.parseColor("#59728B"));
            holder.iv_logo.setVisibility(View.GONE);
        }

        //复制内容
        holder.tv_copy_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole bean is forwarded, and the listener decides what to copy.
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.copyContent(momentBean, position);
                }
            }
        });

    }

    /**
     * Binds the same row without the social features. Like, collect, comment and share get no
     * handlers, their counts are not written, and those views and the comment block are set GONE.
     * The header, text folding, media, topic and name style follow the same rules as the full
     * binder.
     */
    public void onBindViewHolderNotShowComment(final MomentHolder holder, int position1) {
        // Same clamp as the full binder: an index past the end maps to the last item.
        final int position = position1 >= dataList.size() ? dataList.size() - 1 : position1;
        final MomentBean momentBean = dataList.get(position);
        if (isUseInDetail) {
            holder.line_bottom.setVisibility(View.INVISIBLE);
        } else {
            holder.line_bottom.setVisibility(View.VISIBLE);
        }
        //头像
        GlideUtils.loadRoundRectImage(mContext, holder.ivHead, momentBean.avatar, 4);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onHeadClick(momentBean, position);
                }
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onHeadClick(momentBean, position);
                }
            }
        });
        //昵称
        holder.tvName.setText(momentBean.nickName);

        //时间
        String time = DateUtil.friendTime(DateUtil.getStringToDate(momentBean.createTime).getTime());
        // The relative time comes from the same parse-then-format chain as in the full binder.
        holder.tvTime.setText(time);


        //展开
        final String content = momentBean.content;
        // Same posted measurement as in the full binder: text wrapping past 3 lines folds to 3 and
        // shows the toggle unless contentIsExpand is set.
        holder.tvContent.post(new Runnable() {
            @Override
            public void run() {
                if (content != null && !TextUtils.isEmpty(content)) {
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                    if (holder.tvContent.getLineCount() > 3) {
                        holder.tvZk.setVisibility(View.VISIBLE);
                        if (momentBean.contentIsExpand) {
                            holder.tvZk.setText("收起");
                            holder.tvContent.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            holder.tvZk.setText("展开");
                            holder.tvContent.setMaxLines(3);
                        }
                    } else {
                        holder.tvZk.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvContent.setVisibility(View.GONE);
                    holder.tvZk.setVisibility(View.GONE);
                }
            }
        });
        //内容
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null && holder.tvZk.getVisibility() == View.VISIBLE) {
                    //展开
                    onMomentAdapterListener.onZk(momentBean, position);
                }
            }
        });
        holder.tvZk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onZk(momentBean, position);
                }
            }
        });

        //删除
        final String userId = momentBean.userId;
        // The stored id is read on every bind, so a change of login is reflected the next time the
        // row is bound.
        final String myUserId = SpUtil.getString("userId");
        if (userId != null) {
            if (userId.equals(myUserId)) {
                holder.ivJb.setImageResource(R.mipmap.ic_z_moment_delete);
            } else {
                holder.ivJb.setImageResource(R.mipmap.ic_z_moment_jb);
            }
        }


        holder.ivJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    if (userId.equals(myUserId)) {
                        onMomentAdapterListener.onDelete(momentBean, position);
                    } else {
                        onMomentAdapterListener.onJb(momentBean, position);
                    }
                }
            }
        });
        //图片
        boolean isPic;
        String source;
        String showSource;
        String showCover;
        boolean isPic1 = "pic".equals(momentBean.type);
        if (isPic1) {
            isPic = true;
            source = momentBean.source;//图片地址
            showSource = momentBean.showSource;//展示的图片地址
            showCover = momentBean.showCover;//视频封面
        } else {
            isPic = false;
            source = momentBean.source;//视频地址
            showSource = momentBean.showSource;//视频展示的地址
            showCover = momentBean.showCover;//视频封面
        }

        List<ImageInfo> imageInfo = new ArrayList<>();

        // The media items are built exactly as in the full binder: comma-separated image entries,
        // or one video cover sized from the first source entry.
        if (isPic) {//图片
            if (!TextUtils.isEmpty(source)) {
                String[] sources = source.split(",");
                if (sources.length > 0) {
                    for (String sourcei : sources) {
                        int[] wh = new int[2];
                        AppUtils.getWidthAndHeightInSource(sourcei, wh);

                        ImageInfo info = new ImageInfo();
                        if (sources.length == 1) {
                            //尺寸限制
                            int width = Math.min(wh[0], mSingleImgMaxSize);
                            info.setThumbnailUrl(AppUtils.getImageUrl(sourcei, width));
                            float ratio = (wh[0] * 1.0f / wh[1]);
                            info.setImageViewWidth(width);
                            info.setImageViewHeight((int) (width / ratio));
                        } else {
                            info.setThumbnailUrl(AppUtils.getImageUrl(sourcei, Math.min(wh[0], 600)));
                        }
                        info.setBigImageUrl(AppUtils.getImageUrl(sourcei, wh[0]));

                        imageInfo.add(info);
                    }
                }
            }
        } else {//视频
            if (!TextUtils.isEmpty(showCover)) {
                String[] showCovers = showCover.split(",");
                if (showCovers.length > 0) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(showCovers[0]);
                    info.setThumbnailUrl(showCovers[0]);
                    imageInfo.add(info);
                }
            }

            if (imageInfo.size() > 0) {
                if (!TextUtils.isEmpty(source)) {
                    String[] sources = source.split(",");
                    if (sources.length > 0) {
                        String sourcei = sources[0];
                        ImageInfo info = imageInfo.get(0);
                        int[] wh = new int[2];
                        AppUtils.getWidthAndHeightInSource(sourcei, wh);
                        info.setImageViewWidth(wh[0]);
                        info.setImageViewHeight(wh[1]);
                    }
                }
            }
        }


        // A single item gets its ratio and the size cap; an empty list hides the grid.
        if (imageInfo.size() > 0) {
            holder.rvImage.setVisibility(View.VISIBLE);
            if (imageInfo.size() == 1) {
                ImageInfo info = imageInfo.get(0);
                float ratio = (info.getImageViewWidth() * 1.0f / info.getImageViewHeight());
                holder.rvImage.setSingleImageRatio(ratio);
                holder.rvImage.setSingleImageSize(mSingleImgMaxSize);
            }
            holder.rvImage.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                    if (onMomentAdapterListener != null) {
                        onMomentAdapterListener.onImageItemClick(momentBean, position, imageInfo, index);
                    }
                }
            });

        } else {
            holder.rvImage.setVisibility(View.GONE);
        }

        // GONE takes these controls out of the layout, so the row shrinks to header, text, media
        // and tags.
        holder.ivLike.setVisibility(View.GONE);
        holder.tvLike.setVisibility(View.GONE);
        holder.ivCollect.setVisibility(View.GONE);
        holder.tvCollect.setVisibility(View.GONE);
        holder.ivComment.setVisibility(View.GONE);
        holder.tvComment.setVisibility(View.GONE);
        holder.ivShare.setVisibility(View.GONE);
        holder.tv_share.setVisibility(View.GONE);

        holder.cl_comment.setVisibility(View.GONE);

        // The row tap still opens the detail through onDetail even without the social controls.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.onDetail(momentBean, position);
                }
            }
        });
        if (momentBean.isTop > 0) {
            holder.iv_zd.setVisibility(View.VISIBLE);
        } else {
            holder.iv_zd.setVisibility(View.GONE);
        }
        String topicId = momentBean.topicId;
        String topicName = momentBean.topicName;
        // Same topic rule: both fields must be non-empty, and '#' is added if missing.
        if (topicId == null || topicName == null || TextUtils.isEmpty(topicId) || TextUtils.isEmpty(topicName)) {
            holder.tv_topic.setVisibility(View.GONE);
        } else {
            if (!topicName.startsWith("#")) {
                topicName = "#" + topicName;
            }
            holder.tv_topic.setVisibility(View.VISIBLE);
            holder.tv_topic.setText(topicName);
        }
        final String finalTopicName = topicName;
        holder.tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    MomentTopicBean bean = new MomentTopicBean();
                    bean.title = finalTopicName;
                    bean.topicId = topicId;
                    onMomentAdapterListener.goTopic(bean, position);
                }
            }
        });

        // Same name styling: a custom color with a fallback when isDeploy is 1, otherwise the
        // default color and no logo.
        if (momentBean.isDeploy == 1) {
            holder.iv_logo.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, holder.iv_logo, momentBean.userLogo);
            String userColorVal = momentBean.userColorVal;
            if (userColorVal == null || TextUtils.isEmpty(userColorVal)) {
                holder.tvName.setTextColor(Color.parseColor("#FF6B7F"));
            } else {
                try {
                    holder.tvName.setTextColor(Color.parseColor(userColorVal));
                } catch (Exception e) {
                    holder.tvName.setTextColor(Color.parseColor("#FF6B7F"));
                }
            }
        } else {
            holder.tvName.setTextColor(Color.parseColor("#59728B"));
            holder.iv_logo.setVisibility(View.GONE);
        }
        // Copying content stays available in this mode.
        holder.tv_copy_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMomentAdapterListener != null) {
                    onMomentAdapterListener.copyContent(momentBean, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(MomentHolder holder, int position) {
        // Read on every bind rather than fixed at construction, so rows bound after the value
        // changes use the other binder.
        if (AppStoreUtils.showComment()) {
            onBindViewHolderShowComment(holder, position);
        } else {
            onBindViewHolderNotShowComment(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count of the caller's list as it stands now.
        return dataList.size();
    }

    /**
     * Looks up every child view once per inflated row, and both binders reuse these references.
     * rvImage holds a NineGridView and rvComment the nested comment RecyclerView.
     */
    static class MomentHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead, ivJb, ivLike, ivCollect, ivComment, ivShare;
        public TextView tvName, tvTime, tvContent, tvZk, tvLike, tvCollect, tvComment, tvZkComment;
        public TextView tv_share, tv_copy_content;
        public View line_bottom;
        public NineGridView rvImage;
        public RecyclerView rvComment;
        public ConstraintLayout cl_comment;
        public ImageView iv_zd, iv_logo;
        public TextView tv_topic;

        /**
         * Each lookup uses an id from R.layout.item_moment, the only layout this adapter inflates.
         */
        public MomentHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            ivJb = view.findViewById(R.id.iv_jb);
            ivLike = view.findViewById(R.id.iv_like);
            ivCollect = view.findViewById(R.id.iv_collect);
            ivComment = view.findViewById(R.id.iv_comment);
            ivShare = view.findViewById(R.id.iv_share);
            tv_share = view.findViewById(R.id.tv_share);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tv_copy_content = view.findViewById(R.id.tv_copy_content);
            tvContent = view.findViewById(R.id.tv_content);
            tvZk = view.findViewById(R.id.tv_zk);
            tvLike = view.findViewById(R.id.tv_like);
            tvCollect = view.findViewById(R.id.tv_collect);
            tvComment = view.findViewById(R.id.tv_comment);
            tvZkComment = view.findViewById(R.id.tv_zk_comment);
            rvImage = view.findViewById(R.id.rv_img);

            cl_comment = view.findViewById(R.id.cl_comment);
            rvComment = view.findViewById(R.id.rv_comment);

            line_bottom = view.findViewById(R.id.line_bottom);

            tv_topic = view.findViewById(R.id.tv_topic);
            iv_zd = view.findViewById(R.id.iv_zd);
            iv_logo = view.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Callbacks for every tap the adapter forwards; the adapter keeps at most one listener.
     * Positions passed in are the clamped row index. On other users' posts, onClickLike fires once
     * per debounced burst and likeTx on every tap after txNum is raised; on the user's own post,
     * only onClickLike fires, on every tap.
     */
    public interface OnMomentAdapterListener {
        //head
        void onHeadClick(MomentBean momentBean, int position);

        //jb
        void onJb(MomentBean momentBean, int position);

        //delete
        void onDelete(MomentBean momentBean, int position);

        /**
         * Called from the copy-content view in both binders.
         */
        void copyContent(MomentBean momentBean, int position);

        //zk
        void onZk(MomentBean momentBean, int position);

        //zkComment
        void onZkComment(MomentBean momentBean, int position);

        //ImageItemClick
        void onImageItemClick(MomentBean momentBean, int position, List<ImageInfo> imageInfo, int imgPosition);

        //like 与 伪like
        void onClickLike(MomentBean momentBean, int position, View view);

        //like 伪like
        void likeTx(MomentBean momentBean, int position, View view);

        //collect
        void onClickCollect(MomentBean momentBean, int position, View view);

        //collect 伪
        void collectTx(MomentBean momentBean, int position, View view);

        //comment
        void onClickComment(MomentBean momentBean, int position);

        //recyclerView Click
        void onDetail(MomentBean momentBean, int position);

        //评论项点击
        void onCommentItemClick(MomentBean momentBean, int momentPosition, MomentCommentBean momentCommentBean, int position);

        /**
         * Receives the post, its row, the comment and the comment's index within the nested list.
         */
        void onCommentItemCopy(MomentBean momentBean, int momentPosition, MomentCommentBean momentCommentBean, int position);

        /**
         * Forwarded from the comment adapter with no visitor check in this class.
         */
        void onCommentItemDelete(MomentBean momentBean, int momentPosition, MomentCommentBean momentCommentBean, int position);

        /**
         * In this file it is reached only through the nested comment adapter, which supplies the
         * user id.
         */
        void goHomePage(String userId);

        //分享
        void onShare(MomentBean momentBean, int position);

        /**
         * The bean carries the topic id and the '#'-prefixed title as shown on the tag.
         */
        void goTopic(MomentTopicBean topicBean, int position);
    }
}
