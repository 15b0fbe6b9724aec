/*
 * Holds one emoji: a Unicode string with an optional drawable resource id and code point, or a
 * sticker with an id, a package id, a description, a gif path and a thumbnail. Each static factory
 * fills only the fields its arguments cover. The rest keep their defaults: empty emoji text, zero
 * icon and code, and null strings. Equality and hash code depend only on the emoji text, so two
 * entities with the same string but different icons or ids are equal in sets and maps.
 */
package com.cmcc.cmrcs.android.widget.emoji;

import java.io.Serializable;

/**
 * <p>Description:表情实体类</p>
 */
public class EmojiEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The identifier
     */
    public int icon;

    /**
     * The text representation of the emoji
     */
    public String emoji = "";

    /**
     * The Unicode code point for this character
     */
    public int code;

    private boolean actionDown;

    private int isUse;

    private String gifpath; //gif路径

    private String thumbnail; //大表情图片


    // 表情ID
    private String id;

    // 表情包ID
    private String pacId;

    // 表情描述
    private String description;

    public EmojiEntity() {
    }

    /**
     * Only the id, package id and description are kept, and the emoji text keeps its default.
     */
    public EmojiEntity(String id, String pacId, String des, byte[] content) {

        this.id = id;
        this.pacId = pacId;
        this.description = des;
    }

    // -------------------------------------------------------------------
    // 获得表情
    // -------------------------------------------------------------------
    public static EmojiEntity fromResource(int code, int icon) {
        // Character.toChars throws IllegalArgumentException for an invalid code point, so code
        // must be a valid code point.
        EmojiEntity emoji = new EmojiEntity();
        emoji.icon = icon;
        emoji.code = code;
        // The code point becomes its UTF-16 string: 0x263A gives one char, and 0x1F600 gives a
        // two-char surrogate pair.
        emoji.emoji = getCodeKey(code);
        return emoji;
    }

    public static EmojiEntity fromResource(String emoji, int icon) {
        EmojiEntity emoji1 = new EmojiEntity();
        emoji1.icon = icon;
        emoji1.emoji = emoji;
        return emoji1;
    }

    public static EmojiEntity fromChar(char ch) {
        EmojiEntity emoji = new EmojiEntity();
        emoji.emoji = Character.toString(ch);
        return emoji;
    }

    public static EmojiEntity fromChar(char ch, int icon) {
        EmojiEntity emoji = new EmojiEntity();
        emoji.icon = icon;
        // The char widens to int, so 'A' stores code 65 and emoji "A".
        emoji.code = ch;
        emoji.emoji = Character.toString(ch);
        return emoji;
    }

    public static EmojiEntity fromChars(String chars) {
        EmojiEntity emoji = new EmojiEntity();
        emoji.emoji = chars;
        return emoji;
    }

    public static EmojiEntity fromCodePoint(String codePoint) {
        EmojiEntity emoji = new EmojiEntity();
        // The argument is stored as ready text and is not parsed as a number, so code stays 0.
        emoji.emoji = codePoint;
        return emoji;
    }

    /** The emoji of this Unicode code point. */
    public static EmojiEntity fromCodePoint(int codePoint) {
        // Code points above 0xFFFF become two chars, while icon and code stay 0.
        return fromChars(new String(Character.toChars(codePoint)));
    }

    /**
     * Like the string form of fromCodePoint, but it also records the drawable id used to draw this
     * emoji.
     */
    public static EmojiEntity fromCodePointRichMedia(String codePoint, int drawable) {
        EmojiEntity emoji = new EmojiEntity();
        emoji.emoji = codePoint;
        emoji.icon = drawable;
        return emoji;
    }

    /**
     * For a valid code point this gives the same string as newString.
     */
    public  static final String getCodeKey(int code) {
        return  new String(Character.toChars(code));
    }

    public boolean isActionDown() {
        return actionDown;
    }

    public void setActionDown(boolean actionDown) {
        this.actionDown = actionDown;
    }


    public int isUse() {
        return isUse;
    }

    public void setUse(int isUse) {
        this.isUse = isUse;
    }

    public String getGifpath() {
        return gifpath;
    }

    public void setGifpath(String gifpath) {
        this.gifpath = gifpath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPacId() {
        return pacId;
    }

    public void setPacId(String pacId) {
        this.pacId = pacId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    @Override
    public boolean equals(Object other) {
        // Both sides are compared by emoji text only, and two entities whose emoji is null count
        // as equal.
        return other instanceof EmojiEntity && (emoji != null ? emoji.equals(((EmojiEntity)other).emoji) : ((EmojiEntity)other).emoji == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent. This
        // needs emoji to be non-null.
        return emoji.hashCode();
    }

    /**
     * Creates a new string from a code point.
     * @param codePoint the code point
     * @return String
     */
    public static final String newString(int codePoint) {
        // charCount is 1 for code points up to 0xFFFF, so they take the single-char path, and
        // higher ones need a surrogate pair.
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    /**
     * @return the String representation of the emoji
     */
    public String getEmoji() {
        return emoji;
    }
}
