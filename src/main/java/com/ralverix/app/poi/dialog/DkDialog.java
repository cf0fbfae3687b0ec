/*
 * Bottom-anchored dialog showing a check-in calendar and a join button for the flow-star entry.
 * The constructor sizes the window, wires the buttons, scrolls the calendar to today and calls
 * checkState(false). That call stores the server status, styles the button and shows the streak
 * count, and when the streak is non-zero getData loads the month's per-day list so parseData can
 * select the streak range. Tapping join opens PoiActivity, shows the points dialog from
 * showJfTipDialog, or shows a toast, depending on joinStatus. mDkCheckBean is the state that all
 * of these read.
 */
package com.ralverix.app.poi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.haibin.calendarview.CalendarView;
import com.ralverix.app.R;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.PoiActivity;
import com.ralverix.app.poi.bean.DkBean;
import com.ralverix.app.poi.bean.DkCheckBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DkDialog extends Dialog {

	/**
	 * Set by casting the constructor's context, so the dialog must be built with an Activity or
	 * the cast throws; it starts PoiActivity and is the context for subscribers and the tip
	 * dialog.
	 */
	private final Activity activity;
	private DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
	private CalendarView calendarView;
	private ImageView iv_left;
	private ImageView iv_right;
	private ImageView iv_close;
	private TextView tv_current_month;
	private TextView tv_jr;
	private TextView tv_day;

	/**
	 * Window width in pixels, set by initSelf; initViews derives the top section's height from it,
	 * so initSelf must run first.
	 */
	private int mDialogWidth;

	/**
	 * Latest status from checkState; it stays null until the first response arrives, and while
	 * null a join tap fetches the status again before acting.
	 */
	private DkCheckBean mDkCheckBean;

	/**
	 * Per-day entries for the shown month, filled by getData; parseData indexes it by day of month
	 * minus one.
	 */
	private List<DkBean> currentMonthDkList = new ArrayList<>();


	private ConstraintLayout cl_top;//中间部分的整体


	public DkDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		activity = (Activity) context;
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.dialog_z_poi_dk);

		initSelf(context);

		initViews(context);

	}


	public DkDialog(@NonNull Context context) {
		this(context, R.style.ZCustomDialog);
	}

	private void initSelf(Context context) {
		Window win = getWindow();
		WindowManager.LayoutParams layoutParams = win.getAttributes();

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		//宽度359:375
		final float DIALOG_WIDTH = 359f;
		// Scales a 359-wide design to a 375-wide screen, e.g. 1080 px screen width gives
		// (int)(359*1080/375) = 1033 px.
		mDialogWidth = (int) (DIALOG_WIDTH * displayMetrics.widthPixels / 375f);
		layoutParams.width = mDialogWidth;

		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		win.setAttributes(layoutParams);
	}


	private void initViews(Context context) {
		iv_left = findViewById(R.id.iv_left);
		iv_right = findViewById(R.id.iv_right);
		iv_close = findViewById(R.id.iv_close);
		tv_current_month = findViewById(R.id.tv_current_month);
		tv_jr = findViewById(R.id.tv_jr);
		tv_day = findViewById(R.id.tv_day);

		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrows page the calendar by one month, and its month-change listener then
				// rewrites the month title.
				calendarView.scrollToPre(true);
			}
		});
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarView.scrollToNext(true);
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DkDialog.this.dismiss();
			}
		});
		tv_jr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no status yet, checkState(true) fetches it and runs the same branching once
				// the response arrives.
				if (mDkCheckBean == null) {
					checkState(true);
				} else {
					// A joinStatus other than 0, 1 or 2 matches no branch, so the tap does
					// nothing.
					int joinStatus = mDkCheckBean.joinStatus;
					if (joinStatus == 2) {//打卡天数已达到可以兑换
						DkDialog.this.dismiss();

						Intent intent = new Intent(activity, PoiActivity.class);
						Bundle bundle = new Bundle();

						// The extra is true whenever isEnable is anything other than 1.
						bundle.putBoolean("BUNDLE_isJzcj", mDkCheckBean.isEnable == 1 ? false : true);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					} else if (joinStatus == 1) {//未打卡15天未兑换
						int jfValue = mDkCheckBean.integral;
						// A zero points value falls back to 1000 in the tip text.
						if (jfValue == 0) {
							jfValue = 1000;
						}
						showJfTipDialog(jfValue);
					} else if (joinStatus == 0) {//0.没达成条件
						ToastUtil.showShort("必须连续发帖15天才能进入流量星球");
					}
				}
			}
		});

		cl_top = findViewById(R.id.cl_top);
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
		//高度471:359
		final float DIALOG_WIDTH = 471f;
		// The top section keeps a 471:359 height-to-width ratio, e.g. a 1033 px dialog gives
		// (int)(1033*471/359) = 1355 px.
		params.height = (int) (mDialogWidth * DIALOG_WIDTH / 359f);
		cl_top.setLayoutParams(params);

		calendarView = findViewById(R.id.calendarView);
		calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
			@Override
			public void onMonthChange(int year, int month) {
				tv_current_month.setText(year + "年" + month + "月");
			}
		});
		// Shows today's month before the status request returns.
		calendarView.scrollToCurrent();

		// The first fetch only refreshes the view and never navigates.
		checkState(false);
	}

	/**
	 * Fetches the check status through the shared API client, unwraps it with handleResult and
	 * applies rxSchedulerHelper's schedulers; andGO chooses between acting as a join tap and only
	 * updating the view.
	 */
	private void checkState(boolean andGO) {
		HttpMethods.getInstance().getApiServer()
				.flowUserCheck()
				.compose(Rxutil.handleResult())
				.compose(Rxutil.rxSchedulerHelper())
				.subscribeWith(new DefaultSubscriber<DkCheckBean>(activity) {
					@Override
					public void onNext(DkCheckBean value) {
						// Stored before branching, so later taps use it without another request.
						mDkCheckBean = value;
						if (andGO) {
							if (mDkCheckBean != null) {
								int joinStatus = mDkCheckBean.joinStatus;
								if (joinStatus == 2) {//打卡天数已达到可以兑换
									DkDialog.this.dismiss();

									Intent intent = new Intent(activity, PoiActivity.class);
									Bundle bundle = new Bundle();

									bundle.putBoolean("BUNDLE_isJzcj", mDkCheckBean.isEnable == 1 ? false : true);

									intent.putExtras(bundle);
									activity.startActivity(intent);
								} else if (joinStatus == 1) {//未打卡15天未兑换
									int jfValue = mDkCheckBean.integral;
									if (jfValue == 0) {
										jfValue = 1000;
									}
									showJfTipDialog(jfValue);
								} else if (joinStatus == 0) {//0.没达成条件
									ToastUtil.showShort("必须连续发帖15天才能进入流量星球");
								}
							} else {
								// This toast fires only in go mode; in view mode a null status
								// leaves the view unchanged.
								ToastUtil.showShort("打卡数据为空");
							}
						} else {
							if (mDkCheckBean != null) {
								// Status 0 gets one background and every other status gets the
								// alternate one.
								if (mDkCheckBean.joinStatus == 0) {
									tv_jr.setBackgroundResource(R.mipmap.ic_z_bg_poi_jr);
								} else {
									tv_jr.setBackgroundResource(R.mipmap.ic_z_poi_jr1);
								}
								int seriesTimes = mDkCheckBean.seriesTimes;
								tv_day.setText(seriesTimes + "");
								// A zero streak skips the month request, so no range is selected.
								if (seriesTimes != 0) {
									int curYear = calendarView.getCurYear();
									int curMonth = calendarView.getCurMonth();
									getData(curYear, curMonth);
								}
							}
						}
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * @param year
	 * @param month 已经是当前月,是月历展示时年和月
	 */
	private void getData(int year, int month) {
		// Year and month are sent as plain decimal strings, so month 3 becomes "3" with no leading
		// zero.
		String strYear = year + "";
		String strMon = month + "";
		HttpMethods.getInstance().getApiServer()
				.flowUserMonthList(strYear, strMon)
				.compose(Rxutil.handleResult())
				.compose(Rxutil.rxSchedulerHelper())
				.subscribeWith(new DefaultSubscriber<List<DkBean>>(activity) {
					@Override
					public void onNext(List<DkBean> value) {
						// A null or empty list keeps the previous entries and skips parseData.
						if (value == null || value.isEmpty()) {
							ToastUtil.showShort("未获取到打卡数据");
						} else {
							// Clearing first means the list holds only the latest response.
							currentMonthDkList.clear();
							currentMonthDkList.addAll(value);
							parseData();
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void parseData() {

		//高亮显示逻辑
		int seriesTimes = mDkCheckBean.seriesTimes;
		// A zero or negative streak leaves the calendar with no range.
		if (seriesTimes <= 0) {
			return;
		}
		DateTime dateTime = DateTime.now();
		//根据每日发布状态进行判断是否已打卡,
		DkBean dkBean = currentMonthDkList.get(dateTime.getDayOfMonth() - 1);
		if (dkBean.isPublish == 0) {//未打卡,则从前面一天的打卡天数开始
			// If today is unpublished, the streak is counted back from yesterday. For example, on
			// the 20th with seriesTimes 5, an unpublished today gives the 15th to the 19th and a
			// published today gives the 16th to the 20th.
			dateTime = dateTime.minusDays(1);
		}
		// minusDays crosses month boundaries, so the start can fall in the previous month.
		DateTime startDateTime = dateTime.minusDays(seriesTimes - 1);
		LogUtils.i(seriesTimes);
		LogUtils.i(startDateTime);
		LogUtils.i(dateTime);
		// Marks the start day through the end day as the calendar's selected range.
		calendarView.setSelectCalendarRange(startDateTime.getYear(), startDateTime.getMonthOfYear(), startDateTime.getDayOfMonth(), dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
		// Returns the view to today's month after the range is set.
		calendarView.scrollToCurrent();
	}

	/**
	 * Builds a PoiTipDialog subclass that shows the points reward; confirming closes both dialogs
	 * and opens PoiActivity.
	 */
	private void showJfTipDialog(int jfValue) {
		PoiTipDialog dialog = new PoiTipDialog(activity) {

			@Override
			public boolean isFocusCancel() {
				// False gives the confirm button the emphasised colour.
				return false;
			}

			@Override
			public String getTitle() {
				return "积分奖励";
			}

			@Override
			public SpannableStringBuilder getTips() {
				// The spaces around the number are part of the large-size span.
				String jf = " " + jfValue + " ";
				String tips = "恭喜您连续发帖15天\n获得" + jf + "积分";
				int length = jf.length();
				int length1 = tips.length();
				SpannableStringBuilder ssb1 = new SpannableStringBuilder(tips);
				ssb1.setSpan(new ForegroundColorSpan(Color.parseColor("#1A1A1A")), 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				AbsoluteSizeSpan spTips = new AbsoluteSizeSpan(DensityUtil.sp2px(activity, 16));//小
				AbsoluteSizeSpan spSm = new AbsoluteSizeSpan(DensityUtil.sp2px(activity, 40));//大

				// The prefix before the number is 13 characters, counting the newline, so the
				// spans are 0 to 13 small, the padded number large and the two trailing characters
				// small; for example, 1000 gives " 1000 " of length 6, a large span from 13 to 19
				// and a small span from 19 to 21.
				ssb1.setSpan(spTips, 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				ssb1.setSpan(spSm, 13, 13 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				ssb1.setSpan(spTips, 13 + length, 15 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//小
				return ssb1;
			}
		};

		dialog.setOnTipListener(new PoiTipDialog.OnTipListener() {
			@Override
			public void onSure() {
				// Both dialogs are closed here because the tip dialog's confirm button does not
				// dismiss on its own.
				DkDialog.this.dismiss();
				dialog.dismiss();
				Intent intent = new Intent(activity, PoiActivity.class);
				Bundle bundle = new Bundle();

				// mDkCheckBean is non-null here, because this dialog is only shown from branches
				// that have already read it.
				bundle.putBoolean("BUNDLE_isJzcj", mDkCheckBean.isEnable == 1 ? false : true);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});

		dialog.show();
	}
}
