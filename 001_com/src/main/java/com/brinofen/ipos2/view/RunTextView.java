package com.brinofen.ipos2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line notice that scrolls its text across when it is longer than the view.
 */
public class RunTextView extends TextView {
	public RunTextView(Context context) {
		this(context, null);
	}

	public RunTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the scroll without end.
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * A marquee runs only in a focused view. Always claiming focus keeps the text scrolling while
	 * another view really has focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
