/*
 * Gives typed read and write access to the properties of the component that a SoftConnection
 * points to. A read starts at that component and climbs through getParent links, taking the first
 * non-null value. If none is found, it falls back to the key's default. A write always goes to the
 * connected component alone, so a value set here takes precedence over values inherited from its
 * parents.
 */
package com.lanrobex.office.powerpoint.component.visitor;

import com.lanrobex.office.powerpoint.component.Component;
import com.lanrobex.office.powerpoint.component.PropertyKey;
import com.lanrobex.office.powerpoint.connection.SoftConnection;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class ComponentVisitor<E extends Component<E>> {

    private SoftConnection<E> component;

    // ***************************************************************************
    // Constructor

    public ComponentVisitor(SoftConnection<E> component) {

        this.component = component;
    }

    // ***************************************************************************
    // Methods

    public SoftConnection<E> getConnection() {

        return this.component;
    }
    
    @Nullable
    @SuppressWarnings("unchecked")
    protected <T extends Serializable> T getProperty(@Nonnull PropertyKey<E, T> key) {

        SoftConnection<E> conn = this.component;

        T result;

        do {
            E properties = conn.getElement();
            result = properties.getProperty(key);
            // Null marks a slot as unset. Writing null through setProperty therefore makes this
            // component inherit again.
            if (result != null) break;

            // The walk ends when getParent returns null, after the topmost component has been
            // checked.
            conn = conn.getParent();
        } while (conn != null);

        // This can still be null when the key was made without a default.
        if (result == null)
            result = key.getDefault();

        return result;
    }

    protected <T extends Serializable> void setProperty(@Nonnull PropertyKey<E, T> key, @Nullable T value) {

        this.component.getElement().setProperty(key, value);
    }

}
