package com.lanrobex.office.wio.docmodel.color;

/**
 * Gives the colours of the system's named colours (window, button face ...). The documents name
 * no slot of their own: a system colour keeps the last colour the file stored with it.
 */
public interface ISystemColorProvider {

	enum SystemColorEnum {
		/**
		 * Has only one value, because a system colour keeps the colour stored in the file rather
		 * than a looked-up one.
		 */
		Stub
	}
}
