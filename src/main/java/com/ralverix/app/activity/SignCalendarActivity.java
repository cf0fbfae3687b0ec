/*
 * Shows a monthly sign-in calendar with the total and consecutive sign-in days, and lets the user
 * sign in for today through SignCalendarPresenter. On start it asks for today's status and the
 * current month's signed dates. Each loaded month adds its dates to the shared mDates list, and a
 * SameDayDecorator draws marks from that list. A successful sign-in adds today to the list and
 * bumps the shown counts by one, without asking the server again.
 */
package com.ralverix.app.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.SignBean;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.presenter.SignCalendarPresenter;
import com.ralverix.app.presenter.contract.SignCalendarContract;
import com.ralverix.app.widget.SameDayDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public class SignCalendarActivity extends BaseCommonActivity<SignCalendarPresenter> implements SignCalendarContract.View, CustomAdapt {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sign_count_day)
    TextView mTvSignCountDay;
    @BindView(R.id.tv_sign_count)
    TextView mTvSignCount;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.mcv)
    MaterialCalendarView mMcv;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    /**
     * The same list object is handed to SameDayDecorator, so adding to it and calling
     * invalidateDecorators redraws the marks.
     */
    private List<Date> mDates = new ArrayList<>();
    private int mSignCountDay;
    private int mBeforeTimesDay;
    private CreditNotifyUtil mCreditNotifyUtil;
    /**
     * Keys of months already loaded, each made of the year followed by the one-based month with no
     * padding, so a month is fetched at most once per screen.
     */
    private List<String> mQueryList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_calendar;
    }

    @Override
    public SignCalendarPresenter getPresenter() {
        return new SignCalendarPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // Status and the first month query go out before the listeners and calendar are set up, so
        // their results are drawn through the list shared with the decorator.
        mPresenter.checkSignStatus();
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so one is added to get the month number sent to the
        // server.
        String month = (calendar.get(Calendar.MONTH) + 1) + "";
        Map<String, String> params = new HashMap<>(2);
        params.put("year", year);
        params.put("month", month);
        mPresenter.querySignedDate(year + month, FormatParamsUtil.formatParams(params));
        initListener();
        initCalendar();
    }

    private void initCalendar() {
        mMcv.addDecorators(new SameDayDecorator(this, mDates));
        mMcv.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        mMcv.setOnMonthChangedListener((widget, date) -> {
            long firstMills = TimeUtils.date2Millis(date.getDate());
            String year = date.getYear() + "";
            String month = (date.getMonth() + 1) + "";
            // Only months whose passed date lies before now and that are not in mQueryList are
            // fetched, so future months and revisited months cause no request.
            if (firstMills < TimeUtils.getNowMills() && !mQueryList.contains(year + month)) {
                Map<String, String> params = new HashMap<>(2);
                params.put("year", year);
                params.put("month", month);
                mPresenter.querySignedDate(year + month, FormatParamsUtil.formatParams(params));
            }
        });
        // Any tap is undone at once, so taps never leave a selection and the marks come only from
        // the decorator.
        mMcv.setOnDateChangedListener((widget, date, selected) -> widget.setDateSelected(date, false));
    }

    private void initListener() {
        mIvBack.setOnClickListener(v -> finish());
        mTvTitle.setText(getResources().getString(R.string.string_credit_sign));
        mTvSign.setOnClickListener(v -> mPresenter.sign());
    }

    @Override
    public void checkStatusSuc(SignBean signBean) {
        // These two counts are kept because signSuc shows them plus one after a local sign-in.
        mSignCountDay = signBean.getSignCount();
        mBeforeTimesDay = signBean.getBeforeTimes();
        mTvSignCountDay.setText(getResources().getString(R.string.string_signed_in_ralverix) + mSignCountDay + "天");
        signContinuous(mBeforeTimesDay);
        // A status of 1 shows the signed state; other values leave the sign button as laid out.
        if (signBean.getSignStatus() == 1) {
            mTvSign.setText(getResources().getString(R.string.string_signed));
            mTvSign.setTextColor(getResources().getColor(R.color.color_a4b5ff));
            mTvSign.setSelected(true);
            mTvStatus.setSelected(true);
            mTvStatus.setText(getResources().getString(R.string.string_signed_today));
        }
    }

    @Override
    public void signSuc(int credit) {
        // A new notifier is made on each success and only the latest one is kept, for onDestroy to
        // release.
        mCreditNotifyUtil = new CreditNotifyUtil(this);
        mCreditNotifyUtil.showCreditNotify("签到成功,积分 ", credit);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The current time is formatted and then parsed with a yyyy-MM-dd pattern, which keeps
        // only the day part, so the new entry matches the day-level dates in mDates.
        Date date = TimeUtils.string2Date(TimeUtils.millis2String(TimeUtils.getNowMills()), sdf);
        mDates.add(date);
        mMcv.invalidateDecorators();
        mTvSign.setText(getResources().getString(R.string.string_signed));
        mTvSign.setTextColor(getResources().getColor(R.color.color_9b9b9b));
        mTvSign.setClickable(false);
        mTvStatus.setSelected(true);
        mTvStatus.setText(getResources().getString(R.string.string_status_Signed));
        mTvSignCountDay.setText(getResources().getString(R.string.string_signed_in_ralverix) + (mSignCountDay + 1) + "天");
        signContinuous(mBeforeTimesDay + 1);
        // Stores the signed flag in shared preferences so other screens can read today's state.
        SpUtil.putInt("signStatus", 1);
    }

    private void signContinuous(int beforeTimes) {
        // For beforeTimes = 12 the text is nine characters long; the span runs from index 6 to 8
        // and covers only "12", because the six-character prefix comes before it and the end index
        // length - 1 leaves out the final unit character.
        String signContinuous = "您已连续签到" + beforeTimes + "天";
        SpannableString spannableString = new SpannableString(signContinuous);
        // Highlight only the day count between the prefix and the trailing unit
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f09a28)),
                6, signContinuous.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSignCount.setText(spannableString);
    }

    @Override
    public void queryDatesSuc(String date, List<Date> dates) {
        // The key is recorded only when the query succeeds, so a month whose query failed is
        // fetched again on the next visit.
        mQueryList.add(date);
        mDates.addAll(dates);
        mMcv.invalidateDecorators();
    }

    @Override
    protected void onDestroy() {
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
    }

    @Override
    public float getSizeInDp() {
        // Together with isBaseOnWidth returning false, AutoSize scales this screen against a
        // design height of 812 dp instead of the width.
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
