package com.lanrobex.office.powerpoint.command;

import java.io.Serializable;

/**
 * An edit that can be undone and redone; clear releases what it holds.
 */
public abstract class Command implements Serializable {

	/**
	 * Commands are serializable, so every field a subclass adds must be serializable too.
	 */
	private static final long serialVersionUID = 1L;

	public abstract void undo();

	public abstract void redo();

	public abstract void clear();
}
