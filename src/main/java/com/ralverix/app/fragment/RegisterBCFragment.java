/*
 * Shows a restock step of a registration flow: four item rows whose quantities the user sets, a
 * grade chooser, and a running total checked against a minimum amount for the chosen grade. When
 * the view is created it builds the rows, then fetches the inviter's grade to decide whether one
 * or two grade options are offered, and it polls a price config every 30 seconds. Choosing a grade
 * reprices the rows, rewrites the tip and refreshes the next-button state. On confirmation it
 * writes quantities and a level into the host activity's parameter map, posts that map as JSON and
 * reports the returned user id through the listener.
 */
package com.ralverix.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralverix.app.R;
import com.ralverix.app.activity.RegisterActivity;
import com.ralverix.app.adapter.RegisterBcAdapter;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.bean.BcPriceBean;
import com.ralverix.app.bean.RegisterBcBean;
import com.ralverix.app.bean.RegisterBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Expects a RegisterActivity host, because both the confirm text and next() cast requireActivity()
 * to it, and expects a serializable "registerBean" argument.
 */
public class RegisterBCFragment extends ZBaseFragment {
    /**
     * Optional: when null, the back button does nothing and a successful registration is not
     * reported, though the request is still sent.
     */
    private RegisterBcListener listener;
    @BindView(R.id.rv)
    RecyclerView             rv;
    @BindView(R.id.tv_pre)
    TextView                 tv_pre;
    @BindView(R.id.tv_next)
    TextView                 tv_next;
    @BindView(R.id.tv_bbb)
    TextView tv_bbb;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;

    /**
     * Row models used by the adapter; the fragment changes num and price in place and then
     * notifies the adapter. The list is created in initRv, so any method that reads it must run
     * after onViewCreated has reached that call.
     */
    private       List<RegisterBcBean> registerBcBeanList;
    private       RegisterBcAdapter    registerBcAdapter;

    /**
     * Holds the confirm dialog so its own click handler can dismiss it after either button.
     */
    private Dialog mDialog;
    private RegisterBean mRegisterBean;
    /**
     * Subscription of the 30-second price poll; it is disposed and cleared in onDestroyView so
     * polling stops with the view.
     */
    private Disposable mLoopDisposable;

    @BindView(R.id.tv_grade_title)
    TextView tv_grade_title;
    @BindView(R.id.tv_grade_1)
    TextView tv_grade_1;
    @BindView(R.id.tv_grade_2)
    TextView tv_grade_2;
    @BindView(R.id.view_grade_1)
    View view_grade_1;
    @BindView(R.id.view_grade_2)
    View view_grade_2;

    /**
     * 经销商默认补仓价格
     */
    private static final int defaultPrice_vip = 9000;
    /**
     * Fallbacks used by moreThan and getTips whenever the fetched register price for the grade is
     * zero or negative.
     */
    private static final int defaultPrice_zjx = 55000;

    // 预设等级
    private static final int grade_vip = 1;
    /**
     * Internal grade ids; next() maps grade_vip to level "1100" and grade_zjx to level "1000"
     * before sending.
     */
    private static final int grade_zjx = 2;

    // 温灸片补货最少
    private static final int step_vip = 1;
    /**
     * Minimum box counts shown in the tips; the next-button check and the add and minus handlers
     * use the literals 1 and 5, which match these values.
     */
    private static final int step_zjx = 5;

    /**
     * Highest grade the inviter allows, which decides whether both options are shown. mChooseGrade
     * is the user's current pick and drives prices, the minimum amount, the version-5 step and the
     * uploaded level.
     */
    private int mCurrentMaxGrade = grade_vip;
    private int mChooseGrade = grade_vip;

    @BindView(R.id.tv_grade_tip)
    TextView tv_grade_tip;
    /**
     * Called once the grade lookup resolves. For grade_zjx it shows both options and wires their
     * clicks; otherwise it hides them and shows a single title. Either way it ends by selecting
     * grade_vip, so the pick is reset to the lower grade each time.
     */
    private void setUpMyMaxGrade(int grade) {
        mCurrentMaxGrade = grade;
        if (grade != grade_vip) {
            tv_grade_title.setText("请选择经销商类别");
            tv_grade_1.setText("VIP经销商");
            tv_grade_2.setText("总经销");
            tv_grade_1.setBackgroundResource(R.drawable.bg_grade_bbb_r);
            tv_grade_2.setBackgroundResource(0);
            tv_grade_1.setVisibility(View.VISIBLE);
            tv_grade_2.setVisibility(View.VISIBLE);
            // 添加点击事件
            tv_grade_1.setOnClickListener(v -> chooseGrade(grade_vip));
            tv_grade_2.setOnClickListener(v -> chooseGrade(grade_zjx));
        } else {
            tv_grade_title.setText("VIP经销商");
            tv_grade_1.setVisibility(View.GONE);
            tv_grade_2.setVisibility(View.GONE);
        }
        chooseGrade(grade_vip);
    }

    /**
     * Order matters: useBcPriceBean guarantees a non-null bean before the tip reads it, and
     * mChooseGrade is set before changeDataPrice and changeUiState so prices and the minimum
     * follow the new grade. The tip uses whatever bean is held at this moment; later poll results
     * change it only when this method runs again.
     */
    private void chooseGrade(int grade) {
        useBcPriceBean();
        mChooseGrade = grade;
        switch (grade) {
            case grade_vip:
                // 设置提示
                tv_grade_tip.setText(getTips(bcPriceBean.level1100RegisterPrice,defaultPrice_vip));

                break;
            case grade_zjx:
                tv_grade_tip.setText(getTips(bcPriceBean.level1000RegisterPrice,defaultPrice_zjx));
                break;
        }
        // The highlight only applies when two options are offered; with a single grade both
        // underline views stay hidden.
        switch (mCurrentMaxGrade) {
            case grade_vip:
                view_grade_1.setVisibility(View.GONE);
                view_grade_2.setVisibility(View.GONE);
                break;
            case grade_zjx:
                // 点选效果
                if (grade == grade_vip) {
                    tv_grade_1.setBackgroundResource(R.drawable.bg_grade_bbb_r);
                    tv_grade_2.setBackgroundResource(0);
                    tv_grade_1.setTextColor(Color.parseColor("#12537F"));
                    tv_grade_2.setTextColor(Color.parseColor("#ff313131"));
                    view_grade_1.setVisibility(View.VISIBLE);
                    view_grade_2.setVisibility(View.GONE);
                } else if (grade == grade_zjx) {
                    tv_grade_1.setBackgroundResource(0);
                    tv_grade_2.setBackgroundResource(R.drawable.bg_grade_bbb_l);
                    tv_grade_1.setTextColor(Color.parseColor("#ff313131"));
                    tv_grade_2.setTextColor(Color.parseColor("#12537F"));

                    view_grade_1.setVisibility(View.GONE);
                    view_grade_2.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Reprice first, then recompute the total and the shortfall from the new prices.
        changeDataPrice();
        changeUiState();
    }

    /**
     * Asks the server for the grade tied to the stored invite code. A reply of 1000 or 900 unlocks
     * the two-option chooser; null, any other value or a failed request falls back to the single
     * VIP option, so the screen is set up in every case.
     */
    private void getMaxGrade(String phone) {
        BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .agentParentRandCode(phone)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Integer>(getActivity(), true) {
                    @Override
                    public void onNext(Integer grade) {
                        if (grade == null) {
                            ToastUtil.showShort("等级为空！");
                            setUpMyMaxGrade(grade_vip);
                        } else if (grade == 1000 || grade == 900) {
                            setUpMyMaxGrade(grade_zjx);
                        } else {
                            setUpMyMaxGrade(grade_vip);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setUpMyMaxGrade(grade_vip);
                    }
                });
    }

    public void setListener(RegisterBcListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here. The bean itself may be null, in which case the
        // confirm text shows an empty name and next() returns without sending.
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");
        // Must run before changeUiState and any grade callback, because they read
        // registerBcBeanList and the adapter created there.
        initRv();
        changeUiState();

        tv_pre.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPre();
            }
        });

        tv_next.setOnClickListener(v -> {
            // moreThan is the total minus the required minimum; a negative value blocks progress
            // and the toast shows its absolute value, e.g. a total of 6000 against 9000 shows
            // 3000.
            if (moreThan() < 0) {
                ToastUtil.showShort("还差¥" + Math.abs(moreThan()) + "元达到首次补仓要求");
                return;
            }
            // Only version-5 rows are checked: a non-zero count below the grade's minimum (5 for
            // grade_zjx) blocks progress, while zero is allowed. Counts typed through onEdit can
            // land in that range, since only the add and minus buttons jump over it.
            boolean isOk = true;
            for (RegisterBcBean registerBcBean : registerBcBeanList) {
                if (registerBcBean.version == 5) {
                    switch (mChooseGrade) {
                        case grade_vip:
                            if (registerBcBean.num != 0 && registerBcBean.num < 1) {
                                isOk = false;
                            }
                            break;
                        case grade_zjx:
                            if (registerBcBean.num != 0 && registerBcBean.num < 5) {
                                isOk = false;
                            }
                            break;
                    }
                }
            }

            // 判断温灸片是否达到最低补仓数量
            if (!isOk) {
                switch (mChooseGrade) {
                    case grade_vip:
                        ToastUtil.showShort("当您补仓温灸片时，您的最低补仓数量为1盒");
                        break;
                    case grade_zjx:
                        ToastUtil.showShort("当您补仓温灸片时，您的最低补仓数量为5盒");
                        break;
                }
                return ;
            }
            // The name shown in the confirmation comes from the same activity map that next() will
            // fill, chosen by the user type.
            String tvName = "";
            if (mRegisterBean != null) {
                RegisterActivity registerActivity = (RegisterActivity) requireActivity();
                if ("personal".equals(mRegisterBean.getUserType())) {
                    tvName = registerActivity.paramsMap.get("name");
                } else {
                    tvName = registerActivity.bossParamsMap.get("name");
                }
            }
            // Only the confirm button triggers registration; any click closes the dialog.
            mDialog = new DialogUtil().confirmDialog(getActivity()
                    , "“" + tvName + "”请再次确认您填写的资料是否准确无误，以便后续步骤顺利进行，如无误点击“确定”，否则“取消”重新修改！", view1 -> {
                if (view1.getId() == R.id.tv_confirm) {
                    next();
                }
                if (mDialog != null) mDialog.dismiss();
            });
            mDialog.show();

        });

        // Invite code saved earlier under this key; without it the grade lookup is skipped and the
        // VIP-only layout is used.
        String phone = SpUtil.getString("register_invite_code");
        if (!TextUtils.isEmpty(phone)) {
            getMaxGrade(phone);
        } else {
            ToastUtil.showLong("获取邀请码失败!");
            setUpMyMaxGrade(grade_vip);
        }
        // The first interval tick fires immediately, so a price request goes out at once.
        loopGetData();
    }

    /**
     * Returns quietly when the bean or its user type is missing. Quantities are picked by version;
     * the list built in initDataIn2023 holds only versions 3, 4, 6 and 5, so stock1 and stock2 are
     * always sent as 0.
     */
    private void next() {
        if (mRegisterBean == null) {
            return;
        }

        String userType = mRegisterBean.getUserType();
        if (userType == null) {
            return;
        }

        int normal = 0;
        int zt = 0;
        int pro = 0;
        int tt = 0;
        int jjj = 0;
        int wjp = 0;
        for (RegisterBcBean registerBcBean : registerBcBeanList) {
            if (registerBcBean.version == 1) {
                normal = registerBcBean.num;
            }
            if (registerBcBean.version == 2) {
                zt = registerBcBean.num;
            }
            if (registerBcBean.version == 3) {
                pro = registerBcBean.num;
            }
            if (registerBcBean.version == 4) {
                tt = registerBcBean.num;
            }
            if (registerBcBean.version == 5) {
                wjp = registerBcBean.num;
            }
            if (registerBcBean.version == 6) {
                jjj = registerBcBean.num;
            }
        }

        RegisterActivity registerActivity = (RegisterActivity) requireActivity();

        // Writes into the activity's own map, so these stock and level entries stay in it and are
        // overwritten if the user confirms again.
        final Map<String, String> paramsMap = "personal".equals(userType) ?
                registerActivity.paramsMap : registerActivity.bossParamsMap;
        paramsMap.put("stock1", normal + "");
        paramsMap.put("stock2", zt + "");
        paramsMap.put("stock3", pro + "");
        paramsMap.put("stock3pro", tt + "");
        paramsMap.put("stock3qcb", jjj + "");
        paramsMap.put("stockWjp", wjp + "");

        // 储存上传等级
        switch (mChooseGrade) {
            case grade_vip:
                paramsMap.put("level", "1100");
                break;
            case grade_zjx:
                paramsMap.put("level", "1000");
                break;
            default:
                break;
        }
        // The whole parameter map, including fields filled by earlier steps, is serialized and
        // posted as a JSON body.
        Gson mGson = new Gson();
        String jsonData = mGson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);
        BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .registerNew(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(requireActivity()) {
                    @Override
                    public void onNext(Map<String, String> data) {
                        // The country is read only for personal registrations; other user types
                        // report an empty string.
                        if (listener != null) {
                            String country = "";
                            if ("personal".equals(userType)) {
                                country = registerActivity.paramsMap.get("countryName");
                            }
                            listener.onNext("personal".equals(userType), data.get("userId"), country);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RegisterError", "Register request failed", e);
                    }
                });
    }

    /**
     * Wires the add, minus and edit callbacks; each changes num in place, then refreshes the
     * adapter and the totals.
     */
    private void initRv() {
        registerBcBeanList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        registerBcAdapter = new RegisterBcAdapter(requireActivity(), registerBcBeanList);
        registerBcAdapter.setOnRegisterBcListener(new RegisterBcAdapter.OnRegisterBcListener() {
            @Override
            public void onAdd(RegisterBcBean registerBcBean, int position) {
                // The 9999 cap per row is checked before incrementing, so this button never pushes
                // a count past it.
                if (registerBcBean.num >= 9999) {
                    Toast.makeText(requireContext(), "最多只能选择9999箱（箱/盒）", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For version 5 a row below the minimum jumps straight to the grade's minimum:
                // with grade_zjx, 0 becomes 5, then 6, 7 and so on; other rows step by one.
                if (registerBcBean.version == 5) {
                    switch (mChooseGrade) {
                        case grade_vip:
                            if (registerBcBean.num < 1) {
                                registerBcBean.num = 1;
                            } else {
                                registerBcBean.num += 1;
                            }
                            break;
                        case grade_zjx:
                            if (registerBcBean.num < 5) {
                                registerBcBean.num = 5;
                            } else {
                                registerBcBean.num += 1;
                            }
                            break;
                    }
                } else {
                    registerBcBean.num += 1;
                }

                registerBcAdapter.notifyDataSetChanged();
                changeUiState();
            }

            @Override
            public void onMinus(RegisterBcBean registerBcBean, int position) {
                if (registerBcBean.num <= 0) {
                    return;
                }
                // Mirror of onAdd: at the minimum the row drops to 0 rather than below it, e.g.
                // with grade_zjx it goes 6 to 5 to 0.
                if (registerBcBean.version == 5) {
                    switch (mChooseGrade) {
                        case grade_vip:
                            if (registerBcBean.num == 1) {
                                registerBcBean.num = 0;
                            } else {
                                registerBcBean.num -= 1;
                            }
                            break;
                        case grade_zjx:
                            if (registerBcBean.num == 5) {
                                registerBcBean.num = 0;
                            } else {
                                registerBcBean.num -= 1;
                            }
                            break;
                    }
                } else {
                    registerBcBean.num -= 1;
                }
                registerBcAdapter.notifyDataSetChanged();
                changeUiState();
            }

            @Override
            public void onEdit(String num, int position) {
                // Empty input counts as 0. Leading zeros are stripped: "007" gives index 2 and
                // "7"; "000" would strip to nothing, so index resets and "000" parses to 0. Text
                // that does not parse ends in the catch and leaves num unchanged.
                try {
                    if (TextUtils.isEmpty(num)) {
                        num = "0";
                    }
                    // Stops when the text matches the stored count, so unchanged input triggers no
                    // refresh.
                    if (num.equals(registerBcBeanList.get(position).num + "")) {
                        return;
                    }
                    if (num.length() > 1 && num.startsWith("0")) {
                        int index = 0;
                        for (int i = 0; i < num.length(); i++) {
                            if ((num.substring(i, i + 1)).equals("0")) {
                                index = i + 1;
                            } else {
                                break;
                            }
                        }
                        // 全部为 0 时保持原样
                        if (index == num.length()) {
                            index = 0;
                        }
                        num = num.substring(index);
                    }
                    final int numInt = Integer.parseInt(num);
                    registerBcBeanList.get(position).num = numInt;
                    // Values above 9999 are first stored, then reset to 0 with a toast, so the row
                    // ends at 0, not at the cap.
                    if (numInt > 9999) {
                        Toast.makeText(requireContext(), "最多只能选择9999箱（箱/盒）", Toast.LENGTH_SHORT).show();
                        registerBcBeanList.get(position).num = 0;
                    }

                    // Only this row is rebound here, while the buttons rebind the whole list.
                    registerBcAdapter.notifyItemChanged(position);
                    changeUiState();
                } catch (Exception e) {

                }
            }
        });
        rv.setAdapter(registerBcAdapter);
        // Rows are priced from mChooseGrade, which is still grade_vip at this point; a later
        // chooseGrade reprices them.
        initDataIn2023();
    }

    /**
     * The enabled and disabled looks depend only on the sign of moreThan(); the total label is
     * refreshed on every call.
     */
    private void changeUiState() {
        if (moreThan() >= 0) {
            tv_next.setTextColor(Color.parseColor("#FFFFFF"));
            tv_next.setBackground(getResources().getDrawable(R.mipmap.ic_z_bc_ok_next));
            tv_bbb.setTextColor(Color.parseColor("#333333"));
            tv_bbb.setText("已达到首次补仓需求");
        } else {
            tv_next.setTextColor(Color.parseColor("#CCCCCC"));
            tv_next.setBackground(getResources().getDrawable(R.mipmap.ic_z_bc_not_ok));
            tv_bbb.setTextColor(Color.parseColor("#FE4F02"));
            tv_bbb.setText("还差¥" + Math.abs(moreThan()) + "元达到首次补仓要求");
        }
        tv_total_money.setText("¥" + getTotalMoney());
    }

    /**
     * Calls useBcPriceBean so the bean is non-null. Example: grade_vip with a price of 0 or below
     * uses 9000; a total of 10480 then gives 1480, which enables the next button.
     */
    private int moreThan() {
        useBcPriceBean();
        int price = 0;
        switch (mChooseGrade) {
            case grade_vip:
                price = (bcPriceBean.level1100RegisterPrice <= 0 ? defaultPrice_vip : bcPriceBean.level1100RegisterPrice);
                break;
            case grade_zjx:
                price = (bcPriceBean.level1000RegisterPrice <= 0 ? defaultPrice_zjx : bcPriceBean.level1000RegisterPrice);
                break;
        }
        return getTotalMoney() - price;
    }

    /**
     * Sum of num times price over all rows, e.g. 2 at 10480 plus 5 at 175 gives 21835. With all
     * four grade_vip rows at the 9999 cap the total is 241,035,894, which stays within int range.
     */
    private int getTotalMoney() {
        int result = 0;
        for (RegisterBcBean registerBcBean : registerBcBeanList) {
            result += (registerBcBean.num * registerBcBean.price);
        }
        return result;
    }

    /**
     * Price table by version and grade; it must match initDataIn2023, which sets the same values
     * when rows are first built. Rows of any other version keep their price.
     */
    private void changeDataPrice() {
        if (registerBcBeanList.isEmpty()) {
            return;
        }

        for (RegisterBcBean registerBcBean : registerBcBeanList) {
            if (registerBcBean.version == 3) {
                registerBcBean.price = (mChooseGrade == grade_vip ? 10480 : 8280) ;
            } else if (registerBcBean.version == 4) {
                registerBcBean.price = (mChooseGrade == grade_vip ? 9424 : 7440);
            } else if (registerBcBean.version == 6) {
                registerBcBean.price = (mChooseGrade == grade_vip ? 3980 : 3280);
            } else if (registerBcBean.version == 5) {
                registerBcBean.price = (mChooseGrade == grade_vip ? 222 : 175);
            }
        }
        registerBcAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the four rows in display order with zero counts.
     */
    private void initDataIn2023() {
        registerBcBeanList.clear();

        RegisterBcBean registerBcBean = new RegisterBcBean();
        registerBcBean.version = 3;
        registerBcBean.price = (mChooseGrade == grade_vip ? 10480 : 8280);
        registerBcBean.num = 0;
        registerBcBeanList.add(registerBcBean);

        RegisterBcBean registerBcBean2 = new RegisterBcBean();
        registerBcBean2.version = 4;
        registerBcBean2.price = (mChooseGrade == grade_vip ? 9424 : 7440);
        registerBcBean2.num = 0;
        registerBcBeanList.add(registerBcBean2);

        RegisterBcBean registerBcBean3 = new RegisterBcBean();
        registerBcBean3.version = 6;
        registerBcBean3.price = (mChooseGrade == grade_vip ? 3980 : 3280);
        registerBcBean3.num = 0;
        registerBcBeanList.add(registerBcBean3);

        RegisterBcBean registerBcBean4 = new RegisterBcBean();
        registerBcBean4.version = 5;
        registerBcBean4.price = (mChooseGrade == grade_vip ? 222 : 175);
        registerBcBean4.num = 0;
        registerBcBeanList.add(registerBcBean4);

        registerBcAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_bc;
    }

    /**
     * Implemented by the host: onPre is for going back, and onNext fires after a successful
     * request with whether the user type is personal, the returned userId and the country name.
     */
    public interface RegisterBcListener {

        void onPre();

        void onNext(boolean isPerson, String userId , String countryName);
    }

    /*********************************************************
     *
     * 提示逻辑
     *
     * ******************************************************/
    BcPriceBean bcPriceBean;

    /**
     * Uses the configured price when positive, otherwise the default. The wording follows
     * mChooseGrade rather than the price passed in, so callers must set mChooseGrade first.
     */
    private String getTips(int priceAdd, int defaultPrice) {
        int price = (priceAdd <= 0 ? defaultPrice : priceAdd);
        String tvTip;
        if (mChooseGrade != grade_vip) {
             tvTip = "1.总经销首次补仓不得低于" + price + "元；\n" +
                     "2.当您补仓温灸片时，您的最低补仓数量为" + step_zjx + "盒；\n" +
                     "3.注册成功后，可在经销商系统中查看云仓库存。\n";
        } else {
             tvTip  = "1.VIP经销商首次补仓不得低于" + price + "元；\n" +
                     "2.当您补仓温灸片时，您的最低补仓数量为" + step_vip + "盒；\n" +
                     "3.注册成功后，可在经销商系统中查看云仓库存。\n";
        }
        return tvTip ;
    }

    /**
     * Lazily creates a placeholder bean so readers never see null, and triggers one fetch; the
     * fetch and the poll replace the bean later.
     */
    private void useBcPriceBean() {
        if (bcPriceBean == null) {
            bcPriceBean = new BcPriceBean();
            getData();
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity. The request is started on the
     * main thread because interval ticks arrive on another thread; on success the whole bean is
     * replaced without refreshing the UI.
     */
    private void getData() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> HttpMethods.getInstance().getApiServer().appCommonConfig()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<BcPriceBean>(getActivity()) {

                    @Override
                    public void onNext(BcPriceBean bcPriceDate) {
                        bcPriceBean = bcPriceDate;
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Polls right away and then every 30,000 ms until onDestroyView disposes it.
     */
    @SuppressLint("CheckResult")
    private void loopGetData() {
        mLoopDisposable = Observable.interval(0, 30 * 1000, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> getData());
    }

    /**
     * Disposing before calling super stops the poll before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (mLoopDisposable != null) {
            mLoopDisposable.dispose();
            mLoopDisposable = null;
        }
        super.onDestroyView();
    }
}
