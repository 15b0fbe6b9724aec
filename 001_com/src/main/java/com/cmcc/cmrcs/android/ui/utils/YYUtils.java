/*
 * String helpers: a URL check by regular expression, first-group extraction, and three
 * pretty-printers. formatJson and formatXML walk the text one character at a time and insert line
 * breaks and indentation without parsing, while jsonFormatterByGson parses with Gson and prints
 * the result again.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YYUtils {
    /**
     * Matches one IPv4 octet from 0 to 255: 250 to 255, 200 to 249, or one to three digits whose
     * first digit is 0 or 1.
     */
    private static String ipReg = "((25[0-5])|(2[0-4][0-9])|([0-1]?[0-9]?[0-9]))";
    private static String mUrlReg = "((([h|H][t|T][t|T][p|P]s?)|ftp)://)?(([a-zA-Z0-9-\\.]{0,253}[a-zA-Z0-9]\\.[a-zA-Z]{2,63})|((?<!\\d|\\.)"
            + ipReg + "\\." + ipReg + "\\." + ipReg + "\\." + ipReg
            + "(?!\\d|\\.)))(:\\d{1,5})?([\\?#a-zA-Z0-9~\\(\\)\\+:;,!{}&=%_/\\.-]+)?";

    /**
     * 传入的字符串 是否是 网址
     */
    public static boolean isUrl(String checkoutUrl){
        // Pattern.matches requires the whole string to match, and a null argument throws.
        return Pattern.matches(mUrlReg, checkoutUrl);
    }
    /**
     * 使用正则进行匹配获取所需信息
     *
     * @param targetString
     *            被检测字符串
     * @param rgex
     *            检测用的正则
     * @return 第一个匹配中第1组的子字符串
     */
    public static String getMatchString(String targetString, String rgex) {
        Pattern pattern = Pattern.compile(rgex);
        Matcher m = pattern.matcher(targetString);
        // Returns group 1 of the first match, or null when nothing matches, so the pattern needs
        // at least one group. "id=(\\d+)" on "x id=42" gives "42".
        return m.find() ? m.group(1) : null;
    }

    /**
     * 格式化json字符串
     *
     * @param uglyJSONString
     *            需被格式化的字符串
     * @return
     */
    public static String jsonFormatterByGson(String uglyJSONString) {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        JsonParser jp = new JsonParser();
        // Malformed JSON makes parse throw. disableHtmlEscaping keeps characters such as < and =
        // as written instead of turning them into unicode escapes.
        JsonElement je = jp.parse(uglyJSONString);
        String prettyJsonString = gson.toJson(je);
        return prettyJsonString;
    }
    /** 定义两个控制格式代码 */
    private static final char CR = '\n';
    private static final char TAB = '\t';
    /**
     * 复杂json字符串格式化
     * @param jsonStr
     * @return
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // last lets a comma that follows a backslash stay on its line.
        char last = '\0';
        char current = '\0';
        int indent = 0; /* 声明缩进为0 */
        // Quotes are not tracked, so brackets and commas inside string values also break lines.
        // {"a":1,"b":2} becomes {, then a tab and "a":1, then a tab and "b":2, then }, each on its
        // own line.
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current; /* 记录上一个字符 */
            current = jsonStr.charAt(i); /* 取出当前字符 */
            switch (current) {
                case '{': /* 左大括号 */
                case '[': /* 左中括号 */
                    sb.append(current);
                    sb.append(CR); /* 换行 */
                    indent++; /* 缩进+1 */
                    addIndentBlank(sb, indent);
                    break;
                case '}': /* 右大括号 */
                case ']': /* 右中括号 */
                    sb.append(CR); /* 先换行并缩进，再加括号 */
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',': /* 逗号 */
                    sb.append(current);
                    if (last != '\\') { /* 如果不是转义 */
                        sb.append(CR); /* 换行+缩进 */
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }
        return sb.toString();
    }
    /** tab填充缩进 */
    /*参数:sb,要加上缩进的StringBuilder ;indent:缩进层数*/
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append(TAB);
        }
    }

    /**
     * xml美化处理
     * @param unformattedXML
     * @return
     */
    public static String formatXML(final String unformattedXML) {
        // Null or empty input returns an empty string.
        if(TextUtils.isEmpty(unformattedXML)){
            return "";
        }
        final int len = unformattedXML.length();
        final StringBuilder newString = new StringBuilder(len + (len / 10));
        int indentCount = 0;
        // The first and last characters are copied unchanged and the loop covers only those in
        // between, so charAt(pos + 1) stays inside the string.
        char currentChar = unformattedXML.charAt(0);
        char previousChar = currentChar;
        boolean nodeStarted = true;
        newString.append(currentChar);
        for (int pos = 1; pos < len - 1; pos++) {
            currentChar = unformattedXML.charAt(pos);
            // 标签之间的空白和控制字符丢弃
            if (currentChar < '!' && !nodeStarted && '>' == previousChar) {
                continue;
            }
            switch (currentChar) {
                case '/':
                    // A slash right after < starts a closing tag and one right before > ends a
                    // self-closing tag; both lower the indent.
                    if (('<' == previousChar) || ('>' == unformattedXML.charAt(pos + 1))) {
                        indentCount--;
                    }
                    newString.append(currentChar);
                    break;

                case '<':
                    // The indent grows only when this tag follows another tag's > and the next
                    // character is neither / nor !.
                    if (('>' == previousChar) && ('/' != unformattedXML.charAt(pos))
                            && ('/' != unformattedXML.charAt(pos + 1)) && ('!' != unformattedXML.charAt(pos + 1))) {
                        indentCount++;
                    }
                    // Every tag starts on a new line, indented by three spaces per level.
                    newString.append(System.lineSeparator());
                    for (int i = indentCount * 3; i > 0; --i) {
                        newString.append(' ');
                    }
                    newString.append(currentChar);
                    nodeStarted = true;
                    break;

                case '>':
                    newString.append(currentChar);
                    nodeStarted = false;
                    break;

                default:
                    newString.append(currentChar);
            }
            previousChar = currentChar;
        }
        newString.append(unformattedXML.charAt(len-1));

        return newString.toString();
    }

}
