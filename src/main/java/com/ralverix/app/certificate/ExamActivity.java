/*
 * Runs a certificate exam screen in three modes: a mock exam, a real exam, and a read-only review
 * of wrong answers. For mock and real exams, getData fetches single- and multiple-choice
 * questions, then numbers them, letters their options and stores them in two lists. goSingle and
 * goMulti copy one of those lists into examBeanList, the list the ExamAdapter was built with, so
 * selections stay on the shared ExamBean objects across page switches. Taps update selection and
 * progress flags, and toggleState redraws the bottom bars from those flags. A one-second timer
 * counts elapsed time and forces commit at the limit; commit grades, scores, posts real-exam
 * results and opens ExamResultActivity.
 */
package com.ralverix.app.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.adapter.ExamAdapter;
import com.ralverix.app.certificate.bean.ExamApiResultBean;
import com.ralverix.app.certificate.bean.ExamBean;
import com.ralverix.app.certificate.bean.ExamResultBean;
import com.ralverix.app.certificate.bean.ExamTopic;
import com.ralverix.app.certificate.bean.StartExamInfoBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.utils.UMManager;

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

/**
 * Question selection, page switching and grading all read currentPage and the two finish flags, so
 * those three fields carry the exam state between callbacks.
 */
public class ExamActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Extra key for the mode; the other extras use the literal keys "businessCode", "bean" and
     * "list", which onCreate reads back with the same strings.
     */
    public static final String BUNDLE_EXAM_TYPE = "BUNDLE_EXAM_TYPE";

    /**
     * Mode values stored in examType and copied into the result bean; mock and real exams differ
     * in the isAnalog request flag and in which pass score applies.
     */
    public static final int examTypeMl = 0;
    public static final int examTypeReal = 1;
    public static final int examTypeReview = 2;//错题回顾

    /**
     * Values for currentPage: single-choice questions come first, and multiple-choice opens only
     * after every single-choice question has an answer.
     */
    private static final int pageSingle = 0;
    private static final int pageMulti = 1;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.cl_top)
    ConstraintLayout cl_top;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_duration)
    TextView tv_duration;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.tv_title_duration)
    TextView tv_title_duration;

    @BindView(R.id.view_multi)
    View view_multi;
    @BindView(R.id.iv_multi)
    ImageView iv_multi;
    @BindView(R.id.tv_multi)
    TextView tv_multi;

    @BindView(R.id.tv_single_progress)
    TextView tv_single_progress;
    @BindView(R.id.tv_multi_progress)
    TextView tv_multi_progress;

    @BindView(R.id.ll_multi)
    LinearLayout ll_multi;

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.tv_pre_step)
    TextView tv_pre_step;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Set by the item-click handler when every question on the current page has at least one
     * selected option; they gate the multi page, the commit confirmation and the bar styling.
     */
    private boolean hasFinishSingle;
    private boolean hasFinishMulti;

    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.cl_bottom_1)
    ConstraintLayout cl_bottom_1;
    @BindView(R.id.cl_bottom_2)
    ConstraintLayout cl_bottom_2;
    @BindView(R.id.nv)
    NestedScrollView nv;

    /**
     * Stays null until the question request succeeds, so commit does nothing before data arrives;
     * it also supplies the per-question scores.
     */
    private ExamApiResultBean examApiResultBean;

    private ExamAdapter examAdapter;

    private List<ExamBean> singleExamBeanList;//单选题列表
    private List<ExamBean> multiExamBeanList;//多选题列表

    /**
     * Backing list for the adapter, refilled in place with one page's questions; its items are the
     * same objects as in the single or multi list.
     */
    private List<ExamBean> examBeanList;

    private String businessCode;
    private StartExamInfoBean startExamInfoBean;
    private int examType = 0;//0表示模拟考试，1表示正式考试，2表示错题回顾

    /**
     * Read by the click handler to choose radio-style or toggle selection, and by toggleState to
     * choose the bottom bar.
     */
    private int currentPage = pageSingle;
    /**
     * Grows by one on each timer tick, so it holds elapsed seconds; commit sends it as the
     * duration.
     */
    private int examDuration;//考试时长

    /**
     * Entry for mock and real exams; getData and commit read fields of the bean without a null
     * check, so callers must pass a non-null StartExamInfoBean.
     */
    public static void start(Activity activity, int examType, String businessCode, StartExamInfoBean startExamInfoBean) {
        Intent intent = new Intent(activity, ExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_EXAM_TYPE, examType);
        bundle.putString("businessCode", businessCode);
        bundle.putSerializable("bean", startExamInfoBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Entry for wrong-answer review; the list is shown as is, with no network request and no
     * timer.
     */
    public static void startError(Activity activity, ArrayList<ExamBean> list) {
        Intent intent = new Intent(activity, ExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_EXAM_TYPE, examTypeReview);
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Review mode shows the passed list read-only with the header and bottom bars hidden. The
     * other modes set up the list, select the single page, attach listeners and the scroll
     * watcher, then request questions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar is made transparent with dark icons for a light
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtil.showShort("参数缺失");
            finish();
            return;
        }
        examType = bundle.getInt(BUNDLE_EXAM_TYPE);
        // initRv must run before the list is filled because it creates examBeanList and the
        // adapter; an empty or missing list leaves the screen empty.
        if (examType == examTypeReview) {
            cl_top.setVisibility(View.GONE);
            cl_bottom.setVisibility(View.GONE);
            tv_title.setText("错题回顾");
            initRv();
            ArrayList<ExamBean> list = (ArrayList<ExamBean>) bundle.getSerializable("list");
            if (list != null && !list.isEmpty()) {
                examBeanList.clear();
                examBeanList.addAll(list);
                examAdapter.notifyDataSetChanged();
            }
            setListeners();
        } else {
            // Both values are needed later: businessCode in the request and analytics, the bean
            // for level, duration, pass scores and video type.
            startExamInfoBean = (StartExamInfoBean) bundle.getSerializable("bean");
            businessCode = bundle.getString("businessCode");

            cl_top.setVisibility(View.VISIBLE);
            cl_bottom.setVisibility(View.VISIBLE);

            if (examType == examTypeMl) {
                tv_title.setText("模拟考试学习");
            } else if (examType == examTypeReal) {
                tv_title.setText("考取证书");
                // Only the real exam reports an analytics event.
                maiDian(startExamInfoBean);
            }

            initRv();

            // Called before data arrives, so it shows an empty single page and sets the bottom
            // bar; getData calls it again once the lists are filled.
            goSingle();
            setListeners();
            configNv();
            getData();
        }
    }

    /**
     * Sends one UMManager event chosen by businessCode and level 1 to 3; any other code or level
     * sends nothing.
     */
    private void maiDian(StartExamInfoBean startExamInfoBean) {
        if (startExamInfoBean == null) {
            return;
        }
        if ("2C-GGYYS".equals(businessCode)) {
            switch (startExamInfoBean.level) {
                case 1:
                    UMManager.onEvent(this, "195");
                    break;
                case 2:
                    UMManager.onEvent(this, "194");
                    break;
                case 3:
                    UMManager.onEvent(this, "193");
                    break;
            }
        } else if ("2C-JKGLS".equals(businessCode)) {
            switch (startExamInfoBean.level) {
                case 1:
                    UMManager.onEvent(this, "198");
                    break;
                case 2:
                    UMManager.onEvent(this, "197");
                    break;
                case 3:
                    UMManager.onEvent(this, "196");
                    break;
            }
        }
    }

    /**
     * Shows the compact duration label once scrolled past the header plus 18dp and hides it near
     * the top at 36dp or less. Between the two it keeps its state, so it does not flicker. With a
     * 300px header at density 3, it appears at scrollY 354 and disappears at 108.
     */
    private void configNv() {
        // Posting defers the listener until after layout, so cl_top's measured height is available
        // to the threshold.
        cl_top.post(new Runnable() {
            @Override
            public void run() {
                nv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        //cl_top.getMeasuredHeight()内容区域
                        if (scrollY >= cl_top.getMeasuredHeight() + DensityUtil.dipToPixels(ExamActivity.this, 18)) {
                            tv_title_duration.setVisibility(View.VISIBLE);
                        }
                        if (scrollY <= DensityUtil.dipToPixels(ExamActivity.this, 36)) {
                            tv_title_duration.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates the three lists and the adapter. The click handler changes selection, recounts
     * answered questions on the current page and refreshes the finish flags and bars.
     */
    private void initRv() {
        singleExamBeanList = new ArrayList<>();
        multiExamBeanList = new ArrayList<>();
        examBeanList = new ArrayList<>();

        rv.setLayoutManager(new LinearLayoutManager(ExamActivity.this, LinearLayoutManager.VERTICAL, false));

        examAdapter = new ExamAdapter(ExamActivity.this, examBeanList);
        examAdapter.setOnExamListener(new ExamAdapter.OnExamListener() {
            // examBeanPosition is the adapter row and examTopicPosition the option index within
            // that question.
            @Override
            public void onItemClick(ExamBean examBean, int examBeanPosition, ExamTopic examTopic, int examTopicPosition) {
                // Review is read-only, so taps change nothing.
                if (examType == examTypeReview) {
                    return;
                }

                switch (currentPage) {
                    case pageSingle:
                        // Single choice works like radio buttons: the tapped option toggles and
                        // all others clear, so tapping the selected option leaves the question
                        // unanswered.
                        List<ExamTopic> list = examBean.optionList;
                        for (int i = 0; i < list.size(); i++) {
                            ExamTopic topic = list.get(i);
                            if (i == examTopicPosition) {
                                topic.isSelected = !topic.isSelected;
                            } else {
                                topic.isSelected = false;
                            }
                        }
                        examAdapter.notifyItemChanged(examBeanPosition);
                        break;

                    // Multiple choice flips only the tapped option and keeps the others.
                    case pageMulti:
                        examTopic.isSelected = !examTopic.isSelected;
                        examAdapter.notifyItemChanged(examBeanPosition);
                        break;
                }

                //统计答题进度
                int finish = 0;
                // A question counts as answered when any option is selected; the break keeps a
                // multi-answer question from counting twice. With 10 questions and 3 answered the
                // label reads 3/10.
                for (ExamBean b : examBeanList) {
                    List<ExamTopic> l = b.optionList;
                    for (ExamTopic t : l) {
                        if (t.isSelected) {
                            finish++;//每次只添加一次
                            break;
                        }
                    }
                }
                // Only the current page's flag is recomputed, because examBeanList holds only that
                // page; the other flag keeps its last value.
                switch (currentPage) {
                    case pageSingle:
                        tv_single_progress.setText(finish + "/" + examBeanList.size());
                        if(finish == examBeanList.size()){
                            hasFinishSingle = true;
                        }else{
                            hasFinishSingle = false;
                        }
                        break;
                    case pageMulti:
                        tv_multi_progress.setText(finish + "/" + examBeanList.size());
                        if(finish == examBeanList.size()){
                            hasFinishMulti = true;
                        }else{
                            hasFinishMulti = false;
                        }
                        break;
                }
                // Redraws the buttons and the multi tab so they follow the new flags at once.
                toggleState();
            }
        });

        rv.setAdapter(examAdapter);
    }

    /**
     * Requests the question set for the code and level. Items with an empty title or no options
     * are skipped; the rest get a display number and lettered options. Both progress labels are
     * reset, the single page is shown and the countdown starts.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("businessCode", businessCode);
        map.put("level", startExamInfoBean.level);
        // 1 asks for the mock question set, 0 for the real one.
        map.put("isAnalog", examType == examTypeMl ? 1 : 0);
        HttpMethods.getInstance().getApiServer().certificateQuestionInfo(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<ExamApiResultBean>(ExamActivity.this) {
                    @Override
                    public void onNext(ExamApiResultBean bean) {
                        // A null result leaves the lists empty and never starts the timer.
                        if (bean != null) {

                            examApiResultBean = bean;
                            //单选题目
                            List<ExamBean> exList = bean.singleList;

                            if (exList != null && !exList.isEmpty()) {
                                for (int i = 0; i < exList.size(); i++) {
                                    ExamBean b = exList.get(i);
                                    String title = b.title;
                                    // The null check and TextUtils.isEmpty both drop a missing or
                                    // empty title.
                                    if (title == null || TextUtils.isEmpty(title)) {
                                        continue;
                                    }

                                    b.titlePreIndex = i + 1;//显示的预编号
                                    // Only an ASCII question mark at the end clears titleEnd;
                                    // other titles keep their suffix.
                                    if (title.endsWith("?")) {
                                        b.titleEnd = "";
                                    }
                                    List<ExamTopic> list = b.optionList;
                                    if (list == null || list.isEmpty()) {
                                        continue;
                                    }
                                    // Options are prefixed by position, so the third option "xyz"
                                    // becomes "C：xyz". This mutates the beans, so running it twice
                                    // on the same objects would prefix twice.
                                    for (int k = 0; k < list.size(); k++) {
                                        ExamTopic topic = list.get(k);
                                        String content = topic.content;
                                        content = getPrefix(k) + content;
                                        topic.content = content;
                                    }
                                    // A question is added only after passing both checks, so every
                                    // stored question has a title and at least one option.
                                    singleExamBeanList.add(b);
                                }
                            }

                            //多选题目
                            List<ExamBean> mList = bean.manyList;

                            if (mList != null && !mList.isEmpty()) {
                                for (int i = 0; i < mList.size(); i++) {
                                    ExamBean b = mList.get(i);
                                    String title = b.title;
                                    if (title == null || TextUtils.isEmpty(title)) {
                                        continue;
                                    }

                                    b.titlePreIndex = i + 1;//显示的预编号
                                    if (title.endsWith("?")) {
                                        b.titleEnd = "";
                                    }
                                    List<ExamTopic> list = b.optionList;
                                    if (list == null || list.isEmpty()) {
                                        continue;
                                    }
                                    for (int k = 0; k < list.size(); k++) {
                                        ExamTopic topic = list.get(k);
                                        String content = topic.content;
                                        content = getPrefix(k) + content;
                                        topic.content = content;
                                    }
                                    multiExamBeanList.add(b);
                                }
                            }

                            tv_single_progress.setText("0/" + singleExamBeanList.size());
                            tv_multi_progress.setText("0/" + multiExamBeanList.size());

                            goSingle();
                            // The limit is given in minutes; 30 becomes 1800 seconds.
                            countDown(startExamInfoBean.examDuration * 60);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Review mode calls this too, but its bottom bar is hidden, so only the back button is
     * reachable there.
     */
    private void setListeners() {
        iv_back.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        tv_pre_step.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        ll_single.setOnClickListener(this);
        ll_multi.setOnClickListener(this);
    }

    /**
     * Back and the system back button both go through quit. Previous step and the single tab go
     * straight back, while next step and the multi tab need the single page complete.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                quit();
                break;

            case R.id.tv_pre_step:
            case R.id.ll_single:
                goSingle();
                break;

            case R.id.tv_next_step:
            case R.id.ll_multi:
                // The multi page stays locked until every single-choice question has a selection.
                if (!hasFinishSingle) {
                    ToastUtil.showShort("请先完成所有单选题目");
                    return;
                }
                goMulti();
                break;

            case R.id.tv_commit:
                // If either page is incomplete, submission waits for OK on a confirmation dialog;
                // closing it keeps the exam going.
                if (!hasFinishSingle || !hasFinishMulti) {
                    ShowMsgDialog dialog = new ShowMsgDialog(ExamActivity.this) {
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
                    return;
                }
                // Both pages complete, so grading runs without asking.
                commit();
                break;
        }
    }

    /**
     * Grades every question, renumbers the wrong ones, adds up the score and decides pass or fail.
     * A mock exam opens the result screen at once; a real exam posts the result first and opens it
     * only on success.
     */
    private void commit() {
        if (examApiResultBean == null) {
            return;
        }
        //合并所有题目，进行答案验证，分别得到错题列表和正确列表
        List<ExamBean> allList = new ArrayList<>();
        // Single-choice questions come first, so the single-choice errors come first in errorList.
        allList.addAll(singleExamBeanList);
        allList.addAll(multiExamBeanList);

        ArrayList<ExamBean> errorList = new ArrayList<>();
        List<ExamBean> rightList = new ArrayList<>();

        for (int i = 0; i < allList.size(); i++) {
            ExamBean bean = allList.get(i);
            boolean isError = false;
            List<ExamTopic> list = bean.optionList;
            // A question is right only when its selected options match exactly those with isAnswer
            // equal to 1. With answers [1,0,1] and selections [1,0,0], the third option is an
            // unselected answer, so it is wrong; an unanswered question is always wrong if it has
            // any answer.
            for (ExamTopic topic : list) {
                if (topic.isSelected && topic.isAnswer != 1) {
                    isError = true;
                }
                if (!topic.isSelected && topic.isAnswer == 1) {
                    isError = true;
                }
            }
            if (isError) {
                errorList.add(bean);
            } else {
                rightList.add(bean);
            }
        }

        // Wrong questions get a fresh 1..n numbering for the review screen, replacing the numbers
        // from getData.
        for (int i = 0; i < errorList.size(); i++) {
            ExamBean bean = errorList.get(i);
            bean.titlePreIndex = i + 1;
        }

        //计算分数
        int make = 0;
        // Only right questions score: isSingle 1 adds singleScore, anything else adds manyScore.
        // Three right single questions at 2 points and one right multi at 4 make 10.
        for (ExamBean bean : rightList) {
            if (bean.isSingle == 1) {//单选
                make += examApiResultBean.singleScore;
            } else {
                make += examApiResultBean.manyScore;//多选
            }
        }

        final int duration = examDuration;//考试时长
        final int rightTotal = rightList.size();//答对题目数
        final int topicTotal = allList.size();//总题目数
        final int videoType = startExamInfoBean.videoType;
        final ExamResultBean resultBean = new ExamResultBean();
        resultBean.make = make;
        resultBean.duration = duration;
        resultBean.topicTotal = topicTotal;
        resultBean.rightTotal = rightTotal;
        resultBean.examType = examType;
        resultBean.businessCode = businessCode;
        resultBean.videoType = startExamInfoBean.videoType;
        resultBean.errorList = errorList;

        // The pass test is inclusive: a score equal to the pass score passes, and isPass otherwise
        // keeps the result bean's default.
        if (examType == examTypeMl) {//模拟考试
            if (make >= startExamInfoBean.analogPassScore) {
                resultBean.isPass = true;
            }
            ExamResultActivity.start(ExamActivity.this, resultBean);
            finish();
        } else {
            if (make >= startExamInfoBean.examPassScore) {
                resultBean.isPass = true;
            }

            // The post sends every value as a string; the type entry holds the video type taken
            // from the start bean.
            Map<String, String> map = new HashMap<>();
            map.put("duration", duration + "");
            map.put("make", make + "");
            map.put("rightTotal", rightTotal + "");
            map.put("topicTotal", topicTotal + "");
            map.put("type", videoType + "");

            HttpMethods.getInstance().getApiServer()
                    .certificateExamAdd(FormatParamsUtil.formatPostParams(map))
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<Object>(ExamActivity.this) {
                        @Override
                        public void onNext(Object o) {
                            ExamResultActivity.start(ExamActivity.this, resultBean);
                            finish();
                        }

                        // A NoDataException whose returnMessage is "success" still counts as saved
                        // and opens the result screen; any other error leaves the user on the exam
                        // after the base subscriber handles it.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (e instanceof NoDataException) {
                                if ("success".equals(((NoDataException) e).returnMessage)) {
                                    ExamResultActivity.start(ExamActivity.this, resultBean);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Copies the single questions into the shared list, so earlier selections show again. It
     * resets both scroll positions, so the page opens at its first question.
     */
    private void goSingle() {
        currentPage = pageSingle;
        toggleState();
        examBeanList.clear();
        examBeanList.addAll(singleExamBeanList);
        examAdapter.notifyDataSetChanged();
        nv.scrollTo(0, 0);
        rv.scrollToPosition(0);
    }

    /**
     * Same as goSingle for the multi list; it does not check hasFinishSingle, which onClick does
     * before calling it.
     */
    private void goMulti() {
        currentPage = pageMulti;
        toggleState();
        examBeanList.clear();
        examBeanList.addAll(multiExamBeanList);
        examAdapter.notifyDataSetChanged();
        nv.scrollTo(0, 0);
        rv.scrollToPosition(0);
    }

    /**
     * Shows the next-step bar on the single page and the commit bar on the multi page, using one
     * background when the page is complete and another when not. The multi tab's icon, dot, line
     * and text colors follow hasFinishSingle, which marks whether that tab is open.
     */
    private void toggleState() {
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

        //底部引导标签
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

    /**
     * The running countdown, disposed in onDestroy so ticks stop after the activity is gone.
     */
    Disposable disposable;

    /**
     * Emits duration ticks, one per second starting at once, mapped to the seconds left. For 1800
     * the values run from 1800 down to 1, and examDuration counts up to match.
     */
    private void countDown(final int duration) {
        disposable = Observable.intervalRange(0, duration, 0L, 1, TimeUnit.SECONDS)
                //记录每秒减少的时间
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Converts the tick index into the seconds left: index 0 gives the full
                        // duration.
                        return duration - aLong;
                    }
                })
                //事件更新的界面操作在主线程中进行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // examDuration reaches the limit on the last tick (index 1799 for 1800),
                        // and that tick commits instead of updating the labels.
                        examDuration++;
                        //当考试时间到了，则强制交卷
                        if (examDuration >= startExamInfoBean.examDuration * 60) {
                            ToastUtil.showLong("考试时间已过，结束本轮考试");
                            commit();
                        } else {
                            // Both the header label and the compact scroll label get the same
                            // text.
                            String time = getFriendTime(aLong);
                            tv_duration.setText("答题时长：" + time);
                            tv_title_duration.setText("答题时长：" + time);
                        }
                    }
                });
    }

    /**
     * Formats seconds as hours, minutes and seconds, each padded to two digits. 3725 gives
     * "01:02:05", 125 gives "00:02:05", and zero or a negative value gives "00:00:00". Hours of 10
     * or more print unpadded.
     */
    private String getFriendTime(long aLong) {
        if (aLong <= 0L) {
            return "00:00:00";
        }
        int hour = (int) (aLong / 3600);
        String hourString = hour + "";
        if (hour > 0) {
            if (hour < 10) {
                hourString = "0" + hour;
            }
            // The seconds left after removing whole hours; minutes and seconds are split from this
            // remainder.
            int timeHS = (int) (aLong - hour * 3600);
            int minute = (int) (timeHS * 1.0f / 60);
            int second = timeHS % 60;
            String minuteString = minute + "";
            String secondString = second + "";
            if (minute < 10) {
                minuteString = "0" + minuteString;
            }
            if (second < 10) {
                secondString = "0" + second;
            }
            return hourString + ":" + minuteString + ":" + secondString;
        } else {
            // Under an hour, the hour part is always "00".
            int minute = (int) (aLong * 1.0f / 60);
            int second = (int) (aLong % 60);
            String minuteString = minute + "";
            String secondString = second + "";
            if (minute < 10) {
                minuteString = "0" + minuteString;
            }
            if (second < 10) {
                secondString = "0" + second;
            }
            return "00:" + minuteString + ":" + secondString;
        }
    }

    /**
     * Disposing is skipped when the timer never started, as in review mode or when no data
     * arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        quit();
    }

    /**
     * Review mode closes at once. Otherwise closing waits on the dialog's OK callback, and its
     * close callback only dismisses the dialog.
     */
    private void quit() {
        if (examType == examTypeReview) {
            finish();
            return;
        }
        ShowMsgDialog dialog = new ShowMsgDialog(ExamActivity.this) {
            @Override
            public String getTip() {
                return "确认退出本次考试？";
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
                finish();
            }
        });
    }

    /**
     * Maps option index 0 to 10 to the letters A to K followed by a full-width colon; any other
     * index falls back to "A：".
     */
    private String getPrefix(int i) {
        String s = "A：";
        switch (i) {
            case 0:
                s = "A：";
                break;
            case 1:
                s = "B：";
                break;
            case 2:
                s = "C：";
                break;
            case 3:
                s = "D：";
                break;
            case 4:
                s = "E：";
                break;
            case 5:
                s = "F：";
                break;
            case 6:
                s = "G：";
                break;
            case 7:
                s = "H：";
                break;
            case 8:
                s = "I：";
                break;
            case 9:
                s = "J：";
                break;
            case 10:
                s = "K：";
                break;
        }
        return s;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

}
