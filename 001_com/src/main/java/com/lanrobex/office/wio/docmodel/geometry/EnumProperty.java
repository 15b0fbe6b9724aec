/*
 * Wraps one enum constant as a Property, comparing by the constant and cloning into a new wrapper
 * that holds the same constant.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

public class EnumProperty<E extends Enum<E> > extends Property {
	
	private static final long serialVersionUID = -8422311437086592558L;

	public static <T extends Enum<T>> EnumProperty<T> create(T value) {
		return new EnumProperty<T>(value);
	}

	protected E value;
	public EnumProperty(E value) {
		this.value = value;
	}

	@Override
	public boolean equals(Property property) {
		// Two wrappers are equal when compareTo returns 0, which for enum constants means they
		// hold the same constant.
		return property instanceof EnumProperty<?>
		        && this.value.compareTo( (E) (((EnumProperty<?>) property).value)  ) == 0 ;
	}
	
	@Override
	public String toString() {
		return value.toString();
	}

	public E getValue() {
		return value;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public EnumProperty<E> clone() throws CloneNotSupportedException {
		// The clone holds the same constant, since enum constants are single instances and need no
		// copying.
		E tmpValue = this.value;
		EnumProperty<E> property = create(tmpValue);
		return property;
	}
}
