package com.lanrobex.mfconverter.emf.enums;

import java.util.HashMap;

public enum Rop2Enum {
    R2_BLACK            (0x00000001), //行颜色为黑色
    R2_NOTMERGEPEN      (0x00000002), //行颜色为反向和背景的合并
    R2_MASKNOTPEN       (0x00000003), //行颜色为反向笔颜色和背景折重叠
    R2_NOTCOPYPEN       (0x00000004), //行颜色为反向笔颜色
    R2_MASKPENNOT       (0x00000005), //行颜色为和反向背景色相重叠的笔颜色
    R2_NOT              (0x00000006), //行颜色是背景色的反向(没有反转背景色本身)
    R2_XORPEN           (0x00000007), //行颜色是笔颜色和背景色的XOR
    R2_NOTMASKPEN       (0x00000008), //行颜色是反向和背景色相重叠的笔颜色
    R2_MASKPEN          (0x00000009), //行颜色是和笔颜色与背景色相重叠的颜色
    R2_NOTXORPEN        (0x0000000A), //行颜色为反XOR(笔颜色, 背景色)
    R2_NOP              (0x0000000B), //行颜色是背景色
    R2_MERGENOTPEN      (0x0000000C), //行颜色是反向笔颜色和背景色的合并
    R2_COPYPEN          (0x0000000D), //行颜色是笔颜色
    R2_MERGEPENNOT      (0x0000000E), //行颜色是笔颜色和背景颜色的反向的合并
    R2_MERGEPEN         (0x0000000F), //行颜色是笔颜色和背景颜色的合并
    R2_WHITE            (0x00000010); //行颜色是白色
	
    /**
     * Built once by the static block when the class loads, with one entry per constant keyed by
     * its code.
     */
    private static HashMap<Integer,Rop2Enum> all = new HashMap<Integer,Rop2Enum>();
    static {
        for (int i=0, l = values().length; i<l; i++) {
            Rop2Enum m = values()[i];
            all.put(m.getVal(), m);
        }
    }
    
    private int val;
    
    Rop2Enum(int i)
    {
        val=i;
    }

	public int getVal() {
		return val;
	}
	
    /**
     * Lookup costs one hash probe; codes outside 1 to 16, such as 0, return null.
     */
    public static Rop2Enum findByVal(int val) {
        return all.get(val);
    }
}
