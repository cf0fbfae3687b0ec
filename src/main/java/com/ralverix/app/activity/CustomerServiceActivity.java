/*
 * Runs an in-app chat between the user and one customer-service channel through the ChatClient
 * helpdesk SDK. onCreate sets up the client, binds views, reads an optional KfParamBean, builds
 * the message list, then logs in (or loads local history if a session exists) and registers a
 * message listener. Text, emoji, image, video and evaluation-invitation sends all report to this
 * activity's single Callback, and mListenerType records which request the next onSuccess belongs
 * to. mMessage holds the latest outgoing message, which is added to the list when the SDK reports
 * it sent. Incoming and sent messages reach the adapter only through mHandler on the main thread,
 * and onDestroy unregisters the listener, logs out and clears pending handler work.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.emojicon.DefaultEmojiconDatas;
import com.hyphenate.helpdesk.easeui.emojicon.EmojiconGroupEntity;
import com.hyphenate.helpdesk.easeui.emojicon.EmojiconMenu;
import com.hyphenate.helpdesk.easeui.emojicon.EmojiconMenuBase;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.emojicon.Emojicon;
import com.hyphenate.helpdesk.manager.EmojiconManager;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.util.PathUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.MessageListAdapter;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.KfParamBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.LoadMoreListener;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 在线客服
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener, Callback {
    private static final String TAG = "CustomerServiceActivity";
    //projectId登录IM后台的账号可以查看到
    private static final String PROJECT_ID = "YOUR_PROJECT_ID";
    //im服务号：kefuchannelimid_开头的字符串
    private static final String IM_SERVICE_ID = "kefuchannelimid_426809";
    /**
     * What codes for mHandler; the request codes below reuse the same numbers but only meet
     * startActivityForResult and onActivityResult, so the two sets never mix.
     */
    private static final int MSG_ADD_MESSAGE_LIST = 100;
    private static final int MSG_ADD_MESSAGE = 101;
    private static final int RES_CODE_SELECT_PIC = 100;
    private static final int RES_CODE_TAKE_PIC = 101;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.message_list)
    RecyclerView messageList;
    @BindView(R.id.chat_container)
    LinearLayout chatContainer;
    @BindView(R.id.edit_exchange)
    EditText editExchange;

    /**
     * Shared by every SDK call that reports to this activity's Callback: whichever call ran last
     * decides what onSuccess does next.
     */
    private LISTENER_TYPE mListenerType;//监听类型，监听到一些指令，可以根据这些指令类型做一些自定义操作。
    private Unbinder mUnbinder;
    /**
     * Optional, read from the "bean" extra; when present it supplies the title and the email
     * attached as agent identity to each outgoing message.
     */
    private KfParamBean paramBean;
    private MessageListAdapter mMessageAdapter;
    protected EmojiconMenuBase emojiconMenu;
    /**
     * The most recent outgoing message; onMessageSent re-posts it to the list, and it is set to
     * null where nothing should be appended.
     */
    private com.hyphenate.chat.Message mMessage;
    /**
     * Selection handed to PhotoWallActivity and replaced by the list it returns.
     */
    private ArrayList<PicMediaEntity> imgList = new ArrayList<>();
    private List<EmojiconGroupEntity> localEmojiconGroupList = new ArrayList<>();
    /**
     * Target file for a camera capture; its path is saved in onSaveInstanceState so the result can
     * still be handled after the activity is recreated.
     */
    private File mPicFile;
    /**
     * Kept so onDestroy can unregister the same listener instance.
     */
    private ChatManager.MessageListener mMessageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Restores the capture path saved before recreation, so a camera result arriving
            // afterwards still finds its file.
            if (savedInstanceState != null && savedInstanceState.getString("pic_file") != null) {
                mPicFile = new File(savedInstanceState.getString("pic_file"));
            }
            // The SDK is initialised first because every step below calls ChatClient.
            initKefu(CustomerServiceActivity.this.getApplicationContext());
            AppUtils.setStatusBar(this, false);
            // Views must be bound before initValues and initViews touch them.
            mUnbinder = ButterKnife.bind(this);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                paramBean = (KfParamBean) extras.getSerializable("bean");
            }

            // initValues runs before loginCustomerService because an existing session makes that
            // call load history into mMessageAdapter at once.
            initValues();
            initViews();
            loginCustomerService();
            setupMessageListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initValues() {
        // An empty start id makes getMessages load the whole local conversation instead of a page.
        mLastImId = "";
        mMessageAdapter = new MessageListAdapter(this);
        // Opening the rating screen clears mMessage, so a later onMessageSent does not append the
        // last outgoing message again.
        mMessageAdapter.setEvaluationClickListener((messageId, imageUrl, name) -> {
            mMessage = null;
            Intent intent = new Intent(CustomerServiceActivity.this, SatisfactionActivity.class);
            intent.putExtra("extra_message_id", messageId);
            intent.putExtra("extra_image_url", imageUrl);
            intent.putExtra("extra_name", name);
            startActivity(intent);
        });
        // Images open a one-picture viewer and videos open the player with the URL as "path";
        // other media types are ignored.
        mMessageAdapter.setImageClickListener((type, url) -> {
            if (type == MessageListAdapter.MEDIA_TYPE_IMAGE) {
                ArrayList<String> picList = new ArrayList<>();
                picList.add(url);
                AppUtils.viewImage(CustomerServiceActivity.this, picList);
            } else if (type == MessageListAdapter.MEDIA_TYPE_VIDEO) {
                Intent intent = new Intent(CustomerServiceActivity.this, PlayVideoActivity.class);
                intent.putExtra("path", url);
                startActivity(intent);
            }
        });
        // reverseLayout puts position 0 at the bottom, so the newest-first data from getMessages
        // reads top-down in time order and scrollToPosition(0) shows the newest message.
        messageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        messageList.setAdapter(mMessageAdapter);

        // Another page of 8 older messages, starting from mLastImId, is requested only while the
        // adapter is in LOADING state; updateScrollData switches it to LOAD_FINISHED once a short
        // page comes back.
        messageList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMoreData() {
                LogUtils.d(TAG, "onLoadMoreData : " + mMessageAdapter.getLoadState());
                if (mMessageAdapter.getLoadState() == MessageListAdapter.LOADING) {
                    getMessages(mLastImId, 8);
                }
            }
        });
    }

    private void initViews() {
        ivBack.setOnClickListener(this);

        // The default title is replaced by paramBean.name whenever a bean was passed.
        tvTitle.setText(R.string.online_customer);
        if (paramBean != null) {
            tvTitle.setText(paramBean.name);
        }

        imgEmoji.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        send.setOnClickListener(this);
        editExchange.addTextChangedListener(mWatcher);
        editExchange.setOnClickListener(this);
    }

    /**
     * Registers a fixed account with this activity as callback; onSuccess has no branch for
     * REGISTER, so only the adapter refresh follows.
     */
    private void registerCustomer() {
        ChatClient.getInstance().register("agent111111", "YOUR_PASSWORD", this);
        mListenerType = LISTENER_TYPE.REGISTER;
    }

    /**
     * 初始化emoji表情布局
     */
    private void initEmojiView(List<EmojiconGroupEntity> emojiconGroup) {
        // The menu is built once, so emojiconGroup only matters on the first call; local groups
        // come first and online packages are appended after them.
        if (emojiconMenu == null) {
            emojiconMenu = (EmojiconMenu) LayoutInflater.from(this).inflate(R.layout.hd_layout_emojicon_menu, null);
            emojiconMenu.setEmojiconMenuListener(mEmojiMenuListener);

            // A null group list falls back to a single default group built from
            // DefaultEmojiconDatas.
            if (emojiconGroup == null) {
                //使用默认表情
                emojiconGroup = new ArrayList<>();
                EmojiconGroupEntity emojiconGroupEntity = new EmojiconGroupEntity(R.drawable.e_e_1
                        , Arrays.asList(DefaultEmojiconDatas.getData()));
                emojiconGroupEntity.setName(getString(R.string.emojicon_text_default));
                emojiconGroup.add(emojiconGroupEntity);
            }
            ((EmojiconMenu) emojiconMenu).init(emojiconGroup);
            localEmojiconGroupList = emojiconGroup;
            //添加线上emoji表情
            initOnlineEmojiconGroupList();
        }
        // Attaches the menu to the chat container; updateEmojiView later only toggles its
        // visibility.
        chatContainer.addView(emojiconMenu);
    }

    private EmojiconMenuBase.EaseEmojiconMenuListener mEmojiMenuListener = new EmojiconMenuBase.EaseEmojiconMenuListener() {
        @Override
        public void onExpressionClicked(Emojicon emojicon) {
            // Small emojis are inserted into the input as text, while big expressions are sent at
            // once as their own message.
            if (emojicon.getType() != Emojicon.Type.BIG_EXPRESSION) {
                appendEmoji(emojicon);
            } else {
                sendBigEmoji(emojicon);
            }
        }

        @Override
        public void onDeleteImageClicked() {
            if (!TextUtils.isEmpty(editExchange.getText())) {
                // Sends a soft-keyboard delete key to the input, so it removes the character or
                // emoji span before the cursor just like backspace; skipped when the input is
                // empty.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                editExchange.dispatchKeyEvent(event);
            }
        }
    };

    /**
     * 填充emoji表情
     *
     * @param emojicon
     */
    private void appendEmoji(Emojicon emojicon) {
        if (emojicon.getEmojiText() != null) {
            // SmileUtils turns the emoji text into spannable text that shows the icon inside the
            // input.
            editExchange.append(SmileUtils.getSmiledText(mContext, emojicon.getEmojiText()));
        }
    }

    /**
     * 发送大表情
     *
     * @param emojicon
     */
    private void sendBigEmoji(Emojicon emojicon) {
        // Tries sources in order: remote big icon, then remote icon, both sent as custom-emoji
        // messages that reference the URL; then local big icon, then local icon, sent as image
        // uploads. With none set nothing is sent.
        if (!TextUtils.isEmpty(emojicon.getBigIconRemotePath())) {
            sendCustomEmojiMessage(emojicon.getBigIconRemotePath());
        } else if (!TextUtils.isEmpty(emojicon.getIconRemotePath())) {
            sendCustomEmojiMessage(emojicon.getIconRemotePath());
        } else if (!TextUtils.isEmpty(emojicon.getBigIconPath())) {
            sendImageMessage(emojicon.getBigIconPath());
        } else if (!TextUtils.isEmpty(emojicon.getIconPath())) {
            sendImageMessage(emojicon.getIconPath());
        }
    }

    /**
     * Builds one BIG_EXPRESSION group per package the SDK has loaded, with -1 as its icon
     * resource, and locks the package list while iterating it.
     */
    synchronized private void initOnlineEmojiconGroupList() {
        List<EmojiconManager.EmojiconPackage> respPkgList = ChatClient.getInstance().emojiconManager().getEmojiPackagesList();
        if (respPkgList.size() > 0) {
            synchronized (respPkgList) {
                for (EmojiconManager.EmojiconPackage emojiconPackage : respPkgList) {
                    EmojiconGroupEntity emojiconGroup = new EmojiconGroupEntity(-1
                            , ChatClient.getInstance().emojiconManager()
                            .getEmojiconList(emojiconPackage)
                            , Emojicon.Type.BIG_EXPRESSION);
                    emojiconGroup.setName(emojiconPackage.packageName);
                    ((EmojiconMenu) emojiconMenu).addEmojiconGroup(emojiconGroup);
                }
            }
        }
    }

    /**
     * 发送自定义表情
     */
    private void sendCustomEmojiMessage(String bigIconRemotePath) {
        if (TextUtils.isEmpty(bigIconRemotePath)) {
            return;
        }
        // Emoji and image sends go straight to sendMessage without sendMsg, so they carry no
        // VisitorInfo and leave mListenerType unchanged.
        com.hyphenate.chat.Message message = com.hyphenate.chat.Message.createCustomEmojiSendMessage(bigIconRemotePath, IM_SERVICE_ID);
        message.setMessageTime(System.currentTimeMillis());
        // Stored so onMessageSent can add it to the list once delivery is confirmed.
        mMessage = message;
        handFwMessage(message);
        ChatClient.getInstance().chatManager().sendMessage(message, this);
    }

    /**
     * Attaches agent identity built from paramBean.email; does nothing when the message is null or
     * no bean was passed.
     */
    private void handFwMessage(com.hyphenate.chat.Message message) {
        if (message == null) {
            return;
        }
        if (paramBean == null) {
            return;
        }
        message.addContent(ContentFactory.createAgentIdentityInfo(paramBean.email));
    }

    /**
     * 发送图片
     */
    private void sendImageMessage(String bigIconPath) {
        if (TextUtils.isEmpty(bigIconPath)) {
            return;
        }
        // A local path that no longer exists is skipped silently instead of being sent.
        File file = new File(bigIconPath);
        if (!file.exists()) {
            return;
        }
        // The original-image flag is passed to the SDK as false.
        boolean original = false;
        com.hyphenate.chat.Message message = com.hyphenate.chat.Message.createImageSendMessage(bigIconPath, original, IM_SERVICE_ID);
        mMessage = message;
        handFwMessage(message);
        ChatClient.getInstance().chatManager().sendMessage(message, this);
    }

    private void loginCustomerService() {
        // With a saved session, history loads at once; otherwise "agent" plus the stored userId
        // serves as both user name and password, and onSuccess with LOGIN loads history
        // afterwards.
        boolean isLoggedInBefore = ChatClient.getInstance().isLoggedInBefore();
        if (isLoggedInBefore) {
            getMessages("", 8);
        } else {
            String appId = "agent" + SpUtil.getString("userId");
            ChatClient.getInstance().login(appId, appId, this);
            mListenerType = LISTENER_TYPE.LOGIN;
        }
    }

    private void getWelcome() {
        // The welcome text is wrapped in a locally built incoming text message from the service id
        // and shown only in this list, never sent.
        ChatClient.getInstance().chatManager().getEnterpriseWelcome(new ValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtils.d(TAG, "getWelcome onSuccess: " + value);
                //构建接收的message
                com.hyphenate.chat.Message message = com.hyphenate.chat.Message.createReceiveMessage(com.hyphenate.chat.Message.Type.TXT);
                message.setFrom(IM_SERVICE_ID);
                message.setMessageTime(System.currentTimeMillis());
                EMTextMessageBody emTextMessageBody = new EMTextMessageBody(value);
                message.setBody(emTextMessageBody);
                sendMsgInUIThread(message);
            }

            @Override
            public void onError(int error, String errorMsg) {
                LogUtils.d(TAG, "getWelcome error: " + errorMsg);
            }
        });

    }

    private void setupMessageListener() {
        ChatClient.getInstance().chatManager().addMessageListener(mMessageListener = new ChatManager.MessageListener() {
            /**
             * 接收到消息
             * @param messages
             */
            @Override
            public void onMessage(List<com.hyphenate.chat.Message> messages) {
                // The batch is handed to mHandler so the adapter is only touched on the main
                // thread; empty batches are dropped.
                if (messages.size() > 0) {
                    Message message = Message.obtain();
                    message.what = MSG_ADD_MESSAGE_LIST;
                    message.obj = messages;
                    mHandler.sendMessage(message);
                }
            }

            /** 消息的状态改变 */
            @Override
            public void onMessageStatusUpdate() {
                LogUtils.d(TAG, "onMessageStatusUpdate");
            }

            /** 消息发送成功 */
            @Override
            public void onMessageSent() {
                LogUtils.d(TAG, "onMessageSent");
                // This callback carries no message, so the activity appends the outgoing message
                // it stored in mMessage.
                if (mMessage != null) {
                    sendMsgInUIThread(mMessage);
                }
            }

            /**
             * 收到透传消息
             * @param messages
             */
            @Override
            public void onCmdMessage(List<com.hyphenate.chat.Message> messages) {
            }
        });
    }

    /**
     * 在主线程中刷新消息列表
     *
     * @param message
     */
    private void sendMsgInUIThread(com.hyphenate.chat.Message message) {
        // Message.obtain takes a recycled instance from the platform pool instead of allocating a
        // new one.
        Message msg = Message.obtain();
        msg.what = MSG_ADD_MESSAGE;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    /**
     * Id of the last element of the most recently loaded batch, used as the start point for the
     * next page.
     */
    private String mLastImId;

    /**
     * An empty id loads every local message and reverses it to newest-first; otherwise
     * loadMessages fetches pagesize messages from that id. Example: 20 stored messages load all at
     * once, 20 ≥ 8 leaves the adapter in LOADING, and the next scroll asks for 8 from the id of
     * the last loaded one; a reply of 5 then ends paging.
     */
    private void getMessages(String imMsgid, int pagesize) {
        LogUtils.d(TAG, "getMessages startMsgId : " + imMsgid + ", pageSize: " + pagesize);
        Conversation conversation = ChatClient.getInstance().chatManager()
                .getConversation(IM_SERVICE_ID);
        List<com.hyphenate.chat.Message> messages;
        if (TextUtils.isEmpty(imMsgid)) {
            messages = conversation.getAllMessages();
            Collections.reverse(messages);
        } else {
            messages = conversation.loadMessages(imMsgid, pagesize);
        }
        LogUtils.d(TAG, "messages.size() : " + messages.size());

        if (messages.size() > 0) {
            // Only logs each message, plus the local file path of image messages.
            for (com.hyphenate.chat.Message msg : messages) {
                LogUtils.d(TAG, "msg : " + msg);
                if (com.hyphenate.chat.Message.Type.IMAGE == msg.getType()) {
                    LogUtils.d(TAG, "msg : " + ((EMImageMessageBody) msg.body()).getLocalUrl());
                }
            }

            updateScrollData(messages);

            mLastImId = messages.get(messages.size() - 1).messageId();
        }
    }

    private void updateScrollData(List<com.hyphenate.chat.Message> messages) {
        // A batch smaller than the page size of 8 means there is nothing older, so paging stops.
        if (messages.size() < 8) {
            mMessageAdapter.setLoadState(MessageListAdapter.LOAD_FINISHED);
        } else {
            mMessageAdapter.setLoadState(MessageListAdapter.LOADING);
        }
        mMessageAdapter.addData(messages, false);
    }

    /**
     * Shows or hides the add panel and sets its four entries' click listener; callers pass null
     * when hiding so the entries stop reacting.
     */
    private void setupAddView(int visibility, View.OnClickListener listener) {
        layoutAdd.setVisibility(visibility);
        txtPic.setOnClickListener(listener);
        txtTakePic.setOnClickListener(listener);
        txtMark.setOnClickListener(listener);
        txtLeaveMsg.setOnClickListener(listener);
    }

    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.txt_pic)
    TextView txtPic;
    @BindView(R.id.txt_take_pic)
    TextView txtTakePic;
    @BindView(R.id.txt_mark)
    TextView txtMark;
    @BindView(R.id.txt_leave_msg)
    TextView txtLeaveMsg;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_emoji:
                // Closes the add panel and the keyboard first, then builds the emoji menu on first
                // use or toggles it later, so only one panel is open at a time.
                if (layoutAdd.getVisibility() == View.VISIBLE) {
                    setupAddView(View.GONE, null);
                }
                pauseKeyBoard();
                if (emojiconMenu == null) {
                    initEmojiView(null);
                } else {
                    updateEmojiView();
                }
                break;
            case R.id.img_add:
                // Toggles the add panel and always hides the emoji menu, keeping the two panels
                // from showing together.
                if (layoutAdd.getVisibility() == View.VISIBLE) {
                    setupAddView(View.GONE, null);
                } else {
                    pauseKeyBoard();
                    setupAddView(View.VISIBLE, this);

                }
                if (emojiconMenu != null) {
                    emojiconMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.send:
                // Builds a text message from the input; sendMsg adds visitor data and sends it,
                // and clearing the input lets mWatcher swap the send button back to the add
                // button.
                mMessage = com.hyphenate.chat.Message.createTxtSendMessage(editExchange.getText().toString(), IM_SERVICE_ID);
                sendMsg();
                editExchange.setText("");
                break;
            case R.id.edit_exchange:
                // Tapping the input closes both panels so the keyboard has the space.
                if (layoutAdd.getVisibility() == View.VISIBLE) {
                    setupAddView(View.GONE, null);
                }
                if (emojiconMenu != null) {
                    emojiconMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_pic:
                chosePic();
                break;
            case R.id.txt_take_pic:
                takePicture();
                break;
            case R.id.txt_mark:
                // With MARK set, onSuccess adds the newest conversation message to the list;
                // mMessage is cleared so onMessageSent does not add a stale outgoing message as
                // well.
                ChatClient.getInstance().chatManager().asyncSendInviteEvaluationMessage(IM_SERVICE_ID, this);
                mListenerType = LISTENER_TYPE.MARK;
                mMessage = null;
                break;
            case R.id.txt_leave_msg:
                Intent intent = new Intent(CustomerServiceActivity.this, LeaveMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void updateEmojiView() {
        if (emojiconMenu.getVisibility() == View.VISIBLE) {
            emojiconMenu.setVisibility(View.GONE);
        } else {
            emojiconMenu.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows send and hides add; the visibility check keeps this from
            // repeating on every keystroke, and clearing the text reverses both.
            if (!TextUtils.isEmpty(s.toString()) && send.getVisibility() != View.VISIBLE) {
                send.setVisibility(View.VISIBLE);
                send.setOnClickListener(CustomerServiceActivity.this);
                imgAdd.setVisibility(View.GONE);
                imgAdd.setOnClickListener(null);
            } else if (TextUtils.isEmpty(s.toString())) {
                send.setVisibility(View.GONE);
                send.setOnClickListener(null);
                imgAdd.setVisibility(View.VISIBLE);
                imgAdd.setOnClickListener(CustomerServiceActivity.this);
            }
        }
    };

    /**
     * Tags the visitor "vip1" when the stored level is "900", otherwise "vip2" when user_isVip is
     * 1, otherwise with no VIP tag. Example: level "1000" with user_isVip 1 gives vip2.
     */
    private void sendMsg() {
        VisitorInfo info = new VisitorInfo();
        if ("900".equals(SpUtil.getString("level"))) {
            info.vip(Arrays.asList("vip1"));
        } else if (SpUtil.getInt("user_isVip", 0) == 1) {
            info.vip(Arrays.asList("vip2"));
        }
        String userName = SpUtil.getString("username");
        info.name(userName)  //设置客服看到的visitor名字
                .qq("未知")            //visitor的qq
                .phone("未知")         //visitor的手机号
                .companyName("EXAMPLECO")      //设置channel的名字
                .nickName("APP用户：" + userName + " - " + SpUtil.getString("userId"))      //设置visitor的nickName
                .description("经销商级别：" + getTypeString(SpUtil.getString("level")))   //设置visitor的description
                .email("--");      //设置visitor的email

        //设置访客信息
        if (mMessage != null) {
            mMessage.addContent(info);
            handFwMessage(mMessage);
            ChatClient.getInstance().chatManager().sendMessage(mMessage, this);
            mListenerType = LISTENER_TYPE.SEND_MESSAGE;
        }
    }

    /**
     * Maps level codes "900" to "1400" to their string resources; any other value, null included,
     * returns the literal text "1400".
     */
    private String getTypeString(String level) {
        Resources res = getResources();
        String result = "1400";
        if ("900".equals(level)) {
            result = res.getString(R.string.level_900);
        } else if ("1000".equals(level)) {
            result = res.getString(R.string.level_1000);
        } else if ("1100".equals(level)) {
            result = res.getString(R.string.level_1100);
        } else if ("1200".equals(level)) {
            result = res.getString(R.string.level_1200);
        } else if ("1300".equals(level)) {
            result = res.getString(R.string.level_1300);
        } else if ("1400".equals(level)) {
            result = res.getString(R.string.level_1400);
        }
        return result;
    }

    /**
     * 选择图片
     */
    private void chosePic() {
        // The list is emptied so the picker opens with no preselection, allows a single item and
        // also offers videos.
        imgList.clear();
        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putExtra("maxPhotoNum", 1);
        intent.putExtra("imgList", imgList);
        intent.putExtra("extra_need_video", true);
        startActivityForResult(intent, RES_CODE_SELECT_PIC);
    }
    /**
     * 拍摄图片
     */
    private void takePicture() {
        // The capture file sits in the app's files directory, named by the current time in
        // milliseconds, and its absolute path is passed to CameraActivity as the output.
        mPicFile = new File(mContext.getFilesDir(), String.valueOf(System.currentTimeMillis()));
        Intent intent = new Intent(CustomerServiceActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mPicFile.getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, RES_CODE_TAKE_PIC);
    }

    /**
     * ********** 接口回调 ***********
     */

    @Override
    public void onSuccess() {
        LogUtils.d(TAG, "customer service onSuccess mListenerType: " + mListenerType);
        if (mListenerType != null) {
            switch (mListenerType) {
                case LOGIN:
                    // Loads the full local history half a second after login succeeds.
                    mHandler.postDelayed(() -> getMessages("", 8), 500);
                    break;
                case MARK:
                    List<com.hyphenate.chat.Message> messages = ChatClient.getInstance().chatManager()
                            .getConversation(IM_SERVICE_ID).getAllMessages();
                    Message message = Message.obtain();
                    message.what = MSG_ADD_MESSAGE;
                    // Posts the newest message of the conversation to the list.
                    message.obj = messages.get(messages.size() - 1);
                    mHandler.sendMessage(message);
                    break;
            }
        }

        if (mMessageAdapter != null) {
            // SDK callbacks can arrive off the main thread, so the refresh that shows changed send
            // states is posted with runOnUiThread.
            runOnUiThread(() -> mMessageAdapter.notifyDataSetChanged());
        }
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.d(TAG, "customer service onError : " + s);
        // The SDK's error text is shown to the user as a toast.
        ToastUtil.showShort(s);

        if (mMessageAdapter != null) {
            runOnUiThread(() -> mMessageAdapter.notifyDataSetChanged());
        }
    }

    @Override
    public void onProgress(int i, String s) {
        LogUtils.d(TAG, "customer service onProgress : " + i + ", status : " + s);
        if (mMessageAdapter != null) {
            runOnUiThread(() -> mMessageAdapter.notifyDataSetChanged());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and empty results are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == RES_CODE_SELECT_PIC) {
            imgList.clear();
            imgList.addAll((ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList"));
            if (imgList.size() > 0) {
                // A non-zero duration marks the pick as a video: a frame is written as a
                // quality-100 JPEG thumbnail in the SDK image folder and a video message is built
                // from it; if writing fails, mMessage becomes null and sendMsg sends nothing.
                int duration = (int) data.getLongExtra("extra_duration", 0);
                String filePath = imgList.get(0).getLocalPath();
                if (duration != 0) {
                    File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis() + ".jpg");
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(filePath, 1);
                        ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        mMessage = com.hyphenate.chat.Message.createVideoSendMessage(filePath, file.getAbsolutePath(), duration, IM_SERVICE_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMessage = null;
                    }
                } else {
                    mMessage = com.hyphenate.chat.Message.createImageSendMessage(filePath, false, IM_SERVICE_ID);
                }

                sendMsg();
            }
        } else if (requestCode == RES_CODE_TAKE_PIC) {
            // Uses the file chosen in takePicture, or the one restored from saved state.
            mMessage = com.hyphenate.chat.Message.createImageSendMessage(mPicFile.getAbsolutePath(), false, IM_SERVICE_ID);
            sendMsg();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the capture path so a camera result after recreation can still be sent.
        super.onSaveInstanceState(outState);
        if (mPicFile != null) {
            outState.putString("pic_file", mPicFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds views, drops the SDK listener so it no longer calls this activity, logs out, and
        // removes pending handler work, including the delayed history load.
        if (mUnbinder != null) mUnbinder.unbind();
        if (mMessageListener != null) {
            ChatClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        }
        ChatClient.getInstance().logout(true, this);
        mListenerType = LISTENER_TYPE.LOGOUT;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * ********** handler ***********
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_MESSAGE_LIST:
                    List<com.hyphenate.chat.Message> messages = (List<com.hyphenate.chat.Message>) msg.obj;
                    mMessageAdapter.addData(messages, true);
                    break;
                case MSG_ADD_MESSAGE:
                    com.hyphenate.chat.Message message = (com.hyphenate.chat.Message) msg.obj;
                    mMessageAdapter.addMessage(message);
                    break;
            }

            // The view is checked because messages can still be handled after views have been
            // unbound.
            if (messageList != null) {
                messageList.scrollToPosition(0);
            }
        }
    };

    /**
     * Builds client options with the app key and tenant id; UIProvider is initialised only when
     * the SDK reports that init succeeded.
     */
    private void initKefu(Context applicationContext) {
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_ORG#YOUR_APP");
        options.setTenantId("YOUR_TENANT_ID");
        if (ChatClient.getInstance().init(applicationContext, options)) {
            // 初始化 UIProvider
            UIProvider.getInstance().init(applicationContext);
        }
    }

    /**
     * Only LOGIN and MARK trigger extra work in onSuccess; the other values are just recorded.
     */
    private enum LISTENER_TYPE {
        /** 注册 */
        REGISTER,
        /** 登录 */
        LOGIN,
        /** 获取消息*/
        GET_MESSAGES,
        /** 发送消息*/
        SEND_MESSAGE,
        /** 邀请评价*/
        MARK,
        /** 登出 */
        LOGOUT
    }

    @Override
    public int getLayoutId() {
        // The layout resource for this screen.
        return R.layout.activity_customer_service;
    }
}
