package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadResult;
import com.lanrobex.sdk.WordViewController;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Job 7 through the Word view: a .doc saved with a password asks for it, refuses a wrong one and opens with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class ProtectedDocViewTest {

	private static String load(Context context, File file, String password, String[] text) throws Exception {
		DocumentView view = DocumentViewFactory.newWordView(context, new HashMap<String, String>());
		final WordViewController controller = (WordViewController) view.getController();
		try (InputStream in = new FileInputStream(file)) {
			assertTrue(controller.checkEncrypted(in, true));
		}
		LoadResult result = new LoadResult();
		controller.loadFile(password, result);
		result.await();
		if ("loaded".equals(result.events.get(0))) {
			text[0] = controller.getPlainText(0, 10);
		}
		return result.events.get(0);
	}

	@Test
	public void protectedDocNeedsItsPassword() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File txt = new File(context.getCacheDir(), "secret.txt");
		try (FileOutputStream out = new FileOutputStream(txt)) {
			out.write("Classified\n".getBytes(StandardCharsets.UTF_8));
		}
		WordView wordView = (WordView) WordViewTest.open(context, txt).asView();
		wordView.getWordDoc().wordDocument().setPasswordToOpen("s3cret");
		File doc = new File(context.getCacheDir(), "secret.doc");
		final String[] saved = new String[1];
		wordView.saveAs(doc, Recognizer.Format.DOC, new WordView.SaveListener() {
			@Override
			public void onSaveProgressChanged(int progress) {
			}

			@Override
			public void onSaveFinished() {
				saved[0] = "saved";
			}

			@Override
			public void onSaveCancelled() {
				saved[0] = "cancelled";
			}

			@Override
			public void onSaveError(String description, Throwable t) {
				saved[0] = description + " " + t;
			}
		});
		Wait.until(() -> saved[0] != null);
		assertEquals("saved", saved[0]);

		String[] text = new String[1];
		assertEquals("wrong password", load(context, doc, "guess", text));
		assertNull(text[0]);
		assertEquals("loaded", load(context, doc, "s3cret", text));
		assertTrue(text[0], text[0].startsWith("Classified"));
	}
}
