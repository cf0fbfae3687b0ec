/*
 * Shows an activity's address and offers navigation to it. onCreate reads the address and parses
 * the coordinate string into mLatitude, mLongitude and mHasCoordinate, and chooseMap later relies
 * on that flag. Tapping 导航 lists only the map apps MapUtil reports as installed and, on a pick,
 * opens that app's route. Baidu gets the point converted to BD-09 first, while Amap and Tencent
 * take the stored GCJ-02 values.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.MapUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.BottomListPopuWindow;

/**
 * Where an activity takes place: its address (the "addr" extra) and a 导航 button that opens an
 * installed map app (Baidu, Amap or Tencent) with a route to the "coordinate" extra, given as
 * "latitude,longitude" in GCJ-02.
 */
public class FNMeetingLocationActivity extends BaseActivity {

    private String mAddr;
    private double mLatitude;
    private double mLongitude;
    /**
     * True only when both parts parsed; chooseMap refuses to navigate otherwise.
     */
    private boolean mHasCoordinate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fnmeeting_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddr = getIntent().getStringExtra("addr");
        parseCoordinate(getIntent().getStringExtra("coordinate"));

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("活动位置");
        TextView tvAddr = findViewById(R.id.tv_addr);
        // A missing address shows as blank rather than the text null.
        tvAddr.setText(mAddr == null ? "" : mAddr);
        TextView tvNavi = findViewById(R.id.tv_navi);
        tvNavi.setOnClickListener(v -> chooseMap());
    }

    private void parseCoordinate(String coordinate) {
        if (TextUtils.isEmpty(coordinate)) {
            return;
        }
        // Example: "31.23, 121.47" splits into two parts that trim and parse to latitude 31.23 and
        // longitude 121.47; parts after the second are ignored, and fewer than two leave the flag
        // false.
        String[] parts = coordinate.split(",");
        if (parts.length < 2) {
            return;
        }
        try {
            mLatitude = Double.parseDouble(parts[0].trim());
            mLongitude = Double.parseDouble(parts[1].trim());
            mHasCoordinate = true;
        } catch (NumberFormatException e) {
            // A latitude parsed before a later failure stays in mLatitude, but the false flag
            // keeps it from being used.
            mHasCoordinate = false;
        }
    }

    private void chooseMap() {
        if (!mHasCoordinate) {
            ToastUtil.showShort("暂无活动位置信息");
            return;
        }
        BottomListPopuWindow popup = new BottomListPopuWindow(this);
        popup.setTitle("请选择打开地图");
        // Each installed app adds one row, in this order, and the row text is what the click
        // handler switches on.
        if (MapUtil.isBaiduMapInstalled()) {
            popup.setData("百度地图");
        }
        if (MapUtil.isGdMapInstalled()) {
            popup.setData("高德地图");
        }
        if (MapUtil.isTencentMapInstalled()) {
            popup.setData("腾讯地图");
        }
        // No rows means none of the three apps is installed.
        if (popup.getData().isEmpty()) {
            ToastUtil.showLong("请先安装百度,高德，腾讯地图之一");
            return;
        }
        popup.setOnItemClickListener((w, item, position) -> {
            switch (item) {
                case "百度地图":
                    // Baidu maps use BD-09 coordinates, so the GCJ-02 point is converted before it
                    // is opened.
                    double[] bd = MapUtil.GCJ02ToBD09(mLatitude, mLongitude);
                    MapUtil.openBaiDuNavi(this, 0, 0, null, bd[0], bd[1], mAddr);
                    break;
                case "高德地图":
                    MapUtil.openGaoDeNavi(this, 0, 0, null, mLatitude, mLongitude, mAddr);
                    break;
                case "腾讯地图":
                    MapUtil.openTencentMap(this, 0, 0, null, mLatitude, mLongitude, mAddr);
                    break;
                default:
                    break;
            }
        });
        popup.show();
    }
}
