// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK UI module (com.hyphenate.helpdesk.easeui.util), an outside
// service no registry here serves: makes the text of a message with emojis displayable. The emojis here
// (DefaultEmojiconDatas) are Unicode characters the platform draws itself, so the text is kept as it is.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
