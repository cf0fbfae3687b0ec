/*
 * Captures a handwritten signature as one registration step. Reset clears the pad. Confirm refuses
 * an empty pad with a toast, saves the drawing as a PNG under the app's external files "apk"
 * directory, and passes that path to the listener. The listener must be registered through
 * setOnSignFinishListener, or a successful save reaches no one.
 */
package com.ralverix.app.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.SignatureView;

import java.io.IOException;

public class RegisterThirdSignStepFragment extends RegisterBaseFragment {

    @BindView(R.id.sv)
    SignatureView mSv;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.ivSign)
    ImageView mIvSign;//签名内容
    /**
     * Set only from outside; it stays null until setOnSignFinishListener is called.
     */
    private OnSignFinishListener mOnSignFinishListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_third_sign_step;
    }

    @Override
    protected void initView() {
        // The pad's canvas is made transparent so the layout behind it shows through.
        mSv.setCanvasColor(getResources().getColor(R.color.transparent));
        mTvReset.setOnClickListener(v -> mSv.clear());
        mTvConfirm.setOnClickListener(v -> {
            boolean sigstatus = mSv.getSigstatus();
            if (!sigstatus) {
                ToastUtil.showShort("签名内容不能为空");
                return;
            }
            try {
                // The file name is fixed, so each confirmed signature overwrites the previous
                // sign.png.
                String path = mActivity.getApplicationContext().getExternalFilesDir("apk").getAbsolutePath() + "/" + "sign.png";
                boolean isSaved = mSv.save(path);
                if (isSaved) {
                    // With no listener, a successful save ends here without any message to the
                    // user.
                    if (mOnSignFinishListener != null) {
                        mOnSignFinishListener.onSignFinished(path);
                    }
                } else {
                    ToastUtil.showShort("保存失败");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void setOnSignFinishListener(OnSignFinishListener onSignFinishListener) {
        mOnSignFinishListener = onSignFinishListener;
    }

    public interface OnSignFinishListener {

        void onSignFinished(String path);
    }
}
