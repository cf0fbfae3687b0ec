/*
 * Starts the app under Robolectric from the launch intent its package manager reports, then walks
 * the screens the app itself starts. Each screen is built, set up and made visible; the main
 * looper is settled so background answers land, and its visible view tree, plus any dialog still
 * showing, is printed. The walk ends after six screens, when nothing new was started, or when the
 * started intent names no class. The shared backend server, started before the class, serves the
 * app, and its base URL is printed first.
 */
package com.ralverix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would (README: the start command): Robolectric, the app's host here, starts
 * the manifest's launcher activity with the backend stand-in serving on loopback, follows the screens the
 * app itself opens, and prints what each shows. Not a test (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher extends AppTestSupport {

    @Test
    public void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName() + ", launcher activity: " + launch.getComponent().getClassName());
        System.out.println("backend stand-in: " + server.baseUrl());
        Activity activity = startActivity(launch);
        for (int i = 0; i < 6 && activity != null; i++) {
            settle();
            print(activity);
            // Takes the oldest intent started since the last read and removes it from the queue,
            // so each screen is followed once.
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component has no class to build, so the walk stops there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = startActivity(next);
        }
    }

    private static Activity startActivity(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the lifecycle to resumed, and visible attaches the window so the views
            // are measured and laid out before printing.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTree(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog already dismissed is skipped.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over it:");
            printTree(dialog.getWindow().getDecorView(), "  ");
        }
    }

    static void printTree(View view, String indent) {
        // A hidden or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        // Empty texts are left off the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
