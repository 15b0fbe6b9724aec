/*
 * Holds a consumer only through a WeakReference. The constructor rejects null with Guava's
 * checkNotNull, throwing NullPointerException.
 */
package com.lanrobex.office.wio.convert.docx.valueHandlers;

import java.lang.ref.WeakReference;

import com.google.common.base.Preconditions;

public class WeakConsumer<T> {

	
	protected WeakReference<T> _consumer;
	public WeakConsumer(T consumer) {
		_consumer=new WeakReference<T>(Preconditions.checkNotNull(consumer));
	}

}
