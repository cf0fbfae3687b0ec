/*
 * Loads the list of "personage" periods and fetches the entries of one chosen period. With isClick
 * true, getPeriodData fills the period list and opens a single-column picker. Otherwise it takes
 * the first period as the selection and fetches it at once. Picking in the dialog also makes a new
 * selection and fetches it. The selected period in mePeriodBean is the state these paths share,
 * and fetchData does nothing while it is null. onResume and onPause report this page's start and
 * end to the analytics agent.
 */
package com.ralverix.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.bean.TopManBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.widget.PickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class TopManWrapperFragment1 extends ZBaseFragment implements View.OnClickListener, OptionPicker.OnOptionSelectListener {

    /**
     * Currently selected period. It stays null until getPeriodData picks the first one or the user
     * picks one in the dialog.
     */
    private MePeriodBean mePeriodBean;

    /**
     * Periods shown by the picker, emptied and refilled each time getPeriodData runs with isClick
     * true.
     */
    private List<MePeriodBean> mePeriodBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_top_man_wrapper1;
    }

    @Override
    public void onClick(View v) {

    }

    private void fetchData() {
        if (mePeriodBean == null) {
            return;
        }
        HttpMethods.getInstance()
                .getApiServer()
                .requestMePersonageHome(mePeriodBean.periodId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<TopManBean>>(
                        (AppCompatActivity) requireActivity()) {
                    @Override
                    public void onNext(List<TopManBean> results) {
                        if (results != null) {
                            results.size();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getPeriodData(boolean isClick) {
        HttpMethods.getInstance()
                .getApiServer()
                .requestMePeriodList("personage")
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<MePeriodBean>>(
                        (AppCompatActivity) requireActivity()) {
                    @Override
                    public void onNext(List<MePeriodBean> results) {
                        // A null or empty list only shows a toast. The selection and the picker
                        // list are left unchanged.
                        if (results == null || results.isEmpty()) {
                            Toast.makeText(requireContext(), "暂未获取到期数数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isClick) {
                            mePeriodBeans.clear();
                            mePeriodBeans.addAll(results);
                            initCustomOptionPicker(mePeriodBeans);
                        } else {
                            // Without a click, the first period returned becomes the default
                            // selection.
                            mePeriodBean = results.get(0);
                            fetchData();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initCustomOptionPicker(List<MePeriodBean> list) {
        List<PickerBean> pickerBeans = new ArrayList<>();
        for (MePeriodBean bean : list) {
            PickerBean pickerBean = new PickerBean();
            // Each option shows periodAlias with 期 appended and carries periodId as its data,
            // which onOptionSelect reads back.
            pickerBean.setName(bean.periodAlias + "期");
            pickerBean.setData(bean.periodId);
            pickerBeans.add(pickerBean);
        }

        DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
        decoration.setLineColor(Color.parseColor("#FFE6E6E6"));

        PickerDialog dialog = new PickerDialog();
        dialog.setTitle("请选择人物志期数");
        dialog.setTitleBarBgColor(Color.parseColor("#5B3AE1"));

        // 单级选择
        OptionPicker picker = new OptionPicker.Builder(getContext(), 1, this)
                .dialog(dialog)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
                        pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                        pickerView.setCenterDecoration(decoration);
                    }
                })
                .create();
        picker.setData(pickerBeans);

        picker.show();
    }


    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] selectedOptions) {
        // Only the first selected option is used. The new selection takes the option's label as
        // periodAlias, so an alias of 3, shown as 3期, is stored as 3期.
        if (selectedOptions != null && selectedOptions.length > 0) {
            String data = ((PickerBean) selectedOptions[0]).data;
            String name = ((PickerBean) selectedOptions[0]).name;
            MePeriodBean mePeriodBean = new MePeriodBean();
            mePeriodBean.periodId = data;
            mePeriodBean.periodAlias = name;
            this.mePeriodBean = mePeriodBean;
            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Using the same page name in onPageStart and onPageEnd pairs the two calls for this page.
        MobclickAgent.onPageStart("人物志上榜");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人物志上榜");
        MobclickAgent.onPause(getActivity());
    }
}
