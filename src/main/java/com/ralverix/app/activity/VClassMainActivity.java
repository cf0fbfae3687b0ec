/*
 * Shows the course list for one course type, taken from the "type" intent extra, with an exam
 * button, dialogs to unlock courses and an error page with a refresh button. initViewAndData wires
 * the buttons, stores the type and asks for pop-up dialog info. Each onStart builds a fresh
 * adapter and calls requestData, which asks the presenter for user info, courses and
 * advertisements. The presenter answers through showMyInfo, showCourses and showAdvertisements,
 * which feed the adapter and drop the result when onStop has cleared it. Clicking a locked course
 * stores it in mCourse and opens either an unlock dialog or a not-enough-credit dialog; a
 * successful unlock opens the course details.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.VClassMainAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.ExamInfo;
import com.ralverix.app.bean.MainCourses;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CreditNotEnoughListener;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.VClassMainPresenter;
import com.ralverix.app.presenter.contract.VClassMainContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class VClassMainActivity extends BaseCommonActivity<VClassMainPresenter> implements VClassMainContract.View {

    private static final String TAG = "VClassMainActivity";

    /**
     * These view fields are filled by the VClassMainActivity_ViewBinding constructor and set back
     * to null by its unbind, so they are usable only while bound.
     */
    @BindView(R.id.main_list)
    RecyclerView mMainList;
    @BindView(R.id.img_planet)
    ImageView imgPlanet;
    @BindView(R.id.img_info)
    ImageView imgInfo;
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.exam)
    ImageView btnExam;

    /**
     * Created again in every onStart and set to null in onStop, so presenter results that arrive
     * while the screen is stopped fall through the null checks and are discarded.
     */
    private VClassMainAdapter adapter;
    /**
     * Holds the dialog most recently built by checkExamStatus or showMyDialog; their click
     * listeners dismiss through this field, so they act on whichever dialog is current when
     * clicked.
     */
    private Dialog mDialog;
    /**
     * Filled by AppUtils.showDialogs in showDialogInfoList, then dismissed and emptied in
     * onDestroy.
     */
    private List<Dialog> mDialogList = new ArrayList<>();
    /**
     * Set when a locked course is clicked; showMyDialog and onUnlock both read it, so it must stay
     * set until the unlock result arrives.
     */
    private Course mCourse;
    /**
     * Null when the launching intent has no "type" extra; then every string comparison below fails
     * and each default branch applies.
     */
    private String mType;

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_main;
    }

    @Override
    public VClassMainPresenter getPresenter() {
        return new VClassMainPresenter(this);
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, true);
        imgPlanet.setOnClickListener(v -> {
            startActivity(new Intent(this, VclassActivity.class));
            // finish removes this screen, so back from VclassActivity does not return here.
            finish();
        });
        imgInfo.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("viewId", R.id.ll_mine);
            // CLEAR_TOP with NEW_TASK brings an existing MainActivity to the front and removes
            // activities above it; "viewId" carries R.id.ll_mine to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        mType = getIntent().getStringExtra("type");
        // The type is also stored under the "type" key in SpUtil.
        SpUtil.putString("type", mType);
        mMainList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The presenter's answer comes back through checkExamStatus.
        btnExam.setOnClickListener(v -> requestExamInfo(mType));
        // Sets the exam icon at once, before any data has loaded.
        updateExamBtn(mType);
        // Requests pop-up dialog info for position "300"; the list arrives in showDialogInfoList.
        AppUtils.requestDialogInfo(mPresenter, "300");
    }

    /**
     * The course list for this type comes back through showCourses.
     */
    private void requestCourseData(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    private void requestAdvertisements(String type) {
        Map<String, String> params = new HashMap<>();
        // Maps the type to an advertisement position: for example "1500" gives "301". Any type not
        // listed, including null, keeps "300", the same as "1600". The list comes back through
        // showAdvertisements.
        String position = "300";
        if ("1600".equals(type)) {
            position = "300";
        } else if ("1500".equals(type)) {
            position = "301";
        } else if ("1400".equals(type)) {
            position = "302";
        } else if ("1000".equals(type)) {
            position = "303";
        } else if ("900".equals(type)) {
            position = "304";
        }
        params.put("position", position);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestAdvertisements(params);
    }

    /**
     * Runs on every onStart and on each refresh click; the three requests are answered through
     * showMyInfo, showCourses and showAdvertisements.
     */
    private void requestData() {
        mPresenter.requestInfoOfMine();
        requestCourseData(mType);
        requestAdvertisements(mType);
    }

    private void requestExamInfo(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestVClassExamInfo(params);
    }

    @Override
    public void showCourses(MainCourses mainCourses) {
        Log.d(TAG, "showCourses");
        if (adapter != null) {
            adapter.setMainCourses(mainCourses);
        }
    }

    @Override
    public void showAdvertisements(List<Advertisement> list) {
        Log.d(TAG, "showAdvertisements");
        if (adapter != null) {
            adapter.setAdvertisements(list);
        }
    }

    @Override
    public void showMyInfo(EdUserBean snBean) {
        if (adapter != null) {
            // The credit total is captured by the click listener below, so the unlock dialog
            // compares against the value from the latest info response. Each call replaces the
            // previous listener.
            int totalIntegral = snBean.getIntegral();
            Log.d(TAG, "showMyInfo totalIntegral: "+totalIntegral);
            adapter.setMyIntegral(totalIntegral);
            adapter.setOnLockedCourseClickListener(course -> {
                mCourse = course;
                showMyDialog(totalIntegral);
            });
        }
    }

    /**
     * Hides the list and the exam button and shows the error layout. The refresh listener removes
     * itself on its first click, so repeated taps do not start extra requests.
     */
    @Override
    public void showErrorPage(String errorCode, String errorMsg) {
        mMainList.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        btnExam.setVisibility(View.GONE);
        btnRefresh.setOnClickListener(view -> {
            layoutError.setVisibility(View.GONE);
            btnRefresh.setOnClickListener(null);

            mMainList.setVisibility(View.VISIBLE);
            btnExam.setVisibility(View.VISIBLE);
            requestData();
            // This must run after the exam button is made visible, because for type "900" it hides
            // the button again.
            updateExamBtn(mType);
        });
    }

    /**
     * Sets the exam icon for each known type. Only "900" changes visibility (it hides the button);
     * for any other type, including an unknown one, visibility is left as it was.
     */
    private void updateExamBtn(String type) {
        if ("1600".equals(type)) {     //新生
            btnExam.setImageResource(R.mipmap.icon_novice_exam);
        } else if ("1500".equals(type)) {   //选修
            btnExam.setImageResource(R.mipmap.icon_elective_exam);
        } else if ("1400".equals(type)) {   //初级
            btnExam.setImageResource(R.mipmap.icon_primary_exam);
        } else if ("1000".equals(type)) {   //中级
            btnExam.setImageResource(R.mipmap.icon_middle_exam);
        } else if ("900".equals(type)) {    //高级
            btnExam.setImageResource(R.mipmap.icon_senior_exam);
            btnExam.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnlock(boolean success) {
        Log.d(TAG, "onUnlock : "+success);
        // Uses the course stored when the locked item was clicked.
        if (success) {
            AppUtils.showCourseDetails(this, mCourse);
        }
    }

    @Override
    public void checkExamStatus(ExamInfo info) {
        // An exam status of 1 asks for confirmation before opening the exam page; any other value
        // opens it directly.
        if (info.getExamStatus() == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_exam, null);
            View yes = view.findViewById(R.id.btn_yes);
            yes.setOnClickListener(v -> {
                // mDialog is read when the button is clicked, and by then it has already been
                // assigned below.
                mDialog.dismiss();
                showExamPage();
            });
            TextView no = view.findViewById(R.id.btn_no);
            TextView content1 = view.findViewById(R.id.content1);
            content1.setText(R.string.content1_exam_passed_tip);
            TextView content2 = view.findViewById(R.id.content2);
            content2.setText(R.string.content2_exam_passed_tip);
            no.setVisibility(View.VISIBLE);
            no.setOnClickListener(v -> mDialog.dismiss());
            mDialog = AppUtils.createCustomDialog(mContext, view, false);
            mDialog.show();
        } else {
            showExamPage();
        }
    }

    private void showExamPage() {
        Intent intent = new Intent(this, VClassExamActivity_old.class);
        // Passes the same type on, so the exam matches the list shown here.
        intent.putExtra("type", mType);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // A new adapter is needed because onStop discards the old one; requestData then reloads
        // everything each time the screen becomes visible.
        adapter = new VClassMainAdapter(mContext, mType);
        mMainList.setAdapter(adapter);
        requestData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching the adapter and nulling it makes later presenter callbacks skip the adapter
        // updates.
        mMainList.setAdapter(null);
        adapter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always goes to MainActivity through CLEAR_TOP rather than
        // following the default back behaviour.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 积分查询与解锁课程弹窗
     */
    private void showMyDialog(int totalIntegral) {

        // Needs mCourse to be set. Having exactly the required credit counts as enough: with 50
        // held and 30 required the confirm dialog is shown, while with 20 held and 30 required the
        // not-enough-credit dialog is shown.
        int requireIntegral = mCourse.getIntegral(); //所需积分
        if(totalIntegral >= requireIntegral){
            mDialog = new DialogUtil().confirmUnlockDialog(this, totalIntegral, requireIntegral, v1 -> {
                // The cancel icon only closes the dialog. Confirm posts the course's videoId to
                // unlock it, and the result comes back through onUnlock.
                if (v1.getId() == R.id.iv_cancel) { //取消
                    mDialog.dismiss();
                } else if(v1.getId() == R.id.tv_confirm){  //确定
                    //参数
                    Map<String, String> params = new HashMap<>();
                    params.put("videoId", mCourse.getVideoId());
                    //解锁
                    mPresenter.unlockCourse(FormatParamsUtil.formatPostParams(params));
                    mDialog.dismiss();
                }
            });
        }else{ //分数不够
            mDialog = AppUtils.creditNotEnoughDialog(VClassMainActivity.this, new CreditNotEnoughListener(this), requireIntegral);
        }
        // Both branches assign mDialog, so a dialog always exists here.
        mDialog.show();
    }

    @Override
    public void showDialogInfoList(List<DialogInfo> infoList) {
        AppUtils.showDialogs(mContext, infoList, mDialogList);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the pop-up dialogs still open so none outlives the activity.
        for (Dialog dialog : mDialogList) {
            dialog.dismiss();
        }
        mDialogList.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause are reported only while the stored join date is within 30
        // days.
        if (isLessThirtyDay()) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isLessThirtyDay()) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Reads the join time in "yyyy-MM-dd" form, parsed as local midnight. A missing, empty or
     * unparsable value gives false. The day count is truncated, so 30 days and 23 hours still
     * counts as 30 and returns true, while 31 full days returns false.
     */
    public boolean isLessThirtyDay() {
        String joinTime = SpUtil.getString("joinTime");
        if (!TextUtils.isEmpty(joinTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date joinDate = sdf.parse(joinTime);
                if (differentDaysByMillisecond(joinDate, new Date()) <= 30) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Whole days from date1 to date2: the millisecond gap is divided by 86,400,000 and truncated
     * toward zero, so 36 hours gives 1. The result is negative when date1 is later than date2.
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
    }
}
