/*
 * Holds a mutable double value as a Property; create snaps values within 0.00001 of zero to one
 * shared ZERO instance, and equals compares the stored doubles exactly.
 */
package com.lanrobex.office.powerpoint.properties;

public class DoubleProperty implements Property {

    private static final long serialVersionUID = -7695244995016343296L;
    public static final DoubleProperty ZERO = new DoubleProperty(0);
    private double value;

    public DoubleProperty(double value) {
        setValue(value);
    }

    public static DoubleProperty create(double value) {
        // Example: create(0.000005) and create(-0.00001) both return ZERO, while create(0.00002)
        // builds a new object.
        return (-0.00001<=value && value <= 0.00001) ? ZERO : new DoubleProperty(value);
    }

    public boolean equals(Property p) {
        // The tolerance in create applies only near zero; here two values that differ in any bit
        // are unequal.
        return p instanceof DoubleProperty && getValue() == ((DoubleProperty) p).getValue();
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "D(" + value + ")";
    }
}
