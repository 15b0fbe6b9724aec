/*
 * Holds the online-status result code and epid read back from a broadcast.
 */
package com.galvenor.google.rcszxing.pclogin;

public class GetPCOnlineStatusActionResult extends ActionResult {
	public int onlineStateCode;
	public String epid;
}
