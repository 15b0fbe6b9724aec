package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * Class represents a list of properties.
 * Properties are identified with PropertyKey, which is a specific value type with default value. 
 * 
 * To simplify usage, it's recommended to create static single PropertyKey and use it across whole class usage.
 * In Properties, a PropertyKey is a index. Creating PropertyKey assign a index for that key which allows Properties to contains more different keys.
 */

public class Properties<E extends Properties<E>> implements Serializable{

	private static final long serialVersionUID = 7163208027005842233L;
	
	private Serializable[] values;
	
	/**
	 * use count to determine properties size
	 */
	protected Properties(int propertiesCount){
		// The array length fixes how many keys this instance can hold; a key whose index is not
		// below it makes get and set throw ArrayIndexOutOfBoundsException.
		values = new Serializable[propertiesCount];
	}
	
	/**
	 * 
	 * @param key
	 * @return the stored value, or null if not set
	 */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getProperty(PropertyKey<E,T> key) {
        // The key's default value is never consulted here, so an unset slot always yields null
        // even when the key was created with a default.
        return (T) values[key.getIndex()];
    }

    /**
     * set value to key
     * @param key
     * @param value
     */
    public <T extends Serializable> void setProperty(PropertyKey<E,T> key, T value) {
        // Storing null clears the slot; an existing value is overwritten without notice.
        values[key.getIndex()] = value;
    }

}
