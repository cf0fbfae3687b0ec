/*
 * Shows two fragment pages for one period, identified by the id and alias in a MePeriodBean passed
 * as the "bean" extra, with a custom two-tab bottom bar and an add button. start() builds that
 * extra, and onCreate shows a toast and closes if the extra is missing. Tab taps and swipes both
 * go through the ViewPager, whose page listener recolours the tabs. The add button first turns
 * away unregistered users locally, then asks the server for a join check and, by deliverCount,
 * opens the rules image screen or builds a confirmation dialog that leads to enrolment.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.fragment.MEInstitutionsPresonFragment;
import com.ralverix.app.fragment.MEInstitutionsPresonListFragment;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.FixedViewPager;
import com.ralverix.app.widget.MeDialog;

import java.util.HashMap;

public class TopManActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Page indexes used both by the tab clicks and by the optional "position" extra.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_LIST = 1;

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_squre)
    ImageView ivSqure;
    @BindView(R.id.tv_squre)
    TextView tvSqure;
    @BindView(R.id.view_squre)
    View viewSqure;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.vp)
    FixedViewPager viewPager;
    private MePeriodBean mMePeriodBean;
    /**
     * The page shown first; it is PAGE_HOME when the extra is absent, and start() never sets it.
     */
    private int position;

    /**
     * Only the id and alias are filled in; every other bean field keeps its default value.
     */
    public static void start(Context context, String periodId, String periodAlias) {

        MePeriodBean mePeriodBean = new MePeriodBean();
        mePeriodBean.periodId = periodId;
        mePeriodBean.periodAlias = periodAlias;

        Intent exchangeIntent = new Intent(context, TopManActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", mePeriodBean);
        exchangeIntent.putExtras(bundle);
        context.startActivity(exchangeIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are set before super.onCreate and setContentView so the layout draws behind a
        // transparent status bar; setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_man);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMePeriodBean = (MePeriodBean) extras.getSerializable("bean");
            position = extras.getInt("position", PAGE_HOME);
        }
        // This also covers an intent with no extras at all, since the bean then stays null.
        if (mMePeriodBean == null) {
            Toast.makeText(this, "期数异常", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not stop onCreate, so without this return initVp would read fields of
            // a null bean.
            return;
        }
        initListener();
        initVp();
    }

    private void initListener() {
        ivAdd.setOnClickListener(this);
        viewSqure.setOnClickListener(this);
        viewTop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_add) {
            joinCheck();
        } else if (id == R.id.view_squre) {
            viewPager.setCurrentItem(PAGE_HOME);
        } else if (id == R.id.view_top) {
            viewPager.setCurrentItem(PAGE_LIST);
        }
    }

    private void initVp() {
        // With this behaviour, only the page on screen is moved to the resumed state; the other
        // page stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Page 1 gets MEInstitutionsPresonFragment and page 0 gets
                // MEInstitutionsPresonListFragment; getCount limits indexes to those two.
                if (position == PAGE_LIST) {
                    return MEInstitutionsPresonFragment.newInstance(mMePeriodBean.periodId, mMePeriodBean.periodAlias);
                }
                return MEInstitutionsPresonListFragment.newInstance(mMePeriodBean.periodId, mMePeriodBean.periodAlias);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights the left tab and dims the right one; any other page does the
                // reverse.
                if (position == 0) {
                    ivSqure.setImageResource(R.mipmap.ic_z_top_man_bottom_man);
                    tvSqure.setTextColor(Color.parseColor("#FFD4BAFF"));
                    ivTop.setImageResource(R.mipmap.ic_z_top_man_bottom_squre);
                    tvTop.setTextColor(Color.parseColor("#FFDBDBDB"));
                } else {
                    ivSqure.setImageResource(R.mipmap.ic_z_top_man_bottom_man_un);
                    tvSqure.setTextColor(Color.parseColor("#FFDBDBDB"));
                    ivTop.setImageResource(R.mipmap.ic_z_top_man_bottom_squre_s);
                    tvTop.setTextColor(Color.parseColor("#FFD4BAFF"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 covers both pages, so neither fragment is torn down when switching.
        viewPager.setOffscreenPageLimit(2);
        // ViewPager fires onPageSelected only when the item changes, so for position 0 the tab
        // colours stay as the layout defines them.
        viewPager.setCurrentItem(position);
    }


    private void joinCheck() {
        // Unregistered users get a toast naming the stored mobile number, or a generic label if it
        // is null or empty, and no request is sent.
        if (AppStoreUtils.isUnregisterUser()) {
            String key = "unregister_user_mobile";
            String name = SpUtil.getString(key);
            ToastUtil.showShort((name == null || TextUtils.isEmpty(name) ? "该账号" : name) + "还未注册成为平台经销商，该功能暂不开放！");
            return;
        }
        // The join check sends an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().meJoinCheck(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MePeriodBean>(TopManActivity.this) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(MePeriodBean mePeriodBean) {
                        // A null result does nothing.
                        if (mePeriodBean != null) {
                            int deliverCount = mePeriodBean.deliverCount;
                            // deliverCount 0 opens the rules image with the confirm flag, the bean
                            // and TYPE_ME; 1 builds the re-enrol dialog; any other count does
                            // nothing.
                            if (deliverCount == 0) {
                                //跳转图片规则
                                Intent exchangeIntent = new Intent(TopManActivity.this, ImageRulesActivity.class);
                                exchangeIntent.putExtra("imgUrl", mePeriodBean.ruleImg);
                                exchangeIntent.putExtra("BUNDLE_CONFIRM", true);
                                exchangeIntent.putExtra("BUNDLE_mePeriodBean", mePeriodBean);
                                exchangeIntent.putExtra("BUNDLE_TYPE", ImageRulesActivity.TYPE_ME);
                                startActivity(exchangeIntent);
                            } else if (deliverCount == 1) {
                                MeDialog dialog = new MeDialog(TopManActivity.this) {
                                    @Override
                                    public String getTip() {
                                        return "您已报名参与本期人物志，重新报名将会替换之前的报名信息，是否继续？";
                                    }

                                    @Override
                                    public boolean canOption() {
                                        return true;
                                    }
                                };
                                dialog.setOnMeDialogListener(new MeDialog.OnMeDialogListener() {
                                    @Override
                                    public void onClose() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onSure() {
                                        // Confirming opens EnRollActivity with the server's bean
                                        // under "bean", the same key start() uses, with a
                                        // slide-from-bottom transition.
                                        dialog.dismiss();
                                        Intent intent = new Intent(TopManActivity.this, EnRollActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", mePeriodBean);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is concatenated with "", so a null message shows as the text
                        // "null"; every button only dismisses the dialog.
                        final MeDialog dialog = new MeDialog(TopManActivity.this) {
                            @Override
                            public String getTip() {
                                return e.getMessage() + "";
                            }

                            @Override
                            public boolean canOption() {
                                return false;
                            }
                        };
                        dialog.setOnMeDialogListener(new MeDialog.OnMeDialogListener() {
                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                dialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
