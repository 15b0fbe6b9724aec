package com.welravio.rcs.ui.control;

import android.text.TextUtils;

/**
 * A web page that another app shares (its title, text, the app's name and icon, and the page's
 * address) goes to a chat as a text: the title, the text and the address, each on its line, and the
 * app it came from (a text carries no icon).
 */
public class HtmlMessageControl {

    private HtmlMessageControl() {
    }

    /** To a group chat (isGroup) or to a number (or a ";" list of numbers). */
    public static void sendHtml(String address, String title, String text, String appName, String appIcon,
            String url, boolean isGroup) {
        // The title, the text and the address are each added only if not empty and not already
        // inside what was built so far. If the text repeats the title, or the address already
        // appears in the text, it shows once, and no blank lines are left.
        StringBuilder body = new StringBuilder();
        for (String line : new String[] { title, text, url }) {
            if (!TextUtils.isEmpty(line) && body.indexOf(line) < 0) {
                body.append(body.length() > 0 ? "\n" : "").append(line);
            }
        }
        if (!TextUtils.isEmpty(appName)) {
            // The app's name goes on its own last line, in parentheses.
            body.append("\n(").append(appName).append(')');
        }
        if (isGroup) {
            GroupChatControl.rcsImSessMsgSend(address, body.toString());
        } else {
            MessageSender.sendText(address, body.toString());
        }
    }
}
