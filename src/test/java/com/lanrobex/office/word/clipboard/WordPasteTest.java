package com.lanrobex.office.word.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.lanrobex.office.word.WordViewTest;
import com.lanrobex.office.word.view.WordViewImpl;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.WordViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Text on the system clipboard is pasted into the document from the view's menu; the view's copy stays forbidden. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class WordPasteTest {

	@Test
	public void pastesSystemTextAtTheCursor() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DocumentView view = WordViewTest.openOnScreen(context, WordViewTest.writeDocx(context));
		WordViewController controller = (WordViewController) view.getController();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("Pasted ");

		WordViewImpl wordView = (WordViewImpl) view.asView();
		controller.setSelection(0, 0);
		wordView.showContextMenuOnLongPressed(0, 0);
		wordView.getWordContextMenu().mWordContextMenuItemClickListener.onItemClick(null, 1); // "paste"
		shadowOf(Looper.getMainLooper()).idle();
		String text = controller.getPlainText(0, 17);
		assertTrue(text, text.startsWith("Pasted Hello Word"));

		controller.setSelection(7, 12);
		wordView.showContextMenuOnSelectionChange();
		wordView.getWordContextMenu().mWordContextMenuItemClickListener.onItemClick(null, 0); // "copy"
		assertEquals("Pasted ", clipboard.getText().toString());
	}
}
