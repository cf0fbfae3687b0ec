/*
 * Shows the chat-style exchange list for the video whose id arrives in the activity intent, and
 * lets the user post new messages with an emoji panel. Each request is tagged by setting
 * mLoadState first, so showExchanges and showEmptyPage know whether the reply is the first page,
 * an older page or a poll for newer items. mFirstImId and mLastImId are the newest and oldest
 * message ids seen and act as paging cursors. After each first or older page, a Handler loop polls
 * every five seconds. A keyboard-height observer moves the input bar and swaps the keyboard and
 * the emoji panel.
 */
package com.ralverix.app.fragment;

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

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.CustomerServiceActivity;
import com.ralverix.app.adapter.VClassCourseExchangeListAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.Exchange;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LoadMoreListener;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VClassCourseExchangeFrgmPresenter;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.presenter.contract.VClassCourseExchangeContract;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VClassCourseExchangeFragment extends BaseCommonFragment<VClassCourseExchangeFrgmPresenter> implements VClassCourseExchangeContract.View, View.OnClickListener {
    private static final String TAG = "VClassExchangeFrgm";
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
    /**
     * Whether the emoji panel should be visible; the emoji button toggles it and the
     * keyboard-closed callback reads it.
     */
    private boolean showEmoji;
    private Context mContext;

    /**
     * mLastImId is the oldest loaded id and mFirstImId the newest; while mLastImId is empty,
     * requests carry no cursor at all.
     */
    private String mVideoId, mLastImId, mFirstImId;
    private VClassCourseExchangeListAdapter mExchangeAdapter;
    private Exchange mExchange;
    private Handler mHandler;
    private UpdateRunnable mRunnable;
    /**
     * Delay in milliseconds between polls for newer messages.
     */
    private static final int INTERVAL_UPDATE = 5000;
    /**
     * Set before every request so the response callbacks can tell which kind of request they are
     * answering.
     */
    private LOAD_STATE mLoadState;
    /**
     * True from the moment a poll is sent until its reply is handled; while it is set, load-more
     * does not fire.
     */
    private boolean mPolling;
    private KeyboardHeightProvider mProvider;//键盘监听类
    private boolean isMeasureKbHeight;//是否测量完键盘高度
    private boolean showKb;//是否显示键盘
    private boolean isClickIvEmoji;
    /**
     * Extra bottom margin reported by the keyboard provider, added on top of the keyboard height
     * when the input bar is raised.
     */
    private int mVirtualBottomHeight;

    @Override
    public VClassCourseExchangeFrgmPresenter getPresenter() {
        return new VClassCourseExchangeFrgmPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_exchange;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before delegating to super so mContext is already set for code that runs while
        // the view is created.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        mHandler = new Handler();
        mRunnable = new UpdateRunnable();
        // An empty cursor makes the first request fetch from the start, without imId or direction.
        mLastImId = "";
        editExchange.addTextChangedListener(mWatcher);
        mVideoId = getActivity().getIntent().getStringExtra("extra_video_id");
        mLoadState = LOAD_STATE.NORMAL;
        requestCourseExchanges(false);
        mExchangeAdapter = new VClassCourseExchangeListAdapter(mContext);
        mExchangeAdapter.setOnItemClickListener(s -> AppUtils.showUserInfo(mContext, s));
        // reverseLayout puts adapter position 0 at the bottom, so scrollToPosition(0) elsewhere
        // brings the newest end of the list into view.
        exchangeList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        exchangeList.setAdapter(mExchangeAdapter);
        exchangeList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMoreData() {
                // LOADING: more pages can still be loaded
                if(mExchangeAdapter.getLoadState() == VClassCourseExchangeListAdapter.LOADING && !mPolling) {
                    // The poll is paused while paging back. Otherwise a poll would set mLoadState
                    // to LOAD_NEW and the older page would be handled as new items. showExchanges
                    // or showEmptyPage restarts it.
                    stopLooper();
                    // With a non-empty mLastImId and loadNew false, the request pages from the
                    // oldest id with direction "up".
                    mLoadState = LOAD_STATE.LOAD_MORE;
                    requestCourseExchanges(false);
                }
            }
        });

        AppUtils.loadImgWithGlide(mContext, SpUtil.getString("avatar"), avatar);
        tv_jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CustomerServiceActivity.class));
            }
        });

        //点击键盘后，为true
        editExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKb = true;
            }
        });

        // If the keyboard is up, hide it and set showEmoji; the keyboard-closed callback then
        // shows the panel, because isClickIvEmoji and showEmoji are both true. Otherwise showEmoji
        // is flipped: true shows the panel, and false opens the keyboard instead.
        ivEmoji.setOnClickListener(view -> {
            isClickIvEmoji = true;
            if (showKb) {//如果软件盘是显示的，则隐藏
                hideSoftInput();
                showEmoji = true;
            } else {
                if (showEmoji = !showEmoji) {//经过取反之后，不存在跳到else里面，存在则跳到if里面
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    showSoftInputFromWindow();
                }
            }
        });

        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {

            @Override
            public void onItemClick(String emojiName) {
                // Inserts the emoji text at the cursor, or at the selection start when text is
                // selected.
                int idx = editExchange.getSelectionStart();
                editExchange.getText().insert(idx, emojiName);
            }

            @Override
            public void onDelete() {
                if (TextUtils.isEmpty(editExchange.getText().toString())) {
                    return;
                }
                //删除我们点击的emoji的时候需要发送del事件
                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                //删除当前
                editExchange.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                editExchange.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
            }
        });
        // Clearing isClickIvEmoji makes the next keyboard close hide the emoji panel instead of
        // showing it.
        editExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickIvEmoji = false;
            }
        });

        handKb();
        if(!AppStoreUtils.showKu()){
            tv_jb.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard height provider started in handKb.
        if (null != mProvider) {
            mProvider.close();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) editExchange.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editExchange.getWindowToken(), 0);
        showKb = false;
    }

    public void showSoftInputFromWindow() {
        editExchange.setFocusable(true);
        editExchange.setFocusableInTouchMode(true);
        editExchange.requestFocus();
        InputMethodManager imm = (InputMethodManager) editExchange.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editExchange, editExchange.getText().length());
        showKb = true;
    }

    /**
     * Starts watching the soft keyboard height. start() is posted to the handler, so it runs after
     * the current setup pass has finished.
     */
    private void handKb() {
        mProvider = new KeyboardHeightProvider(mActivity);
        new Handler().post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // Keyboard opened: on the first report only, the emoji panel is sized to the
                // keyboard height, so both take the same space when swapped.
                if (height > 0) {//软键盘弹起
                    if (emojiLayout != null) {
                        if (!isMeasureKbHeight) {
                            isMeasureKbHeight = true;
                            //给表情布局设置高度
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                            lp.height = height;
                            emojiLayout.setLayoutParams(lp);
                        }
                        emojiLayout.setVisibility(View.GONE);
                    }
                    //整体上移
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
                    layoutParams.bottomMargin = height;
                    // setMargins overrides the bottomMargin set just above; for a keyboard of 800
                    // px and a virtual bar of 120 px, the input bar sits 920 px above the bottom.
                    layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(layoutParams);
                    showKb = true;
                } else {//软键盘关闭
                    if (mLlBottom != null) {
                        if (emojiLayout != null) {
                            //整体回归
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
                            layoutParams.bottomMargin = height;
                            layoutParams.setMargins(0, 0, 0, 0);
                            mLlBottom.setLayoutParams(layoutParams);
                            showKb = false;
                            // The panel reappears only if the keyboard closed because of the emoji
                            // button and showEmoji is set; otherwise it stays hidden.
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
            }

            @Override
            public void onVirtualBottomHeight(int virtualBottomHeight) {
                mVirtualBottomHeight = virtualBottomHeight;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any queued poll so it does not run after the views are released.
        stopLooper();
    }

    /**
     * Builds a page request of size 8. Once a first page exists, loadNew asks for items newer than
     * mFirstImId ("down"), and otherwise for items older than mLastImId ("up").
     */
    private void requestCourseExchanges(boolean loadNew) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", mVideoId);
        params.put("size", AppUtils.getString(8));
        // Before any page has loaded, polls also go out without a cursor and so fetch the first
        // page again.
        if (!TextUtils.isEmpty(mLastImId)) {
            if (loadNew) {
                params.put("imId", mFirstImId);
                params.put("direction", "down");
            } else {
                params.put("imId", mLastImId);
                params.put("direction", "up");
            }
        }
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    private void addCourseExchange(Exchange exchange) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", mVideoId);
        params.put("content", exchange.getContent());
        // Posting uses the POST formatter, while page requests format the map in place.
        mPresenter.addExchange(FormatParamsUtil.formatPostParams(params));
    }

    /**
     * Indexes elements 0 and size-1, so it expects a non-empty list. Element 0 is taken as the
     * newest item and the last element as the oldest.
     */
    @Override
    public void showExchanges(List<Exchange> exchanges) {
        LogUtils.d(TAG, "showExchanges : " + exchanges.size());
        showContent();
        switch (mLoadState) {
            case NORMAL:
                // First page: both cursors are set from it, and polling starts.
                mFirstImId = exchanges.get(0).getImId();
                mLastImId = exchanges.get(exchanges.size() - 1).getImId();
                updateScrollData(exchanges);
                startLooper();
                break;
            case LOAD_MORE:
                // Older page: only the oldest cursor moves, and the loop paused by load-more
                // resumes.
                mLastImId = exchanges.get(exchanges.size() - 1).getImId();
                updateScrollData(exchanges);
                startLooper();
                break;
            case LOAD_NEW:
                // Poll reply: the runnable has already rescheduled itself, so the looper is not
                // restarted here.
                mPolling = false;
                mFirstImId = exchanges.get(0).getImId();
                // Covers a first page that came back empty: the first poll with items also sets
                // the oldest cursor.
                if (TextUtils.isEmpty(mLastImId)) {
                    mLastImId = exchanges.get(exchanges.size() - 1).getImId();
                }
                Iterator<Exchange> i = exchanges.iterator();
                while (i.hasNext()) {
                    // The user's own messages are dropped, because showMyExchange has already
                    // inserted them locally.
                    if (i.next().getUserId().equals(SpUtil.getString("userId"))) {
                        i.remove();
                    }
                }
                mExchangeAdapter.addData(exchanges, true);
                exchangeList.scrollToPosition(0);
                break;
        }
    }

    /**
     * Example: a page of 5 is fewer than 8, so it is marked LOAD_FINISHED; the load-more listener
     * then stops paging, because it only acts in the LOADING state.
     */
    private void updateScrollData(List<Exchange> exchanges) {
        // a page shorter than the requested size means there is nothing more to load
        if (exchanges.size() < 8) {
            mExchangeAdapter.setLoadState(VClassCourseExchangeListAdapter.LOAD_FINISHED);
        } else {
            mExchangeAdapter.setLoadState(VClassCourseExchangeListAdapter.LOADING);
        }
        mExchangeAdapter.addData(exchanges, false);
    }

    @Override
    public void showMyExchange() {
        showContent();
        // Inserts the same object built in onClick at position 0, the bottom of the reversed list.
        mExchangeAdapter.addMyExchange(mExchange);
        mExchangeAdapter.notifyItemInserted(0);
        exchangeList.scrollToPosition(0);
    }

    @Override
    public void showEmptyPage() {
        // The empty placeholder appears only for the initial load; an empty older page or poll
        // leaves the list as it is.
        if (mLoadState == LOAD_STATE.NORMAL && layoutNone.getVisibility() == View.GONE) {
            exchangeList.setVisibility(View.GONE);
            layoutNone.setVisibility(View.VISIBLE);
        }
        // An empty poll reply just ends the poll, since its runnable is already queued; other
        // cases restart the loop.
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
        switch (v.getId()) {
            case R.id.send:
                // Guests get a short notice and nothing is sent.
                if (!VisitorLoginHelper.canOpt(mContext, 2)) {
                    ToastUtil.showShort("\u6e38\u5ba2\u6a21\u5f0f\u4e0b\uff0c\u8be5\u529f\u80fd\u6682\u4e0d\u5f00\u653e\uff0c\u8bf7\u767b\u5f55\u67e5\u770b\uff01");
                    return;
                }
                // Kept in a field because showMyExchange later inserts this object into the list.
                mExchange = new Exchange();
                mExchange.setUserId(SpUtil.getString("userId"));
                mExchange.setContent(editExchange.getText().toString());
                mExchange.setCreateTime(AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                addCourseExchange(mExchange);
                // Clearing the text makes the watcher hide the send button and detach its
                // listener.
                editExchange.setText("");
                editExchange.clearFocus();
                break;
        }
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is attached only when the text becomes non-empty while the button is
            // hidden, and detached when it is empty, so onClick cannot send an empty message.
            if(!"".equals(s.toString()) && send.getVisibility() != View.VISIBLE){
                send.setVisibility(View.VISIBLE);
                send.setOnClickListener(VClassCourseExchangeFragment.this);
            }else if ("".equals(s.toString())){
                send.setVisibility(View.GONE);
                send.setOnClickListener(null);
            }
        }
    };

    /**
     * Each run marks a poll as in flight, asks for items newer than mFirstImId, and queues itself
     * again after INTERVAL_UPDATE until stopLooper removes it.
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

    /**
     * Which request a pending response belongs to: the first page, an older page, or a poll for
     * newer items.
     */
    private enum LOAD_STATE {
        NORMAL,
        LOAD_MORE,
        LOAD_NEW
    }

    /**
     * Queues one poll after the interval; from then on UpdateRunnable keeps rescheduling itself.
     */
    private void startLooper() {
        mHandler.postDelayed(mRunnable, INTERVAL_UPDATE);
    }

    /**
     * Removes every queued poll for mRunnable from the handler.
     */
    private void stopLooper() {
        mHandler.removeCallbacks(mRunnable);
    }
}
