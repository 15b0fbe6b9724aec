// Stand-in for the send transaction of the relocated MMS sending library (mmslibrary.sendmms, not served under this
// name): the settings of the last send, which the receiver reads for group MMS; none until a send sets them.
package com.welravio.rcs.mmslibrary.sendmms;

public class Transaction {
    public static Settings settings;
}
