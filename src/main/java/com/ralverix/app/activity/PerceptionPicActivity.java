/*
 * Builds a picture post: the user picks at most nine images, writes a title and body, chooses an
 * activity and an optional hot topic, then picks labels and publishes. Publishing is a chain. The
 * publish button checks the input and loads labels through the presenter if none are cached. It
 * then shows the label dialog, whose confirm uploads the images with UploadPicUtils and sends the
 * post fields to the presenter, which answers through perceptionSuccess. Backing out can save
 * everything as a PerceptionPicEntity draft, and the next launch reads back the first stored draft
 * when its status is 1. The flags showKb, showEmoji, isClickIvEmoji and currentFocuse together
 * decide whether the soft keyboard or the emoji panel is shown, and which field receives emoji
 * input; KeyboardHeightProvider callbacks keep them up to date.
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
import com.ralverix.app.bean.ActivityLatelyBean;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.entity.PerceptionPicEntity;
import com.ralverix.app.entity.PublishPicEntity;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.PublishPicPresenter;
import com.ralverix.app.presenter.contract.PublishPicContract;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's view contract. Requests go out through mPresenter, and results come
 * back through showHotData, showTagListData and perceptionSuccess.
 */
public class PerceptionPicActivity extends BaseCommonActivity<PublishPicPresenter> implements PublishPicContract.View {

    @BindView(R.id.addPic)
    ImageView mAddPic;
    @BindView(R.id.rv)
    RecyclerView mRvPic;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    TextView mIvBack;
    @BindView(R.id.ll_join_topic)
    LinearLayout mLlJoinTopic;
    @BindView(R.id.tv_topic_content)
    TextView mTvTopicContent;
    @BindView(R.id.rvContent)
    RecyclerView mRvContent;
    @BindView(R.id.iv_join_topic)
    ImageView mIvJoinTopic;
    @BindView(R.id.tvActivityName)
    TextView mTvActivityName;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.lvActivity)
    ListView lvActivity;
    @BindView(R.id.llActivity)
    LinearLayout llActivity;

    /**
     * Created in initView around imgList itself, so it must exist before any code calls
     * notifyDataSetChanged on it.
     */
    private HorizontalPicAdapter mPicAdapter;
    /**
     * Selected images in display order. This same list object backs mPicAdapter, so after any add,
     * remove or clear, notifyDataSetChanged must be called. It is sent to the photo picker and
     * replaced by the picker's result.
     */
    private ArrayList<PicMediaEntity> imgList = new ArrayList<>();
    /**
     * Activity id of the chosen hot topic, or null after the "join nothing" row is picked. It is
     * restored from the draft and matched against HotBean.getActivityId to pre-select a row.
     */
    private String mTopicId;
    /**
     * mDialog is the save-draft confirm, rebuilt on each back press. mTitleDialog is the label
     * picker, built on its first show and then reused.
     */
    private Dialog mDialog, mTitleDialog;
    /**
     * The draft read at startup, or a new one created on the first save or publish. uploadSuc
     * reads the title, content, labels and topic from it, so it must be filled before the upload
     * finishes.
     */
    PerceptionPicEntity mEntity;
    /**
     * Margins shared by every label chip; set only when mTitleDialog is first built.
     */
    ViewGroup.MarginLayoutParams mLp = null;
    /**
     * Container for the label chips inside mTitleDialog; showTagDialog clears and refills it on
     * each call.
     */
    FlowLayout flowTitle = null;
    /**
     * Label choices for the tag dialog. An empty list means they are not loaded yet, so publish
     * asks the presenter for them. When the server list is not empty, the last entry is the
     * "other" tag with an empty id.
     */
    private List<BaseBean> mTags = new ArrayList<>();
    /**
     * Activities offered in the drop-down; read from the intent only when no activityId was
     * passed.
     */
    private List<ActivityLatelyBean> activityList;
    /**
     * Activity sent as activityId in the post. It is fixed from the intent, or follows the row
     * picked in lvActivity.
     */
    String mActivityId;
    /**
     * When true, startup does not open the photo picker automatically.
     */
    private boolean isFromPush;

    // 表情
    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.et_head)
    EditText mEtHead;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    /**
     * Height reported by onVirtualBottomHeight. It is added to the bottom margin of mLlBottom so
     * the toolbar sits above both the keyboard and that inset.
     */
    private int mVirtualBottomHeight;
    private KeyboardHeightProvider mProvider;
    private boolean showEmoji; // 是否显示表情
    private boolean showKb; // 是否显示软键盘
    private boolean isMeasureKbHeight; // 是否已测量软键盘高度
    private boolean isClickIvEmoji; // 是否出现表情键盘
    /**
     * 0 targets the title field mEtHead and 1 the body field etContent. Emoji insert, emoji
     * delete, and keyboard show and hide all act on the field chosen here.
     */
    private int currentFocuse = 0; // 标记当前焦点

    @Override
    public PublishPicPresenter getPresenter() {
        return new PublishPicPresenter(this);
    }

    @Override
    public void initViewAndData() {
        // Two modes. Without an activityId the user picks from the "actList" extra. With one, the
        // activity is fixed and its name shown as given.
        mActivityId = getIntent().getStringExtra("activityId");
        if (TextUtils.isEmpty(mActivityId)) {
            ivArrow.setVisibility(View.VISIBLE);
            // Picker mode: the arrow is shown, and llActivity's click handler checks that arrow to
            // decide whether the list may open.
            activityList = (List<ActivityLatelyBean>) getIntent().getSerializableExtra("actList");
            if (activityList != null && activityList.size() > 0) {
                ArrayAdapter adapter = new ArrayAdapter<ActivityLatelyBean>(this, R.layout.simple_list_item_checked_2, activityList);
                lvActivity.setAdapter(adapter);
                lvActivity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The first activity is pre-selected and copied into the name and mActivityId, so
                // publishing without opening the list uses it.
                lvActivity.setItemChecked(0, true);
                mTvActivityName.setText(activityList.get(0).getName());
                mActivityId = activityList.get(0).getActivityId();
                // When isValid is 1, role is 2 and isPublish is 0, the body hint shows the
                // 100-character draw text and the counter is made visible; otherwise the plain
                // hint is used and the counter hidden. The same test runs again on every row
                // click.
                if (activityList.get(0).getIsValid() == 1 && activityList.get(0).getRole() == 2 && activityList.get(0).getIsPublish() == 0) {
                    etContent.setHint("请输入活动描述，超过100字可参与抽奖；");
                    mTvCount.setVisibility(View.VISIBLE);
                } else {
                    etContent.setHint("请输入活动描述");
                    mTvCount.setVisibility(View.INVISIBLE);
                }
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
                        // Closes the drop-down once a row is chosen; llActivity toggles it open
                        // again.
                        lvActivity.setVisibility(View.GONE);
                    }
                });
            }

        } else {
            mTvActivityName.setText(getIntent().getStringExtra("activityName"));
            ivArrow.setVisibility(View.GONE);
            // Fixed mode: the plain hint is used when isFaBu is true or isQian is 0 (the default
            // when the extra is absent); otherwise the draw hint and counter are shown.
            if (getIntent().getBooleanExtra("isFaBu", false) || getIntent().getIntExtra("isQian", 0) == 0) {
                etContent.setHint("请输入活动描述");
                mTvCount.setVisibility(View.INVISIBLE);
            } else {
                etContent.setHint("请输入活动描述，超过100字可参与抽奖；");
                mTvCount.setVisibility(View.VISIBLE);
            }
        }
        StatusBarUtil.setTransparent(this);

        // initView must run before the draft is restored, because that restore calls
        // mPicAdapter.notifyDataSetChanged and the adapter is only created in initView.
        initView();
        initListener();

        isFromPush = getIntent().getBooleanExtra("extra_from_push", false);
        // Restores the first stored draft. Its fields are put back only when its status is 1,
        // which is the value the save-draft path writes.
        List<PerceptionPicEntity> entities = PublishPicEntity.listAll(PerceptionPicEntity.class);
        if (entities != null && entities.size() > 0) {
            mEntity = entities.get(0);
            if (mEntity.getStatus() == 1) {
                mEtHead.setText(mEntity.getTitleName() == null ? "" : mEntity.getTitleName());
                etContent.setText(mEntity.getContent() == null ? "" : mEntity.getContent());
                mTopicId = mEntity.getTopicId();
                if (!TextUtils.isEmpty(mEntity.getPicPath())) {
                    // Picture paths are stored joined by commas. For example, "a.jpg,b.jpg" splits
                    // back into two PicMediaEntity items with those local paths.
                    String[] strings = mEntity.getPicPath().split(",");
                    for (String s : strings) {
                        PicMediaEntity entity = new PicMediaEntity();
                        entity.setLocalPath(s);
                        imgList.add(entity);
                    }
                    // Nine is the limit passed to the photo picker, so the add button is hidden
                    // when the draft is already full.
                    if (imgList.size() == 9) {
                        mAddPic.setVisibility(View.GONE);
                    }
                    mPicAdapter.notifyDataSetChanged();
                }
                mTvTopicContent.setText(mEntity.getActivityContent() != null ? mEntity.getActivityContent() : "");
                // A restored topic id colours the topic text and marks the join icon as selected,
                // matching what the topic list's click handler does.
                if (!TextUtils.isEmpty(mTopicId)) {
                    mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                    mIvJoinTopic.setSelected(true);
                }
            } else {
                if (imgList.size() == 9) {
                    mAddPic.setVisibility(View.GONE);
                }
            }
        }
        // Opens the photo picker straight away, unless the activity was launched from a push.
        if (!isFromPush) {
            chosePic();
        }

        // 表情
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onDelete() {
                // Deletes from whichever field currentFocuse names, and does nothing when that
                // field is empty.
                if (currentFocuse == 0) {
                    if (TextUtils.isEmpty(mEtHead.getText().toString())) {
                        return;
                    }
                    // A down and up DEL pair goes through the field's normal
                    // delete-key handling.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    mEtHead.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    mEtHead.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
                } else if (currentFocuse == 1) {
                    if (TextUtils.isEmpty(etContent.getText().toString())) {
                        return;
                    }
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    etContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    etContent.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
                }
            }

            @Override
            public void onItemClick(String emoji) {
                if (currentFocuse == 0) {
                    // The emoji goes in at the cursor start of the focused field. With a
                    // selection, it is inserted before the selection rather than replacing it.
                    int index = mEtHead.getSelectionStart();
                    Editable editable = mEtHead.getText();
                    editable.insert(index, emoji);
                } else if (currentFocuse == 1) {
                    int index = etContent.getSelectionStart();
                    Editable editable = etContent.getText();
                    editable.insert(index, emoji);
                }
            }
        });

        // edittext焦点监听
        mEtHead.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus records which field the emoji panel should target, and marks the
                // keyboard as showing with the panel closed. Losing focus changes nothing.
                if (hasFocus) {
                    showKb = true;
                    showEmoji = false;
                    currentFocuse = 0;
                }
            }
        });

        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showKb = true;
                    showEmoji = false;
                    currentFocuse = 1;
                }
            }
        });
        // 标题输入统计
        mEtHead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from 20 characters and stops at zero. For example, 7 characters show
                // 13, and 23 characters show 0, not -3.
                int leftNum = 20 - s.toString().length();
                if (leftNum < 0) {
                    leftNum = 0;
                }
                tvCount1.setText(leftNum + "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the content view's queue runs handKb after onResume returns. A fresh keyboard
        // provider is created on every resume.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                handKb();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard provider created in handKb.
        if (mProvider != null) {
            mProvider.close();
        }
    }

    private void handKb() {
        // 键盘高度监听
        if (mProvider != null) {
            // Closes any provider from an earlier resume before replacing it, so only one of them
            // drives the flags.
            mProvider.close();
        }
        mProvider = new KeyboardHeightProvider(this);
        mProvider.start();

        new Handler().post(() -> mProvider.start());

        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A positive height means the keyboard is showing. The toolbar is lifted by that
                // height plus mVirtualBottomHeight, and the emoji panel is hidden.
                if (height > 0) {
                    // Only the first positive height resizes the emoji panel, so the panel later
                    // fills the same space the keyboard used.
                    if (!isMeasureKbHeight) {
                        isMeasureKbHeight = true;
                        // 测量到软键盘高度，把表情的高度调成和软键盘一样
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        params.height = height;
                        emojiLayout.setLayoutParams(params);
                    }
                    emojiLayout.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                    // Example: a keyboard height of 800 and a virtual bottom height of 120 give a
                    // bottom margin of 920 px.
                    layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(layoutParams);
                    showKb = true;
                    showEmoji = false;
                    isClickIvEmoji = false;
                } else {
                    // 隐藏软键盘的时候height=0，之后会切换成表情
                    if (!isClickIvEmoji) {
                        mLlBottom.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        mLlBottom.setLayoutParams(layoutParams);
                        showKb = false;
                        showEmoji = false;
                    } else {
                        // The keyboard closed because the emoji button was tapped, so the panel
                        // replaces it. Height is 0 here, so the margin equals mVirtualBottomHeight
                        // alone.
                        emojiLayout.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBottom.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                        mLlBottom.setLayoutParams(layoutParams);
                        showKb = false;
                        showEmoji = true;
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                // Stored for later margin calculations; it does not move the toolbar by itself.
                mVirtualBottomHeight = height;
            }
        });
    }

    /**
     * Hides the keyboard using the window token of the focused field. showKb is cleared right
     * away, before the provider reports height 0.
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
     * Makes the focused field focusable and requests focus before asking the input method to show,
     * so the keyboard attaches to that field.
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

    private void initView() {
        // A horizontal strip of thumbnails, with 20 dp item spacing from DefaultItemDecoration.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPic.setLayoutManager(manager);
        mRvPic.addItemDecoration(new DefaultItemDecoration(0, DensityUtil.dip2px(this, 20), 0));

        mPicAdapter = new HorizontalPicAdapter(imgList);

        // ItemTouchHelper with the adapter's drag callback lets the user reorder thumbnails.
        // Reordering changes imgList, which sets the upload order.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mPicAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvPic);

        // 开启拖拽
        mPicAdapter.enableDragItem(itemTouchHelper, R.id.ivPic, true);
        // Tapping a picture opens the full-screen viewer at that index over all local paths.
        // Tapping delete removes the picture and shows the add button again, since the count is
        // now below nine.
        mPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ivPic) {
                ArrayList<String> paths = new ArrayList<>();
                for (PicMediaEntity entity : imgList) {
                    paths.add(entity.getLocalPath());
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", paths);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            } else if (view.getId() == R.id.ivDelete) {
                imgList.remove(position);
                mAddPic.setVisibility(View.VISIBLE);
                mPicAdapter.notifyDataSetChanged();
            }
        });

        mRvPic.setAdapter(mPicAdapter);

        // 热门活动
        mPresenter.requestHotData();

    }

    @Override
    public void showHotData(List<HotBean> list) {
        // Inserts a "join nothing" row at index 0 of the list passed in, so real topics start at
        // index 1.
        HotBean bean = new HotBean();
        bean.setTitle(getResources().getString(R.string.content_topic_join_nothing));
        list.add(0, bean);
        // Pre-selects the row whose activity id equals the restored topic id; only the first match
        // is marked.
        if (!TextUtils.isEmpty(mTopicId)) {
            for (HotBean b : list) {
                if (mTopicId.equals(b.getActivityId())) {
                    b.setSelected(true);
                    break;
                }
            }
        }

        TopicListAdapter adapter = new TopicListAdapter(list);
        mRvContent.setAdapter(adapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvContent.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_f8f8f8), -1, DensityUtil.dip2px(this, 1)));
        // Every row click first clears all selections, then selects the tapped row. Row 0 sets
        // mTopicId to null and restores the default topic text.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            String title = list.get(i).getTitle();
            // The colour and icon state are chosen by comparing the row title with the "join
            // nothing" string, while the id is chosen by index. Both agree because row 0 carries
            // that title.
            if (getResources().getString(R.string.content_topic_join_nothing).equals(title)) {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_444));
                mIvJoinTopic.setSelected(false);
            } else {
                mTvTopicContent.setTextColor(getResources().getColor(R.color.color_386fb0));
                mIvJoinTopic.setSelected(true);
            }
            for (HotBean b : list) {
                b.setSelected(false);
            }
            if (i != 0) {
                mTopicId = list.get(i).getActivityId();
                list.get(i).setSelected(true);
                mTvTopicContent.setText(title);
            } else {
                mTopicId = null;
                mTvTopicContent.setText(getResources().getString(R.string.content_join_topic));
            }
            adapter.notifyDataSetChanged();
        });

    }

    @Override
    public void showTagListData(List<FNMeetingSearchBean> list) {
        if (list != null && list.size() > 0) {
            // Each server label becomes a BaseBean with its id and a name prefixed by "#".
            for (int i = 0; i < list.size(); i++) {
                BaseBean baseBean = new BaseBean();
                baseBean.setId(list.get(i).getLableId());
                baseBean.setName("#" + list.get(i).getName());
                mTags.add(baseBean);
            }

            // The "other" tag goes last with an empty id. The chip click handler relies on both
            // facts to make it exclusive. It is added only when the server returned labels.
            BaseBean baseBean = new BaseBean();
            baseBean.setId("");
            baseBean.setName("#其他");
            mTags.add(baseBean);

        }
        // Re-selects the labels saved in the draft by matching each comma-separated id against the
        // tag ids.
        if (mEntity != null && !TextUtils.isEmpty(mEntity.getLables())) {
            String[] strings = mEntity.getLables().split(",");
            for (int i = 0; i < strings.length; i++) {
                for (int j = 0; j < mTags.size(); j++) {
                    if (strings[i].equals(mTags.get(j).getId())) {
                        mTags.get(j).setSelected(true);
                    }
                }
            }
        }
        showTagDialog();
    }

    /**
     * 选择图片
     */
    private void chosePic() {
        // Passes the current selection and a limit of nine to the picker. Request code 100 is
        // checked in onActivityResult.
        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", 9);
        intent.putExtra("imgList", imgList);
        intent.putExtra("extra_show_edit", true);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the picker's list replaces imgList. The adapter is refreshed for code 100
        // whatever the result was.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                imgList.clear();
                imgList.addAll((List<PicMediaEntity>) data.getSerializableExtra("imgList"));
                // Shows the add button while there are fewer than nine pictures and hides it at
                // nine.
                if (imgList.size() < 9) {
                    mAddPic.setVisibility(View.VISIBLE);
                } else {
                    mAddPic.setVisibility(View.GONE);
                }
            }
            mPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perception_pic;
    }

    @Override
    protected boolean needCheckFastClick() {
        return false;
    }


    private void showExistDialog() {
        // With no title, no body, no topic and no pictures, there is nothing to keep, so the
        // screen closes without asking.
        if (TextUtils.isEmpty(mEtHead.getText().toString()) && TextUtils.isEmpty(etContent.getText().toString())
                && TextUtils.isEmpty(mTopicId) && imgList.size() == 0) {
            finish();
        } else {
            mDialog = new DialogUtil().confirmDialog(this, "是否保存为草稿?", view -> {
                if (view.getId() == R.id.tv_confirm) {
                    // Confirm saves a draft. Any other button deletes every stored
                    // PerceptionPicEntity. Both paths then close the screen.
                    if (mEntity == null) {
                        mEntity = new PerceptionPicEntity();
                    }
                    mEntity.setTitleName(mEtHead.getText().toString());
                    mEntity.setContent(etContent.getText().toString());
                    if (imgList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (PicMediaEntity entity : imgList) {
                            sb.append(entity.getLocalPath()).append(",");
                        }
                        // Drops the trailing comma. For example, "a.jpg,b.jpg," becomes
                        // "a.jpg,b.jpg", the form the startup restore splits.
                        mEntity.setPicPath(sb.toString().substring(0, sb.length() - 1));
                    } else {
                        mEntity.setPicPath(null);
                    }
                    StringBuilder sb1 = new StringBuilder();
                    for (BaseBean baseBean : mTags) {
                        if (baseBean.isSelected()) {
                            sb1.append(baseBean.getId()).append(",");
                        }
                    }
                    // Labels are written only when at least one is selected; otherwise the draft
                    // keeps whatever lables value it already had.
                    if (!TextUtils.isEmpty(sb1.toString())) {
                        mEntity.setLables(sb1.toString().substring(0, sb1.length() - 1));
                    }
                    mEntity.setTopicId(mTopicId);
                    mEntity.setActivityContent(mTvTopicContent.getText().toString());
                    // Status 1 is the value the startup restore checks for before putting fields
                    // back.
                    mEntity.setStatus(1);
                    mEntity.save();
                } else {
                    PublishPicEntity.deleteAll(PerceptionPicEntity.class);
                }
                mDialog.dismiss();
                finish();
            });
            mDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-draft prompt as the back icon.
        showExistDialog();
    }

    private void initListener() {
        mIvBack.setOnClickListener(view -> showExistDialog());
        mTvPublish.setOnClickListener(v -> {
            // Checks run in order: title, then body, then at least one picture. Each failure shows
            // a toast and stops.
            if (TextUtils.isEmpty(mEtHead.getText().toString())) {
                ToastUtil.showShort("请填写标题");
                return;
            }
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtil.showShort("请填写内容");
                return;
            }
            if (imgList.size() > 0) {
                // Labels load lazily. The first publish requests them, and showTagListData opens
                // the dialog when they arrive; later publishes reuse mTags.
                if (mTags.size() == 0) {
                    mPresenter.requestlableList();
                } else {
                    showTagDialog();
                }
            } else {
                ToastUtil.showShort("请选择图片");
            }
        });

        llActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity list opens only in picker mode, where the arrow was made visible.
                if (ivArrow.getVisibility() == View.VISIBLE) {
                    lvActivity.setVisibility(lvActivity.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 37 characters shows "63 more characters to enter the draw"; at 100 or
                // more it shows that the post can enter.
                int len = s.toString().length();
                if (len < 100) {
                    mTvCount.setText("还差" + (100 - len) + "字可参与抽奖");
                } else {
                    mTvCount.setText("可参与抽奖");
                }
            }
        });

        mAddPic.setOnClickListener(v -> chosePic());

    }

    /**
     * 显示标签选择Dialog
     */
    private void showTagDialog() {
        // Built once. Later calls skip this block and only toggle the dialog and rebuild the
        // chips.
        if (mTitleDialog == null) {
            mLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLp.leftMargin = DensityUtil.dip2px(mContext, 10);
            mLp.rightMargin = 0;
            mLp.topMargin = DensityUtil.dip2px(mContext, 10);
            mLp.bottomMargin = 0;
            mTitleDialog = new Dialog(mContext, R.style.CustomDialog);
            View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_chose_tag, null);
            flowTitle = (FlowLayout) mDialogView.findViewById(R.id.flow_title);
            // Confirm copies the form into mEntity, uploads the pictures, and posts only after the
            // upload succeeds; the post fields are read back from mEntity.
            mDialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                StringBuilder sb = new StringBuilder();
                for (PicMediaEntity entity : imgList) {
                    sb.append(entity.getLocalPath()).append(",");
                }
                StringBuilder sb1 = new StringBuilder();
                for (BaseBean baseBean : mTags) {
                    if (baseBean.isSelected()) {
                        sb1.append(baseBean.getId()).append(",");
                    }
                }
                if (mEntity == null) {
                    mEntity = new PerceptionPicEntity();
                }
                mEntity.setTitleName(mEtHead.getText().toString());
                mEntity.setContent(etContent.getText().toString());
                mEntity.setPicPath(sb.toString().substring(0, sb.length() - 1));
                mEntity.setTopicId(mTopicId);
                if (!TextUtils.isEmpty(sb1.toString())) {
                    mEntity.setLables(sb1.toString().substring(0, sb1.length() - 1));
                }
                mEntity.setActivityContent(mTvTopicContent.getText().toString());

                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < imgList.size(); i++) {
                    PicMediaEntity entity = imgList.get(i);
                    sb2.append(entity.getLocalPath()).append(",");
                }
                // The comma-joined local paths are what UploadPicUtils.uploadPics receives here.
                String localPath = sb2.toString().substring(0, sb2.length() - 1);
                UploadPicUtils utils = new UploadPicUtils();
                utils.uploadPics(localPath, mContext);
                utils.setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                    @Override
                    public void uploadSuc(String sourceList) {
                        // Builds the request from mEntity plus mActivityId, using sourceList from
                        // the upload result as the "source" field, and hands it to the presenter.
                        Map map = new ArrayMap<>();
                        map.put("title", PerceptionPicActivity.this.mEntity.getTitleName() + "");
                        map.put("content", PerceptionPicActivity.this.mEntity.getContent() + "");
                        map.put("version", "113");
                        map.put("type", "pic");
                        map.put("source", sourceList + "");
                        map.put("lables", PerceptionPicActivity.this.mEntity.getLables() + "");
                        map.put("topicId", PerceptionPicActivity.this.mEntity.getTopicId() + "");
                        map.put("activityId", PerceptionPicActivity.this.mActivityId + "");
                        mPresenter.uploadPerception(map);
                    }

                    @Override
                    public void uploadFail() {

                    }
                });
            });
            mDialogView.findViewById(R.id.vBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTitleDialog.dismiss();
                }
            });

            mTitleDialog.setContentView(mDialogView);
            mTitleDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = mTitleDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.myAnimBottom);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            // After each layout, a dialog taller than the screen is capped at screen height.
            mDialogView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int height = mDialogView.getHeight();
                int height1 = DensityUtil.getScreenHeight(mContext);
                if (height > height1) {
                    mDialogView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height1));
                }
            });

        }
        // Each call shows the dialog if it is hidden and dismisses it if it is showing.
        if (mTitleDialog.isShowing()) {
            mTitleDialog.dismiss();
        } else {
            mTitleDialog.show();
        }
        // Rebuilds the chips from mTags every time, so their selection matches the current beans,
        // including draft labels restored in showTagListData.
        flowTitle.removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            BaseBean baseBean = mTags.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(baseBean.getName());
            textView.setSelected(baseBean.isSelected());
            if (baseBean.isSelected()) {
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_444));
            }
            textView.setOnClickListener(view -> {
                baseBean.setSelected(!baseBean.isSelected());
                textView.setSelected(baseBean.isSelected());
                // Choosing "other" (the empty-id tag) clears every chip before the last one in
                // both views and beans, so "other" stands alone.
                if (TextUtils.isEmpty(baseBean.getId())) { // 选中其他选项 除去其他外的其他选项都置为非选中
                    for (int i1 = 0; i1 < mTags.size(); i1++) {
                        TextView childAt = (TextView) flowTitle.getChildAt(i1);
                        if (i1 < mTags.size() - 1) {
                            childAt.setSelected(false);
                            childAt.setTextColor(getResources().getColor(R.color.color_444));
                            mTags.get(i1).setSelected(false);
                        }
                    }
                } else { // 选择其他的选项
                    // Choosing a normal tag clears "other", which is assumed to be the last chip.
                    mTags.get(mTags.size() - 1).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setSelected(false);
                    ((TextView) flowTitle.getChildAt(mTags.size() - 1)).setTextColor(getResources().getColor(R.color.color_444));
                }

                // Selected chips use white text; all others use the regular text colour.
                if (baseBean.isSelected()) {
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_444));
                }
            });
            textView.setTextSize(14f);
            textView.setBackground(getResources().getDrawable(R.drawable.title_selector));
            textView.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6),
                    DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 6));
            flowTitle.addView(textView, mLp);
        }
    }

    @Override
    public void finish(String content) {

    }

    @Override
    public void perceptionSuccess(Map<String, Integer> params) {
        // The map is read in its own try, so a failure there leaves both values null and the null
        // checks below report it.
        Integer number = null;
        Integer isActivity = null;
        try {
            number = params.get("number");
            isActivity = params.get("isActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing isActivity or number ends with a toast naming which value was missing, and
            // no navigation happens.
            if (isActivity == null) {
                ToastUtil.showShort("发表失败：获取活动状态失败");
                return;
            }
            if (number == null) {
                ToastUtil.showShort("发表失败：获取积分失败");
                return;
            }
            ToastUtil.showShort("积分+" + number);

            // Points map to a size flag: 100 gives small, 200 middle and 300 big, and any other
            // value stays small.
            String flag = "small";
            if (number == 100) {
                flag = "small";
            } else if (number == 200) {
                flag = "middle";
            } else if (number == 300) {
                flag = "big";
            }

            // Opens FNMeetingMainActivity with the size flag and the isActivity value.
            Intent intent = new Intent(mContext, FNMeetingMainActivity.class);
            intent.putExtra("scale", flag);
            intent.putExtra("isActivity", isActivity);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("发表失败");
        }
    }
}
