/*
 * Builds the app's Dialog instances: bottom sheets for comment, copy, save and share actions, a
 * keyboard-and-emoji input sheet, centred confirmation and credit dialogs, and server-driven
 * notice, image and full-screen popups described by a DialogInfo. Each builder inflates a layout,
 * wires click listeners, sets the window animation and layout parameters, and returns the Dialog.
 * Only softKeyBoardDialog shows its own dialog; callers must call show() on the others. The
 * DialogInfo popups share initDialogClickAction, which turns the popup's pageCode and params
 * string into a map for AppUtils.showPage. Every button that closes such a popup, except in
 * createFullScreenDialog's image path, also stores the current time under its popup id through
 * SpUtil.
 */
package com.ralverix.app.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralverix.app.R;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.widget.emoji.EmojiLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog生成工具类
 */
public class DialogUtil {
    /**
     * Shared by the bottom-sheet builders: sets the myAnimBottom animation and changes the
     * window's LayoutParams to full width, wrap-content height and bottom gravity. It is called
     * after setContentView and before the dialog is shown.
     */
    private void setDialogWindowParams(Window window) {
        window.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
    }

    /** 普通评论 dialog **/
    public Dialog normalCommendDialog(final Context context, boolean isAuthor,
                                      final View.OnClickListener listener) {
        // Reply, see-detail and cancel all go to the one listener, so the caller must tell them
        // apart by view id and dismiss the dialog itself; nothing here dismisses it.
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_reply_commend, null);
        content.findViewById(R.id.tv_reply).setOnClickListener(listener);
        content.findViewById(R.id.tv_see_detail).setOnClickListener(listener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        // The see-detail entry is visible only when isAuthor is true; otherwise it is GONE, so it
        // takes no space in the sheet.
        if (isAuthor) {
            content.findViewById(R.id.tv_see_detail).setVisibility(View.VISIBLE);
        } else {
            content.findViewById(R.id.tv_see_detail).setVisibility(View.GONE);
        }

        // Like most builders here, the dialog is returned without being shown.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        return dialog;
    }

    /**
     * Receives the EditText content when the send button is tapped, before the dialog is
     * dismissed.
     */
    public interface OnContentFinishedListener {
        void onContentFinished(String content);
    }

    /**
     * Receives the EditText content whenever the input dialog is dismissed, whether by send, touch
     * outside or back.
     */
    public interface OnDialogDismissListener {
        void onDialogDismissed(String content);
    }

    /** 软键盘 dialog **/
    public Dialog softKeyBoardDialog(final Context context, String hint, String default_text, final OnContentFinishedListener listener,
                                     final OnDialogDismissListener dismissListener) {
        // Unlike the other builders, this one shows the dialog itself and then moves focus and the
        // soft keyboard to the EditText. The EditText and the emoji panel are captured by the
        // listeners below, so they all act on the same views.
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_soft_keyboard, null);
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        final EditText et = (EditText) content
                .findViewById(R.id.et_commend);
        // On send, the content listener fires first; then dismiss() triggers the dismiss listener,
        // so a send delivers the same text to both callbacks in that order. A null content
        // listener is skipped, but the dialog still closes.
        content.findViewById(R.id.tv_send).setOnClickListener(v -> {
            if (listener != null)
                listener.onContentFinished(et.getText()
                        .toString());
            dialog.dismiss();
        });
        final EmojiLayout el = (EmojiLayout) content.findViewById(R.id.el);
        final ImageView ivEmoji = (ImageView) content.findViewById(R.id.iv_emoji);
        // Tapping the text field closes the emoji panel if it is open, so the keyboard and the
        // panel are not both in use.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (el.getVisibility() == View.VISIBLE) {
                    el.setVisibility(View.GONE);
                }
            }
        });
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji button toggles: when the panel is GONE, the keyboard is hidden and the
                // panel shown; otherwise the panel is hidden and the keyboard requested again for
                // the EditText.
                if (el.getVisibility() == View.GONE) {
                    InputMethodManager imm = (InputMethodManager) et.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);// 强制隐藏键盘
                    el.setVisibility(View.VISIBLE);
                } else {
                    el.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) et.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et, et.getText().length());
                }
            }
        });
        el.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // Returns early on empty text. Otherwise it sends a synthetic DEL key down and up
                // pair to the EditText, so deletion follows the widget's normal backspace handling
                // at the cursor rather than cutting a fixed number of characters.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    return;
                }
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                et.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                et.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
            }

            @Override
            public void onItemClick(String s) {
                // The chosen emoji string is inserted at the selection start, i.e. at the cursor,
                // not appended at the end.
                int index = et.getSelectionStart();
                et.getText().insert(index, s);
            }
        });
        et.setHint(hint);
        et.setText(default_text);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        // A null dismiss listener is skipped; the text passed is whatever the field holds at
        // dismissal time, including default_text if it was never edited.
        dialog.setOnDismissListener(dialog12 -> {
            if (dismissListener != null)
                dismissListener.onDialogDismissed(et.getText()
                        .toString());
        });
        // The dialog is shown before focus is requested, so the EditText is attached to a visible
        // window when it asks for focus and the keyboard.
        dialog.show();
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard request is posted to the EditText's message queue, so it runs after the
        // current pass, once the newly shown window has processed its layout.
        et.post(() -> {
            InputMethodManager inputManager = (InputMethodManager) et.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et, et.getText().length());
        });
        return dialog;
    }

    /** 删除评论 dialog **/
    public Dialog deleteCommendDialog(final Context context,
                                      final View.OnClickListener listener) {
        // Copy, delete and cancel share the one listener; the caller separates them by id and
        // handles dismissal.
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_delete_commend, null);
        content.findViewById(R.id.tv_copy).setOnClickListener(listener);
        content.findViewById(R.id.tv_delete).setOnClickListener(listener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        return dialog;
    }

    /** 复制评论 dialog **/
    public Dialog copyDialog(final Context context,
                             final View.OnClickListener listener) {
        // Two-entry bottom sheet (copy, cancel) with a shared listener that must also dismiss the
        // dialog.
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_copy, null);
        content.findViewById(R.id.tv_copy).setOnClickListener(listener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(listener);

        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        return dialog;
    }

    /** 保存到本地 **/
    public Dialog saveToAlbumDialog(final Context context,
                                    final View.OnClickListener listener) {
        // Save and cancel share the listener; the dialog does not close itself on either tap.
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_save_to_album, null);
        content.findViewById(R.id.tv_save).setOnClickListener(listener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(listener);

        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        return dialog;
    }

    /** 分享到 **/
    public Dialog shareDialog(final Context context,
                              final View.OnClickListener listener) {
        // The four layoutN entries and cancel all report to the same listener, which must map
        // layout1 to layout4 onto its own targets by id.
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_share_to, null);
        content.findViewById(R.id.layout1).setOnClickListener(listener);
        content.findViewById(R.id.layout2).setOnClickListener(listener);
        content.findViewById(R.id.layout3).setOnClickListener(listener);
        content.findViewById(R.id.layout4).setOnClickListener(listener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(listener);

        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        return dialog;
    }

    public Dialog shareReportDialog(final Context context,
                                    final View.OnClickListener listener) {
        // Same wiring as shareDialog, with its own layout: four numbered entries plus cancel, all
        // going to one listener.
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_share_report, null);
        content.findViewById(R.id.layout1).setOnClickListener(listener);
        content.findViewById(R.id.layout2).setOnClickListener(listener);
        content.findViewById(R.id.layout3).setOnClickListener(listener);
        content.findViewById(R.id.layout4).setOnClickListener(listener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(listener);

        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        return dialog;
    }

    /** 兑换说明 弹窗 **/
    public Dialog exchangeIntroduceDialog(final Context context) {
        // The dialog is created before the listener so the close-button lambda can capture it;
        // this is the only closing button, and it dismisses internally.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_exchange_introduce, null);
        TextView textView = (TextView) content.findViewById(R.id.tv_content);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Besides this button, touching outside the dialog also closes it.
        content.findViewById(R.id.iv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // horizontalMargin is a fraction of the container width, so a 20dp side margin is
        // converted: if dip2px returns 60 and the screen width is 1080, the margin is 60 / 1080,
        // about 0.056. The float cast keeps the division from truncating to 0.
        lp.horizontalMargin = DensityUtil.dip2px(context, 20) / (float) DensityUtil.getScreenWidth(context);
        return dialog;
    }

    /** 积分不足提示弹窗 **/
    public Dialog creditNotEnoughDialog(final Context context,final View.OnClickListener listener) {
        // Bottom sheet whose three action buttons share the listener; there is no cancel button,
        // so outside touch or the listener must close it.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_credit_not_enough, null);
        content.findViewById(R.id.btn_to_watch).setOnClickListener(listener);
        content.findViewById(R.id.btn_to_publish).setOnClickListener(listener);
        content.findViewById(R.id.btn_to_study).setOnClickListener(listener);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        setDialogWindowParams(window);
        return dialog;
    }

    /** 兑换确认 弹窗 **/
    public Dialog confirmExchangeDialog(final Context context,
                                        int credit, int needCredit,String cover,
                                        final View.OnClickListener listener) {
        // Centred, wrap-content confirmation. Both confirm and close go to the caller's listener,
        // which must dismiss the dialog.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_confirm_exchange, null);
        content.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        content.findViewById(R.id.iv_cancel).setOnClickListener(listener);
        TextView tvTitle = (TextView) content.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) content.findViewById(R.id.tv_text_confirm);
        ImageView ivPhoto = (ImageView) content.findViewById(R.id.iv_pic);
        // The cover image is loaded only for a non-empty URL; with null or empty input the
        // ImageView keeps whatever the layout sets.
        if (!TextUtils.isEmpty(cover)){
            Glide.with(context).load(cover).into(ivPhoto);
        }
        // With credit 120 and needCredit 50, the title reads "个人积分: 120" and the prompt
        // "您确定使用50积分兑换吗?".
        tvTitle.setText("个人积分: " + credit);
        tvContent.setText("您确定使用" + needCredit + "积分兑换吗?");
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /** 解锁 弹窗 **/
    public Dialog confirmUnlockDialog(final Context context,
                                        int credit, int needCredit,
                                        final View.OnClickListener listener) {
        // Same structure as confirmExchangeDialog without a cover image; with needCredit 30 the
        // prompt reads "查看该内容需要消耗您30积分是否确定?".
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View content = LayoutInflater.from(context).inflate(
                R.layout.dialog_unlock, null);
        content.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        content.findViewById(R.id.iv_cancel).setOnClickListener(listener);
        TextView tvTitle = (TextView) content.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) content.findViewById(R.id.tv_content);
        tvTitle.setText("个人积分: " + credit);
        tvContent.setText("查看该内容需要消耗您" + needCredit + "积分是否确定?");
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /** 二次提醒 弹窗 **/
    public Dialog confirmDialog(final Context context,
                                        String title,
                                        final View.OnClickListener listener) {
        // Generic two-button confirmation. The title argument fills the content text, and the
        // caller's listener handles both buttons, including dismissal.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_second_confirm, null);
        content.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        TextView tvContent = (TextView) content.findViewById(R.id.tv_content);
        tvContent.setText(title);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width scales the 275-unit width of a 375-unit-wide design to the screen. Multiplying
        // before dividing keeps integer precision: 1080 * 275 / 375 = 792, whereas 1080 / 375 *
        // 275 would give 550.
        lp.width = DensityUtil.getScreenWidth(context) * 275 /375;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * 合同提示
     */
    public Dialog tipsDialog(final Context context,String title,String content,final View.OnClickListener listener) {
        // Title and content are set as given. The width uses the same 275/375 ratio as
        // confirmDialog.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hetong_tips, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        // With no listener, confirm simply dismisses; with one, the caller is responsible for
        // closing the dialog.
        if(listener != null){
            view.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        }else{
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getScreenWidth(context) * 275 /375;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /** 签到 弹窗 **/
    public Dialog signDialog(final Context context,
                                  final View.OnClickListener listener) {
        // Centred dialog whose confirm and close buttons both report to the listener; outside
        // touch also closes it.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_sign, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        view.findViewById(R.id.iv_cancel).setOnClickListener(listener);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /** app更新 弹窗 **/
    public Dialog updateAppDialog(final Context context, String versionName, String content,
                                  String cancel, final View.OnClickListener listener) {
        // Neither touching outside nor the back key can close this dialog, so its two buttons
        // (handled by the listener) are the only way out.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.update_app, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        view.findViewById(R.id.iv_cancel).setOnClickListener(listener);
        TextView tvVersionName = view.findViewById(R.id.tv_versionName);
        // The version line is the string_find_new_version resource followed by versionName, with
        // null treated as empty.
        tvVersionName.setText(context.getResources().getString(R.string.string_find_new_version) + (versionName == null ? "" : versionName));
        // The iv_cancel view is cast to TextView here, so the update layout must declare it as a
        // TextView even though other layouts use the same id for an image.
        TextView tvCancel = view.findViewById(R.id.iv_cancel);
        tvCancel.setText(cancel);

        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        // Null content is shown as empty text; the scrolling movement method lets long release
        // notes scroll inside the fixed layout.
        tvContent.setText(content == null ? "" : content);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the default display width, truncated: a 1080-pixel display gives 864.
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /** 通知 弹窗 **/
    public Dialog createSystemDialog(final Context context, DialogInfo dialogInfo) {
        // Reuses the non-cancelable update layout with a null listener, then replaces the click
        // handlers and texts below, so back and outside touch still do nothing.
        Dialog dialog = updateAppDialog(context, dialogInfo.getTitle(), dialogInfo.getRemark(), "", null);
        // The confirm button's visibility, label and action all depend on the popup's button JSON,
        // handled by initDialogClickEvent.
        View confirmView = dialog.findViewById(R.id.tv_confirm);
        //初始化点击事件
        initDialogClickEvent(context, dialog, confirmView, dialogInfo);
        TextView tvCancel = dialog.findViewById(R.id.iv_cancel);
        // Cancel stores the current time under the popup id before dismissing.
        tvCancel.setOnClickListener(v -> {
            SpUtil.putLong(dialogInfo.getPopupId(), System.currentTimeMillis());
            dialog.dismiss();
        });
        tvCancel.setText(R.string.cancel);
        TextView tvVersionName = dialog.findViewById(R.id.tv_versionName);
        // Overwrites the version line that updateAppDialog built, so only the popup title is
        // shown, without the new-version prefix.
        tvVersionName.setText(dialogInfo.getTitle());
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        tvContent.setText(dialogInfo.getRemark());
        return dialog;
    }

    /**
     * 创建图像弹窗
     */
    public Dialog createImageDialog(final Context context, DialogInfo dialogInfo) {
        // Image popup that cannot be cancelled by back or outside touch. Tapping the image runs
        // the popup's action, and the close view records the time and dismisses.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image, null);
        ImageView imgView = view.findViewById(R.id.img_content);
        // Loading is posted so it runs after layout, when getWidth() returns the measured width
        // used to build the image URL; called earlier, the width could still be 0.
        imgView.post(() ->
                AppUtils.loadImgWithGlideWithoutHead(context,
                        AppUtils.getImageUrl(dialogInfo.getSource(), imgView.getWidth()),
                        imgView));
        // The whole image acts as the confirm target, so a tap anywhere on it opens the configured
        // page.
        initDialogClickAction(context, dialog, imgView, dialogInfo);
        View tvCancel = view.findViewById(R.id.img_cancel);
        tvCancel.setOnClickListener(v -> {
            SpUtil.putLong(dialogInfo.getPopupId(), System.currentTimeMillis());
            dialog.dismiss();
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * 创建全屏弹窗
     */
    public Dialog createFullScreenDialog(final Context context, DialogInfo dialogInfo) {
        // Full-screen, non-cancelable variant of the image popup, sized to the whole screen and
        // with no window animation.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_screen_image, null);
        ImageView imgView = view.findViewById(R.id.img_content);
        // The URL is the video base URL, then AppUtils.parseMd5 of the source, then "/w/" plus the
        // screen width and "/d/0.png"; on a 1080-pixel-wide screen the suffix is
        // "/w/1080/d/0.png".
        String url = HttpUrlsConstants.getBaseVideoUrl() + AppUtils.parseMd5(dialogInfo.getSource()) +
                "/w/" + DensityUtil.getScreenWidth(context) + "/d/0.png";
        // Loaded as a GIF with a transparent placeholder, the defeat mipmap on error, and no disk
        // cache, so each popup fetches the image again.
        Glide.with(context).asGif().load(url)
                .placeholder(R.color.transparent)
                .error(R.mipmap.defeat)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgView);

        initDialogClickAction(context, dialog, imgView, dialogInfo);
        View tvCancel = view.findViewById(R.id.img_cancel);
        tvCancel.setOnClickListener(v -> {
            SpUtil.putLong(dialogInfo.getPopupId(), System.currentTimeMillis());
            dialog.dismiss();
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height come from DensityUtil's screen size rather than MATCH_PARENT.
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context);
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * 弹窗事件初始化 系统弹窗的
     */
    private void initDialogClickEvent(final Context context, final Dialog dialog, View confirm, DialogInfo dialogInfo) {
        // The button JSON must contain a boolean "show". Any JSONException, whether from malformed
        // JSON or a missing "show" or "title", hides the confirm view without wiring a click,
        // leaving cancel as the only way out.
        try {
            JSONObject jsonObject = new JSONObject(dialogInfo.getButton());
            boolean show = jsonObject.getBoolean("show");
            if (show) {
                // The label is replaced from "title" only for popups of type "system" whose
                // confirm view is a TextView; other popups keep the layout's label but still get
                // the action.
                if ("system".equals(dialogInfo.getType()) && confirm instanceof TextView) {
                    ((TextView) confirm).setText(jsonObject.getString("title"));
                }
                initDialogClickAction(context, dialog, confirm, dialogInfo);
            } else
                confirm.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            confirm.setVisibility(View.GONE);
        }
    }

    /**
     * 弹窗事件初始化 广告弹窗和图像弹窗的
     */
    private void initDialogClickAction(final Context context, final Dialog dialog, View confirm, DialogInfo dialogInfo) {
        // Builds the navigation map once, when the dialog is created, and the click lambda reuses
        // that same map on every tap.
        Map<String, String> map = new HashMap<>();
        String pageCode = dialogInfo.getPageCode();
        String params = dialogInfo.getParams();
        // pageCode is put first, so a "pageCode" key inside params overwrites it; a null pageCode
        // is stored as null.
        map.put("pageCode", pageCode);
        if (!TextUtils.isEmpty(params)) {
            // 参数格式: key:value,key:value，value 中的 "|" 还原为 ","
            String[] paramsArray = params.split(",");
            for (String item : paramsArray) {
                // The part before the first colon is the key. An item of only ":" splits to an
                // empty array and is skipped, and an item with no colon gives its whole text as
                // key with an empty value.
                String[] paramsItem = item.split(":");
                if (paramsItem.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    // Pieces after the key are rejoined with ":" and the trailing colon is cut
                    // off, so values may contain colons: "time:12:30|13:00" yields key "time" and
                    // "12:30|13:00", which becomes "12:30,13:00" after the replace below.
                    for (int i = 0; i < paramsItem.length; i++) {
                        if (i > 0) {
                            sb.append(paramsItem[i]).append(":");
                        }
                    }
                    String temp = sb.toString();
                    String value = temp.isEmpty() ? "" : temp.substring(0, temp.length() - 1);
                    // A key repeated in params keeps the value of its last occurrence.
                    map.put(paramsItem[0], value.replace("|", ","));
                }
            }
        }
        // A tap opens the page described by the map, records the current time under the popup id,
        // as the cancel buttons do, and then dismisses.
        confirm.setOnClickListener(v -> {
            AppUtils.showPage(context, map);
            SpUtil.putLong(dialogInfo.getPopupId(), System.currentTimeMillis());
            dialog.dismiss();
        });
    }

    public Dialog normalDialog(Context context, View view) {
        // Wraps a caller-supplied view in a centred, wrap-content dialog that closes on outside
        // touch.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Only this builder checks for a null window; when there is none, the dialog is returned
        // with the style's default animation and size.
        if (window != null) {
            window.setWindowAnimations(R.style.AnimScalAlpha);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
        }
        return dialog;
    }


}
