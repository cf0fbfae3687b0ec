/*
 * Shows a list of courses passed in as the "list" argument, after adjusting each course's
 * progress, and opens course details when one is tapped. onCreate prepares the data and
 * onViewCreated builds the list from it, so the adapter always gets the adjusted values.
 */
package com.ralverix.app.certificate;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.certificate.adapter.CourseListAdapter;
import com.ralverix.app.certificate.bean.CourseBean;

import java.util.ArrayList;

public class CourseFragment extends ZBaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    private ArrayList<CourseBean> dataList;
    private CourseListAdapter courseListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        dataList = (ArrayList<CourseBean>) bundle.getSerializable("list");
        if(dataList != null && !dataList.isEmpty()){
            for(CourseBean courseBean:dataList){
                // A finished course shows full progress, and an unfinished one is capped at 98 so
                // only finished courses show 100. Example: isEnd 1 with 40 becomes 100, isEnd 0
                // with 100 becomes 98, and isEnd 0 with 60 stays 60.
                if(courseBean.isEnd != 0){
                    courseBean.percentage = 100;
                }else {
                    if(courseBean.percentage == 100){
                        courseBean.percentage = 98;
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRv();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        courseListAdapter = new CourseListAdapter(getActivity(), dataList);
        courseListAdapter.setOnCourseListener(new CourseListAdapter.OnCourseListener() {
            @Override
            public void onItemClick(CourseBean listBean, int position) {
                // The details screen gets the video id, whether the course is finished, and the
                // adjusted percentage.
                VClassCourseDetailsActivity.start(getActivity(), listBean.videoId, listBean.isEnd != 0, listBean.percentage);
            }
        });
        rv.setAdapter(courseListAdapter);
    }
}
