// Stand-in for the trimmed pinyin4j ("lite") that circles calls, not served by Maven Central:
// hands on to TinyPinyin, which the build already has.
package net.sourceforge.pinyin4j.lite;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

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
     * The first letter of each character's pinyin (other characters as they are), joined. Like the readings below,
     * none for no name: the callers (ConvCache's search) ask before they check the name for null.
     */
    public String getFirstPinyins(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : (str == null ? "" : str).toCharArray()) {
            String py = Pinyin.toPinyin(c);
            sb.append(py.isEmpty() ? c : py.charAt(0));
        }
        return sb.toString();
    }

    /** The readings of str (one character), lower case: its pinyin, or the character itself where it is no hanzi. */
    public List<String> getPinyins(String str) {
        return str == null ? Collections.emptyList() : Collections.singletonList(Pinyin.toPinyin(str, "").toLowerCase(Locale.ROOT));
    }

    public static boolean isHanzi(char c) {
        return Pinyin.isChinese(c);
    }
}
