/*
 * Float counterpart of DoubleProperty: holds a mutable float, create maps values within 0.00001 of
 * zero to the shared ZERO, and equals compares floats exactly.
 */
package com.lanrobex.office.powerpoint.properties;

public class FloatProperty implements Property {
	private static final long serialVersionUID = -8220922912713399601L;
	public static final FloatProperty ZERO = new FloatProperty(0f);
    private float value;

    public FloatProperty(float value) {
        setValue(value);
    }

    public static FloatProperty create(float degreePresentValue) {
        // Example: create(-0.000001f) returns ZERO, while create(0.0001f) builds a new object.
        return (-0.00001f<=degreePresentValue && degreePresentValue <= 0.00001f) ? ZERO : new FloatProperty(degreePresentValue);
    }

    @Override
    public boolean equals(Property p) {
        // Plain == comparison: a NaN value never equals itself, and 0.0f equals -0.0f.
        return p instanceof FloatProperty && getValue() == ((FloatProperty) p).getValue();
    }

    /**
     * @return the value
     */
    public float getValue() {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(float value) {
        this.value = value;
    }

	@Override
	public String toString() {
		return "Float("+value+")";
	}
}
