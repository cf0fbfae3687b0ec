/*
 * Shows the phone numbers linked to one exchange record and lets the user select some or all of
 * them and write them to the device contacts. The record id comes from the launching intent and is
 * used to fetch detail beans from the server. Each bean becomes a row in cDataList, which is the
 * same list the adapter was built on, so initRv must run before getHistoryDetailBean. Each row's
 * isSelected flag holds the selection, and isDataAllCheck tracks whether every row is selected so
 * the select-all icon and the count label stay in step.
 */
package com.ralverix.app.poi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.adapter.PoiResultAdapter;
import com.ralverix.app.poi.bean.HistoryDetailBean;
import com.ralverix.app.poi.bean.PoiResultBean;
import com.ralverix.app.poi.utils.PoiDataHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryDetailActivity extends ZBaseActivity {
    /**
     * Stays empty when the intent has no extras. If extras exist but lack "id", it becomes null.
     * TextUtils.isEmpty treats both cases alike, so getHistoryDetailBean shows a toast instead of
     * calling the server.
     */
    private String exchangeId = "";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_c_all_check)
    ImageView iv_c_all_check;
    @BindView(R.id.tv_c_all_check)
    TextView tv_c_all_check;
    @BindView(R.id.tv_c_count)
    TextView tv_c_count;
    @BindView(R.id.tv_c_save_data)
    TextView tv_c_save_data;
    @BindView(R.id.rv_c)
    RecyclerView rv_c;
    PoiResultAdapter cAdapter;
    /**
     * The adapter holds this list by reference. Rows are appended and their flags changed in
     * place, followed by a notify call, so the list must not be reassigned after initRv.
     */
    private List<PoiResultBean> cDataList;
    /**
     * True only when every row is selected. allCheckOrNot flips it, and onItemClick recounts it
     * after each single-row toggle.
     */
    private boolean isDataAllCheck;
    /**
     * Request code sent with the contacts permission request from both save paths.
     */
    private static final int REQUEST_CONTACTS = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a transparent status bar with dark icons. The light-status-bar flag exists from API
        // 23, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exchangeId = extras.getString("id");
        }
        // Listeners and the list must exist before the request starts, because its callback
        // appends to cDataList and notifies cAdapter.
        initListener();
        initRv();
        getHistoryDetailBean();
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The check icon, the count label and the select-all text all run the same toggle.
        iv_c_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheckOrNot();
            }
        });
        tv_c_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheckOrNot();
            }
        });
        tv_c_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheckOrNot();
            }
        });
        tv_c_save_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both read and write contact permissions must be granted. If either is missing,
                // the request dialog is shown instead of saving.
                if (ActivityCompat.checkSelfPermission(HistoryDetailActivity.this,
                        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(HistoryDetailActivity.this,
                        Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                ) {
                    //有读写通讯录权限
                    if (cDataList == null || cDataList.isEmpty()) {
                        ToastUtil.showShort("没有可以保存的数据");
                        return;
                    }
                    // Collects only the selected rows, in list order. For example, with three rows
                    // where the first and third are selected, two contacts are saved.
                    List<PoiResultBean> tempSaveList = new ArrayList<>();
                    for (int i = 0; i < cDataList.size(); i++) {
                        PoiResultBean poiResultBean = cDataList.get(i);
                        if (poiResultBean.isSelected) {
                            tempSaveList.add(poiResultBean);
                        }
                    }
                    // A non-empty list with nothing selected gets its own toast, so the helper
                    // never receives an empty list.
                    if (tempSaveList.isEmpty()) {
                        ToastUtil.showShort("请选择需要保存的号码");
                        return;
                    }
                    PoiDataHelper.saveDataToContact(HistoryDetailActivity.this, tempSaveList);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HistoryDetailActivity.this);
                    builder.setTitle("温馨提示").setMessage("唯蜜星球使用导出通讯录功能需要开启读写通讯录权限,请允许！")
                            .setPositiveButton("同意", (dialog, which) -> {
                                // This callback only requests the permissions; it does not run the
                                // save itself.
                                ActivityCompat.requestPermissions(HistoryDetailActivity.this,
                                        new String[]{Manifest.permission.READ_CONTACTS,
                                                Manifest.permission.WRITE_CONTACTS},
                                        REQUEST_CONTACTS);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Creates the backing list and adapter and wires the row callbacks: copy, save one row, and
     * toggle selection.
     */
    private void initRv() {
        cDataList = new ArrayList<>();
        cAdapter = new PoiResultAdapter(this, cDataList);
        cAdapter.setOnPoiResultListener(new PoiResultAdapter.OnPoiResultListener() {
            @Override
            public void onCopy(PoiResultBean poiResultBean, int pos) {
                ToastUtil.showShort("手机号码已复制到剪贴板");
                // Copies the full phone number, not the starred form.
                PoiDataHelper.copy(HistoryDetailActivity.this, poiResultBean.phone);
            }

            @Override
            public void onSave(PoiResultBean poiResultBean, int pos) {
                // Saves just this row, whatever its isSelected flag is, under the same
                // two-permission rule as the bulk save.
                if (ActivityCompat.checkSelfPermission(HistoryDetailActivity.this,
                        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(HistoryDetailActivity.this,
                        Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                ) {
                    //有读写通讯录权限
                    List<PoiResultBean> tempSaveList = new ArrayList<>();
                    tempSaveList.add(poiResultBean);
                    PoiDataHelper.saveDataToContact(HistoryDetailActivity.this, tempSaveList);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HistoryDetailActivity.this);
                    builder.setTitle("温馨提示").setMessage("唯蜜星球使用该导出通讯录功能需要开启读写通讯录权限,请允许！")
                            .setPositiveButton("同意", (dialog, which) -> {
                                ActivityCompat.requestPermissions(HistoryDetailActivity.this,
                                        new String[]{Manifest.permission.READ_CONTACTS,
                                                Manifest.permission.WRITE_CONTACTS},
                                        REQUEST_CONTACTS);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create().show();
                }
            }

            @Override
            public void onItemClick(PoiResultBean poiResultBean, int pos) {
                // Flips one row, redraws only that position, then recounts every row so the header
                // agrees. For example, with 5 rows and 4 selected, selecting the fifth gives count
                // 5 == size 5, so the all-check icon turns on and the label reads 5条.
                poiResultBean.isSelected = !poiResultBean.isSelected;
                cAdapter.notifyItemChanged(pos);
                int count = 0;
                Iterator<PoiResultBean> iterator = cDataList.iterator();
                while (iterator.hasNext()) {
                    PoiResultBean item = iterator.next();
                    if (item.isSelected) {
                        count++;
                    }
                }
                isDataAllCheck = count == cDataList.size();
                tv_c_count.setText(count + "条");
                if (isDataAllCheck) {
                    iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check);
                } else {
                    iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check_un);
                }
            }
        });
        rv_c.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_c.setAdapter(cAdapter);
    }

    /**
     * 全选或全不选
     */
    private void allCheckOrNot() {
        // Flips the stored flag instead of inspecting the rows. This works because onItemClick
        // keeps the flag equal to "all rows selected". For example, with 2 of 5 selected the flag
        // is false, so this selects all 5 and shows 5条.
        isDataAllCheck = !isDataAllCheck;
        Iterator<PoiResultBean> iterator = cDataList.iterator();
        while (iterator.hasNext()) {
            PoiResultBean item = iterator.next();
            item.isSelected = isDataAllCheck;
        }
        // Every row may have changed, so the whole data set is refreshed rather than single
        // positions.
        cAdapter.notifyDataSetChanged();
        if (isDataAllCheck) {
            tv_c_count.setText(cDataList.size() + "条");
            iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check);
        } else {
            tv_c_count.setText("0条");
            iv_c_all_check.setImageResource(R.mipmap.ic_z_poi_all_check_un);
        }
    }

    /**
     * 获取历史详情
     */
    private void getHistoryDetailBean() {
        // A null or empty id never reaches the server.
        if (TextUtils.isEmpty(exchangeId)) {
            ToastUtil.showShort("兑换id为空");
            return;
        }
        // The response goes through the shared Rxutil transformers before it reaches onNext as a
        // list of detail beans.
        HttpMethods.getInstance()
                .getApiServer()
                .appFlowExChangeDetailList(exchangeId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<HistoryDetailBean>>(HistoryDetailActivity.this) {
                    @Override
                    public void onNext(List<HistoryDetailBean> historyDetailBeans) {
                        // A null or empty response leaves the list and the view unchanged.
                        if (historyDetailBeans != null && !historyDetailBeans.isEmpty()) {
                            Iterator<HistoryDetailBean> iterator = historyDetailBeans.iterator();
                            while (iterator.hasNext()) {
                                HistoryDetailBean item = iterator.next();
                                // Each detail becomes an unselected, savable row. It keeps the raw
                                // mobile number for copying and saving, and a starred form built
                                // by PoiDataHelper.starPhone.
                                PoiResultBean poiResultBean = new PoiResultBean();
                                poiResultBean.isSelected = false;
                                poiResultBean.canSave = true;
                                poiResultBean.phone = item.mobile;
                                poiResultBean.starPhone = PoiDataHelper.starPhone(item.mobile);
                                poiResultBean.name = item.customerName;
                                // Rows are appended after any existing ones, not swapped in, and
                                // the adapter is refreshed once after the loop.
                                cDataList.add(poiResultBean);
                            }
                            cAdapter.notifyDataSetChanged();
                        }
                    }

                    // Nothing is left to do on completion, because onNext has already filled the
                    // list.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
