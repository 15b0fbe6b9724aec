package com.lanrobex.office.powerpoint.model.shape;

/**
 * A table shape: text shape whose elements are rows and cells, each cell with its conditional
 * formatting (first row, banded rows ...).
 */
public interface ITableShape extends ITextShape {

	/**
	 * Takes a character position, as do the inherited ITextShape methods.
	 */
	int getCNFStyle(int charPosition, int cnfMode);
}
