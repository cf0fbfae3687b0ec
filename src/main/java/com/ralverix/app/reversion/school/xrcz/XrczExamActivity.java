/*
 * Runs a timed certificate exam, or a read-only review of wrong answers, over a list of questions
 * passed in through the Intent. In exam mode, onCreate builds the adapter and its backing list,
 * splits the questions into single-choice and multiple-choice lists, and starts a 30-minute
 * ticker. goSingle and goMulti swap one of those lists into the adapter's list. Option taps update
 * the progress counters and the completion flags, and toggleState restyles the tabs and buttons
 * from those flags. commit grades every question, posts the score only when all answers are right,
 * and then opens the result screen.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.school.adapter.XrczExamAdapter;
import com.ralverix.app.reversion.school.bean.XrczExamApiResultBean;
import com.ralverix.app.reversion.school.bean.XrczExamResultBean;
import com.ralverix.app.reversion.school.bean.XrczOption;
import com.ralverix.app.reversion.school.bean.XrczQuestion;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.utils.UMManager;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class XrczExamActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Key for the mode value, which is either examTypeReal or examTypeReview; onCreate branches on
     * it.
     */
    public static final String BUNDLE_EXAM_TYPE = "BUNDLE_EXAM_TYPE";
    public static final int examTypeReal = 1; //正式考试
    public static final int examTypeReview = 2; // 错题回顾

    /**
     * Values held by currentPage. They pick which list is shown, how option taps behave and which
     * bottom bar is visible.
     */
    private static final int pageSingle = 0;
    private static final int pageMulti = 1;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;
    @BindView(R.id.tv_pre_step)
    TextView tv_pre_step;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.nv)
    NestedScrollView nv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.ll_multi)
    LinearLayout ll_multi;
    @BindView(R.id.iv_multi)
    ImageView iv_multi;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_single_progress)
    TextView tv_single_progress;
    @BindView(R.id.tv_multi_progress)
    TextView tv_multi_progress;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_title_duration)
    TextView tv_title_duration;
    @BindView(R.id.tv_multi)
    TextView tv_multi;
    @BindView(R.id.view_multi)
    View view_multi;
    @BindView(R.id.cl_top)
    ConstraintLayout cl_top;
    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.cl_bottom_1)
    ConstraintLayout cl_bottom_1;
    @BindView(R.id.cl_bottom_2)
    ConstraintLayout cl_bottom_2;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Created in initRv and fed from xrczQuestionList. Any method that touches it must run after
     * initRv.
     */
    private XrczExamAdapter examAdapter;
    Disposable disposable;

    private int examType = examTypeReal; //1 正式考试，2 错题回顾
    /**
     * Overwritten in onCreate from the "type" extra. startError never puts that extra, so review
     * mode reads Bundle's default of 0.
     */
    private int type = 1301; //默认
    private int currentPage = pageSingle; //当前页 0单选，1多选
    /**
     * Set in the option listener when every question on the matching page has at least one
     * selected option. Both flags gate navigation and commit.
     */
    private boolean hasFinishSingle;
    private boolean hasFinishMulti;
    /**
     * The list the adapter displays, which is always the current page's questions. goSingle and
     * goMulti clear and refill it in place rather than reassigning it, so it stays the same object
     * handed to the adapter.
     */
    private List<XrczQuestion> xrczQuestionList;
    private List<XrczQuestion> singleXrczQuestionList = new ArrayList<>(); //单选题列表
    private List<XrczQuestion> multiXrczQuestionList = new ArrayList<>(); //多选题列表

    private XrczExamApiResultBean examApiResultBean;
    /**
     * Elapsed seconds, incremented once per timer tick and sent as the exam duration.
     */
    private int examDuration;

    // 正式考试
    public static void start(Activity mActivity, int examType, ArrayList<XrczQuestion> list, int type) {
        // Records one analytics event for codes 1301 to 1304; any other code records nothing but
        // still opens the screen.
        switch (type) {
            case 1301:
                UMManager.onEvent(mActivity, "306");
                break;
            case 1302:
                UMManager.onEvent(mActivity, "307");
                break;
            case 1303:
                UMManager.onEvent(mActivity, "308");
                break;
            case 1304:
                UMManager.onEvent(mActivity, "309");
                break;
            default:

                break;
        }
        Intent intent = new Intent(mActivity, XrczExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_EXAM_TYPE, examType);
        bundle.putSerializable("list", list);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    //错题回顾
    public static void startError(Activity mActivity, ArrayList<XrczQuestion> list) {
        Intent intent = new Intent(mActivity, XrczExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_EXAM_TYPE, examTypeReview);
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent with dark icons and lets content draw under it, while
        // the navigation bar still fits the window.
        UltimateBarX.statusBar(this)
                .color(Color.TRANSPARENT)
                .fitWindow(false)
                .light(true)//light:true表示是亮色,也就是深色字体；false表示暗色,浅色字体
                .apply();
        UltimateBarX.navigationBar(this) // 获取导航栏实例
                .fitWindow(true)
                .light(true)
                .color(Color.TRANSPARENT)
                .apply();
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no question list or mode, so the screen closes immediately.
        if (bundle == null) {
            ToastUtil.showShort("参数缺失");
            finish();
            return;
        }
        examType = bundle.getInt(BUNDLE_EXAM_TYPE);
        type = bundle.getInt("type");
        ArrayList<XrczQuestion> list = (ArrayList<XrczQuestion>) bundle.getSerializable("list");
        // Review mode hides the progress header and the bottom bars and shows the passed list as
        // is. It skips initExamResultBean, so options get no letter prefixes, no timer starts and
        // examApiResultBean stays null.
        if (examType == examTypeReview) { //错题回顾
            cl_top.setVisibility(View.GONE);
            cl_bottom.setVisibility(View.GONE);
            tv_title.setText("错题回顾");
            // initRv must come first because it creates xrczQuestionList and examAdapter, which
            // are used right after.
            initRv();
            if (list != null && !list.isEmpty()) {
                xrczQuestionList.clear();
                xrczQuestionList.addAll(list);
                examAdapter.notifyDataSetChanged();
            }
            setListeners();
        } else {
            cl_top.setVisibility(View.VISIBLE);
            cl_bottom.setVisibility(View.VISIBLE);
            tv_title.setText("考取证书");
            initRv();
            // The single and multi lists are still empty here, so this only sets the page state
            // and bottom bar; initExamResultBean calls goSingle again once the lists are filled.
            goSingle();
            setListeners();
            configNv();
            initExamResultBean(list);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    // 初始化考试结果实体bean
    private void initExamResultBean(ArrayList<XrczQuestion> list) {
        // Being non-null marks exam mode for commit, which returns early while it is null.
        examApiResultBean = new XrczExamApiResultBean();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                XrczQuestion xrczQuestion = list.get(i);
                String title = xrczQuestion.title;
                // A question with no title or no options is added to neither list, so it is never
                // shown, counted or graded.
                if (title == null || TextUtils.isEmpty(title)) {
                    continue;
                }
                if (title.endsWith("?")) {
                    // A title that already ends in "?" gets an empty trailing part so the adapter
                    // shows no extra ending.
                    xrczQuestion.titleEnd = "";
                }
                List<XrczOption> questionOption = xrczQuestion.questionOption;
                if (questionOption == null || questionOption.isEmpty()) {
                    continue;
                }
                // Prefixes are written into the option objects themselves. For example, options
                // "Red", "Blue" become "A：Red", "B：Blue".
                for (int j = 0; j < questionOption.size(); j++) {
                    XrczOption xrczOption = questionOption.get(j);
                    String content = xrczOption.content;
                    xrczOption.content = getPrefix(j) + content;
                }
                if (xrczQuestion.isSingle == 1) { //1 为单选
                    singleXrczQuestionList.add(xrczQuestion);
                } else {
                    multiXrczQuestionList.add(xrczQuestion);
                }
            }
        }
        // Numbers each list from 1 on its own, so the first multi-choice question is also shown as
        // 1.
        for (int i = 0; i < singleXrczQuestionList.size(); i++) {
            singleXrczQuestionList.get(i).titlePreIndex = i + 1;
        }
        for (int i = 0; i < multiXrczQuestionList.size(); i++) {
            multiXrczQuestionList.get(i).titlePreIndex = i + 1;
        }
        tv_single_progress.setText("0" + "/" + singleXrczQuestionList.size());
        tv_multi_progress.setText("0" + "/" + multiXrczQuestionList.size());
        goSingle();
        // Starts the 1800-second (30-minute) countdown only after the lists and counters are
        // ready.
        countDown(30 * 60);
    }

    private void configNv() {
        // Posted to cl_top so the listener reads its height only after layout has measured it.
        cl_top.post(() -> {
            nv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Shows the title-bar timer once the header has scrolled past its height plus
                    // 18dp. It hides again only when scrolled back within 36dp, so in between the
                    // last state stays.
                    if (scrollY >= (cl_top.getMeasuredHeight() + DensityUtil.dipToPixels(XrczExamActivity.this, 18))) {
                        tv_title_duration.setVisibility(View.VISIBLE);
                    }
                    if (scrollY <= DensityUtil.dipToPixels(XrczExamActivity.this, 36)) {
                        tv_title_duration.setVisibility(View.GONE);
                    }
                }
            });
        });
    }

    private void initRv() {
        // Replaces both question lists with fresh empty ones. It must run before
        // initExamResultBean fills them, or the filled lists would be discarded.
        singleXrczQuestionList = new ArrayList<>();
        multiXrczQuestionList = new ArrayList<>();
        xrczQuestionList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        examAdapter = new XrczExamAdapter(this, xrczQuestionList);
        examAdapter.setOnExamListener(new XrczExamAdapter.OnExamListener() {

            @Override
            public void onItemClick(XrczQuestion xrczQuestion, int position, XrczOption data, int optionPosition) {
                // Review mode is read-only, so taps never change a selection.
                if (examType == examTypeReview) { // 回顾 点击无效
                    return;
                }
                switch (currentPage) {
                    case pageSingle:
                        List<XrczOption> questionOption = xrczQuestion.questionOption;
                        // Single choice: the tapped option toggles and every other option is
                        // cleared. Tapping the selected option again leaves the question with
                        // nothing selected.
                        for (int j = 0; j < questionOption.size(); j++) {
                            XrczOption xrczOption = questionOption.get(j);
                            if (j == optionPosition) {
                                xrczOption.isSelected = !xrczOption.isSelected;
                            } else {
                                xrczOption.isSelected = false;
                            }
                        }
                        examAdapter.notifyItemChanged(position);
                        break;
                    case pageMulti:
                        // Multiple choice: only the tapped option toggles, and the others keep
                        // their state.
                        data.isSelected = !data.isSelected;
                        examAdapter.notifyItemChanged(position);
                        break;
                }
                // Counts the questions on the current page that have at least one selected option.
                // For example, 7 answered out of 10 shows "7/10" and leaves the finish flag false.
                int val = 0;
                for (XrczQuestion question : xrczQuestionList) {
                    for (XrczOption option : question.questionOption) {
                        if (option.isSelected) {
                            val++;
                            break;
                        }
                    }
                }
                switch (currentPage) {
                    case pageSingle:
                        tv_single_progress.setText(val + "/" + xrczQuestionList.size());
                        if (val == xrczQuestionList.size()) {
                            hasFinishSingle = true;
                        } else {
                            hasFinishSingle = false;
                        }
                        break;
                    case pageMulti:
                        tv_multi_progress.setText(val + "/" + xrczQuestionList.size());
                        if (val == xrczQuestionList.size()) {
                            hasFinishMulti = true;
                        } else {
                            hasFinishMulti = false;
                        }
                        break;
                }
                // Re-applies button and tab styles so they follow the flag just set.
                toggleState();
            }
        });
        rv.setAdapter(examAdapter);
    }

    private void setListeners() {
        iv_back.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        tv_pre_step.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        ll_single.setOnClickListener(this);
        ll_multi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                quit();
                break;
            case R.id.ll_single:
            case R.id.tv_pre_step:
                goSingle();
                break;
            case R.id.ll_multi:
            case R.id.tv_next_step: //下一步做多选
                // The multi-choice page, reached by its tab or the next button, opens only after
                // every single-choice question has an answer.
                if (!hasFinishSingle) { //单选没做完不让做多选
                    ToastUtil.showShort("请先完成所有单选题目");
                    return;
                }
                goMulti();
                break;
            case R.id.tv_commit:
                // When both pages are complete it grades straight away; otherwise a confirmation
                // dialog asks first, and OK submits anyway.
                if (hasFinishMulti && hasFinishSingle) { //做完了直接提交
                    commit();
                } else {
                    ShowMsgDialog dialog = new ShowMsgDialog(this) {
                        @Override
                        public String getTip() {
                            return "您暂未完成所有题目，确认提交?";
                        }
                    };
                    dialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                        @Override
                        public void onClose() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk() {
                            dialog.dismiss();
                            commit();
                        }
                    });
                }
                break;
        }
    }


    private void commit() {
        // Null in review mode, so grading is skipped there.
        if (examApiResultBean == null) {
            return;
        }
        List<XrczQuestion> questionList = new ArrayList<>();
        // Grades the single-choice questions, then the multi-choice ones, regardless of which page
        // is showing.
        questionList.addAll(singleXrczQuestionList);
        questionList.addAll(multiXrczQuestionList);

        ArrayList<XrczQuestion> wrongList = new ArrayList<>();
        List<XrczQuestion> rightList = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            XrczQuestion xrczQuestion = questionList.get(i);
            boolean hasSelectedWrong = false;
            // A question is wrong if any chosen option is not an answer or any answer is left
            // unchosen. For example, with answers A and C, choosing only A or choosing A, B and C
            // marks it wrong.
            for (XrczOption option : xrczQuestion.questionOption) {
                if (option.isSelected && option.isAnswer != 1) {
                    hasSelectedWrong = true;
                }
                if (!option.isSelected && option.isAnswer == 1) { // 漏选正确选项也算错
                    hasSelectedWrong = true;
                }
            }
            if (hasSelectedWrong) {
                wrongList.add(xrczQuestion);
            } else {
                rightList.add(xrczQuestion);
            }
        }

        int examDuration = this.examDuration;
        int rightTotal = rightList.size();
        int questionTotal = questionList.size();

        XrczExamResultBean xrczExamResultBean = new XrczExamResultBean();
        xrczExamResultBean.duration = examDuration;
        xrczExamResultBean.topicTotal = questionTotal;
        xrczExamResultBean.rightTotal = rightTotal;
        xrczExamResultBean.examType = examType;
        xrczExamResultBean.businessCode = "businessCode";
        xrczExamResultBean.errorList = wrongList;
        xrczExamResultBean.type = type;

        // Any wrong answer goes straight to the result screen with the error list and posts
        // nothing to the server.
        if (rightTotal != questionTotal) { //做错了
            XrczExamResultActivity.start(this, xrczExamResultBean);
            finish();
            return;
        }
        // Reached only with a perfect score. The counts are sent as strings through the shared
        // parameter formatter.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("duration", examDuration + "");
        mapParams.put("rightTotal", rightTotal + "");
        mapParams.put("topicTotal", questionTotal + "");
        mapParams.put("type", type + "");
        Flowable observable = HttpMethods.getInstance().getApiServer().postExam(FormatParamsUtil.formatPostParams(mapParams));
        observable.compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer integer) {
                        // The server's integer reply is stored as hasCredential before the result
                        // screen opens.
                        xrczExamResultBean.hasCredential = integer;
                        XrczExamResultActivity.start(XrczExamActivity.this, xrczExamResultBean);
                        XrczExamActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A NoDataException whose returnMessage is "success" is treated as a pass,
                        // and the result screen opens without hasCredential being set. Other
                        // errors leave the user on the exam.
                        if (e instanceof NoDataException) {
                            NoDataException noDataException = (NoDataException) e;
                            String returnMessage = noDataException.returnMessage;
                            if ("success".equals(returnMessage)) {
                                XrczExamResultActivity.start(XrczExamActivity.this, xrczExamResultBean);
                                XrczExamActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void goSingle() {
        // currentPage must be set before toggleState, which picks the bottom bar and styles from
        // it.
        currentPage = pageSingle;
        toggleState();
        xrczQuestionList.clear();
        xrczQuestionList.addAll(singleXrczQuestionList);
        examAdapter.notifyDataSetChanged();
        // Scrolls both the outer scroll view and the list back to the top so the new page starts
        // at its first question.
        nv.scrollTo(0, 0);
        rv.scrollToPosition(0);
    }

    private void goMulti() {
        currentPage = pageMulti;
        toggleState();
        xrczQuestionList.clear();
        xrczQuestionList.addAll(multiXrczQuestionList);
        examAdapter.notifyDataSetChanged();
        nv.scrollTo(0, 0);
        rv.scrollToPosition(0);
    }

    private void toggleState() {
        // The single page shows the next-step bar and the multi page shows the commit bar. The
        // button background marks whether the current page is complete.
        switch (currentPage) {
            case pageSingle:
                cl_bottom_1.setVisibility(View.VISIBLE);
                cl_bottom_2.setVisibility(View.GONE);
                if (hasFinishSingle) {
                    tv_next_step.setBackground(getResources().getDrawable(R.drawable.bg_z_szrz_11));
                } else {
                    tv_next_step.setBackground(getResources().getDrawable(R.drawable.bg_z_szrz_10));
                }
                break;
            case pageMulti:
                cl_bottom_2.setVisibility(View.VISIBLE);
                cl_bottom_1.setVisibility(View.GONE);
                if (hasFinishMulti) {
                    tv_commit.setBackground(getResources().getDrawable(R.drawable.bg_z_szrz_11));
                } else {
                    tv_commit.setBackground(getResources().getDrawable(R.drawable.bg_z_szrz_10));
                }
                break;
        }
        // The multi-choice tab, its dot, the connecting line and the progress text look active
        // only once the single-choice page is complete.
        if (hasFinishSingle) {
            iv_multi.setImageResource(R.mipmap.ic_z_szrz_multi_choose);
            tv_multi.setTextColor(Color.parseColor("#ff000000"));
            view_multi.setBackground(getResources().getDrawable(R.drawable.dot_szrz_activ));
            view_line.setBackgroundColor(Color.parseColor("#2080FF"));
            tv_multi_progress.setTextColor(Color.parseColor("#ff1a1a1a"));
        } else {
            iv_multi.setImageResource(R.mipmap.ic_z_szrz_multi_choose_gray);
            tv_multi.setTextColor(Color.parseColor("#9D9D9D"));
            view_multi.setBackground(getResources().getDrawable(R.drawable.dot_szrz_un_activ));
            view_line.setBackgroundColor(Color.parseColor("#F5F6F7"));
            tv_multi_progress.setTextColor(Color.parseColor("#999999"));
        }
    }

    //倒计时
    private void countDown(int second) {
        // Emits 0 to second-1 once per second, the first one at once. The map turns each value
        // into remaining seconds, so with 1800 the ticks carry 1800 down to 1.
        disposable = Observable.intervalRange(0, second, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        aLong = second - aLong;  // 转换为剩余秒数
                        return aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Elapsed time grows by one per tick, and the 1800th tick submits the
                        // exam. On the first tick the remaining time is 1800, shown as "00:30:00".
                        examDuration++;
                        if (examDuration >= 30 * 60) {
                            ToastUtil.showLong("考试时间已过，结束本轮考试");
                            commit();
                        } else {
                            String time = getFriendTime(aLong);
                            tv_duration.setText("答题时长：" + time);
                            tv_title_duration.setText("答题时长：" + time);
                        }
                    }
                });
    }

    private String getFriendTime(long second) {
        // Zero or negative remaining time is shown as all zeros.
        if (second <= 0) {
            return "00:00:00";
        }
        //计算小时数
        int hour = (int) (second / (60 * 60));
        if (hour > 0) {
            String strHour = hour + "";
            if (hour < 10) {
                strHour = "0" + hour;
            }
            // Here minute holds the seconds left after whole hours. For example, 3725 gives hour
            // "01", 125 seconds, minutes 125/60=2 as "02" and seconds 125%60=5 as "05", so the
            // result is "01:02:05".
            int minute = (int) (second - hour * 3600);
            String strMinute = (int) (minute * 1f / 60) + "";
            if (minute < 60) {
                strMinute = "00";
            } else {
                if ((minute / 60) < 10) {
                    strMinute = "0" + (minute / 60);
                }
            }
            int i = minute % 60;
            String strSecond = "" + i;
            if (i < 10) {
                strSecond = "0" + i;
            }
            return strHour + ":" + strMinute + ":" + strSecond;
        } else {
            // Under an hour, minutes and seconds are zero-padded. For example, 754 gives 12
            // minutes and 34 seconds, so the result is "00:12:34".
            int minute = (int) (second * 1f / 60);
            String strMinute = minute + "";
            if (minute < 10) {
                strMinute = "0" + minute;
            }
            long i = second % 60;
            String strSecond = "" + i;
            if (i < 10) {
                strSecond = "0" + i;
            }
            return "00:" + strMinute + ":" + strSecond;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放计时
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    private void quit() {
        // Review mode has nothing to lose, so it closes without asking.
        if (examType == examTypeReview) { //回顾直接点击退出
            finish();
            return;
        }
        ShowMsgDialog showMsgDialog = new ShowMsgDialog(this) {
            @Override
            public String getTip() {
                return "确认退出本次考试？";
            }
        };
        showMsgDialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                showMsgDialog.dismiss();
            }

            @Override
            public void onOk() {
                showMsgDialog.dismiss();
                finish();
            }
        });
    }

    private String getPrefix(int position) {
        // Maps option positions 0 to 10 to letters A to K. Any other position keeps the default
        // "A：".
        String stringPrefix = "A：";
        switch (position) {
            case 0:
                stringPrefix = "A：";
                break;
            case 1:
                stringPrefix = "B：";
                break;
            case 2:
                stringPrefix = "C：";
                break;
            case 3:
                stringPrefix = "D：";
                break;
            case 4:
                stringPrefix = "E：";
                break;
            case 5:
                stringPrefix = "F：";
                break;
            case 6:
                stringPrefix = "G：";
                break;
            case 7:
                stringPrefix = "H：";
                break;
            case 8:
                stringPrefix = "I：";
                break;
            case 9:
                stringPrefix = "J：";
                break;
            case 10:
                stringPrefix = "K：";
                break;
        }
        return stringPrefix;
    }
}
