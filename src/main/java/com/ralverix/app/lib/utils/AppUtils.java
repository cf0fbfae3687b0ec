package com.ralverix.app.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.activity.VideoEditActivity;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.entity.CourseCache;
import com.ralverix.app.presenter.contract.DialogContract;
import com.ralverix.app.widget.VClassVideoPlayer;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 应用里到处用到的小工具：媒体地址、图片加载、时间格式、校验、常用页面与弹窗。
 * <p>
 * 媒体“source”的格式为 "md5|size|宽x高|ext"（多个以逗号分隔时，调用方先拆开）。
 */
public class AppUtils {

    // ---------------------------------------------------------------- media addresses

    /**
     * The first "|" field of a source, its key on the media server.
     */
    public static String parseMd5(String source) {
        if (source == null) {
            return "";
        }
        int cut = source.indexOf('|');
        return cut < 0 ? source : source.substring(0, cut);
    }

    /**
     * The picture of a source scaled to the given width: base + md5 + "/w/" + width + "/d/0.jpg"
     * (no "/w/" part when width is 0 or less, i.e. the original size).
     */
    public static String getImageUrl(String source, int width) {
        String key = parseMd5(source);
        if (width <= 0) {
            return HttpUrlsConstants.getBaseVideoUrl() + key + "/d/0.jpg";
        }
        return HttpUrlsConstants.getBaseVideoUrl() + key + "/w/" + width + "/d/0.jpg";
    }

    /**
     * As getImageUrl, except that a source that already is a full http(s) address is used as is.
     */
    public static String getImageUrl2(String source, int width) {
        if (source != null && (source.startsWith("http://") || source.startsWith("https://"))) {
            return source;
        }
        return getImageUrl(source, width);
    }

    /**
     * The picture at the width recorded in its source; at the screen width when the source
     * records none.
     */
    public static String getImageUrlInRealSize(Context context, String source) {
        int[] wh = new int[2];
        getWidthAndHeightInSource(source, wh);
        return getImageUrl(source, wh[0] > 0 ? wh[0] : DensityUtil.getScreenWidth(context));
    }

    /**
     * The file of a source in the given format (mp4, mp3, m3u8, pdf, jpg...), with the user's token.
     */
    public static String getMediaUrl(String source, String format) {
        return HttpUrlsConstants.getBaseVideoUrl() + parseMd5(source) + "?format=" + format
                + "&access_token=" + SpUtil.getString("token");
    }

    /**
     * Fills wh with the width and height in the third field ("720x1280") of a source; both stay 0
     * when it has none.
     */
    public static void getWidthAndHeightInSource(String source, int[] wh) {
        wh[0] = 0;
        wh[1] = 0;
        if (source == null) {
            return;
        }
        String[] fields = source.split("\\|");
        if (fields.length < 3 || !fields[2].contains("x")) {
            return;
        }
        String[] size = fields[2].split("x");
        try {
            wh[0] = Integer.parseInt(size[0].trim());
            wh[1] = Integer.parseInt(size[1].trim());
        } catch (RuntimeException e) {
            wh[0] = 0;
            wh[1] = 0;
        }
    }

    /**
     * Whether the source is a video or audio file (by its ext field, or a full address's
     * extension).
     */
    public static boolean isMedia(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        String[] fields = source.split("\\|");
        String ext = fields.length >= 4 ? fields[3] : source.substring(source.lastIndexOf('.') + 1);
        ext = ext.toLowerCase(Locale.ROOT);
        return ext.equals("mp4") || ext.equals("mov") || ext.equals("avi") || ext.equals("3gp")
                || ext.equals("mkv") || ext.equals("m3u8") || ext.equals("flv") || ext.equals("wmv")
                || ext.equals("mp3") || ext.equals("aac") || ext.equals("m4a") || ext.equals("wav");
    }

    // ---------------------------------------------------------------- image loading

    /**
     * Loads a local path or a web address (sent with the media server's auth header).
     */
    public static void loadImgWithGlide(Context context, String path, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        Object model = isWeb(path) ? new MyGlideUrl(path) : path;
        Glide.with(context).load(model)
                .placeholder(R.mipmap.loading_img)
                .error(R.mipmap.defeat)
                .into(imageView);
    }

    /**
     * Loads the address as it is, without extra headers.
     */
    public static void loadImgWithGlideWithoutHead(Context context, String url, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(url)
                .placeholder(R.mipmap.loading_img)
                .error(R.mipmap.defeat)
                .into(imageView);
    }

    /**
     * Loads with the media server's auth header, showing progressView while loading and
     * reloadView (when given) after a failure.
     */
    public static void loadImgWithProgress(Context context, String url, ImageView imageView, VProgressView progressView, ImageView reloadView) {
        loadWithTarget(context, new MyGlideUrl(url), imageView, progressView, reloadView);
    }

    /**
     * As loadImgWithProgress, without the auth header.
     */
    public static void loadImgWithGlideWithoutHeadProgress(Context context, String url, ImageView imageView, VProgressView progressView, ImageView reloadView) {
        loadWithTarget(context, new GlideUrl(url), imageView, progressView, reloadView);
    }

    private static void loadWithTarget(Context context, GlideUrl url, ImageView imageView, VProgressView progressView, ImageView reloadView) {
        if (isGone(context)) {
            return;
        }
        VImageViewTarget target = new VImageViewTarget(imageView);
        target.setProgressView(progressView);
        target.setReloadView(reloadView);
        target.setContext(context);
        target.setUrl(url);
        Glide.with(context).load(url)
                .placeholder(R.mipmap.loading_img)
                .error(R.mipmap.defeat)
                .into(target);
    }

    private static boolean isWeb(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /**
     * Glide refuses a destroyed activity; loads for one are skipped.
     */
    private static boolean isGone(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    // ---------------------------------------------------------------- numbers, text, time

    /**
     * The value as text; "" for null.
     */
    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The text as a whole number; 0 when it is empty or not a number.
     */
    public static int getInteger(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int dp2px(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    /**
     * Formats a time in milliseconds with the pattern. A pattern without a date part ("mm:ss")
     * formats a duration, so it is read in UTC.
     */
    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (!pattern.contains("y") && !pattern.contains("M") && !pattern.contains("d")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date(millis));
    }

    /**
     * Splits a time text read with the pattern into {"yyyy-MM-dd", "HH:mm"}; null when it does not
     * match.
     */
    public static String[] parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return new String[]{
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date),
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)};
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A mainland China mobile number: 11 digits starting with 1.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * A mainland China ID card number: 18 characters with a valid birth date and check digit,
     * or the old 15-digit form.
     */
    public static boolean IDCardValidate(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return birthDate("19" + id.substring(6, 12)) != null;
        }
        if (!id.matches("\\d{17}[0-9Xx]") || birthDate(id.substring(6, 14)) == null) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
    }

    /**
     * Whether the ID card's holder is 18 or older today.
     */
    public static boolean IDCardYearValidate(String id) {
        if (id == null) {
            return false;
        }
        Date birth = id.length() == 15 ? birthDate("19" + id.substring(6, 12))
                : id.length() == 18 ? birthDate(id.substring(6, 14)) : null;
        if (birth == null) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        adult.setTime(birth);
        adult.add(Calendar.YEAR, 18);
        return !adult.after(Calendar.getInstance());
    }

    private static Date birthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- user, network, files

    /**
     * Signed in through the staff login.
     */
    public static boolean isEmployee() {
        return "employee".equals(SpUtil.getString("user_type"));
    }

    /**
     * An operations account (is_ope 1 from the main info): only the stored video length limit
     * applies to it.
     */
    public static boolean isSpecial() {
        return SpUtil.getInt("is_ope", 0) == 1;
    }

    /**
     * Whether the current connection is mobile data.
     */
    public static boolean isMobileAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Upload chunk size in bytes: 2 MiB on Wi-Fi, 512 KiB otherwise.
     */
    public static int getBlockSizeByNetworkType(Context context) {
        return NetUtil.isWifiConnected(context) ? 2 * 1024 * 1024 : 512 * 1024;
    }

    /**
     * A sub-folder of the app's own folder (FileUtils.Ralverix_DIR), created when missing.
     */
    public static String getAppDirPath(String name) {
        File dir = new File(FileUtils.Ralverix_DIR, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /**
     * Asks the media scanner to add the file, so galleries show it.
     */
    public static void addFileToGallery(Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    /**
     * The stored cache record of a course, or null.
     */
    public static CourseCache findCacheByVideoId(String videoId) {
        if (videoId == null) {
            return null;
        }
        List<CourseCache> all = CourseCache.listAll(CourseCache.class);
        if (all != null) {
            for (CourseCache cache : all) {
                if (videoId.equals(cache.videoId)) {
                    return cache;
                }
            }
        }
        return null;
    }

    /**
     * Draws the activity's window into a picture and saves it in the album under the name.
     */
    public static void screenShot(Context context, Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File tmp = new File(context.getCacheDir(), name + ".jpg");
        try (OutputStream out = new FileOutputStream(tmp)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            bitmap.recycle();
        }
        SaveUtils.saveToAlbum(context, tmp.getAbsolutePath(), true);
        tmp.delete();
    }

    // ---------------------------------------------------------------- views and windows

    /**
     * Transparent status bar with the content drawn beneath it; dark status bar icons when
     * darkFont.
     */
    public static void setStatusBar(Activity activity, boolean darkFont) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setStatusBar(activity, false);
    }

    /**
     * Puts the drawable at the left of the text with paddingDp between them.
     */
    public static void setDrawableLeft(Context context, TextView textView, int drawableRes, int paddingDp) {
        Drawable drawable = context.getResources().getDrawable(drawableRes, context.getTheme());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(dp2px(context, paddingDp));
    }

    /**
     * A dialog (CustomDialog style) showing the view; cancelable by back and outside touch when
     * cancelable.
     */
    public static Dialog createCustomDialog(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * The "not enough credit" dialog, telling how much the course needs.
     */
    public static Dialog creditNotEnoughDialog(Context context, CreditNotEnoughListener listener, int needCredit) {
        Dialog dialog = new DialogUtil().creditNotEnoughDialog(context, listener);
        TextView need = dialog.findViewById(R.id.tv_need_credit);
        need.setText("解锁需要" + needCredit + "积分");
        return dialog;
    }

    /**
     * Off Wi-Fi: asks before playing; confirming starts the player.
     */
    public static void showWifiDialog(VClassVideoPlayer player, Context context) {
        Dialog[] holder = new Dialog[1];
        holder[0] = new DialogUtil().confirmDialog(context, "当前为非WiFi网络，继续播放将消耗手机流量，是否继续？", v -> {
            holder[0].dismiss();
            if (v.getId() == R.id.tv_confirm) {
                player.startPlayLogic();
            }
        });
        holder[0].show();
    }

    // ---------------------------------------------------------------- pages

    /**
     * Opens the course's detail page; the page loads the course by its id.
     */
    public static void showCourseDetails(Context context, Course course) {
        if (course == null) {
            return;
        }
        Intent intent = new Intent(context, VClassCourseDetailsActivity.class);
        intent.putExtra("extra_video_id", course.getVideoId());
        context.startActivity(intent);
    }

    /**
     * Opens a user's home page (one's own when userId is the signed-in user).
     */
    public static void showUserInfo(Context context, String userId) {
        Intent intent = new Intent(context, HomePageOfOtherActivity.class);
        if (!TextUtils.equals(SpUtil.getString("userId"), userId)) {
            intent.putExtra("userId", userId);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the picture viewer on the first of the pictures.
     */
    public static void viewImage(Context context, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 0);
        context.startActivity(intent);
    }

    public static void showVideoEditPage(Activity activity, String path, int requestCode) {
        showVideoEditPage(activity, 0, path, requestCode);
    }

    /**
     * Opens the video trimmer for the path; the result comes back under requestCode.
     */
    public static void showVideoEditPage(Activity activity, int type, String path, int requestCode) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the page named by params' "pageCode", with the other entries as its parameters,
     * through the same receiver that routes push messages.
     */
    public static void showPage(Context context, Map<String, String> params) {
        if (params == null || TextUtils.isEmpty(params.get("pageCode"))) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra", new HashMap<>(params));
        intent.setAction("receive.push.msg");
        intent.setClassName(context, "com.ralverix.app.push.PushReceiver");
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- popup notices

    /**
     * Asks for the popup notices of a screen position ("100" home, "500" mine...); the
     * presenter hands them to its view's showDialogInfoList.
     */
    public static void requestDialogInfo(DialogContract.Presenter presenter, String position) {
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        FormatParamsUtil.formatParams(params);
        presenter.requestDialogInfo(params);
    }

    /**
     * Shows the popup notices one after another (by sort), each when the previous one closes.
     * A notice whose limitMode is "once" is skipped once it has been closed, "day" once it has
     * been closed today; others show every time. Created dialogs are added to dialogs, so the
     * caller can dismiss them when it goes away.
     */
    public static void showDialogs(Context context, List<DialogInfo> infos, List<Dialog> dialogs) {
        if (infos == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        List<DialogInfo> due = new ArrayList<>();
        for (DialogInfo info : infos) {
            long closed = info.getPopupId() == null ? 0 : SpUtil.getLong(info.getPopupId(), 0);
            if ("once".equals(info.getLimitMode()) && closed > 0) {
                continue;
            }
            if ("day".equals(info.getLimitMode()) && closed > 0 && TimeUtils.isToday(closed)) {
                continue;
            }
            due.add(info);
        }
        Collections.sort(due, (a, b) -> Integer.compare(a.getSort(), b.getSort()));
        DialogUtil util = new DialogUtil();
        Dialog next = null;
        for (int i = due.size() - 1; i >= 0; i--) {
            DialogInfo info = due.get(i);
            Dialog dialog;
            if ("system".equals(info.getType())) {
                dialog = util.createSystemDialog(context, info);
            } else if ("fullscreen".equals(info.getType())) {
                dialog = util.createFullScreenDialog(context, info);
            } else {
                dialog = util.createImageDialog(context, info);
            }
            final Dialog following = next;
            if (following != null) {
                dialog.setOnDismissListener(d -> {
                    if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                        following.show();
                    }
                });
            }
            if (dialogs != null) {
                dialogs.add(dialog);
            }
            next = dialog;
        }
        if (next != null) {
            next.show();
        }
    }
}
