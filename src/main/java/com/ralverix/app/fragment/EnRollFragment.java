/*
 * Collects one enrollment submission for a period: a user number, a mobile number, a title, a body
 * of 200 to 3000 characters, up to five images, at most one video and one to three tags. The media
 * is uploaded first and the text is posted after. onViewCreated reads the period bean, wires
 * listeners, builds the media grids and tag layouts, and requests the period alias and the tag
 * list. publish validates the form and passes a comma-joined path string to UploadFileManagerSq.
 * Its per-file callbacks fill picSource and videoSource, and onAllSuccess sends everything through
 * uploadText. Keyboard and emoji-panel state is shared through currentFocuse, showKb, showEmoji
 * and isClickIvEmoji, which are updated by focus listeners, the emoji button and keyboard-height
 * callbacks.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.adapter.AddFileAdapter;
import com.ralverix.app.bean.AddFileBean;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.EnRollTagBean;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.listener.OnUploadListener;
import com.ralverix.app.upload2.UploadFileManagerSq;
import com.ralverix.app.widget.UploadFileDialog;
import com.ralverix.app.widget.decoration.AddFileItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handles its own clicks: onClick dispatches on the clicked view's id to back, publish, rules or
 * the emoji toggle.
 */
public class EnRollFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.tv_team)
    TextView tv_team;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_bm)
    TextView tvBm;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @BindView(R.id.tv_no)
    EditText etNo;
    @BindView(R.id.tv_mobile)
    EditText etMobile;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.tl)
    TagFlowLayout mUnSelectedTagLayout;
    /**
     * Tags for the period as returned by getTagData. Tapping one copies it into mSelectedTagList;
     * this list itself is never edited by taps.
     */
    private List<EnRollTagBean> mUnSelectedTagList;
    private TagAdapter mUnSelectedTagAdapter;


    @BindView(R.id.rv_add_image)
    RecyclerView mAdImageRv;
    private AddFileAdapter mAddImageAdapter;
    /**
     * Chosen image beans. A trailing TYPE_ADD tile is present while fewer than five images are
     * chosen, and images always come before the tile.
     */
    private List<AddFileBean> mAddImageBeanList;

    @BindView(R.id.rv_add_video)
    RecyclerView mAdVideoRv;
    private AddFileAdapter mAddVideoAdapter;
    /**
     * Holds either a single TYPE_ADD tile or a single TYPE_VIDEO bean, because a picked video
     * replaces the whole list and deleting it puts the tile back.
     */
    private List<AddFileBean> mAddVideoBeanList;

    @BindView(R.id.tl_selected)
    TagFlowLayout mSelectedTagLayout;
    /**
     * At most three tag copies, each with isSelected set to true. Their lableIds are joined into
     * the labels parameter on publish.
     */
    private List<EnRollTagBean> mSelectedTagList;
    private TagAdapter mSelectedTagAdapter;

    @BindView(R.id.tv_rule)
    TextView tvRule;

    /**
     * Request codes that onActivityResult uses to tell the image picker's result from the video
     * picker's result.
     */
    private static final int REQ_IMG = 1;
    private static final int REQ_VIDEO = 2;

    /**
     * Required period. onViewCreated finishes the activity when it is missing or has an empty
     * periodId. Its periodId is sent with the tag request and with the final post.
     */
    private MePeriodBean mePeriodBean;

    /**
     * Both builders are replaced in the upload onStart callback. Each successful file then appends
     * an "md5|size|wh|ext" record followed by a comma, and uploadText strips the last comma.
     */
    private StringBuilder picSource;
    private StringBuilder videoSource;

    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    /**
     * Created in handKb and closed in onDestroy. Its observer drives the bottom bar and emoji
     * panel from the measured keyboard height.
     */
    private KeyboardHeightProvider mProvider;
    /**
     * Becomes true on the first positive keyboard height, so the emoji panel is resized to the
     * keyboard height only once.
     */
    private boolean isMeasureKbHeight;
    /**
     * Which field owns emoji input: -1 for the number field, -2 for mobile, 0 for title, 1 for
     * content. Negative values hide the bottom bar, and emoji inserts and deletes do nothing.
     */
    private int currentFocuse = -1;
    /**
     * Height reported by onVirtualBottomHeight. It is added to the bottom bar's margin when the
     * emoji panel replaces the keyboard.
     */
    private int mVirtualBottomHeight;

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    /**
     * Set when the emoji button is tapped. A following keyboard-hide callback then opens the emoji
     * panel instead of collapsing the bar. It is cleared again when the keyboard shows for the
     * title or content field.
     */
    private boolean isClickIvEmoji;
    private boolean showEmoji;
    private boolean showKb;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @BindView field is touched; every init call below depends on those
        // views.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mePeriodBean = (MePeriodBean) bundle.getSerializable("bean");
        }
        // Without a usable period no request can be built, so the host activity is closed and the
        // return skips all setup below.
        if (mePeriodBean == null || TextUtils.isEmpty(mePeriodBean.periodId)) {
            Toast.makeText(requireActivity(), "期数异常", Toast.LENGTH_SHORT).show();
            requireActivity().finish();
            return;
        }

        // An alias passed in arguments is shown directly. Otherwise getPeriodData looks it up from
        // the server's period list.
        if (!TextUtils.isEmpty(mePeriodBean.periodAlias)) {
            tvBm.setText("报名" + mePeriodBean.periodAlias + "期");
        } else {
            getPeriodData();
        }


        initListener();
        handEdit();
        // Four columns per row, used for both the image grid and the video grid.
        initAddFileRv(4);
        initTag();
        // Must follow initTag: the response is written into mUnSelectedTagList and its adapter,
        // which initTag creates.
        getTagData();


    }

    /**
     * Requests the period list with an empty argument and looks for the entry whose periodId
     * matches mePeriodBean. A match with an alias updates both the label and
     * mePeriodBean.periodAlias. An empty list or an error shows the plain label. No match, or a
     * match with an empty alias, leaves tvBm with whatever text it already had.
     */
    private void getPeriodData() {
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMePeriodList("")
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<MePeriodBean>>((AppCompatActivity) requireActivity()) {
                    @Override
                    public void onNext(List<MePeriodBean> periodBeans) {
                        if (periodBeans == null || periodBeans.isEmpty()) {
                            tvBm.setText("报名");
                            return;
                        }

                        // Entries with empty ids are skipped. The loop stops only at a matching
                        // entry that has a non-empty alias.
                        for (MePeriodBean bean : periodBeans) {
                            String id = bean.periodId;
                            if (TextUtils.isEmpty(id))
                                continue;
                            if (id.equals(mePeriodBean.periodId)) {
                                if (!TextUtils.isEmpty(bean.periodAlias)) {
                                    mePeriodBean.periodAlias = bean.periodAlias;
                                    tvBm.setText("报名" + bean.periodAlias + "期");
                                    break;
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvBm.setText("报名");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared by the all-failed, chunk-failed and thread-failed callbacks. It puts the dialog into
     * its failed state and cancels every remaining upload runnable. The dialog's retry then
     * restarts the upload with the same path string.
     */
    private void uploadFileFailed(Throwable throwable) {
        if (uploadFileDialog != null) {
            uploadFileDialog.setFailed(throwable);
        }

        if (uploadFileManager != null) {
            uploadFileManager.cancelAllRunnable();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both lists exactly as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The picker is given the current selection under "imgList" and returns the full
        // selection, so the list is replaced rather than extended.
        if (requestCode == REQ_IMG) {
            List<PicMediaEntity> picMediaEntityList = (List<PicMediaEntity>) data.getSerializableExtra("imgList");
            List<AddFileBean> tempImageList = new ArrayList<>();
            for (PicMediaEntity entity : picMediaEntityList) {
                tempImageList.add(new AddFileBean(AddFileAdapter.TYPE_IMAGE, entity.getLocalPath()));
            }
            mAddImageBeanList.clear();
            mAddImageBeanList.addAll(tempImageList);
            // The add tile returns only below the limit. For example, 3 picked gives 4 entries; 5
            // picked gives 5 entries and no tile.
            if (picMediaEntityList.size() < 5) {
                mAddImageBeanList.add(new AddFileBean(AddFileAdapter.TYPE_ADD));
            }
            mAddImageAdapter.notifyDataSetChanged();
        } else if (requestCode == REQ_VIDEO) {
            // The new video replaces the list and no add tile is added, so at most one video
            // exists. The tile comes back through onDelete.
            String path = data.getStringExtra("path");
            AddFileBean bean = new AddFileBean(AddFileAdapter.TYPE_VIDEO, path);
            Log.i("zoomself", "videoDuration: " + getVideoDuration(bean.filePath));
            mAddVideoBeanList.clear();
            mAddVideoBeanList.add(bean);
            mAddVideoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posting to the content view runs handKb on a later main-thread pass, after the
        // activity's content view exists.
        requireActivity().findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                handKb();
            }
        });

    }


    private void initListener() {
        // Only these four views use onClick from here. The title and content fields report focus
        // through setEtListener instead.
        ivBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);

        setEtListener();

        // Emoji-panel input goes to the field that currentFocuse names. It is ignored while the
        // number or mobile field has focus.
        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // Sends a synthetic KEYCODE_DEL down/up pair, so the focused EditText deletes as
                // it would for a backspace key. Empty text returns early without sending events.
                if (currentFocuse == 0) {
                    String text = etTitle.getText().toString();
                    if (TextUtils.isEmpty(text))
                        return;
                    KeyEvent deleteDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent deleteUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    etTitle.onKeyDown(KeyEvent.KEYCODE_DEL, deleteDownEvent);
                    etTitle.onKeyUp(KeyEvent.KEYCODE_DEL, deleteUpEvent);
                } else if (currentFocuse == 1) {
                    String text = etContent.getText().toString();
                    if (TextUtils.isEmpty(text))
                        return;
                    KeyEvent deleteDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent deleteUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    etContent.onKeyDown(KeyEvent.KEYCODE_DEL, deleteDownEvent);
                    etContent.onKeyUp(KeyEvent.KEYCODE_DEL, deleteUpEvent);
                }
            }

            @Override
            public void onItemClick(String unicode) {
                if (currentFocuse == 0) {
                    // Inserts at the selection start. If a range is selected, the range itself is
                    // not replaced.
                    int index = etTitle.getSelectionStart();
                    etTitle.getText().insert(index, unicode);
                } else if (currentFocuse == 1) {
                    int index = etContent.getSelectionStart();
                    etContent.getText().insert(index, unicode);
                }
            }
        });
    }

    private void setEtListener() {
        // Gaining focus marks a non-emoji field and hides the bottom bar. Losing focus with
        // non-empty trimmed text calls getInfo, so every blur with text sends a lookup for that
        // number.
        etNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocuse = -1;
                    mLlBottom.setVisibility(View.GONE);
                } else {
                    String userName = etNo.getText().toString().trim();
                    if (!TextUtils.isEmpty(userName)) {
                        getInfo(userName);
                    }
                }
            }
        });
        // Same as the number field but with -2 and no lookup. Any negative value makes the
        // keyboard callback keep the bar hidden.
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocuse = -2;
                    mLlBottom.setVisibility(View.GONE);
                }
            }
        });

        // Focusing the title assumes the keyboard will open. The emoji panel is hidden and the bar
        // is shown, with emoji input routed to the title (0).
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKb = true;
                    showEmoji = false;
                    currentFocuse = 0;
                    mLlBottom.setVisibility(View.VISIBLE);
                    emojiLayout.setVisibility(View.GONE);
                }


            }
        });
        // Same as the title listener, but routes emoji input to the content field (1).
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKb = true;
                    showEmoji = false;
                    currentFocuse = 1;
                    mLlBottom.setVisibility(View.VISIBLE);
                    emojiLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // finish runs first, then overridePendingTransition applies the slide-down exit animation.
        if (viewId == R.id.iv_back) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        } else if (viewId == R.id.tv_publish) {
            publish();
        } else if (viewId == R.id.tv_rule) {
            goRule();
        } else if (viewId == R.id.et_title) {
            currentFocuse = 0;
        } else if (viewId == R.id.et_content) {
            currentFocuse = 1;
        } else if (viewId == R.id.iv_emoji) {
            isClickIvEmoji = true;
            //键盘已经显示
            if (showKb) {
                hideKb();
                return;
            }


            showEmoji = !showEmoji;

            if (showEmoji) {
                mLlBottom.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.VISIBLE);
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.GONE);
                showKb();
            }
        }
    }

    /**
     * Hides the keyboard only for the title or content field. showKb is cleared in every case,
     * including when no text field is current.
     */
    private void hideKb() {
        if (currentFocuse == 0) {
            InputMethodManager imm = (InputMethodManager) etTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
        } else if (currentFocuse == 1) {
            InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        showKb = false;
    }

    /**
     * Restores focusability and requests focus before showSoftInput, because the input method
     * attaches to the focused view. showKb is set at once, without waiting for the height
     * callback.
     */
    private void showKb() {
        if (currentFocuse == 0) {
            etTitle.setFocusable(true);
            etTitle.setFocusableInTouchMode(true);
            etTitle.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etTitle, etTitle.getText().length());
        } else if (currentFocuse == 1) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etContent, etContent.getText().length());
        }
        showKb = true;
    }

    private void handKb() {
        // handKb runs from a posted runnable, so the fragment may already be detached; the guard
        // then skips setup.
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        mProvider = new KeyboardHeightProvider(activity);
        mProvider.start();
        (new Handler()).post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A positive height means the keyboard is visible. Zero or less means it was
                // closed.
                if (height > 0) {

                    showKb = true;
                    //记录键盘高度
                    if (!isMeasureKbHeight) {
                        isMeasureKbHeight = true;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        layoutParams.height = height;
                        emojiLayout.setLayoutParams(layoutParams);
                    }

                    // Number and mobile never show the emoji bar. For title and content the
                    // keyboard wins over the panel, and the emoji-tap flag is reset.
                    if (currentFocuse < 0) {
                        mLlBottom.setVisibility(View.GONE);
                    } else {
                        emojiLayout.setVisibility(View.GONE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        showKb = true;
                        showEmoji = false;
                        isClickIvEmoji = false;
                    }
                } else {
                    showKb = false;
                    // The keyboard closed because the emoji button was tapped, so the panel takes
                    // over. The bottom margin is height plus the virtual bar height; for example,
                    // height 0 and a 96-pixel bar give a margin of 96.
                    if (isClickIvEmoji) {
                        emojiLayout.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlBottom.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                        mLlBottom.setLayoutParams(layoutParams);
                        showKb = false;
                        showEmoji = true;
                    } else {
                        //收起键盘后，输入区.setMargins(0,0,0,0);
                        mLlBottom.setVisibility(View.GONE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLlBottom.getLayoutParams();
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


    private void initAddFileRv(int spanCount) {
        // Guards the division below against zero or negative column counts.
        if (spanCount < 1) {
            spanCount = 1;
        }
        //dm.widthPixels 当前屏幕可显示的宽度大小
        //muWidth item的宽度=(屏幕宽度-边距-间隔宽度)*1.0f/分几列显示
        int muWidth = (int) (((getResources().getDisplayMetrics().widthPixels) - (DensityUtil.dip2px(requireActivity(), 16) * 2 + (spanCount - 1) * DensityUtil.dip2px(requireActivity(), 10))) * 1.0f / spanCount);
        //初始化图片
        mAddImageBeanList = new ArrayList<>();
        // The grid starts with only the add tile.
        mAddImageBeanList.add(new AddFileBean(AddFileAdapter.TYPE_ADD));
        mAddImageAdapter = new AddFileAdapter(requireActivity(), mAddImageBeanList, muWidth, muWidth, true);
        mAddImageAdapter.setOnAddFileAdapterListener(new AddFileAdapter.OnAddFileAdapterListener() {
            @Override
            public void onAdd() {

                // Six entries means five images plus a tile, so the limit toast is shown and the
                // picker is not opened.
                if (mAddImageBeanList.size() >= 6) {
                    Toast.makeText(requireContext(), "最多只能选择5张图片", Toast.LENGTH_LONG).show();
                    return;
                }
                // Rebuilds the chosen images as PicMediaEntity items with item type 2, skipping
                // the tile. This is the "imgList" the picker receives, and its result replaces the
                // list in onActivityResult.
                List<PicMediaEntity> picMediaEntityList = new ArrayList<>();
                for (AddFileBean bean : mAddImageBeanList) {
                    if (bean.type == AddFileAdapter.TYPE_ADD)
                        continue;
                    PicMediaEntity entity = new PicMediaEntity();
                    entity.setLocalPath(bean.filePath);
                    entity.setItemType(2);
                    picMediaEntityList.add(entity);
                }


                Intent intent = new Intent(requireActivity(), PhotoWallActivity.class);
                intent.putExtra("maxPhotoNum", 5);
                intent.putExtra("imgList", (ArrayList<PicMediaEntity>) picMediaEntityList);
                intent.putExtra("extra_show_edit", true);
                startActivityForResult(intent, REQ_IMG);

            }

            @Override
            public void onDelete(int position, AddFileBean bean) {
                // After removing the item, a tile is added back if none is left. For example, 5
                // images and no tile, delete one, gives 4 images plus a tile.
                mAddImageBeanList.remove(position);
                boolean hasAdd = false;
                for (AddFileBean addFileBean : mAddImageBeanList) {
                    if (addFileBean.type == AddFileAdapter.TYPE_ADD) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    mAddImageBeanList.add(new AddFileBean(AddFileAdapter.TYPE_ADD));
                }
                mAddImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int position, AddFileBean bean) {
                // Collects only image paths. Images always come before the tile, so the tapped
                // adapter position is also the index into picList.
                ArrayList<String> picList = new ArrayList<>();
                for (AddFileBean fileBean : mAddImageBeanList) {
                    if (fileBean.type == AddFileAdapter.TYPE_IMAGE && !TextUtils.isEmpty(fileBean.filePath)) {
                        picList.add(fileBean.filePath);
                    }
                }
                Intent intent = new Intent(requireActivity(), ImagePagerActivity.class);
                // 图片的index
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", picList);
                startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
        mAdImageRv.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
        // The 10 dp gap given to the decoration is the same spacing subtracted in the muWidth
        // calculation.
        mAdImageRv.addItemDecoration(new AddFileItemDecoration(spanCount, DensityUtil.dip2px(requireActivity(), 10)));
        mAdImageRv.setAdapter(mAddImageAdapter);


        //初始化视频
        mAddVideoBeanList = new ArrayList<>();
        // Video grid uses the same item size and spacing as the image grid, with false as the last
        // adapter argument.
        mAddVideoBeanList.add(new AddFileBean(AddFileAdapter.TYPE_ADD));
        mAddVideoAdapter = new AddFileAdapter(requireActivity(), mAddVideoBeanList, muWidth, muWidth, false);
        mAddVideoAdapter.setOnAddFileAdapterListener(new AddFileAdapter.OnAddFileAdapterListener() {
            @Override
            public void onAdd() {
                Intent intent = new Intent(requireActivity(), VideoShowActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQ_VIDEO);
            }

            @Override
            public void onDelete(int position, AddFileBean bean) {
                // Removing the only video leaves the list empty, and the appended tile restores
                // the initial state.
                mAddVideoBeanList.remove(position);
                mAddVideoBeanList.add(new AddFileBean(AddFileAdapter.TYPE_ADD));
                mAddVideoAdapter.notifyDataSetChanged();
            }

            /**
             * 点击播放视频
             */
            @Override
            public void onItemClick(int position, AddFileBean bean) {
                Intent intent = new Intent(requireActivity(), PlayVideoActivity.class);
                // The list holds at most one video, so entry 0 is the one tapped.
                intent.putExtra("path", mAddVideoBeanList.get(0).filePath);
                startActivity(intent);
            }
        });
        mAdVideoRv.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
        mAdVideoRv.addItemDecoration(new AddFileItemDecoration(spanCount, DensityUtil.dip2px(requireActivity(), 10)));
        mAdVideoRv.setAdapter(mAddVideoAdapter);
    }

    private void initTag() {
        //设置已选
        mSelectedTagList = new ArrayList<>();
        // Both tag adapters inflate the same item layout. isSelected chooses the filled style with
        // white text or the outlined style with grey text.
        mSelectedTagAdapter = new TagAdapter<EnRollTagBean>(mSelectedTagList) {
            @Override
            public View getView(FlowLayout parent, int position, EnRollTagBean enRollTagBean) {
                View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_enroll_tag, parent, false);
                TextView tv = itemView.findViewById(R.id.tv);
                if (enRollTagBean.isSelected) {
                    tv.setBackgroundResource(R.drawable.bg_enroll_tag_selected);
                    tv.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_enroll_tag);
                    tv.setTextColor(Color.parseColor("#FF999999"));
                }
                tv.setText(enRollTagBean.name);
                return itemView;
            }
        };
        mSelectedTagLayout.setAdapter(mSelectedTagAdapter);
        mSelectedTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a selected tag removes it; notifyDataChanged rebuilds the flow layout.
                mSelectedTagList.remove(position);
                mSelectedTagAdapter.notifyDataChanged();
                return false;
            }
        });

        //设置可选
        mUnSelectedTagList = new ArrayList<>();
        mUnSelectedTagAdapter = new TagAdapter<EnRollTagBean>(mUnSelectedTagList) {
            @Override
            public View getView(FlowLayout parent, int position, EnRollTagBean enRollTagBean) {
                View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_enroll_tag, parent, false);
                TextView tv = itemView.findViewById(R.id.tv);
                if (enRollTagBean.isSelected) {
                    tv.setBackgroundResource(R.drawable.bg_enroll_tag_selected);
                    tv.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_enroll_tag);
                    tv.setTextColor(Color.parseColor("#FF999999"));
                }
                tv.setText(enRollTagBean.name);
                return itemView;
            }
        };
        mUnSelectedTagLayout.setAdapter(mUnSelectedTagAdapter);

        mUnSelectedTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The cap of three is checked before anything else, so a full selection always
                // shows the limit toast, even for a duplicate tag.
                if (mSelectedTagList.size() >= 3) {
                    Toast.makeText(requireContext(), "最多只能选择3个标签", Toast.LENGTH_SHORT).show();
                    return false;
                }
                EnRollTagBean bean = mUnSelectedTagList.get(position);
                boolean isFindSame = false;
                // Duplicates are detected by name, not by lableId.
                for (EnRollTagBean selectedBean : mSelectedTagList) {
                    if (selectedBean.name.equals(bean.name)) {
                        isFindSame = true;
                        break;
                    }
                }
                if (isFindSame) {
                    Toast.makeText(requireContext(), "该标签已选择", Toast.LENGTH_SHORT).show();
                } else {
                    // A copy is added instead of the source bean, so setting isSelected changes
                    // only the selected layout's styling and leaves the available list unchanged.
                    EnRollTagBean selectedTagBean = new EnRollTagBean();
                    selectedTagBean.isSelected = true;
                    selectedTagBean.name = bean.name;
                    selectedTagBean.lableId = bean.lableId;
                    mSelectedTagList.add(selectedTagBean);
                    mSelectedTagAdapter.notifyDataChanged();
                }

                return false;
            }
        });
    }

    private void handEdit() {
        // Number and mobile use a hint-like 14 sp normal style when empty and a 16 sp bold style
        // once text is present.
        etNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null)
                    return;
                String trim = s.toString();
                if (TextUtils.isEmpty(trim)) {
                    etNo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    etNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    etNo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    etNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null)
                    return;
                String trim = s.toString();
                if (TextUtils.isEmpty(trim)) {
                    etMobile.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    etMobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    etMobile.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    etMobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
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
                // The counter uses the raw length, while publish checks the trimmed length, so
                // surrounding spaces count here but not there.
                tvContentCount.setText(s.toString().length() + "/200-3000");
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the title length out of 20. Nothing in this method stops longer input.
                tvCount.setText(s.toString().length() + "/20");
            }
        });
    }

    private void getTagData() {
        if (mePeriodBean == null)
            return;

        // Requests the labels for this period with the "rwz" argument. The available list is
        // replaced, and a null response leaves it empty.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMeLableListByPeriodId(mePeriodBean.periodId, "rwz")
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<EnRollTagBean>>((AppCompatActivity) requireActivity()) {
                    @Override
                    public void onNext(List<EnRollTagBean> enRollTagBeans) {
                        mUnSelectedTagList.clear();
                        if (enRollTagBeans != null)
                            mUnSelectedTagList.addAll(enRollTagBeans);
                        mUnSelectedTagAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Set in publish from the last TYPE_VIDEO bean. uploadText reads it and converts milliseconds
     * to whole seconds.
     */
    private long videoDuration;

    /**
     * Returns the container's duration in milliseconds, or 0 if the duration key yields
     * nothing.
     */
    private long getVideoDuration(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(filePath);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // For example, a metadata value of "12500" returns 12500 ms, which uploadText sends as
        // duration 12.
        return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
    }

    private void publish() {
        if (mePeriodBean == null)
            return;

        int totalFileCount;
        long totalFileLength;
        StringBuilder paths = new StringBuilder();
        // Validation runs in order and stops at the first failure with a toast, so nothing is
        // uploaded until every check passes.
        String no = etNo.getText().toString().trim();
        if (TextUtils.isEmpty(no)) {
            Toast.makeText(requireActivity(), "请输入经销商编号", Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(requireActivity(), "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        //验证手机号
        if (!(mobile.length() >= 11)) {
            Toast.makeText(requireActivity(), "请输入11位的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(requireActivity(), "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(requireActivity(), "请输入投稿正文", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed body must be 200 to 3000 characters inclusive; 199 and 3001 both fail with
        // the same toast.
        if (content.length() < 200) {
            Toast.makeText(requireActivity(), "请输入200~3000字的投稿内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.length() > 3000) {
            Toast.makeText(requireActivity(), "请输入200~3000字的投稿内容", Toast.LENGTH_SHORT).show();
            return;
        }


        int picCount = 0;


        long picSize = 0;

        // Skips the add tile and any file no longer on disk. Paths are joined with a trailing
        // comma, for example "/a.jpg,/b.mp4,".
        if (mAddImageBeanList != null) {
            for (int i = 0; i < mAddImageBeanList.size(); i++) {
                AddFileBean bean = mAddImageBeanList.get(i);
                if (bean.type == AddFileAdapter.TYPE_ADD)
                    continue;
                File file = new File(bean.filePath);
                if (file.exists()) {
                    paths.append(bean.filePath).append(",");
                    picCount++;
                    picSize += file.length();
                }
            }
        }

        // Videos are added to the same counters as images, so totalFileCount and totalFileLength
        // cover every file that will be uploaded.
        if (mAddVideoBeanList != null) {
            for (int i = 0; i < mAddVideoBeanList.size(); i++) {
                AddFileBean bean = mAddVideoBeanList.get(i);
                if (bean.type == AddFileAdapter.TYPE_ADD)
                    continue;
                File file = new File(bean.filePath);
                if (file.exists()) {
                    paths.append(bean.filePath).append(",");
                    picCount++;
                    picSize += file.length();
                }
            }
        }

        totalFileCount = picCount;
        totalFileLength = picSize;

        // At least one existing image or video is required. Picked files that were deleted from
        // disk do not count.
        if (totalFileCount == 0) {
            Toast.makeText(requireActivity(), "请至少上传一张图片或者一段视频", Toast.LENGTH_SHORT).show();
            return;
        }


        //计算视频时长
        if (mAddVideoBeanList != null && !mAddVideoBeanList.isEmpty()) {
            for (AddFileBean bean : mAddVideoBeanList) {
                if (bean.type == AddFileAdapter.TYPE_VIDEO) {
                    videoDuration = getVideoDuration(bean.filePath);
                    Log.i("zoomself", "videoDuration:" + videoDuration);
                }
            }
        }

        Log.i("zoomself", "totalFileCount: " + totalFileCount + " totalFileLength" + totalFileLength + " paths:" + paths.toString());


        //拼接标签
        if (mSelectedTagList == null || mSelectedTagList.isEmpty()) {
            Toast.makeText(requireActivity(), "请至少选择一个标签", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder tagBuilder = new StringBuilder();
        // Joins lableIds with commas and no trailing comma; for example, ids 7 and 9 give "7,9".
        for (int i = 0; i < mSelectedTagList.size(); i++) {
            tagBuilder.append(mSelectedTagList.get(i).lableId);
            if (i != mSelectedTagList.size() - 1) {
                tagBuilder.append(",");
            }
        }


        // Effectively final copies let the anonymous dialog report fixed totals for its count and
        // progress display.
        int finalTotalFileCount = totalFileCount;
        long finalTotalFileLength = totalFileLength;
        uploadFileDialog = new UploadFileDialog(requireActivity()) {
            @Override
            public int getTotalFileCount() {
                return finalTotalFileCount;
            }

            @Override
            public long getTotalFileLength() {
                return finalTotalFileLength;
            }
        };
        // Close cancels running uploads and dismisses the dialog. Retry resubmits the same path
        // string built above.
        uploadFileDialog.setOnUploadFileDialogListener(new UploadFileDialog.OnUploadFileDialogListener() {
            @Override
            public void onClose() {
                if (uploadFileManager != null) {
                    uploadFileManager.cancelAllRunnable();
                    uploadFileDialog.dismiss();
                }
            }

            @Override
            public void onRetry() {
                if (uploadFileManager != null) {
                    uploadFileManager.uploadFiles(paths.toString());
                }
            }
        });


        // A new manager and dialog are created on each publish, replacing the fields used by
        // uploadFileFailed and the dialog callbacks.
        uploadFileManager = new UploadFileManagerSq((AppCompatActivity) requireActivity(), new OnUploadListener() {
            @Override
            public void onAllFailed(Throwable throwable) {
                uploadFileFailed(throwable);
            }

            @Override
            public void onStart() {
                Log.i("zoomself", "onStart");
                // Both record builders are replaced here, so records collected before this
                // callback are not sent.
                picSource = new StringBuilder();
                videoSource = new StringBuilder();
                if (uploadFileDialog != null) {
                    uploadFileDialog.show();
                }
            }

            @Override
            public void onThreadSuccess(int threadPosition, UpLoadStatusBean bean) {
                if (uploadFileDialog == null) {

                } else {
                    uploadFileDialog.addCount();

                    if (bean != null) {
                        String fileType = bean.getFileType();
                        if (fileType == null || TextUtils.isEmpty(fileType)) {
                            defaultHand(threadPosition, bean);
                            return;
                        }
                        Log.i("zoomself", "onThreadSuccess: fileType" + fileType);

                        if (fileType.equals("img")) {
                            String sb = bean.getMd5() + "|" +
                                    bean.getSize() + "|" +
                                    bean.getWh() + "|" +
                                    bean.getExt();
                            picSource.append(sb).append(",");
                        } else if (fileType.equals("video")) {
                            String sb = bean.getMd5() + "|" +
                                    bean.getSize() + "|" +
                                    bean.getWh() + "|" +
                                    bean.getExt();
                            videoSource.append(sb).append(",");
                        } else {
                            defaultHand(threadPosition, bean);
                        }
                    }
                }
            }

            @Override
            public void onThreadProgress(int threadPosition, long finshedSize) {
                // Forwards each thread's finished size to the dialog, which advances its progress
                // toward getTotalFileLength.
                Log.i("zoomself", "onThreadProgress threadPosition: " + threadPosition + " chunkSize:" + finshedSize);
                if (uploadFileDialog == null) {

                } else {
                    uploadFileDialog.addProgress(finshedSize);
                }
            }

            @Override
            public void onChunkSuccess(int threadPosition, int chunkPosition) {

            }

            @Override
            public void onChunkFailed(int threadPosition, int chunkPosition, Throwable throwable) {
                // Any chunk or thread failure fails the whole submission through uploadFileFailed.
                uploadFileFailed(throwable);
            }

            @Override
            public void onThreadFailed(int threadPosition, Throwable throwable) {
                uploadFileFailed(throwable);
            }

            @Override
            public void onAllSuccess() {
                Log.i("zoomself", "onAllSuccess pic:" + picSource.toString());
                // Posts the form using the values captured when publish ran, not the fields'
                // current text, together with the collected media records.
                uploadText(no, mobile, mePeriodBean.periodId, tagBuilder.toString(), title, content, picSource.toString(), videoSource.toString());
            }
        });
        // The dialog is not shown here; it appears from the onStart callback.
        uploadFileManager.uploadFiles(paths.toString());


    }

    /**
     * Classifies by original file name using UploadFileRunnable.isImage and isVideo. Without a
     * name it falls back to the extension, and only exact "jpg" or "mp4" matches are recorded; any
     * other extension, or a null one, adds no record.
     */
    private void defaultHand(int threadPosition, UpLoadStatusBean bean) {
        String orgFileName = bean.getOrgfile();
        Log.i("zoomself", "onThreadSuccess: name" + orgFileName);
        if (orgFileName != null && !TextUtils.isEmpty(orgFileName)) {
            if (UploadFileRunnable.isImage(orgFileName)) {
                String sb = bean.getMd5() + "|" + bean.getSize() + "|" + bean.getWh() + "|" + bean.getExt();
                picSource.append(sb).append(",");
            } else if (UploadFileRunnable.isVideo(orgFileName)) {
                String sb = bean.getMd5() + "|" +
                        bean.getSize() + "|" +
                        bean.getWh() + "|" +
                        bean.getExt();
                videoSource.append(sb).append(",");
            }


        } else {
            String ext = bean.getExt();
            Log.i("zoomself", "onThreadSuccess: ext" + ext);
            if (ext != null) {
                if (ext.equals("jpg")) {
                    String sb = bean.getMd5() + "|" +
                            bean.getSize() + "|" +
                            bean.getWh() + "|" +
                            bean.getExt();
                    picSource.append(sb).append(",");
                } else if (ext.equals("mp4")) {
                    String sb = bean.getMd5() + "|" +
                            bean.getSize() + "|" +
                            bean.getWh() + "|" +
                            bean.getExt();
                    videoSource.append(sb).append(",");
                }
            }

        }
    }

    private void uploadText(String no, String mobile, String periodId, String labels, String title, String content, String picSource, String videoSource) {
        // Drops the trailing comma each record carries; for example, "m1|10|wh|jpg,m2|20|wh|png,"
        // loses only its final comma.
        if (!TextUtils.isEmpty(picSource)) {
            picSource = picSource.substring(0, picSource.length() - 1);
        }
        if (!TextUtils.isEmpty(videoSource)) {
            videoSource = videoSource.substring(0, videoSource.length() - 1);
        }

        Map<String, String> map = new HashMap<>();
        map.put("toUserId", no);
        map.put("periodId", periodId);
        map.put("labels", "" + labels);
        map.put("mobile", "" + mobile);
        map.put("title", "" + title);
        map.put("content", "" + content);
        map.put("picSource", picSource);
        map.put("videoSource", videoSource);

        // Integer division turns milliseconds into whole seconds; for example, 12500 gives 12.
        // Durations under one second give 0, and then the duration key is left out.
        int duration = (int) (videoDuration / 1000);
        if (duration > 0) {
            map.put("duration", "" + duration);
        }


        Disposable disposable = HttpMethods.getInstance()
                .getApiServer()
                .meArticleDeliver(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Boolean>((AppCompatActivity) requireActivity()) {
                    @Override
                    protected void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true result finishes the flow: the dialog shows success, and two
                        // seconds later on the main thread the dialog is dismissed, the task is
                        // finished and the activity closes. A false or null result changes
                        // nothing.
                        if (aBoolean != null && aBoolean) {
                            if (uploadFileDialog != null) {
                                uploadFileDialog.showSuccess();
                                Observable.timer(2, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                uploadFileDialog.dismiss();
                                                FriendsTaskManager.getInstance().finishTask(requireActivity());
                                                Activity activity = requireActivity();
                                                activity.finish();
                                            }
                                        });
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed post puts the dialog into its failed state. The dialog's retry
                        // re-runs the file upload, not just this post.
                        super.onError(e);
                        if (uploadFileDialog != null) {
                            uploadFileDialog.setFailed(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //申请规则
    public void goRule() {
        // Requests rule information with source "cygz" and opens ImageRulesActivity with the
        // returned string as "imgUrl".
        Map<String, String> params = new ArrayMap<>();
        params.put("source", "cygz");
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestMEInsRuleInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<String>((AppCompatActivity) requireActivity()) {
                    @Override
                    public void onNext(String s) {
                        Intent intent = new Intent(requireActivity(), ImageRulesActivity.class);
                        intent.putExtra("imgUrl", s);
                        startActivity(intent);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Null until the first publish, which is why the failure and dialog handlers check for null
     * before use.
     */
    private UploadFileManagerSq uploadFileManager;
    private UploadFileDialog uploadFileDialog;

    /**
     * Looks up the number typed in etNo. A non-null result shows name and nickname in 16 sp bold.
     * A null result or an error clears both labels and restores 14 sp normal.
     */
    private void getInfo(String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userName);

        FormatParamsUtil.formatParams(params);

        // The request sends the map returned by this formatParams call.
        Disposable disposable = HttpMethods.getInstance().getApiServer()
                .requestInfoOfMine(FormatParamsUtil.formatParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<EdUserBean>((AppCompatActivity) requireActivity()) {
                    @Override
                    public void onNext(EdUserBean edUserBean) {
                        if (edUserBean != null) {
                            tv_name.setText(edUserBean.getName());
                            tv_team.setText(edUserBean.getNickname());
                            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tv_team.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tv_team.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        } else {
                            tv_name.setText("");
                            tv_team.setText("");
                            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tv_team.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tv_team.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tv_name.setText("");
                        tv_team.setText("");
                        tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_team.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv_team.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard height provider created in handKb. It stays null when handKb
        // returned early.
        if (mProvider != null)
            mProvider.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the same page name that onPause ends, so each visible period
        // is recorded as one page view.
        MobclickAgent.onPageStart("人物志报名");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人物志报名");
        MobclickAgent.onPause(getActivity());
    }
}
