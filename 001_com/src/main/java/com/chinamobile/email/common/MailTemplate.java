/*
 * Builds the HTML shown for a mail body: reads template.html from assets, wraps each table in a
 * div, and swaps fixed $name$ placeholders for layout values and the message.
 */
package com.chinamobile.email.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MailTemplate {

    public static String quoteStartTag = "<div class=\"thinkmail_quote\">";

    /**
     * Every line, the last included, is followed by "\n", so CRLF endings become LF and the text
     * always ends in a newline; bytes decode with the platform default charset.
     */
    public static String readStream(InputStream inputStream) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        StringBuilder total = new StringBuilder();
        while ((line = bufferedReader.readLine()) != null) {
            total.append(line).append("\n");
        }
        bufferedReader.close();
        return total.toString();
    }

    /**
     * Any read failure is printed and yields "", so callers get an empty template rather than an
     * exception.
     */
    public static String readTemplate(Context ctx) {
        String template = "";
        try {
            template = readStream(ctx.getResources().getAssets()
                    .open("template.html"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return template;
    }

    private static String replacePlaceholder(String template, String placeholder, String s) {
        // String.replace swaps every occurrence, so a placeholder used twice in the template is
        // filled in both places.
        return template.replace("$" + placeholder + "$", s);
    }

    public static String wrapTables(String msg) {
        if (msg == null) msg = "";
        // add tags to fix the table width
        msg = msg.replaceAll("(?i)<table([> ])", "<div class='qmTableArea'>$0");
        msg = msg.replaceAll("(?i)<\\/table>", "</table></div>");
        return msg;
    }

    public static String fillTemplate(String template, String msg) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        template = replacePlaceholder(template, "scale", "1");
        template = replacePlaceholder(template, "contentWidth", "-1");
        // With widthPixels 1080 and scaledDensity 3, this gives 360 minus dp2px(20), which is 60
        // at density 3, so "300.0".
        template = replacePlaceholder(template, "pageWidth", "" + (dm.widthPixels / dm.scaledDensity - ConvertUtils.dp2px(20)));
        template = replacePlaceholder(template, "showimage", "true");
        // The message goes in before fontSize and the later placeholders, so any of their $name$
        // tokens inside the message text are replaced too.
        template = replacePlaceholder(template, "content", msg);
        // At the default font scale scaledDensity equals density and this gives "18.0"; a font
        // scale of 1.15 gives about "20.7".
        template = replacePlaceholder(template, "fontSize", "" + 18 * dm.scaledDensity / dm.density);
        template = replacePlaceholder(template, "showdownloadalldiv", "none");
        template = replacePlaceholder(template, "showloadimagediv", "none");

        return template;
    }
}
