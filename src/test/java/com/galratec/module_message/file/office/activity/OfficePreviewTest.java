package com.galratec.module_message.file.office.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.galratec.module_message.R;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.office.pdf.PDFDocumentViewTest;
import com.lanrobex.office.powerpoint.extension.impl.PPTDocumentViewTest;
import com.lanrobex.office.word.WordViewTest;
import com.lanrobex.office.word.rendering.WordPageDrawTest;
import com.lanrobex.office.word.view.WordViewImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * A received office file opens, by its kind, in the Word, Excel, PowerPoint or PDF viewer, whose
 * document fills the screen below the title (a picture of each screen goes to target/office-<screen>.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfficePreviewTest {

    /** Opens the file as a chat does (previewOfficeFile) in the screen that it starts. */
    static <T extends OfficeBaseActivity> T openFromChat(File file, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        MessageProxy.instance.getUiInterface().previewOfficeFile(app, file.getPath(), new Bundle());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /**
     * Waits for the document to load (on the engine's threads), draws the screen once, saves its picture, and
     * checks that it shows the texts and that the document view fills the screen's width and the height below
     * the title (less a page label or sheet tabs).
     */
    static void drawsOnScreen(OfficeBaseActivity viewer, BooleanSupplier loaded, String... texts) throws Exception {
        for (int i = 0; i < 400 && !loaded.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = viewer.getWindow().getDecorView();
        WordPageDrawTest.TextCanvas canvas = new WordPageDrawTest.TextCanvas(
                Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File("target", "office-" + viewer.getClass().getSimpleName() + ".png"))) {
            canvas.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A view with a software layer draws its texts into the layer: it is drawn once more by itself to read them.
        View document = viewer.mDocView.asView();
        WordPageDrawTest.TextCanvas layer = new WordPageDrawTest.TextCanvas(
                Bitmap.createBitmap(document.getWidth(), document.getHeight(), Bitmap.Config.ARGB_8888));
        document.draw(layer);
        String drawn = String.join("|", canvas.texts) + "|" + String.join("|", layer.texts);
        for (String text : texts) {
            assertTrue(drawn, drawn.contains(text));
        }
        int belowTitle = root.getHeight() - viewer.findViewById(R.id.appbar).getHeight();
        assertEquals(root.getWidth(), document.getWidth());
        assertTrue(document.getHeight() + " of " + belowTitle, document.getHeight() > belowTitle * 9 / 10);
    }

    /** Whether a page viewer has said which page it shows (it does once its document is loaded). */
    static boolean showsPageLabel(OfficeBaseActivity viewer) {
        return viewer.findViewById(R.id.pageinfo_text).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aReceivedDocxOpensInTheWordViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WordActivity viewer = openFromChat(WordViewTest.writeDocx(app), WordActivity.class);
        // Its paragraphs (whose runs name no character style) and its text box, under the licence notice.
        drawsOnScreen(viewer, () -> ((WordViewImpl) viewer.mDocView.asView()).isEditable(), "Hello", "Second", "Charlie textbox",
                WatermarkHelper.INSTANCE.getTop1(), WatermarkHelper.INSTANCE.getMiddle());
        String text = viewer.mController.getPlainText(0, 18);
        assertTrue(text, text.startsWith("Hello Word"));
    }

    /**
     * A .pptx shows its first slide, with the licence notice; a PDF fills the screen with its page and says
     * "1/2" (its content is drawn by the platform's renderer, which the JVM lacks; the PDF viewer has no
     * licence notice).
     */
    @Test
    public void aReceivedPptxAndPdfFillTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PPTActivity slides = openFromChat(PPTDocumentViewTest.writePptx(app), PPTActivity.class);
        drawsOnScreen(slides, () -> showsPageLabel(slides), "Hello", "1/3", WatermarkHelper.INSTANCE.getTop1(), WatermarkHelper.INSTANCE.getMiddle());
        PDFActivity pages = openFromChat(PDFDocumentViewTest.writePdf(app), PDFActivity.class);
        drawsOnScreen(pages, () -> showsPageLabel(pages), "1/2");
    }

    @Test
    public void eachKindGoesToItsViewerAndOthersToNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] cases = {{"a.XLSX", ExcelActivity.class.getName()}, {"b.pptx", PPTActivity.class.getName()},
                {"c.pdf", PDFActivity.class.getName()}, {"d.txt", WordActivity.class.getName()}};
        for (String[] c : cases) {
            File f = new File(app.getCacheDir(), c[0]);
            f.createNewFile();
            MessageProxy.instance.getUiInterface().previewOfficeFile(app, f.getPath(), null);
            assertEquals(c[0], c[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        File zip = new File(app.getCacheDir(), "e.zip");
        zip.createNewFile();
        MessageProxy.instance.getUiInterface().previewOfficeFile(app, zip.getPath(), null);
        MessageProxy.instance.getUiInterface().previewOfficeFile(app, new File(app.getCacheDir(), "missing.docx").getPath(), null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
