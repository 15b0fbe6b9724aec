/*
 * Holds the result code read back from a QR-login verification broadcast.
 */
package com.galvenor.google.rcszxing.pclogin;

public class GeneratePcTokenActionResult extends ActionResult {
	public int code ;
	
}
