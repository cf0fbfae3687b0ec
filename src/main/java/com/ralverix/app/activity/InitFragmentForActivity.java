/*
 * Hosts one of three list fragments in a single frame, chosen by the int extra under InitType, and
 * sets a matching title. initViewAndData reads the extra, opens one fragment transaction and hands
 * it to the matching init method. That method sets the title and adds its fragment only when the
 * frame is still empty. The like/collection and follow/fan titles depend on whether the requested
 * userId equals the one stored in preferences.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.fragment.LikeAndCollectionFragment;
import com.ralverix.app.fragment.NewlyIncreasedSubscribeFragment;
import com.ralverix.app.fragment.ReceiptCommentsFragment;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;

public class InitFragmentForActivity extends BaseCommonActivity<EmptyPresenter> implements EmptyContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    FrameLayout frameLayout;

    /**
     * Extra key read in initViewAndData; its value selects one of the three constants below.
     */
    public static final String InitType = "fragmentType";
    public static final int LikeAndCollection = 0;
    public static final int NewlyIncreasedSubscribe = 1;
    public static final int ReceiptComments = 2;

    private FragmentManager manager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Only the type is sent, so pages started this way see no userId and show the current user's
     * titles.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, InitFragmentForActivity.class);
        starter.putExtra(InitType, type);
        context.startActivity(starter);
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initViewAndData() {
        // Makes the status bar translucent with alpha 0.
        StatusBarUtil.setTranslucent(this, 0);
        ivBack.setOnClickListener(v -> onBackPressed());
        // A missing extra gives -1, which matches no case: the title stays as laid out and no
        // fragment is added.
        int initType = getIntent().getIntExtra(InitType, -1);
        manager = getSupportFragmentManager();
        // Each init method commits this transaction once, unless a restored fragment is already in the layout.
        fragmentTransaction = manager.beginTransaction();
        switch (initType) {
            case LikeAndCollection:
                initLikeAndCollection();
                break;
            case NewlyIncreasedSubscribe:
                initNewlyIncreasedSubscribe();
                break;
            case ReceiptComments:
                initReceiptComments();
                break;
        }
    }

    private void initLikeAndCollection() {
        String userId = getIntent().getStringExtra("userId");
        // An empty userId, or one equal to the stored userId, counts as the current user; for
        // example, userId "" gives the "of me" title.
        if (TextUtils.isEmpty(userId) || (!TextUtils.isEmpty(userId) && SpUtil.getString("userId", "").equals(userId))) {
            tvTitle.setText(getResources().getString(R.string.string_star_and_collection_of_me));
        } else {
            tvTitle.setText(getResources().getString(R.string.string_star_and_collection_of_other));
        }
        // After recreation the restored fragment is already in the frame, and adding another would
        // stack a second copy; in that case the transaction is left uncommitted.
        if (manager.findFragmentById(R.id.layout) == null)
            fragmentTransaction.add(R.id.layout, LikeAndCollectionFragment.newInstance()).commit();
    }

    private void initNewlyIncreasedSubscribe() {
        String type = getIntent().getStringExtra("type");
        String userId = getIntent().getStringExtra("userId");
        // Only null, not an empty string, counts as the current user here.
        if (userId == null || SpUtil.getString("userId").equals(userId)) {
            // A type equal to the follow string gives a follows title; any other type, null
            // included, gives a fans title.
            if (getResources().getString(R.string.string_follow).equals(type))
                tvTitle.setText("我的关注");
            else
                tvTitle.setText("我的粉丝");
        } else {
            if (getResources().getString(R.string.string_follow).equals(type))
                tvTitle.setText("TA的关注");
            else
                tvTitle.setText("TA的粉丝");
        }
        // type and userId go to the fragment exactly as read, null included.
        if (manager.findFragmentById(R.id.layout) == null)
            fragmentTransaction.add(R.id.layout, NewlyIncreasedSubscribeFragment.newInstance(type, userId)).commit();
    }

    private void initReceiptComments() {
        // A fixed title; received comments need no user check.
        tvTitle.setText("收到的评论");
        if (manager.findFragmentById(R.id.layout) == null)
            fragmentTransaction.add(R.id.layout, ReceiptCommentsFragment.newInstance()).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_init_fragment;
    }
}
