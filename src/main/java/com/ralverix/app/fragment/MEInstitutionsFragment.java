/*
 * Builds the VME 人物志 home screen from one main-data response. initViewAndData styles the cards,
 * sizes the body box, starts a floating animation on the arrow and wires the open and rules
 * buttons. It then asks the presenter for the main data, which comes back through
 * showMEInstitutionsMainData. That method stores the period id and alias that startMain later
 * passes on, and picks a layout from the bean's status: a two-page user ViewPager for "formula",
 * otherwise a cover card showing an image or a video. onResume and onPause report page start and
 * page end to MobclickAgent.
 */
package com.ralverix.app.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.activity.TopManActivity;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInsMainBean;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsTabBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.MEInstitutionsPresenter;
import com.ralverix.app.presenter.contract.MEInstitutionsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 说明: VME人物志
 */
public class MEInstitutionsFragment extends BaseCommonFragment<MEInstitutionsPresenter> implements MEInstitutionsContract.View{

    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.img_down)
    AppCompatImageView img_down;
    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.tv_open)
    AppCompatImageView tvOpen;
    @BindView(R.id.tv_number_1)
    AppCompatTextView tv_number_1;
    @BindView(R.id.tv_number_2)
    AppCompatTextView tv_number_2;
    @BindView(R.id.img_state)
    AppCompatImageView img_state;
    @BindView(R.id.img_user_1)
    AppCompatImageView img_user_1;
    @BindView(R.id.img_user_2)
    AppCompatImageView img_user_2;
    @BindView(R.id.img_user_3)
    AppCompatImageView img_user_3;
    @BindView(R.id.img_user_4)
    AppCompatImageView img_user_4;
    @BindView(R.id.img_user_5)
    AppCompatImageView img_user_5;
    @BindView(R.id.tv_preson_join)
    AppCompatTextView tv_preson_join;
    @BindView(R.id.tv_sm)
    AppCompatTextView tv_sm;
    @BindView(R.id.img_photo)
    AppCompatImageView img_photo;
    @BindView(R.id.img_txt_bqzt)
    AppCompatImageView img_txt_bqzt;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.img_play)
    AppCompatImageView img_play;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewPagerPoint)
    LinearLayout viewPagerPoint;
    @BindView(R.id.view_point1)
    View view_point1;
    @BindView(R.id.view_point2)
    View view_point2;
    @BindView(R.id.layout_number)
    LinearLayout layoutNumber;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.rlLayout)
    ConstraintLayout rlLayout;
    @BindView(R.id.img_xinfeng)
    AppCompatImageView imgXinfeng;

    @BindView(R.id.layout_body)
    ConstraintLayout layoutBody;
    /**
     * Period id from the latest main-data response; until showMEInstitutionsMainData runs, it
     * stays empty and startMain passes an empty id.
     */
    private String meId = "";
    /**
     * Period alias that startMain hands to TopManActivity; set from the same response as meId.
     */
    private String meName = "";
    /**
     * Takes no arguments: all displayed data arrives later through the presenter callback.
     */
    public static MEInstitutionsFragment newInstance() {
        return new MEInstitutionsFragment();
    }
    @Override
    public MEInstitutionsPresenter getPresenter() {
        // Builds the presenter on the current context; initViewAndData calls it through mPresenter
        // to start the data request.
        return new MEInstitutionsPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meinstitutions;
    }

    @Override
    public void initViewAndData() {
        // Styling and the height fix run before the request, so the frame is laid out while the
        // data is still loading.
        initViewWidth();
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });
        // Asynchronous: its result arrives in showMEInstitutionsMainData, and only then are meId
        // and meName filled.
        mPresenter.requestMEInstitutionsMainData();
        tv_sm.setOnClickListener(view -> {
            showShuomingDialog();
        });
    }
    /**
     * Opens TopManActivity with the id and alias stored by the most recent main-data response.
     */
    public void startMain(){
        TopManActivity.start(getContext(),meId,meName);
    }
    private void initViewWidth(){
        // Both boxes get the same BackGroundUtil arguments except the third, which is 0 here and
        // opaque white (0xffffffff) for rlLayout.
        layout.setBackground(BackGroundUtil.creat(2, Color.parseColor("#DDD5EA"), 0, 8));
        rlLayout.setBackground(BackGroundUtil.creat(2, Color.parseColor("#DDD5EA"), 0xffffffff, 8));
        // Posted so it runs after layout, when getWidth returns the measured width; if the width
        // is still 0, the height is left as it was.
        layoutBody.post(()->{
            // height follows a 344:470 aspect ratio of the measured width
            int width = layoutBody.getWidth();
            // Height uses integer math on width*470/344, so it truncates: width 344 gives 470,
            // width 100 gives 47000/344 = 136.
            if(width!=0){
                // The cast requires layoutBody's parent to be a RelativeLayout; any other parent
                // type throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBody.getLayoutParams();
                params.height = (width*470)/344;
                layoutBody.setLayoutParams(params);
            }
        });
        floatAnim(img_down);
    }
    private void floatAnim(View view){
        // Keyframes go from -4dp to +4dp and back to -4dp, so each 2000 ms cycle ends where it
        // started and the loop shows no jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -DensityUtil.dip2px(getContext(), 4.0F), DensityUtil.dip2px(getContext(), 4.0F),-DensityUtil.dip2px(getContext(), 4.0F));
        animator.setDuration(2000);
        // A repeat count of -1 equals ValueAnimator.INFINITE, so the float runs for as long as the
        // animator lives.
        animator.setRepeatCount(-1);
        animator.start();
    }
    /**
     * Marks the current page dot: the active dot is widened to 16dp and tinted one color, the
     * other is narrowed to 4dp with the base color. Pass true for page 0 and false for page 1.
     */
    private void setPoint(boolean point1){
        if(point1){
            LinearLayout.LayoutParams point1Params = (LinearLayout.LayoutParams) view_point1.getLayoutParams();
            point1Params.width  = (DensityUtil.dip2px(getContext(),16.0F));
            view_point1.setLayoutParams(point1Params);
            view_point1.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#8033FF"),90));
            LinearLayout.LayoutParams point2Params = ( LinearLayout.LayoutParams)view_point2.getLayoutParams();
            point2Params.width  = (DensityUtil.dip2px(getContext(),4.0F));
            view_point2.setLayoutParams(point2Params);
            view_point2.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#DDD5EA"),90));
        }else{
            LinearLayout.LayoutParams point2Params = ( LinearLayout.LayoutParams)view_point2.getLayoutParams();
            point2Params.width  = (DensityUtil.dip2px(getContext(),16.0F));
            view_point2.setLayoutParams(point2Params);
            view_point2.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#8033FF"),90));
            LinearLayout.LayoutParams point1Params = (LinearLayout.LayoutParams) view_point1.getLayoutParams();
            point1Params.width  = (DensityUtil.dip2px(getContext(),4.0F));
            view_point1.setLayoutParams(point1Params);
            view_point1.setBackground(BackGroundUtil.creat(0,0,Color.parseColor("#DDD5EA"),90));
        }
    }


    @Override
    public void showMEInstitutionsMainData(MEInsMainBean bean) {
        // Both fields are read later by startMain; the local meName declared below is used only to
        // fill the period texts.
        meId = bean.getPeriodId();
        meName = bean.getPeriodAlias();
        //设置期号
        String meName = bean.getPeriodAlias();
        // Splits the alias after its fourth character: "ABCDEFG" shows "ABCD" and "EFG期". Aliases
        // of four characters or fewer leave both texts unchanged.
        if(meName.length() > 4){
            tv_number_1.setText(meName.substring(0,4));
            tv_number_2.setText(meName.substring(4)+"期");
        }
        // "formula" status: hides the join row, shows the page dots and pager, and hides the cover
        // card.
        if(TextUtils.equals("formula",bean.getStatus())){
            rlUser.setVisibility(View.GONE);
            tv_preson_join.setVisibility(View.GONE);
            img_state.setImageResource(R.mipmap.icon_mexf_txt_zlz);
            //设置viewPage
            setPoint(true);
            viewPagerPoint.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            img_txt_bqzt.setVisibility(View.GONE);
            // The second dot shows only with more than five users, the same threshold getCount
            // uses for a second page.
            view_point2.setVisibility(bean.getUserList() != null && bean.getUserList().size() > 5 ? View.VISIBLE:View.GONE);
            // Posted so the pager is laid out before the adapter is set, and viewPager.getWidth()
            // passed to each page is the measured width.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches
                    // RESUMED; the other stays at STARTED.
                    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        @Override
                        public Fragment getItem(int position) {
                            // Both pages receive the full user list and the pager width; only the
                            // first argument (0 or 1) differs. The raw ArrayList cast requires
                            // getUserList to return an ArrayList.
                            if(position == 0){
                                return MEInstitutionsPresonRWZFragment.newInstance(0,(ArrayList) bean.getUserList(),viewPager.getWidth());
                            }else{
                                return MEInstitutionsPresonRWZFragment.newInstance(1,(ArrayList) bean.getUserList(),viewPager.getWidth());
                            }
                        }

                        @Override
                        public int getCount() {
                            //大于5 才显示2页
                            if(bean.getUserList() == null){
                                return 0;
                            }
                            // A null list gives 0 pages, 0 to 5 users give 1 page, and 6 or more
                            // give 2: for example, 7 users give 2 pages.
                            return bean.getUserList().size() <=5 ? 1 :2;
                        }
                    });
                }
            });
            // Keeps the dots in step with swipes: any position other than 0 is treated as the
            // second page.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(position == 0){
                        setPoint(true);
                    }else{
                        setPoint(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


        }else{
            // Every non-"formula" status shows the cover card and hides the pager and its dots.
            viewPagerPoint.setVisibility(View.GONE);
            // "other" hides the join row and its label and shifts the state image right with 48dp
            // of left padding; any remaining status shows them.
            if(TextUtils.equals("other",bean.getStatus())){
                rlUser.setVisibility(View.GONE);
                tv_preson_join.setVisibility(View.GONE);
                img_txt_bqzt.setVisibility(View.GONE);
                img_state.setImageResource(R.mipmap.icon_mexf_rwz_txt);
                img_state.setPadding(DensityUtil.dip2px(getContext(),48.0F),0, 0, 0);
            }else{
                rlUser.setVisibility(View.VISIBLE);
                tv_preson_join.setVisibility(View.VISIBLE);
                img_txt_bqzt.setVisibility(View.VISIBLE);
                img_state.setImageResource(R.mipmap.icon_mexf_txt_bmz);
            }
            viewPager.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            // If the cover fails to load, Glide shows the default head icon.
            Glide.with(this).load(bean.getCoverSource()).error(R.mipmap.default_head_icon).into(img_photo);
            // A "video" cover shows the play badge and, on tap, opens PlayVideoActivity with the
            // cover source as "path"; any other type opens the image viewer with a one-item list.
            if(TextUtils.equals("video",bean.getCoverType())){
                img_play.setVisibility(View.VISIBLE);
                img_photo.setOnClickListener(view -> {
                    Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                    intent.putExtra("path", bean.getCoverSource());
                    startActivity(intent);
                });
            }else{
                img_play.setVisibility(View.GONE);
                img_photo.setOnClickListener(view -> {
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    stringArrayList.add(bean.getCoverSource());
                    AppUtils.viewImage(getContext(),stringArrayList);
                });
            }
        }
        //头像
        List<String> avatarList = bean.getAvatarList();
        // Five or more avatars fill the five slots from the first five entries, and any extra are
        // ignored. Null or fewer than five shows the default icon in all slots: three avatars
        // still give five defaults.
        if (avatarList == null || avatarList.size()< 5){
            Glide.with(this).load(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_1);
            Glide.with(this).load(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_2);
            Glide.with(this).load(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_3);
            Glide.with(this).load(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_4);
            Glide.with(this).load(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_5);
        }else{
            Glide.with(this).load(avatarList.get(0)).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_1);
            Glide.with(this).load(avatarList.get(1)).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_2);
            Glide.with(this).load(avatarList.get(2)).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_3);
            Glide.with(this).load(avatarList.get(3)).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_4);
            Glide.with(this).load(avatarList.get(4)).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(img_user_5);
        }
        // The shown count never drops below 5: joinTimes 2 shows 5, and 12 shows 12. Html.fromHtml
        // renders the font tag so the number is colored.
        tv_preson_join.setText(Html.fromHtml(String.format("已有<font color='#8033FF'>%s</font>人投稿VME人物志",bean.getJoinTimes() >=5 ? bean.getJoinTimes() : 5)));
    }

    /**
     * This screen leaves the remaining contract callbacks empty; only the main-data callback
     * changes the view.
     */
    @Override
    public void showMEInstitutionsNumberData(List<MEInsNumberBean> list) {

    }

    @Override
    public void showMEInstitutionsTabData(List<MEInsTabBean> list) {

    }

    @Override
    public void showMEInstitutionsSquareData(List<MEInstitutionsMeBean> dataList) {

    }

    @Override
    public void showDzRefresh(int key) {

    }

    //显示玩法说明
    public void showShuomingDialog(){
        // Fetches the rules as an image URL: the response passes through Rxutil's result handling
        // and schedulers and is observed on the main thread. ProgressSubscriber is bound to
        // mContext.
        Map<String, String> params = new ArrayMap<>();
        params.put("source", "hdjj");
        HttpMethods.getInstance().getApiServer().requestMEInsRuleInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext){
                    @Override
                    public void onNext(String str) {
                        // The returned string goes to ImageRulesActivity under the "imgUrl" extra.
                        startActivity(new Intent(mContext,ImageRulesActivity.class).putExtra("imgUrl",str));
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Errors are left to ProgressSubscriber's own handling; no activity is
                        // opened.
                        super.onError(t);
                    }
                });

    }
    /**
     * fragment 生命周期
     */
    @Override
    public void onResume() {
        // Page start is reported before the session resume, and onPause reports page end before
        // the session pause, so each page interval is nested inside the activity session.
        super.onResume();
        MobclickAgent.onPageStart("人物志首页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人物志首页");
        MobclickAgent.onPause(getActivity());
    }


}
