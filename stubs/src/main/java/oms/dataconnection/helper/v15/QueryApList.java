// Stand-in for the OMS (Ophone) platform's data-connection helper (oms.dataconnection.helper.v15, not served):
// the phone's list of access points, read from the platform's APN table (content://telephony/carriers).
package oms.dataconnection.helper.v15;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class QueryApList {
    static final Uri CARRIERS = Uri.parse("content://telephony/carriers");

    private final List<String[]> rows = new ArrayList<String[]>();

    public QueryApList(Context context) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(CARRIERS,
                    new String[]{"_id", "name", "apn", "proxy", "port", "type"}, null, null, null);
            while (c != null && c.moveToNext()) {
                String[] row = new String[6];
                for (int i = 0; i < 6; i++) {
                    row[i] = c.getString(i);
                }
                rows.add(row);
            }
        } catch (RuntimeException e) {
            // no APN table on this device: no access points
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public String[] getApTitle() {
        String[] titles = new String[rows.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = rows.get(i)[1];
        }
        return titles;
    }

    public int getApId(int index) {
        return Integer.parseInt(rows.get(index)[0]);
    }

    public String getApValue(int index) {
        return rows.get(index)[2];
    }

    public String getApProxy(int index) {
        return rows.get(index)[3];
    }

    public int getApProxyPort(int index) {
        String port = rows.get(index)[4];
        return port == null || port.length() == 0 ? 0 : Integer.parseInt(port);
    }

    public String getApType(int index) {
        return rows.get(index)[5];
    }
}
