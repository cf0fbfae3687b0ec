/*
 * Keeps a search screen for users. Search starts from the search button, the keyboard's search
 * action, a pull-to-refresh or a tap on a history tag. Each search saves its trimmed keyword to a
 * cached history, rebuilds the tag list from that history, and sends a keyword request to the
 * server. The results fill a recycler list, and an empty-state view shows when nothing matches.
 * From each result row the user can open that person's home page or toggle a subscription to them.
 */
package com.ralverix.app.reversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.MomentHomePageActivity;
import com.ralverix.app.bean.MomentLocalSearchBean;
import com.ralverix.app.bean.MomentLocalSearchWrapperBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.adapter.MomentSearchAdapter;
import com.ralverix.app.reversion.bean.MomentSearchUserBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound views must be injected before onViewCreated runs, because each init method registers
 * listeners on them.
 */
public class MomentSearchUserFragment extends BaseReversionFragment  implements View.OnClickListener{

    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tfl)
    TagFlowLayout tfl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;
    @BindView(R.id.layout_his)
    LinearLayout layout_his;

    /**
     * mTagList is the list given to the TagAdapter. The code changes it in place and then calls
     * notifyDataChanged, instead of swapping in a new list.
     */
    private List<MomentLocalSearchBean> mTagList;
    private TagAdapter mTagAdapter;
    /**
     * userBeans is the list handed to MomentSearchAdapter. getData clears and refills this same
     * list object, then notifies the adapter.
     */
    private ArrayList<MomentSearchUserBean> userBeans;
    private MomentSearchAdapter adapter;

    /**
     * Limits how many history tags are displayed. The cached history itself is not trimmed to this
     * size.
     */
    private final static int MAX_LOCAL_NUM = 10;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initTag must run before getLocalHistory, because getLocalHistory clears and fills
        // mTagList and notifies mTagAdapter, which are both created in initTag.
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initTag();
        initRv();

        //读取一下本地的搜索记录
        getLocalHistory();
    }

    private void initListener() {
        tv_search.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // A pull-to-refresh repeats the search with whatever text is currently in the box.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action triggers a search. Returning false means the event is
                // not consumed, so the editor's default handling still runs.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    //保存本地
                    search();
                }
                return false;
            }
        });
    }

    //搜索
    private void search() {
        // The keyword is trimmed, so input made only of spaces counts as empty. The same trimmed
        // value is saved to history and sent to the server.
        final String key = et.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            // The spinner is stopped here because this path can be reached from a pull-to-refresh,
            // which has already started it.
            srl.setRefreshing(false);
            return;
        }

        // History is saved before the request is sent, so even a failed search adds its keyword to
        // the tags.
        saveToLocal(key);

        getData(key);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_delete:
                clearHistory();
                break;
        }
    }


    //注意：本地标签只保留最新的十条数据
    private void initTag() {
        mTagList = new ArrayList<>();
        // Each tag is inflated from item_read_search_tag and shows the bean's name.
        mTagAdapter = new TagAdapter<MomentLocalSearchBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, MomentLocalSearchBean momentLocalSearchBean) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_read_search_tag, parent, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(momentLocalSearchBean.name);
                return view;
            }
        };

        tfl.setAdapter(mTagAdapter);

        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Putting the tag text into the box lets search() read it like typed input.
                // Re-saving it adds nothing, because saveToLocal skips names already in the
                // history.
                et.setText(mTagList.get(position).name);

                search();

                return false;
            }
        });
    }

    //清空历史记录
    private void clearHistory() {
        // The on-screen tags are cleared first. The cached copy is only rewritten when a wrapper
        // with a non-null list exists, because otherwise nothing has been stored yet.
        mTagList.clear();
        mTagAdapter.notifyDataChanged();

        MomentLocalSearchWrapperBean wrapperBean = CacheManager.getInstance(getActivity()).getModel(MomentLocalSearchWrapperBean.class);
        if(wrapperBean != null){
            ArrayList<MomentLocalSearchBean> list = wrapperBean.list;
            if(list != null){
                list.clear();
                CacheManager.getInstance(getActivity()).setModel(wrapperBean);
            }
        }

        showHistoryOrNot(false);
    }

    //如果有历史记录就显示，没有就不显示
    private void showHistoryOrNot(boolean isShow) {
        if(isShow){
            layout_his.setVisibility(View.VISIBLE);
        }else{
            layout_his.setVisibility(View.GONE);
        }
    }

    //获取本地历史记录
    private void getLocalHistory() {
        // The history section's visibility is decided at the end from mTagList. If the cache holds
        // nothing, mTagList keeps its earlier content.
        MomentLocalSearchWrapperBean wrapperBean = CacheManager.getInstance(getActivity()).getModel(MomentLocalSearchWrapperBean.class);
        if(wrapperBean!=null){
            ArrayList<MomentLocalSearchBean> list = wrapperBean.list;
            if(list!=null && !list.isEmpty()) {
                mTagList.clear();
                //最新的在最上面展示
                Collections.reverse(list);
                // For example, with 13 saved keywords k1..k13, the reversed list is k13..k1 and
                // the tags show k13 down to k4.
                boolean isTooLong = list.size() > MAX_LOCAL_NUM;
                if(isTooLong){
                    List<MomentLocalSearchBean> subList = list.subList(0, MAX_LOCAL_NUM);

                    // subList returns a view backed by list. Copying the elements into a new
                    // ArrayList means mTagList only receives plain elements, not a view tied to
                    // the cached list.
                    ArrayList<MomentLocalSearchBean> copyList = new ArrayList<>();
                    for(MomentLocalSearchBean bean:subList){
                        copyList.add(bean);
                    }

                    mTagList.addAll(copyList);
                }else{
                    mTagList.addAll(list);
                }

                mTagAdapter.notifyDataChanged();
            }
        }

        if(mTagList != null && !mTagList.isEmpty()){
            showHistoryOrNot(true);
        }else{
            showHistoryOrNot(false);
        }
    }

    //保存搜索内容到本地
    private void saveToLocal(String key) {
        // Only non-empty keywords are stored. Each call ends by rewriting the cache and reloading
        // the tags from it.
        if(key != null && !TextUtils.isEmpty(key)){
            MomentLocalSearchBean bean = new MomentLocalSearchBean();
            bean.name = key;
            MomentLocalSearchWrapperBean wrapperBean = CacheManager.getInstance(getActivity()).getModel(MomentLocalSearchWrapperBean.class);
            if(wrapperBean != null){
                if(wrapperBean.list == null){
                    wrapperBean.list = new ArrayList<MomentLocalSearchBean>();
                }
                //如果搜索过了就不保存了
                boolean isAlreadyInLocal = false;

                // Matching uses exact, case-sensitive equality on the name. A repeated keyword is
                // neither added again nor moved.
                for (final MomentLocalSearchBean s : wrapperBean.list) {
                    if (key.equals(s.name)) {
                        isAlreadyInLocal = true;
                        break;
                    }
                }

                if(!isAlreadyInLocal){
                    wrapperBean.list.add(bean);
                }

            }else{
                // When nothing is cached yet, a new wrapper is created holding just this keyword.
                wrapperBean = new MomentLocalSearchWrapperBean();
                wrapperBean.list = new ArrayList<>();
                wrapperBean.list.add(bean);
            }
            CacheManager.getInstance(getActivity()).setModel(wrapperBean);
            getLocalHistory();
        }
    }

    private void initRv() {
        userBeans = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new MomentSearchAdapter(getActivity(), userBeans);

        adapter.setOnSearchListener(new MomentSearchAdapter.OnSearchListener() {
            @Override
            public void onItemClick(MomentSearchUserBean userBean, int pos) {
                // Opens MomentHomePageActivity with the tapped user's id, avatar and name as the
                // extras userId, avatar and nickName.
                Intent intent = new Intent(getActivity(), MomentHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId",userBean.userId);
                bundle.putString("avatar", userBean.avatar);
                bundle.putString("nickName", userBean.name);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFocus(MomentSearchUserBean userBean, int pos) {
                // The follow control in a row delegates to subscribe with the row's bean and
                // position, so that row can be refreshed afterwards.
                subscribe(userBean, pos);
            }
        });

        rv.setAdapter(adapter);
    }

    private void getData(String key) {
        // Any earlier empty-state view is hidden before a new request starts. onNext decides
        // whether it comes back.
        cl_empty.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", key);

        // The parameter map is passed through FormatParamsUtil.formatParams before it is sent.
        FormatParamsUtil.formatParams(params);

        HttpMethods.getInstance().getApiServer().appuserkeywordlist(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<MomentSearchUserBean>>handleResult())
                .subscribeWith(new DefaultSubscriber<List<MomentSearchUserBean>>(getActivity()) {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The spinner is started here so that a search begun from a button or a
                        // tag also shows progress, not only a pull-to-refresh.
                        srl.setRefreshing(true);
                    }

                    @Override
                    public void onNext(List<MomentSearchUserBean> userBeans) {
                        //收起刷新动画

                        srl.setRefreshing(false);
                        //清空数据
                        MomentSearchUserFragment.this.userBeans.clear();
                        // A null or empty response leaves the list cleared and shows a short
                        // toast. The empty-state view is then made visible below.
                        if (userBeans != null && !userBeans.isEmpty()) {
                            MomentSearchUserFragment.this.userBeans.addAll(userBeans);
                        } else {
                            //空界面
                            ToastUtil.showShort("未搜索到结果");
                        }
                        adapter.notifyDataSetChanged();

                        if(MomentSearchUserFragment.this.userBeans == null || MomentSearchUserFragment.this.userBeans.isEmpty()){
                            cl_empty.setVisibility(View.VISIBLE);
                        }else{
                            cl_empty.setVisibility(View.GONE);
                        }

                        // The search box is emptied after results arrive. A later pull-to-refresh
                        // without new input therefore falls into search()'s empty-keyword branch.
                        et.setText("");
                    }

                    @Override
                    public void onComplete() {
                        srl.setRefreshing(false);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The spinner is stopped after the base subscriber has handled the error.
                        // The previous results stay in the list.
                        srl.setRefreshing(false);
                    }
                });
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_search_user;
    }


    //订阅
    public void subscribe(final MomentSearchUserBean bean, final int pos) {
        Map<String, String> params = new HashMap<>();
        // The target user's id is sent as toUserId, and formatPostParams turns the map into the
        // request body.
        params.put("toUserId", bean.userId);
        HttpMethods.getInstance().getApiServer().subscribe(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.<Boolean>handleResult())
                .compose(Rxutil.<Boolean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<Boolean>(getActivity()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true result flips the local state. isSubscribe 0 becomes 1, and
                        // any other value becomes 0. Only the affected row is then redrawn through
                        // notifyItemChanged(pos).
                        if (aBoolean) {
                            if (bean.isSubscribe == 0) {
                                bean.isSubscribe = 1;
                            } else {
                                bean.isSubscribe = 0;
                            }
                            adapter.notifyItemChanged(pos);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
