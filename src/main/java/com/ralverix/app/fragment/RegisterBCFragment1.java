/*
 * Drives the stock-replenishment step of a registration flow: a list of priced rows whose counts
 * the user adjusts, a chosen dealer grade (grade_vip or grade_zjx) that sets both the prices and
 * the minimum total, and a submit step that writes the counts into the hosting RegisterActivity's
 * parameter maps and posts them as JSON. onViewCreated builds the list through initRv. It then
 * asks the server which grades the invite code allows (getMaxGrade, then setUpMyMaxGrade, then
 * chooseGrade) and which price table applies by server time (getCurrentServerTime, then
 * choosePrice). mChooseGrade and registerBcBeanList are shared by every handler, and changeUiState
 * recomputes the total and the button state after each change.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralverix.app.R;
import com.ralverix.app.activity.RegisterActivity;
import com.ralverix.app.adapter.RegisterBcAdapter;
import com.ralverix.app.base.ZBaseFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Must be hosted by RegisterActivity, because the confirm dialog and next() cast requireActivity()
 * to it and read its paramsMap or bossParamsMap.
 */
public class RegisterBCFragment1 extends ZBaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_bbb)
    TextView tv_bbb;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_pre)
    TextView tv_pre;
    @BindView(R.id.tv_grade_1)
    TextView tv_grade_1;
    @BindView(R.id.tv_grade_2)
    TextView tv_grade_2;
    @BindView(R.id.view_grade_1)
    View view_grade_1;
    @BindView(R.id.view_grade_2)
    View view_grade_2;
    @BindView(R.id.tv_grade_tip)
    TextView tv_grade_tip;
    @BindView(R.id.tv_grade_title)
    TextView tv_grade_title;


    /**
     * The same list instance is handed to RegisterBcAdapter, so the loaders clear and refill it
     * rather than replacing it.
     */
    private List<RegisterBcBean> registerBcBeanList;
    private RegisterBcAdapter registerBcAdapter;

    private static final boolean userWjp = false;
    private static final int grade_vip = 1;
    private static final String grade_vip_tips = "1.VIP经销商首次补仓不得低于9000元；\n2.当您补仓温灸片时，您的最低补仓数量为1盒；\n3.注册成功后，可在经销商系统中查看云仓库存。\n";
    private static final String grade_vip_tips_no_WJP = "1.VIP经销商首次补仓不得低于9000元；\n2.注册成功后，可在经销商系统中查看云仓库存。\n";
    private static final int grade_zjx = 2;
    private static final String grade_zjx_tips = "1.总经销首次补仓不得低于55000元；\n2.当您补仓温灸片时，您的最低补仓数量为5盒；\n3.注册成功后，可在经销商系统中查看云仓库存。\n";
    private static final String grade_zjx_tips_no_WJP = "1.总经销首次补仓不得低于55000元；\n2.注册成功后，可在经销商系统中查看云仓库存。\n";

    /**
     * step_vip and step_zjx are the minimum counts for the row whose version equals step_zjx.
     * step_zjx also serves as that row's version value, so changing it changes which row the rule
     * applies to and which count next() sends as stockWjp.
     */
    private static final int step_vip = 1;
    private static final int step_zjx = 5;
    /**
     * Highest grade the invite code permits; only grade_zjx shows the toggle between the two
     * grades.
     */
    private int mCurrentMaxGrade = grade_vip;
    /**
     * Drives the prices in changeDataPrice and initDataIn2023, the threshold in moreThan, the step
     * rules for the step_zjx row and the level sent by next().
     */
    private int mChooseGrade = grade_vip;

    private RegisterBcListener listener;
    private RegisterBean mRegisterBean;
    private Dialog mDialog;

    /**
     * Configures the grade header for the allowed maximum and then unconditionally resets the
     * selection to grade_vip, which also reprices the rows and refreshes the totals through
     * chooseGrade. With grade_vip both toggles are hidden; any other value shows both and wires
     * their clicks.
     */
    private void setUpMyMaxGrade(int maxGrade) {
        mCurrentMaxGrade = maxGrade;

        if (mCurrentMaxGrade == grade_vip) {
            tv_grade_title.setText("VIP经销商");
            tv_grade_1.setVisibility(View.GONE);
            tv_grade_2.setVisibility(View.GONE);
        } else {

            tv_grade_title.setText("请选择经销商类别");
            tv_grade_1.setText("VIP经销商");
            tv_grade_2.setText("总经销");
            tv_grade_1.setBackgroundResource(R.drawable.bg_grade_bbb_r);
            // Passing 0 removes the background, so at first only the first toggle looks selected.
            tv_grade_2.setBackgroundResource(0);
            tv_grade_1.setVisibility(View.VISIBLE);
            tv_grade_2.setVisibility(View.VISIBLE);
            tv_grade_1.setOnClickListener(v -> {
                chooseGrade(grade_vip);
            });
            tv_grade_2.setOnClickListener(v -> {
                chooseGrade(grade_zjx);
            });
        }
        chooseGrade(grade_vip);
    }

    /**
     * Records the grade, updates the tip text and the selection markers, then reprices the
     * existing rows and recomputes the totals. Counts already entered are kept, so switching grade
     * can change the total and whether the minimum is met. For example, one row of version 3 costs
     * 10480 under grade_vip but 8280 under grade_zjx.
     */
    private void chooseGrade(int grade) {
        mChooseGrade = grade;

        if (mChooseGrade != grade_vip) {
            tv_grade_tip.setText("1.总经销首次补仓不得低于55000元；\n2.注册成功后，可在经销商系统中查看云仓库存。\n");
        } else {
            tv_grade_tip.setText("1.VIP经销商首次补仓不得低于9000元；\n2.注册成功后，可在经销商系统中查看云仓库存。\n");
        }

        if (mCurrentMaxGrade == grade_vip) {
            //只能选择VIP时不显示切换标记
            view_grade_1.setVisibility(View.GONE);
            view_grade_2.setVisibility(View.GONE);

        } else if (mCurrentMaxGrade == grade_zjx) {
            //可以在VIP与总经销之间切换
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
        }

        // Prices must be updated before changeUiState so that the total and the shortfall use the
        // new grade's prices.
        changeDataPrice();
        changeUiState();
    }

    /**
     * Asks the server for the grade tied to the invite code. A result of 900 or 1000 unlocks
     * grade_zjx; any other value, a null result or an error falls back to grade_vip. Each of these
     * paths ends in setUpMyMaxGrade, so the header is set up once the call settles.
     */
    private void getMaxGrade(String agentRandCode) {
        BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .agentParentRandCode(agentRandCode)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Integer>(getActivity(), true) {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null) {
                            if (integer == 900 || integer == 1000) {
                                //可以选择1，2级
                                setUpMyMaxGrade(grade_zjx);
                            } else {
                                //可以选择1级
                                setUpMyMaxGrade(grade_vip);
                            }

                        } else {
                            // A null result still initialises the header, using the lowest grade.
                            ToastUtil.showShort("等级为空！");
                            setUpMyMaxGrade(grade_vip);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base class handles the error, the screen is still set up,
                        // limited to grade_vip.
                        setUpMyMaxGrade(grade_vip);
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_bc;
    }

    /**
     * With a null listener the previous button does nothing, and the result of a successful
     * registration request is not passed on.
     */
    public void setListener(RegisterBcListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "registerBean" key leaves mRegisterBean null, which makes next() return
        // without submitting.
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");

        // initRv must run first, because changeUiState and every loader read registerBcBeanList
        // and registerBcAdapter, which it creates.
        initRv();
        changeUiState();

        tv_pre.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPre();
            }
        });
        // Two checks gate submission: the total must reach the grade's minimum, and the step_zjx
        // row must be either 0 or at least the grade's step. Only then is the confirmation dialog
        // shown.
        tv_next.setOnClickListener(v -> {

            //判断是否达到首次补仓金额
            if (moreThan() >= 0) {
                //判断温灸片是否满足最小补仓数量要求
                boolean btnEnable = true;
                for (RegisterBcBean registerBcBean : registerBcBeanList) {
                    // A count of 0 passes. For example, under grade_zjx a count of 3 blocks
                    // submission while 0 or 5 passes. Counts typed through onEdit skip the step
                    // rules of onAdd and onMinus, which is why the rule is checked again here.
                    if (registerBcBean.version == step_zjx) {
                        if (mChooseGrade == grade_vip) {
                            if (registerBcBean.num == 0 || registerBcBean.num >= step_vip) {

                            } else {
                                btnEnable = false;
                            }
                        } else if (mChooseGrade == grade_zjx) {
                            if (registerBcBean.num == 0 || registerBcBean.num >= step_zjx) {

                            } else {
                                btnEnable = false;
                            }
                        }
                    }
                }

                if (!btnEnable) {
                    if (mChooseGrade == grade_vip) {
                        ToastUtil.showShort("当您补仓温灸片时，您的最低补仓数量为1盒");
                    } else if (mChooseGrade == grade_zjx) {
                        ToastUtil.showShort("当您补仓温灸片时，您的最低补仓数量为5盒");
                    }
                    return;
                }

                // The name shown in the dialog comes from the parameter map that matches the user
                // type; it stays empty when mRegisterBean is null.
                String userId = "";
                if (mRegisterBean != null) {
                    RegisterActivity activity = (RegisterActivity) requireActivity();
                    if ("personal".equals(mRegisterBean.getUserType())) {
                        userId = activity.paramsMap.get("name");
                    } else {
                        userId = activity.bossParamsMap.get("name");
                    }
                }
                // Either button dismisses the dialog; only the view with id tv_confirm triggers
                // next().
                mDialog = new DialogUtil().confirmDialog(getActivity(),
                        "“" + userId + "”请再次确认您填写的资料是否准确无误，以便后续步骤顺利进行，如无误点击“确定”，否则“取消”重新修改！", dialogView -> {
                            if (dialogView.getId() == R.id.tv_confirm) {
                                next();
                            }
                            if (mDialog != null)
                                mDialog.dismiss();
                        });
                mDialog.show();
            } else {
                // moreThan() is negative here, so its absolute value is the shortfall. For
                // example, a total of 7000 under grade_vip shows 2000.
                ToastUtil.showShort("还差¥" + Math.abs(moreThan()) + "元达到首次补仓要求");
            }
        });

        // Without a stored invite code the grade lookup is skipped and only grade_vip is offered.
        String registerCode = SpUtil.getString("register_invite_code");
        if (!TextUtils.isEmpty(registerCode)) {
            getMaxGrade(registerCode);
        } else {
            ToastUtil.showLong("获取邀请码失败!");
            setUpMyMaxGrade(grade_vip);
        }

        // Runs alongside getMaxGrade. Its response rebuilds the list, so any counts entered before
        // it arrives are reset to 0, and initDataIn2023 prices its rows with whatever grade is
        // selected at that moment.
        getCurrentServerTime();


    }

    /**
     * Collects each row's count by version into fixed stock keys, writes them and the level into
     * the map for the user type, and posts the whole map as JSON. Any version absent from the list
     * is sent as 0.
     */
    private void next() {
        if (mRegisterBean == null)
            return;

        String userType = mRegisterBean.getUserType();
        if (userType != null) {
            int stock1 = 0;
            int stock2 = 0;
            int stock3 = 0;
            int stock3pro = 0;
            int stock3qcb = 0;
            int stockWjp = 0;
            for (RegisterBcBean registerBcBean : registerBcBeanList) {
                if (registerBcBean.version == 1) {
                    stock1 = registerBcBean.num;
                }
                if (registerBcBean.version == 2) {
                    stock2 = registerBcBean.num;
                }
                if (registerBcBean.version == 3) {
                    stock3 = registerBcBean.num;
                }
                if (registerBcBean.version == 4) {
                    stock3pro = registerBcBean.num;
                }
                if (registerBcBean.version == 6) {
                    stock3qcb = registerBcBean.num;
                }
                if (registerBcBean.version == step_zjx) {
                    stockWjp = registerBcBean.num;
                }
            }
            RegisterActivity registerActivity = (RegisterActivity) requireActivity();
            Map<String, String> paramsMap = null;
            // Any user type other than "personal" writes into bossParamsMap.
            if ("personal".equals(userType)) {
                paramsMap = registerActivity.paramsMap;
            } else {
                paramsMap = registerActivity.bossParamsMap;
            }

            // These values go straight into the activity's own map, so they stay there if the
            // request fails and are overwritten on the next attempt.
            paramsMap.put("stock1", stock1 + "");
            paramsMap.put("stock2", stock2 + "");
            paramsMap.put("stock3", stock3 + "");
            paramsMap.put("stock3pro", stock3pro + "");
            paramsMap.put("stock3qcb", stock3qcb + "");
            paramsMap.put("stockWjp", stockWjp + "");

            //1：1100 ；2：1000
            if (mChooseGrade == grade_vip) {
                paramsMap.put("level", "1100");
            } else if (mChooseGrade == grade_zjx) {
                paramsMap.put("level", "1000");
            }


            Map<String, String> finalParamsMap = paramsMap;
            Gson gson = new Gson();
            // Gson serialises the map as a flat JSON object whose values are all strings.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(finalParamsMap));
            BuildRetrofit.buildRetrofit().create(ApiServer.class)
                    .registerNew(requestBody)
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new ProgressSubscriber<Map<String, String>>(requireActivity()) {
                        @Override
                        public void onNext(Map<String, String> result) {

                            if (listener != null) {
                                // countryName is read only for personal users; other types pass an
                                // empty string.
                                String countryName = "";
                                if ("personal".equals(userType)) {
                                    countryName = registerActivity.paramsMap.get("countryName");

                                }
                                // The new user id comes from the "userId" key of the response map.
                                listener.onNext("personal".equals(userType), result.get("userId"), countryName);
                            }
                        }
                    });
        }
    }

    /**
     * Creates the list and the adapter, wires the count callbacks, and fills the list with the
     * grade-priced table. This gives the list rows before the server-time response replaces them.
     */
    private void initRv() {
        registerBcBeanList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        registerBcAdapter = new RegisterBcAdapter(requireActivity(), registerBcBeanList);
        registerBcAdapter.setOnRegisterBcListener(new RegisterBcAdapter.OnRegisterBcListener() {
            @Override
            public void onAdd(RegisterBcBean bean, int position) {
                // Refuses any increase once the summed count across all rows reaches 1000. For the
                // step_zjx row the first tap jumps straight to the grade's step. For example,
                // under grade_zjx 0 becomes 5 and then 6, while under grade_vip 0 becomes 1.
                int totalCount = 0;
                for (RegisterBcBean registerBcBean : registerBcBeanList) {
                    totalCount += registerBcBean.num;
                }
                if (totalCount >= 1000) {
                    Toast.makeText(requireContext(), "总共最多只能选择1000箱（箱/盒）", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bean.version == step_zjx) {
                    if (mChooseGrade == grade_vip) {
                        if (bean.num < step_vip) {
                            bean.num = step_vip;
                        } else {
                            bean.num++;
                        }
                    } else if (mChooseGrade == grade_zjx) {
                        if (bean.num < step_zjx) {
                            bean.num = step_zjx;
                        } else {
                            bean.num++;
                        }
                    }
                } else {
                    bean.num++;
                }
                registerBcAdapter.notifyDataSetChanged();
                changeUiState();
            }

            @Override
            public void onMinus(RegisterBcBean bean, int position) {
                if (bean.num <= 0)
                    return;
                if (bean.version == step_zjx) {
                    if (mChooseGrade == grade_vip) {
                        if (bean.num == step_vip) {
                            bean.num = 0;
                        } else {
                            bean.num--;
                        }
                    } else if (mChooseGrade == grade_zjx) {
                        if (bean.num == step_zjx) {
                            bean.num = 0;
                        } else {
                            bean.num--;
                        }
                    }
                } else {
                    bean.num--;
                }
                registerBcAdapter.notifyDataSetChanged();
                changeUiState();
            }

            @Override
            public void onEdit(String num, int itemPosition) {
                try {
                    if (TextUtils.isEmpty(num)) {
                        num = "0";
                    }
                    String oldNum = "" + registerBcBeanList.get(itemPosition).num;
                    if (num.equals(oldNum)) {
                        Log.i("zoomself", "onEdit return: ");
                        return;
                    }
                    Log.i("zoomself", "onEdit: " + num);

                    String newNum = null;
                    // "007" scans to index 2 and becomes "7". For "000" the scan reaches the end,
                    // so i resets to 0 and the whole text is parsed, giving 0.
                    if (num.length() > 1 && num.startsWith("0")) {
                        int i = 0;
                        for (i = 0; i < num.length(); i++) {
                            if (!num.substring(i, i + 1).equals("0")) {
                                break;
                            }
                        }
                        //全部为0时保留原输入
                        if (i == num.length()) {
                            i = 0;
                        }
                        newNum = num.substring(i);
                    } else {
                        newNum = num;
                    }
                    // Non-numeric or out-of-range text throws here, before the assignment, so the
                    // catch leaves the row's count unchanged.
                    int newValue = Integer.parseInt(newNum);
                    RegisterBcBean registerBcBean = registerBcBeanList.get(itemPosition);
                    registerBcBean.num = newValue;

                    int totalCount = 0;
                    for (RegisterBcBean bean : registerBcBeanList) {
                        totalCount += bean.num;
                    }
                    if (totalCount > 1000) {
                        Toast.makeText(requireContext(), "总共最多只能选择1000（箱/盒）,请重新输入数量", Toast.LENGTH_SHORT).show();
                        registerBcBean.num = 0;
                    }

                    // Only the edited row is redrawn, whereas onAdd and onMinus refresh the whole
                    // list.
                    registerBcAdapter.notifyItemChanged(itemPosition);
                    changeUiState();

                } catch (Exception e) {
                }
            }
        });

        rv.setAdapter(registerBcAdapter);
        initDataIn2023();
    }

    /**
     * Styles the next button and the status text from moreThan(), then shows the running total.
     * The button's click handler runs whatever the styling, and it checks the minimum again
     * itself.
     */
    private void changeUiState() {
        if (moreThan() >= 0) {
            //大于0，可以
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
     * Returns the signed distance from the selected grade's minimum: 9000 for grade_vip or any
     * other value, and 55000 for grade_zjx. For example, two rows of version 3 at 10480 give 20960
     * − 9000 = 11960 under grade_vip.
     */
    private int moreThan() {
        int minPrice = 0;
        if (mChooseGrade == grade_vip) {
            minPrice = 9000;
        } else if (mChooseGrade == grade_zjx) {
            minPrice = 55000;
        } else {
            //默认
            minPrice = 9000;
        }

        return getTotalMoney() - minPrice;
    }

    /**
     * Sums num × price over all rows in int arithmetic.
     */
    private int getTotalMoney() {
        int totalMoney = 0;
        for (RegisterBcBean registerBcBean : registerBcBeanList) {
            totalMoney += registerBcBean.num * registerBcBean.price;
        }
        return totalMoney;
    }

    /**
     * Fetches the server time to choose the price table. A null value or an error falls back to
     * the device clock through localCompare.
     */
    private void getCurrentServerTime() {
        HttpMethods.getInstance().getApiServer().agentUserAppTime()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<Long>(getActivity()) {
            @Override
            public void onNext(Long serverTimeLong) {
                if (serverTimeLong != null) {
                    choosePrice(serverTimeLong);
                } else {
                    localCompare();
                }
            }

            @Override
            public void onError(Throwable e) {
                localCompare();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Instants strictly after the fixed start instant load initDataIn2023; any other instant loads
     * initData. The literal is parsed in the device's default time zone.
     */
    private void choosePrice(long serverTimeLong) {
        DateTime startTime = DateTime
                .parse("2023-01-01 00:00:00", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        //当前服务器时间大于2023-01-01
        if (new DateTime(serverTimeLong).isAfter(startTime)) {
            initDataIn2023();
        } else {
            initData();
        }
    }

    /**
     * Substitutes the device clock for the server time.
     */
    private void localCompare() {
        long serverTimeLong = DateTime.now().getMillis();
        choosePrice(serverTimeLong);
    }

    /**
     * Loads versions 1 to 4 with fixed prices and zero counts. These prices ignore the grade when
     * loaded, but a later chooseGrade reprices versions 3 and 4 through changeDataPrice.
     */
    private void initData() {
        registerBcBeanList.clear();
        RegisterBcBean registerBcBean1 = new RegisterBcBean();
        registerBcBean1.version = 1;
        registerBcBean1.price = 3580;
        registerBcBean1.num = 0;
        registerBcBeanList.add(registerBcBean1);

        RegisterBcBean registerBcBean2 = new RegisterBcBean();
        registerBcBean2.version = 2;
        registerBcBean2.price = 4460;
        registerBcBean2.num = 0;
        registerBcBeanList.add(registerBcBean2);


        RegisterBcBean registerBcBean3 = new RegisterBcBean();
        registerBcBean3.version = 3;
        registerBcBean3.price = 10380;
        registerBcBean3.num = 0;
        registerBcBeanList.add(registerBcBean3);


        RegisterBcBean registerBcBean4 = new RegisterBcBean();
        registerBcBean4.version = 4;
        registerBcBean4.price = 9344;
        registerBcBean4.num = 0;
        registerBcBeanList.add(registerBcBean4);


        registerBcAdapter.notifyDataSetChanged();
    }

    /**
     * Reprices rows by version for the current grade; any other version keeps its price. The
     * figures match those in initDataIn2023, so loading and switching grade give the same prices.
     */
    private void changeDataPrice() {
        if (registerBcBeanList.isEmpty())
            return;
        for (RegisterBcBean registerBcBean : registerBcBeanList) {
            if (registerBcBean.version == 3) {
                registerBcBean.price = mChooseGrade == grade_vip ? 10480 : 8280;
            } else if (registerBcBean.version == 4) {
                registerBcBean.price = mChooseGrade == grade_vip ? 9424 : 7440;
            } else if (registerBcBean.version == 6) {
                registerBcBean.price = mChooseGrade == grade_vip ? 3980 : 3280;
            } else if (registerBcBean.version == step_zjx) {
                registerBcBean.price = mChooseGrade == grade_vip ? 222 : 175;
            }
        }
        registerBcAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list with grade-dependent prices for versions 3, 4 and 6, resetting each count
     * to 0.
     */
    private void initDataIn2023() {
        registerBcBeanList.clear();

        RegisterBcBean registerBcBean3 = new RegisterBcBean();
        registerBcBean3.version = 3;
        registerBcBean3.price = mChooseGrade == grade_vip ? 10480 : 8280;
        registerBcBean3.num = 0;
        registerBcBeanList.add(registerBcBean3);


        RegisterBcBean registerBcBean4 = new RegisterBcBean();
        registerBcBean4.version = 4;
        registerBcBean4.price = mChooseGrade == grade_vip ? 9424 : 7440;
        registerBcBean4.num = 0;
        registerBcBeanList.add(registerBcBean4);

        RegisterBcBean registerBcBean6 = new RegisterBcBean();
        registerBcBean6.version = 6;
        registerBcBean6.price = mChooseGrade == grade_vip ? 3980 : 3280;
        registerBcBean6.num = 0;
        registerBcBeanList.add(registerBcBean6);


        RegisterBcBean registerBcBean5 = new RegisterBcBean();
        registerBcBean5.version = step_zjx;
        registerBcBean5.price = mChooseGrade == grade_vip ? 222 : 175;
        registerBcBean5.num = 0;
        registerBcAdapter.notifyDataSetChanged();
    }

    /**
     * onPre handles going back. onNext fires after a successful registration request, with whether
     * the user type is "personal", the returned user id and, for personal users, the country name.
     */
    public interface RegisterBcListener {
        void onPre();

        void onNext(boolean isPersonalUserType, String userId, String countryName);
    }
}
