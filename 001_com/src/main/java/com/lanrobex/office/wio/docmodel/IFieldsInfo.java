package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * The fields that start or end at the current position of a text walk.
 */
public interface IFieldsInfo {

	int getFieldsCount();

	ElementProperties getField(int nIndex);

	boolean isFieldStart(int nIndex);

	boolean isFieldEnd(int nIndex);
}
