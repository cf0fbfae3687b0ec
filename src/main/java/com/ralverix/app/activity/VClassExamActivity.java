/*
 * Runs a timed multiple-choice quiz screen. The intent supplies the question set and the duration.
 * A background TimeThread counts down and posts tick or timeout messages to a Handler, and
 * handleMessage updates the clock or ends the quiz. Option taps write userSelect back into the
 * question beans, which resultScore compares with isAnswer to count correct questions and collect
 * wrong ones before submitting. When showExamResult arrives, the result view offers a replay of
 * only the wrong questions (type 1, where taps change nothing) or a full-screen dialog that
 * finishes the activity when dismissed.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.ExamInfoBean;
import com.ralverix.app.bean.ExamResult;
import com.ralverix.app.bean.ExamStartInfo;
import com.ralverix.app.fragment.FullScreenDialogFragment;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VClassExamPresenter;
import com.ralverix.app.presenter.contract.VClassExamContract;
import com.ralverix.app.widget.BottomListPopuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so the Handler built in initViewAndData routes the timer thread's
 * 1001/1002 messages into handleMessage on that Handler's looper thread.
 */
public class VClassExamActivity extends BaseCommonActivity<VClassExamPresenter> implements VClassExamContract.View, Handler.Callback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.img_type)
    AppCompatImageView imgType;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    //试题
    AppCompatTextView tvTime;
    /**
     * This field and its neighbours are re-fetched from a fresh inflation on every
     * initQusetionView call, so they always point at the question layout currently attached to
     * frameLayout.
     */
    AppCompatTextView tvNum;
    LinearLayout layout1;
    AppCompatImageView imgCttj;
    AppCompatTextView tvQuestion;
    LinearLayout frameLayoutSelect;
    AppCompatTextView btnPrev;
    AppCompatTextView btnNext;
    //结果
    AppCompatTextView tvSuc;
    /**
     * These are re-fetched on every initResultView call, just as the question fields are.
     */
    AppCompatTextView tvError;
    AppCompatTextView tvScore;
    AppCompatImageView imgSubmit;
    AppCompatTextView tvRe;
    //计时器
    TimeThread timeThread;
    //加载信息
    private ExamInfoBean info;
    // 进入类别0-正常 1-重新 2-结果
    private int type = 0;
    //序号
    private int index = 0;
    /**
     * The question set being shown, which index points into; it starts as info's question list and
     * is replaced by errorList when the wrong questions are replayed.
     */
    private List<ExamInfoBean.ExamInfoList> list;
    //重新看
    private List<ExamInfoBean.ExamInfoList> errorList = new ArrayList<>();
    /**
     * Created with this activity as its callback; onDestroy clears its queue.
     */
    private Handler handler;
    //退出按钮
    private AppCompatImageView imageView;
    //提交数据
    private String id;
    //超时
    private boolean isTiemOut = false;
    //成绩
    private int score = 0;
    /**
     * Stays null until showExamResult runs; initResult and the submit dialog dereference it, so
     * the result view must not be built before then.
     */
    private ExamResult examResult;
    private String logUrl;
    private String grayLogUrl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vclass_exam;
    }

    @Override
    public VClassExamPresenter getPresenter() {
        return new VClassExamPresenter(this);
    }

    /**
     * Packs the extras that initViewAndData reads back; info travels as a Serializable extra.
     */
    public static void start(Context context, String id, String title, String logUrl, String grayLogUrl, ExamInfoBean info) {
        Intent starter = new Intent(context, VClassExamActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("title", title);
        starter.putExtra("logUrl", logUrl);
        starter.putExtra("grayLogUrl", grayLogUrl);
        starter.putExtra("info", info);
        context.startActivity(starter);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        // Handler(Callback) binds to the calling thread's looper, so ticks from TimeThread are
        // handled there rather than on the timer thread.
        handler = new Handler(this);
        info = (ExamInfoBean) getIntent().getSerializableExtra("info");
        id = getIntent().getStringExtra("id");
        grayLogUrl = getIntent().getStringExtra("grayLogUrl");
        // The back arrow stays hidden during the quiz, so the exit icon added below is the visible
        // way out; showExamResult reveals the arrow again.
        ivBack.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(v -> onBackPressed());

        imageView = new AppCompatImageView(this);
        imageView.setBackgroundResource(R.mipmap.icon_vclass_exam_exit);
        imageView.setOnClickListener(v -> {
            BottomListPopuWindow listPopuWindow = new BottomListPopuWindow(VClassExamActivity.this);
            listPopuWindow.setTitle("是否退出?");
            listPopuWindow.setData("退出", 15, Color.parseColor("#FF433A"));
            listPopuWindow.show();
            listPopuWindow.setOnItemClickListener(new BottomListPopuWindow.OnItemClickListener<String>() {
                @Override
                public void onItemClick(PopupWindow popupWindow, String data, int postion) {
                    // Stops the countdown before finishing, so the thread sends no further
                    // messages.
                    if (timeThread != null) {
                        timeThread.setStop(true);
                    }
                    finish();
                }
            });
        });
        tvTitle.setText(getIntent().getStringExtra("title"));
        rightLayout.addView(imageView);
        logUrl = getIntent().getStringExtra("logUrl");
        Glide.with(this).load(logUrl)
                .placeholder(R.color.transparent)
                .error(R.mipmap.defeat)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgType);

        // With no info, only the header is shown and no timer starts; the exit path and onDestroy
        // null-check timeThread for this case.
        if (info == null) {
            ToastUtil.showLong("考试信息错误");
            return;
        }
        list = info.getQuestionList();
        initQusetionView();
        timeThread = new TimeThread(handler);
        // Duration is in seconds and is split into minutes and seconds; for example 125 gives 2
        // min 5 s.
        timeThread.setmMin(info.getDuration() / 60);
        timeThread.setmSecond(info.getDuration() % 60);
        timeThread.start();
    }

    /**
     * 初始化试题
     */
    private void initQuestion() {
        // Rebuilds the question at index from scratch; an option counts as selected only when
        // userSelect is exactly 1, and null means unselected.
        ExamInfoBean.ExamInfoList infoList = list.get(index);
        List<ExamInfoBean.QuestionList> questionOption = infoList.getQuestionOption();
        // In replay mode the progress counter is hidden and the badge image is shown instead.
        if (type == 1) {
            imgCttj.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
        } else {
            imgCttj.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            tvNum.setText(String.format("挑战题数：%s/%s", index + 1, list.size()));
        }
        tvQuestion.setText(String.format("%s、%s", index + 1, infoList.getTitle()));
        frameLayoutSelect.removeAllViews();
        if (questionOption != null) {
            boolean isCheck = false;
            int i = 0;
            for (ExamInfoBean.QuestionList ql : questionOption) {
                if (ql.getUserSelect() != null && 1 == ql.getUserSelect()) {
                    isCheck = true;
                }
                frameLayoutSelect.addView(initSelectView(ql.getContent(), ql.getUserSelect() != null && 1 == ql.getUserSelect(), i));
                i++;
            }

            // During replay the next button is always enabled; otherwise it needs at least one
            // selected option.
            btnNextStatus(1 != type ? isCheck : true);
            if (index == 0) {
                btnPrev.setVisibility(View.GONE);
            } else {
                btnPrev.setVisibility(View.VISIBLE);
                btnPrev.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#A8D2FF"), 90));
            }
            // Prev is hidden on the first question, so index cannot drop below 0 through this
            // button.
            btnPrev.setOnClickListener(v -> {
                --index;
                initQuestion();
            });
        }
    }

    /**
     * 计算成绩
     */
    private void resultScore() {
        // A question scores only if every option's selection matches isAnswer, with a null
        // selection matching only isAnswer 0. For example, isAnswer [1,0,0] and selections
        // [1,null,0] count as correct. Wrong questions are appended to errorList for replay.
        score = 0;
        for (ExamInfoBean.ExamInfoList e : list) {
            boolean isRight = true;
            for (ExamInfoBean.QuestionList q : e.getQuestionOption()) {
                if (q.getUserSelect() != null ? q.getUserSelect() != q.getIsAnswer() : q.getIsAnswer() != 0) {
                    isRight = false;
                    break;
                }
            }
            if (isRight) {
                score++;
            } else {
                errorList.add(e);
            }
        }
        submit();
    }

    /**
     * 提交答案
     */
    private void submit() {
        // Elapsed seconds sent to the presenter: on timeout it is duration+1; otherwise it is
        // duration minus the time left, so 300 s with 1:40 remaining gives 300 - 100 = 200. It
        // stays 0 if no timer exists.
        int s = 0;
        if (isTiemOut) {
            s = info.getDuration() + 1;
        } else if (timeThread != null) {
            s = info.getDuration() - (timeThread.getmMin() * 60 + timeThread.getmSecond());
        }
        Map<String, String> map = new HashMap<>();
        // The id extra is sent under the "type" key.
        map.put("type", id);
        map.put("duration", s + "");
        map.put("topicTotal", list.size() + "");
        map.put("rightTotal", score + "");
        mPresenter.submitVClassExamResult(map);
    }

    /**
     * 初始化结果
     */
    private void initResult() {
        tvSuc.setText(String.format("正确：%s个", score));
        // The error count is the full question list size minus the local score, while the
        // displayed score below comes from examResult.getMake().
        tvError.setText(String.format("错误：%s个", info.getQuestionList().size() - score));
        tvScore.setText(Html.fromHtml(String.format("挑战得分：%s<font color='#FFCE00'>分</font>", "<font color='#FFCE00'>" + examResult.getMake() + "</font>")));
        // The replay link appears only when at least one question was wrong.
        if (list.size() == score) {
            tvRe.setVisibility(View.GONE);
        } else {
            tvRe.setVisibility(View.VISIBLE);
            // Replay switches to errorList in type 1 mode; initQusetionView resets index to 0.
            tvRe.setOnClickListener(v -> {
                type = 1;
                list = errorList;
                initQusetionView();
            });
        }
        imgSubmit.setOnClickListener(v -> {
            // The dialog receives the pass flag, the lucky flag, whether id equals "1000", the
            // normal badge URL on pass or the gray one otherwise, and the medal id.
            FullScreenDialogFragment dialogFragment = new FullScreenDialogFragment(VClassExamActivity.this, examResult.getIsPass() == 1,
                    examResult.getIsLucky() == 1, id.equals("1000"), examResult.getIsPass() == 1 ? logUrl : grayLogUrl, examResult.getMedalId());
            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTheme);
            dialogFragment.setCancelable(true);
            dialogFragment.show(getSupportFragmentManager(), "suc");
            dialogFragment.setOnDialogDismiss(new FullScreenDialogFragment.OnDialogDismiss() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
        });
    }

    /**
     * 创建答案选项
     */
    private LinearLayout initSelectView(String str, boolean isChecked, int position) {
        // Builds one option row; position is the option's index within the current question, so
        // the click handler can write the choice back to the matching bean.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(0, DensityUtil.dip2px(this, 16), 0, DensityUtil.dip2px(this, 16));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        AppCompatImageView imageView = new AppCompatImageView(this);
        if (isChecked) {
            imageView.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#007AFF"), 360));
        } else {
            imageView.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#DADADA"), 360));
        }
        layout.addView(imageView, DensityUtil.dip2px(this, 24), DensityUtil.dip2px(this, 24));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dip2px(this, 12);
        AppCompatTextView appCompatTextView = new AppCompatTextView(this);
        appCompatTextView.setText(str);
        appCompatTextView.setTextSize(16);
        appCompatTextView.setTextColor(Color.parseColor("#444444"));
        layout.addView(appCompatTextView, params);
        layout.setOnClickListener(v -> {
            // Only the first pass (type 0) lets taps change answers; replay and result modes
            // ignore them.
            if (type == 0) {
                ExamInfoBean.QuestionList questionList = list.get(index).getQuestionOption().get(position);
                // Tapping a selected option clears it and rescans the siblings to decide whether
                // next stays enabled. Tapping an unselected one selects it without clearing the
                // others, so several options can be chosen at once.
                if (questionList.getUserSelect() != null && 1 == questionList.getUserSelect()) {
                    imageView.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#DADADA"), 360));
                    questionList.setUserSelect(0);
                    boolean isCheck = false;
                    for (ExamInfoBean.QuestionList ql : list.get(index).getQuestionOption()) {
                        if (ql.getUserSelect() != null && 1 == ql.getUserSelect()) {
                            isCheck = true;
                        }
                    }
                    btnNextStatus(isCheck);
                } else {
                    imageView.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#007AFF"), 360));
                    questionList.setUserSelect(1);
                    btnNextStatus(true);
                }

            }

        });
        return layout;
    }

    /**
     * 下一题按钮状态
     */
    private void btnNextStatus(boolean status) {
        // On the last question the button completes the quiz. In type 0 it stops the timer and
        // scores. In replay it returns to the result view.
        if (index + 1 == list.size()) {
            String next = "完成挑战";
            if (status) {
                btnNext.setText(type == 0 ? next : "确定");
                btnNext.setTextColor(Color.parseColor("#FFFFFF"));
                btnNext.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#007AFF"), 90));
                btnNext.setOnClickListener(v -> {
                    if (type == 0) {
                        if (timeThread != null) {
                            timeThread.setStop(true);
                        }
                        resultScore();
                    } else {
                        initResultView();
                    }
                });
            } else {
                btnNext.setText("完成挑战");
                btnNext.setTextColor(Color.parseColor("#444444"));
                btnNext.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#EDEDED"), 90));
                // The disabled state drops the listener, so taps do nothing until an option is
                // chosen.
                btnNext.setOnClickListener(null);
            }
        } else {
            if (status) {
                btnNext.setText("下一题");
                btnNext.setTextColor(Color.parseColor("#FFFFFF"));
                btnNext.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#007AFF"), 90));
                // Advancing needs no bounds check because this branch runs only when index+1 is
                // less than the list size.
                btnNext.setOnClickListener(v -> {
                    ++index;
                    initQuestion();
                });
            } else {
                btnNext.setText("下一题");
                btnNext.setTextColor(Color.parseColor("#444444"));
                btnNext.setBackgroundDrawable(BackGroundUtil.creat(0, 0, Color.parseColor("#EDEDED"), 90));
                btnNext.setOnClickListener(null);
            }

        }
    }

    /**
     * 初始化试题界面
     */
    private void initQusetionView() {
        // Replaces whatever is in frameLayout, rebinds the question fields and always restarts at
        // the first question.
        frameLayout.removeAllViews();
        View view = View.inflate(this, R.layout.activity_vclass_exam_item_question, null);
        tvTime = view.findViewById(R.id.tv_time);
        tvNum = view.findViewById(R.id.tv_num);
        layout1 = view.findViewById(R.id.layout1);
        imgCttj = view.findViewById(R.id.img_cttj);
        tvQuestion = view.findViewById(R.id.tv_question);
        frameLayoutSelect = view.findViewById(R.id.frameLayout_select);
        btnPrev = view.findViewById(R.id.btn_prev);
        btnNext = view.findViewById(R.id.btn_next);
        frameLayout.addView(view);
        index = 0;
        initQuestion();
    }

    /**
     * 初始化结果界面
     */
    private void initResultView() {
        //加载
        frameLayout.removeAllViews();
        // Swaps in the result layout and rebinds its fields; initResult then needs examResult to
        // be set.
        View view = View.inflate(this, R.layout.activity_vclass_exam_item_result, null);
        tvSuc = view.findViewById(R.id.tv_suc);
        tvError = view.findViewById(R.id.tv_error);
        tvScore = view.findViewById(R.id.tv_score);
        imgSubmit = view.findViewById(R.id.img_submit);
        tvRe = view.findViewById(R.id.tv_re);
        frameLayout.addView(view);
        initResult();
    }

    /**
     * Left empty: the quiz data arrives through the intent instead.
     */
    @Override
    public void showVClassExamStartInfo(ExamStartInfo info) {

    }

    @Override
    public void showVClassExamInfo(ExamInfoBean info) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1001 is a tick and 1002 is the timeout sent by TimeThread.
        switch (msg.what) {
            case 1001:
                // Pads each part to two digits; 3 min 7 s shows as "03:07".
                tvTime.setText(String.format("挑战时长：%s:%s", timeThread.getmMin() >= 10 ? timeThread.getmMin() : "0" + timeThread.getmMin(), timeThread.getmSecond() >= 10 ? timeThread.getmSecond() : "0" + timeThread.getmSecond()));
                break;
            case 1002:
                ToastUtil.showLong("时间结束");
                // Setting the flag before scoring makes submit report duration+1 as the elapsed
                // time.
                isTiemOut = true;
                resultScore();
                break;
            default:
                break;
        }
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // for a plain Handler.
        return false;
    }

    /**
     * 显示考试结果
     */
    @Override
    public void showExamResult(ExamResult info) {
        examResult = info;
        imageView.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        // type 2 marks result mode; the exit icon is hidden and the back arrow shown.
        type = 2;
        initResultView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking under the same name that onPause ends.
        MobclickAgent.onPageStart("V课堂考试");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("V课堂考试");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Stops the timer and drops queued messages, so no tick reaches views after destruction.
        // The stop flag is only read after the current one-second sleep.
        if (timeThread != null) {
            timeThread.setStop(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Counts down once per second on its own thread; mMin and mSecond hold the remaining time and
     * are also read by the activity for display and for the elapsed-time calculation.
     */
    public static class TimeThread extends Thread {

        private int mMin = 0;
        private int mSecond = 0;
        /**
         * Volatile so that a setStop call from another thread is seen by the loop.
         */
        private volatile boolean isStop = false;
        private Handler handler;

        public TimeThread(Handler handler) {
            this.handler = handler;
        }

        public int getmMin() {
            return mMin;
        }

        public void setmMin(int mMin) {
            this.mMin = mMin;
        }

        public int getmSecond() {
            return mSecond;
        }

        public void setmSecond(int mSecond) {
            this.mSecond = mSecond;
        }

        public void setStop(boolean stop) {
            isStop = stop;
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    sleep(1000);
                    // Checked after each sleep, so stopping takes effect up to one second late and
                    // sends no further message.
                    if (isStop) {
                        break;
                    } else {
                        // Borrows a minute when seconds run out: 1:00 becomes 0:59. At 0:00 both
                        // counters go to -1, the timeout message is sent and the loop ends.
                        if (--mSecond >= 0) {
                            handler.sendEmptyMessage(1001);
                        } else {
                            if (--mMin >= 0) {
                                mSecond = 59;
                                handler.sendEmptyMessage(1001);
                            } else {
                                handler.sendEmptyMessage(1002);
                                break;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
