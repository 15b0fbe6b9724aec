/*
 * Maps the integer brush style codes read from an EMF brush record to named constants, and maps a
 * code back to its constant.
 */
package com.lanrobex.mfconverter.emf.enums;

public enum BrushStyleEnum
{
    BS_SOLID(0x0000),
    BS_NULL(0x0001),
    BS_HATCHED(0x0002),
    BS_PATTERN(0x0003),
    BS_INDEXED(0x0004),
    BS_DIBPATTERN(0x0005),
    BS_DIBPATTERNPT(0x0006),
    BS_PATTERN8X8(0x0007),
    BS_DIBPATTERN8X8(0x0008),
	BS_MONOPATTERN(0x0009);




    private int val;
    BrushStyleEnum(int i)
    {
        val= i;
    }


    /**
     * Scans every constant on each call and returns null when no constant has the code, such as
     * 0x000A, so callers must check for null.
     */
    public static BrushStyleEnum findByVal(int val)
    {
        for(BrushStyleEnum brushStyleEnum : BrushStyleEnum.values())
        {
            if(brushStyleEnum.getVal()==val) return brushStyleEnum;
        }
        return null;
    }

    public int getVal() {
        return val;
    }
}
