// Stand-in for the send settings of the relocated MMS sending library (mmslibrary.sendmms, not served under this
// name): whether an MMS to several people goes as one group MMS.
package com.welravio.rcs.mmslibrary.sendmms;

public class Settings {
    private boolean group = true;

    public boolean getGroup() {
        return group;
    }
}
