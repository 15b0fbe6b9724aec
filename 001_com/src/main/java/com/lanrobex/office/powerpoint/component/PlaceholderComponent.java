/*
 * Component type with no property keys of its own; the caller chooses how many slots it gets.
 */
package com.lanrobex.office.powerpoint.component;

public class PlaceholderComponent extends Component<PlaceholderComponent> {

    private static final long serialVersionUID = 4297343177630232910L;

    protected PlaceholderComponent(int propertiesCount) {
        super(propertiesCount);
    }

}
