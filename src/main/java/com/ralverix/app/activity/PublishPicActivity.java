/*
 * Lets the user compose an image post with a title, body text, up to nine pictures, an optional
 * topic and labels, then saves it as a local record and hands off to PublishPicService. On open it
 * restores the first stored PublishPicEntity when its status is 1 and, unless started from a push,
 * opens the photo picker at once. The presenter feeds topic data into showHotData and label data
 * into showTagListData, and the label dialog's confirm button writes the record and starts the
 * service. Keyboard height callbacks, the emoji button and the focus listeners share showKb,
 * showEmoji, isClickIvEmoji and currentFocuse to decide whether the bottom bar shows the keyboard
 * or the emoji panel. Leaving with unsaved input asks whether to keep a draft, which is saved with
 * status 1 so the next visit reloads it.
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

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.HorizontalPicAdapter;
import com.ralverix.app.adapter.TopicListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.entity.PublishPicEntity;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.PublishPicPresenter;
import com.ralverix.app.presenter.contract.PublishPicContract;
import com.ralverix.app.service.PublishPicService;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Screen that composes and submits an image post; the presenter calls back into the View methods
 * below, and the stored PublishPicEntity is the draft it reloads and the record it hands to the
 * publish service.
 */
public class PublishPicActivity extends BaseCommonActivity<PublishPicPresenter> implements PublishPicContract.View {

    //相片
    @BindView(R.id.rv)
    RecyclerView mRvPic;
    //添加相片
    @BindView(R.id.addPic)
    ImageView mAddPic;
    //话题列表
    @BindView(R.id.rvContent)
    RecyclerView mRvContent;

    /**
     * Live character counter for the body text, updated on every edit as "length/1000字".
     */
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    /**
     * 内容
     */
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.et_head)
    EditText mEtHead;

    @BindView(R.id.ll_join_topic)
    LinearLayout mLlJoinTopic;

    /**
     * 图片
     */
    private ArrayList<PicMediaEntity> imgList = new ArrayList<>();

    /**
     * 返回
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * 参加话题
     */
    @BindView(R.id.tv_topic_content)
    TextView mTvTopicContent;

    /**
     * 参加话题
     */
    @BindView(R.id.iv_join_topic)
    ImageView mIvJoinTopic;

    /**
     * Confirm dialog shown on back or exit when there is any input, asking whether to keep a
     * draft.
     */
    private Dialog mDialog;

    private HorizontalPicAdapter mPicAdapter;

    /**
     * Id of the chosen topic; null or empty means no topic is joined, and the exit check treats it
     * as user input.
     */
    private String mActivityId;

    //标签布局参数设置
    ViewGroup.MarginLayoutParams mLp = null;
    /**
     * The label chips are added to flowTitle with the margins in mLp; both are set up the first
     * time showTagDialog runs.
     */
    FlowLayout flowTitle = null;
    /**
     * 标签
     */
    private List<BaseBean> mTags = new ArrayList<>();

    /**
     * Label picker dialog, built once on first use and then reused on later publish taps.
     */
    private Dialog mTitleDialog;

    /**
     * Draft or outgoing record; it is loaded from storage on open and then reused, so saving
     * updates that record instead of adding a new one.
     */
    private PublishPicEntity mEntity;

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.el)
    EmojiLayout emojiLayout;

    //是否显示表情
    private boolean showEmoji;
    //是否显示键盘
    private boolean showKb;
    /**
     * Which field emoji input and deletes go to: 0 is the title, 1 is the body; the focus
     * listeners update it.
     */
    private int currentFocuse = 0;
    /**
     * Reports soft keyboard height changes; it is recreated on each resume and closed on destroy.
     */
    private KeyboardHeightProvider mProvider;
    /**
     * Set when the emoji button caused the keyboard to close, so the next zero-height callback
     * opens the emoji panel instead of hiding the bottom bar.
     */
    private boolean isClickIvEmoji;

    /**
     * Bottom toolbar that holds the emoji button and panel; its bottom margin is moved to sit on
     * top of the keyboard.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    //虚拟键盘的高度
    private int mVirtualBottomHeight;
    //是否已测量键盘高度
    private boolean isMeasureKbHeight;
    /**
     * True when the screen was opened from a push, in which case the photo picker is not opened
     * automatically.
     */
    private boolean isFromPush;

    /**
     * Gives the base class a presenter bound to this view, through which topic and label data
     * arrive.
     */
    @Override
    public PublishPicPresenter getPresenter() {
        return new PublishPicPresenter(this);
    }

    /**
     * Runs setup, restores any saved draft into the fields, opens the picker and wires emoji and
     * focus handling.
     */
    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        initView();
        initListener();
        // Read before chosePic is decided further down, because a push launch skips the automatic
        // picker.
        isFromPush = getIntent().getBooleanExtra("extra_from_push", false);
        // Only the first stored record is looked at; status 1 marks a saved draft, and any other
        // record leaves the fields empty.
        List<PublishPicEntity> list = PublishPicEntity.listAll(PublishPicEntity.class);
        if (list != null && list.size() > 0) {
            mEntity = list.get(0);
            if (mEntity.getStatus() == 1) {
                mEtHead.setText(mEntity.getTitleName() == null ? "" : mEntity.getTitleName());

                etContent.setText(mEntity.getContent() == null ? "" : mEntity.getContent());
                mActivityId = mEntity.getActivityId();
                // Draft images are stored as one comma-joined list of local paths, e.g.
                // "a.jpg,b.jpg" becomes two entries.
                if (!TextUtils.isEmpty(mEntity.getPicPath())) {
                    String[] split = mEntity.getPicPath().split(",");
                    for (String s : split) {
                        PicMediaEntity picMediaEntity = new PicMediaEntity();
                        picMediaEntity.setLocalPath(s);
                        imgList.add(picMediaEntity);
                    }
                    // Nine is the picker limit, so a full draft hides the add button.
                    if (imgList.size() == 9) {
                        mAddPic.setVisibility(View.GONE);
                    }
                    mPicAdapter.notifyDataSetChanged();
                }
                mTvTopicContent.setText(mEntity.getActivityContent() != null ? mEntity.getActivityContent() : "");

                // A restored topic gets the selected color and icon state, the same way the topic
                // list shows a real selection.
                if (!TextUtils.isEmpty(mActivityId)) {
                    mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                    mIvJoinTopic.setSelected(true);
                }
            } else {

                if (imgList.size() == 9) {
                    mAddPic.setVisibility(View.GONE);
                }
            }
        }

        // Images are required to publish, so a normal launch goes straight to the picker; the
        // current imgList, which may hold draft pictures, is passed along.
        if (!isFromPush) {
            chosePic();
        }

        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickIvEmoji = true;
                // While the keyboard is up, tapping only hides it; the keyboard callback then sees
                // height 0 with isClickIvEmoji set and opens the emoji panel in its place.
                if (showKb) {
                    hideSoftInput();
                } else {
                    // With no keyboard, the tap toggles the panel; turning it off brings the
                    // keyboard back for the field that last had focus.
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
                if (currentFocuse == 0) {
                    // Skips the synthetic key when the field is empty, so nothing is sent for an
                    // empty title.
                    if (TextUtils.isEmpty(mEtHead.getText().toString())) {
                        return;
                    }
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    mEtHead.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                    mEtHead.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                } else if (currentFocuse == 1) {
                    if (TextUtils.isEmpty(etContent.getText().toString())) {
                        return;
                    }
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    etContent.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                    etContent.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                }
            }

            // Inserts the chosen emoji text at the cursor of the field given by currentFocuse.
            @Override
            public void onItemClick(String str) {
                if (currentFocuse == 0) {
                    int startSelection = mEtHead.getSelectionStart();
                    mEtHead.getText().insert(startSelection, str);
                } else if (currentFocuse == 1) {
                    int startSelection = etContent.getSelectionStart();
                    etContent.getText().insert(startSelection, str);
                }
            }
        });

        // Gaining focus implies the keyboard is about to show, and records the title as the target
        // for emoji input.
        mEtHead.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKb = true;
                    showEmoji = false;
                    currentFocuse = 0;
                }
            }
        });

        // Same as the title listener, but routes emoji input to the body.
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

    /**
     * Creates a new keyboard height provider and moves the bottom bar and emoji panel to follow
     * the keyboard as it opens and closes.
     */
    private void handKb() {
        // Closes the provider from an earlier resume before replacing it, so only one provider
        // reports at a time.
        if (mProvider != null) {
            mProvider.close();
        }
        mProvider = new KeyboardHeightProvider(this);
        mProvider.start();
        new Handler().post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A positive height means the keyboard is visible; the bar is lifted above it and
                // the emoji panel hidden.
                if (height > 0) {
                    // The emoji panel is sized to the first measured keyboard height only, so
                    // swapping the keyboard for the panel keeps the bar in the same place.
                    if (!isMeasureKbHeight) {
                        isMeasureKbHeight = true;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        params.height = height;
                        emojiLayout.setLayoutParams(params);
                    }
                    emojiLayout.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                    // Bottom margin is keyboard height plus the virtual navigation bar height,
                    // e.g. 800 + 120 gives 920 px above the bottom edge.
                    params.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(params);
                    showKb = true;
                    showEmoji = false;

                    isClickIvEmoji = false;
                } else {
                    // Height 0 with no emoji tap means the user closed the keyboard: the bar is
                    // hidden and reset to the bottom edge.
                    if (!isClickIvEmoji) {
                        mLlBottom.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        mLlBottom.setLayoutParams(params);
                        showKb = false;
                        showEmoji = false;
                    } else {
                        emojiLayout.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        params.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                        mLlBottom.setLayoutParams(params);
                        showKb = false;
                        showEmoji = true;
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                // Stores the navigation bar height that later margin changes add to the keyboard
                // height.
                mVirtualBottomHeight = height;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the content view delays handKb until the window has been laid out, which the
        // provider needs to measure the keyboard.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                // 为了识别收缩软键盘
                handKb();
            }
        });
    }

    /**
     * Closes the keyboard provider so it does not keep reporting once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProvider != null) {
            mProvider.close();
        }
    }

    /**
     * Hides the keyboard using the window token of the field given by currentFocuse and clears
     * showKb.
     */
    public void hideSoftInput() {
        if (currentFocuse == 0) {
            InputMethodManager imm = (InputMethodManager) mEtHead.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtHead.getWindowToken(), 0);
        } else if (currentFocuse == 1) {
            InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        showKb = false;
    }

    /**
     * Requests focus on the field given by currentFocuse before asking for the keyboard, since the
     * input method only opens for a focused view.
     */
    public void showSoftInputFromWindow() {
        if (currentFocuse == 0) {
            mEtHead.setFocusable(true);
            mEtHead.setFocusableInTouchMode(true);
            mEtHead.requestFocus();
            InputMethodManager imm = (InputMethodManager) mEtHead.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtHead, mEtHead.getText().length());
        } else if (currentFocuse == 1) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etContent, etContent.getText().length());
        }
        showKb = true;
    }

    /**
     * Sets up the horizontal picture strip with drag reordering, preview and delete, then asks the
     * presenter for topics.
     */
    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRvPic.setLayoutManager(mLayoutManager);

        // Adds a 20dp horizontal gap between thumbnails.
        mRvPic.addItemDecoration(new DefaultItemDecoration(0, DensityUtil.dip2px(this, 20), 0));

        mPicAdapter = new HorizontalPicAdapter(imgList);
        // Drag uses the adapter's callback on the shared imgList, so reordering changes the order
        // in which paths are saved and published.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mPicAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvPic);
        // 开启拖拽
        mPicAdapter.enableDragItem(itemTouchHelper, R.id.ivPic, true);
        // Tapping a thumbnail opens a full-screen pager at that index over every local path; the
        // delete icon removes the picture.
        mPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ivPic) {
                ArrayList<String> thumbList = new ArrayList<>();
                for (PicMediaEntity image : imgList) {
                    thumbList.add(image.getLocalPath());
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", thumbList);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            } else if (view.getId() == R.id.ivDelete) {
                // After a delete the count is below nine, so the add button is shown again.
                imgList.remove(position);
                mAddPic.setVisibility(View.VISIBLE);
                mPicAdapter.notifyDataSetChanged();
            }
        });
        mRvPic.setAdapter(mPicAdapter);
        // Topic results come back through showHotData.
        mPresenter.requestHotData();
    }

    /**
     * Shows the topic list with a "no topic" entry added at index 0 of the given list, which is
     * changed in place.
     */
    @Override
    public void showHotData(List<HotBean> mList) {
        HotBean hotBean = new HotBean();
        hotBean.setTitle(getResources().getString(R.string.content_topic_join_nothing));
        mList.add(0, hotBean);


        // Marks the first topic whose id matches the restored mActivityId, so a reloaded draft
        // shows its topic as selected.
        if (!TextUtils.isEmpty(mActivityId)) {
            for (HotBean bean : mList) {
                if (mActivityId.equals(bean.getActivityId())) {
                    bean.setSelected(true);
                    break;
                }

            }
        }

        TopicListAdapter topicListAdapter = new TopicListAdapter(mList);
        mRvContent.setAdapter(topicListAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvContent.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_f8f8f8), -1, DensityUtil.dip2px(this, 1)));

        // Tapping a topic selects it alone; index 0, the placeholder, clears the topic.
        topicListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String title = mList.get(position).getTitle();
            // The placeholder is recognised by comparing its title with the same string resource
            // used to create it.
            if (getResources().getString(R.string.content_topic_join_nothing).equals(title)) {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_444));
                mIvJoinTopic.setSelected(false);
            } else {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                mIvJoinTopic.setSelected(true);
            }
            // Clears every flag before setting the new one, so only one topic stays selected.
            for (HotBean bean : mList) {
                bean.setSelected(false);
            }
            if (position != 0) {
                mActivityId = mList.get(position).getActivityId();
                mList.get(position).setSelected(true);
                mTvTopicContent.setText(title);
            } else {
                mActivityId = null;
                mTvTopicContent.setText(getResources().getString(R.string.content_join_topic));
            }
            topicListAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Turns label results into "#name" chips, adds a closing "#其他" entry with an empty id,
     * restores draft selections and opens the label dialog.
     */
    @Override
    public void showTagListData(List<FNMeetingSearchBean> tags) {
        // The "#其他" entry is added only when labels arrived, and it is always last; the chip click
        // handler depends on that position.
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                BaseBean baseBean = new BaseBean();
                baseBean.setId(tags.get(i).getLableId());
                baseBean.setName("#" + tags.get(i).getName());
                mTags.add(baseBean);
            }
            BaseBean baseBean = new BaseBean();
            baseBean.setId("");
            baseBean.setName("#其他");
            mTags.add(baseBean);
        }
        // Draft labels are stored as comma-joined ids, e.g. "3,7" selects the chips whose id is
        // "3" or "7".
        if (mEntity != null && !TextUtils.isEmpty(mEntity.getLables())) {
            String[] split = mEntity.getLables().split(",");
            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < mTags.size(); j++) {
                    if (split[i].equals(mTags.get(j).getId())) {
                        mTags.get(j).setSelected(true);
                    }
                }
            }
        }

        showTagDialog();
    }

    /**
     * Opens the picker with a limit of nine, the current selection and editing turned on; the
     * result returns under request code 100.
     */
    private void chosePic() {
        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", 9);
        intent.putExtra("imgList", imgList);
        // 是否编辑照片墙
        intent.putExtra("extra_show_edit", true);
        startActivityForResult(intent, 100);
    }

    /**
     * Replaces imgList with the picker's list on success and shows the add button only while fewer
     * than nine are chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                imgList.clear();
                // The raw Collection cast takes the serialized list the picker sent back under
                // "imgList".
                imgList.addAll((Collection) data.getSerializableExtra("imgList"));
                if (imgList.size() < 9) {
                    mAddPic.setVisibility(View.VISIBLE);
                } else {
                    mAddPic.setVisibility(View.GONE);
                }
            }
            // Refreshes the strip for any result code on this request, including a cancel.
            mPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 退出之前确认是否保存为草稿
     */
    private void showExistDialog() {

        // With no title, body, topic or image there is nothing to keep, so the screen closes
        // without asking.
        if (TextUtils.isEmpty(mEtHead.getText().toString()) && TextUtils.isEmpty(etContent.getText().toString()) && TextUtils.isEmpty(mActivityId) && imgList.size() == 0) {
            finish();
        } else {
            // The confirm button saves a draft; any other button in the dialog deletes every
            // stored record, after which the screen closes either way.
            mDialog = new DialogUtil().confirmDialog(this, "是否保存为草稿?", view -> {

                if (view.getId() == R.id.tv_confirm) {

                    if (mEntity == null) {
                        mEntity = new PublishPicEntity();
                    }
                    mEntity.setTitleName(mEtHead.getText().toString());
                    mEntity.setContent(etContent.getText().toString());
                    if (imgList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (PicMediaEntity entity : imgList) {
                            sb.append(entity.getLocalPath());
                            sb.append(",");
                        }
                        // The paths are joined with commas and the trailing comma is dropped, e.g.
                        // "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
                        mEntity.setPicPath(sb.toString().substring(0, sb.length() - 1));
                    } else {
                        mEntity.setPicPath(null);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (BaseBean bean : mTags) {
                        if (bean.isSelected()) {
                            sb.append(bean.getId());
                            sb.append(",");
                        }
                    }
                    // Labels are written only when some are selected, so with none selected the
                    // record keeps whatever labels it already had.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        mEntity.setLables(sb.toString().substring(0, sb.length() - 1));
                    }
                    mEntity.setActivityId(mActivityId);
                    mEntity.setActivityContent(mTvTopicContent.getText().toString());
                    // Status 1 is what initViewAndData checks to reload this draft on the next
                    // open.
                    mEntity.setStatus(1);
                    mEntity.save();
                } else {
                    PublishPicEntity.deleteAll(PublishPicEntity.class);
                }
                mDialog.dismiss();
                finish();

            });
            mDialog.show();
        }
    }

    /**
     * Back follows the same draft prompt as the back icon.
     */
    @Override
    public void onBackPressed() {
        showExistDialog();
    }

    /**
     * 监听
     */
    private void initListener() {
        // Wires the back icon, publish button, body counter and add-picture button.
        mIvBack.setOnClickListener(v -> {
            showExistDialog();
        });
        // Publishing requires a title, then a body, then at least one image, checked in that order
        // with a toast for the first one missing.
        mTvPublish.setOnClickListener(v -> {

            if (TextUtils.isEmpty(mEtHead.getText().toString())) {
                ToastUtil.showShort("请填写标题");
                return;
            }

            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtil.showShort("请填写内容");
                return;
            }
            if (imgList.size() > 0) {
                FriendsTaskManager.getInstance().finishTask(this);
                // Labels are fetched only once; showTagListData opens the dialog when they arrive,
                // and after that the cached mTags list is reused.
                if (mTags.size() == 0) {
                    mPresenter.requestlableList();
                } else {
                    showTagDialog();
                }
            } else {
                ToastUtil.showShort("请选择图片");
            }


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
                String content = s.toString();
                // The counter only displays the length against 1000; this listener does not limit
                // the input.
                mTvCount.setText(content.length() + "/1000字");
            }
        });

        mAddPic.setOnClickListener(v -> {
            chosePic();
        });
    }

    /**
     * 标签
     */
    private void showTagDialog() {
        //弹框初始化
        if (mTitleDialog == null) {
            // Each chip gets 10dp left and top margins from this shared params object.
            mLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLp.leftMargin = DensityUtil.dip2px(mContext, 10);
            mLp.rightMargin = 0;
            mLp.topMargin = DensityUtil.dip2px(mContext, 10);
            mLp.bottomMargin = 0;

            mTitleDialog = new Dialog(mContext, R.style.CustomDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_chose_tag, null);
            flowTitle = view.findViewById(R.id.flow_title);
            // Confirm writes the current title, body, images, topic and labels into the record,
            // saves it, starts PublishPicService and closes the screen with RESULT_OK.
            view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> {
                StringBuilder sb = new StringBuilder();
                for (PicMediaEntity entity : imgList) {
                    sb.append(entity.getLocalPath());
                    sb.append(",");
                }
                StringBuilder tagSb = new StringBuilder();
                for (BaseBean bean : mTags) {
                    if (bean.isSelected()) {
                        tagSb.append(bean.getId());
                        tagSb.append(",");
                    }
                }
                if (mEntity == null) {
                    mEntity = new PublishPicEntity();
                }
                mEntity.setTitleName(mEtHead.getText().toString());
                mEntity.setContent(etContent.getText().toString());
                // Assumes at least one image; the publish button checks this before the dialog can
                // open.
                mEntity.setPicPath(sb.toString().substring(0, sb.length() - 1));
                mEntity.setActivityId(mActivityId);
                // Unlike the draft save, empty labels are cleared here so the outgoing record
                // carries no stale labels.
                if (!TextUtils.isEmpty(tagSb.toString())) {
                    mEntity.setLables(tagSb.toString().substring(0, tagSb.length() - 1));
                } else {
                    mEntity.setLables(null);
                }
                mEntity.setActivityContent(mTvTopicContent.getText().toString());
                mEntity.save();
                // The service intent has no extras, so the saved record is the only data this
                // screen passes on.
                startService(new Intent(this, PublishPicService.class));
                setResult(Activity.RESULT_OK);
                finish();
                mTitleDialog.dismiss();
            });
            // Back in the dialog only closes it, keeping chip selections for the next time.
            view.findViewById(R.id.vBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTitleDialog.dismiss();
                }
            });
            mTitleDialog.setContentView(view);
            mTitleDialog.setCanceledOnTouchOutside(true);

            //获取弹框所在的窗体
            Window dialogWindow = mTitleDialog.getWindow();
            // The dialog slides in at the bottom, spanning the full width.
            dialogWindow.setWindowAnimations(R.style.myAnimBottom);

            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;

            // Caps the dialog content at the screen height when many labels make it taller than
            // the screen.
            view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

                int height = view.getHeight();
                int screenHeight = DensityUtil.getScreenHeight(mContext);
                if (height > screenHeight) {
                    FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
                    view.setLayoutParams(mLp);
                }

            });

        }

        // Toggles: a dialog already showing is closed, otherwise it is shown.
        if (mTitleDialog.isShowing()) {
            mTitleDialog.dismiss();
        } else {
            mTitleDialog.show();
        }

        //设置每次清空，避免出现重复
        flowTitle.removeAllViews();

        // Rebuilds one chip per label each time from the selected flags, after the old chips have
        // been cleared.
        for (int i = 0; i < mTags.size(); i++) {
            BaseBean bean = mTags.get(i);
            TextView layoutTitleTag = new TextView(mContext);
            layoutTitleTag.setText(bean.getName());
            layoutTitleTag.setSelected(bean.isSelected());
            if (bean.isSelected()) {
                layoutTitleTag.setTextColor(Color.WHITE);
            } else {
                layoutTitleTag.setTextColor(getResources().getColor(R.color.color_444));
            }
            // Clicking flips a chip; choosing "#其他" (empty id, last) clears every other chip, and
            // choosing any other chip clears "#其他", e.g. with #A selected, tapping #其他 leaves only
            // #其他 on.
            layoutTitleTag.setOnClickListener(view1 -> {
                bean.setSelected(!bean.isSelected());
                layoutTitleTag.setSelected(bean.isSelected());
                if (TextUtils.isEmpty(bean.getId())) {
                    for (int j = 0; j < mTags.size(); j++) {
                        TextView childAt = (TextView) flowTitle.getChildAt(j);
                        // Index size-1 is "#其他" itself, so the loop skips it and leaves the chip
                        // just toggled as it is.
                        if (j < mTags.size() - 1) {
                            childAt.setSelected(false);
                            childAt.setTextColor(getResources().getColor(R.color.color_444));
                            mTags.get(j).setSelected(false);
                        }
                    }
                } else {
                    // Any named label turns off the last chip, which relies on "#其他" being
                    // appended last in showTagListData.
                    mTags.get(mTags.size() - 1).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setTextColor(getResources().getColor(R.color.color_444));
                }
                // The text color follows the new state: white when selected, dark grey otherwise.
                if (bean.isSelected()) {
                    layoutTitleTag.setTextColor(Color.WHITE);
                } else {
                    layoutTitleTag.setTextColor(getResources().getColor(R.color.color_444));
                }
            });

            layoutTitleTag.setTextSize(14);
            // The background selector draws the chip from the selected state set above.
            layoutTitleTag.setBackground(getResources().getDrawable(R.drawable.title_selector));
            layoutTitleTag.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6));
            flowTitle.addView(layoutTitleTag, mLp);
        }

    }


    /**
     * Presenter callback after a successful submit: shows the points gained, then closes with
     * RESULT_OK.
     */
    @Override
    public void finish(String totalScore) {
        ToastUtil.showShort("积分+" + totalScore);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_pic;
    }


    /**
     * Returning false turns off the base class's fast-click check for this screen.
     */
    @Override
    protected boolean needCheckFastClick() {

        return false;
    }

    @Override
    public void perceptionSuccess(Map<String, Integer> map) {

    }
}
