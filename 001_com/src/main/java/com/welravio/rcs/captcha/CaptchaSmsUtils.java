package com.welravio.rcs.captcha;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells a verification-code SMS from a service number apart and reads its code.
 */
public class CaptchaSmsUtils {
    /**
     * Spaces and dashes are stripped first. For example, "+86 138-0000-0000", "8613800000000" and
     * "13800000000" match; "12345" does not.
     */
    private static final Pattern PERSONAL = Pattern.compile("^(\\+?86)?1\\d{10}$");
    private static final Pattern KEYWORD = Pattern.compile("验证码|校验码|动态码|确认码|激活码|动态密码");
    /** A code: 4 to 8 digits or letters with digits, standing alone. */
    private static final Pattern CODE = Pattern.compile("(?<![A-Za-z0-9])(?=[A-Za-z]*\\d)[A-Za-z0-9]{4,8}(?![A-Za-z0-9])");

    /** A mobile number (a person), not a service number. */
    public static boolean isPersonalNumber(String address) {
        return address != null && PERSONAL.matcher(address.replaceAll("[\\s-]", "")).matches();
    }

    public static boolean isCaptchaSms(String body) {
        return body != null && KEYWORD.matcher(body).find();
    }

    /** The code nearest after the keyword (else the first code in the text), or null. */
    public static String getCaptcha(String body) {
        if (body == null) {
            return null;
        }
        Matcher keyword = KEYWORD.matcher(body);
        Matcher code = CODE.matcher(body);
        // find(int) searches from where the keyword ends. For example, "验证码是482913" gives 482913.
        if (keyword.find() && code.find(keyword.end())) {
            return code.group();
        }
        // reset is needed because find(int) moved the matcher. The fallback searches from the
        // start of the text.
        code.reset();
        return code.find() ? code.group() : null;
    }
}
