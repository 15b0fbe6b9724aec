/*
 * Names one property slot of a component type by its array index and an optional fallback value.
 * Keys are made only through the of factories. With the one-argument factory the default is null,
 * so a lookup that finds no stored value anywhere returns null.
 */
package com.lanrobex.office.powerpoint.component;

import java.io.Serializable;

import javax.annotation.Nullable;

public class PropertyKey<E extends Component<E>, T extends Serializable> implements Serializable {

    private static final long serialVersionUID = -6028907314384474943L;

    private int index;

    private T defaultValue;

    public static <E extends Component<E>, T extends Serializable> PropertyKey<E, T> of(int index) {

        return new PropertyKey<E, T>(index);
    }

    public static <E extends Component<E>, T extends Serializable> PropertyKey<E, T> of(int index, T defaultValue) {

        return new PropertyKey<E, T>(index, defaultValue);
    }

    private PropertyKey(int index) {

        this.index = index;
    }

    private PropertyKey(int index, T defaultValue) {

        this.index = index;
        this.defaultValue = defaultValue;
    }

    public int getIndex() {

        return index;
    }

    /**
     * ComponentVisitor uses this only after the connected component and all of its parents hold
     * null for the key.
     */
    @Nullable
    public T getDefault() {

        return defaultValue;
    }

}
