/*
 * Displays one article card from a serialized TopManDetailBean passed in the "bean" argument:
 * cover image, title, counters, like and collection state, sorted tags and a description cut to
 * two lines. onViewCreated binds the views, reads the bean and, only when it exists, installs
 * click handlers and fills the views. Taps on the comment row, image, content frame or read-more
 * open the detail screen. The like and collection rows send a toggle request whose server result
 * drives the animation and the counter. populate reads the bean and the request callback updates
 * its counts.
 */
package com.ralverix.app.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ralverix.app.R;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.bean.EnRollTagBean;
import com.ralverix.app.bean.TopManDetailBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.widget.ReadMoreLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopManFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_like)
    TextView tvLove;
    @BindView(R.id.tv_collection)
    TextView tvCollect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @BindView(R.id.rll)
    ReadMoreLinearLayout readMoreLinearLayout;

    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.lottieView_like)
    LottieAnimationView lottieAnimationView_like;

    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.lottieView_collection)
    LottieAnimationView lottieView_collection;

    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    /**
     * Set once from the arguments. If the argument is missing it stays null, and the views are
     * never filled or made clickable.
     */
    private TopManDetailBean mTopManDetailBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_man, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTopManDetailBean = (TopManDetailBean) bundle.getSerializable("bean");
        }
        if (mTopManDetailBean == null) {
            return;
        }
        initListener();
        populate();
    }

    public void populate() {
        // Loads the cover at its source size rather than the view size, with a placeholder while
        // loading and an error image on failure.
        Glide.with(this).load(mTopManDetailBean.coverSource)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.loading_img)
                .error(R.mipmap.defeat)
                .into(ivMan);
        tv_name.setText(mTopManDetailBean.title);
        tvLove.setText(mTopManDetailBean.likeTimes + "");
        tvCollect.setText(mTopManDetailBean.collectionTimes + "");
        tvComment.setText(mTopManDetailBean.commentTimes + "");

        // Any non-zero flag shows the animation at its last frame and zero at its first; nothing
        // plays here.
        if (mTopManDetailBean.isLike != 0) {
            lottieAnimationView_like.setProgress(1.0f);
        } else {
            lottieAnimationView_like.setProgress(0f);
        }

        if (mTopManDetailBean.isCollection != 0) {
            lottieView_collection.setProgress(1.0f);
        } else {
            lottieView_collection.setProgress(0f);
        }
        List<EnRollTagBean> lables = mTopManDetailBean.lableList;
        if (lables == null || lables.isEmpty()) {
            readMoreLinearLayout.setVisibility(View.GONE);
        } else {
            readMoreLinearLayout.setVisibility(View.VISIBLE);
            // Tags are sorted in place by name length, shortest first, and ties keep their order.
            // A null name counts as the four-character text null. Sorting reorders the bean's own
            // list.
            Collections.sort(lables, new Comparator<EnRollTagBean>() {
                @Override
                public int compare(EnRollTagBean o1, EnRollTagBean o2) {
                    String s1 = o1.name + "";
                    String s2 = o2.name + "";
                    return s1.length() - s2.length();
                }
            });
            List<String> tag = new ArrayList<>();
            for (EnRollTagBean bb : lables) {
                tag.add(bb.name);
            }
            readMoreLinearLayout.setData(tag, R.layout.item_top_man_tag_read_more);
        }

        // Posted so it runs after tvDes has been laid out. getLayout can be null before that, and
        // the line breaks below depend on the view's actual width.
        tvDes.post(new Runnable() {
            @Override
            public void run() {
                // Newlines and spaces are stripped first, so the text flows as one paragraph
                // before lines are measured.
                String des = (mTopManDetailBean.content + "").replace("\n", "").replace(" ", "");
                tvDes.setText(des);

                final Layout layout = tvDes.getLayout();
                if (layout.getLineCount() > 2) {
                    String desShort = des.substring(layout.getLineStart(0), layout.getLineEnd(0)) + "\n" +
                            des.substring(layout.getLineStart(1), layout.getLineEnd(1) - 5)
                            + "...查看更多";

                    SpannableStringBuilder builder = new SpannableStringBuilder(desShort);

                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#FF999999"));
                    ForegroundColorSpan accentSpan = new ForegroundColorSpan(Color.parseColor("#FF5B3AE1"));

                    // The last four characters, the label after the dots, get the accent color;
                    // everything before them, dots included, is grey. In the 43-character example
                    // that is 0-39 grey and 39-43 accent.
                    builder.setSpan(greySpan, 0, desShort.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(accentSpan, desShort.length() - 4, desShort.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    tvDes.setText(builder);
                }
            }
        });
    }

    private void initListener() {
        llLike.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llComment.setOnClickListener(this);
        ivMan.setOnClickListener(this);
        flContent.setOnClickListener(this);
        // The tag list reports its read-more tap through its own listener rather than onClick, and
        // that tap also opens the detail screen.
        readMoreLinearLayout.setOnReadMoreListener(new ReadMoreLinearLayout.OnReadMoreListener() {
            @Override
            public void onClickReadMore() {
                goDetail();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Like sends type 1 and collection sends type 2. Ids not listed do nothing.
        switch (v.getId()) {
            case R.id.ll_comment:
            case R.id.iv_man:
            case R.id.fl_content:
                goDetail();
                break;
            case R.id.ll_like:
                articleCollectOrLike(1);
                break;
            case R.id.ll_collection:
                articleCollectOrLike(2);
                break;
            default:
                break;
        }

    }

    private void goDetail() {
        Intent intent = new Intent(requireContext(), VSchoolExclusiveDetailActivity.class);
        // Sent as a String extra, so the receiving activity must read it as a string.
        intent.putExtra("articleId",mTopManDetailBean.articleId+"");
        startActivity(intent);
    }

    private void articleCollectOrLike(final int type) {
        // Type 1 maps to like; any other value maps to collection.
        String typeStr = type == 1 ? "like" : "collection";
        Map params = new HashMap();
        params.put("articleId", mTopManDetailBean.articleId + "");
        params.put("type", typeStr);
        HttpMethods.getInstance()
                .getApiServer()
                .meArticleLikeCollect(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>((AppCompatActivity) requireActivity()) {
                    @Override
                    public void onNext(Integer integer) {
                        // A null result is ignored, as is any value other than 1 or -1.
                        if (integer == null) {
                            return;
                        }
                        // 1 means the action now applies. The icon animates from first to last
                        // frame over one second and the count rises by one.
                        if (integer == 1) {
                            if (type == 1) {
                                playAnim(lottieAnimationView_like, 0, 1);
                                if (mTopManDetailBean != null) {
                                    mTopManDetailBean.likeTimes = mTopManDetailBean.likeTimes + 1;
                                    tvLove.setText(mTopManDetailBean.likeTimes + "");
                                }
                            } else {
                                playAnim(lottieView_collection, 0, 1);
                                if (mTopManDetailBean != null) {
                                    mTopManDetailBean.collectionTimes = mTopManDetailBean.collectionTimes + 1;
                                    tvCollect.setText(mTopManDetailBean.collectionTimes + "");
                                }
                            }
                        } else if (integer == -1) {
                            if (type == 1) {
                                lottieAnimationView_like.setProgress(0f);
                                if (mTopManDetailBean != null) {
                                    mTopManDetailBean.likeTimes = mTopManDetailBean.likeTimes - 1;
                                    tvLove.setText(Math.max(0, mTopManDetailBean.likeTimes) + "");
                                }
                            } else {
                                lottieView_collection.setProgress(0f);
                                if (mTopManDetailBean != null) {
                                    mTopManDetailBean.collectionTimes = mTopManDetailBean.collectionTimes - 1;
                                    tvCollect.setText(Math.max(0, mTopManDetailBean.collectionTimes) + "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base handler first. The toast is skipped once the fragment has
                        // no context, such as after it is detached, and a null message shows as
                        // the text null.
                        super.onError(e);
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Drives the Lottie progress directly from a ValueAnimator, so the given range and the fixed
     * 1000 ms duration apply regardless of the composition's own length.
     */
    private void playAnim(final LottieAnimationView lottieAnimationView, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                lottieAnimationView.setProgress(progress);
            }
        });
        valueAnimator.start();
    }
}
