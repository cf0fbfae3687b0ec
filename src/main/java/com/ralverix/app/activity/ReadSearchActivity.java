/*
 * Lets the user search articles by keyword and keeps a local history of past keywords, shown as
 * tappable tags. A search can start from the keyboard search key, the search button, a
 * pull-to-refresh or a tag tap, and every path goes through search. search saves the keyword to
 * the cached history, reloads the tags and requests matching books from the server. Results
 * replace the contents of the RecyclerView, and tapping a book opens its detail screen. The tag
 * list and book list are shared with their adapters, so they are changed in place and the adapter
 * is notified afterwards.
 */
package com.ralverix.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.BookAdapter;
import com.ralverix.app.bean.BookBean;
import com.ralverix.app.bean.ReadLocalSearchBean;
import com.ralverix.app.bean.ReadLocalSearchWrapperBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.CacheManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读搜索页面
 */
public class ReadSearchActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tfl)
    TagFlowLayout tfl;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Adapter over mTagList. It reads that list directly, so the list object must stay the same
     * and only its contents may change.
     */
    private TagAdapter mTagAdapter;
    private List<ReadLocalSearchBean> mTagList;

    /**
     * Upper bound on how many history tags are shown; the cache itself can hold more keywords.
     */
    private static final int MAX_LOCAL_NUM = 3;

    private BookAdapter bookAdapter;
    /**
     * Backing list shared with bookAdapter; populateBookList refills it in place.
     */
    private ArrayList<BookBean> bookBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_search);
        // On API 23 and later the status bar is made transparent with dark icons, because the
        // light-status-bar flag is only honored from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must run before the init methods, since they all touch the bound views.
        ButterKnife.bind(this);
        initListener();
        // initTag must run before getLocalHistory, which fills mTagList and notifies the
        // mTagAdapter created here.
        initTag();
        initRvBook();
        getLocalHistory();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_delete.setOnClickListener(this);//清空搜索列表

        // Pull-to-refresh reruns a search with whatever is in the field. search clears the field
        // after each search, so a refresh with empty text only shows the prompt and stops the
        // spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

    }

    /**
     * 获取用户输入的数据，并保存到本地历史搜索列表
     */
    private void search() {
        // Surrounding whitespace is dropped, so "  abc " is saved and searched as "abc", and input
        // made only of spaces counts as empty.
        String key = et.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            // Stops a spinner that a pull-to-refresh may have started, because no request will run
            // to end it.
            srl.setRefreshing(false);
            return;
        }
        // The field is cleared before the request, so afterwards the keyword exists only in the
        // history and in the request.
        et.setText("");
        saveToLocal(key);//保存到本地
        // An empty period id means the search is by keyword only.
        getData("", key);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_delete:
                clearHistory();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void initTag() {
        mTagList = new ArrayList<>();
        mTagAdapter = new TagAdapter<ReadLocalSearchBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, ReadLocalSearchBean s) {
                View view = LayoutInflater.from(ReadSearchActivity.this).inflate(R.layout.item_read_search_tag, parent, false);
                ((TextView) view.findViewById(R.id.tv)).setText(s.name);
                return view;
            }
        };
        tfl.setAdapter(mTagAdapter);

        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Puts the tag text into the field so the search takes the same path as typed
                // input. That path saves the keyword again, which leaves the history unchanged
                // because duplicates are skipped.
                et.setText(mTagList.get(position).name);
                search();
                return false;
            }
        });
    }


    /**
     * 清空本地缓存的历史记录
     */
    private void clearHistory() {
        // Clears the on-screen tags first and then the cached copy. If nothing was cached, there
        // is nothing to write back.
        mTagList.clear();
        mTagAdapter.notifyDataChanged();
        ReadLocalSearchWrapperBean model = CacheManager.getInstance(this).getModel(ReadLocalSearchWrapperBean.class);
        if (model != null && model.list != null) {
            model.list.clear();
            CacheManager.getInstance(this).setModel(model);
        }
    }

    /**
     * 本地历史记录获取
     */
    private void getLocalHistory() {
        ReadLocalSearchWrapperBean model = CacheManager.getInstance(this).getModel(ReadLocalSearchWrapperBean.class);
        if (model != null && model.list != null && !model.list.isEmpty()) {
            mTagList.clear();
            // Keywords are appended oldest first, so reversing puts the newest first. For example,
            // cached [a, b, c, d, e] becomes [e, d, c, b, a], and e, d, c are shown. The reverse
            // changes the loaded model object in place.
            Collections.reverse(model.list);

            if (model.list.size() > MAX_LOCAL_NUM) {
                // 最多显示3组搜索记录
                List<ReadLocalSearchBean> historyList = model.list.subList(0, MAX_LOCAL_NUM);
                mTagList.addAll(historyList);
            } else {
                mTagList.addAll(model.list);
            }
            mTagAdapter.notifyDataChanged();
        }
    }

    /**
     * 保存到本地历史搜索列表
     */
    private void saveToLocal(String key) {
        // Blank keys are never stored. search has already trimmed and rejected empty input before
        // calling here.
        if (key == null || TextUtils.isEmpty(key)) return;

        ReadLocalSearchBean bean = new ReadLocalSearchBean();
        bean.name = key;

        ReadLocalSearchWrapperBean wrapperBean = CacheManager.getInstance(this).
                getModel(ReadLocalSearchWrapperBean.class);
        if (wrapperBean != null) {
            if (wrapperBean.list == null) {
                wrapperBean.list = new ArrayList<>();
            }
            // A linear scan looks for an equal name. A keyword already in history is not added
            // again and keeps its old position, so repeating an old search does not move it to the
            // front of the tags.
            boolean isExits = false;
            for (ReadLocalSearchBean readLocalSearchBean : wrapperBean.list) {
                if (key.equals(readLocalSearchBean.name)) {
                    isExits = true;
                    break;
                }
            }
            if (!isExits) {
                wrapperBean.list.add(bean);
            }
        } else {
            // No cached history exists yet, so a new one is started holding just this keyword.
            wrapperBean = new ReadLocalSearchWrapperBean();
            wrapperBean.list = new ArrayList<>();
            wrapperBean.list.add(bean);
        }
        CacheManager.getInstance(this).setModel(wrapperBean);
        // Reloads the tags from the cache so the new keyword appears at once.
        getLocalHistory();
    }

    private void initRvBook() {
        bookBeanList = new ArrayList<>();
        rvBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bookAdapter = new BookAdapter(this, bookBeanList);
        rvBook.setAdapter(bookAdapter);
        bookAdapter.setOnBookAdapterListener(new BookAdapter.OnBookAdapterListener() {
            @Override
            public void onItemClick(BookBean bookBean, int position) {
                // Opens the detail page for the tapped book by its article id.
                ReadDetailActivity.start(ReadSearchActivity.this, bookBean.articleId);
            }
        });
    }

    /**
     * Requests books matching the keyword and the period id as given. The response passes through
     * the project's scheduler and result-unwrapping transformers, and the list goes to
     * populateBookList. The spinner turns on when the subscription starts and turns off on data,
     * completion or error, so every outcome ends the refresh state.
     */
    private void getData(String PeriodId, String key) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("periodId", PeriodId);
        requestMap.put("keyword", key);
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().articleYdList(requestMap)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<BookBean>>handleResult())
                .subscribeWith(new DefaultSubscriber<List<BookBean>>(ReadSearchActivity.this) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        srl.setRefreshing(true);
                    }

                    @Override
                    public void onNext(List<BookBean> bookBeans) {
                        srl.setRefreshing(false);
                        populateBookList(bookBeans);
                    }

                    @Override
                    public void onComplete() {
                        srl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Base error handling runs first, then the spinner stops.
                        super.onError(t);
                        srl.setRefreshing(false);
                    }

                });
    }

    private void populateBookList(List<BookBean> bookBeans) {
        // A null or empty result empties the book list.
        bookBeanList.clear();
        if (bookBeans != null && !bookBeans.isEmpty()) {
            bookBeanList.addAll(bookBeans);
        }
        bookAdapter.notifyDataSetChanged();
    }
}
