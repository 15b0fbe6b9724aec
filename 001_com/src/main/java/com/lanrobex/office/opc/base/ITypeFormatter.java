package com.lanrobex.office.opc.base;

import java.io.Serializable;

/**
 * Turns a typed attribute value into its XML text and back. The shared instances below are what the
 * generated element classes use to give their fields the value of the default text.
 */
public interface ITypeFormatter<T> extends Serializable {

	/**
	 * Each field has the same name as its class. In an expression a bare name such as
	 * BooleanFormatter means the field, not the type.
	 */
	BooleanFormatter BooleanFormatter = new BooleanFormatter();
	ByteFormatter ByteFormatter = new ByteFormatter();
	ShortFormatter ShortFormatter = new ShortFormatter();
	IntegerFormatter IntegerFormatter = new IntegerFormatter();
	LongFormatter LongFormatter = new LongFormatter();
	FloatFormatter FloatFormatter = new FloatFormatter();
	DoubleFormatter DoubleFormatter = new DoubleFormatter();
	StringFormatter StringFormatter = new StringFormatter();

	/** The XML text of a value. */
	String serialize(T ref);

	/** The value of an XML text. */
	T valueOf(String exp);

	boolean equals(T ref, T exp);

	boolean equals(T ref, String exp);

	boolean equals(String ref, String exp);
}
