package com.lanrobex.office.word.rendering;

/**
 * Layout that can drop what it can rebuild (lines of paragraphs far from the screen) to save memory.
 */
public interface MemorySaver {

	/**
	 * Frees what layout can rebuild; that part is laid out again when it is needed.
	 */
	void saveMemory();
}
