package com.lanrobex.office.powerpoint.properties;

/**
 * It is a recursive type.<br>
 * In this type, it would have a property structure.<br>
 * We may use this kind of type to define some more complex property, like a structure, or a chart, a box, a shape, and
 * etc...
 * 
 */
public class ContainerProperty<T extends ElementProperties> implements Property {
    private static final long serialVersionUID = 4042258787873969457L;

    protected T properties;

    /**
     * The contained properties are held by reference.
     */
    public static <T extends ElementProperties> ContainerProperty<T> create(T props) {
        return new ContainerProperty<T>(props);
    }

    public ContainerProperty(T props) {
        properties = props;
    }

    public T getProperties() {
        return this.properties;
    }

    /**
     * Compares the contained properties, so two containers holding equal properties are equal.
     */
    @Override
    public boolean equals(Property property) {
        return property instanceof ContainerProperty<?> ? ((ContainerProperty<?>) property).properties
                .equals(this.properties) : false;
    }

    @Override
    public String toString() {
        return '[' + this.properties.toString() + ']';
    }

}
