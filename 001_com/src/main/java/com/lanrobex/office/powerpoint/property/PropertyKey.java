package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * PropertyKey is a full typed designed to be used as property key.
 * 
 * Use it to access specific type information.
 * 
 * @param <E>
 * @param <T>
 */
public class PropertyKey<E extends Properties<E>, T extends Serializable> implements Serializable{
	
	private static final long serialVersionUID = -6028907314384474943L;

	/**
	 * Create PropertyKey<E,T> without default value
	 * @param index
	 */
	public static <E extends Properties<E>, T extends Serializable> PropertyKey<E, T> of(int index){
		// The index must be unique among keys of the same Properties type, or two keys share one
		// slot and overwrite each other.
		return new PropertyKey<E, T>(index);
	}
	
	/**
	 * Create PropertyKey<E,T> with default value
	 * @param index
	 * @param defaultValue
	 */
	public static <E extends Properties<E>, T extends Serializable> PropertyKey<E, T> of(int index,T defaultValue){
		// The default is only held by the key and returned by getDefault; Properties.getProperty
		// does not fall back to it.
		return new PropertyKey<E, T>(index, defaultValue);
	}
	
	private int index;
	
	private T defaultValue;
	
	/**
	 * Don't use this constructor to create PropertyKey, use PropertyKey.of instead.
	 * 
	 * @param index
	 */
	private PropertyKey(int index){
		this.index = index;
	}

	/**
	 * Don't use this constructor to create PropertyKey, use PropertyKey.of instead.
	 * 
	 * @param index
	 * @param defaultValue
	 */
	private PropertyKey(int index,T defaultValue){
		this.index = index;
		this.defaultValue = defaultValue;
	}
	
	public int getIndex(){
		return index;
	}
	
	@Nullable
	public T getDefault(){
		// Null when the key was created without a default value.
		return defaultValue;
	}
}
