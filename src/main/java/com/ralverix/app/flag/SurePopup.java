/*
 * Centered confirmation popup built on XPopup's CenterPopupView. Title, content, button labels and
 * top background are kept in fields with defaults. Each setter stores its value and pushes it to
 * the views only if they already exist, and onCreate finds the views and applies the stored
 * values. Cancel reports false and confirm reports true to the optional listener, and both then
 * dismiss the popup.
 */
package com.ralverix.app.flag;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralverix.app.R;

public class SurePopup extends CenterPopupView {
    private String title="提示信息";
    private CharSequence content="确定要进行该操作吗？";

    private View viewTop;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;

    private String cancel="取消";
    private String sure="确认";
    private int topIconRes;


    /**
     * Optional; when it is null, both buttons only dismiss.
     */
    private SurePopupListener mListener;


    public void setListener(SurePopupListener listener) {
        mListener = listener;
    }

    public SurePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_sure;
    }

    @Override
    protected int getPopupWidth() {
        // The popup is as wide as the screen, in pixels.
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        viewTop = findViewById(R.id.viewTop);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);


        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            if (mListener!=null)mListener.onCheck(false);
            dismiss();
        });

        findViewById(R.id.tvSure).setOnClickListener(v -> {
            if (mListener!=null)mListener.onCheck(true);
            dismiss();
        });

        setAllText();
        // A resource id of 0 means no override, so the layout's own background stays.
        if (topIconRes!=0) viewTop.setBackgroundResource(topIconRes);
    }

    public void setContent(String content) {
        this.content = content;
        if (tvContent!=null) tvContent.setText(content);
    }

    /**
     * Works only once the views exist; the id is not stored in topIconRes, so unlike setAllText it
     * is not applied again in onCreate.
     */
    public void setTopIcon(int resId) {
        if (viewTop!=null) viewTop.setBackgroundResource(resId);
    }

    public void setAllText(String title, String content, String cancel,String sure,int resId) {
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.sure = sure;
        this.topIconRes = resId;
        if (viewTop!=null) viewTop.setBackgroundResource(resId);
        setAllText();
    }

    private void setAllText() {
        if (tvTitle!=null) tvTitle.setText(title);
        if (tvContent!=null) tvContent.setText(content);
        if (tvCancel!=null) tvCancel.setText(cancel);
        if (tvSure!=null) tvSure.setText(sure);
    }

    public void setSpannableContent(String prefix, String lightHex,String light, String suffix) {
        content = getSpannableStringBuilder(prefix,lightHex, light,suffix);
        if (tvContent!=null) tvContent.setText((SpannableStringBuilder)content);
    }

    /**
     * Colors only the light part: prefix "Pay ", light "10" and suffix " now" give "Pay 10 now"
     * with the span over indexes 4 to 6; Color.parseColor throws IllegalArgumentException for text
     * such as "#GG0000".
     */
    public SpannableStringBuilder getSpannableStringBuilder(String prefix, String lightHex,String light, String suffix) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(prefix+ light +suffix);
        ForegroundColorSpan span =
                new ForegroundColorSpan(Color.parseColor(lightHex));
        spannable.setSpan(span, prefix.length(), prefix.length()+light.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Does nothing before onCreate has found the views, and the hidden state is not stored.
     */
    public void hideCancel() {
        if (tvCancel!=null) tvCancel.setVisibility(View.GONE);
    }

}
