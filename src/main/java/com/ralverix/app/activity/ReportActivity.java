/*
 * Lets the user report an item by picking one reason from a single-choice list, or typing their
 * own reason when the last entry is picked. The report is posted for the item named by the
 * launching intent's "type" and "id" extras. onCreate fills the list and preselects the first
 * reason. The list's click listener keeps the field content in step with the choice, setting it to
 * empty for the last entry so that commit reads the text box instead. commit posts the form
 * through the shared HTTP client and closes the screen when the response code is zero.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.HttpResult;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GsonUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The click listener treats the final entry as the free-text option, so any new fixed reason
     * must go before it.
     */
    private String[] contentList = {"故意留联系方式，例如微信号、手机、邮箱等", "出现减肥、瘦身等广告法违禁词或图片", "出现虚假宣传或夸大宣传的违禁词或图片",
            "传播淫秽、\u00a0色情、低俗擦边的内容", "政治敏感，进行反党反政府或带有侮辱诋毁党和国家", "言语攻击，恶意抹黑、诋毁或辱骂他人",
            "暴力恐怖，传播暴力、血腥、威胁生命健康的内容或展示枪支、刀具", "垃圾广告，传播垃圾广告或违法违规广告信息", "其他"};

    /**
     * Reason that will be sent. An empty string means the typed text should be used instead. It
     * starts as the first entry to match the row checked in onCreate.
     */
    private String content;

    @BindView(R.id.lvContent)
    ListView lvContent;

    @BindView(R.id.edtContent)
    EditText edtContent;

    @BindView(R.id.cvContent)
    CardView cvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        tvTitle.setText("举报");
        // Pairs with setItemChecked(0, true) below, so submitting without tapping a row reports
        // the first reason.
        content = contentList[0];
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_list_item_checked_3, contentList);
        lvContent.setAdapter(adapter);
        //设置listview中的选项为单选
        lvContent.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With nine entries, tapping position 8 shows the text card and clears content. Tapping
        // positions 0 to 7 hides the card and copies that entry into content.
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            if (position == contentList.length - 1) {
                cvContent.setVisibility(View.VISIBLE);
                content = "";
            } else {
                cvContent.setVisibility(View.GONE);
                content = contentList[position];
            }
        });
        // Checking a row in code does not fire the item click listener, which is why content is
        // also set directly above.
        lvContent.setItemChecked(0, true);
    }

    /**
     * The back and commit buttons share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tvCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tvCommit:
                commit();
                break;
        }
    }

    private void commit() {
        // content is only empty after the last entry was chosen. The typed text is trimmed, so a
        // box holding only spaces counts as empty and no request is made.
        if (TextUtils.isEmpty(content)) {
            content = edtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort("请输入举报内容");
                return;
            }
        }
        // The server receives three form fields: the item type and id from the intent extras, and
        // the chosen or typed reason.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", getIntent().getStringExtra("type"));
        map.put("typeId", getIntent().getStringExtra("id"));
        map.put("content", content);

        // The project's scheduler helper is applied, then results are observed on the main thread
        // so the toast and onBackPressed run there.
        HttpMethods.getInstance().getApiServer().addReport(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read as a string and parsed into HttpResult. A resp_code
                            // of 0 counts as success. Any other code shows the server's message
                            // and keeps the screen open.
                            HttpResult result = GsonUtil.jsonToBean(responseBody.string().trim(), HttpResult.class);
                            if (result == null || result.getResp_code() != 0) {
                                ToastUtil.showShort(result.getResp_msg());
                                return;
                            }
                            ToastUtil.showShort("提交举报成功");
                            onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }
}
