package com.lanrobex.office.wio.convert.doc.model;

/**
 * A comment's record in the comment references table: the author's initials, the author's index,
 * and the tag of the bookmark that spans the commented text.
 */
public class ATRDPre10 {
	public String xstUsrInitl;
	/**
	 * ibst is an index into the author list.
	 */
	public int ibst;
	public int lTagBkmk;
}
