/*
 * Collects shared constants for the mail app: HTML fragments and regular expressions for finding
 * insertion points in message HTML, intent action and extra keys, contact service URLs, per-domain
 * drive and icon base URLs, and two lists for attachments from netdisk. Most members are final,
 * but unifieduid, DEBUG, ACTION_CLEAR_ACCOUNT and the two lists can be changed at runtime by any
 * caller.
 */
package core;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 常量定义类
 */
public class ThinkMailAppConstant {

    /**
     * Opens <html> without closing it; FIND_INSERTION_POINT_HTML_END_CONTENT holds the matching
     * closing tag.
     */
    public static final String FIND_INSERTION_POINT_HTML_CONTENT =
            "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n<html>";
    public static final String FIND_INSERTION_POINT_HEAD_CONTENT =
            "<head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\"></head>";
    /**
     * Flags s and i let the dot span newlines and ignore case. The lazy .*? stops at the first
     * tag, and group 1 takes the whole opening tag, e.g. "<p>x</p><HTML lang=en><body>" gives
     * "<HTML lang=en>". The tag name must be followed by > or whitespace, so "<htmlx>" does not
     * match.
     */
    public static final Pattern FIND_INSERTION_POINT_HTML = Pattern
            .compile("(?si:.*?(<html(?:>|\\s+[^>]*>)).*)");
    public static final Pattern FIND_INSERTION_POINT_HEAD = Pattern
            .compile("(?si:.*?(<head(?:>|\\s+[^>]*>)).*)");
    public static final Pattern FIND_INSERTION_POINT_BODY = Pattern
            .compile("(?si:.*?(<body(?:>|\\s+[^>]*>)).*)");
    /**
     * The leading .* is greedy, so group 1 is the last </html> in the text rather than the first;
     * the same holds for FIND_INSERTION_POINT_BODY_END.
     */
    public static final Pattern FIND_INSERTION_POINT_HTML_END = Pattern
            .compile("(?si:.*(</html>).*?)");
    public static final Pattern FIND_INSERTION_POINT_BODY_END = Pattern
            .compile("(?si:.*(</body>).*?)");
    public static final String FIND_INSERTION_POINT_HTML_END_CONTENT = "</html>";
    /**
     * Index of the capture group holding the matched tag in the patterns above; the next constant
     * is the offset of the string's start.
     */
    public static final int FIND_INSERTION_POINT_FIRST_GROUP = 1;
    public static final int FIND_INSERTION_POINT_START_OF_STRING = 0;

    /** Delimiter between saved data */
    public static final String DELIMITER = "::::";

    public static final String PERSONAL_DETAIL_URL = "http://contacts.carrier.example/addrsvr/QueryContactsAndGroup";
    public static final String PERSONAL_QUERY_VIP_URL = "http://contacts.carrier.example/addrsvr/QueryVip";

    public static String unifieduid="UnifiedInbox";

    /** 调试开关 */
    public static boolean DEBUG = false;

    public static String ACTION_CLEAR_ACCOUNT = "com.evledex.thinkmail.ACTION.ACCOUNT";
    public static final String ACTION_COMPOSE = "com.evledex.thinkmail.intent.action.COMPOSE";
    public static final String ACTION_FORWARD = "com.evledex.thinkmail.intent.action.FORWARD";
    public static final String ACTION_REPLY = "com.evledex.thinkmail.intent.action.REPLY";
    public static final String ACTION_REPLY_ALL = "com.evledex.thinkmail.intent.action.REPLY_ALL";
    public static final String ACTION_EDIT_DRAFT = "com.evledex.thinkmail.intent.action.EDIT_DRAFT";

    public static final String ACTION_SHARE = "com.evledex.thinkmail.intent.action.SHARE";
    public static final String ACTION_SHORTCUT = "shortcut";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_SEARCH = "search";
    public static final String EXTRA_MESSAGE_REFERENCE = "message_reference";
    public static final String EXTRA_MESSAGE_BODY = "messageBody";
    public static final String EXTRA_NOT_FOR_DELETE_ACTION = "notForDeleteAction";
    public static final String EXTRA_SAVE_DRAFT = "save_draft";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_HOST_ADDRESS = "host_address";
    public static final String EXTRA_ACCOUNT_UID = "accountuuid";
    public static final String EXTRA_NO_THREADING = "no_threading";
    public static final String EXTRA_SPECIAL_FOLDER = "special_folder";

    public static final String EXTRA_ATTACH_REMIND_TYPE = "attachRemindType";
    public static final String EXTRA_FROM_SHORTCUT = "fromShortcut";

    public static final String[] DRIVE_BASE_URL = {
        "@vendor.example=http://mail.vendor.example/drive",
        "@partner.example=http://mail.partner.example/drive",
        "@region.carrier.example=http://mail.carrier.example/drive",
        "@carrier.example=http://mail.carrier.example/drive"
    };

    public static final String[] BIGICON_BASE_URL = {
        "@vendor.example=http://mail.vendor.example/resource/se/images/fileExt",
        "@partner.example=http://mail.partner.example/resource/se/images/fileExt"
    };

    public static final String EXTRA_STARTUP = "com.evledex.thinkmail.startup";

    // server push
    public static final String EXTRA_ORIGIN_MSGID = "originmsgid";
    public static final String EXTRA_CLOUD_MSGID = "cloudmsgid";

    /**
     * Arrays to store names and urls of the attachments which come from netdisk
     */
    public static ArrayList<String> ATTACH_FROM_NETDISK_NAMES = new ArrayList<String>(10);
    /**
     * Both lists are static and mutable, shared by the whole process; the capacity of 10 only
     * sizes the initial backing array and is no limit.
     */
    public static ArrayList<String> ATTACH_FROM_NETDISK_URLS = new ArrayList<String>(10);

    public static final String EXTRA_HTML_CONTENT = "html_content";
    public static final String EXTRA_HTML_ATTACHMENT_NAME = "html_attachment_name";
    public static final String EXTRA_HTML_ATTACHMENT_URL = "html_attachment_url";
    public static final String EXTRA_HTML_ATTACHMENT_SIZE = "html_attachment_size";

}
