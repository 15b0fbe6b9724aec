package com.lanrobex.office.powerpoint.ink.trace;

/**
 * A value of a channel of an ink trace's point: an Integer or a Double for a number, a Boolean for T
 * or F.
 */
public class TraceValue<T> {

	private final T value;

	/**
	 * Holds whatever it is given; TraceParser never passes null.
	 */
	public TraceValue(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
