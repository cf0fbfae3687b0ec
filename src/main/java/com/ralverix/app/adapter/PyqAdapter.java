/*
 * Binds one card per feed post: author name and avatar, a relative time, text that can be
 * collapsed, an image grid, like and collect state, a count of comments and a short comment
 * preview. Taps on the named child views go through the base adapter's child click mechanism.
 * Image and comment taps go through this class's own listeners, along with the post position. The
 * public set methods change the PyqBean at a given position: they add one comment, replace the
 * preview, or flip the like and collect flags. Comments are drawn by the nested PyqPlAdapter,
 * which is created anew for each bind.
 */
package com.ralverix.app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.PyqBean;
import com.ralverix.app.lib.utils.DateUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.PyqDateUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.MultiImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ Description: 朋友圈列表适配器
 *
 */

public class PyqAdapter extends BaseRVAdapter<PyqBean> {
    /*文字最大行*/
    private final int MAXLINE = 4;
    /*文字展开说明*/
    private final String STATUS_EXPAND = "展开";
    /*文字收起说明*/
    private final String STATUS_CONTRACT = "收起";
    //回复监听
    private OnClickCommentListener onClickCommentListener;
    //图片点击事件
    private OnClickImgListener onClickImgListener;

    /**
     * 构造方法
     *
     * @param layoutResId
     */
    public PyqAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Runs for each visible post; since holders are reused, every view state below is set in both
     * branches so nothing carries over from another post.
     */
    @Override
    public void onBindVH(BaseRVHolder holder, PyqBean pyqBean, int pos) {
        //给控件添加点击事件
        holder.addOnClickListener(R.id.layout_like, R.id.img_more, R.id.img_share, R.id.layout_pl, R.id.tv_fold, R.id.layout_collect, R.id.tv_username, R.id.img_user);
        //昵称
        holder.setText(R.id.tv_username, pyqBean.nickName);
        AppCompatImageView img_user = (AppCompatImageView) holder.getView(R.id.img_user);
        Glide.with(mContext).load(pyqBean.avatar).into(img_user);
        //时间转换
        holder.setText(R.id.tv_usertime, PyqDateUtils.fromToday(DateUtil.getStringToDate(pyqBean.createTime)));
        //文本
        ExpandableTextView tv = (ExpandableTextView) holder.getView(R.id.tv_content);
        // The content is set at once, while the line count it needs is read later in the delayed
        // task.
        tv.setContent(pyqBean.content);
        //延迟一下获取行数，不然会出错。需要200ms后才能够调用getExpandableLineCount()
        tv.postDelayed(() -> {
            // 判断行数
            int currentLine = tv.getExpandableLineCount();
            AppCompatTextView tv_status = (AppCompatTextView) holder.getView(R.id.tv_status);
            //判断一下显示隐藏
            if (currentLine > MAXLINE) {
                // The toggle label appears only when the text runs to more than MAXLINE lines; for
                // example 6 lines shows it and 4 hides it.
                tv_status.setVisibility(View.VISIBLE);
            } else {
                tv_status.setVisibility(View.GONE);
            }
            /*判断一下重用情况*/
            tv_status.setText(STATUS_EXPAND);
            /*点击事件操作*/
            tv_status.setOnClickListener(view -> {
                // The label text itself holds the state: while it reads STATUS_EXPAND, a tap
                // expands the text and switches the label to STATUS_CONTRACT, and the next tap
                // does the reverse.
                if (TextUtils.equals(STATUS_EXPAND, tv_status.getText())) {
                    tv_status.setText(STATUS_CONTRACT);
                    tv.setCurrStatus(StatusType.STATUS_EXPAND);
                } else {
                    tv_status.setText(STATUS_EXPAND);
                    tv.setCurrStatus(StatusType.STATUS_CONTRACT);
                }
            });
        }, 200);
        //配图文
        MultiImageView imageView = (MultiImageView) holder.getView(R.id.img_nine_layout);
        imageView.setPxImagePadding(DensityUtil.dip2px(mContext, 2));
        List<String> list = new ArrayList<>();
        String img = pyqBean.showSource;
        if (!TextUtils.isEmpty(img)) {
            // showSource is a comma-separated list of image addresses; for example "a.jpg,b.jpg"
            // gives two grid cells, and an empty or null value gives none.
            String[] arrays = img.split(",");
            if (arrays.length > 0) {
                Collections.addAll(list, arrays);
            }
        }
        // The grid is hidden when there are no images, but setList is still called so a recycled
        // grid drops the previous post's images.
        if (list.size() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setList(list);
        imageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onClickImgListener != null) {
                    // pos is the post index and position is the tapped image's index within the
                    // grid.
                    onClickImgListener.imgClick(pos, position);
                }
            }
        });
        
        LinearLayout ll_like = (LinearLayout) holder.getView(R.id.layout_like);
        LinearLayout ll_collect = (LinearLayout) holder.getView(R.id.layout_collect);
        // Only the value 1 counts as liked or collected; any other value clears the selected
        // state.
        if (1 == pyqBean.isLiked) {
            ll_like.setSelected(true);
        } else {
            ll_like.setSelected(false);
        }
        if (1 == pyqBean.isCollected) {
            ll_collect.setSelected(true);
        } else {
            ll_collect.setSelected(false);
        }

        //评论数
        holder.setText(R.id.tv_pl, pyqBean.commentTimes);
        //评论区
        RecyclerView rv_comment = (RecyclerView) holder.getView(R.id.rv_comment);
        // A new layout manager and nested adapter are made on every bind, so the name and comment
        // listeners below always refer to this post.
        rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
        PyqPlAdapter adapter = new PyqPlAdapter(R.layout.item_pyq_pl);
        rv_comment.setAdapter(adapter);
        adapter.setOnClickNameListener((name, userId) -> {
            //点击名字事件
            Intent intent;
            // If the tapped user id equals the stored userId, the activity opens with no userId
            // extra; otherwise the tapped id is passed as the extra.
            String userID = SpUtil.getString("userId");
            if (userID.equals(userId)){
                intent = new Intent(mContext,HomePageOfOtherActivity.class);

            }else {
                intent = new Intent(mContext, HomePageOfOtherActivity.class);
                intent .putExtra("userId",userId);

            }
            mContext.startActivity(intent);

        });
        //查看更多回复
        AppCompatTextView tv_fold = (AppCompatTextView) holder.getView(R.id.tv_fold);
        tv_fold.setText("展开查看更多评论");
        // Integer.parseInt needs commentTimes to hold a decimal integer. The fold row shows only
        // when more than five comments exist; for example "6" shows it and "5" hides it.
        if (pyqBean.articleComments != null && Integer.parseInt(pyqBean.commentTimes) > 5) {
            tv_fold.setVisibility(View.VISIBLE);
        } else {
            tv_fold.setVisibility(View.GONE);
        }
        // Comments are set only when present; otherwise the list is hidden and the new nested
        // adapter keeps no data.
        if (pyqBean.articleComments != null && pyqBean.articleComments.size() > 0) {
            rv_comment.setVisibility(View.VISIBLE);
            adapter.setNewData(pyqBean.articleComments);
        } else {
            rv_comment.setVisibility(View.GONE);
        }
        /*评论点击事件*/
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int item) {
                if (onClickCommentListener != null) {
                    // Passes the nested adapter, the view, the index of the tapped comment and the
                    // index of the post.
                    onClickCommentListener.commentClick(baseQuickAdapter, view, item, pos);
                }
            }
        });
    }

    /**
     * 设置添加评论
     *
     * @param comment  评论对象
     * @param position 朋友圈列表
     */
    public void setCommentData(PyqBean.Comment comment, int position) {
        //评论次数
        getData().get(position).commentTimes = "" + (Integer.parseInt(getData().get(position).commentTimes) + 1);
        //评论集合显示
        getData().get(position).articleComments.add(0, comment);
        // Rebinding the row rebuilds the comment list from articleComments.
        notifyItemChanged(position);
    }

    /**
     * 设置新的评论数据
     * @param list      接口用到的评论集合信息
     * @param position  列表
     */
    public void setNewCommentList(List<CommentsBean> list,int position,int size) {
        if (list != null && list.size() > 0) {
            List<PyqBean.Comment> commentList = new ArrayList<>();
            // At most the first five top-level comments are converted.
            int listSize = list.size() >= 5 ? 5 : list.size();
            for (int i = 0; i < listSize; i++) {
                PyqBean.Comment comment = new PyqBean.Comment();
                CommentsBean bean = list.get(i);
                comment.articleId = "" + bean.getArticleId();
                comment.commentId = "" + bean.getCommentId();
                comment.content = bean.getContent();
                comment.userId = bean.getUserId();
                comment.commenter = bean.getUserName();
                comment.toUserId = bean.getToUserId();
                comment.receiver = bean.getToUserName();
                comment.parentCommentId = bean.getParentCommentId();
                commentList.add(comment);
                List<CommentsBean> subCommentsBeans = bean.getComments();
                //二级评论
                if (subCommentsBeans != null && subCommentsBeans.size() > 0) {
                    for (int j = 0; j < subCommentsBeans.size(); j++) {
                        PyqBean.Comment subComment = new PyqBean.Comment();
                        CommentsBean subCommentsBean = subCommentsBeans.get(j);
                        subComment.articleId = "" + subCommentsBean.getArticleId();
                        subComment.commentId = "" + subCommentsBean.getCommentId();
                        subComment.content = subCommentsBean.getContent();
                        subComment.userId = subCommentsBean.getUserId();
                        subComment.commenter = subCommentsBean.getUserName();
                        subComment.toUserId = subCommentsBean.getToUserId();
                        subComment.receiver = subCommentsBean.getToUserName();
                        subComment.parentCommentId = subCommentsBean.getParentCommentId();
                        commentList.add(subComment);
                        // This break ends only the reply loop of the current comment once the list
                        // holds five or more entries. Later top-level comments are still added,
                        // and each can add one reply before the check is reached again. For
                        // example, one comment with four replies fills five, and the next comment
                        // makes six.
                        if (commentList.size() >= 5) {
                            break;
                        }
                    }
                }
            }
            // The converted list replaces the preview entirely, and an empty input list leaves the
            // post untouched.
            getData().get(position).articleComments = commentList;
            // size is added to the stored count and the result is held at zero or above; for
            // example "3" with size -5 gives -2, which is stored as "0".
            int plZs =  Integer.parseInt(getData().get(position).commentTimes)+size;
            getData().get(position).commentTimes = "" + (plZs >= 0 ? plZs : 0);
            notifyItemChanged(position);
        }
    }

    /**
     * 设置点赞数据
     *
     * @param position
     */
    public void setLikeData(int position) {
        // Changes only the model flag: 0 becomes 1, and any other value becomes 0. The row shows
        // the change on its next bind.
        int isliked = getData().get(position).isLiked;
        getData().get(position).isLiked = (0 == isliked) ? 1 : 0;
    }

    /**
     * 设置收藏
     *
     * @param position
     */
    public void setCollectData(int position) {

        // Same toggle as setLikeData, applied to isCollected.
        int isCollected = getData().get(position).isCollected;
        getData().get(position).isCollected = (0 == isCollected) ? 1 : 0;
    }

    /**
     * 评论监听
     *
     * @param onClickCommentListener
     */
    public void setOnClickCommentListener(OnClickCommentListener onClickCommentListener) {
        this.onClickCommentListener = onClickCommentListener;
    }

    /**
     * 图片点击事件
     *
     * @param onClickImgListener 图片点击监听
     */
    public void setOnClickImgListener(OnClickImgListener onClickImgListener) {
        this.onClickImgListener = onClickImgListener;
    }

    public interface OnClickCommentListener {
        /*评论回调*/
        void commentClick(BaseQuickAdapter adapter, View view, int itemPosition, int position);
    }

    /**
     * 回复列表适配器
     */
    static class PyqPlAdapter extends BaseRVAdapter<PyqBean.Comment> {

        /**
         * Set by PyqAdapter on each bind; when it is null, taps on a name are ignored.
         */
        private OnClickNameListener onClickNameListener;

        /**
         * 构造方法
         *
         * @param layoutResId
         */
        public PyqPlAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void onBindVH(BaseRVHolder holder, PyqBean.Comment mDatas, int pos) {
            ExpandableTextView tv = (ExpandableTextView) holder.getView(R.id.mExpandableTextView);
            // Builds link markup for the text view. For example, commenter A (id 7) replying to B
            // (id 9) with "hi" gives "[A](7)：回复[B](9)：hi", and without a receiver it gives
            // "[A](7)：hi".
            StringBuilder stringBuilder = new StringBuilder();
            //先添加评论人
            String person = String.format("[%s](%s)", mDatas.commenter,mDatas.userId);
            //先添加评论人名字
            stringBuilder.append(person);
            //再添加回复人
            if (!TextUtils.isEmpty(mDatas.receiver)) {
                stringBuilder.append("：回复");
                //回复第三方的人名称
                String receiver = String.format("[%s](%s)：", mDatas.receiver,mDatas.toUserId);
                stringBuilder.append(receiver);
            } else {
                stringBuilder.append("：");
            }
            stringBuilder.append(mDatas.content);
            String content = stringBuilder.toString();
            //设置内容
            tv.setContent(content);
            //点击的内容
            tv.setLinkClickListener((type, content1, selfContent) -> {
                // Only LinkType.SELF links, the bracketed names built above, are forwarded; the
                // link's text and its target arrive as name and userId.
                if (type.equals(LinkType.SELF)) {
                    //自定义内容
                    if (onClickNameListener != null) {
                        onClickNameListener.userName(content1,selfContent);
                    }
                }
            });
        }
        /**
         * 获取name
         */
        public  interface OnClickNameListener{
            void userName(String name,String userId);
        }
        public void setOnClickNameListener(OnClickNameListener onClickNameListener) {
            this.onClickNameListener = onClickNameListener;
        }
    }

    /**
     * position is the post index and postion1 is the index of the tapped image in that post's
     * grid.
     */
    public interface OnClickImgListener {
        void imgClick(int position, int postion1);
    }
}
