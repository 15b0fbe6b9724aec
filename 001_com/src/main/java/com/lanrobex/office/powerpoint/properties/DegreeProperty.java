/*
 * Wraps an int value through IntProperty; create returns the shared ZERO instance for 0 and a new
 * object for any other value, so repeated zero values share one object.
 */
package com.lanrobex.office.powerpoint.properties;

public class DegreeProperty extends IntProperty {
    private static final long serialVersionUID = -5312028114334077615L;

    public static final DegreeProperty ZERO = new DegreeProperty(0);

    public static DegreeProperty create(int degreePresentValue) {
        return (degreePresentValue == 0 ? ZERO : new DegreeProperty(degreePresentValue));
    }

    public DegreeProperty(int value) {
        super(value);
    }


}
