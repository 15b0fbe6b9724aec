package com.lanrobex.office.wio.convert.doc.model;

/**
 * A run of a .doc text (from start to end) with the raw properties that apply to it.
 */
public abstract class PropertyNode {

	/**
	 * Character positions bounding the run; _buf holds the raw properties that apply to it.
	 */
	protected int _cpStart;
	protected int _cpEnd;
	protected Object _buf;

	protected PropertyNode(int start, int end, Object buf) {
		_cpStart = start;
		_cpEnd = end;
		_buf = buf;
	}
}
