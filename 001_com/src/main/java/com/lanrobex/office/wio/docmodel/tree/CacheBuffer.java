package com.lanrobex.office.wio.docmodel.tree;

/**
 * One thread's window of characters read from a text content file: which window of
 * {@link TextContentBufferedFileImpl} it holds (-1: none yet), its characters and how many are valid.
 */
class CacheBuffer {

	/**
	 * -1 until the first window has been read.
	 */
	int _cacheWindowPos = -1;

	/**
	 * Each window holds 4096 chars. The array is allocated once and reused for every window.
	 */
	final char[] _cacheBuffer = new char[1024 * 4];

	int _cacheBufferSize;
}
