// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK UI module (com.hyphenate.helpdesk.easeui.emojicon), an
// outside service no registry here serves: one tab of the emoji menu (its icon, name and emojis).
package com.hyphenate.helpdesk.easeui.emojicon;

import com.hyphenate.helpdesk.emojicon.Emojicon;

import java.util.List;

public class EmojiconGroupEntity {

    private final int icon;
    private final List<Emojicon> emojiconList;
    private final Emojicon.Type type;
    private String name;

    public EmojiconGroupEntity(int icon, List<Emojicon> emojiconList) {
        this(icon, emojiconList, Emojicon.Type.NORMAL);
    }

    public EmojiconGroupEntity(int icon, List<Emojicon> emojiconList, Emojicon.Type type) {
        this.icon = icon;
        this.emojiconList = emojiconList;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public List<Emojicon> getEmojiconList() {
        return emojiconList;
    }

    public Emojicon.Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
