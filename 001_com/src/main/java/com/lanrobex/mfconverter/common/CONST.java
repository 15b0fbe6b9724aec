package com.lanrobex.mfconverter.common;

/**
 * EMF record type numbers that the records pass to their base constructor.
 */
public interface CONST {

	/**
	 * These numbers are fixed by the EMF format, and each must match its record type.
	 */
	int EMR_POLYPOLYGON = 8;

	int EMR_MODIFYWORLDTRANSFORM = 36;

	int EMR_ANGLEARC = 41;

	int EMR_ARC = 45;

	int EMR_CHORD = 46;

	int EMR_ARCTO = 55;

	int EMR_BEGINPATH = 59;

	int EMR_ENDPATH = 60;

	int EMR_CLOSEFIGURE = 61;

	int EMR_BITBLT = 76;

	int EMR_POLYPOLYGON16 = 91;

	int EMR_CREATEDIBPATTERNBRUSHPT = 94;

	int EMR_ALPHABLEND = 114;
}
