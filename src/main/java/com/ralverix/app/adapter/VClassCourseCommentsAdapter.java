/*
 * Lists the comments on a course as a RecyclerView with three fixed header rows (the user's own
 * comment, a divider and a title with the total count) and then the other users' comments from
 * mData, shifted by EXTRA_ITEM_COUNT. Row 0 shows the user's comment with its stars when mComment
 * is set, and a prompt to rate when it is not. Tapping that prompt opens a dialog in which the
 * adapter itself handles every click by view id: stars set mScore and a label, cancel closes the
 * dialog, and confirm builds a Comment and passes it to mAddListener. The dialog fields
 * mCommentAuto, mDialogHolder and mDialog are only filled when the prompt is tapped, so star,
 * cancel and confirm clicks only work after that.
 */
package com.ralverix.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.Comment;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The adapter is the one click listener for the rating prompt and for every control in the rating
 * dialog, and onClick tells them apart by view id.
 */
public class VClassCourseCommentsAdapter extends BaseLoadMoreAdapter<Comment> implements View.OnClickListener {

    private static final String TAG = "VClassCommentsAdapter";

    /**
     * Own-comment rows get their own view types, so when mComment switches between null and a
     * value, row 0 changes type and RecyclerView creates a fresh holder in the other layout.
     */
    private final static int TYPE_MINE = 100;
    private final static int TYPE_OTHER = 101;
    private final static int TYPE_DIVIDER = 102;
    private final static int TYPE_TITLE = 103;
    private final static int TYPE_MINE_MARKED = 104;

    /**
     * Count shown in the title row; it is set by setTotalSize and not taken from mData, so it can
     * be larger than the number of comments loaded.
     */
    private int mTotalSize;
    private Context mContext;
    /**
     * Label in the rating dialog that names the chosen score; null until the dialog has been
     * opened once.
     */
    private TextView mCommentAuto;
    /**
     * The user's own comment; null means none yet, which selects the unmarked layout for row 0.
     */
    private Comment mComment;

    // Rows before the other users' comments: own comment, divider, title
    private final static int EXTRA_ITEM_COUNT = 3;

    /**
     * These positions must stay 0 to EXTRA_ITEM_COUNT - 1, because other comments start at index
     * EXTRA_ITEM_COUNT.
     */
    private final static int POSITION_MINE = 0;
    private final static int POSITION_DIVIDER = 1;
    private final static int POSITION_TITLE = 2;

    private Dialog mDialog;

    public VClassCourseCommentsAdapter(Context context) {

        mContext = context;
        // Starts empty; other users' comments are appended by setOthersComments or addData.
        mData = new LinkedList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        Log.d(TAG, "onCreateViewHolder viewType:" + type);

        View view;
        switch (type) {
            case TYPE_MINE_MARKED:
            case TYPE_MINE:

                // Both own-comment layouts share this branch. The layout is picked from mComment
                // when the holder is created, so the bind step has to check the holder's class,
                // not the position.
                if (mComment == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_comment_mine_unmarked, viewGroup, false);
                    return new MyUnmarkedHolder(view);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_comment_mine_marked, viewGroup, false);
                    return new MyMarkedHolder(view);
                }

            case TYPE_OTHER:
                view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_comment_other, viewGroup, false);
                return new OtherHolder(view);

            case TYPE_TITLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_comment_title, viewGroup, false);
                return new TitleHolder(view);

            case TYPE_DIVIDER:
                view = LayoutInflater.from(mContext).inflate(R.layout.vclass_item_divider, viewGroup, false);
                view.setBackgroundColor(0xfff8f8f8);
                return new DividerHolder(view);

            default:
                // Only the five TYPE_ constants returned by getItemViewType are expected.
                throw new IllegalArgumentException("error type");

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        Log.d(TAG, "onBindViewHolder :" + i);

        // A MyMarkedHolder only exists when mComment was non-null at creation, so mComment can be
        // read here.
        if (viewHolder instanceof MyMarkedHolder) {
            Log.d(TAG, "mineHolder :" + mComment.getContent());
            MyMarkedHolder mineHolder = (MyMarkedHolder) viewHolder;

            ((TextView) mineHolder.content).setText(mComment.getContent());

            updateMarkUI(mineHolder.marks, mComment.getScore());

        } else if(viewHolder instanceof MyUnmarkedHolder) {

            MyUnmarkedHolder unmarkedHolder = (MyUnmarkedHolder) viewHolder;

            // A tap on the prompt reaches onClick with R.id.mark_layout, which opens the rating
            // dialog.
            unmarkedHolder.markLayout.setOnClickListener(this);

        }else if (viewHolder instanceof TitleHolder) {

            TitleHolder titleHolder = (TitleHolder) viewHolder;

            // Uses mTotalSize, not mData.size(), as the count in the title.
            titleHolder.commentCount.setText(mContext.getResources().getString(R.string.comments_all_count, mTotalSize));

        } else if (viewHolder instanceof OtherHolder && i>= EXTRA_ITEM_COUNT) {

            // An OtherHolder bound before any data has loaded is left blank.
            if (mData == null || mData.size() == 0) return;
            // Position 3 maps to mData index 0, position 4 to index 1, and so on.
            final Comment comment = mData.get(i - EXTRA_ITEM_COUNT);
            OtherHolder otherHolder = (OtherHolder) viewHolder;

            AppUtils.loadImgWithGlide(mContext, comment.getUserAvatar(), otherHolder.avatar);
            otherHolder.createTime.setText(comment.getCreateTime());
            otherHolder.userName.setText(comment.getUserName());
            ((TextView) otherHolder.content).setText(comment.getContent());

            updateMarkUI(otherHolder.marks, comment.getScore());

            // The listener is set again on every bind, so a recycled holder reports the user id of
            // the comment it now shows.
            otherHolder.avatar.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(comment.getUserId());
                }
            });
        }
    }

    /**
     * Marks the first score images and clears the rest. With five marks and score 3, indexes 0, 1
     * and 2 satisfy i <= 2 and are marked, and 3 and 4 are not; a score of 0 clears all marks, and
     * a score above five marks them all.
     */
    private void updateMarkUI(List<ImageView> marks, int score) {
        for (int i = 0; i < marks.size(); i++) {
            if (i <= score - 1) {
                marks.get(i).setImageResource(R.mipmap.marked);
            } else {
                marks.get(i).setImageResource(R.mipmap.unmarked);
            }
        }
    }

    /**
     * Appends to the current list without clearing it, then redraws every row.
     */
    public void setOthersComments(List<Comment> commentItems) {
        mData.addAll(commentItems);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<Comment> comments, boolean isRefreshing) {
        super.addData(comments, isRefreshing);
    }

    public void setMyComment(Comment comment) {
        mComment = comment;
        // Row 0 is rebound; its view type follows mComment, so the layout switches if mComment
        // changed between null and non-null.
        notifyItemChanged(0);
    }

    public void setTotalSize(int size) {
        mTotalSize = size;
        // Row 2 is the title row that shows mTotalSize.
        notifyItemChanged(2);
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount :");
        // The three header rows are always counted, so an empty list still shows the own-comment,
        // divider and title rows.
        return mData.size() + EXTRA_ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType :" + position);
        if(position == POSITION_MINE) {
           return  mComment == null ? TYPE_MINE : TYPE_MINE_MARKED;
        }

        if ((position == POSITION_DIVIDER)) {
            return TYPE_DIVIDER;
        }

        if (position == POSITION_TITLE) {
            return TYPE_TITLE;
        }

        // Every position from EXTRA_ITEM_COUNT on is another user's comment.
        return TYPE_OTHER;
    }

    private class TitleHolder extends RecyclerView.ViewHolder {

        TextView commentCount;

        TitleHolder(View itemView) {
            super(itemView);
            commentCount = itemView.findViewById(R.id.comment_count);
        }
    }

    private class DividerHolder extends RecyclerView.ViewHolder {

        DividerHolder(View itemView) {
            super(itemView);
        }
    }

    private class OtherHolder extends BaseHolder {

        TextView userName;
        ImageView avatar;
        TextView createTime;

        OtherHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            avatar = itemView.findViewById(R.id.avatar);
            createTime = itemView.findViewById(R.id.create_time);
        }
    }

    /**
     * Adds nothing to BaseHolder; the content text and the five marks are all this row needs.
     */
    private class MyMarkedHolder extends BaseHolder {

        MyMarkedHolder(View view) {
            super(view);
        }
    }

    private class MyUnmarkedHolder extends RecyclerView.ViewHolder {

        LinearLayout markLayout;

        MyUnmarkedHolder(View itemView) {
            super(itemView);
            markLayout = itemView.findViewById(R.id.mark_layout);
        }
    }

    /**
     * Shared by the other users' rows, the marked own row and the rating dialog. content is a
     * plain View because it is a TextView in the rows and an EditText in the dialog, and marks
     * holds mark1 to mark5 in order, so index i stands for star i + 1.
     */
    private class BaseHolder extends RecyclerView.ViewHolder {

        List<ImageView> marks = new ArrayList<>();

        public View content;

        BaseHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            marks.add((ImageView) itemView.findViewById(R.id.mark1));
            marks.add((ImageView) itemView.findViewById(R.id.mark2));
            marks.add((ImageView) itemView.findViewById(R.id.mark3));
            marks.add((ImageView) itemView.findViewById(R.id.mark4));
            marks.add((ImageView) itemView.findViewById(R.id.mark5));
        }


    }

    /**
     * The score chosen in the dialog; 0 means no star picked yet, and it is reset each time the
     * dialog opens.
     */
    private int mScore;

    /**
     * Gives access to the dialog's EditText and star images through the same fields as the list
     * rows.
     */
    private BaseHolder mDialogHolder;

    @Override
    public void onClick(View v) {

        switch (
                v.getId()) {
            // Each star sets the score to its own number and shows the matching label; the stars
            // are redrawn after the switch.
            case R.id.mark1:
                mScore = 1;
                mCommentAuto.setText(R.string.comment_bad);
                break;
            case R.id.mark2:
                mScore = 2;

                mCommentAuto.setText(R.string.comment_normal);
                break;
            case R.id.mark3:
                mScore = 3;

                mCommentAuto.setText(R.string.comment_good);
                break;
            case R.id.mark4:
                mScore = 4;

                mCommentAuto.setText(R.string.comment_better);
                break;
            case R.id.mark5:
                mScore = 5;

                mCommentAuto.setText(R.string.comment_best);
                break;
            case R.id.cancel:
                mDialog.dismiss();
                break;
            case R.id.confirm:

                String contentStr = ((EditText) mDialogHolder.content).getText().toString();

                // Text is checked before the score; either check shows a toast and returns with
                // the dialog still open.
                if (TextUtils.isEmpty(contentStr)) {

                    ToastUtil.showShort(R.string.no_comment_tips);
                    return;

                } else if (mScore == 0) {
                    ToastUtil.showShort(R.string.no_score_tips);
                    return;
                }

                // The new comment carries only the score and the content. Once mComment is
                // non-null, row 0 takes the marked layout when it is next bound; the host calls
                // setMyComment once the server has taken the comment.
                mComment = new Comment();

                mComment.setScore(mScore);
                mComment.setContent(contentStr);

                mDialog.dismiss();
                // setAddListener must have been called before a confirm click, since mAddListener
                // is used without a check.
                mAddListener.onAdd(mComment);
                break;
            case R.id.mark_layout:

                // Clears any score left over from an earlier dialog before building a new one.
                mScore = 0;

                // Inflated with no parent because the dialog, not the list, becomes its container.
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, null);
                view.findViewById(R.id.cancel).setOnClickListener(this);
                view.findViewById(R.id.confirm).setOnClickListener(this);
                mCommentAuto = view.findViewById(R.id.comment_auto);

                // Reuses BaseHolder to look up the dialog's content EditText and its five star
                // images by the same ids as the list rows.
                mDialogHolder = new BaseHolder(view);

                for (ImageView mark : mDialogHolder.marks) {
                    mark.setOnClickListener(this);
                }

                mDialog = AppUtils.createCustomDialog(mContext, view, false);

                mDialog.show();

                break;
            default:
                break;
        }
        // Only star clicks come from ImageViews; picking mark4, for example, sets mScore to 4 and
        // this redraw marks the first four dialog stars.
        if (v instanceof ImageView) {
            if (mScore != 0)

                updateMarkUI(mDialogHolder.marks, mScore);
        }
    }

    /**
     * Receives the comment built on confirm, carrying only the chosen score and the typed text.
     */
    public interface OnAddCommentListener {

        void onAdd(Comment comment);
    }

    private OnAddCommentListener mAddListener;

    public void setAddListener(OnAddCommentListener addListener) {
        this.mAddListener = addListener;
    }

}
