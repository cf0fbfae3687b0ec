/*
 * Main screen of the reading section, with a horizontal row of recommended articles, a vertical
 * list of articles for a chosen period, and buttons to publish, search, close and pick a period.
 * On view creation it binds views, builds both lists and their click handlers, then requests init
 * data. The init response fills the recommended row and header, then requests the article list for
 * the current period and the full period list. The period response caches the periods and sets the
 * time label to the current one. Tapping that label opens a picker over the cached periods, and a
 * selection reloads the article list for that period.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.ReadPublishActivity;
import com.ralverix.app.activity.ReadSearchActivity;
import com.ralverix.app.adapter.BookAdapter;
import com.ralverix.app.adapter.ReadOneTitleAdapter1;
import com.ralverix.app.bean.ArticleYdInitBean;
import com.ralverix.app.bean.BookBean;
import com.ralverix.app.bean.BookTempBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.bean.ReadOneTitleBean;
import com.ralverix.app.bean.YdPeriodBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.widget.PickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 一读
 * 主界面
 */
public class ReadOneFragment extends Fragment implements View.OnClickListener, OptionPicker.OnOptionSelectListener {

  @BindView(R.id.rv_title)
  RecyclerView rvTitle;
  @BindView(R.id.rv_book)
  RecyclerView rvBook;
  @BindView(R.id.iv_close)
  ImageView iv_close;
  @BindView(R.id.cl_publish)
  ConstraintLayout cl_publish;
  @BindView(R.id.cl_search)
  ConstraintLayout cl_search;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.tv_recommend)
  TextView tv_recommend;
  @BindView(R.id.tv_empty)
  TextView tv_empty;
  /**
   * Backing list for the recommended row. It is refilled in place with clear and addAll and never
   * reassigned after initRvTitle. The publish click also reads it.
   */
  private List<ReadOneTitleBean> readOneTitleBeanList;
  /**
   * Backing list for the article list, refilled in place by populateBookList and never reassigned
   * after initRvBook.
   */
  private ArrayList<BookBean> bookBeanList;
  private ReadOneTitleAdapter1 readOneTitleAdapter;
  private BookAdapter bookAdapter;
  /**
   * Set by populateRecommend and null until the init request succeeds. The period response marks a
   * current period only once it is set.
   */
  private ArticleYdInitBean mArticleYdInitBean;
  /**
   * Periods from the last non-empty period response. While it is null or empty, tapping the time
   * label requests it instead of opening the picker.
   */
  private List<YdPeriodBean> mPeriodList;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_read_one, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initRvTitle();
    initRvBook();
    initListener();
    getInitData();
  }

  private void initListener() {
    cl_publish.setOnClickListener(this);
    cl_search.setOnClickListener(this);
    iv_close.setOnClickListener(this);
    tv_time.setOnClickListener(this);
  }

  private void initRvTitle() {
    readOneTitleBeanList = new ArrayList<>();
    rvTitle.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    readOneTitleAdapter = new ReadOneTitleAdapter1(requireContext(), readOneTitleBeanList);
    rvTitle.setAdapter(readOneTitleAdapter);

    readOneTitleAdapter.setOnReadOneTitleListener(new ReadOneTitleAdapter1.OnReadOneTitleListener() {
      @Override
      public void onItemClick(ReadOneTitleBean data, int pos) {
        // Both lists open the same detail screen, using the tapped item's article id.
        ReadDetailActivity.start(requireActivity(), data.articleId);
      }
    });
  }

  private void initRvBook() {
    bookBeanList = new ArrayList<>();
    rvBook.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    bookAdapter = new BookAdapter(requireContext(), bookBeanList);
    rvBook.setAdapter(bookAdapter);

    bookAdapter.setOnBookAdapterListener(new BookAdapter.OnBookAdapterListener() {
      @Override
      public void onItemClick(BookBean data, int pos) {
        ReadDetailActivity.start(requireActivity(), data.articleId);
      }
    });
  }

  /**
   * Replaces the article list with bookBeans, treating null as empty, and then toggles the empty
   * message. An empty result hides the list and shows tv_empty; anything else does the reverse.
   */
  private void populateBookList(List<BookBean> bookBeans) {
    List<BookBean> bookBeanList;
    if (bookBeans == null) {
      bookBeans = new ArrayList<>();
    }
    // The local bookBeanList shadows the field, so the lines below need "this." to reach the
    // field.
    bookBeanList = bookBeans;

    this.bookBeanList.clear();
    this.bookBeanList.addAll(bookBeanList);
    bookAdapter.notifyDataSetChanged();

    if (this.bookBeanList.isEmpty()) {
      tv_empty.setVisibility(View.VISIBLE);
      rvBook.setVisibility(View.GONE);
    } else {
      rvBook.setVisibility(View.VISIBLE);
      tv_empty.setVisibility(View.GONE);
    }
  }

  /**
   * Copies each book into a title item and marks only the first as selected; for three books,
   * isSelected becomes true, false, false. A null or empty input returns early and leaves the
   * current row unchanged rather than clearing it.
   */
  private void populateBookTitleList(List<BookBean> bookBeans) {
    if (bookBeans == null || bookBeans.isEmpty()) {
      return;
    }
    List<ReadOneTitleBean> readOneTitleBeans = new ArrayList<>();
    for (int i = 0; i < bookBeans.size(); i++) {
      BookBean bookBean = bookBeans.get(i);
      ReadOneTitleBean readOneTitleBean = new ReadOneTitleBean();
      readOneTitleBean.isSelected = false;
      readOneTitleBean.articleId = bookBean.articleId;
      readOneTitleBean.articleName = bookBean.articleName;
      readOneTitleBean.author = bookBean.author;
      readOneTitleBean.showCover = bookBean.showCover;
      readOneTitleBean.coverSource = bookBean.coverSource;
      if (i == 0) {
        readOneTitleBean.isSelected = true;
      }
      readOneTitleBeans.add(readOneTitleBean);
    }

    readOneTitleBeanList.clear();
    readOneTitleBeanList.addAll(readOneTitleBeans);
    readOneTitleAdapter.notifyDataSetChanged();
  }

  /**
   * Requests articles for one period and keyword, both sent as map entries. Results reach
   * populateBookList only while the fragment still has a view, because the response can arrive
   * after the view is destroyed.
   */
  private void getData(String periodId, String keyword) {
    //参数
    Map<String, String> map = new HashMap<>();
    map.put("periodId", periodId);
    map.put("keyword", keyword);
    DefaultSubscriber<List<BookBean>> subscriber = HttpMethods
        .getInstance()
        .getApiServer()
        .articleYdList(map)
        .compose(Rxutil.rxSchedulerHelper())
        .compose(Rxutil.handleResult())
        .subscribeWith(new DefaultSubscriber<List<BookBean>>(requireContext()) {
          @Override
          public void onNext(List<BookBean> bookBeans) {
            if (getView() == null) {
              return;
            }
            populateBookList(bookBeans);
          }

          @Override
          public void onComplete() {
          }
        });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cl_publish:
        // Publishing passes a copy of every recommended-row item as a serializable list under
        // "list". Before the init data arrives this list is empty.
        Bundle bundle = new Bundle();
        ArrayList<BookTempBean> list = new ArrayList<>();
        for (ReadOneTitleBean readOneTitleBean : readOneTitleBeanList) {
          BookTempBean bookTempBean = new BookTempBean();
          bookTempBean.articleId = readOneTitleBean.articleId;
          bookTempBean.articleName = readOneTitleBean.articleName;
          bookTempBean.author = readOneTitleBean.author;
          bookTempBean.coverSource = readOneTitleBean.coverSource;
          bookTempBean.showCover = readOneTitleBean.showCover;
          list.add(bookTempBean);
        }
        bundle.putSerializable("list", list);
        Intent intent = new Intent(requireActivity(), ReadPublishActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        break;
      case R.id.cl_search:
        Intent intent1 = new Intent(requireActivity(), ReadSearchActivity.class);
        startActivity(intent1);
        break;
      case R.id.iv_close:
        requireActivity().finish();
        break;
      case R.id.tv_time:
        //选择器
        if (mPeriodList != null && !mPeriodList.isEmpty()) {
          initCustomOptionPicker(mPeriodList);
        } else {
          getPeriodData();
        }
        break;
    }
  }

  /**
   * 填充推荐数据
   */
  private void populateRecommend(ArticleYdInitBean data) {
    // Stored before getPeriodData is called below, so the period response can match
    // currentPeriodId.
    mArticleYdInitBean = data;

    populateBookTitleList(data.recommendArticleList);
    // The header is the period alias followed by a fixed recommended-books suffix.
    tv_recommend.setText(data.recommendPeriodAlias + "推荐书籍");
    //获取列表数据
    getData(mArticleYdInitBean.currentPeriodId, "");
    //在初始化的时候请求一次数据,然后可以为时间赋值
    getPeriodData();
  }

  private void getInitData() {
    DefaultSubscriber<ArticleYdInitBean> subscriber = HttpMethods
        .getInstance()
        .getApiServer()
        .articleYdInit()
        .compose(Rxutil.rxSchedulerHelper())
        .compose(Rxutil.handleResult())
        .subscribeWith(new DefaultSubscriber<ArticleYdInitBean>(requireContext()) {
          @Override
          public void onNext(ArticleYdInitBean data) {
            // A null body or a detached view skips populateRecommend, so neither follow-up request
            // is made.
            if (data != null && getView() != null) {
              //填充数据
              populateRecommend(data);
            }
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            if (getView() == null) {
              return;
            }
            //无数据
            tv_empty.setVisibility(View.VISIBLE);
            rvBook.setVisibility(View.GONE);
          }
        });
  }

  private void getPeriodData() {
    DefaultSubscriber<List<YdPeriodBean>> subscriber = HttpMethods
        .getInstance()
        .getApiServer()
        .ydPeriodAll()
        .compose(Rxutil.rxSchedulerHelper())
        .compose(Rxutil.handleResult())
        .subscribeWith(new DefaultSubscriber<List<YdPeriodBean>>(requireContext()) {
          @Override
          public void onNext(List<YdPeriodBean> data) {
            if (getView() == null) {
              return;
            }
            // A null or empty period list shows a toast and keeps any earlier cache and label.
            if (data == null || data.isEmpty()) {
              Toast.makeText(requireContext(), "暂无数据", Toast.LENGTH_SHORT).show();
              return;
            }
            //数据
            mPeriodList = data;

            //设置当前选中项
            for (YdPeriodBean YdPeriodBean : data) {
              // The label takes the name of the period whose id equals the init data's current
              // period id. If none matches, or init data is still absent, the label keeps its
              // text.
              if (mArticleYdInitBean != null && YdPeriodBean.id.equals(mArticleYdInitBean.currentPeriodId)) {
                tv_time.setText(YdPeriodBean.name);
                break;
              }
            }
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * Maps each period to a PickerBean holding its name for display and its id as data. It then
   * shows an option picker in a dialog with the given title and colors, with this fragment
   * receiving the selection.
   */
  private void initCustomOptionPicker(List<YdPeriodBean> list) {
    List<PickerBean> data = new ArrayList<>();
    for (YdPeriodBean YdPeriodBean : list) {
      PickerBean pickerBean = new PickerBean();
      pickerBean.setName(YdPeriodBean.name);
      pickerBean.setData(YdPeriodBean.id);
      data.add(pickerBean);
    }
    DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
    decoration.setLineColor(Color.parseColor("#FFE6E6E6"));
    PickerDialog pickerDialog = new PickerDialog();
    pickerDialog.setTitle("请选择当前期数");
    pickerDialog.setTitleBarBgColor(Color.parseColor("#5B3AE1"));
    OptionPicker picker = new OptionPicker.Builder(
        getContext(), 1, this)
        .dialog(pickerDialog)
        .setInterceptor(new BasePicker.Interceptor() {
          @Override
          public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
            pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
            pickerView.setCenterDecoration(decoration);
          }
        }).create();
    picker.setData(data);
    picker.show();
  }

  @Override
  public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
    // Uses only the first selected item: it shows that item's name on the time label and reloads
    // the article list for its id with an empty keyword. A null or empty selection does nothing.
    if (items != null && items.length > 0) {
      String id = ((PickerBean) items[0]).data;
      String name = ((PickerBean) items[0]).name;
      tv_time.setText(name);
      //请求数据
      getData(id, "");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Page analytics start here and end in onPause under the same page name, so the two strings
    // must stay equal.
    MobclickAgent.onPageStart("一读书山有路");
    MobclickAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("一读书山有路");
    MobclickAgent.onPause(getActivity());
  }
}
