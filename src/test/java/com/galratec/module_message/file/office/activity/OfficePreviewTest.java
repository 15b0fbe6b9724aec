package com.galratec.module_message.file.office.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.lanrobex.office.word.WordViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** P3 job 3: a received office file opens, by its kind, in the Word, Excel, PowerPoint or PDF viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class OfficePreviewTest {

    @Test
    public void aReceivedDocxOpensInTheWordViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File docx = WordViewTest.writeDocx(app);
        MessageProxy.g.getUiInterface().previewOfficeFile(app, docx.getPath(), new Bundle());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), opened.getComponent().getClassName());

        WordActivity viewer = Robolectric.buildActivity(WordActivity.class, opened).create().start().get();
        String text = "";
        for (int i = 0; i < 1000 && !text.startsWith("Hello"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            try {
                text = String.valueOf(viewer.mController.getPlainText(0, 18));
            } catch (RuntimeException notLoadedYet) {
                text = "";
            }
        }
        assertTrue(text, text.startsWith("Hello Word"));
    }

    @Test
    public void eachKindGoesToItsViewerAndOthersToNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] cases = {{"a.XLSX", ExcelActivity.class.getName()}, {"b.pptx", PPTActivity.class.getName()},
                {"c.pdf", PDFActivity.class.getName()}, {"d.txt", WordActivity.class.getName()}};
        for (String[] c : cases) {
            File f = new File(app.getCacheDir(), c[0]);
            f.createNewFile();
            MessageProxy.g.getUiInterface().previewOfficeFile(app, f.getPath(), null);
            assertEquals(c[0], c[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        File zip = new File(app.getCacheDir(), "e.zip");
        zip.createNewFile();
        MessageProxy.g.getUiInterface().previewOfficeFile(app, zip.getPath(), null);
        MessageProxy.g.getUiInterface().previewOfficeFile(app, new File(app.getCacheDir(), "missing.docx").getPath(), null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
