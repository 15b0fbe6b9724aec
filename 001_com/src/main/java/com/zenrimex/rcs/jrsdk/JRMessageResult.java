/*
 * Output of a message operation: ids, a success flag, a timestamp and the cookie passed back.
 */
package com.zenrimex.rcs.jrsdk;

class JRMessageResult {
    public String convId;
    public String transId;
    public String imdnId;
    public boolean isSucceed;
    public long timestamp;
    public Object cookie;
    public int contentType;
    public int thumbSize;
}
