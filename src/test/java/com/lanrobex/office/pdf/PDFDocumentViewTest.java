package com.lanrobex.office.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrobex.office.pdf.core.PDFReaderView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadResult;
import com.lanrobex.sdk.PDFController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A received PDF opens through DocumentViewFactory.newPDFView, as PDFActivity calls it. */
@RunWith(RobolectricTestRunner.class)
public class PDFDocumentViewTest {

	/** A two-page PDF (letter, then A4 landscape) with a cross-reference table. */
	public static File writePdf(Context context) throws IOException {
		return writePdf(context, "two-pages.pdf", "");
	}

	private static File writePdf(Context context, String name, String trailerExtra) throws IOException {
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792] >>",
				"<< /Type /Page /Parent 2 0 R >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] >>",
				"<< /Filter /Standard /V 1 /R 2 /P -4 /O <" + "11".repeat(32) + "> /U <" + "22".repeat(32) + "> >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<>();
		for (int i = 0; i < objects.length; i++) {
			offsets.add(pdf.length());
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			pdf.append(String.format("%010d 00000 n \n", offset));
		}
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R").append(trailerExtra)
				.append(" >>\nstartxref\n")
				.append(xref).append("\n%%EOF\n");
		File file = new File(context.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
		}
		return file;
	}

	@Test
	public void opensPdfAndTurnsPages() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = writePdf(context);
		Map<String, String> options = new HashMap<>();
		options.put("OP_SCALE", "0.5");
		DocumentView view = DocumentViewFactory.newPDFView(context, options);
		PDFController controller = (PDFController) view.getController();

		boolean encrypted;
		try (InputStream in = new FileInputStream(file)) {
			encrypted = controller.checkEncrypted(in, true);
		}
		assertFalse(encrypted);
		LoadResult loaded = new LoadResult();
		controller.loadFile(null, loaded);
		assertEquals(List.of("loaded"), loaded.events);
		assertEquals(2, controller.getPageCount());
		assertEquals(1, controller.getCurrentPage());

		// Laid out in a screen, the reader shows the first page fitted to its width.
		FrameLayout screen = new FrameLayout(context);
		screen.addView(view.asView(), new ViewGroup.LayoutParams(600, 800));
		screen.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 600, 800);
		PDFReaderView reader = (PDFReaderView) view.asView();
		assertEquals(600, reader.getSelectedView().getWidth());
		reader.scrollTo(0, 300);
		controller.goToTop();
		assertEquals(0, controller.getScrollY());

		final List<Integer> pages = new ArrayList<>();
		controller.setPageChangedListener(pages::add);
		assertTrue(controller.nextPage());
		assertEquals(2, controller.getCurrentPage());
		assertFalse(controller.nextPage());
		assertTrue(controller.gotoPage(1));
		assertFalse(controller.gotoPage(3));
		assertEquals(List.of(2, 1), pages);
		view.destroy();
	}

	@Test
	public void encryptedPdfRefusesAWrongPassword() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = writePdf(context, "locked.pdf", " /Encrypt 5 0 R /ID [<0102030405060708> <0102030405060708>]");
		PDFController controller = (PDFController) DocumentViewFactory.newPDFView(context).getController();
		assertTrue(controller.checkEncrypted(file));
		LoadResult listener = new LoadResult();
		controller.loadFile("guess", listener);
		controller.loadFile(null, listener);
		assertEquals(List.of("wrong password", "wrong password"), listener.events);
	}

	@Test
	public void revision4PdfOpensWithItsUserPassword() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// 128-bit RC4 for the user password "secret"; the crypt filter's own length, in bytes, comes first
		File file = writePdf(context, "r4.pdf", " /ID [<0102030405060708090A0B0C0D0E0F10> <0102030405060708090A0B0C0D0E0F10>]"
				+ " /Encrypt << /Filter /Standard /V 4 /R 4 /CF << /StdCF << /CFM /V2 /AuthEvent /DocOpen /Length 16 >> >>"
				+ " /StmF /StdCF /StrF /StdCF /Length 128 /P -4"
				+ " /O <0DB5855FC5326569E765906CAF64E4429A4C20D6E996FDEF963E9B5080F9E083>"
				+ " /U <19A0F6968D86F9783846F9ED454DEA49" + "00".repeat(16) + "> >>");
		PDFController controller = (PDFController) DocumentViewFactory.newPDFView(context).getController();
		assertTrue(controller.checkEncrypted(file));
		LoadResult listener = new LoadResult();
		controller.loadFile("secret", listener);
		assertEquals(List.of("loaded"), listener.events);
	}

	@Test(expected = IOException.class)
	public void refusesAFileThatIsNoPdf() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getCacheDir(), "not.pdf");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("plain text".getBytes(StandardCharsets.US_ASCII));
		}
		DocumentViewFactory.newPDFView(context).getController().checkEncrypted(file);
	}
}
