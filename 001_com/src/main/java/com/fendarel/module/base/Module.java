/*
 * Abstract base that adds a name and an integer version to the UI/service pair.
 */
package com.fendarel.module.base;

public abstract class Module<U, S> implements IProxy<U, S>{
	abstract public String getName();
	abstract public int getVersion();
}
