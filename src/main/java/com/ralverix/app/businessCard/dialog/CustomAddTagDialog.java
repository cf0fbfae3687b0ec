/*
 * A bottom-anchored dialog for entering card tags in a TagsEditText, with recommended tags shown
 * in a flow layout below it. Tapping a recommended tag appends its name unless that name is
 * already a tag. A tags listener drops the newest tag when it repeats an earlier one or is longer
 * than four characters, by rebuilding the tag list without it. Confirm requires at least one
 * committed tag. It then maps each tag to a recommended bean with the same name, or to a new
 * custom bean, and passes the list to the listener. Side margins are adjusted last, once every
 * view has been bound.
 */
package com.ralverix.app.businessCard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.CardTagBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.TagsEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CustomAddTagDialog extends Dialog {

    /**
     * Fraction of the screen height used for the window and the root layout, e.g. 1920 px gives
     * (int) 1222.46 = 1222 px.
     */
    private static final float rate = 0.6366995f;
    private static final int SCREEN_WIDTH = 375;

    private int mScreenHeight;
    private ConstraintLayout cl;
    private ImageView iv_close;
    private TextView tv_sure;
    private TextView tv_tip;
    private TagFlowLayout tl_recommend;
    private TagsEditText tagsEditText;

    private Context mContext;
    private OnCustomAddTagListener onCustomAddTagListener;
    /**
     * Snapshot taken in the constructor. The adapter renders it and tag clicks index it by
     * position, so both always see the same entries.
     */
    private List<CardTagBean> mRecommendList;
    private TagAdapter mRecommendAdapter;

    ///////////////////////////////////////////////////////////////////////////
    // Listener
    ///////////////////////////////////////////////////////////////////////////
    public void setOnCustomAddTagListener(OnCustomAddTagListener onCustomAddTagListener) {
        this.onCustomAddTagListener = onCustomAddTagListener;
    }

    public CustomAddTagDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    /**
     * The views are bound and listeners attached inside the constructor, and getRecommendList is
     * invoked there before any subclass constructor body has run.
     */
    public CustomAddTagDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.pop_custom_tag);
        mContext = context;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        mRecommendList = getRecommendList();
        initSelf(context);
        initViews();
    }

    private void initSelf(Context context) {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = (int) (screenHeight * rate);
        wl.width = width;
        wl.height = height;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }


    private void initViews() {
        ///////////////////////////////////////////////////////////////////////
        // 外部布局
        ///////////////////////////////////////////////////////////////////////
        cl = findViewById(R.id.cl);
        // Gives the root layout the same height as the window.
        int oldHeight = (int) (mScreenHeight * rate);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl.getLayoutParams();
        layoutParams.height = oldHeight;
        cl.setLayoutParams(layoutParams);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input checks and the callback run only when a listener is set; otherwise
                // confirm just dismisses.
                if (onCustomAddTagListener != null) {
                    // 手动输入的标签
                    List<String> inputTags = tagsEditText.getTags();
                    // 用户已经输入的标签
                    String inputText = tagsEditText.getText().toString();
                    // Two rejections keep the dialog open: nothing entered at all, and text typed
                    // but not yet committed as a tag, in which case the user is prompted to commit
                    // it.
                    if (inputTags.size() == 0 && TextUtils.isEmpty(inputText)) {
                        ToastUtil.showShort("请输入文字");
                        return;
                    }
                    if (inputTags.size() == 0 && !TextUtils.isEmpty(inputText)) {
                        ToastUtil.showShort("请点击空格或者换行键生成标签");
                        return;
                    }

                    // 已选标签集合
                    List<CardTagBean> alreadySelectedList = new ArrayList<>();
                    // Each tag is checked against every recommended bean by name. There is no
                    // break, so the last match wins. A match reuses that bean; otherwise a new
                    // bean marked isCustomContent is built. Example: tags ["A", "B"] where only
                    // "B" is recommended give [custom A, recommended B], in tag order.
                    for (String s : inputTags) {
                        CardTagBean cardTagBean = new CardTagBean();
                        cardTagBean.name = s;
                        List<CardTagBean> recommendList = getRecommendList();
                        CardTagBean alreadySelected = null;
                        for (CardTagBean c : recommendList) {
                            if (s.equals(c.name)) {
                                alreadySelected = c;
                            }
                        }
                        if (alreadySelected == null) {
                            cardTagBean.isCustomContent = true;
                        } else {
                            cardTagBean = alreadySelected;
                        }
                        alreadySelectedList.add(cardTagBean);
                    }
                    onCustomAddTagListener.onSuccess(alreadySelectedList);
                }
                dismiss();
            }
        });
        ///////////////////////////////////////////////////////////////////////
        // 内部布局
        ///////////////////////////////////////////////////////////////////////
        tv_tip = findViewById(R.id.tv_tip);
        tl_recommend = findViewById(R.id.tl_recommend);
        // Each recommended bean becomes one inflated chip showing its name.
        mRecommendAdapter = new TagAdapter<CardTagBean>(mRecommendList) {
            @Override
            public View getView(FlowLayout parent, int position, CardTagBean t) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_bc_tag_to_selected, parent, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(t.name);
                return view;
            }
        };
        tl_recommend.setAdapter(mRecommendAdapter);
        tl_recommend.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes mRecommendList, the same list the adapter was built from.
                CardTagBean c = mRecommendList.get(position);
                List<String> s = tagsEditText.getTags();
                // s 为空处理
                if (s == null) {
                    s = new ArrayList<>();
                }
                boolean isExits = false;
                for (String rs: s) {
                    if (c.name.equals(rs)) {
                        isExits = true;
                        break;
                    }
                }
                if (isExits) {
                    ToastUtil.showShort("该标签已存在~");
                    return false;
                }
                // Appends the name, copies the list into an array and replaces all the tags at
                // once. Returning false leaves the click unconsumed.
                s.add(c.name);
                String[] finalArr = new String[s.size()];
                for (int i = 0; i < s.size(); i++) {
                    finalArr[i] = s.get(i);
                }
                tagsEditText.setTags(finalArr);
                return false;
            }
        });
        tagsEditText = findViewById(R.id.tee);
        tagsEditText.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> tags) {
                // Only the last tag is validated, as the newest entry. Example: tags [a, b, a]
                // have their last "a" matched at index 0, so it is removed, leaving [a, b].
                int size = tags.size();
                if (size > 0) {
                    List<String> tagList = tagsEditText.getTags();
                    int index = size - 1;
                    String s = tagList.get(index);
                    boolean isRepeat = false;
                    if (size > 1) {
                        // 只与最后一个之前的标签比较
                        int key = size - 1;
                        // View of every tag before the last, so the last tag is never compared
                        // with itself.
                        List<String> tempList = tagList.subList(0, key);
                        for (String tag : tempList) {
                            if (tag.equals(s)) {
                                isRepeat = true;
                                break;
                            }
                        }
                        if (isRepeat) {
                            ToastUtil.showShort("该标签已存在~");
                        }
                    }
                    boolean isTooLarge = false;
                    // Length counts chars, so "abcde" with 5 is rejected and a 4-character tag is
                    // kept.
                    if (s.length() > 4) {
                        ToastUtil.showShort("最多输入4个字!");
                        isTooLarge = true;
                    }
                    if (isTooLarge || isRepeat) {
                        // An empty result clears the tags with the no-argument setTags. Otherwise,
                        // after the removal the list holds exactly index items, so the array is
                        // sized exactly.
                        tagList.remove(index);
                        if (tagList.isEmpty()) {
                            tagsEditText.setTags();
                        } else {
                            tagsEditText.setTags(tagList.toArray(new String[index]));
                        }
                    }
                }
            }

            @Override
            public void onEditingFinished() {

            }
        });
        // Runs last because it touches tagsEditText, which is bound only just above.
        handTlMargin(tl_recommend);
    }

    private void handTlMargin(TagFlowLayout tl_recommend) {
        // The base side margin is 39 / 2 = 19.5 dp, applied to the flow layout, tip, close button,
        // tag editor and confirm button.
        float leftRightMargin = 39 * 1.0f / 2;
        setMargin(tl_recommend, leftRightMargin);
        setMargin(tv_tip, leftRightMargin);
        setMargin(iv_close, leftRightMargin);
        setMargin(tagsEditText, leftRightMargin);
        setMargin(tv_sure, leftRightMargin);
    }

    private void setMargin(View view, float leftRightMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Converted through DensityUtil.dip2px. Half of the converted 6 dp, truncated to int, is
        // added on the left and subtracted on the right, shifting each view rightward while
        // keeping the sum of both margins at twice the base.
        layoutParams.leftMargin = DensityUtil.dip2px(mContext, leftRightMargin) + (int) (DensityUtil.dip2px(mContext, 6) / 2.0f);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, leftRightMargin) - (int) (DensityUtil.dip2px(mContext, 6) / 2.0f);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Called during construction and on every confirm. Confirm matches by name, so only the
     * constructor's snapshot fixes the order used for tag positions.
     */
    public abstract List<CardTagBean> getRecommendList();

    ///////////////////////////////////////////////////////////////////////////
    // interface
    ///////////////////////////////////////////////////////////////////////////
    public interface OnCustomAddTagListener {
        /**
         * Receives one bean per committed tag, in tag order; the list is never empty.
         */
        void onSuccess(List<CardTagBean> cardTagBeans);
    }
}
