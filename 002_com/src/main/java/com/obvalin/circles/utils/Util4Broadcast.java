package com.obvalin.circles.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.Comment;
import com.obvalin.circles.model.PraisesData;
import com.obvalin.circles.ui.view.span.SimplifySpanBuild;

import java.util.List;

/**
 * Broadcast helpers: the one Gson that circles' requests and answers go through, and the
 * preparation of a broadcast for display (its text, its praise names and its comments).
 */
public class Util4Broadcast {

    /**
     * Gson is thread-safe, so one instance serves every request and answer.
     */
    private static final Gson GSON = new Gson();

    private Util4Broadcast() {
    }

    public static Gson getGsonInstance() {
        return GSON;
    }

    public static void initBroadcast(List<Broadcast> broadcasts, Context context) {
        // A null list leaves everything unchanged.
        if (broadcasts == null) {
            return;
        }
        for (Broadcast broadcast : broadcasts) {
            initOneBroadcastItem(broadcast, context);
        }
    }

    /** Builds the texts that a broadcast's list item shows from its data. */
    public static void initOneBroadcastItem(Broadcast broadcast, Context context) {
        broadcast.showContenString = broadcast.content;
        SimplifySpanBuild names = new SimplifySpanBuild();
        if (broadcast.praises != null) {
            for (PraisesData praise : broadcast.praises) {
                // Commas go only between names, as in "A,B,C". A null name leaves an empty slot,
                // as in "A,,C".
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(praise.name == null ? "" : praise.name);
            }
        }
        broadcast.simpSpan4ZanName = names;
        SimplifySpanBuild comments = new SimplifySpanBuild();
        if (broadcast.commentlist != null) {
            for (Comment comment : broadcast.commentlist) {
                if (comments.length() > 0) {
                    // One comment per line, as "name: text". A null name or text shows as empty.
                    comments.append('\n');
                }
                comments.append(comment.username == null ? "" : comment.username).append(": ")
                        .append(comment.content == null ? "" : comment.content);
            }
        }
        broadcast.simpSpan4Comments = comments;
    }
}
