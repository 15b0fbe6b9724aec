package com.lanrobex.mfconverter.emf.enums;

public enum HatchStyleEnum {
    
    HS_SOLIDCLR(0x00000006), 
    HS_DITHEREDCLR(0x00000007), 
    HS_SOLIDTEXTCLR(0x00000008), 
    HS_DITHEREDTEXTCLR(0x00000009), 
    HS_SOLIDBKCLR(0x0000000A), 
    HS_DITHEREDBKCLR(0x0000000B);
     
    private int val;
 
    /**
     * Scans values() on each call; any code outside 6 to 11, including 0 to 5, returns null.
     */
    public static HatchStyleEnum findByVal(int val)
    {
        for(HatchStyleEnum mapModeEnum : HatchStyleEnum.values())
        {
            if(mapModeEnum.getVal()==val) return mapModeEnum;
        }
        return null;
    }

    private HatchStyleEnum(int i)
    {
        val=i;
    }

    public int getVal() {
        return val;
    }
}
