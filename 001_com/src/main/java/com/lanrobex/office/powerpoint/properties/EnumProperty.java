/*
 * Wraps one enum constant as a Property; create is a generic factory, and equals and toString
 * delegate to the wrapped constant.
 */
package com.lanrobex.office.powerpoint.properties;

public class EnumProperty<E extends Enum<E>> implements Property {
	private static final long serialVersionUID = -4547748102341670800L;
	protected E value;

    public static <T extends Enum<T>> EnumProperty<T> create(T value) {
    	return new EnumProperty<T>(value);
    }

    public EnumProperty(E value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
	@Override
    public boolean equals(Property p) {
        // compareTo is zero only for the same constant; wrappers of different enum types make
        // Enum.compareTo throw ClassCastException.
        return (p instanceof EnumProperty<?>) && (value.compareTo(((EnumProperty<E>) p).value) == 0);
    }

	@Override
	public String toString() {
		return value.toString();
	}
	
	public E getValue(){
	    return value;
	}

}
