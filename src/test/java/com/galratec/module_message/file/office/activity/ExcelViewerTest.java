package com.galratec.module_message.file.office.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.galratec.module_message.R;
import com.lanrobex.sdk.view.excel.view.SpreadsheetViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 4 from the program: a received .xlsx opens in the Excel viewer, which lists its sheets once loaded. */
@RunWith(RobolectricTestRunner.class)
public class ExcelViewerTest {

    @Test
    public void aReceivedXlsxOpensAndListsItsSheets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File xlsx = SpreadsheetViewTest.writeXlsx(app);
        MessageProxy.g.getUiInterface().previewOfficeFile(app, xlsx.getPath(), new Bundle());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExcelActivity.class.getName(), opened.getComponent().getClassName());

        ExcelActivity viewer = Robolectric.buildActivity(ExcelActivity.class, opened).create().start().get();
        RecyclerView sheets = viewer.findViewById(R.id.sheet_list);
        for (int i = 0; i < 1000 && sheets.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, sheets.getAdapter().getItemCount());
    }
}
