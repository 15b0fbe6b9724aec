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
import com.lanrobex.sdk.WordViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Job 2: a received .txt opens in the Word view; the engine's .doc writer saves it, and the .doc opens too. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class DocAndTxtViewTest {

	@Test
	public void opensTxtAndTheDocWrittenFromIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File txt = new File(context.getCacheDir(), "note.txt");
		try (FileOutputStream out = new FileOutputStream(txt)) {
			out.write("First line\nSecond line\n".getBytes(StandardCharsets.UTF_8));
		}
		DocumentView view = WordViewTest.open(context, txt);
		WordViewController controller = (WordViewController) view.getController();
		String text = controller.getPlainText(0, 22);
		assertTrue(text, text.startsWith("First line"));
		assertTrue(text, text.contains("Second line"));

		File doc = new File(context.getCacheDir(), "note.doc");
		final String[] result = new String[2];
		WordView wordView = (WordView) view.asView();
		wordView.saveAs(doc, Recognizer.Format.DOC, new WordView.SaveListener() {
			@Override
			public void onSaveProgressChanged(int progress) {
			}

			@Override
			public void onSaveFinished() {
				result[0] = "saved";
			}

			@Override
			public void onSaveCancelled() {
				result[1] = "cancelled";
			}

			@Override
			public void onSaveError(String description, Throwable t) {
				result[1] = description + " " + t;
			}
		});
		long deadline = System.currentTimeMillis() + 20000;
		while (result[0] == null && result[1] == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(result[1]);
		assertEquals("saved", result[0]);
		assertEquals(Recognizer.Format.DOC, Recognizer.recognizeFormat(doc));

		text = ((WordViewController) WordViewTest.open(context, doc).getController()).getPlainText(0, 22);
		assertTrue(text, text.startsWith("First line"));
		assertTrue(text, text.contains("Second line"));
	}
}
