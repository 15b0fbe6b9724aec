/*
 * Public-field serializable holder with no ORM mapping: id, address, send_address, date and msgId.
 */
package com.welravio.rcs.business.model;

import java.io.Serializable;

public class RevokeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public String address;
	public String send_address;
	public long date;
	public String msgId;
}
