/*
 * Lets the user tick exactly three entries from a list passed in through the intent extras and
 * submits them as a vote for one column. initRv reads columnId and the serializable list, seeds
 * selectedList from entries whose isVote is 1, and wires the adapter's onTp callback, which flips
 * isVote on the tapped item and then rebuilds selectedList from mList. submit checks that three
 * entries are selected, joins their articleIds with commas and posts them with columnId through
 * the API server. tip builds a BvEnrollTipDialog from its arguments; on success it also posts a
 * refresh event and finishes the activity two seconds later.
 */
package com.ralverix.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralverix.app.R;
import com.ralverix.app.adapter.BvEnrollAdapter;
import com.ralverix.app.bean.BvEnrollBean;
import com.ralverix.app.bean.RefreshBvStepDataEvent;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.widget.BvEnrollTipDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 票选大赛-我要报名
 */
public class BvEnrollActivity extends AppCompatActivity {
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rv)
    RecyclerView rv;
    private BvEnrollAdapter bvEnrollAdapter;
    /**
     * Source of truth for selection: each entry's isVote flag (1 means ticked) lives here and is
     * what the adapter displays.
     */
    private ArrayList<BvEnrollBean> mList;
    /**
     * Derived from mList, holding the entries whose isVote is 1 in mList order; it is rebuilt
     * rather than edited, so it cannot drift from the flags.
     */
    private List<BvEnrollBean> selectedList;
    /**
     * Stays "" when no extras arrive; Bundle.getString returns null if the extras lack a
     * "columnId" key.
     */
    private String columnId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that on API 21+ the layout draws under a transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bv_enroll);
        ButterKnife.bind(this);
        // Must exist before initRv, which adds the pre-voted entries to it.
        selectedList = new ArrayList<>();
        initRv();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });


    }

    private void initRv() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            columnId = bundle.getString("columnId");
            // When extras exist they must carry the list under "list", because the loop below
            // calls mList.size().
            mList = (ArrayList<BvEnrollBean>) bundle.getSerializable("list");
        } else {
            mList = new ArrayList<>();
        }
        // Seeds the selection from entries already marked as voted, so the three-vote cap counts
        // them.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isVote ==1) {
                selectedList.add(mList.get(i));
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bvEnrollAdapter = new BvEnrollAdapter(this, mList);
        bvEnrollAdapter.setOnBvStepAdapterListener(new BvEnrollAdapter.OnBvEnrollAdapterListener() {
            @Override
            public void onTp(BvEnrollBean item, int position) {
                // Unticking needs no checks; the rebuild at the end of the method then drops the
                // item from selectedList.
                if (item.isVote == 1) {
                    item.isVote = 0;
                    bvEnrollAdapter.notifyDataSetChanged();
                } else {
                    // Cap check: with three ticked, a fourth tap shows the tip and returns before
                    // isVote changes.
                    if (selectedList.size()==3) {
                        tip("勾选失败", "您已勾选三票\n需要取消之前的勾选，再进行选择\n", false);
                        return;
                    }

                    // Appending "" turns a null teamName into the text "null", so equals below
                    // never throws.
                    String name =item.teamName+"";
                    boolean isSelected = false;
                    // One vote per team: if an entry of team X is ticked, tapping another entry of
                    // team X is rejected here.
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (name.equals(selectedList.get(i).teamName)) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        tip("勾选失败", "温馨提示，不能投给同一个团队哦！", false);
                        return;
                    } else {
                        item.isVote = 1;
                        bvEnrollAdapter.notifyDataSetChanged();
                    }
                }

                // Reached only after a real change, since both rejections return; recomputing from
                // mList keeps selectedList equal to the ticked entries.
                selectedList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isVote ==1) {
                        selectedList.add(mList.get(i));
                    }
                }
            }
        });
        rv.setAdapter(bvEnrollAdapter);
    }

    private void submit() {
        // Exactly three votes are required; with two ticked the tip is shown and nothing is sent.
        if (selectedList.size() != 3) {
            tip("投票失败","温馨提示，必须投出三票哦！",false);
            return;
        }

        // Comma-joins the ids in selection order, e.g. articleIds 11, 12 and 13 become "11,12,13"
        // with no trailing comma.
        StringBuilder articleIds=new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            articleIds.append(selectedList.get(i).articleId);
            if (i!=selectedList.size()-1) {
                articleIds.append(",");
            }
        }

               Map<String, String> objectMap = new HashMap<String, String>();
               objectMap.put("columnId", columnId);
               objectMap.put("articleIds", articleIds.toString());
        HttpMethods.getInstance().getApiServer()
                .zqyVoteAdd(FormatParamsUtil.formatPostParams(objectMap))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Boolean>(this) {
                    @Override
                    public void onNext(Boolean b) {
                        // Only a non-null true counts as success; false or null shows nothing.
                        if (b!=null && b==true) {
                            tip("投票成功！", "", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first; appending "" shows "null"
                        // when the exception has no message.
                        super.onError(e);
                        tip("投票失败", e.getMessage()+"", false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void tip(String title, String tip, boolean isSuccess) {
        // Anonymous subclass supplies title, text and success flag from the method parameters,
        // which it captures.
        BvEnrollTipDialog dialog = new BvEnrollTipDialog(this) {
            @Override
            public String getTip() {
                return tip;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public boolean isSuccess() {
                return isSuccess;
            }
        };
        dialog.setOnMeDialogListener(new BvEnrollTipDialog.OnMeDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        // Success path: the event lets subscribers reload their vote data, and the timer closes
        // the dialog if still open and ends the activity after two seconds.
        if (isSuccess) {
            EventBus.getDefault().post(new RefreshBvStepDataEvent());
            // Observable.timer emits on a background scheduler, so observeOn moves dismiss and
            // finish onto the main thread.
            Observable
                    .timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            finish();
                        }
                    });
        }
    }
}
