/*
 * Plain holder for a group QR code: a picture string, an expiry string, raw image bytes and a date
 * string. It has no logic.
 */
package com.welravio.rcs.business.model;

public class GroupQrImage {
	
	private String qrCodePic;
	private String expires;
	private byte[] qrByte;
	private String date;
	
	public String getQrCodePic() {
		return qrCodePic;
	}
	public void setQrCodePic(String qrCodePic) {
		this.qrCodePic = qrCodePic;
	}
	public String getExpires() {
		return expires;
	}
	public void setExpires(String expires) {
		this.expires = expires;
	}
	/**
	 * Returns the stored array itself, so changes by the caller show through this object.
	 */
	public byte[] getQrByte() {
		return qrByte;
	}
	public void setQrByte(byte[] qrByte) {
		this.qrByte = qrByte;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	

}
