/*
 * A bottom-anchored dialog for writing a personal introduction, helped by up to two recommended
 * templates that subclasses supply through getRecommendList, with getSelectedStr giving the
 * starting text. The constructor sizes the window, binds the views, fills the template cards and
 * then seeds the edit text. Tapping a card copies its content into the field. A text watcher keeps
 * each card's highlight in step with whether the text exactly equals that template. Confirm turns
 * the text into the matching template bean or a new custom bean, hands it to the listener and
 * dismisses.
 */
package com.ralverix.app.businessCard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.CardTagBean;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.List;

public abstract class CustomAddIntroDialog extends Dialog {
    /**
     * Fraction of the screen height used for both the window and the root layout, e.g. a 1920 px
     * tall screen gives (int) 1411.6 = 1411 px.
     */
    private static final float rate = 0.7352217f;
    private static final int SCREEN_WIDTH = 375;

    private int mScreenHeight;
    private ConstraintLayout cl;
    private ImageView iv_close;
    private TextView tv_sure;
    private Context mContext;
    /**
     * May stay null; confirm then skips validation and the callback and only dismisses.
     */
    private OnCustomAddIntroListener onCustomAddTagListener;
    /**
     * Snapshot taken in the constructor and read by the text watcher, while the other handlers
     * call getRecommendList again, so both must yield the same entries in the same order for
     * highlights and selections to agree.
     */
    private List<CardTagBean> mRecommendList;
    ///////////////////////////////////////////////////////////////////////////
    // mine
    ///////////////////////////////////////////////////////////////////////////
    private ConstraintLayout cl_1;
    private TextView tv_title_1;
    private TextView tv_content_1;
    private ConstraintLayout cl_2;
    private TextView tv_title_2;
    private TextView tv_content_2;
    private EditText et;
    private TextView tv_count;

    ///////////////////////////////////////////////////////////////////////////
    // Listener
    ///////////////////////////////////////////////////////////////////////////
    public void setOnCustomAddTagListener(OnCustomAddIntroListener onCustomAddTagListener) {
        this.onCustomAddTagListener = onCustomAddTagListener;
    }

    public CustomAddIntroDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    /**
     * setContentView must come before initViews so that findViewById can resolve the views.
     * getRecommendList and getSelectedStr are invoked here, before any subclass constructor body
     * has run.
     */
    public CustomAddIntroDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.pop_custom_intro);
        mContext = context;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        mRecommendList = getRecommendList();
        initSelf(context);
        initViews();
    }

    /**
     * Makes the window match the parent's width, sets its height to screen height times rate and
     * pins it to the bottom edge.
     */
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
        // Gives the root layout the same height as the window so that the content fills it
        // exactly.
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
                // The empty-text check runs only when a listener is set.
                if (onCustomAddTagListener != null) {
                    String s = et.getText().toString();
                    // Empty text shows a toast and returns without dismissing, so the user can
                    // keep typing.
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.showShort("请输入一段个人介绍");
                        return;
                    }
                    CardTagBean cardTagBean = null;
                    // Exact string match against each template's content, and the first match
                    // wins. If the typed text equals the second template's content, that template
                    // bean, with its own name, is returned instead of a new bean.
                    List<CardTagBean> recommendList = getRecommendList();
                    for (CardTagBean c : recommendList) {
                        if (s.equals(c.content)) {
                            cardTagBean = c;
                            break;
                        }
                    }
                    if (cardTagBean == null) {
                        // No template matched, so a new bean is built with a fixed custom-template
                        // name and the typed text as content.
                        CardTagBean cardTagBean1 = new CardTagBean();
                        cardTagBean1.name = "自定义模板";
                        cardTagBean1.content = s;
                        onCustomAddTagListener.onSuccess(cardTagBean1);
                    } else {
                        onCustomAddTagListener.onSuccess(cardTagBean);
                    }
                }
                dismiss();
            }
        });
        ///////////////////////////////////////////////////////////////////////
        // 推荐
        ///////////////////////////////////////////////////////////////////////
        cl_1 = findViewById(R.id.cl_1);
        tv_title_1 = findViewById(R.id.tv_title_1);
        tv_content_1 = findViewById(R.id.tv_content_1);
        cl_2 = findViewById(R.id.cl_2);
        tv_title_2 = findViewById(R.id.tv_title_2);
        tv_content_2 = findViewById(R.id.tv_content_2);
        ///////////////////////////////////////////////////////////////////////
        // 简介
        ///////////////////////////////////////////////////////////////////////
        et = findViewById(R.id.et);
        tv_count = findViewById(R.id.tv_count);
        ///////////////////////////////////////////////////////////////////////
        // 赋值
        ///////////////////////////////////////////////////////////////////////
        List<CardTagBean> recommendList = getRecommendList();
        // One card is shown per available template, up to two. Entries after the second are
        // ignored, a single entry hides the second card, and an empty list hides both.
        if (recommendList.size() >= 2) {
            cl_1.setVisibility(View.VISIBLE);
            cl_2.setVisibility(View.VISIBLE);
            CardTagBean cardTagBean1 = recommendList.get(0);
            CardTagBean cardTagBean2 = recommendList.get(1);
            tv_title_1.setText(cardTagBean1.name);
            tv_content_1.setText(cardTagBean1.content);
            tv_title_2.setText(cardTagBean2.name);
            tv_content_2.setText(cardTagBean2.content);
        } else if (recommendList.size() == 1) {
            cl_1.setVisibility(View.VISIBLE);
            cl_2.setVisibility(View.GONE);
            CardTagBean cardTagBean1 = recommendList.get(0);
            tv_title_1.setText(cardTagBean1.name);
            tv_content_1.setText(cardTagBean1.content);
        } else if (recommendList.size() == 0) {
            cl_1.setVisibility(View.GONE);
            cl_2.setVisibility(View.GONE);
        }
        // Picking a card highlights it and clears the other. The setText then fires the watcher,
        // which applies the same highlighting again from the text.
        cl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true, cl_1, tv_title_1, tv_content_1);
                toggle(false, cl_2, tv_title_2, tv_content_2);
                et.setText(getRecommendList().get(0).content);
            }
        });
        cl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(false, cl_1, tv_title_1, tv_content_1);
                toggle(true, cl_2, tv_title_2, tv_content_2);
                et.setText(getRecommendList().get(1).content);
            }
        });
        // Updates the counter and recomputes the card highlights after every edit, including
        // programmatic setText calls.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length against 80, e.g. "12/80". A card stays highlighted
                // only while the text equals its content exactly, so changing one character after
                // picking a template clears its highlight.
                String s1 = s.toString();
                int length = s1.length();
                tv_count.setText(length + "/80");
                if (mRecommendList.size() == 1) {
                    if (!s1.equals(mRecommendList.get(0).content)) {
                        toggle(false, cl_1, tv_title_1, tv_content_1);
                    } else {
                        toggle(true, cl_1, tv_title_1, tv_content_1);
                    }
                } else if (mRecommendList.size() >= 2) {
                    if (!s1.equals(mRecommendList.get(0).content)) {
                        toggle(false, cl_1, tv_title_1, tv_content_1);
                    } else {
                        toggle(true, cl_1, tv_title_1, tv_content_1);
                    }
                    if (!s1.equals(mRecommendList.get(1).content)) {
                        toggle(false, cl_2, tv_title_2, tv_content_2);
                    } else {
                        toggle(true, cl_2, tv_title_2, tv_content_2);
                    }
                }
            }
        });
        // Seeding the text last fires the watcher, so the counter and the highlights reflect the
        // preselected text from the start.
        et.setText("" + getSelectedStr());
    }

    /**
     * true gives a dark #181818 background with white text; false gives a light #F8F8F8 background
     * with dark text.
     */
    private void toggle(boolean toggle, ConstraintLayout cl, TextView t1, TextView t2) {
        if (toggle) {
            cl.setBackgroundColor(Color.parseColor("#181818"));
            t1.setTextColor(Color.parseColor("#ffffff"));
            t2.setTextColor(Color.parseColor("#ffffff"));
        } else {
            cl.setBackgroundColor(Color.parseColor("#F8F8F8"));
            t1.setTextColor(Color.parseColor("#ff181818"));
            t2.setTextColor(Color.parseColor("#ff181818"));
        }
    }

    /**
     * Called during construction, on every confirm and on every card tap. Index 0 and index 1 must
     * stay the templates shown on the two cards.
     */
    public abstract List<CardTagBean> getRecommendList();

    /**
     * Initial text placed in the edit field when the dialog is built.
     */
    public abstract String getSelectedStr();

    ///////////////////////////////////////////////////////////////////////////
    // interface
    ///////////////////////////////////////////////////////////////////////////
    public interface OnCustomAddIntroListener {
        /**
         * Receives either the matching recommended bean or a newly built custom bean.
         */
        void onSuccess(CardTagBean cardTagBean);
    }
}
