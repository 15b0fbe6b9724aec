/*
 * Stand-in for the trimmed pinyin4j ("lite") that circles calls, not served by Maven Central:
 * hands on to TinyPinyin, which the build already has.
 */
package net.sourceforge.pinyin4j.lite;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

public class PinyinHelper {

    private static final PinyinHelper INSTANCE = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    /** The pinyin of each character of str (other characters as they are), joined by separator. */
    public String getPinyins(String str, String separator) {
        return Pinyin.toPinyin(str, separator);
    }

    /**
     * The readings of str in pinyin, each one string without separators (TinyPinyin knows one
     * reading a character, so there is one).
     */
    public List<String> getPinyins(String str) {
        List<String> list = new ArrayList<String>();
        list.add(Pinyin.toPinyin(str, ""));
        return list;
    }

    /** The first letter of each character's pinyin (other characters as they are), joined. */
    public String getFirstPinyins(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String py = Pinyin.toPinyin(c);
            sb.append(py.isEmpty() ? c : py.charAt(0));
        }
        return sb.toString();
    }
}
