package com.lanrobex.office.wio.docmodel.properties;

/**
 * Bit flags held in the integer value. Each accessor tests one bit, for example value 0x0820 sets
 * both firstRow (0x0800) and band1Horizontal (0x0020).
 */
public class CNFStyleProperty extends IntProperty {
	
	private static final long serialVersionUID = -8004863165717423944L;
	
	/**
	 * Shared instance with no flags set. create() always builds a new object, even for 0.
	 */
	public final static CNFStyleProperty ZERO = new CNFStyleProperty(0);

	protected CNFStyleProperty(int value) {
		super(value);
	}
	
	public static CNFStyleProperty create(int cnfStyle){
		return new CNFStyleProperty(cnfStyle);
	}
	//mask for band1Horizontal
	public boolean isBand1Horizontal(){	
		return (getValue() & 0x0020)==0?false:true;
	}
	//mask for band1Vertical
	public boolean isBand1Vertical(){	
		return (getValue() & 0x0080)==0?false:true;
	}
	//mask for band2Horizontal
	public boolean isBand2Horisontal(){	
		return (getValue() & 0x0010)==0?false:true;
	}
	//mask for band2Vertical
	public boolean isBand2Vertical(){	
		return (getValue() & 0x0040)==0?false:true;
	}
	//mask for firstColumn
	public boolean isFirstColumn(){	
		return (getValue() & 0x0200)==0?false:true;
	}
	//mask for firstRow
	public boolean isFirstRow(){	
		return (getValue() & 0x0800)==0?false:true;
	}
	//mask for lastColumn
	public boolean isLastColumn(){	
		return (getValue() & 0x0100)==0?false:true;
	}
	//mask for lastRow
	public boolean isLastRow(){	
		return (getValue() & 0x0400)==0?false:true;
	}
	//mask for neCell
	public boolean isNECell(){	
		return (getValue() & 0x0008)==0?false:true;
	}
	//mask for nwCell
	public boolean isNWCell(){	
		return (getValue() & 0x0004)==0?false:true;
	}
	//mask for seCell
	public boolean isSECell(){	
		return (getValue() & 0x0002)==0?false:true;
	}
	//mask for swCell
	public boolean isSWCell(){	
		return (getValue() & 0x0001)==0?false:true;
	}
	
	
}
