package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.WordViewController;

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

	private static void idleUntil(String[] result) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		while (result[0] == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static String load(Context context, File file, String password, String[] text) throws Exception {
		DocumentView view = DocumentViewFactory.newWordView(context, new HashMap<String, String>());
		final WordViewController controller = (WordViewController) view.getController();
		try (InputStream in = new FileInputStream(file)) {
			assertTrue(controller.checkEncrypted(in, true));
		}
		final String[] result = new String[1];
		controller.loadFile(password, new LoadListener() {
			@Override
			public void onProgressChanged(int progress) {
			}

			@Override
			public void onDocumentLoaded() {
				result[0] = "loaded";
			}

			@Override
			public void onWrongPassword() {
				result[0] = "wrong password";
			}

			@Override
			public void onError(String error, Throwable t) {
				result[0] = error + " " + t;
			}
		});
		idleUntil(result);
		if ("loaded".equals(result[0])) {
			text[0] = controller.getPlainText(0, 10);
		}
		return result[0];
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
		idleUntil(saved);
		assertEquals("saved", saved[0]);

		String[] text = new String[1];
		assertEquals("wrong password", load(context, doc, "guess", text));
		assertNull(text[0]);
		assertEquals("loaded", load(context, doc, "s3cret", text));
		assertTrue(text[0], text[0].startsWith("Classified"));
	}
}
