/*
 * Start and end ints, set by the only constructor; the fields stay public and writable.
 */
package com.obvalin.circles.model;

public class SectionData extends BaseModel {

	private static final long serialVersionUID = 111L;
	public int start;
	public int end;

	public SectionData(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
