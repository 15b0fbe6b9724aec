/*
 * Holds the fields of one text-output record, filled from an EMF stream by read: a reference
 * point, a character count, a string offset, option flags, bounds, a dx offset, the raw character
 * bytes, and one width per character whose total is kept in widthsSum. Subclasses set the bytes
 * per character through getCharLength, and read multiplies that by the count to size both the byte
 * read and the padding skip. The decoded string, its length, the size factor and the rect are
 * never set by read; until a setter is called they keep the constructor values (null, 0, 1.0,
 * null) and hasRect stays false.
 */
package com.lanrobex.mfconverter.emf.objects.base;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public abstract class Text implements ReadableObject {
	//целая прямоугольная область, в которую текст будет выведен.
	private Rect bounds; 
	private int offDx;
	private int offString;
	private Point pos;
	//графические операции, которые должны быть указаны (см. enum)
	private int options;
	private Rect rect;
	private float sizeFactor;
	private String string;
	private int stringLength;
	private byte[] stringBytes;
	
	private int[] widths;
	private int widthsSum;
	
	private boolean hasRect;
	
	/**
	 * Sum of the widths from the last read; it stays 0 before read and for a zero-length string.
	 */
	public int getWidthSum(){
		return widthsSum;
	}

	/**
	 * initial constructor. sizeFactor specifies to 1 value, hasRect specifies to
	 * false, rect specifies to null
	 */
	public Text(){
		sizeFactor = 1.f;
		hasRect = false;
		rect = null;
	}
	
	public Rect getBounds() {
		return bounds;
	}
	public int getOffDx() {
		return offDx;
	}
	public int getOffString() {
		return offString;
	}
	public int getOptions() {
		return options;
	}
	public Point getPos() {
		return pos;
	}
	public Rect getRect() {
		return rect;
	}
	public float getSizeFactor() {
		return sizeFactor;
	}
	public String getString() {
		return string;
	}
	public byte[] getStringBytes() {
		return stringBytes;
	}
	public int getStringLength() {
		return stringLength;
	}
	
	public boolean hasRect() {
		return hasRect;
	}
	
	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {                                                                                                                                        
		pos = wrapper.readPointL();
		int len = wrapper.readDWord();
		// Rejects a negative count, or a count larger than the record size sz, so the character
		// and width reads below cannot ask for more characters than the record has bytes.
		if (len < 0 || len > sz) {
			throw new IOException("Invalid text length: " + len);
		}
		offString = wrapper.readDWord();
		options = wrapper.readDWord();
		bounds = wrapper.readRectL();
		setOffDx(wrapper.readDWord());

		stringBytes = wrapper.readByte_(len * getCharLength());
		// skip padding up to a 4-byte boundary
		if((len * getCharLength())%4 != 0){
			for(int i = 0; i < 4 - (len * getCharLength())%4; i++){
				wrapper.readByte();				
			}
		}
		
		// One width value follows the padding for each character; with len 0 the array is empty
		// and the sum stays 0.
		widths = new int[len];
		widthsSum = 0;
		
		for(int i = 0; i < len; i++){
			widths[i] = wrapper.readDWord();
			widthsSum += widths[i];
		}
		
		setWidths(widths);
				
	}
	
	public int[] getWidths() {
		return widths;
	}

	public void setWidths(int[] widths) {
		this.widths = widths;
	}

	/**
	 * Bytes per character, which read uses for both the string size and the padding.
	 */
	protected abstract int getCharLength();

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	public void setHasRect(boolean hasRect) {
		this.hasRect = hasRect;
	}

	public void setOffDx(int offDx) {
		this.offDx = offDx;
	}

	public void setOffString(int offString) {
		this.offString = offString;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public void setPos(Point pos) {
		this.pos = pos;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public void setSizeFactor(float sizeFactor) {
		this.sizeFactor = sizeFactor;
	}

	public void setString(String string) {
		this.string = string;
	}

	public void setStringBytes(byte[] stringBytes) {
		this.stringBytes = stringBytes;
	}

	public void setStringLength(int stringLength) {
		this.stringLength = stringLength;
	}
}
