// Stand-in for NewbieGuide (com.app.hubert.guide), a library no registry here serves: guide pages
// shown as overlays over the activity, a limited number of times per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public final class NewbieGuide {
    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
