package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The older client's edit field; a screen that follows what is typed in it implements TextChangeCallback.
 */
public class ClearEditText extends EditText {

	/**
	 * Same arguments as android.text.TextWatcher, for the calls before, during and after each
	 * change.
	 */
	public interface TextChangeCallback {
		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void onTextChanged(CharSequence s, int start, int before, int count);

		void afterTextChanged(android.text.Editable s);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
