/*
 * Immutable record of a data block's type, location and length, as used by
 * UnknownDataArrayProperty lookups.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class UnknownDataElement implements IArrayPropertyElement {

	private static final long serialVersionUID = 7208025722405592864L;

	protected int _dataType;
	protected int _dataLocation;
	protected int _dataLength;

	public UnknownDataElement(int dataType, int dataLocation, int dataLength) {
		this._dataType = dataType;
		this._dataLocation = dataLocation;
		this._dataLength = dataLength;
	}

	@Override
	public Object clone() {
		return new UnknownDataElement(_dataType, _dataLocation, _dataLength);
	}

	public int getDataLength() {
		return _dataLength;
	}

	public int getDataLocation() {
		return _dataLocation;
	}

	public int getDataType() {
		return _dataType;
	}


}
