// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK (com.hyphenate.helpdesk.manager), an outside service no
// registry here serves: the big-expression packages configured in the service's console. That console can't be
// reached from here, so the package list is empty.
package com.hyphenate.helpdesk.manager;

import com.hyphenate.helpdesk.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmojiconManager {

    private final List<EmojiconPackage> packages = Collections.synchronizedList(new ArrayList<>());

    public static class EmojiconPackage {
        public String packageName;
        final List<Emojicon> emojicons = new ArrayList<>();
    }

    public List<EmojiconPackage> getEmojiPackagesList() {
        return packages;
    }

    public List<Emojicon> getEmojiconList(EmojiconPackage emojiconPackage) {
        return new ArrayList<>(emojiconPackage.emojicons);
    }
}
