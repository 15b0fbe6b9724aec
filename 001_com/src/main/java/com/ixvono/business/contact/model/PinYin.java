package com.ixvono.business.contact.model;

import com.chinamobile.rcs.contacts.model.PinyinUnit;
import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The pinyin of a name, for the letter index, sorting and search by pinyin, initials or T9 keys. Each
 * Chinese character gives its pinyin (TinyPinyin), other characters stand for themselves.
 */
public class PinYin implements Serializable {

    public static final String INDEX_OTHER = "#";

    /** Kinds of the first character, in sort order. */
    public static final int WORD_TYPE_LETTER = 0;
    public static final int WORD_TYPE_CHINESE = 1;
    public static final int WORD_TYPE_OTHER = 2;

    /**
     * The digit of each letter's phone key, indexed by c - 'a': 'a' gives 2, 's' gives 7, 'z'
     * gives 9.
     */
    private static final String T9 = "22233344455566677778889999";

    private String indexKey = INDEX_OTHER;
    private String[] nameArray = new String[0];
    private String normalPinyin = "";
    private String t9Pinyin = "";
    private String sortKey = "";
    private String simplePinyin = "";
    private int firstWordType = WORD_TYPE_OTHER;
    private List<Integer> firstMatchId = new ArrayList<>();
    private List<String> normalPinyinFirstList = new ArrayList<>();
    private List<String> t9PinyinFirstList = new ArrayList<>();
    /** The name's pieces as the contacts' PinyinUtils splits them to make a sort key. */
    private List<PinyinUnit> mPinyinUnits = new ArrayList<>();

    public static PinYin buildPinYin(String name) {
        PinYin p = new PinYin();
        // A null or blank name keeps the defaults: index "#", type OTHER, and empty strings and
        // lists.
        if (name == null || name.trim().isEmpty()) {
            return p;
        }
        name = name.trim();
        List<String> parts = new ArrayList<>();
        StringBuilder normal = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String part = Pinyin.isChinese(c) ? Pinyin.toPinyin(c).toLowerCase(Locale.US)
                    : String.valueOf(c).toLowerCase(Locale.US);
            // Whitespace is skipped, so nameArray, firstMatchId and the initials count only
            // non-blank characters.
            if (part.trim().isEmpty()) {
                continue;
            }
            // The offset is taken before appending. For example, "王五" gives parts "wang" and "wu",
            // offsets 0 and 4, pinyin "wangwu", initials "ww" and T9 "926498".
            p.firstMatchId.add(normal.length());
            parts.add(part);
            normal.append(part);
            initials.append(part.charAt(0));
        }
        p.nameArray = parts.toArray(new String[0]);
        p.normalPinyin = normal.toString();
        p.t9Pinyin = toT9(p.normalPinyin);
        p.simplePinyin = initials.toString();
        // Fresh single-element lists, so callers may add to them without touching another
        // instance.
        p.normalPinyinFirstList = new ArrayList<>(Collections.singletonList(p.simplePinyin));
        p.t9PinyinFirstList = new ArrayList<>(Collections.singletonList(toT9(p.simplePinyin)));
        // The pinyin is upper-cased, so Latin and Chinese names sort together by their letters.
        p.sortKey = p.normalPinyin.toUpperCase(Locale.US);
        char first = name.charAt(0);
        if (Pinyin.isChinese(first)) {
            p.firstWordType = WORD_TYPE_CHINESE;
        } else if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            p.firstWordType = WORD_TYPE_LETTER;
        }
        char key = p.sortKey.isEmpty() ? '#' : p.sortKey.charAt(0);
        // Both tests must hold: the sort key starts with A-Z, and the first character is Latin or
        // Chinese. Otherwise the index is "#".
        p.indexKey = key >= 'A' && key <= 'Z' && p.firstWordType != WORD_TYPE_OTHER ? String.valueOf(key) : INDEX_OTHER;
        return p;
    }

    /** Letters as the digits of their phone keys; other characters stay. */
    private static String toT9(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            sb.append(c >= 'a' && c <= 'z' ? T9.charAt(c - 'a') : c);
        }
        return sb.toString();
    }

    /** Upper-case first letter of the name's pinyin, or "#" when it does not start with a letter or a Chinese character. */
    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    /** The pinyin of each character. */
    public String[] getNameArray() {
        return nameArray;
    }

    /** The whole pinyin in lower case, without separators. */
    public String getNormalPinyin() {
        return normalPinyin;
    }

    /** {@link #getNormalPinyin()} as T9 keys. */
    public String getT9Pinyin() {
        return t9Pinyin;
    }

    /** Where each character's pinyin starts in {@link #getNormalPinyin()}. */
    public List<Integer> getFirstMatchId() {
        return firstMatchId;
    }

    /** The initials of the name (one reading a character). */
    public List<String> getNormalPinyinFirstList() {
        return normalPinyinFirstList;
    }

    public List<String> getT9PinyinFirstList() {
        return t9PinyinFirstList;
    }

    public int getFirstWordType() {
        return firstWordType;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSimplePinyinUpperCase() {
        return simplePinyin.toUpperCase(Locale.US);
    }

    public List<PinyinUnit> getmPinyinUnits() {
        return mPinyinUnits;
    }
}
