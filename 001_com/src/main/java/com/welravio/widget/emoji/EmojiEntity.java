package com.welravio.widget.emoji;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An expression of the older client's panels: a classic emoji (its typed text as code, its picture as
 * resId) or a shop expression (its pack, id, pictures and name; its code is its id with the
 * "isBigExpress" marker). The running program's own entity keeps other fields, so this one stands
 * for the older screens and their recent list.
 */
public class EmojiEntity implements Serializable {

    /**
     * Kept at 1 so saved entities still deserialize after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    /** What goes into the text (a classic emoji's key or character), or a shop expression's id + marker. */
    public String code;
    /** The picture of a classic emoji (0 for none). */
    public int resId;
    /** The text that a grid draws for it. */
    public String content;

    private String id;
    private String packageId;
    private String icon;
    private String image;
    private String tip;

    /**
     * A single char; a code point above U+FFFF needs fromCodePoint.
     */
    public static EmojiEntity fromChar(char ch) {
        return fromText(String.valueOf(ch), EmojiManager.getEmojiResId(ch));
    }

    /**
     * A code point above U+FFFF becomes a surrogate pair, so code can be two chars long.
     */
    public static EmojiEntity fromCodePoint(int codePoint) {
        return fromText(new String(Character.toChars(codePoint)), EmojiManager.getEmojiResId(codePoint));
    }

    /** A classic emoji of the running program's panel (its key, e.g. "[微笑]", and picture). */
    public static EmojiEntity fromDefault(com.cmcc.cmrcs.android.widget.emoji.EmojiEntity entity) {
        return fromText(entity.emoji, entity.icon);
    }

    private static EmojiEntity fromText(String text, int resId) {
        EmojiEntity entity = new EmojiEntity();
        entity.code = text;
        entity.content = text;
        entity.resId = resId;
        return entity;
    }

    public String getCode() {
        return code;
    }

    /** The text of a classic emoji (empty for a shop expression). */
    public String getEmojiText() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The shop expression's picture on the phone. */
    public String getPath() {
        return image;
    }

    /**
     * Another name for getPath; both return image.
     */
    public String getLocalPath() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** The shop expression's name ("[pack]name"). */
    public String getText() {
        return tip;
    }

    /**
     * Another name for getText; both return tip.
     */
    public String getTranslatedName() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Equal by code alone, so a recent list keeps one entry per emoji or shop expression whatever
     * its other fields; two null codes count as equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof EmojiEntity && TextUtils.equals(code, ((EmojiEntity) other).code);
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash is taken from code only.
        return code == null ? 0 : code.hashCode();
    }
}
