package com.cmcc.api.fpp.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FppManagerTest {

    /** The phone's APN table, as the platform's telephony provider serves it. */
    public static class Carriers extends ContentProvider {
        static String[][] rows;
        static Integer preferred;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : rows) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            preferred = values.getAsInteger("apn_id");
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void connectsToTheCmnetAccessPoint() {
        Carriers.rows = new String[][]{
                {"3", "WAP", "cmwap", "10.0.0.172", "80", "default"},
                {"7", "NET", "CMNET", "", "", "default,supl"}};
        Carriers.preferred = null;
        Robolectric.setupContentProvider(Carriers.class, "telephony");

        String[] result = FppManager.getInstance().connectToApn(RuntimeEnvironment.getApplication());

        assertEquals(Integer.valueOf(7), Carriers.preferred);
        assertArrayEquals(new String[]{"true", "default,supl", "", "0"}, result);
    }

    @Test
    public void leavesTheResultEmptyWithoutCmnet() {
        Carriers.rows = new String[][]{{"3", "WAP", "cmwap", "10.0.0.172", "80", "default"}};
        Carriers.preferred = null;
        Robolectric.setupContentProvider(Carriers.class, "telephony");

        String[] result = FppManager.getInstance().connectToApn(RuntimeEnvironment.getApplication());

        assertEquals(null, Carriers.preferred);
        assertArrayEquals(new String[4], result);
    }

    @Test
    public void theSameAccessPointsMatchTheCachedWifiList() {
        List<String> seen = Arrays.asList("00:1a:2b:3c:4d:5e", "00:1a:2b:3c:4d:5f");

        assertTrue(FlagChecker.isWifiListSimilar(seen, seen));
        assertFalse(FlagChecker.isWifiListSimilar(seen, Arrays.asList("00:aa:bb:cc:dd:01", "00:aa:bb:cc:dd:02")));
    }
}
