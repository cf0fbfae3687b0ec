/*
 * Shows the comment thread of one course video, lets the user post to it, and keeps it current by
 * polling. initViewAndData reads the video id from the hosting activity's intent and fetches the
 * first page. requestCourseExchanges hands each reply to showExchanges or showEmptyPage, which use
 * mLoadState to append older comments, prepend newer ones or show the empty view, and to restart
 * the five-second UpdateRunnable. Two id cursors, mFirstImId and mLastImId, anchor polls for newer
 * comments and scroll-triggered fetches of older ones. A KeyboardHeightProvider reports the
 * keyboard height, so the input bar can be lifted above the keyboard and the emoji panel can take
 * the keyboard's place.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.CustomerServiceActivity;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.Exchange;
import com.ralverix.app.certificate.bean.CourseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LoadMoreListener;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VClassCourseExchangeFrgmPresenter;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.presenter.contract.VClassCourseExchangeContract;
import com.ralverix.app.reversion.school.adapter.XrczClassCourseExchangeListAdapter;
import com.ralverix.app.reversion.school.bean.XrczComment;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 课程交流
 */
public class XrczClassCourseExchangeFragment
        extends BaseCommonFragment<VClassCourseExchangeFrgmPresenter>
        implements VClassCourseExchangeContract.View, View.OnClickListener {

    private static final String TAG = "VClassExchangeFrgm";
    /**
     * Delay in milliseconds between polls for newer comments, used for the first schedule in
     * startLooper and for each re-post in UpdateRunnable.
     */
    private static final int INTERVAL_UPDATE = 5000;
    @BindView(R.id.exchange_list)
    RecyclerView exchangeList;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.edit_exchange)
    EditText editExchange;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.layout_none)
    LinearLayout layoutNone;
    @BindView(R.id.tv_jb)
    TextView tv_jb;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    private Context mContext;
    /**
     * Comment the user last sent, built in onClick and kept so showMyExchange can insert it
     * whether the submit succeeded or failed.
     */
    private XrczComment mExchange;
    private XrczClassCourseExchangeListAdapter mExchangeAdapter;
    /**
     * imId of the newest comment received; polls ask for comments after it with direction down.
     */
    private String mFirstImId;
    /**
     * imId of the oldest comment received; load-more requests ask for comments before it with
     * direction up, and while it is empty requestCourseExchanges sends no cursor at all.
     */
    private String mLastImId;
    private UpdateRunnable mRunnable;
    private Handler mHandler;
    private String mVideoId;
    /**
     * Says which kind of request the next reply belongs to; as a single shared field, a reply is
     * handled by whatever state is set when it arrives, not when it was sent.
     */
    private LOAD_STATE mLoadState;
    /**
     * True from the start of a poll until its reply is handled; it blocks load-more so the two
     * requests cannot overlap.
     */
    private boolean mPolling;
    /**
     * Set once the first nonzero keyboard height has been copied to the emoji panel, so the panel
     * is sized only once.
     */
    private boolean isMeasureKbHeight;
    /**
     * Height of the navigation bar area reported by the provider, added to the keyboard height
     * when the input bar is lifted.
     */
    private int mVirtualBottomHeight;
    /**
     * True when the emoji button, not the text field, was tapped last; decides whether a closing
     * keyboard reveals the emoji panel.
     */
    private boolean isClickIvEmoji;
    private KeyboardHeightProvider mProvider;
    private boolean showEmoji;
    private boolean showKb;
    /**
     * Shows the send button and attaches the click handler when the field gains text, and removes
     * both when it is cleared, so onClick only ever sends non-empty content.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The visibility check keeps the listener from being re-attached on every keystroke.
            if (!"".equals(editable.toString())
                    && send.getVisibility() != View.VISIBLE) {
                send.setVisibility(View.VISIBLE);
                send.setOnClickListener(XrczClassCourseExchangeFragment.this);
            } else if ("".equals(editable.toString())) {
                send.setVisibility(View.GONE);
                send.setOnClickListener(null);
            }
        }
    };

    @Override
    public VClassCourseExchangeFrgmPresenter getPresenter() {
        return new VClassCourseExchangeFrgmPresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before delegating to the base class, because getPresenter, the adapter and the
        // request subscribers all use mContext.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        mHandler = new Handler();
        mRunnable = new UpdateRunnable();
        // An empty older cursor makes the first request go out without imId or direction.
        mLastImId = "";
        editExchange.addTextChangedListener(mWatcher);
        // Assumes the hosting activity was started with a CourseBean extra; its videoId scopes
        // every request.
        mVideoId = ((CourseBean) getActivity().getIntent().getSerializableExtra("CourseBean")).videoId;
        mLoadState = LOAD_STATE.NORMAL;
        // Sent before the adapter exists; the reply comes through observeOn(mainThread), which
        // posts to the main looper, so it is handled after this method returns.
        requestCourseExchanges(false);
        mExchangeAdapter = new XrczClassCourseExchangeListAdapter(mContext);
        mExchangeAdapter.setOnItemClickListener(s -> {
            AppUtils.showUserInfo(mContext, s);
        });
        // reverseLayout is true, so adapter position 0 sits at the bottom and scrollToPosition(0)
        // shows the newest comment.
        exchangeList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, true));
        exchangeList.setAdapter(mExchangeAdapter);
        exchangeList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMoreData() {
                // Fetches only when the last page was full (state 100). Polling stops first so a
                // poll cannot switch mLoadState to LOAD_NEW before this page arrives;
                // showExchanges, showEmptyPage or a failed request restarts it.
                if (mExchangeAdapter.getLoadState() == 100 && !mPolling) {
                    stopLooper();
                    mLoadState = LOAD_STATE.LOAD_MORE;
                    requestCourseExchanges(false);
                }
            }
        });
        AppUtils.loadImgWithGlide(mContext, SpUtil.getString("avatar"), avatar);

        tv_jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, CustomerServiceActivity.class));
            }
        });

        editExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKb = true;
            }
        });

        // With the keyboard up, a tap only hides the keyboard and sets showEmoji, and the panel
        // appears once the height observer sees the keyboard close. Otherwise the tap toggles: it
        // opens the panel, or brings the keyboard back, which the observer then uses to hide the
        // panel.
        ivEmoji.setOnClickListener(view -> {
            isClickIvEmoji = true;
            if (showKb) {
                hideSoftInput();
                showEmoji = true;
                return;
            }

            showEmoji = !showEmoji;
            if (showEmoji) {
                emojiLayout.setVisibility(View.VISIBLE);
            } else {
                showSoftInputFromWindow();
            }

        });


        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onItemClick(String content) {
                //获取当前光标位置，在指定位置上添加表情图片文本
                int curPosition = editExchange.getSelectionStart();
                editExchange.getText().insert(curPosition, content);
            }

            @Override
            public void onDelete() {
                if (TextUtils.isEmpty(editExchange.getText().toString())) {
                    return;
                }
                // A DEL key press is simulated instead of editing the text, so deletion at the
                // cursor follows the field's own backspace handling.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editExchange.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                editExchange.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
            }
        });

        // Tapping the field clears isClickIvEmoji, so when the keyboard later closes the observer
        // hides the emoji panel instead of showing it.
        editExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickIvEmoji = false;
            }
        });

        handKb();
        tv_jb.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mProvider is still null if initViewAndData never ran.
        if (mProvider != null) {
            mProvider.close();
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) editExchange.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(editExchange.getWindowToken(), 0);
        showKb = false;
    }

    public void showSoftInputFromWindow() {
        // Focus is made possible and then requested first, because showSoftInput acts on the
        // focused view.
        editExchange.setFocusable(true);
        editExchange.setFocusableInTouchMode(true);
        editExchange.requestFocus();
        InputMethodManager imm = (InputMethodManager) editExchange.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
        imm.showSoftInput(editExchange, editExchange.getText().length());
        showKb = true;
    }

    private void handKb() {

        mProvider = new KeyboardHeightProvider(mActivity);

//判断是否切换成键盘模式
        new Handler().post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {

                if (height > 0) {//弹出了键盘
                    if (emojiLayout != null) {
                        if (!isMeasureKbHeight) {
                            isMeasureKbHeight = true;
                            // The first measured keyboard height becomes the emoji panel height,
                            // so swapping keyboard and panel keeps the input bar in the same
                            // place.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                            layoutParams.height = height;
                            emojiLayout.setLayoutParams(layoutParams);
                        }
                        emojiLayout.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
                    layoutParams.bottomMargin = height;
                    // setMargins overwrites the bottomMargin just set, so the bar sits height +
                    // mVirtualBottomHeight above the bottom; for example, a keyboard of 800 and a
                    // navigation area of 120 give a margin of 920.
                    layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(layoutParams);
                    showKb = true;

                } else {//隐藏了键盘
                    // The views may already be unbound when the keyboard closes, hence the null
                    // check.
                    if (mLlBottom != null && emojiLayout != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
                        layoutParams.bottomMargin = height;
                        layoutParams.setMargins(0, 0, 0, 0);
                        mLlBottom.setLayoutParams(layoutParams);
                        showKb = false;
                        // The panel is shown only when an emoji tap closed the keyboard with
                        // showEmoji set; any other close hides it.
                        if (isClickIvEmoji) {
                            if (showEmoji) {
                                emojiLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            emojiLayout.setVisibility(View.GONE);
                        }

                    }

                }

            }

            @Override
            public void onVirtualBottomHeight(int virtualBottom) {
                mVirtualBottomHeight = virtualBottom;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLooper();
    }

    private void requestCourseExchanges(boolean isNewData) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", mVideoId);

        params.put("size", AppUtils.getString(8));
        // The cursor check uses mLastImId for both directions, so until a page has set it even a
        // poll goes out without imId, and LOAD_NEW then sets both cursors from the reply.
        if (!TextUtils.isEmpty(mLastImId)) {
            if (isNewData) {
                params.put("imId", mFirstImId);
                params.put("direction", "down");
            } else {
                params.put("imId", mLastImId);
                params.put("direction", "up");
            }
        }
        HttpMethods.getInstance().getApiServer().getCommentList(FormatParamsUtil.formatParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<XrczComment>>(mContext, true) {
                    @Override
                    public void onNext(List<XrczComment> exchangeBean) {
                        // Responses that arrive after the view is destroyed are dropped, so
                        // polling does not start again.
                        if (getView() == null) {
                            return;
                        }
                        // A null or empty list counts as an empty page.
                        if (exchangeBean != null && exchangeBean.size() > 0) {
                            showExchanges(exchangeBean, 0);
                        } else {
                            showEmptyPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed load-more restarts polling, because onLoadMoreData stopped
                        // it; a failed poll has already rescheduled itself in UpdateRunnable, and
                        // a failed first load leaves polling off.
                        if (getView() != null && mLoadState == LOAD_STATE.LOAD_MORE) {
                            startLooper();
                        }
                    }
                });


    }

    /**
     * Posts the comment text for this video; on success and on failure alike the local copy is
     * shown at once, and polls later drop the user's own comments so it does not appear twice.
     */
    private void addCourseExchange(XrczComment exchange) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", mVideoId);
        params.put("content", exchange.content);
        HttpMethods.getInstance().getApiServer().submitComment(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        showMyExchange();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showMyExchange();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Exchange-list variant of the contract, left empty; replies arrive through the XrczComment
     * overload instead.
     */
    @Override
    public void showExchanges(List<Exchange> exchangeBean) {

    }

    /**
     * Expects a non-empty list, which requestCourseExchanges guarantees; index 0 is taken as the
     * newest comment and the last index as the oldest, matching the down and up cursors.
     */
    public void showExchanges(List<XrczComment> exchangeBean, int type) {
        LogUtils.d(TAG, "showExchanges : " + exchangeBean.size());

        showContent();
        switch (mLoadState) {
            case NORMAL:
                mFirstImId = exchangeBean.get(0).imId;
                mLastImId = exchangeBean.get(exchangeBean.size() - 1).imId;
                updateScrollData(exchangeBean);
                startLooper();
                break;
            case LOAD_MORE:
                mLastImId = exchangeBean.get(exchangeBean.size() - 1).imId;
                updateScrollData(exchangeBean);
                // Restarts the polling that onLoadMoreData stopped.
                startLooper();
                break;
            case LOAD_NEW:
                // No startLooper here, because UpdateRunnable has already reposted itself.
                mPolling = false;
                // The newest cursor moves even past the user's own comments removed below, so they
                // are not fetched again.
                mFirstImId = exchangeBean.get(0).imId;
                // Covers a first load that came back empty and left no older cursor.
                if (TextUtils.isEmpty(mLastImId)) {
                    mLastImId = exchangeBean.get(exchangeBean.size() - 1).imId;
                }

                // Own comments were already inserted by showMyExchange; for example, a poll
                // returning [mine, other] keeps only other, yet mFirstImId becomes the id of mine.
                Iterator<XrczComment> iterator = exchangeBean.iterator();

                while (iterator.hasNext()) {
                    if (iterator.next().userId.equals(SpUtil.getString("userId"))) {
                        iterator.remove();
                    }
                }
                mExchangeAdapter.addData(exchangeBean, true);
                exchangeList.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    private void updateScrollData(List<XrczComment> exchangeBean) {
        // A page shorter than 8 is treated as the last one: state 101 stops onLoadMoreData, while
        // 100 lets it fetch again. For example, 5 comments give 101 and 8 give 100.
        if (exchangeBean.size() < 8) {
            mExchangeAdapter.setLoadState(101);
        } else {
            mExchangeAdapter.setLoadState(100);
        }
        mExchangeAdapter.addData(exchangeBean, false);
    }

    /**
     * Puts mExchange at position 0, the bottom of the reversed list, and scrolls to it.
     */
    @Override
    public void showMyExchange() {
        showContent();
        mExchangeAdapter.addMyExchange(mExchange);
        mExchangeAdapter.notifyItemInserted(0);
        exchangeList.scrollToPosition(0);
    }

    /**
     * Only the first load switches to the empty view. An empty poll just clears mPolling, since
     * the runnable has already rescheduled itself, while an empty first load or load-more starts
     * polling again.
     */
    @Override
    public void showEmptyPage() {
        if (mLoadState == LOAD_STATE.NORMAL) {
            if (layoutNone.getVisibility() == View.GONE) {
                exchangeList.setVisibility(View.GONE);
                layoutNone.setVisibility(View.VISIBLE);
            }
        }
        if (mLoadState == LOAD_STATE.LOAD_NEW) {
            mPolling = false;
        } else {
            startLooper();
        }
    }

    private void showContent() {
        if (exchangeList.getVisibility() == View.GONE) {
            layoutNone.setVisibility(View.GONE);
            exchangeList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Reached only while the field has text, because the watcher attaches this listener only
        // then.
        if (v.getId() == R.id.send) {
            //检查登录状态
            if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }


            // A local copy carrying the current user's id and the current time is kept for
            // showMyExchange.
            mExchange = new XrczComment();
            mExchange.userId = SpUtil.getString("userId");
            mExchange.content = editExchange.getText().toString();
            mExchange.createTime = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            addCourseExchange(mExchange);
            // Clearing the text also hides the send button through mWatcher.
            editExchange.setText("");
            editExchange.clearFocus();
        }
    }

    private void startLooper() {
        mHandler.postDelayed(mRunnable, INTERVAL_UPDATE);
    }


    /**
     * Removes every pending post of mRunnable, which ends the self-rescheduling chain.
     */
    private void stopLooper() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_exchange;
    }

    /**
     * NORMAL is the first load, LOAD_MORE a fetch of older comments and LOAD_NEW a poll for newer
     * ones.
     */
    private enum LOAD_STATE {
        NORMAL,
        LOAD_MORE,
        LOAD_NEW
    }


    /**
     * Each run sets LOAD_NEW and mPolling before requesting, then reposts itself without waiting
     * for the reply, so polls continue every 5000 ms until stopLooper.
     */
    private class UpdateRunnable implements Runnable {

        @Override
        public void run() {
            mLoadState = LOAD_STATE.LOAD_NEW;
            mPolling = true;
            requestCourseExchanges(true);
            mHandler.postDelayed(mRunnable, INTERVAL_UPDATE);
        }
    }
}
