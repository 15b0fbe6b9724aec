/*
 * Validates one piece of text for a given kind (email, name or other) and reports the outcome as a
 * CheckEntity. The entity holds a flag, a Chinese error message and, for over-long input, the text
 * cut to its allowed length. checkInvalid first rejects empty or whitespace-only text, then
 * applies the rules for the type; the isEmail regex is consulted only for TYPE_EMAIL.
 */
package com.chinamobile.app.utils.ui;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCheckUtil {

    //内容类型标记
    public static final int TYPE_EMAIL = 0;
    public static final int TYPE_NAME = 1;
    public static final int TYPE_OTHER = 2;

    private final static int MAX_LENGTH = 50;

    /**
     * 判断邮件格式
     *
     * @param email 邮件地址
     * @return 地址是否合法
     */
    private static boolean isEmail(String email) {
        // The address needs a local part of letters, digits, underscore, hyphen or dot. The domain
        // is either dot-ended labels or a bracketed numeric prefix, ending in 2–4 letters or 1–3
        // digits. The pattern is recompiled on each call.
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1," +
                "3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))" +
                "([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * 检查输入文本的合法性
     *
     * @param type    文本的类型   邮箱/姓名/其他
     * @param content 文本内容
     * @return 是否合法
     */
    public static CheckEntity checkInvalid(int type, String content) {
        CheckEntity entity;
        //非空, 且不全是空格
        if (TextUtils.isEmpty(content) || content.matches("\\s*")) {
            entity = new CheckEntity(false, "内容为空", "");
            return entity;
        }
        switch (type) {
            case TYPE_EMAIL:
                // Format is checked before length, so a malformed address longer than 50
                // characters reports the format error and keeps its full text.
                if (!isEmail(content)) {
                    return (entity = new CheckEntity(false, "邮件格式不符合要求", content));
                } else if (content.length() > MAX_LENGTH) {
                    return (entity = new CheckEntity(false, "输入邮箱字符超出" + MAX_LENGTH + "个字", content.substring(0, MAX_LENGTH)));
                }
                break;
            case TYPE_NAME:
                if (content.length() > MAX_LENGTH) {
                    return (entity = new CheckEntity(false, "输入名字超出" + MAX_LENGTH + "个字符", content.substring(0, MAX_LENGTH)));
                }
                break;
            case TYPE_OTHER:
                if (content.length() > MAX_LENGTH) {
                    return (entity = new CheckEntity(false, "输入字符超出" + MAX_LENGTH + "个字符", content.substring(0, MAX_LENGTH)));
                }
                break;
        }
        return (entity = new CheckEntity(true, "", ""));
    }


    public static class CheckEntity {
        public boolean isValid;  //是否合法
        public String errorText; // 检测文本时出错的原因
        public String inputText;  //用户输入的文本内容


        public CheckEntity(boolean isValid, String errorText, String inputText) {
            this.isValid = isValid;
            this.errorText = errorText;
            this.inputText = inputText;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean valid) {
            isValid = valid;
        }

        public String getErrorText() {
            return errorText;
        }

        public void setErrorText(String errorText) {
            this.errorText = errorText;
        }

        public String getInputText() {
            return inputText;
        }

        public void setInputText(String inputText) {
            this.inputText = inputText;
        }
    }
}
