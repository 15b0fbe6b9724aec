package com.galratec.module_message.file.office.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.galratec.module_message.R;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.sdk.view.excel.view.SpreadsheetViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program: a received .xlsx opens in the Excel viewer, which fills the screen with its cells and
 * lists its sheets once loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExcelViewerTest {

    @Test
    public void aReceivedXlsxOpensAndListsItsSheets() throws Exception {
        ExcelActivity viewer = OfficePreviewTest.openFromChat(
                SpreadsheetViewTest.writeXlsx(RuntimeEnvironment.getApplication()), ExcelActivity.class);
        RecyclerView sheets = viewer.findViewById(R.id.sheet_list);
        // Once loaded, the sheet's name is listed in its tab under the cells.
        OfficePreviewTest.drawsOnScreen(viewer, () -> sheets.getAdapter().getItemCount() > 0, "Name", "Hello", "42.5",
                "Data", WatermarkHelper.INSTANCE.getTop1(), WatermarkHelper.INSTANCE.getMiddle());
        assertEquals(1, sheets.getAdapter().getItemCount());
    }
}
