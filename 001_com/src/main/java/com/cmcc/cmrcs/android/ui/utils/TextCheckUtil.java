/*
 * Validates one text field by type and returns a CheckEntity holding a validity flag, an error
 * message from string resources and, when the input is too long, the input cut to the allowed
 * length.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextCheckUtil {

    /**
     * Character limit for names, e-mails and the other type; phone, company and job inputs get no
     * length check.
     */
    private static final int MAX_LENGTH = 50;
    public static final int TYPE_NAME = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_COMPANY = 2;
    public static final int TYPE_JOB = 3;
    public static final int TYPE_EMAIL = 4;
    public static final int TYPE_OTHER=10;

    /**
     * 匹配邮箱
     */
    private static boolean isEmail(String strEmail) {
        // Accepts a local part of letters, digits, underscore, hyphen or dot. It then takes either
        // a bracketed dotted numeric host or one or more labels, and ends with a 2–4 letter or 1–3
        // digit suffix and an optional closing bracket.
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    public static CheckEntity checkInvalid(int type,String inputContent){
        CheckEntity entity;
        // Null, empty or whitespace-only input is invalid for every type, and inputText comes back
        // empty rather than holding the original.
        if(TextUtils.isEmpty(inputContent)||inputContent.matches("\\s*")){
            entity = new CheckEntity(false,
                    MyApplication.getApplication().getString(R.string.empty_content),"");
            return entity;
        }
        switch (type){
            case TYPE_NAME:
                // A 60-character name gives isValid false and an inputText holding its first 50
                // characters, which the caller can put back in the field.
                if(inputContent.length()>MAX_LENGTH){
                   return new CheckEntity(false,
                            MyApplication.getApplication().getString(R.string.input_name_more_than_50),inputContent.substring(0,MAX_LENGTH));
                }
                break;
            case TYPE_EMAIL:
                if(inputContent.length()>MAX_LENGTH){
                    return new CheckEntity(false,
                            MyApplication.getApplication().getString(R.string.input_mail_more_than_50),inputContent.substring(0,MAX_LENGTH));
                }
                break;
            case TYPE_OTHER:
                if(inputContent.length()>MAX_LENGTH){
                    return new CheckEntity(false,
                            MyApplication.getApplication().getString(R.string.input_word_more_than_50),inputContent.substring(0,MAX_LENGTH));
                }
                break;
            default:
                break;
        }
         // Input that reaches here has passed, so errorText and inputText are both empty instead
         // of echoing the input.
         entity = new CheckEntity(true,"","");
        return entity;
    }

    public static class CheckEntity{
        public boolean isValid;
        public String errorText;
        public String inputText;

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
