package com.lanrobex.mfconverter.emf.enums;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.Log;

public enum PenStyleEnum
{
    PS_COSMETIC(0x00000000), //nouse
	PS_GEOMETRIC(0x00010000),//nouse
    PS_ENDCAP_ROUND(0x00000000),
    PS_ENDCAP_SQUARE(0x00000100),
    PS_ENDCAP_FLAT(0x00000200),
    PS_JOIN_ROUND(0x00000000),
    PS_JOIN_BEVEL(0x00001000),
    PS_JOIN_MITER(0x00002000),
    PS_SOLID(0x00000000),
    PS_DASH(0x00000001),
    PS_DOT(0x00000002),
    PS_DASHDOT(0x00000003),
    PS_DASHDOTDOT(0x00000004),
    PS_NULL(0x00000005),
	PS_INSIDEFRAME(0x00000006),
	PS_USERSTYLE(0x00000007),
	PS_ALTERNATE(0x00000008);
	
	public static Paint.Cap getCap(int val){
		Paint.Cap cap = Paint.Cap.ROUND;
		// Keeps bits 8 to 11; for example 0x10201 gives 0x200, which maps to BUTT. An unknown
		// field such as 0x300 is logged and falls back to ROUND.
		int penCap = val & 0xf00;
		if (penCap == PS_ENDCAP_ROUND.getVal()){
			cap = Paint.Cap.ROUND;
		}
		else if (penCap == PS_ENDCAP_SQUARE.getVal()){
			cap = Paint.Cap.SQUARE;
		}
		else if(penCap == PS_ENDCAP_FLAT.getVal()){
			cap = Paint.Cap.BUTT;
		}
		else
			Log.w("RENDER", "no such pen cap: " + penCap);
		return cap;
	}
	
	public static Paint.Join getJoin(int val){
		Paint.Join join = Paint.Join.ROUND;
		// Keeps bits 12 to 15; an unknown field is logged and falls back to ROUND.
		int joinFlag = val & 0xf000;
		if (joinFlag == PS_JOIN_BEVEL.getVal()){
			join = Paint.Join.BEVEL;
		}
		else if (joinFlag == PS_JOIN_ROUND.getVal()){
			join = Paint.Join.ROUND;
		}
		else if(joinFlag == PS_JOIN_MITER.getVal()){
			join = Paint.Join.MITER;
		}
		else
			Log.w("RENDER", "no such pen cap: " + joinFlag);
		return join;
	}
	
	public static DashPathEffect getDash(int val){
		return getDash(val, null);
	}
	
	/**
	 * Returns null for the solid, inside-frame and null styles, so the stroke gets no dash effect.
	 */
	public static DashPathEffect getDash(int val, float[] styleArr){
		val = val & 0xf;
		if (val == PS_SOLID.getVal()){
			return null;
		}
		else if (val == PS_DASH.getVal()){
			float[] dash = {4,4};
			return new DashPathEffect(dash, 0);
		}
		else if (val == PS_DASHDOT.getVal()){
			float[] dash = {4,2,1,2};
			return new DashPathEffect(dash, 0);
		}
		else if (val == PS_DASHDOTDOT.getVal()){
			float[] dash = {4,2,1,2,1,2};
			return new DashPathEffect(dash, 0);
		}
		else if (val == PS_DOT.getVal()){
			float[] dash = {1,3};
			return new DashPathEffect(dash, 0);
		}
		else if (val == PS_INSIDEFRAME.getVal()){
			return null;
		}
		else if (val == PS_NULL.getVal()){
			return null;
		}
		else if (val == PS_USERSTYLE.getVal()){
			float[] dash;
			// An even-length user array is used as passed, while an odd one such as {3,1,2} is
			// copied to {3,1,2,0}; an empty or null array becomes {1,0}, a continuous line.
			if(styleArr != null && styleArr.length !=0){
				dash = styleArr;
				// DashPathEffect needs an even number of intervals
				if(dash.length % 2 ==1){
					float [] temp = new float[dash.length+1];
					for(int i =0;i<dash.length;i++)
						temp[i] = dash[i];
					temp[temp.length-1] = 0;
					dash = temp;
				}
			}
			else
				dash = new float[]{1,0}; 
			return new DashPathEffect(dash, 0);
		}
		else
		{
			Log.w("RENDER", "no such dash: " + val);
			float[] dash = {1,0};
			return new DashPathEffect(dash, 0);
		}
	}
	
	public static PenStyleEnum getDashPathStyle(int val) {
		// Only the low four bits are matched. PS_COSMETIC is declared first with value 0, so a
		// masked 0 returns it, and codes 9 to 15 fall back to PS_NULL.
		val = val & 0xf;
		for (PenStyleEnum p : PenStyleEnum.values()) {
            if (val == p.getVal()) {
                return p;
            }
        }
		return PS_NULL;
	}

    private int val;
    PenStyleEnum(int i)
    {
        val= i;
    }


    public int getVal() {
        return val;
    }
}
