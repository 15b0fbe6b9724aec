package com.lanrobex.mfconverter.emf.enums;

import java.util.HashMap;

public enum MapModeEnum
{
    MM_TEXT(0x00000001),
    MM_LOMETRIC(0x00000002),
    MM_HIMETRIC(0x00000003),
    MM_LOENGLISH(0x00000004),
    MM_HIENGLISH(0x00000005),
    MM_TWIPS(0x00000006),
    MM_ISOTROPIC(0x00000007),
    MM_ANISOTROPIC(0x00000008);

    /**
     * Filled once by the static block when the class loads, with one entry per constant keyed by
     * its code.
     */
    private static HashMap<Integer,MapModeEnum> all = new HashMap<Integer,MapModeEnum>();
    static {
       for (int i=0, l = values().length; i<l; i++) {
           MapModeEnum m = values()[i];
           all.put(m.getVal(), m);
       }
    }

    /**
     * Returns null for codes with no entry, such as 0 or 9.
     */
    public static MapModeEnum findByVal(int val) {
        return all.get(val);
    }
    
    private int val;
    
    private MapModeEnum(int i)
    {
        val=i;
    }

    public int getVal() {
        return val;
    }
}
