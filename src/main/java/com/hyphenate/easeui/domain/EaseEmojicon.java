package com.hyphenate.easeui.domain;

/**
 * One emojicon: a drawable icon or an image path, with the text it stands for.
 */
public class EaseEmojicon {
    private int icon;
    private String emojiText;
    private String name;
    private String iconPath;

    public EaseEmojicon(int icon, String emojiText, String name, String iconPath) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.name = name;
        this.iconPath = iconPath;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }
}
