/*
 * Property that records only the type, location and length of a block of data, with equality and
 * text output based on those three ints.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class SimpleUnknownDataProperty extends Property {
	private static final long serialVersionUID = -3584883900929677861L;

	/**
	 * Public and non-final, so any code can reassign it; the static block sets it to 0 and
	 * DOC_UNKNOWN_PROPERTIES to 1000.
	 */
	public static int DOCX_UNKNOWN_PROPERTIES;

	public static int DOC_UNKNOWN_PROPERTIES;

	static {
		DOCX_UNKNOWN_PROPERTIES = 0;
		DOC_UNKNOWN_PROPERTIES = 1000;
	}

	protected int _dataLength;

	protected int _dataLocation;

	protected int _dataType;
	public SimpleUnknownDataProperty(int dataType, int dataLocation, int dataLength) {
		_dataType = dataType;
		_dataLocation = dataLocation;
		_dataLength = dataLength;
	}

	@Override
	public boolean equals(Property p) {
		if (p instanceof SimpleUnknownDataProperty) {
			// Equal only when type, location and length all match; any other Property subclass is
			// unequal.
			return _dataType == ((SimpleUnknownDataProperty) p)._dataType && _dataLocation == ((SimpleUnknownDataProperty) p)._dataLocation
					&& _dataLength == ((SimpleUnknownDataProperty) p)._dataLength;
		}
		return false;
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

	@Override
	public String toString() {
		// For example, type 2, location 40 and length 8 prints UnknownData(2, 40, 8).
		return "UnknownData(" + _dataType + ", " + _dataLocation + ", " + _dataLength + ")";
	}

}
