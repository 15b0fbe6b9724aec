package com.obvalin.circles.ui.view.span;

import android.text.SpannableStringBuilder;

/**
 * The styled text of a broadcast's praise names or comments, built once and kept on the Broadcast.
 */
public class SimplifySpanBuild extends SpannableStringBuilder {
}
