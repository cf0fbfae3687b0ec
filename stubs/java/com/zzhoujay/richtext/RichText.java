// Stand-in for RichText (com.zzhoujay.richtext), a library no registry here serves: renders html
// into a TextView with android.text.Html (links clickable; images are not fetched).
package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RichText {
    /** Renders bound to each tag (bind), dropped by clear(tag). */
    private static final Map<Object, List<RichText>> BOUND = new WeakHashMap<>();

    private final String source;
    private boolean cleared;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    /** The cache dir for the rendered content's files. */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** Ties this render to tag (an activity or fragment) so that clear(tag) ends it. */
    public RichText bind(Object tag) {
        synchronized (BOUND) {
            List<RichText> list = BOUND.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                BOUND.put(tag, list);
            }
            list.add(this);
        }
        return this;
    }

    public RichText into(TextView textView) {
        if (!cleared) {
            textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(source));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    public static void clear(Object tag) {
        List<RichText> list;
        synchronized (BOUND) {
            list = BOUND.remove(tag);
        }
        if (list != null) {
            for (RichText richText : list) {
                richText.cleared = true;
            }
        }
    }
}
