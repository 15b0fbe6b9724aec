/*
 * Holds the table markers stored at one text position: the properties of a cell, row and table
 * that end there, and the nesting levels of tables beginning or ending there. A null properties
 * field means that element does not end at the position. isElementBegin and isElementEnd work out
 * from these fields what the position opens or closes. clone copies both levels and clones each
 * non-null properties object.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;

import java.io.Serializable;

import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

public class TablePropertiesHolder implements Serializable, Cloneable {
	private static final long serialVersionUID = -3444512853962857304L;

	public int _beginElementLevel = 0;
	public int _tableLevel = 0;
	
	public ElementProperties _cellProperties = null;
	public ElementProperties _rowProperties = null;
	public ElementProperties _tableProperties = null;
	

	@Override
	protected TablePropertiesHolder clone() {
		TablePropertiesHolder res = new TablePropertiesHolder(); 
		res._beginElementLevel = _beginElementLevel;
		res._tableLevel = _tableLevel; 
		if (_cellProperties != null)
			res._cellProperties = _cellProperties.clone();
		
		if (_rowProperties != null)
			res._rowProperties = _rowProperties.clone(); 
			
		if (_tableProperties != null)
			res._tableProperties = _tableProperties.clone();
		
		return res;
	}

	/**
	 * Valid only where no table ends; a zero begin level falls back to the table level, e.g.
	 * _beginElementLevel 0 and _tableLevel 2 give 2.
	 */
	public int getBeginElementLevel() {
		Preconditions.checkState(_tableProperties == null);
		return _beginElementLevel > 0 ? _beginElementLevel : _tableLevel;
	}
	
	@Nullable
	public ElementProperties getProperties(ElementPropertiesType elementType) {
		ElementProperties res;
		
		if (elementType == ElementPropertiesType.cellProperties)
			res = _cellProperties;
		else if (elementType == ElementPropertiesType.tableRowProperties)
			res = _rowProperties;
		else if (elementType == ElementPropertiesType.tableProperties)
			res = _tableProperties;
		else
			throw new IllegalArgumentException("Not a table element.");
		
		return res;
	}
	
	/**
	 * A cell begins here unless a table ends here; a row begins when a table begins here, or when
	 * a row ends here without its table ending.
	 */
	public final boolean isElementBegin(ElementPropertiesType elementType) {
		boolean res = true;
		
		if (elementType == ElementPropertiesType.cellProperties)
			res = _tableProperties == null;
		else if (elementType == ElementPropertiesType.tableRowProperties)
			res = _beginElementLevel > 0 || _rowProperties != null && _tableProperties == null;
		else if (elementType == ElementPropertiesType.tableProperties)
			res = _beginElementLevel > 0;
		else
			throw new IllegalStateException("Not a table element.");
		
		return res;
	}
	
	/**
	 * An end is marked only by non-null properties, so an EmptyProperties instance still counts as
	 * an end.
	 */
	public final boolean isElementEnd(ElementPropertiesType elementType) {		
		boolean res = true;

		if (elementType == ElementPropertiesType.cellProperties) //a cell
			res = _cellProperties != null;
		else if (elementType == ElementPropertiesType.tableRowProperties)//a row
			res = _rowProperties != null;
		else if (elementType == ElementPropertiesType.tableProperties)//a table
			res = _tableProperties != null;
		else
			throw new IllegalArgumentException("Not a table element.");

		return res;
	}

	public void setBeginLevel(int beginLevel) {
		_beginElementLevel = beginLevel;
	}

}
