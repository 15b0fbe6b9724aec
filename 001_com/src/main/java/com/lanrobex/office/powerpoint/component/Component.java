/*
 * Keeps a component's properties in a fixed-size array of serializable slots, one per typed
 * PropertyKey index, with the slot count chosen by each subclass. A slot that was never set reads
 * as null.
 */
package com.lanrobex.office.powerpoint.component;

import java.io.Serializable;

public class Component<E extends Component<E>> implements Serializable, Cloneable {
    
    private static final long serialVersionUID = 7163208027005842233L;

    private Serializable[] values;

    // ***************************************************************************
    // Constructors

    protected Component(int propertiesCount) {
        this.values = new Serializable[propertiesCount];
    }

    // ***************************************************************************
    // Methods

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getProperty(PropertyKey<E, T> key) {

        // The unchecked cast holds when every write to an index used a key of the same value type.
        // An index at or past propertiesCount throws ArrayIndexOutOfBoundsException.
        return (T) this.values[key.getIndex()];
    }

    public <T extends Serializable> void setProperty(PropertyKey<E, T> key, T value) {

        this.values[key.getIndex()] = value;
    }

}
