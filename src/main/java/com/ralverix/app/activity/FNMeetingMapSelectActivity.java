/*
 * Collects a city and an address and returns them to the caller that used start, adding the
 * place's coordinates when the platform geocoder can find them. confirm checks both fields, then
 * runs the lookup on a worker thread because Geocoder blocks while it queries its service. The
 * answer is posted back to the UI thread, which builds the result intent and finishes. mSearching
 * is read and written only on the UI thread and drops repeated taps while a lookup runs.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Picks an activity's place: the user enters the city and the address, which is looked up with the
 * platform geocoder. The result carries "addr", "city" and, when the lookup found the place,
 * "lati" and "longi" (left out otherwise, so the caller reads 0).
 */
public class FNMeetingMapSelectActivity extends BaseActivity {

    private EditText mEtCity;
    private EditText mEtAddr;
    /**
     * Set before the worker starts and cleared on the UI thread when it reports back.
     */
    private boolean mSearching;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FNMeetingMapSelectActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fnmeeting_map_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("选择活动地点");
        mEtCity = findViewById(R.id.et_city);
        mEtAddr = findViewById(R.id.et_addr);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String city = mEtCity.getText().toString().trim();
        String addr = mEtAddr.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showShort("请输入城市");
            return;
        }
        if (TextUtils.isEmpty(addr)) {
            ToastUtil.showShort("请输入详细地址");
            return;
        }
        // A second tap during a lookup is ignored rather than starting another thread.
        if (mSearching) {
            return;
        }
        mSearching = true;
        new Thread(() -> {
            // City and address are joined with no separator; for example 上海市 and 南京路1号 give
            // 上海市南京路1号.
            Address found = lookUp(city + addr);
            runOnUiThread(() -> {
                mSearching = false;
                // The user may have left while the lookup ran; then no result is set.
                if (isFinishing()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("addr", addr);
                data.putExtra("city", city);
                // Without a hit the coordinates are left out, so a caller reading them with a
                // default gets that default.
                if (found != null) {
                    data.putExtra("lati", found.getLatitude());
                    data.putExtra("longi", found.getLongitude());
                } else {
                    ToastUtil.showShort("未能定位该地址，仅保存地址文字");
                }
                setResult(RESULT_OK, data);
                finish();
            });
        }).start();
    }

    private Address lookUp(String location) {
        // Some devices have no geocoder backend; then the place goes back without coordinates.
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // Asks for at most one match; a null or empty answer means no match.
            List<Address> list = new Geocoder(this, Locale.CHINA).getFromLocationName(location, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
