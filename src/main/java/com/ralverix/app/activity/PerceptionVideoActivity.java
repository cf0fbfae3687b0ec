/*
 * Lets the user compose a video post for an activity: pick a video, write a title and description,
 * optionally join a hot topic and pick tags, then upload and publish. initViewAndData sets up the
 * activity choice and either restores a stored draft or opens the video picker. It also asks the
 * presenter for hot topics, which come back in showHotData. Publishing runs from tvPublish's
 * checks to the tag dialog (tags are fetched once through showTagListData), then the video upload,
 * whose success hands the form to the presenter; perceptionSuccess ends by opening
 * FNMeetingMainActivity. Leaving with input offers to keep it as the stored PerceptionVideoEntity
 * draft, and a keyboard height provider rebuilt on every resume positions the bottom bar and emoji
 * panel for the field named by currentFocuse.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralverix.app.bean.ActivityLatelyBean;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.entity.PerceptionVideoEntity;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadVideoUtils;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.presenter.PublicVideoPresenter;
import com.ralverix.app.presenter.contract.PublicVideoContract;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View side of the PublicVideoContract: the presenter from getPresenter calls back into
 * showHotData, showTagListData, perceptionSuccess and finish, and all form state between those
 * calls is kept in the fields below.
 */
public class PerceptionVideoActivity extends BaseCommonActivity<PublicVideoPresenter> implements PublicVideoContract.View {
    @BindView(R.id.iv_back)
    TextView ivBack;

    @BindView(R.id.et_head)
    EditText etHead;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.ivPic)
    ImageView ivPic;

    @BindView(R.id.iv_video)
    ImageView ivVideo;


    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @BindView(R.id.tvActivityName)
    TextView mTvActivityName;

    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.llActivity)
    LinearLayout llActivity;
    @BindView(R.id.lvActivity)
    ListView lvActivity;

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;//表情按钮
    /**
     * Emoji panel; its height is set once from the first positive keyboard height so that swapping
     * it with the keyboard keeps the bottom bar in the same place.
     */
    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    /**
     * Bar with the emoji button and panel; handKb moves it above the keyboard through its bottom
     * margin and casts its params to RelativeLayout.LayoutParams.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.ll_join_topic)
    LinearLayout mLlJoinTopic;
    @BindView(R.id.iv_join_topic)
    ImageView mIvJoinTopic;
    @BindView(R.id.tv_topic_content)
    TextView mTvTopicContent;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Character counter, visible only when the chosen activity qualifies for the lottery hint.
     */
    @BindView(R.id.tv_count)
    TextView mTvCount;

    /**
     * Hot topic list, filled by showHotData with a "no topic" row at position 0.
     */
    @BindView(R.id.rvContent)
    RecyclerView mRvContent;


    /**
     * Activities from the "actList" extra; stays null when the caller passes a fixed activityId.
     */
    private List<ActivityLatelyBean> activityList;//活动列表
    private Dialog mDialog;
    /**
     * Id of the joined topic, restored from a draft or set in the topic list; null or empty means
     * no topic and counts as empty input in showExistDialog.
     */
    private String mTopicId;
    private boolean showEmoji;//是否显示表情
    /**
     * Set when the emoji button is tapped so the next keyboard-closed callback shows the emoji
     * panel instead of hiding the bottom bar; cleared when the keyboard opens again.
     */
    private boolean isClickIvEmoji;
    private boolean showKb;//是否显示键盘
    private KeyboardHeightProvider mProvider;
    /**
     * Value from onVirtualBottomHeight, added to the keyboard height when the bottom bar's margin
     * is set.
     */
    private int mVirtualBottomHeight;//虚拟键盘高度
    /**
     * Keeps the emoji panel height fixed to the first positive keyboard height reported while this
     * activity lives.
     */
    private boolean isMeasureKbHeight;
    /**
     * Chooses which field emoji insertion, emoji delete and the keyboard show and hide methods act
     * on; set by each field's focus listener.
     */
    private int currentFocuse = 0; // 0 head, 1 content

    String mActivityId;
    /**
     * Local path of the chosen video, from the picker result or a draft; null after ivDelete,
     * which blocks publishing and makes ivPic open the picker again.
     */
    String mVideoPath;
    /**
     * The stored draft row if one was found, otherwise created when saving or publishing; it
     * carries the form values into the upload parameters.
     */
    PerceptionVideoEntity mEntity;
    private boolean isFromPush;


    @Override
    public PublicVideoPresenter getPresenter() {
        return new PublicVideoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perception_video;
    }

    @Override
    public void initViewAndData() {
        // A non-empty activityId extra fixes the activity; otherwise the user picks from the
        // "actList" list, and the first entry is preselected and its id used.
        mActivityId = getIntent().getStringExtra("activityId");
        if (TextUtils.isEmpty(mActivityId)) {
            ivArrow.setVisibility(View.VISIBLE);
            activityList = (List<ActivityLatelyBean>) getIntent().getSerializableExtra("actList");
            if (null != activityList && activityList.size() > 0) {
                ArrayAdapter adapter = new ArrayAdapter(this,
                        R.layout.simple_list_item_checked_2, activityList);
                lvActivity.setAdapter(adapter);
                //设置item为单选模式
                lvActivity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                //默认选中第一个
                lvActivity.setItemChecked(0, true);
                mTvActivityName.setText(activityList.get(0).getName());
                mActivityId = activityList.get(0).getActivityId();

                // The long hint and the counter appear only when the selected activity has isValid
                // 1, role 2 and isPublish 0; the same test runs again on each list click.
                if (activityList.get(0).getIsValid() == 1 && activityList.get(0).getRole() == 2 && activityList.get(0).getIsPublish() == 0) {
                    etContent.setHint("请输入活动描述，超过100字可参与抽奖；");
                    mTvCount.setVisibility(View.VISIBLE);
                } else {
                    etContent.setHint("请输入活动描述");
                    mTvCount.setVisibility(View.INVISIBLE);
                }

                // Choosing another activity updates the hint, the counter, mActivityId and the
                // shown name, then collapses the list.
                lvActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (activityList.get(position).getIsValid() == 1 && activityList.get(position).getRole() == 2 && activityList.get(position).getIsPublish() == 0) {
                            etContent.setHint("请输入活动描述，超过100字可参与抽奖；");
                            mTvCount.setVisibility(View.VISIBLE);
                        } else {
                            etContent.setHint("请输入活动描述");
                            mTvCount.setVisibility(View.INVISIBLE);
                        }
                        mActivityId = activityList.get(position).getActivityId();
                        mTvActivityName.setText(activityList.get(position).getName());
                        lvActivity.setVisibility(View.GONE);
                    }
                });

            }
        } else {
            mTvActivityName.setText(getIntent().getStringExtra("activityName"));
            ivArrow.setVisibility(View.GONE);
            // With a fixed activity the counter shows only when isFaBu is false and isQian is
            // nonzero; for example isFaBu false with isQian 1 gives the long hint and a visible
            // counter.
            if (getIntent().getBooleanExtra("isFaBu", false) || getIntent().getIntExtra("isQian", 0) == 0) {
                etContent.setHint("请输入活动描述");
                mTvCount.setVisibility(View.INVISIBLE);
            } else {
                etContent.setHint("请输入活动描述，超过100字可参与抽奖；");
                mTvCount.setVisibility(View.VISIBLE);
            }
        }

        StatusBarUtil.setTranslucent(this, 0);

        initListener();
        isFromPush = getIntent().getBooleanExtra("extra_from_push", false);
        // Only the first stored PerceptionVideoEntity is read; status 1 refills the form from it,
        // otherwise the video picker opens at once unless the extra_from_push extra is true.
        List<PerceptionVideoEntity> perceptionVideoEntityList = PerceptionVideoEntity.listAll(PerceptionVideoEntity.class);
        if (perceptionVideoEntityList != null && perceptionVideoEntityList.size() > 0) {
            mEntity = perceptionVideoEntityList.get(0);
            if (mEntity.getStatus() == 1) {//有草稿
                etHead.setText(mEntity.getTitleName() == null ? "" : mEntity.getTitleName());
                etContent.setText(mEntity.getContent() == null ? "" : mEntity.getContent());
                mVideoPath = mEntity.getVideoPath();
                mTopicId = mEntity.getTopicId();
                showThumbOfVideo();

                mTvTopicContent.setText(mEntity.getActivityContent() != null ? mEntity.getActivityContent() : "");
                // A restored topic id also colours the topic label and marks the join icon
                // selected, as a click in the topic list would.
                if (!TextUtils.isEmpty(mTopicId)) {
                    mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                    mIvJoinTopic.setSelected(true);
                }
            } else {//没草稿，判断是否是推送进来的
                if (!isFromPush) {
                    choseVideo();
                }

            }
        } else {
            if (!isFromPush) {
                choseVideo();
            }
        }

        // Hot topics arrive later in showHotData, which builds the topic list.
        mPresenter.requestHotData();

        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the keyboard is up the tap only hides it, and the keyboard-closed
                // callback, seeing isClickIvEmoji, opens the emoji panel; otherwise the tap
                // toggles between the panel and the keyboard.
                isClickIvEmoji = true;
                if (showKb) {
                    hideSoftInput();
                } else {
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
            public void onItemClick(String emoji) {
                // Inserts at the cursor of the field named by currentFocuse, which keeps pointing
                // at the last focused field while the panel is open.
                if (currentFocuse == 0) {
                    int index = etHead.getSelectionStart();
                    etHead.getText().insert(index, emoji);
                } else if (currentFocuse == 1) {
                    int index = etContent.getSelectionStart();
                    etContent.getText().insert(index, emoji);
                }
            }

            @Override
            public void onDelete() {
                // Deletes by feeding a synthetic DEL key down and up to the field, so the EditText
                // removes the character before the cursor as a real backspace would; an empty
                // field is left untouched.
                KeyEvent down;
                KeyEvent up;
                if (currentFocuse == 0) {
                    if (TextUtils.isEmpty(etHead.getText().toString())) {
                        return;
                    }
                    down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    etHead.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                    etHead.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                } else if (currentFocuse == 1) {
                    if (TextUtils.isEmpty(etContent.getText().toString())) {
                        return;
                    }
                    down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    etContent.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                    etContent.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                }
            }
        });

        // Focus on either field records it in currentFocuse and marks the keyboard as showing, so
        // later emoji input and keyboard toggles act on that field.
        etHead.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
        // Keyboard tracking restarts on every resume and is deferred through the content view's
        // message queue instead of running inside onResume itself.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                handKb();
            }
        });
    }

    /**
     * Closes any earlier provider before creating a new one, so only the latest is active; start
     * is posted to a Handler, and the observer below drives all bottom bar and emoji panel layout.
     */
    private void handKb() {
        if (mProvider != null) {
            mProvider.close();
        }
        mProvider = new KeyboardHeightProvider(this);
        new Handler().post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // Keyboard open: the bottom bar is lifted by the keyboard plus the virtual bar
                // height, for example 800 + 120 gives a 920 px bottom margin, and the emoji panel
                // is hidden.
                if (height > 0) {
                    //键盘打开
                    if (!isMeasureKbHeight) {
                        isMeasureKbHeight = true;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        layoutParams.height = height;
                        emojiLayout.setLayoutParams(layoutParams);
                    }

                    emojiLayout.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(layoutParams);
                    showKb = true;
                    showEmoji = false;
                    isClickIvEmoji = false;
                } else {
                    // Keyboard closed: after an emoji-button tap the panel takes the keyboard's
                    // place and the bar keeps a margin of height plus the virtual bar height;
                    // otherwise the bar is hidden and its margin reset to 0.
                    if (isClickIvEmoji) {
                        //点击表情按钮
                        emojiLayout.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                        mLlBottom.setLayoutParams(layoutParams);
                        showKb = false;
                        showEmoji = true;
                    } else {
                        //点击event输入框或者点击返回键
                        mLlBottom.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        mLlBottom.setLayoutParams(layoutParams);
                        showKb = false;
                        showEmoji = false;
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                mVirtualBottomHeight = height;
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProvider != null) {
            // handKb closes the earlier providers; the one from the latest onResume is closed here.
            mProvider.close();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Hides the keyboard through the window token of the field named by currentFocuse; showKb
        // is cleared at once rather than waiting for the height callback.
        if (currentFocuse == 0) {
            InputMethodManager imm = (InputMethodManager) etHead
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etHead.getWindowToken(), 0);
        } else if (currentFocuse == 1) {
            InputMethodManager imm = (InputMethodManager) etContent
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        showKb = false;
    }

    /**
     * 弹出键盘
     */
    public void showSoftInputFromWindow() {
        // Makes the current field focusable, focuses it and asks the input method to show the
        // keyboard, passing the text length as the flags argument of showSoftInput.
        if (currentFocuse == 0) {
            etHead.setFocusable(true);
            etHead.setFocusableInTouchMode(true);
            etHead.requestFocus();
            InputMethodManager imm = (InputMethodManager) etHead
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etHead, etHead.getText().length());
        } else if (currentFocuse == 1) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) etContent
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etContent, etContent.getText().length());
        }
        showKb = true;
    }

    @Override
    public void showHotData(List<HotBean> hotBeans) {
        // Prepends a placeholder row titled with content_topic_join_nothing, changing the list the
        // presenter passed in; position 0 therefore always means no topic.
        HotBean hotBean = new HotBean();
        hotBean.setTitle(getResources().getString(R.string.content_topic_join_nothing));
        hotBeans.add(0, hotBean);
        // Preselects the row whose activityId equals a topic restored from a draft; only the first
        // match is marked.
        if (!TextUtils.isEmpty(mTopicId)) {
            for (HotBean entity : hotBeans) {
                if (mTopicId.equals(entity.getActivityId())) {
                    entity.setSelected(true);
                    break;
                }

            }
        }

        TopicListAdapter topicListAdapter = new TopicListAdapter(hotBeans);
        mRvContent.setAdapter(topicListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_f8f8f8),
                -1, DensityUtil.dip2px(this, 1)));

        // A click clears every selection, then either stores the clicked topic's id and title or,
        // for position 0, restores the default label and sets mTopicId to null; colour and icon
        // follow whether the title equals the placeholder text.
        topicListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String topicStr = hotBeans.get(position).getTitle();
            if (getResources().getString(R.string.content_topic_join_nothing).equals(topicStr)) {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_444));
                mIvJoinTopic.setSelected(false);
            } else {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                mIvJoinTopic.setSelected(true);
            }
            for (HotBean entity : hotBeans) {
                entity.setSelected(false);
            }

            if (position != 0) {
                mTvTopicContent.setText(topicStr);
                mTopicId = hotBeans.get(position).getActivityId();
                hotBeans.get(position).setSelected(true);
            } else {
                mTvTopicContent.setText(getResources().getString(R.string.content_join_topic));
                mTopicId = null;
            }
            topicListAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Tag chips for the tag dialog, filled by showTagListData with a final "#其他" entry whose empty
     * id makes the chip handler treat it as exclusive of the others.
     */
    private List<BaseBean> mTags = new ArrayList<>();

    @Override
    public void showTagListData(List<FNMeetingSearchBean> fnMeetingSearchBeanList) {
        // Each server tag becomes a chip named with a leading "#"; the empty-id entry is appended
        // only when the list has items.
        if (null != fnMeetingSearchBeanList && fnMeetingSearchBeanList.size() > 0) {
            for (int i = 0; i < fnMeetingSearchBeanList.size(); i++) {
                BaseBean baseBean = new BaseBean();
                baseBean.setId(fnMeetingSearchBeanList.get(i).getLableId());
                baseBean.setName("#" + fnMeetingSearchBeanList.get(i).getName());
                mTags.add(baseBean);
            }

            BaseBean baseBean = new BaseBean();
            baseBean.setId("");
            baseBean.setName("#其他");
            mTags.add(baseBean);
        }
        // Reselects tags saved in a draft: stored ids such as "3,7" are split on commas and every
        // chip with a matching id is marked selected.
        if (null != mEntity && !TextUtils.isEmpty(mEntity.getLables())) {
            String[] lables = mEntity.getLables().split(",");
            for (int i = 0; i < lables.length; i++) {
                for (int j = 0; j < mTags.size(); j++) {
                    if (lables[i].equals(mTags.get(j).getId())) {
                        mTags.get(j).setSelected(true);
                    }
                }
            }

        }
        showTagDialog();
    }

    /**
     * Finishes directly when title, content, topic and video are all empty; otherwise asks whether
     * to keep a draft.
     */
    private void showExistDialog() {
        if (TextUtils.isEmpty(etHead.getText().toString())
                && TextUtils.isEmpty(etContent.getText().toString())
                && TextUtils.isEmpty(mTopicId)
                && TextUtils.isEmpty(mVideoPath)) {
            finish();
        } else {
            mDialog = new DialogUtil().confirmDialog(PerceptionVideoActivity.this, "是否保存为草稿?", v -> {
                // Confirm saves the form with status 1 so the next launch restores it; any other
                // button deletes every stored draft, and either way the dialog closes and the
                // activity finishes.
                if (v.getId() == R.id.tv_confirm) {//保存草稿
                    if (null == mEntity) {
                        mEntity = new PerceptionVideoEntity();
                    }
                    // Appends each selected id with a comma and trims the last one, so ids 3 and 7
                    // give "3,7," and then "3,7"; with none selected the entity keeps its previous
                    // lables value.
                    StringBuilder tags = new StringBuilder();
                    for (BaseBean baseBean : mTags) {
                        if (baseBean.isSelected()) {
                            tags.append(baseBean.getId()).append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(tags.toString())) {
                        mEntity.setLables(tags.toString().substring(0, tags.length() - 1));
                    }
                    mEntity.setVideoPath(mVideoPath);
                    mEntity.setTitleName(etHead.getText().toString());
                    mEntity.setContent(etContent.getText().toString());
                    mEntity.setTopicId(mTopicId);
                    mEntity.setActivityContent(mTvTopicContent.getText().toString());
                    mEntity.setStatus(1);
                    mEntity.save();
                } else {
                    PerceptionVideoEntity.deleteAll(PerceptionVideoEntity.class);
                }
                mDialog.dismiss();
                finish();
            });
            mDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press goes through the same draft check as the back button instead of closing at
        // once.
        showExistDialog();
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> {
            showExistDialog();
        });

        // With no video the image opens the picker; with one it plays the file in
        // PlayVideoActivity.
        ivPic.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mVideoPath)) {
                choseVideo();
            } else {
                Intent intent = new Intent(PerceptionVideoActivity.this, PlayVideoActivity.class);
                intent.putExtra("path", mVideoPath);
                startActivity(intent);
            }
        });

        // Publishing needs a title, content and a video, checked in that order with one toast
        // each; tags are fetched from the server only while mTags is empty, and later taps reopen
        // the dialog directly.
        tvPublish.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etHead.getText().toString())) {
                ToastUtil.showShort("请填写标题");
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtil.showShort("请填写内容");
                return;
            }

            if (TextUtils.isEmpty(mVideoPath)) {
                ToastUtil.showShort("请选择视频");
            } else {
                if (mTags.size() == 0) {
                    mPresenter.requestlableList();
                } else {
                    showTagDialog();
                }
            }
        });

        // The activity list can be toggled only while the arrow is visible, which is the case only
        // when no activityId extra was given.
        llActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivArrow.getVisibility() == View.VISIBLE) {
                    lvActivity.setVisibility(lvActivity.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }

            }

        });

        // Removing the video clears the path and restores the add image, so the next tap on ivPic
        // opens the picker.
        ivDelete.setOnClickListener(v -> {
            mVideoPath = null;
            ivVideo.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            Glide.with(MyApplication.getContext()).load(R.mipmap.pic_add).into(ivPic);

        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts toward the 100 characters shown in the hint: 37 characters shows that 63
                // are still missing, and 100 or more shows the eligible message.
                int length = s.toString().length();
                if (length < 100) {
                    mTvCount.setText("还差" + (100 - length) + "字可参与抽奖");
                } else {
                    mTvCount.setText("可参与抽奖");
                }
            }
        });

    }

    /**
     * Request code 100 is matched in onActivityResult, which reads the chosen file from the "path"
     * extra.
     */
    private void choseVideo() {
        Intent intent = new Intent(this, VideoShowActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * The tag dialog and its flow layout are built on first use and reused afterwards.
     */
    private Dialog mTitleDialog;
    private FlowLayout flowTitle = null;

    /**
     * Shared chip layout params giving each chip a 10 dp left and top margin.
     */
    ViewGroup.MarginLayoutParams mLp = null;

    /**
     * The first call builds the dialog; every call then toggles its visibility and rebuilds all
     * chips from mTags so they match the model.
     */
    private void showTagDialog() {
        if (null == mTitleDialog) {
            mLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLp.leftMargin = DensityUtil.dip2px(mContext, 10);
            mLp.rightMargin = 0;
            mLp.topMargin = DensityUtil.dip2px(mContext, 10);
            mLp.bottomMargin = 0;

            mTitleDialog = new Dialog(mContext, R.style.CustomDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_chose_tag, null);

            flowTitle = view.findViewById(R.id.flow_title);
            // Confirm copies the form into mEntity, starts the video upload and dismisses the
            // dialog; publishing continues in the upload callback, and exceptions while preparing
            // are caught without a message.
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                try {
                    if (null == mEntity) {
                        mEntity = new PerceptionVideoEntity();
                    }
                    StringBuilder tags = new StringBuilder();
                    for (BaseBean baseBean : mTags) {
                        if (baseBean.isSelected()) {
                            tags.append(baseBean.getId()).append(",");
                        }
                    }
                    mEntity.setVideoPath(mVideoPath);
                    mEntity.setTitleName(etHead.getText().toString());
                    mEntity.setContent(etContent.getText().toString());
                    mEntity.setTopicId(mTopicId);
                    mEntity.setActivityContent(mTvTopicContent.getText().toString());
                    if (!TextUtils.isEmpty(tags.toString())) {
                        mEntity.setLables(tags.toString().substring(0, tags.length() - 1));
                    }
                    UploadVideoUtils uploadVideoUtils = new UploadVideoUtils();
                    uploadVideoUtils.uploadPics(mVideoPath, mContext);
                    uploadVideoUtils.setOnUploadFinishedListener(new UploadVideoUtils.OnUploadFinishedListener() {
                        @Override
                        public void uploadSuc(String videoUrl) {
                            // Builds the publish request from the entity and the uploaded video's
                            // URL; string concatenation turns a null topic id or tag list into the
                            // text "null", and duration is the local file's length in whole
                            // seconds.
                            Map<String, String> params = new ArrayMap<>();
                            params.put("title", "" + mEntity.getTitleName());
                            params.put("content", "" + mEntity.getContent());
                            params.put("type", "video");
                            params.put("activityId", mActivityId);
                            params.put("topicId", "" + mEntity.getTopicId());
                            params.put("version", "113");
                            params.put("source", videoUrl);
                            params.put("duration", "" + getLocalVideoDuration(mVideoPath));
                            params.put("lables", "" + mEntity.getLables());
                            mPresenter.uploadPerception(params);
                        }

                        @Override
                        public void uploadFail() {
                            ToastUtil.showShort("视频上传失败,请重试!");
                        }
                    });
                } catch (Exception ignored) {

                }

                mTitleDialog.dismiss();
            });

            view.findViewById(R.id.vBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTitleDialog.dismiss();
                }
            });

            mTitleDialog.setContentView(view);
            mTitleDialog.setCanceledOnTouchOutside(true);

            // Shows the dialog at full width at the bottom of the screen with the myAnimBottom
            // window animation.
            Window dialogWindow = mTitleDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.myAnimBottom);
            WindowManager.LayoutParams lp 	= dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;

            // Caps the dialog content at the screen height once it lays out taller than the
            // screen.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int mHeight = view.getHeight();
                    int mScreenHeight = DensityUtil.getScreenHeight(mContext);
                    if (mHeight > mScreenHeight) {
                        //改变高度
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight));
                    }
                }
            });
        }

        // A call while the dialog is open dismisses it instead of showing it again.
        if (mTitleDialog.isShowing()) {
            mTitleDialog.dismiss();
        } else {
            mTitleDialog.show();
        }

        flowTitle.removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            BaseBean baseBean = mTags.get(i);
            final TextView view = new TextView(mContext);
            view.setText(baseBean.getName());
            view.setSelected(baseBean.isSelected());
            if (baseBean.isSelected()) {
                // Selected chips get white text, since -1 is the colour int 0xFFFFFFFF; others use
                // color_444.
                view.setTextColor(-1);
            } else {
                view.setTextColor(getResources().getColor(R.color.color_444));
            }
            // Keeps the last, empty-id chip exclusive: tapping it clears every chip before it, and
            // tapping any other chip clears it; for tags A, B and other, choosing other deselects
            // A and B, then choosing A deselects other.
            view.setOnClickListener(v -> {
                baseBean.setSelected(!baseBean.isSelected());
                view.setSelected(baseBean.isSelected());
                if (TextUtils.isEmpty(baseBean.getId())) {
                    for (int j = 0; j < mTags.size(); j++) {
                        TextView tv = (TextView) flowTitle.getChildAt(j);
                        if (j < mTags.size() - 1) {
                            tv.setSelected(false);
                            tv.setTextColor(getResources().getColor(R.color.color_444));
                            mTags.get(j).setSelected(false);
                        }
                    }
                } else {
                    mTags.get(mTags.size() - 1).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setTextColor(getResources().getColor(R.color.color_444));
                }

                if (baseBean.isSelected()) {
                    view.setTextColor(-1);
                } else {
                    view.setTextColor(getResources().getColor(R.color.color_444));
                }

            });

            view.setTextSize(14);
            view.setBackground(getResources().getDrawable(R.drawable.title_selector));
            view.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6),
                    DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6));
            flowTitle.addView(view, mLp);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 updates the video; a cancelled pick keeps the
        // previous path and thumbnail.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mVideoPath = data.getStringExtra("path");
            showThumbOfVideo();
        }
    }


    @Override
    public void finish(String msg) {
    }

    @Override
    public void perceptionSuccess(Map<String, Integer> map) {

        // Reads the points earned and the activity flag from the server map; a missing value of
        // either shows its own failure toast and nothing is opened.
        Integer number = null;
        Integer isActivity = null;
        try {
            number = map.get("number");
            isActivity = map.get("isActivity");
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
                ToastUtil.showShort("发表失败");
                return;
            }
        }
        try {
            if (null == isActivity) {
                ToastUtil.showShort("发表失败：获取活动状态失败");
                return;
            }
            if (null == number) {
                ToastUtil.showShort("发表失败：获取积分失败");
                return;
            }
            ToastUtil.showShort("积分+" + number);
            String scale = "small";
            // Points pick the scale extra: 200 gives "middle", 300 gives "big", and 100 or any
            // other value leaves "small".
            if (number == 100) {
                scale = "small";
            } else if (number == 200) {
                scale = "middle";
            } else if (number == 300) {
                scale = "big";
            }
            Intent intent0 = new Intent(mContext, FNMeetingMainActivity.class);
            intent0.putExtra("scale", scale);
            intent0.putExtra("isActivity", isActivity);
            startActivity(intent0);
        } catch (Exception e) {

            e.printStackTrace();
            ToastUtil.showShort("发表失败");
        }
    }

    @Override
    protected boolean needCheckFastClick() {
        return false;
    }


    /**
     * 显示视频的缩略图
     */
    private void showThumbOfVideo() {
        // Glide's frame option takes microseconds, so 4000 * 1000 asks for the frame at 4 seconds
        // as the thumbnail; an empty path leaves the image as it is.
        if (!TextUtils.isEmpty(mVideoPath)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions requestOptions = new RequestOptions()
                    .frame(4000 * 1000).centerCrop().placeholder(R.mipmap.loading_img).error(R.mipmap.defeat);
            Glide.with(this).setDefaultRequestOptions(requestOptions).load(mVideoPath).into(ivPic);
            ivVideo.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the duration metadata in milliseconds and turns it into whole seconds by integer
     * division, for example 65,432 ms gives 65; any failure, including a missing value that
     * parseInt rejects, returns 0.
     */
    final int getLocalVideoDuration(String videoPath) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
