package com.ralverix.app.fnmeetings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePerceptionPicOrVideoActivity;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.FNMeetingSearchActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.PerceptionPicActivity;
import com.ralverix.app.activity.SpecialTopicActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the FN-meeting tests share: a signed-in seeded user, the way from the app's start to a meeting and the FN home, opening screens, finding and tapping texts. */
abstract class FnTests extends AppTestSupport {

    /** The app keeps the server address it read first (another class's stand-in): point it at this run's. */
    @BeforeClass
    public static void useThisServer() {
        HttpUrlsConstants.BaseUrl = server.baseUrl();
        HttpUrlsConstants.BaseH5Url = server.baseUrl() + "h5/";
        HttpUrlsConstants.BaseDaiLiUrl = server.baseUrl() + "agent/";
        HttpMethods.INSTANCE = null;
    }

    /** Stores a fresh token for the seeded user as the login does. */
    static void signIn(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", userId);
        SpUtil.putString("mobile", user.get("mobile").getAsString());
        SpUtil.putBoolean("is_first_agree_user_xy", true);
    }

    /** From the app's start to the meeting (冬季总结会) of the perception post that the study tab's special-topic tile shows, through the post's meeting strip. */
    static FNMeetingDetailActivity meetingFromStart() {
        tapStudyTile(startApp(), 1);
        SpecialTopicActivity topic = open(SpecialTopicActivity.class, started(SpecialTopicActivity.class));
        layOut((RecyclerView) topic.findViewById(R.id.content_list));
        click(topic, "冬季总结会，收获满满");
        ImgDetailActivity post = open(ImgDetailActivity.class, started(ImgDetailActivity.class));
        layOut((RecyclerView) post.findViewById(R.id.rv));
        click(post, "冬季总结会");
        return open(FNMeetingDetailActivity.class, started(FNMeetingDetailActivity.class));
    }

    /** The FN home as the app opens it after a perception posted on the meeting reached from the start. */
    static FNMeetingMainActivity homeFromStart() throws IOException {
        return open(FNMeetingMainActivity.class, postPerception(meetingFromStart(), "冬季总结会有感", "复盘门店数据。"));
    }

    /** Opens the meeting that the FN home's search finds by its name. */
    static FNMeetingDetailActivity findMeeting(FNMeetingMainActivity main, String name) {
        clearStarted();
        main.findViewById(R.id.layout_title).performClick();
        FNMeetingSearchActivity search = open(FNMeetingSearchActivity.class, started(FNMeetingSearchActivity.class));
        EditText box = search.findViewById(R.id.et_search);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        click(search, name);
        return open(FNMeetingDetailActivity.class, started(FNMeetingDetailActivity.class));
    }

    /** Posts a perception with a picked picture from the ended meeting's detail; returns the FN home the app then opens. */
    static Intent postPerception(FNMeetingDetailActivity detail, String title, String content) throws IOException {
        clearStarted();
        click(detail, "发表感悟");
        ChosePerceptionPicOrVideoActivity chooser = open(ChosePerceptionPicOrVideoActivity.class, started(ChosePerceptionPicOrVideoActivity.class));
        chooser.findViewById(R.id.ll_pic).performClick();
        PerceptionPicActivity page = open(PerceptionPicActivity.class, started(PerceptionPicActivity.class));
        ((EditText) page.findViewById(R.id.et_head)).setText(title);
        ((EditText) page.findViewById(R.id.et_content)).setText(content);
        page.findViewById(R.id.addPic).performClick();
        pickFromWall(page, picture("perception.png"));
        await();
        // publishing asks for labels first; confirming them uploads the picture and posts
        page.findViewById(R.id.tv_publish).performClick();
        await();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 10 && records("articles", "title", title).isEmpty(); i++) {
            await();
        }
        await();
        return started(FNMeetingMainActivity.class);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        await();
        return activity;
    }

    static void await() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, asserted to be of the class (earlier ones are skipped). */
    protected static Intent started(Class<?> expected) {
        Intent next;
        StringBuilder seen = new StringBuilder();
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (expected.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            seen.append(' ').append(next.getComponent().getShortClassName());
        }
        throw new AssertionError("nothing started of " + expected.getSimpleName() + ", only" + seen);
    }

    /** The shown TextView under root with exactly that text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && (root.isShown() || root.getWindowToken() == null && root.getVisibility() == View.VISIBLE) && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the text: the innermost view there that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        await();
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Picks the item in the bottom list the screen has just shown. */
    static void pickInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        click(content, text);
    }

    static List<JsonObject> records(String table, String field, String value) {
        return server.store.where(table, r -> r.has(field) && value.equals(r.get(field).getAsString()));
    }

    static JsonObject meeting(String activityId) {
        return server.store.find("fnActivities", "activityId", activityId);
    }

    /** The text was shown as a toast (the app's own, maybe followed by the server's message). */
    static void assertToast(String text) {
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }
}
