/*
 * Shows the detail screen for one article whose id comes from the launching intent. onCreate binds
 * the views and wires the click and app-bar listeners. It then builds a pager that holds an
 * explanation page and, when AppStoreUtils.showComment() is true, a comment page. Last, it
 * requests the article, and populate fills the header, tags and description. Collapsing the app
 * bar switches the header and tags between a light-on-dark and a dark-on-white look. A collection
 * toggle is sent to the server, and the returned status updates the icon, the counters and the
 * comment fragment through a shared VsExclusiveDetailBean.
 */
package com.ralverix.app.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.bean.EnRollTagBean;
import com.ralverix.app.bean.ReadDetailBean;
import com.ralverix.app.bean.VsExclusiveDetailBean;
import com.ralverix.app.fragment.ReadCommentFragment;
import com.ralverix.app.fragment.ReadExplainFragment;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppBarStateChangeListener;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.widget.BoldPagerTitleView;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Every branch that depends on the comment feature asks AppStoreUtils.showComment() again rather
 * than caching it, so the pager, indicator, bottom bar and collection button all agree only while
 * that call keeps returning the same value.
 */
public class ReadDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tab titles used when comments are shown; index 1 is the comment page, which onPageSelected
     * and the jumpToComment handling both rely on.
     */
    private static final String[] LABEL_NAMES = new String[]{"精选解读", "评论"};
    /**
     * Single-title variant used when comments are off, giving the pager and indicator exactly one
     * page.
     */
    private static final String[] LABEL_NAMES_NoComment = new String[]{"精选解读"};
    @BindView(R.id.cl_wrapper)
    ConstraintLayout clWrapper;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.al)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_book)
    ImageView iv_book;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_des_pre)
    TextView tv_des_pre;
    @BindView(R.id.tv_des)
    ExpandableTextView tv_des;
    @BindView(R.id.tv_collect_num)
    TextView tv_collect_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tfl_tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.mc)
    MagicIndicator mc;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Header button whose click sends a collection toggle; onCreate hides it when comments are
     * off.
     */
    @BindView(R.id.ll_collection_num)
    public LinearLayout ll_collection_num;
    private CommonNavigatorAdapter navigatorAdapter;
    @BindView(R.id.lottieView_collection)
    public LottieAnimationView lottieView_collection;
    @BindView(R.id.lottieView_like)
    public LottieAnimationView lottieAnimationView_like;
    @BindView(R.id.lottieView_comment)
    public LottieAnimationView lottieView_comment;
    @BindView(R.id.lottieView_collection_num)
    public ImageView lottieView_collection_num;
    @BindView(R.id.ll_compose)
    public LinearLayout llCompose;
    @BindView(R.id.cl_scroll)
    ConstraintLayout cl_scroll;
    @BindView(R.id.iv_emoji)
    public ImageView ivEmoji;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.ll_bottom)
    public LinearLayout mLlBottom;
    @BindView(R.id.et)
    public EditText mEt;
    @BindView(R.id.tv_love)
    public TextView tvLove;
    @BindView(R.id.tv_collect)
    public TextView tvCollect;
    @BindView(R.id.ll_collection)
    public LinearLayout llCollection;
    @BindView(R.id.ll_like)
    public LinearLayout llLike;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.el)
    public EmojiLayout emojiLayout;

    /**
     * Adapter over mTagList; populate, onExpand and onCollapsed call notifyDataChanged after
     * changing that list so the flow layout rebuilds its tag views.
     */
    private TagAdapter mTagAdapter;
    /**
     * Shared by the adapter and the styling methods; each entry's isSelected picks the light or
     * dark tag layout in getView.
     */
    private List<EnRollTagBean> mTagList;
    private ReadExplainFragment readExplainFragment;
    private ReadCommentFragment readCommentFragment;
    /**
     * Sent as the id of every request and passed to both fragments; it stays empty only when the
     * intent carries no extras.
     */
    private String mArticleId = "";
    /**
     * Exists only after populate ran with a comment fragment present; it holds the counters that
     * articleCollectOrLike and changeCollectionNum adjust and is handed to the comment fragment.
     */
    private VsExclusiveDetailBean vsExclusiveDetailBean;

    /**
     * Opens the screen on the explanation tab; because no jumpToComment extra is added, getBoolean
     * in onCreate yields false.
     */
    public static void start(Context context, String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        Intent intent = new Intent(context, ReadDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Read once in onCreate and used only by setupIndicator to preselect the comment tab.
     */
    private boolean jumpToComment;

    /**
     * Same as start but also stores the jumpToComment flag; the flag has effect only when comments
     * are shown, since page 1 exists only then.
     */
    public static void startToComment(Context context, String articleId, boolean jumpToComment) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        bundle.putBoolean("jumpToComment", jumpToComment);
        Intent intent = new Intent(context, ReadDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate and setContentView so the content is laid out under a
        // transparent status bar on API 21 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_detail);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both values are read only from extras; without a bundle the id keeps its empty
            // default and jumpToComment stays false.
            mArticleId = bundle.getString("articleId");
            jumpToComment = bundle.getBoolean("jumpToComment");
        }

        // INVISIBLE rather than GONE keeps the button's space in the header, so the layout around
        // it does not shift when comments are off.
        if (!AppStoreUtils.showComment()) {
            ll_collection_num.setVisibility(View.INVISIBLE);
        } else {
            ll_collection_num.setVisibility(View.VISIBLE);
        }

        // The order matters: initTag creates mTagList before the app-bar timer can fire onExpand,
        // initVp sets the pager adapter before setupIndicator binds to it and may select page 1,
        // and getData runs last because populate uses the tag list and the comment fragment.
        initListener();
        initAppBar();
        initVp();
        initTag();
        setupIndicator();
        getData();
    }

    private void getData() {
        // The request is switched to the right threads by rxSchedulerHelper, and handleResult
        // unwraps the response so onNext receives the bean directly.
        HttpMethods.getInstance().getApiServer().articleYdDetail(mArticleId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ReadDetailBean>(this) {
                    @Override
                    public void onNext(ReadDetailBean readDetailBean) {
                        // Only a delivered bean reaches the screen; errors are left to
                        // DefaultSubscriber's own handling.
                        populate(readDetailBean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Precondition: vsExclusiveDetailBean is only created in populate when comments are enabled,
     * and it is dereferenced here without a check. Negative input is clamped, so -3 shows and
     * stores 0. The value goes into collectionTimes.
     */
    public void changeCollectionNum(long collectionNum) {
        if (collectionNum < 0) {
            collectionNum = 0;
        }
        // Updates only the header counter; the bottom-bar counter tvCollect is not touched here.
        tv_collect_num.setText("" + collectionNum);
        vsExclusiveDetailBean.collectionTimes = collectionNum;
    }

    /**
     * type 1 sends "like" and any other value sends "collection"; onClick passes 2. Nothing is
     * sent when comments are off. The server result drives the UI: 1 means the item is now marked,
     * -1 means the mark was removed.
     */
    private void articleCollectOrLike(int type) {
        if (!AppStoreUtils.showComment()) {
            return;
        }
        String typeStr = "collection";
        // Only the collection branch updates the UI below; a like request sends the call but
        // changes nothing on screen.
        if (type == 1) {//点赞
            typeStr = "like";
        }
        Map params = new HashMap();
        params.put("articleId", mArticleId);
        params.put("type", typeStr);
        HttpMethods.getInstance().getApiServer().meArticleLikeCollect(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer s) {
                        // A null result, or any value other than 1 or -1, leaves the screen
                        // unchanged.
                        if (s != null) {
                            if (s == 1) {
                                // Example: with collectionTimes at 5, a result of 1 plays the
                                // animation from 0 to 1, shows the filled icon and sets both
                                // counters and the fragment to 6.
                                if (type != 1) {
                                    playAnim(lottieView_collection, 0, 1);
                                    lottieView_collection_num.setImageResource(R.mipmap.ic_z_moment_collected);
                                    if (vsExclusiveDetailBean != null) {
                                        vsExclusiveDetailBean.collectionTimes += 1;
                                        tv_collect_num.setText("" + vsExclusiveDetailBean.collectionTimes);
                                        tvCollect.setText("" + vsExclusiveDetailBean.collectionTimes);
                                        readCommentFragment.changeFragmentCollectionNum(vsExclusiveDetailBean.collectionTimes);
                                    }
                                    Toast.makeText(ReadDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                }

                            } else if (s == -1) {
                                // Resets the animation instantly rather than playing it backwards.
                                // The displayed counters are clamped with Math.max, so from 0 the
                                // screen still shows 0. The stored value and the number sent to
                                // the fragment are not clamped.
                                if (type != 1) {
                                    lottieView_collection.setProgress(0);
                                    lottieView_collection_num.setImageResource(R.mipmap.ic_z_moment_collect2);
                                    if (vsExclusiveDetailBean != null) {
                                        vsExclusiveDetailBean.collectionTimes -= 1;
                                        tv_collect_num.setText("" + Math.max(0, vsExclusiveDetailBean.collectionTimes));
                                        tvCollect.setText("" + Math.max(0, vsExclusiveDetailBean.collectionTimes));
                                        readCommentFragment.changeFragmentCollectionNum(vsExclusiveDetailBean.collectionTimes);
                                    }
                                    Toast.makeText(ReadDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the error message after the base handler runs; concatenating with
                        // "" turns a null message into the text "null".
                        Toast.makeText(ReadDetailActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills the screen from the server bean. The comment bean is built first so the fragment has
     * the counters before the header is drawn. The description is laid out later in a posted task.
     */
    private void populate(ReadDetailBean readDetailBean) {
        if (readDetailBean == null) {
            return;
        }
        // readCommentFragment is non-null only when comments are shown, so vsExclusiveDetailBean
        // stays null otherwise and the null checks in articleCollectOrLike skip the counter
        // updates.
        if (readCommentFragment != null) {
            vsExclusiveDetailBean = new VsExclusiveDetailBean();

            vsExclusiveDetailBean.articleId = readDetailBean.articleId;
            vsExclusiveDetailBean.commentTimes = readDetailBean.commentTimes;
            vsExclusiveDetailBean.collectionTimes = readDetailBean.collectionTimes;
            vsExclusiveDetailBean.likeTimes = readDetailBean.likeTimes;
            vsExclusiveDetailBean.isLike = readDetailBean.isLike;
            vsExclusiveDetailBean.isCollection = readDetailBean.isCollection;

            // The fragment receives the same object this activity later mutates, so collection
            // changes here and counts passed through changeFragmentCollectionNum refer to one
            // bean.
            readCommentFragment.setDetailBean(vsExclusiveDetailBean);
        }
        // Loads the cover into iv_book with rounded corners of radius 8.
        GlideUtils.loadRoundRectImage(this, iv_book, readDetailBean.showPic, 8);
        tv_title.setText(readDetailBean.articleName);
        tv_name.setText(readDetailBean.articleName);
        tv_author.setText(readDetailBean.author);
        // Sets only the header count; tvCollect in the bottom bar is filled elsewhere.
        tv_collect_num.setText("" + readDetailBean.collectionTimes);
        // isCollection is treated as a flag: any non-zero value shows the filled icon, and 0 shows
        // the outline icon.
        if (readDetailBean.isCollection != 0) {
            lottieView_collection_num.setImageResource(R.mipmap.ic_z_moment_collected);
        } else {
            lottieView_collection_num.setImageResource(R.mipmap.ic_z_moment_collect2);
        }
        try {
            // Clearing first keeps a repeated populate call from duplicating tags.
            mTagList.clear();

            List<EnRollTagBean> labelList = readDetailBean.labelList;
            if (labelList != null && !labelList.isEmpty()) {
                for (EnRollTagBean tagBean : labelList) {
                    if (tagBean != null) {
                        // Marks tags selected to match the expanded styling the screen starts in;
                        // onCollapsed and onExpand later flip this flag on every entry.
                        tagBean.isSelected = true;
                        mTagList.add(tagBean);
                    }
                }
                mTagAdapter.notifyDataChanged();

                // Inside this branch labelList is non-empty, so the list is empty here only when
                // every entry was null. In that case the row wraps its content. Otherwise it is
                // fixed at 24dp, one tag row high.
                if (mTagList.size() == 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tagFlowLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tagFlowLayout.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tagFlowLayout.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(this, 24.f);
                    tagFlowLayout.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            // Any exception while filling tags falls back to the fixed 24dp row height.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tagFlowLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(this, 24.f);
            tagFlowLayout.setLayoutParams(layoutParams);
        }


        try {
            // Posted so the text view has been measured and has a width before its text is broken
            // into lines and getLayout is read.
            tv_des_pre.post(new Runnable() {
                @Override
                public void run() {
                    // The 5-character prefix label is prepended to the title, and the spans below
                    // use the indices 0 to 5 to style just that prefix.
                    String str = "书籍简介：" + readDetailBean.title;
                    tv_des_pre.setText(str);
                    Layout layout = tv_des_pre.getLayout();
                    // Short text of up to three lines is shown whole in tv_des_pre with a bold,
                    // dark, 12sp prefix and grey body, and the expandable view is hidden.
                    if (layout.getLineCount() <= 3) {
                        SpannableStringBuilder span = new SpannableStringBuilder(str);
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(ReadDetailActivity.this, 12f));
                        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF1A1A1A"));
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FF999999"));
                        span.setSpan(absoluteSizeSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(styleSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The grey span runs from the end of the prefix to the end of the string,
                        // so the description text keeps this color.
                        span.setSpan(foregroundColorSpan1, 5, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_des_pre.setText(span);
                        tv_des.setVisibility(View.GONE);
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(str.substring(layout.getLineStart(0), layout.getLineEnd(0)));
                        int start1 = layout.getLineStart(1);
                        int end1 = layout.getLineEnd(1);
                        stringBuilder.append(str.substring(start1, end1));
                        SpannableStringBuilder span = new SpannableStringBuilder(stringBuilder.toString());

                        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF1A1A1A"));
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FF999999"));
                        // Unlike the short branch, no size span is applied here, so the prefix
                        // keeps the view's own text size.
                        span.setSpan(styleSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(foregroundColorSpan1, 5, stringBuilder.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_des_pre.setText(span);
                        tv_des.setVisibility(View.VISIBLE);
                        tv_des.setContent(str.substring(end1));
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Maps the app bar's state to the two styling methods; intermediate states between expanded
     * and collapsed change nothing.
     */
    private void initAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                if (state == State.EXPANDED) {
                    onExpand();
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    onCollapsed();
                }
            }
        });

        // A 1 ms timer delivered on the main thread runs this after onCreate has finished, when
        // mTagList and mTagAdapter exist. Collapsing and then expanding without animation moves
        // the bar through both offsets so the listener reaches onExpand and applies the initial
        // styling.
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //展开appBar,AppBarStateChangeListener会监听到
                        appBarLayout.setExpanded(false, false);
                        appBarLayout.setExpanded(true, false);
                    }
                });
    }

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_collection_num.setOnClickListener(this);
    }

    /**
     * Expanded look: background drawable, white back and close icons, white title, name and
     * author, light tags. It then rebuilds the tag views.
     */
    private void onExpand() {
        clWrapper.setBackgroundResource(R.drawable.bg_z_read_one);
        iv_back.setImageResource(R.mipmap.ic_z_read_back_white);
        iv_close.setImageResource(R.mipmap.ic_z_bv_ios_close);
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        tv_name.setTextColor(Color.parseColor("#ffffff"));
        tv_author.setTextColor(Color.parseColor("#ffffff"));

        for (EnRollTagBean tagBean : mTagList) {
            if (tagBean != null) {
                tagBean.isSelected = true;
            }
        }
        mTagAdapter.notifyDataChanged();
        StatusBarUtil.setDarkMode(this);
    }

    /**
     * Collapsed look: white background, dark icons and black text. All tags switch to the dark
     * layout, and the tag views are rebuilt so getView picks the new layouts.
     */
    private void onCollapsed() {
        clWrapper.setBackgroundColor(Color.parseColor("#ffffff"));
        iv_back.setImageResource(R.mipmap.ic_z_read_back_black);
        iv_close.setImageResource(R.mipmap.ic_z_read_ios_close);
        tv_title.setTextColor(Color.parseColor("#000000"));
        tv_name.setTextColor(Color.parseColor("#000000"));
        tv_author.setTextColor(Color.parseColor("#000000"));

        for (EnRollTagBean tagBean : mTagList) {
            if (tagBean != null) {
                tagBean.isSelected = false;
            }
        }
        mTagAdapter.notifyDataChanged();
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Must run before anything touches mTagList, since the list and the adapter are created here
     * and populate, onExpand and onCollapsed use them without null checks.
     */
    private void initTag() {
        mTagList = new ArrayList<>();
        mTagAdapter = new TagAdapter<EnRollTagBean>(mTagList) {

            @Override
            public View getView(FlowLayout parent, int position, EnRollTagBean o) {
                View view;
                // The inflated layout is chosen anew on every notifyDataChanged, so flipping
                // isSelected is enough to restyle the tags.
                if (o.isSelected) {
                    view = LayoutInflater.from(ReadDetailActivity.this).inflate(R.layout.item_read_tag, parent, false);
                } else {
                    view = LayoutInflater.from(ReadDetailActivity.this).inflate(R.layout.item_read_tag_black, parent, false);
                }
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(o.name);
                return view;
            }
        };
        tagFlowLayout.setAdapter(mTagAdapter);
    }

    /**
     * Both fragments get the same bundle with the article id under "id". The comment fragment is
     * created only when comments are shown. The adapter's count and getItem follow the same check,
     * so page 1 is never requested without it.
     */
    private void initVp() {
        Bundle bundle = new Bundle();
        bundle.putString("id", mArticleId);
        readExplainFragment = new ReadExplainFragment();
        readExplainFragment.setArguments(bundle);

        if (AppStoreUtils.showComment()) {
            readCommentFragment = new ReadCommentFragment();
            readCommentFragment.setArguments(bundle);
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches the
        // resumed state; the other stays started.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                if (!AppStoreUtils.showComment()) {
                    return LABEL_NAMES_NoComment.length;
                } else {
                    return LABEL_NAMES.length;
                }
            }

            @Override
            public Fragment getItem(int i) {
                if (!AppStoreUtils.showComment()) {
                    return readExplainFragment;
                } else {
                    if (i == 0) {
                        return readExplainFragment;
                    } else {
                        return readCommentFragment;
                    }
                }
            }

            // After the activity is recreated, FragmentPagerAdapter can return fragments restored
            // by the FragmentManager instead of calling getItem. Reassigning the fields here keeps
            // them pointing at the instances actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof ReadExplainFragment) {
                    readExplainFragment = (ReadExplainFragment) item;
                } else if (item instanceof ReadCommentFragment) {
                    readCommentFragment = (ReadCommentFragment) item;
                }
                return item;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // The comment input bar is shown only on page 1 with comments on; page 0, or any page
            // when comments are off, hides it.
            @Override
            public void onPageSelected(int i) {
                if (!AppStoreUtils.showComment()) {
                    mLlBottom.setVisibility(View.GONE);
                } else if (i == 1) {
                    if (AppStoreUtils.showComment()) {
                        mLlBottom.setVisibility(View.VISIBLE);
                    } else {
                        mLlBottom.setVisibility(View.GONE);
                    }
                } else {
                    mLlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Uses the page count as the limit: 1 or 2. That keeps every page alive, so switching tabs
        // does not destroy either fragment.
        if (!AppStoreUtils.showComment()) {
            vp.setOffscreenPageLimit(LABEL_NAMES_NoComment.length);
        } else {
            vp.setOffscreenPageLimit(LABEL_NAMES.length);
        }
    }

    /**
     * Builds the tab strip over the same one or two titles as the pager and binds it to vp. It
     * must run after initVp because it binds to the adapter's page count and may select page 1.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (!AppStoreUtils.showComment()) {
                    return LABEL_NAMES_NoComment.length;
                } else {
                    return LABEL_NAMES.length;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#FF999999"));
                titleView.setSelectedColor(Color.parseColor("#FF1A1A1A"));
                if (!AppStoreUtils.showComment()) {
                    titleView.setText(LABEL_NAMES_NoComment[index]);
                } else {
                    titleView.setText(LABEL_NAMES[index]);
                }
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager; the indicator follows through the
                        // ViewPagerHelper binding.
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 36dp, rather than
                // matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 36));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 6));
                linePagerIndicator.setColors(Color.parseColor("#FF3476FE"));
                linePagerIndicator.setRoundRadius(40);
                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        mc.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mc, vp);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A ColorDrawable with no color is transparent, so this divider only adds a 52dp gap
        // between titles; SHOW_DIVIDER_MIDDLE places it between children, not at the ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ReadDetailActivity.this, 52);
            }
        });
        // Page 1 is selected only when it exists; without comments the jumpToComment flag is
        // ignored.
        if (AppStoreUtils.showComment() && jumpToComment) {
            vp.setCurrentItem(1);
        }

        // With a single tab the strip is hidden entirely.
        if (!AppStoreUtils.showComment()) {
            mc.setVisibility(View.GONE);
        } else {
            mc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the Lottie progress with a ValueAnimator from start to end over 1000 ms, logging each
     * frame. articleCollectOrLike calls it with 0 to 1 to play the full animation.
     */
    private void playAnim(LottieAnimationView lottieAnimationView, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (float) valueAnimator.getAnimatedValue();
                lottieAnimationView.setProgress(f);
                Log.i("zoomself", "animatedValue:" + f);
            }
        });
        valueAnimator.start();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Back and close both just finish the activity. The collection button sends type 2, which
        // articleCollectOrLike maps to "collection".
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.iv_close) {
            finish();
        } else if (id == R.id.ll_collection_num) {
            articleCollectOrLike(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts under this page name; onPause ends it under the same name, so the
        // two names must stay identical.
        MobclickAgent.onPageStart("一读详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so every page start is matched by an end when the screen leaves the
        // foreground.
        MobclickAgent.onPageEnd("一读详情");
        MobclickAgent.onPause(this);
    }
}
