package com.lanrobex.office.clipboard;

import android.content.Context;
import android.text.Annotation;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;

import com.lanrobex.tempFiles.TempFilesManager;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * All platforms' clipboard base class.
 */
public abstract class ClipboardBase {

	/**
	 * The clipboard folder and annotation key are both suffixed with clipboardName, so each named
	 * clipboard gets its own folder and its own marker.
	 */
	private static final String CLIPBOARD_FOLDER_NAME = ".clipboard";

	/**
	 * Put this tag in clipboard data entry is for identify whether this entry is
	 * from office. We need to clear office's clipboard data when clipboard data
	 * from other place(like browser). The value of this tag is in clipboard.
	 */
	private static final String OLIVE_CLIPBOARD_KEY = "com.lanrobex.clipboard";

	/**
	 * The value of the OLIVE_CLIPBOARD_KEY tag.
	 */
	private static final String OLIVE_CLIPBOARD_VALUE = "www.lanrobex.com";

	protected String clipboardFolderName;
	protected String clipboardKey;

	protected TempFilesPackage clipboardFolder;
	private ClipboardManager clipboardManager;
	
    private Context context;

	public ClipboardBase(Context context, String clipboardName) {
		this.context = context;
		clipboardFolderName = CLIPBOARD_FOLDER_NAME + clipboardName;
		clipboardKey = OLIVE_CLIPBOARD_KEY + clipboardName;
	}

	/**
	 * Must be called before any other method: it sets clipboardFolder and clipboardManager, which
	 * every other method dereferences.
	 */
	public void open() throws IOException {
		File contextFolder = context.getFilesDir();
		String contextPath = contextFolder.getAbsolutePath();
		clipboardFolder = TempFilesManager.createTempFilesPackage(contextPath
				+ "/" + clipboardFolderName);
		clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/**
	 * Drops only the folder reference; the files on disk and clipboardManager are left as they
	 * are.
	 */
	public void close() {
		clipboardFolder = null;
	}

	/**
	 * Clear the files in the clipboard folder even it's in use now.
	 */
	public void clearInternalClipboard() {
		clipboardFolder.clear();
	}

	/**
	 * Call the manager's set text method, but we add a tag to the text, so we
	 * can know whether the text from office and we need to banner the office's
	 * internal clipboard.
	 */
	public void setSystemText(@Nonnull CharSequence text) {
		// Let the spannable text has at least one char so we can add span on it.
		CharSequence sequence = text.length() == 0 ? " " : text;
		// The marker span covers just the first char, so one char is enough; an empty text would
		// otherwise leave no range for it.
		SpannableString markedText = new SpannableString(sequence);
		markedText.setSpan(new Annotation(clipboardKey, OLIVE_CLIPBOARD_VALUE),
				0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clipboardManager.setText(markedText);
	}

	public boolean hasText() {
		return clipboardManager.hasText();
	}

	/**
	 * Returns false only when the clipboard text carries this clipboard's marker in its first
	 * char, meaning it was set by setSystemText; any other text, plain or spanned, counts as
	 * system text.
	 */
	public boolean isSystemText() {
		// Call only when the text exists.
		assert hasText();
		
		CharSequence clipText = clipboardManager.getText();
		if (clipText != null && clipText instanceof Spanned) {
			Spanned spannedText = (Spanned) clipText;
			// Only the first annotation over char 0 is checked, so a foreign annotation placed
			// there first makes the text count as system text.
			Annotation[] spans = spannedText.getSpans(0, 1, Annotation.class);
			if (spans.length > 0) {
				Annotation mark = spans[0];
				if (mark.getKey().equals(clipboardKey)
						&& mark.getValue().equals(OLIVE_CLIPBOARD_VALUE)) {
					return false;
				}
			}
		}
		
		return true;
	}
	
    /**
     * May return null when the clipboard holds no text.
     */
    @Nullable
    public CharSequence getSystemText() {
        return clipboardManager.getText();
    }
}
