// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK emoji model (com.hyphenate.helpdesk.emojicon), an outside
// service no registry here serves: one emoji (text typed into a message) or one big expression (an image sent as
// its own message).
package com.hyphenate.helpdesk.emojicon;

public class Emojicon {

    public enum Type { NORMAL, BIG_EXPRESSION }

    private final int icon;
    private final String emojiText;
    private final Type type;
    // Only the big expressions of the service's online packages have pictures; none can be had here.
    private String iconPath, bigIconPath, iconRemotePath, bigIconRemotePath;

    public Emojicon(int icon, String emojiText) {
        this(icon, emojiText, Type.NORMAL);
    }

    public Emojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }

    public String getIconRemotePath() {
        return iconRemotePath;
    }

    public String getBigIconRemotePath() {
        return bigIconRemotePath;
    }
}
