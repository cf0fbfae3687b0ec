// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK UI module (com.hyphenate.helpdesk.easeui.emojicon), an
// outside service no registry here serves: the default emoji set, as Unicode emoji characters.
package com.hyphenate.helpdesk.easeui.emojicon;

import com.hyphenate.helpdesk.emojicon.Emojicon;

public class DefaultEmojiconDatas {

    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B, 0x1F60D,
            0x1F60E, 0x1F60F, 0x1F612, 0x1F613, 0x1F614, 0x1F618, 0x1F61A, 0x1F61C, 0x1F61D, 0x1F61E, 0x1F620,
            0x1F621, 0x1F622, 0x1F623, 0x1F624, 0x1F625, 0x1F628, 0x1F629, 0x1F62A, 0x1F62B, 0x1F62D, 0x1F630,
            0x1F631, 0x1F632, 0x1F633, 0x1F635, 0x1F637, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F389,
            0x1F339, 0x2764
    };

    public static Emojicon[] getData() {
        Emojicon[] data = new Emojicon[CODE_POINTS.length];
        for (int i = 0; i < CODE_POINTS.length; i++) {
            data[i] = new Emojicon(0, new String(Character.toChars(CODE_POINTS[i])));
        }
        return data;
    }
}
