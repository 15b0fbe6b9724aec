/*
 * Holds a value that falls back along a chain: getInstance returns its own non-null instance, else
 * asks the bound binder, else null.
 */
package com.lanrobex.office.powerpoint.view;

public class SimpleBinder<T> {

	private SimpleBinder<T> bind;
	private T instance;

	public SimpleBinder(T instance) {
		this.instance = instance;
	}

	public T getInstance() {
		return instance != null ? instance : bind != null ? bind.getInstance() : null;
	}

	public void bind(SimpleBinder<T> bind) {
		this.bind = bind;
	}

	public void unbind() {
		this.bind = null;
	}

}
