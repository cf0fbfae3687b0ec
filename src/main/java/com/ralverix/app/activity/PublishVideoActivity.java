/*
 * Lets the user compose a video post with a title, body text, an optional hot topic and labels,
 * and keeps an unfinished post as a draft. On start it restores the first stored
 * PublishVideoEntity draft or opens the video picker, then asks the presenter for hot topics.
 * While editing, a keyboard-height observer and the emoji button together decide whether the
 * bottom bar shows the emoji panel, the soft keyboard, or nothing; currentFocuse routes emoji
 * input to the title or the body. Publishing checks the fields, loads labels once through the
 * presenter, and lets the user pick labels in a bottom dialog. Confirming that dialog saves the
 * entity and hands it to PublishVideoService.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.adapter.TopicListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.entity.PublishVideoEntity;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.presenter.PublicVideoPresenter;
import com.ralverix.app.presenter.contract.PublicVideoContract;
import com.ralverix.app.service.PublishVideoService;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishVideoActivity extends BaseCommonActivity<PublicVideoPresenter> implements PublicVideoContract.View {

    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    @BindView(R.id.et_head)
    EditText etHead;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.rvContent)
    RecyclerView mRvContent;
    @BindView(R.id.iv_join_topic)
    ImageView mIvJoinTopic;
    @BindView(R.id.tv_topic_content)
    TextView mTvTopicContent;
    @BindView(R.id.ll_join_topic)
    LinearLayout mLlJoinTopic;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;


    /**
     * Confirmation dialog from showExistDialog; it is dismissed inside its own click callback.
     */
    private Dialog mDialog;
    /**
     * True while the emoji panel stands in for the keyboard; cleared whenever an EditText gains
     * focus or the keyboard opens.
     */
    private boolean showEmoji;
    /**
     * True while the soft keyboard is believed open; the emoji button reads it to choose between
     * hiding the keyboard and toggling the panel.
     */
    private boolean showKb;
    private String mVideoPath;

    /**
     * Recreated on every onResume and closed in onDestroy, so only the newest instance reports
     * heights.
     */
    private KeyboardHeightProvider mProvider;
    /**
     * Set by the emoji button so that the next zero keyboard height shows the emoji panel instead
     * of hiding the bottom bar.
     */
    private boolean isClickIvEmoji;
    /**
     * Makes sure the emoji panel is sized to the keyboard only once, from the first positive
     * height reported.
     */
    private boolean isMeasureKbHeight;
    /**
     * The draft row, if one was loaded or created; it is reused so that save() updates the same
     * record.
     */
    private PublishVideoEntity mEntity;
    /**
     * Margins shared by every tag chip added to flowTitle; built once, together with the tag
     * dialog.
     */
    ViewGroup.MarginLayoutParams mLp = null;
    FlowLayout flowTitle = null;
    /**
     * Label options, filled once by showTagListData; a non-empty list means the labels were
     * already fetched.
     */
    private final List<BaseBean> mTags = new ArrayList<>();
    private Dialog mTitleDialog;
    private boolean isFromPush;
    /**
     * Height of the system navigation bar reported by the provider, added to the bottom bar's
     * margin.
     */
    private int mVirtualBottomHeight;
    /**
     * Id of the chosen hot topic, or null or empty when none is chosen; it is restored from the
     * draft and compared against topic ids.
     */
    private String mActivityId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected boolean needCheckFastClick() {
        return false;
    }

    @Override
    public PublicVideoPresenter getPresenter() {
        // Builds a new presenter bound to this activity as its view.
        return new PublicVideoPresenter(this);
    }

    @Override
    public void initViewAndData() {
        View view = findViewById(android.R.id.content);
        view.getWindowToken();
        StatusBarUtil.setTranslucent(this, 0);
        initListener();
        isFromPush = getIntent().getBooleanExtra("extra_from_push", false);
        // Only the first stored entity is used; status 1 marks a saved draft whose fields are
        // restored into the form.
        List<PublishVideoEntity> entities = PublishVideoEntity.listAll(PublishVideoEntity.class);
        if (entities != null && entities.size() > 0) {
            mEntity = entities.get(0);
            if (mEntity.getStatus() == 1) {
                etHead.setText(mEntity.getTitleName() == null ? "" : mEntity.getTitleName());
                etContent.setText(mEntity.getContent() == null ? "" : mEntity.getContent());
                mVideoPath = mEntity.getVideoPath();
                mActivityId = mEntity.getActivityId();
                showThumbOfVideo();
                mTvTopicContent.setText(mEntity.getActivityContent() != null ? mEntity.getActivityContent() : "");
                if (!TextUtils.isEmpty(mActivityId)) {
                    mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                    mIvJoinTopic.setSelected(true);
                }
            } else {
                // A leftover entity without draft status, or no entity at all, sends the user
                // straight to the video picker unless the extra_from_push flag was set.
                if (!isFromPush)
                    choseVideo();
            }
        } else {
            if (!isFromPush)
                choseVideo();
        }
        // The topic list is filled later in showHotData, which also marks the restored mActivityId
        // as selected.
        mPresenter.requestHotData();
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the keyboard closes so that the provider's zero-height
                // callback reveals the emoji panel.
                isClickIvEmoji = true;
                // With the keyboard open, only the keyboard is hidden here; the provider callback
                // then shows the panel because isClickIvEmoji is set.
                if (showKb) {
                    hideSoftInput();
                } else {
                    // With no keyboard, the button toggles the panel; turning it off brings the
                    // keyboard back on the field that last had focus.
                    showEmoji = !showEmoji;
                    if (showEmoji) {
                        mLlBottom.setVisibility(View.VISIBLE);
                        emojiLayout.setVisibility(View.VISIBLE);
                    } else {
                        mLlBottom.setVisibility(View.VISIBLE);
                        emojiLayout.setVisibility(View.GONE);
                        showSoftInputFromWindow();
                    }
                }
            }
        });
        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // Sends a backspace key down/up pair to the focused field so that deletion follows
                // the EditText's own rules, including whole emoji characters; empty fields are
                // skipped.
                if (currentFocuse == 0) {
                    if (TextUtils.isEmpty(etHead.getText().toString())) {
                        return;
                    }
                    KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL);
                    etHead.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                    etHead.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                } else if (currentFocuse == 1) {
                    if (TextUtils.isEmpty(etContent.getText().toString())) {
                        return;
                    }
                    KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL);
                    etContent.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                    etContent.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                }
            }

            @Override
            public void onItemClick(String content) {
                // Inserts the emoji text at the cursor of the field selected by currentFocuse; 0
                // means the title and 1 means the body.
                if (currentFocuse == 0) {
                    // 获取光标所在位置
                    int index = etHead.getSelectionStart();
                    Editable edit = etHead.getText();// 获取EditText的文字
                    edit.insert(index, content);
                } else if (currentFocuse == 1) {
                    // 获取光标所在位置
                    int index = etContent.getSelectionStart();
                    Editable edit = etContent.getText();// 获取EditText的文字
                    edit.insert(index, content);
                }
            }
        });
        etHead.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus implies the keyboard is up and the emoji panel is replaced, and it
                // records which field later emoji input goes to.
                if (hasFocus) {
                    showKb = true;
                    showEmoji = false;
                    currentFocuse = 0;
                }
            }
        });
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKb = true;
                    showEmoji = false;
                    currentFocuse = 1;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        View view = findViewById(android.R.id.content);
        // Posted to the content view so that the provider is built after the window is laid out on
        // each resume.
        view.post(() -> {
            handKb();
        });
    }

    /**
     * Replaces any earlier provider so that only one observer drives the bottom bar, and defers
     * start() to a later pass of the main message queue.
     */
    private void handKb() {
        if (mProvider != null) {
            mProvider.close();
        }
        mProvider = new KeyboardHeightProvider(PublishVideoActivity.this);
        new Handler().post(() -> {
            mProvider.start();
        });
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A positive height means the keyboard is open: the bottom bar is raised above it
                // and the emoji panel is hidden. For example, a keyboard height of 800 with a 120
                // navigation bar gives a bottom margin of 920.
                if (height > 0) {
                    if (!isMeasureKbHeight) {
                        isMeasureKbHeight = true;
                        // The emoji panel takes the first keyboard height it sees, so switching
                        // between keyboard and emojis keeps the layout height steady.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        layoutParams.height = height;
                        emojiLayout.setLayoutParams(layoutParams);
                    }
                    emojiLayout.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                    bottomLayoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(bottomLayoutParams);
                    showKb = true;
                    showEmoji = false;
                    isClickIvEmoji = false;
                } else {
                    // A zero height after a plain keyboard dismissal hides the bottom bar and
                    // resets its margin to 0.
                    if (!isClickIvEmoji) {
                        mLlBottom.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        bottomLayoutParams.setMargins(0, 0, 0, 0);
                        mLlBottom.setLayoutParams(bottomLayoutParams);
                        showKb = false;
                        showEmoji = false;
                    } else {
                        // A zero height that the emoji button caused keeps the bar visible with
                        // the emoji panel; the margin then equals the navigation bar height alone.
                        emojiLayout.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        bottomLayoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                        mLlBottom.setLayoutParams(bottomLayoutParams);
                        showKb = false;
                        showEmoji = true;
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                // Stored for the next height change; the value is not applied to the layout until
                // then.
                mVirtualBottomHeight = height;
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the last provider created in handKb.
        if (mProvider != null) {
            mProvider.close();
        }
    }

    /**
     * Hides the keyboard from the window of the field selected by currentFocuse and clears showKb
     * without waiting for the provider callback.
     */
    public void hideSoftInput() {
        if (currentFocuse == 0) {
            InputMethodManager inputMethodManager = (InputMethodManager) etHead.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etHead.getWindowToken(), 0);
        } else if (currentFocuse == 1) {
            InputMethodManager inputMethodManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        showKb = false;
    }

    /**
     * Makes the field focusable again, focuses it and requests the keyboard; the focus listener
     * then resets showEmoji and currentFocuse.
     */
    public void showSoftInputFromWindow() {
        if (currentFocuse == 0) {
            etHead.setFocusable(true);
            etHead.setFocusableInTouchMode(true);
            etHead.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etHead.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etHead, etHead.getText().length());
        } else if (currentFocuse == 1) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etContent, etContent.getText().length());
        }
        showKb = true;
    }

    @Override
    public void showHotData(List<HotBean> data) {
        // A synthetic "no topic" entry is put at index 0 of the received list, so list positions
        // line up with adapter rows and position 0 always means no topic.
        HotBean noJoin = new HotBean();
        noJoin.setTitle(getResources().getString(R.string.content_topic_join_nothing));
        data.add(0, noJoin);
        // Marks the restored topic so that the list opens with the draft's choice highlighted;
        // only the first match is marked.
        if (!TextUtils.isEmpty(mActivityId)) {
            for (HotBean bean : data) {
                if (mActivityId.equals(bean.getActivityId())) {
                    bean.setSelected(true);
                    break;
                }
            }
        }
        TopicListAdapter adapter = new TopicListAdapter(data);
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvContent.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_f8f8f8), ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 1)));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            String title = data.get(position).getTitle();

            // The highlight colour is chosen by comparing the title with the "no topic" string,
            // while the id is chosen by position; both point at index 0 for the synthetic entry.
            if (getResources().getString(R.string.content_topic_join_nothing).equals(title)) {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_444));
                mIvJoinTopic.setSelected(false);
            } else {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                mIvJoinTopic.setSelected(true);
            }
            // Single choice: every entry is cleared before the clicked one is marked.
            for (HotBean datum : data) {
                datum.setSelected(false);
            }
            // Position 0 clears mActivityId and shows the prompt text, so a later save stores no
            // topic.
            if ((position == 0)) {
                mTvTopicContent.setText(getResources().getString(R.string.content_join_topic));
                mActivityId = null;
            } else {
                mTvTopicContent.setText(title);
                mActivityId = data.get(position).getActivityId();
                data.get(position).setSelected(true);
            }
            adapter.notifyDataSetChanged();
        });
    }


    @Override
    public void showTagListData(List<FNMeetingSearchBean> data) {
        // Each label gets a "#" prefix, and a final "other" entry with an empty id is added only
        // when the server returns labels; the chip click logic depends on that entry being last.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                BaseBean bean = new BaseBean();
                bean.setId(data.get(i).getLableId());
                bean.setName("#" + data.get(i).getName());
                mTags.add(bean);
            }
            BaseBean bean = new BaseBean();
            bean.setId("");
            bean.setName("#其他");
            mTags.add(bean);
        }
        // Restores the draft's selection from its comma-separated ids. For example, "3,7" marks
        // the labels whose ids are 3 and 7; ids that match nothing are ignored.
        if (mEntity != null && !TextUtils.isEmpty(mEntity.getLables())) {
            String[] split = mEntity.getLables().split(",");
            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < mTags.size(); j++) {
                    if (split[i].equals(mTags.get(j).getId()))
                        mTags.get(j).setSelected(true);
                }
            }
        }
        // Reached only from publish when mTags was empty, so the dialog opens right after the
        // labels load.
        showTagDialog();
    }

    /**
     * Closes at once when title, body, topic and video are all empty. Otherwise it asks whether to
     * keep a draft: confirming stores the form with status 1, and the other choice deletes every
     * stored entity.
     */
    private void showExistDialog() {
        if (TextUtils.isEmpty(etHead.getText().toString())
                && TextUtils.isEmpty(etContent.getText().toString()) && TextUtils.isEmpty(mActivityId) && TextUtils.isEmpty(mVideoPath)) {
            finish();
        } else {
            mDialog = new DialogUtil().confirmDialog(this, "是否保存为草稿?", view -> {
                if (view.getId() == R.id.tv_confirm) {
                    if (mEntity == null) {
                        mEntity = new PublishVideoEntity();
                    }
                    // Joins the selected label ids and drops the trailing comma. For example, ids
                    // 3 and 7 build "3,7," and are saved as "3,7". With nothing selected the
                    // previous labels are kept.
                    StringBuilder selectList = new StringBuilder();
                    for (BaseBean bean : mTags) {
                        if (bean.isSelected()) {
                            selectList.append(bean.getId()).append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(selectList.toString()))
                        mEntity.setLables(selectList.toString().substring(0, selectList.length() - 1));
                    mEntity.setVideoPath(mVideoPath);
                    mEntity.setTitleName(etHead.getText().toString());
                    mEntity.setContent(etContent.getText().toString());
                    mEntity.setActivityId(mActivityId);
                    mEntity.setActivityContent(mTvTopicContent.getText().toString());
                    mEntity.setStatus(1);
                    mEntity.save();
                } else {
                    PublishVideoEntity.deleteAll(PublishVideoEntity.class);
                }
                mDialog.dismiss();
                finish();
            });
            mDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same draft prompt as the back icon.
        showExistDialog();
    }

    @Override
    public void perceptionSuccess(Map<String, Integer> map) {

    }

    private void initListener() {
        ivBack.setOnClickListener((view) -> {
            showExistDialog();
        });
        // Without a video, the thumbnail opens the picker; with one, it plays the chosen file.
        ivPic.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(mVideoPath)) {
                choseVideo();
            } else {
                Intent intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("path", mVideoPath);
                startActivity(intent);
            }
        });
        // Checks in order: title, then body, then video. The first empty field stops publishing
        // with a toast.
        tvPublish.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(etHead.getText().toString())) {
                ToastUtil.showShort("请填写标题");
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtil.showShort("请填写内容");
                return;
            }
            if (!TextUtils.isEmpty(mVideoPath)) {
                FriendsTaskManager.getInstance().finishTask(this);
                // Labels are fetched only the first time; after that the cached mTags are shown
                // again, which keeps earlier selections.
                if (mTags.size() == 0) {
                    mPresenter.requestlableList();
                } else {
                    showTagDialog();
                }
            } else {
                ToastUtil.showShort("请选择视频");
            }
        });
        // Clearing the path also makes showExistDialog and publishing treat the post as having no
        // video.
        ivDelete.setOnClickListener((view) -> {
            mVideoPath = null;
            ivVideo.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            Glide.with(MyApplication.getContext()).load(R.mipmap.pic_add).into(ivPic);
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the body length against a 1000-character counter.
                mTvCount.setText(editable.toString().length() + "/1000字");
            }
        });
    }


    /**
     * Request code 100 is the one onActivityResult checks for a picked video.
     */
    private void choseVideo() {
        Intent intent = new Intent(this, VideoShowActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * 0 selects the title field and 1 selects the body; any other value makes emoji input,
     * deletion and keyboard calls do nothing.
     */
    private int currentFocuse = 0;

    /**
     * Builds the dialog once on first use, then toggles it: a call while it is showing dismisses
     * it. The chips are rebuilt from mTags on every call so that they reflect the current
     * selection.
     */
    private void showTagDialog() {
        if (null == mTitleDialog) {
            mLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            mLp.leftMargin = DensityUtil.dip2px(mContext, 10);
            mLp.rightMargin = 0;
            mLp.topMargin = DensityUtil.dip2px(mContext, 10);
            mLp.bottomMargin = 0;
            mTitleDialog = new Dialog(mContext, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_chose_tag, null);
            flowTitle = dialogView.findViewById(R.id.flow_title);
            // Confirm stores the form on the entity, with labels set to null when none are chosen,
            // then starts PublishVideoService, returns RESULT_OK and closes. The draft status is
            // not changed here. An exception skips those steps, and the dialog is dismissed either
            // way.
            dialogView.findViewById(R.id.tv_confirm).setOnClickListener((view) -> {
                try {
                    if (mEntity == null) {
                        mEntity = new PublishVideoEntity();
                    }
                    StringBuilder selectList = new StringBuilder();
                    for (BaseBean bean : mTags) {
                        if (bean.isSelected()) {
                            selectList.append(bean.getId()).append(",");
                        }
                    }
                    mEntity.setVideoPath(mVideoPath);
                    mEntity.setTitleName(etHead.getText().toString());
                    mEntity.setContent(etContent.getText().toString());
                    mEntity.setActivityId(mActivityId);
                    mEntity.setActivityContent(mTvTopicContent.getText().toString());

                    if (!TextUtils.isEmpty(selectList.toString()))
                        mEntity.setLables(selectList.toString().substring(0, selectList.length() - 1));
                    else
                        mEntity.setLables(null);
                    mEntity.save();
                    Intent intent = new Intent(this, PublishVideoService.class);
                    startService(intent);
                    setResult(Activity.RESULT_OK);
                    finish();
                } catch (Exception e) {

                }
                mTitleDialog.dismiss();
            });
            dialogView.findViewById(R.id.vBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTitleDialog.dismiss();
                }
            });
            mTitleDialog.setContentView(dialogView);
            mTitleDialog.setCanceledOnTouchOutside(true); // 外部点击取消
            Window window = mTitleDialog.getWindow();
            window.setWindowAnimations(R.style.myAnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.MarginLayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            // Limits the dialog content to the screen height whenever a layout pass makes it
            // taller, for example when many label chips wrap onto extra rows.
            dialogView.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> {
                int height = dialogView.getHeight();//dialogView 重新布局后的高度
                int screenHeight = DensityUtil.getScreenHeight(mContext);
                if (height > screenHeight) {
                    dialogView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, screenHeight));
                }
            });
        }
        if (mTitleDialog.isShowing()) {
            mTitleDialog.dismiss();
        } else {
            mTitleDialog.show();
        }

        flowTitle.removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            BaseBean type = mTags.get(i);
            TextView tvTitle = new TextView(mContext);
            tvTitle.setText(type.getName());
            tvTitle.setSelected(type.isSelected());
            if (type.isSelected())
                tvTitle.setTextColor(Color.WHITE);
            else
                tvTitle.setTextColor(getResources().getColor(R.color.color_444));
            // A chip toggles its own label. Selecting the empty-id "other" chip clears every
            // earlier chip, and selecting any real label clears the last chip. This relies on the
            // child index in flowTitle matching the index in mTags.
            tvTitle.setOnClickListener((view) -> {
                type.setSelected(!type.isSelected());
                tvTitle.setSelected(type.isSelected());
                if (TextUtils.isEmpty(type.getId())) {
                    for (int j = 0; j < mTags.size(); j++) {
                        TextView view1 = (TextView) flowTitle.getChildAt(j);
                        if (j < mTags.size() - 1) {
                            view1.setSelected(false);
                            view1.setTextColor(getResources().getColor(R.color.color_444));
                            mTags.get(j).setSelected(false);
                        }
                    }
                } else {
                    mTags.get(mTags.size() - 1).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setTextColor(getResources().getColor(R.color.color_444));
                }
                // White text marks a selected chip and the grey colour marks an unselected one,
                // matching the selector background.
                if (type.isSelected())
                    tvTitle.setTextColor(Color.WHITE);
                else
                    tvTitle.setTextColor(getResources().getColor(R.color.color_444));
            });
            tvTitle.setTextSize(14);
            tvTitle.setBackground(getResources().getDrawable(R.drawable.title_selector));
            tvTitle.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6));
            flowTitle.addView(tvTitle, mLp);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the picker result started by choseVideo with code 100; the path comes from
        // the "path" extra.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mVideoPath = data.getStringExtra("path");
            showThumbOfVideo();
        }
    }

    @Override
    public void finish(String score) {
        ToastUtil.showShort("积分+" + score);
        finish();
    }

    /**
     * Does nothing when no path is set. Otherwise it loads a video frame as the thumbnail and
     * shows the play and delete overlays.
     */
    private void showThumbOfVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide's frame option takes a time offset in microseconds into the video, with
            // placeholder and error images used while loading or on failure.
            Glide.with(this).setDefaultRequestOptions(new RequestOptions().frame(4000000).centerCrop().placeholder(R.mipmap.loading_img).error(R.mipmap.defeat)).load(mVideoPath).into(ivPic);
            ivVideo.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        }
    }
}
