/*
 * Shows the certificate levels for one business code: the code arrives in the launch Intent, is
 * sent to vmsLevelList, and the returned levels fill a vertical list. Tapping a level opens
 * CourseListActivity for that level and code, and for two known codes it also logs a UMManager
 * event chosen by level. The adapter must be built before the request starts, because the response
 * handler notifies it.
 */
package com.ralverix.app.certificate;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.adapter.CheckCourseAdapter;
import com.ralverix.app.certificate.bean.CheckCourseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择证书等级
 */
public class CheckCourseActivity extends ZBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.rv)
    RecyclerView rv;
    private CheckCourseAdapter checkCourseAdapter;
    /**
     * Starts as an empty string but becomes null if the extras exist without this key, since
     * Bundle.getString returns null then.
     */
    private String businessCode = "";
    /**
     * The same list instance is handed to the adapter in initRv, and it is refilled in place on
     * each response.
     */
    private List<CheckCourseBean> dataList = new ArrayList<>();

    /**
     * Callers pass the code under the key "businessCode", which onCreate reads back.
     */
    public static void start(Activity activity, String businessCode) {
        Intent intent = new Intent(activity, CheckCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessCode", businessCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar with dark icons is applied only from API 23, where the
        // light-status-bar flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            businessCode = bundle.getString("businessCode");
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initRv must run before getData so checkCourseAdapter is non-null when onNext calls
        // notifyDataSetChanged.
        initRv();
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_course;
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        checkCourseAdapter = new CheckCourseAdapter(this, dataList);
        checkCourseAdapter.setOnCheckCourseListener(new CheckCourseAdapter.OnCheckCourseListener() {
            @Override
            public void onItemClick(CheckCourseBean checkCourseBean) {
                // Navigation happens for every tapped level; the event logging below depends only
                // on businessCode and level.
                CourseListActivity.start(CheckCourseActivity.this, checkCourseBean, businessCode);
                //友盟
                //公共营养师
                if (CertificateConstants.businessCodeGGYYS.equals(businessCode)) {
                    // Levels 1, 2 and 3 each send their own event id, and any other level sends
                    // none. A null or unmatched businessCode skips both branches, because equals
                    // is called on the constant.
                    switch (checkCourseBean.level) {
                        case 1 :
                            UMManager.onEvent(CheckCourseActivity.this , "174");
                            //进入公共营养师一级页面
                            break;
                        case 2 :
                            UMManager.onEvent(CheckCourseActivity.this , "173");
                            //进入公共营养师二级页面
                            break;
                        case 3 :
                            UMManager.onEvent(CheckCourseActivity.this , "172");
                            //进入公共营养师三级页面
                            break;
                        default:
                    }
                } else if (CertificateConstants.businessCodeJkgls.equals(businessCode)){
                    //健康管理师
                    switch (checkCourseBean.level) {
                        case 1 :
                            UMManager.onEvent(CheckCourseActivity.this , "178");
                            //进入健康管理师一级页面
                            break;
                        case 2 :
                            UMManager.onEvent(CheckCourseActivity.this , "177");
                            //进入健康管理师二级页面
                            break;
                        case 3 :
                            UMManager.onEvent(CheckCourseActivity.this , "176");
                            //进入健康管理师三级页面
                            break;
                        default:
                    }
                }
            }
        });
        rv.setAdapter(checkCourseAdapter);
    }

    private void getData() {
        // The response passes through Rxutil.handleResult and then Rxutil.rxSchedulerHelper before
        // reaching the subscriber created with this activity.
        HttpMethods.getInstance().getApiServer().vmsLevelList(businessCode).compose(Rxutil.handleResult()).compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<List<CheckCourseBean>>(this) {
            @Override
            public void onNext(List<CheckCourseBean> checkCourseBeans) {
                // Clearing first makes a repeat response replace the list instead of appending to
                // it; an empty response leaves the list empty.
                dataList.clear();
                dataList.addAll(checkCourseBeans);
                checkCourseAdapter.notifyDataSetChanged();
            }

            // Completion needs no extra work, as every update happens in onNext.
            @Override
            public void onComplete() {

            }
        });
    }
}
