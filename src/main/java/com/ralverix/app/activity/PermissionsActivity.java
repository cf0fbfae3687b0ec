/*
 * Shows a consent screen where rows rl1 to rl4 toggle tick images together with boolean flags.
 * Submitting requires the agreement checkbox; requestPermissions then builds a permission list
 * from the flags and asks for it through AndPermission. allIsWell closes the screen with result
 * code 1002 for the caller that opened it with request code 1001 via start. isHuawei decides three
 * things: which rows can be toggled, whether a denial still closes the screen, and whether
 * notification access is checked first.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.NotificationsUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权页面
 */
public class PermissionsActivity extends BaseActivity {
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.rl4)
    RelativeLayout rl4;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_yingsi)
    TextView tvYingsi;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Tick state of rows rl3, rl4, rl1 and rl2. Each starts false and is flipped by its row's
     * listener in step with its image.
     */
    private boolean img3 = false;
    private boolean img4 = false;
    private boolean img1 = false;
    private boolean img2 = false;

    /**
     * The caller gets result code 1002 when allIsWell finishes this screen. That is the only
     * result code set here.
     */
    public static void start(Activity mActivity) {
        mActivity.startActivityForResult(new Intent(mActivity, PermissionsActivity.class), 1001);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_premission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        tvSubmit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#3848A9"), 90));
        // Under isHuawei rows 1 and 2 start unticked and toggle like rows 3 and 4. Otherwise they
        // only show a toast saying the permission cannot be cancelled, because requestPermissions
        // then adds their permissions regardless of img1 and img2.
        if (isHuawei()) {
            image1.setImageResource(R.mipmap.checkbox_default);
            image2.setImageResource(R.mipmap.checkbox_default);
            rl1.setOnClickListener(v -> {
                if (img1) {
                    image1.setImageResource(R.mipmap.checkbox_default);
                    img1 = false;
                } else {
                    image1.setImageResource(R.mipmap.checkbox_select);
                    img1 = true;
                }
            });
            rl2.setOnClickListener(v -> {
                if (img2) {
                    image2.setImageResource(R.mipmap.checkbox_default);
                    img2 = false;
                } else {
                    image2.setImageResource(R.mipmap.checkbox_select);
                    img2 = true;
                }
            });
        } else {
            rl1.setOnClickListener(v -> ToastUtil.showLong("当前权限不可取消"));
            rl2.setOnClickListener(v -> ToastUtil.showLong("当前权限不可取消"));
        }
        // Rows 3 and 4 toggle in every case, and their flags alone decide whether CAMERA and
        // ACCESS_COARSE_LOCATION are requested.
        rl3.setOnClickListener(v -> {
            if (img3) {
                image3.setImageResource(R.mipmap.checkbox_default);
                img3 = false;
            } else {
                image3.setImageResource(R.mipmap.checkbox_select);
                img3 = true;
            }
        });
        rl4.setOnClickListener(v -> {
            if (img4) {
                image4.setImageResource(R.mipmap.checkbox_default);
                img4 = false;
            } else {
                image4.setImageResource(R.mipmap.checkbox_select);
                img4 = true;
            }
        });

        // The permission request starts only when the agreement checkbox is ticked. Otherwise a
        // toast asks the user to read and accept both agreements first.
        tvSubmit.setOnClickListener(v -> {
            if (!checkbox.isChecked()) {
                ToastUtil.showLong("请先阅读用户协议和隐私协议后勾选选项");
            } else {
                requestPermissions();
            }
        });
        // Both agreement links open UserPolicyActivity and differ only in the protocol extra they
        // pass.
        tvUser.setOnClickListener(v -> {
            Intent intent = new Intent(PermissionsActivity.this, UserPolicyActivity.class);
            intent.putExtra("protocol", "用户协议");
            startActivity(intent);
        });
        tvYingsi.setOnClickListener(v -> {
            Intent intent = new Intent(PermissionsActivity.this, UserPolicyActivity.class);
            intent.putExtra("protocol", "隐私协议");
            startActivity(intent);
        });
    }

    /**
     * Example under isHuawei: with rl1 and rl3 ticked the list is READ_PHONE_STATE and CAMERA,
     * length 2. With rl2 and rl4 ticked it is READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and
     * ACCESS_COARSE_LOCATION, length 3.
     */
    private void requestPermissions() {
        // Only ticked rows add permissions, so permissionArray is empty when nothing is ticked.
        List<String> permissionList = new ArrayList<>();
        if (isHuawei()) {
            if (img1) {
                permissionList.add("android.permission.READ_PHONE_STATE");
            }
            if (img2) {
                permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
                permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            permissionList.add("android.permission.READ_PHONE_STATE");
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (img3) {
            permissionList.add("android.permission.CAMERA");
        }
        if (img4) {
            permissionList.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        // Copies the list into an array of the same size, keeping the order, because AndPermission
        // takes an array.
        String[] permissionArray = new String[permissionList.size()];
        for (int i = 0; i < permissionList.size(); i++) {
            permissionArray[i] = permissionList.get(i);
        }
        // If every listed permission is already held, the system prompt is skipped and allIsWell
        // runs at once.
        if (!AndPermission.hasPermissions(this, permissionArray)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissionArray)
                    .onGranted(permissions -> allIsWell())
                    .onDenied(permissions -> {
                        // Under isHuawei a denial still closes the screen with 1002, so declined
                        // permissions do not hold the user here. Otherwise a toast reports the
                        // denial, the screen stays open, and submit can be tapped again.
                        if (isHuawei()) {
                            allIsWell();
                        } else {
                            ToastUtil.showLong("权限申请未通过");
                        }
                    })
                    .start();
        } else {
            allIsWell();
        }
    }

    /**
     * Under isHuawei it sets 1002 and finishes at once. Otherwise it first requires notification
     * access.
     */
    private void allIsWell(){
        if(isHuawei()){
            setResult(1002);
            finish();
        }else {
            // Without notification access, NotificationsUtils.requestNotify is called and the
            // screen stays open, so setResult(1002) is not reached on this pass.
            if (!NotificationManagerCompat.from(PermissionsActivity.this).areNotificationsEnabled()) {
                NotificationsUtils.requestNotify(this);
            } else {
                setResult(1002);
                finish();
            }
        }
    }

    /**
     * Returns true unconditionally, so each isHuawei check in this class takes its first branch.
     */
    private boolean isHuawei(){
        return true;
    }
}
