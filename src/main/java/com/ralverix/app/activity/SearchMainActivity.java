/*
 * Hosts a search box over two tabbed pages, content and users, each a fragment started with the
 * same keyword. Listeners are registered through the two setData overloads. A search from the
 * keyboard or the search button stores the word in history and passes it to both listeners with
 * the flag true. onPause passes the current word to the content listener only, with false.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.entity.HistorySearchEntity;
import com.ralverix.app.fragment.SearchAllFragment;
import com.ralverix.app.fragment.SearchUserFragment;
import com.ralverix.app.presenter.FrMainPresenter;
import com.ralverix.app.presenter.contract.FrMainContract;

import java.util.Objects;

public class SearchMainActivity extends BaseCommonActivity<FrMainPresenter> implements FrMainContract {
@BindView(R.id.iv_back)
ImageView mIvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tb)
    TabLayout tb;
    @BindView(R.id.main_vp)
    ViewPager mainVp;
    private int vpPosition = 0;
    private SearchAllFragment searchAllFragment;
    private SearchUserFragment searchUserFragment;
    /**
     * Set through setData(DataChange). The search handlers call it without a null check, so it
     * must be registered before the user can search.
     */
    private DataChange dataChange;
    private UserDataChange userdataChange;

    @Override
    public void initViewAndData() {
        initViewPager();
        initListener();
    }

    @Override
    public FrMainPresenter getPresenter() {
        return new FrMainPresenter(this);
    }

    private void initViewPager() {
        StatusBarUtil.setLightMode(SearchMainActivity.this);
        StatusBarUtil.setTransparent(SearchMainActivity.this);
        // The keyword comes from the keyWord extra, and a missing extra gives an empty field.
        mEtSearch.setText(getIntent().getStringExtra("keyWord")==null?"":getIntent().getStringExtra("keyWord"));
        if (mEtSearch.getText().toString().length()>0)
        mIvClear.setVisibility(android.view.View.VISIBLE);

        searchUserFragment = new SearchUserFragment();
        searchAllFragment=new SearchAllFragment();
        // Both fragments receive this same Bundle instance, which holds the keyword under the key
        // keyword.
        Bundle bundle=new Bundle();
        bundle.putString("keyword",mEtSearch.getText().toString());

        searchUserFragment.setArguments(bundle);
        searchAllFragment.setArguments(bundle);
             // The array order fixes the tabs: index 0 is the content page and index 1 the users
             // page, matching the titles array.
             Fragment[] fragments = new Fragment[]{searchAllFragment,searchUserFragment};
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"内容","用户"});
        mainVp.setAdapter(pagerAdapter);
        tb.setupWithViewPager(mainVp);
        // Tab 0 is selected so the content page shows first, and requireNonNull fails at once if
        // that tab was not created.
        Objects.requireNonNull(tb.getTabAt(0)).select();

    }
    private void initListener() {
        mIvBack.setOnClickListener(v -> finish());
        mIvClear.setOnClickListener(v -> mEtSearch.setText(""));
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // As && binds tighter than ||, ACTION_DOWN is checked only for the enter key; send and
            // done pass on their own.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                    && KeyEvent.ACTION_DOWN == event.getAction()) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())){
                    // Removing rows with the same word first keeps a single, newest history row
                    // per word.
                    HistorySearchEntity.deleteAll(HistorySearchEntity.class,"word = ?",mEtSearch.getText().toString());
              new HistorySearchEntity(mEtSearch.getText().toString()).save();
                    setResult(RESULT_OK);
                }
                // Both pages get the new word with true, even when the text is empty.
                dataChange.setDataChange(mEtSearch.getText().toString(),true);
                userdataChange.setUserDataChange(mEtSearch.getText().toString(),true);

            }
            // Returning false lets the editor's default handling continue.
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    mIvClear.setVisibility(android.view.View.VISIBLE);
                }else {
                    mIvClear.setVisibility(android.view.View.GONE);
                }
            }
        });

        // Same steps as the keyboard action, triggered by a tap on the search text.
        mTvSearch.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())){
                HistorySearchEntity.deleteAll(HistorySearchEntity.class,"word = ?",mEtSearch.getText().toString());
              new HistorySearchEntity(mEtSearch.getText().toString()).save();
                setResult(RESULT_OK);
            }
            dataChange.setDataChange(mEtSearch.getText().toString(),true);
            userdataChange.setUserDataChange(mEtSearch.getText().toString(),true);

        });
        mainVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vpPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // On pause only the content listener is called, with the current word and false; the null
        // check allows pausing before registration.
        if(dataChange!=null)dataChange.setDataChange(mEtSearch.getText().toString(),false);
    }

    public interface DataChange{
      void   setDataChange(String word,boolean isFling);
    }
    /**
     * The overload is chosen by argument type: a DataChange fills the content slot, a
     * UserDataChange fills the users slot, and a later call replaces the earlier one.
     */
    public void setData( DataChange dataChange){
        this.dataChange=dataChange;
    }

    public interface UserDataChange{
        void   setUserDataChange(String word,boolean isFling);
    }
    public void setData( UserDataChange dataChange){
        this.userdataChange=dataChange;
    }

}
