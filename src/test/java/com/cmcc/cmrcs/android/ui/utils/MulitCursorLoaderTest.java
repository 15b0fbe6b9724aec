package com.cmcc.cmrcs.android.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The loaders hand their rows on through SortCursor, newest first; a reader walks it with the
 * cursor's own position checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MulitCursorLoaderTest {

    @Test
    public void sortedCursorIsWalkedToItsEnd() {
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "date"});
        rows.addRow(new Object[]{1L, 1600000001000L});
        rows.addRow(new Object[]{2L, 1600000003000L});
        rows.addRow(new Object[]{3L, 1600000002000L});
        Cursor sorted = new MulitCursorLoader.SortCursor(rows, false, true);

        List<Long> ids = new ArrayList<>();
        assertTrue(sorted.moveToFirst());
        assertTrue(sorted.isFirst());
        for (int guard = 0; !sorted.isAfterLast() && guard < 10; guard++) {
            ids.add(sorted.getLong(0));
            if (ids.size() == 3) {
                assertTrue(sorted.isLast());
            }
            sorted.moveToNext();
        }
        assertEquals(Arrays.asList(2L, 3L, 1L), ids);
        sorted.close();
    }
}
