package core.helper;

import android.text.Html;

/**
 * A mail's HTML as plain text, for editing.
 */
public class HtmlConverter {

    public static CharSequence htmlToText(String html) {
        // FROM_HTML_MODE_LEGACY needs API 24 or later; toString drops all formatting.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
