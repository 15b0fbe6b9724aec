package com.obvalin.circles.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BroadcastManager;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.ui.activity.GrabRedPocketBillDetialActivity;
import com.obvalin.circles.ui.activity.SendingRedPocketBillDetialActivity;
import com.obvalin.circles.ui.activity.WebViewActivity;
import com.obvalin.circles.ui.view.CircleAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the broadcast screens share: links in a broadcast's text (opened in circles' web view),
 * the red-packet broadcasts' detail screens, deleting one's own broadcast once it is confirmed, and the comment a user began on a broadcast and
 * left unsent (kept while the program runs).
 */
public class BroadcastAssist {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "((https?://)|(www\\.))[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?",
            Pattern.CASE_INSENSITIVE);

    /**
     * Created on first use, and getAssist is synchronized, so only one instance exists. Drafts
     * live only in its memory and are lost with the process.
     */
    private static BroadcastAssist sAssist;

    /**
     * One draft per broadcast id; saving again replaces the earlier one.
     */
    private final Map<Long, String> mCommentContents = new HashMap<Long, String>();

    private BroadcastAssist() {
    }

    public static synchronized BroadcastAssist getAssist() {
        if (sAssist == null) {
            sAssist = new BroadcastAssist();
        }
        return sAssist;
    }

    /** Gives each "www." link of the text the http scheme. */
    public String AddHttp(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        Matcher m = URL_PATTERN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String url = m.group();
            if (m.group(2) == null) {
                url = "http://" + url;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(url));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Makes each link of the text a span that opens it, and shows the span in the view. */
    public void PatternUrl(String text, TextView textView, Spannable span, final Context context) {
        // With empty text or no span, the view is left untouched.
        if (TextUtils.isEmpty(text) || span == null) {
            return;
        }
        // Matching runs on the span's own text, so match offsets are valid span offsets; the text
        // argument serves only the empty check.
        Matcher m = URL_PATTERN.matcher(span.toString());
        boolean found = false;
        while (m.find()) {
            final String url = m.group();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    goBrowser(context, url);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // The view's text is replaced only when at least one link was found.
        if (found) {
            textView.setText(span);
        }
    }

    public void PatternUrl(String text, TextView textView, Spannable span, Broadcast broadcast, Context context) {
        PatternUrl(text, textView, span, context);
    }

    public void goBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A "got a red packet" broadcast: the packet's grab details. */
    public void showGetRadpacket(Context context, Broadcast broadcast) {
        Intent intent = new Intent(context, GrabRedPocketBillDetialActivity.class);
        intent.putExtra(GrabRedPocketBillDetialActivity.EXTRAS_IDENTIFIER, broadcast.identifier);
        context.startActivity(intent);
    }

    /** A "gave a data gift" broadcast: the sent packet's details. */
    public void showGiveRadpacket(Context context, Broadcast broadcast) {
        Intent intent = new Intent(context, SendingRedPocketBillDetialActivity.class);
        intent.putExtra(GrabRedPocketBillDetialActivity.EXTRAS_IDENTIFIER, broadcast.identifier);
        context.startActivity(intent);
    }

    /** Asks whether the broadcast is to be deleted; on yes the server deletes it. */
    public void showDeleteDiaLog(Context context, final Broadcast broadcast, final BroadcastManager manager) {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(context);
        builder.setMessage(R.string.circles_delete_broadcast_confirm);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server deletion is requested before the dialog closes.
                manager.deleteBroadcast4Server(broadcast);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void saveCommentContent(long broadid, String content) {
        mCommentContents.put(broadid, content);
    }

    public String getCommentContent(long broadid) {
        return mCommentContents.get(broadid);
    }

    /**
     * Drops the broadcast's draft, e.g. once its comment is sent.
     */
    public void removeCommentContext(long broadid) {
        mCommentContents.remove(broadid);
    }
}
