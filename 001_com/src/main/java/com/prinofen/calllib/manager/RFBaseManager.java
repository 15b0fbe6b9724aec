/*
 * Declares the init and clear pair that concrete managers implement.
 */
package com.prinofen.calllib.manager;

public abstract class RFBaseManager
{
	public abstract void init();

	public abstract void clear();
}
