/*
 * Backs a photo wall with a list of image paths and lets the user select up to limitSelectNumber
 * images (4 by default), tracking them in selectionMap by position. It also listens to scrolling.
 * During a fling, getView shows a placeholder and queues a load Message per position. When
 * scrolling stops, asyncLoading sends queued messages near the visible range to the handler, which
 * loads the image through SDCardImageLoader. Paths chosen earlier come in as
 * takebackImagePathList: SetHavedSelectImg marks them, and deselecting a path removes it from that
 * list. After release, the fields are null and getCount returns 0.
 */
package com.ralverix.app.widget.photopick.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.photopick.utils.DensityUtil;
import com.ralverix.app.widget.photopick.utils.SDCardImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙
 *
 */
public class PhotoWallAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Tracks the number of selected images and is checked against limitSelectNumber.
     * notifyDataSetChanged recounts it from selectionMap.
     */
    private int checkCount = 0; // 图片被选中的图片数量
    /**
     * Positions in this list are the keys of selectionMap and the arg1 of queued load messages, so
     * the list must not be reordered while selections or messages exist.
     */
    private ArrayList<String> imagePathList = null;
    /**
     * The caller's list is stored as given, so removals made when a path is deselected also change
     * the caller's list.
     */
    private ArrayList<String> takebackImagePathList = null; // 回滚数据集合
    /**
     * firstItem and bottmItem hold the visible range from onScroll; bottmItem is one past the last
     * visible position.
     */
    private int firstItem;
    private int bottmItem;
    /**
     * True only while the list is in SCROLL_STATE_FLING; while it is true getView defers image
     * loading.
     */
    private boolean isBusy;
    /**
     * Load requests deferred during a fling, each holding a position in arg1 and the target
     * ImageView in obj.
     */
    private List<Message> messages = new ArrayList<Message>();
    private int limitSelectNumber = 4;

    private SDCardImageLoader loader;
    private SparseBooleanArray selectionMap;
    private Context context;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the adapter; each message loads the path at arg1 into the ImageView in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int position = msg.arg1;
            String path = imagePathList.get(position);
            ImageView iv = (ImageView) msg.obj;
            loader.loadImage(4, path, iv);
        }
    };

    public PhotoWallAdapter(Context context, ArrayList<String> imagePathList, ArrayList<String> takebackImagePathList) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.takebackImagePathList = takebackImagePathList;
        // 设置加载本地SDCard图片，每个图片的宽度
        loader = SDCardImageLoader.getSDCardImageLoader(context, DensityUtil.getInstance(context).getWindowWidth(), DensityUtil
            .getInstance(context).getWindowHeight());
        // The map is sized to the path count, but entries exist only for positions that were ever
        // marked.
        selectionMap = new SparseBooleanArray(imagePathList.size());
    }

    /**
     * 设置已经选择的图片
     */
    public void SetHavedSelectImg() {
        // Acts only when both lists are non-empty. For example, paths [a, b, c] with takeback [c,
        // a] mark positions 2 and 0; any duplicate path in imagePathList is marked at every
        // position where it appears.
        if (takebackImagePathList != null && takebackImagePathList.size() > 0 && imagePathList != null
            && imagePathList.size() > 0) {
            // checkCount is set to the takeback list's size, whatever number of positions the loop
            // below marks.
            checkCount = takebackImagePathList.size();

            for (int j = 0; j < imagePathList.size(); j++) {
                String pathj = imagePathList.get(j);
                for (int i = 0; i < takebackImagePathList.size(); i++) {
                    String pathi = takebackImagePathList.get(i);
                    if (!TextUtils.isEmpty(pathj) && !TextUtils.isEmpty(pathi) && pathj.equals(pathi)) {
                        selectionMap.put(j, true);
                    }
                }
            }
        }
    }

    /**
     * 释放资源方法
     */
    public void release() {
        // The handler is cleared first so no queued load runs against the lists and loader that
        // are nulled next.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != selectionMap) {
            selectionMap.clear();
            selectionMap = null;
        }
        if (null != imagePathList) {
            imagePathList.clear();
            imagePathList = null;
        }
        if (null != messages) {
            messages.clear();
            messages = null;
        }
        if (null != loader) {
            loader.releaseResoucese();
            loader = null;
        }
    }

    @Override
    public int getCount() {
        if (null == imagePathList) {
            return 0;
        } else {
            return imagePathList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return imagePathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        String path = (String) getItem(position);
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the item's root layout params from XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
            holder = new ViewHolder();
            holder.layoutView = view.findViewById(R.id.photo_wall_item_layout);
            holder.imageView = (ImageView)view.findViewById(R.id.photo_wall_item_photo);
            holder.checkImage = (ImageView)view.findViewById(R.id.photo_wall_item_cb);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 给ImageView设置路径Tag,这是异步加载图片的小技巧
        holder.imageView.setTag(path);

        // When idle the image loads at once; during a fling the row shows the placeholder and a
        // message for this position and ImageView is queued for asyncLoading.
        if (!isBusy) {
            // 此处就是获取缓存图片的代码
            loader.loadImage(4, path, holder.imageView);
        } else {
            holder.imageView.setImageResource(R.mipmap.loading_img);
            android.os.Message message = handler.obtainMessage();
            message.obj = holder.imageView;
            message.arg1 = position;
            messages.add(message);
        }

        // The position and both image views are stored on the clickable layout so the click
        // handler acts on the values of the row's latest binding.
        holder.layoutView.setTag(R.id.tag_first, position);
        holder.layoutView.setTag(R.id.tag_second, holder.imageView);
        holder.layoutView.setTag(R.id.tag_third, holder.checkImage);

        // Both branches are set because views are recycled, so a reused row must be cleared when
        // its new position is not selected.
        if (selectionMap.get(position, false)) {
            holder.imageView.setColorFilter(context.getResources().getColor(R.color.color_transparent_8000));
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setColorFilter(null);
            holder.checkImage.setVisibility(View.GONE);
        }

        // 每一张图片被点击后选中和取消
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectPosition = (Integer) (v.getTag(R.id.tag_first));
                ImageView selectView = (ImageView) (v.getTag(R.id.tag_second));
                ImageView selectCheckImage = (ImageView) (v.getTag(R.id.tag_third));

                // An unselected position is selected only while checkCount is below the limit;
                // with the default limit 4 and 4 already chosen, the toast is shown and nothing
                // changes.
                if (!selectionMap.get(selectPosition, false)) {
                    if (checkCount >= limitSelectNumber) {
                        ToastUtil.showShort("最多只能选" + limitSelectNumber + "张");
                    } else {
                        selectView.setColorFilter(context.getResources().getColor(R.color.color_transparent_8000));
                        selectCheckImage.setVisibility(View.VISIBLE);
                        selectionMap.put(selectPosition, true);
                        checkCount++;
                    }
                } else {
                    selectView.setColorFilter(null);
                    selectCheckImage.setVisibility(View.GONE);
                    // Deselecting stores false rather than deleting the key, so selectionMap can
                    // hold false entries.
                    selectionMap.put(selectPosition, false);
                    checkCount--;

                    // The deselected path is also removed from the takeback list so it is not
                    // reported again as previously chosen.
                    String mPath = imagePathList.get(selectPosition);
                    if (takebackImagePathList != null && takebackImagePathList.size() > 0) {
                        for (int i = 0; i < takebackImagePathList.size(); i++) {
                            if (mPath.equals(takebackImagePathList.get(i))) {
                                takebackImagePathList.remove(i);
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        View layoutView;
        ImageView imageView;
        ImageView checkImage;
    }

    /**
     * Returns the live map, which can contain false entries for deselected positions, so callers
     * must check each value and not just the keys.
     */
    public SparseBooleanArray getSelectionMap() {
        return selectionMap;
    }

    /**
     * checkCount is not reset here; it is recounted only in the next notifyDataSetChanged.
     */
    public void clearSelectionMap() {
        selectionMap.clear();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 快速滑动时暂缓加载图片，停止后再加载可见位置的图片
        if (scrollState == SCROLL_STATE_FLING) {
            isBusy = true;
        } else {
            isBusy = false;
            asyncLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstItem = firstVisibleItem;
        // For example, first visible 10 with 12 visible items gives bottmItem 22.
        bottmItem = firstVisibleItem + visibleItemCount;
    }

    private void asyncLoading() {
        // 取缓存图片
        for (int i = messages.size() - 1; i >= 0; i--) {
            android.os.Message message = messages.get(i);
            if (message.arg1 >= (firstItem - 1) && message.arg1 < (bottmItem + 1)) {
                LogUtils.e("==========", "滑动结束，手动加载当前位置图片：" + message.arg1);
                // Each send goes to the front of the queue, so messages sent later in this walk,
                // which are the older ones, are handled first.
                handler.sendMessageAtFrontOfQueue(message);
            } else {
                if (message.arg1 != 0) {
                    break;
                }
            }
        }
        // All queued messages are dropped, including any not sent, so those rows keep the
        // placeholder until getView binds them again.
        messages.clear();// 清空缓存池
    }

    @Override
    public void notifyDataSetChanged() {
        // Recounts from selectionMap, which it keeps. SetHavedSelectImg sets the count again from the
        // takeback list.
        checkCount = 0;
        if (selectionMap != null) {
            for (int i = 0; i < selectionMap.size(); i++) {
                if (selectionMap.valueAt(i)) {
                    checkCount++;
                }
            }
        }
        super.notifyDataSetChanged();
    }

    public void setLimitSelectNumber(int limitSelectNumber) {
        // Changing the limit does not deselect anything; if it is lowered below checkCount, only
        // new selections are blocked.
        this.limitSelectNumber = limitSelectNumber;
    }

}
