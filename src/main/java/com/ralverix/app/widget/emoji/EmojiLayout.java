/*
 * Shows a grid of emoji strings with a delete button, and passes item taps and delete taps to an
 * OnEmojiListener. After inflation, onFinishInflate wires the grid and starts a single-thread
 * executor that reads assets/emoji/emoji.json, joins four categories into one list and posts it
 * through MyHandler. The handler then fills the adapter's list on the thread that ran
 * onFinishInflate. When the context is an AppCompatActivity, the view observes its lifecycle so
 * release runs on ON_DESTROY; it removes pending messages and shuts down the executor.
 */
package com.ralverix.app.widget.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralverix.app.R;
import com.ralverix.app.adapter.EmojiAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * EmojiLayout 表情布局
 */
public class EmojiLayout extends ConstraintLayout implements LifecycleObserver {

    private EmojiRecyclerView mRv;
    private ImageView mIvDelete;

    private OnEmojiListener mOnEmojiListener;

    private List<String> mList;
    private EmojiAdapter mEmojiAdapter;

    private Context mContext;

    private int mColumns;

    private MyHandler myHandler;

    private ExecutorService mExecutorService;

    public void setOnEmojiListener(OnEmojiListener onEmojiListener){
        mOnEmojiListener = onEmojiListener;
    }

    public EmojiLayout(Context context) {
        this(context,null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Only an AppCompatActivity context registers for lifecycle events; with any other
        // context, release is never called automatically.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiLayout);
        // The column count comes from the emojiLayoutColumns attribute and defaults to 7. The
        // adapter and the grid must use the same value.
        mColumns = typedArray.getInteger(R.styleable.EmojiLayout_emojiLayoutColumns,7);
        typedArray.recycle();

        // The layout is inflated into this view itself, so the child views found in
        // onFinishInflate come from R.layout.view_emoji.
        inflate(context, R.layout.view_emoji, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvDelete = findViewById(R.id.iv_delete);
        mRv = findViewById(R.id.rv);

        // populate refills this same list object in place and then notifies the adapter, so the
        // list given to EmojiAdapter here should not be swapped for a new one.
        mList = new ArrayList<>();
        mEmojiAdapter = new EmojiAdapter(mContext, mColumns, (ArrayList<String>) mList);
        mEmojiAdapter.setmOnEmojiAdapterListener(new EmojiAdapter.OnEmojiAdapterListener() {
            @Override
            public void onItemClickListener(String str) {
                if (mOnEmojiListener != null) {
                    mOnEmojiListener.onItemClick(str);
                }
            }
        });
        // The grid's span count and the adapter's column count both come from mColumns so that
        // rows line up.
        mRv.setLayoutManager(new GridLayoutManager(mContext, mColumns));
        mRv.setAdapter(mEmojiAdapter);

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmojiListener != null) {
                    mOnEmojiListener.onDelete();
                }
            }
        });

        // The data load starts only once the grid and adapter exist, because the result is written
        // into mList and mEmojiAdapter.
        getData();
    }

    private void getData() {
        // The handler is created here, on the thread running onFinishInflate, so handleMessage and
        // populate run on that thread rather than on the executor thread.
        myHandler=new MyHandler(new WeakReference<>(this));
        mExecutorService = Executors.newSingleThreadExecutor();
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    // The asset is read in 1024-byte chunks into an in-memory buffer until read
                    // returns -1, then decoded as a whole.
                    InputStream is = mContext.getAssets().open("emoji/emoji.json");
                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = is.read(bytes)) != -1) {
                        bos.write(bytes, 0, len);
                    }

                    // ByteArrayOutputStream.toString decodes with the platform default charset.
                    String json = bos.toString();

                    Gson gson = new Gson();
                    // The JSON must be an object mapping category names to arrays of strings.
                    Map<String, List<String>> map = gson.fromJson(json,
                            new TypeToken<Map<String, List<String>>>() {
                            }.getType());
                    Log.i("zoomself","map:" + map.size());
                    ArrayList<String> list = new ArrayList<>();
                    // Only the people, flower, bell and vehicle categories are used, appended in
                    // that order, so grid order follows this sequence; any other keys in the map
                    // are ignored.
                    list.addAll(map.get("people"));
                    list.addAll(map.get("flower"));
                    list.addAll(map.get("bell"));
                    list.addAll(map.get("vehicle"));

                    // what = 0 is the only code MyHandler acts on; the list travels in obj.
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = list;
                    myHandler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Replaces the previous contents rather than appending, so a second load would not duplicate
     * entries.
     */
    private void populate(ArrayList<String> list) {
        mList.clear();
        mList.addAll(list);
        mEmojiAdapter.notifyDataSetChanged();
    }

    /**
     * onDelete is fired by the delete image and onItemClick by a tap on an adapter item, with that
     * item's emoji string.
     */
    public interface OnEmojiListener {
        void onDelete();

        void onItemClick(String emoji);
    }

    // 释放资源
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void release() {
        // Removing every queued message stops populate from running after destroy; shutdown lets a
        // read already in progress finish but accepts no new tasks.
        myHandler.removeCallbacksAndMessages(null);
        if (!mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
    }


    /**
     * Static and holding only a weak reference, so a queued message does not keep the layout
     * alive; if the layout has been collected, the message is dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<EmojiLayout> mReference;

        public MyHandler(WeakReference<EmojiLayout> reference) {
            mReference = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EmojiLayout emojiLayout = mReference.get();

            if (emojiLayout == null) {
                return;
            }

            if (msg.what == 0) {
                emojiLayout.populate((ArrayList<String>) msg.obj);
            }
        }
    }
}
