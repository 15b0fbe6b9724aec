package com.lanrobex.office.powerpoint;

/**
 * Gives the colours of the system's named colours (window, button face ...). The files name no
 * slot of their own: a system colour is stored as the one placeholder value with its last colour.
 */
public interface ISystemColorProvider {

	enum SystemColorEnum {
		/**
		 * The only value: every system colour is stored under this placeholder.
		 */
		Stub
	}

	int getRGBColor(SystemColorEnum sysColor);
}
