// Stand-in for the send options of the relocated MMS sending library (mmslibrary.sendmms, not served under this
// name): whether a read report is asked for.
package com.welravio.rcs.mmslibrary.sendmms;

public class SendMmsConfig {
    private boolean readReport;

    public void setReadReport(boolean readReport) {
        this.readReport = readReport;
    }

    public boolean getReadReport() {
        return readReport;
    }
}
