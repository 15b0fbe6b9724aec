package com.lanrobex.mfconverter.emf.enums;

/**
 * Has no lookup by value; only getVal maps a constant to its code.
 */
public enum PanoseEnum {
	PAN_ANY(0), PAN_NO_FIT(1), PAN_FAMILY_TEXT_DISPLAY(2), PAN_FAMILY_SCRIPT(
			3), PAN_FAMILY_DECORATIVE(4), PAN_FAMILY_PICTORIAL(5);
    private int val;
    
    private PanoseEnum(int i)
    {
        val = i;
    }

	public int getVal() {
		return val;
	}
}
