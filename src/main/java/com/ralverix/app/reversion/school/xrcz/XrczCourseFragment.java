/*
 * Shows a list of course items passed in through the fragment arguments, evens out their progress
 * values, and lets the user open an unlocked course or start an exam for the current category.
 * onCreate reads the list and the category code, and onViewCreated then builds the adapter over
 * that list, sets the title, and asks the server whether the exam entry should appear. Tapping the
 * exam entry fetches questions for the category. notifyUpdate reruns the argument read and
 * refreshes the adapter.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.certificate.bean.CourseBean;
import com.ralverix.app.http.ApiException;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.reversion.school.adapter.XrczCourseListAdapter;
import com.ralverix.app.reversion.school.bean.XrczQuestion;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.school.dialog.ShowMsgOneDialog;

import java.util.ArrayList;

public class XrczCourseFragment extends ZBaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvAnswerEnter)
    TextView tvAnswerEnter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private XrczCourseListAdapter courseListAdapter;
    private ArrayList<CourseBean> dataList;
    /**
     * Category code taken from the arguments; "0" hides the exam entry, and other values are
     * passed to Integer.parseInt, so they must be numeric.
     */
    String type = "0";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_xrcz;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Needs non-null arguments. It fills dataList from "list" and type from "type", and is rerun
     * by notifyUpdate.
     */
    private void initData() {
        ArrayList<CourseBean> list = (ArrayList<CourseBean>) getArguments().getSerializable("list");
        dataList = list;
        // An absent or empty list skips the progress pass, but type is still read below.
        if (list != null && !list.isEmpty()) {
            for (CourseBean obj:dataList) {
                //是否已经学完
                if(obj.isEnd!=0){
                    obj.percentage=100;
                }else {
                    //如果进度100 手动变为98
                    if(obj.percentage==100){
                        obj.percentage=98;
                    }
                }

            }
        }
        type = getArguments().getString("type");
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRv();
        initType();
        tvAnswerEnter.setOnClickListener(v -> {
            // The question request uses the numeric category code and goes through result handling
            // before the scheduler setup.
            HttpMethods.getInstance().getApiServer().getQuestionList(Integer.parseInt(type))
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new DefaultSubscriber<ArrayList<XrczQuestion>>(getActivity()) {
                        @Override
                        public void onNext(ArrayList<XrczQuestion> questions) {
                            // An empty question list produces the "not finished" message instead
                            // of opening the exam.
                            if(questions.size() > 0){
                                XrczExamActivity.start(requireActivity(),1,questions,Integer.parseInt(type));
                            }else {
                                showRejectDialog("无法挑战：课程未学习完结");
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // A NoDataException shows its returnMessage and an ApiException shows
                            // its message; any other error shows nothing from this method.
                            if (e instanceof NoDataException) {
                                String returnMessage = ((NoDataException) e).returnMessage;
                                showRejectDialog(returnMessage);
                            }
                            if (e instanceof ApiException) {
                                String message = ((ApiException) e).getMessage();
                                showRejectDialog(message);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        });
    }

    /**
     * Builds a dialog whose tip text is the given content; both its OK and close callbacks dismiss
     * it.
     */
    final void showRejectDialog(String content){
        ShowMsgDialog dialog = new ShowMsgDialog(requireContext()) {
            @Override
            public String getTip() {
                return content;
            }
        };
        dialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Lays out dataList vertically and routes item taps either to a lock message or to the course
     * details screen.
     */
    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        courseListAdapter = new XrczCourseListAdapter(getActivity(), dataList);
        courseListAdapter.setOnCourseListener(new XrczCourseListAdapter.OnCourseListener() {
            @Override
            public void onItemClick(CourseBean bean, int position) {
                // Locked items (isLock 1) build a message dialog instead of opening the course;
                // both of its buttons dismiss it.
                if (bean.isLock == 1) {
                    ShowMsgOneDialog dialog = new ShowMsgOneDialog(getContext()) {
                        @Override
                        public String getTip() {
                            // When lastVideoId is 0, the tip names the category whose questions
                            // must be answered; a type of 1302, 1303 or 1304 selects a name, and
                            // any other type keeps the generic previous-chapter text.
                            if (bean.lastVideoId == 0) {
                                String typeTitle = "上一章";
                                switch (bean.type) {
                                    case 1304:
                                        typeTitle = "基础技能";
                                        break;
                                    case 1303:
                                        typeTitle = "专业知识";
                                        break;
                                    case 1302:
                                        typeTitle = "公司介绍";
                                        break;
                                }
                                return "请完成《" + typeTitle + "》答题后解锁视频";
                            } else {
                                return "请按顺序解锁视频";
                            }
                        }
                    };
                    dialog.setOnShowMsgDialogListener(new ShowMsgOneDialog.OnShowMsgDialogListener() {
                        @Override
                        public void onOk() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Passes the finished flag and the percentage already adjusted in initData.
                    XrczClassCourseDetailsActivity.start(getActivity(), bean, bean.isEnd != 0, bean.percentage);
                }
            }
        });
        rv.setAdapter(courseListAdapter);
    }

    /**
     * Can be called before onViewCreated; the null check then skips the adapter refresh.
     */
    public void notifyUpdate() {
        initData();
        if (courseListAdapter != null) {
            courseListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the title from the category code, with unknown codes keeping the "all videos" default,
     * then decides whether the exam entry is shown.
     */
    private void initType() {
        String textName = "全部视频";
        switch (type) {
            case "1301":
                textName = "公司介绍";
                break;
            case "1302":
                textName = "专业知识";
                break;
            case "1303":
                textName = "基础技能";
                break;
            case "1304":
                textName = "销售技巧";
                break;
        }
        tvTitle.setText(textName);

        if(tvAnswerEnter != null){
            // Category "0" hides the entry without a server call.
            if(type.equals("0")){
                tvAnswerEnter.setVisibility(View.GONE);
            }else {
                HttpMethods.getInstance().getApiServer().isExamShow(type)
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .subscribeWith(new DefaultSubscriber<Integer>(getContext()) {
                    @Override
                    public void onNext(Integer integer) {
                        // Only a server value of 1 shows the entry; any other value hides it.
                        if (integer == 1) {
                            tvAnswerEnter.setVisibility(View.VISIBLE);
                        } else {
                            tvAnswerEnter.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the default subscriber handling, and the entry keeps its
                        // current visibility.
                        super.onError(e);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

}
