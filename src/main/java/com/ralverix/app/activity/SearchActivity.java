/*
 * Runs the search entry screen: a text field, past search words stored through
 * HistorySearchEntity, and hot topic chips that SearchPresenter delivers through showHotData. A
 * search can be submitted by the keyboard action, the search button or a history chip. Each stores
 * the word, deleting any row with the same word first so it is kept once and re-saved as the
 * newest row, then rebuilds the history chips and calls startSearchKeyWordActivity. In special
 * topic mode, set by an intent extra, the keyword is returned to the caller and hot topics are
 * neither requested nor titled. Otherwise SearchMainActivity opens for request 105, and history is
 * rebuilt when it returns RESULT_OK.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.entity.HistorySearchEntity;
import com.ralverix.app.fragment.MainFragment;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.SearchPresenter;
import com.ralverix.app.presenter.contract.SearchContract;
import com.ralverix.app.widget.FlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseCommonActivity<SearchPresenter> implements SearchContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.hotdata_divider)
    View hotdataDivider;
    @BindView(R.id.txt_hotdata_title)
    TextView txtHotdataTitle;
    /**
     * 搜索历史
     */
    @BindView(R.id.flow_history)
    FlowLayout mFlowHistory;
    @BindView(R.id.flow_hot)
    FlowLayout mFlowHot;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * When non-null, a back press restores the plain search look instead of closing the screen.
     */
    private MainFragment mCurFragment;

    /**
     * One margin object passed for every history and hot chip: 10dp left and top, 0 right and
     * bottom. It is built in initView before any chip is added.
     */
    private ViewGroup.MarginLayoutParams mLp;

    @Override
    public SearchPresenter getPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        initView();
        initListener();
    }

    private void initListener() {
        // Treats send, done or an Enter key-down as submit and hides the keyboard first. Empty
        // text is not saved to history but is still passed on as an empty keyword. Returning false
        // lets the editor's default handling continue too.
        etSearch.setOnEditorActionListener((v, id, paramKeyEvent) -> {
            if (id == EditorInfo.IME_ACTION_SEND || id == EditorInfo.IME_ACTION_DONE || (paramKeyEvent != null && KeyEvent.KEYCODE_ENTER == paramKeyEvent.getKeyCode() && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    // Deleting rows with the same word before saving keeps each word once and
                    // makes the new row the latest. The chips are cleared first because
                    // initHistory only appends.
                    HistorySearchEntity.deleteAll(HistorySearchEntity.class, "word = ?", etSearch.getText().toString());
                    HistorySearchEntity historySearchEntity = new HistorySearchEntity(etSearch.getText().toString());
                    historySearchEntity.save();
                    mFlowHistory.removeAllViews();
                    initHistory();
                }
                startSearchKeyWordActivity();
            }
            return false;
        });
        // Same submit path as the keyboard action.
        tvSearch.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                HistorySearchEntity.deleteAll(HistorySearchEntity.class, "word = ?", etSearch.getText().toString());
                HistorySearchEntity historySearchEntity = new HistorySearchEntity(etSearch.getText().toString());
                historySearchEntity.save();
                mFlowHistory.removeAllViews();
                initHistory();
            }
            startSearchKeyWordActivity();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field has text.
                if (s.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        ivClear.setOnClickListener(v -> {
            // Clearing the text triggers afterTextChanged, which hides this icon.
            etSearch.setText("");
        });
        ivBack.setOnClickListener(v -> finish());
        ivClearHistory.setOnClickListener(v -> {
            // Removes every stored word and its chips; hot topics are untouched.
            HistorySearchEntity.deleteAll(HistorySearchEntity.class);
            mFlowHistory.removeAllViews();
        });
    }

    /**
     * In special topic mode the keyword is put on the launching intent and returned with
     * RESULT_OK, which closes this screen. Otherwise SearchMainActivity opens for result 105, and
     * this screen stays beneath it.
     */
    private void startSearchKeyWordActivity(){
        if(isSpecialTopic()){
            getIntent().putExtra("keyWord",etSearch.getText().toString());
            setResult(Activity.RESULT_OK,getIntent());
            finish();
        }else{
            Intent intent = new Intent(this, SearchMainActivity.class);
            intent.putExtra("keyWord", etSearch.getText().toString());
            startActivityForResult(intent, 105);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the history chips from storage so the shown list matches what is stored after
        // the results screen returns.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            mFlowHistory.removeAllViews();
            initHistory();
        }
    }

    @Override
    public void onBackPressed() {
        // While a fragment is set, back hides its container, restores the white background and
        // light status bar, and drops the reference, leaving the screen open; the next back closes
        // it.
        if (mCurFragment != null) {
            flContainer.setVisibility(View.GONE);
            llContainer.setBackgroundColor(Color.WHITE);
            StatusBarUtil.setLightMode(this);
            getSupportFragmentManager().beginTransaction().remove(mCurFragment);
            mCurFragment = null;
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        // A missing keyWord extra gives null, which the EditText shows as empty.
        if (getIntent() != null) {
            etSearch.setText(getIntent().getStringExtra("keyWord"));
        }
        mLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLp.leftMargin = DensityUtil.dip2px(this, 10);
        mLp.rightMargin = 0;
        mLp.topMargin = DensityUtil.dip2px(this, 10);
        mLp.bottomMargin = 0;
        initHistory();
        // Special topic searches show no hot section and make no hot data request.
        if(isSpecialTopic()){
            hotdataDivider.setVisibility(View.GONE);
            txtHotdataTitle.setVisibility(View.GONE);
        }else{
            mPresenter.requestHotData();
        }
    }

    private boolean isSpecialTopic(){
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra("extra_search_special_topic",false);
    }

    private void initHistory() {
        // Appends one chip per stored word, in the reverse of the order listAll returns. Callers
        // clear mFlowHistory first, or chips would be duplicated.
        List<HistorySearchEntity> historySearchEntities = HistorySearchEntity.listAll(HistorySearchEntity.class);
        Collections.reverse(historySearchEntities);
        for (HistorySearchEntity historySearchEntity : historySearchEntities) {
            TextView textView = new TextView(this);
            // Tapping a chip fills the field, deletes and re-saves the word so it becomes the
            // newest row, rebuilds the chips and submits.
            textView.setOnClickListener(v -> {
                etSearch.setText(historySearchEntity.getWord());
                historySearchEntity.delete();
                HistorySearchEntity newEntity = new HistorySearchEntity(historySearchEntity.getWord());
                newEntity.save();
                mFlowHistory.removeAllViews();
                initHistory();
                startSearchKeyWordActivity();
            });
            textView.setText(historySearchEntity.getWord());
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_444));
            textView.setBackground(getResources().getDrawable(R.drawable.tv_stroke_e4e4e4_rec_14));
            textView.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4));
            // Caps the history area at three lines; it is set again on each pass with the same
            // value.
            mFlowHistory.setMaxLine(3);
            mFlowHistory.addView(textView, mLp);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void showHotData(List<HotBean> list) {
        // Appends one '#'-prefixed chip per topic without clearing earlier chips; an empty list
        // adds none. Tapping a chip opens HotTitleActivity with the topic's activityId as topicId
        // and its title as activityName.
        for (HotBean hotBean : list) {
            TextView textView = new TextView(this);
            textView.setText("#" + hotBean.getTitle());
            textView.setOnClickListener(v -> {
                Intent intent = new Intent(this, HotTitleActivity.class);
                intent.putExtra("topicId", hotBean.getActivityId());
                intent.putExtra("activityName", hotBean.getTitle());
                startActivity(intent);
            });
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_444));
            textView.setBackground(getResources().getDrawable(R.drawable.tv_f4f4f4_rec_14));
            textView.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4));
            mFlowHot.setMaxLine(3);
            mFlowHot.addView(textView, mLp);
        }
    }
}
