package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * Four-byte border descriptor: line width, type, ico and a flags byte holding space, shadow and
 * frame bits, read and written in that order.
 */
public class Brc80 {
	
	public static final int REOCRD_SIZE = 4;
	   
    /**
     * Low five bits of flags hold the space, so it ranges 0 to 31; bit 5 is shadow and bit 6 is
     * frame.
     */
    public static final int FLAG_DPTSPACE = 0x001f;
    public static final int FLAG_SHADOW = 0x0020;
    public static final int FLAG_FRAME = 0x0040;
	
    /**
     * Border line width
     */
    short dptLineWidth;
    
	short brcType;
	
	short ico;
	
	short flags;

	public Brc80() {
		
	}
	
	
	/**
	 * Reads exactly four unsigned bytes in field order; write emits the same order, so the two
	 * must change together.
	 */
	public Brc80(IOLEDataStream stream) throws IOException {
		dptLineWidth = stream.getUByte();
        brcType = stream.getUByte();
        ico = stream.getUByte();
        flags = stream.getUByte();
	}
	
    /**
     * Space to maintain between border and text within border in points.
     * 
     * @return  the Space to maintain between border and text within border in points
     */
    public short getDptSpace()
    {
        // Masks off the shadow and frame bits; a flags byte of 0x65 yields a space of 5.
        return (short)(flags & (FLAG_DPTSPACE));
    }


    /**
     * Set the Space to maintain between border and text within border in points
     *
     * @param space    the space to set
     */
    public void setDptSpace(short space)
    {
        // Only ORs bits in, so an earlier space is never cleared and values above 31 spill into
        // the shadow and frame bits.
        flags |= space;
    }

    /**
     * @return Returns true if the border has a shadow.
     */
    public boolean hasShadow()
    {
        return getFlag(FLAG_SHADOW);
    }


    /**
     * @param shadow    turn the shadow on or off
     */
    public void setShadow(final boolean shadow)
    {
        setFlag(FLAG_SHADOW,shadow);
    }

    /**
     * @return  has a frame.
     */
    public boolean hasFrame()
    {
        return getFlag(FLAG_FRAME);
    }


    /**
     * @param frame    turn the frame on or off
     */
    public void setFrame(final boolean frame)
    {
        setFlag(FLAG_FRAME,frame);
    }


	
    /** Returns the value of a given bit. */
    public boolean getFlag(final int bitFlag)
    {
        return (this.flags & bitFlag) != 0;
    }


    /** Sets the value of a given bit. */
    public void setFlag(final int bitFlag, final boolean flag)
    {
        // Works on a copy and stores it back once; with flag false the bit is cleared via its
        // complement.
        short oldValue = flags;
        
        if( flag)
            oldValue |= bitFlag;
        else
            // removes the bit.
            oldValue &= ~bitFlag;
        
        flags = ( oldValue);
    }


	public short getDptLineWidth() {
		return dptLineWidth;
	}
	
	


	public void setDptLineWidth(short dptLineWidth) {
		this.dptLineWidth = dptLineWidth;
	}
	
	


	public short getBrcType() {
		return brcType;
	}


	public void setBrcType(short brcType) {
		this.brcType = brcType;
	}


	public short getIco() {
		return ico;
	}


	public void setIco(short ico) {
		this.ico = ico;
	}


	/**
	 * Returns the fixed record size so callers can advance offsets without measuring the stream.
	 */
	public int write(OLEOutputStream2 oleOutputStream2) throws IOException {
		oleOutputStream2.putUByte(dptLineWidth);
		oleOutputStream2.putUByte(brcType);
		oleOutputStream2.putUByte(ico);
		oleOutputStream2.putUByte(flags);
		return REOCRD_SIZE;
	}
}
