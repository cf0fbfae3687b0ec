// Stand-in for XPopup 2.x (com.lxj.xpopup), a library no registry here serves: a popup is a view that
// shows in its own android.app.Dialog (full screen, dimmed behind). Its content is the subclass's
// getImplLayoutId() layout, inflated into it once; then onCreate(), and onShow()/onDismiss() on each
// show and dismiss. Written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    /** The dialog the popup shows in, while shown (and during onDismiss()). */
    public Dialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        // Touches on the popup stay in it; only touches outside it reach the dimmed background.
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Width in px; 0 = the popup kind's default. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Height in px; 0 = wrap the content. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Where in the screen the popup sits. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected int getDefaultWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** How the popup comes in when the builder named no animation. */
    protected PopupAnimation getDefaultAnimation() {
        return null;
    }

    /** Inflates getImplLayoutId() into the popup; called once, before onCreate(). */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        FrameLayout shade = new FrameLayout(context);
        if (popupInfo.hasShadowBg) {
            shade.setBackgroundColor(Color.argb(0x7F, 0, 0, 0));
        }
        View.OnClickListener outside = v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        };
        root.setOnClickListener(outside);
        shade.setOnClickListener(outside);
        root.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int width = getPopupWidth() > 0 ? getPopupWidth() : getDefaultWidth();
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        shade.addView(this, new FrameLayout.LayoutParams(width, height, getPopupGravity()));

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setOnDismissListener(d -> onDialogGone());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        showing = true;
        dialog.show();
        root.post(() -> {
            if (popupInfo.atView != null) {
                // Below the view it is attached to; what is above stays undimmed.
                int[] at = new int[2];
                int[] own = new int[2];
                popupInfo.atView.getLocationOnScreen(at);
                root.getLocationOnScreen(own);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shade.getLayoutParams();
                lp.topMargin = Math.max(0, at[1] + popupInfo.atView.getHeight() - own[1]);
                shade.setLayoutParams(lp);
            }
            PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
            if (animation == PopupAnimation.TranslateFromBottom && getHeight() > 0) {
                setTranslationY(getHeight());
                animate().translationY(0).setDuration(250).start();
            }
            onShow();
            if (popupInfo.autoOpenSoftInput) {
                EditText editText = findEditText(this);
                if (editText != null) {
                    KeyboardUtils.showSoftInput(editText);
                }
            }
        });
        return this;
    }

    public void dismiss() {
        Dialog shown = dialog;
        onDialogGone();
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    private void onDialogGone() {
        if (!showing) {
            return;
        }
        showing = false;
        onDismiss();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
