/*
 * Reads binary values from an underlying stream in either byte order, building wider integers,
 * floats, UTF-16 text, colours, points, rectangles and matrices from single-byte read() calls,
 * while bulk reads go through read(byte[]). The littleEndian flag decides the byte order for every
 * multi-byte read; nothing here sets it, so it stays false (big-endian) unless a subclass changes
 * it. Point readers can also widen a running bounding box (minX..maxX, minY..maxY), optionally
 * mapped through a matrix stored by setMatrix. Call resetMaxMinValues before a new pass so points
 * from earlier passes do not count.
 */
package com.lanrobex.mfconverter.common;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class represents some wrapper around absctract input stream class
 *
 *
 */
public abstract class InputStreamWrapperImpl implements InputStreamWrapper {

	protected InputStream in;
  protected boolean littleEndian;
  /**
   * Row-major 3x3 affine matrix in the layout used by android.graphics.Matrix getValues/setValues;
   * starts as identity.
   */
  protected float[] matrix = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
  /**
   * Stays false until setMatrix runs, so updateMinMaxValues skips the transform while the matrix
   * is still the untouched identity.
   */
  protected boolean isMatrixedChanged = false;
  /**
   * Sentinels: the max fields start very negative and the min fields very positive, so the first
   * tracked point replaces all four.
   */
  public float maxY = -9.223372E18F;
  public float maxX = -9.223372E18F;
  public float minY = 9.223372E18F;
  public float minX = 9.223372E18F;
  public InputStream getInputStream() {
  	return in;
  }
	
	public boolean getLittleEndian(){
		return littleEndian;
	}
  
  /**
   * Throws EOFException instead of passing on the negative end marker from read(), so end of data
   * is never mistaken for byte 0xFF.
   */
  public byte readByte() throws EOFException, IOException {
    int ch = read();
    if (ch < 0) {
      throw new EOFException();
    }
    return (byte) ch;
  }
    
  public byte[] readByte(int length)
      throws IOException {
    byte[] buffer = new byte[length];
    readByte(length, buffer, 0);
    return buffer;
  }

  /**
  *
  * @param len - lenght of data to read
  * @throws IOException
  */
 public byte[] readByte_(int len) throws IOException {
   // Each element goes through readByte, so running out of data throws EOFException partway
   // through.
   byte[] x = new byte[len];
   for (int q = 0; q < x.length; q++) {
       x[q] = readByte();
   }
   return x;
  }

 private static final int BUFFER_SIZE = 2048;

 
  /**
   * Fills buffer[offset..offset+len) with repeated read(byte[]) calls in chunks of at most
   * BUFFER_SIZE, because one read may return fewer bytes than asked.
   */
  public void readByte(int len, byte[] buffer, int offset)
      throws IOException {
    int tempPos = 0;
    byte[] tempBuffer = null; 
    if (len - BUFFER_SIZE > -1){
    	tempBuffer = new byte[BUFFER_SIZE];
  	}
    while (tempPos < len) {
    	// Once fewer than BUFFER_SIZE bytes remain, the chunk shrinks to the exact remainder so no
    	// bytes past len are pulled; with full reads, len 5000 goes 2048, 2048, then 904. The same
    	// test allocates the buffer when len < BUFFER_SIZE, since it already holds at tempPos 0.
    	if (tempPos > len - BUFFER_SIZE){
    		tempBuffer = new byte[len - tempPos];
    	}
    	int tempPos2 = read(tempBuffer);
    	// A zero-length read leaves tempPos unchanged and the loop asks again; only a negative
    	// result ends it with EOFException.
    	if (tempPos2 > 0) {
      	System.arraycopy(tempBuffer, 0, buffer, tempPos + offset, tempPos2);
      	tempPos += tempPos2;
    	}
    	else {
    		if (tempPos2 < 0) {
    			throw new EOFException();
    		}
    	}
    }
  }

    public int readUnsignedByte() throws IOException {
        int ch = read();
        if (ch < 0) {
            throw new EOFException();
        }
        return ch;
    }

    /**
     *
     * @param len - lenght of data to read
     * @throws IOException
     */
    public int[] readUnsignedByte(int len) throws IOException {
        int[] bytes = new int[len];
        for (int q = 0; q < len; q++) {
            int ch = read();
            if (ch < 0) {
                throw new EOFException();
            }
            bytes[q] = ch;
        }
        return bytes;
    }

    public boolean readBool() throws IOException {
    	return this.readByte() != 0; 
  }
    public short readShort() throws IOException {
        int ch1 = readUnsignedByte();
        int ch2 = readUnsignedByte();
        // The (short) cast keeps only 16 bits, so the result is signed: bytes FF FF give -1 in
        // either order.
        return littleEndian ? (short) ((ch2 << 8) + ch1)
                : (short) ((ch1 << 8) + ch2);
    }

    /**
     * The high-order byte comes from readByte and is sign-extended before shifting; little-endian
     * bytes 00 80 give -128 << 8 = -32768.
     */
    public int readSignedShort() throws IOException {
    	if (littleEndian) {
            int ch1 = readUnsignedByte();
            int ch2 = readByte();
            ch2 = ch2 << 8;
            ch2 = ch1|ch2;
            return ch2;
        } else {
            int ch1 = readByte();
            int ch2 = readUnsignedByte();
            ch1 = ch1 << 8;
            ch2 = ch1 | ch2;
            return ch2;
        }
    }

    /**
     * Both bytes are unsigned, so the result is 0..65535; little-endian bytes 34 12 give 0x1234.
     */
    public int readUnsignedShort() throws IOException {
        int ch1 = readUnsignedByte();
        int ch2 = readUnsignedByte();
        return littleEndian ? (ch2 << 8) + ch1 : (ch1 << 8) + ch2;

    }

    /**
     * The top byte shifted by 24 sets the int sign bit, so the result is signed. Bytes 01 02 03 04
     * give 0x04030201 little-endian and 0x01020304 big-endian.
     */
    public int readInt() throws IOException {
        int ch1 = readUnsignedByte();
        int ch2 = readUnsignedByte();
        int ch3 = readUnsignedByte();
        int ch4 = readUnsignedByte();
        return littleEndian ? ((ch2 << 8) + ch1 + (ch3 << 16) + (ch4 << 24))
                : ((ch3 << 8) + ch4 + (ch2 << 16) + (ch1 << 24));
    }

    public int readSignedInt() throws IOException{
    	if (littleEndian) {
    		int ch1, ch2, ch3, ch4;
    		ch1 = readUnsignedByte();
    		ch2 = readUnsignedByte();
    		ch3 = readUnsignedByte();
    		ch4 = readByte(); 
    		return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
    	}
    	else {
    		int ch1, ch2, ch3, ch4;
    		ch1 = readByte();
    		ch2 = readUnsignedByte();
    		ch3 = readUnsignedByte();
    		ch4 = readUnsignedByte();
    		ch1 = ch1 << 24;
    		ch2 = ch2 << 16;
    		ch3 = ch3 << 8;
    		return ch1 + ch2 + ch3 + ch4;
    	}
    }
    
    

	  public int readUInt() throws IOException {

	    return (int) readUnsignedInt();
	  }

	  /**
	   * Built in long arithmetic so values from 0x80000000 upward stay positive (0..4294967295);
	   * readUInt, readULong and readDWord cast back to int, which wraps those values negative.
	   */
	  public long readUnsignedInt() throws IOException {

	    long ch1 = readUnsignedByte();
	    long ch2 = readUnsignedByte();
	    long ch3 = readUnsignedByte();
	    long ch4 = readUnsignedByte();
	    return littleEndian
	        ? ((ch2 << 8) + ch1 + (ch3 << 16) + (ch4 << 24))
	        : ((ch3 << 8) + ch4 + (ch2 << 16) + (ch1 << 24));

	  }

	  /**
	   * The low half is masked with 0xffffffffL because readInt returns it sign-extended, which
	   * would otherwise set all upper 32 bits. In little-endian order the first int read is the
	   * low half.
	   */
	  public long readLong() throws IOException {

	    long ch1 = readInt();
	    long ch2 = readInt();
	    return littleEndian ? (ch2 << 32) + (ch1 & 0xffffffffL)
	        : (ch1 << 32) + (ch2 & 0xffffffffL);
	  }

	  /**
	   * Returns a 32-bit value despite the name; readPointL, readSizeL and readRectL use it for
	   * their coordinates.
	   */
	  public int readLong_() throws IOException {
        return readInt();
	  }

    public int readULong() throws IOException {
        return (int) readUnsignedInt();
    }

	  public int[] readLong(int len) throws IOException {
        int[] x = new int[len];
        for (int p = 0; p < len; p++) {
            x[p] = readLong_();
        }
        return x;
	  }

    /**
     * Reinterprets the int bits as an IEEE 754 float rather than converting the number.
     */
    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

	  public int readWord() throws IOException {
        return readUnsignedShort();
    }

    public int readDWord() throws IOException {
        return (int) readUnsignedInt();
    }

    public int[] readDWord(int len) throws IOException {
        int[] x = new int[len];
        for (int q = 0; q < len; q++) {
            x[q] = readDWord();
        }
        return x;
    }
	  
	  /**
     *
     * @param size - number of UTF-16 characters to read
     * @return String unicode String
     * @throws java.io.IOException
     */
    public String readWChar(int size) throws IOException {
        // Each UTF-16 unit is two bytes, so size*2 bytes are always consumed, even when the text
        // ends early.
        byte[] bytes = readByte(size * 2);
        int trueLength = size * 2;
        // The string stops at the first aligned 0x0000 unit, or keeps all size units if there is
        // none. Decoding is always UTF-16LE, whatever littleEndian says.
        for (int i = 0; i < size * 2; i += 2) {
            if (bytes[i] == 0 && bytes[i + 1] == 0) {
                trueLength = i;
                break;
            }
        }
        return new String(bytes, 0, trueLength, "UTF-16LE");
    }
    
    /**
     * Consumes four bytes in the order red, green, blue, then one ignored byte; Color.rgb makes
     * the result fully opaque.
     */
    public int readColor() throws IOException {
    	int blue, green, red;
   	 	red = readUnsignedByte();
   	 	green = readUnsignedByte();
   	 	blue = readUnsignedByte();
   	 	readByte();
     return Color.rgb(red, green, blue);
   }
    
    public int readColor16() throws IOException {
    	int blue, green, red, alpha;
	  	 	// Each 16-bit channel keeps only its high byte, so 0xFF00 becomes 0xFF, giving an
	  	 	// 8-bit-per-channel ARGB int.
	  	 	red = readUnsignedShort() >> 8;
	  	 	green = readUnsignedShort() >> 8;
	  	 	blue = readUnsignedShort() >> 8;
	  	 	alpha = readUnsignedShort() >> 8;
    	return Color.argb(alpha, red, green, blue);
    }
    
    public Point readPointS() throws IOException {
    	return readPointS(true);
    }
    
    /**
     * Coordinates are signed 16-bit; when updateMinMaxValues is true, the point also widens the
     * tracked bounds.
     */
    public Point readPointS(boolean updateMinMaxValues) throws IOException {
    	int x, y;
   	 	x = readShort();
   	 	y = readShort();
	  return updateMinMaxValues ? createPoint(x, y) : new Point(x, y);
   }
    
    public Point[] readPointS(int len) throws IOException {
	    Point[] p = new Point[len];
	    for (int q = 0; q < len; q++) {
	        p[q] = readPointS();
	    }
	    return p;
    }
    
    public Point[] readPointL(int len) throws IOException {
	    Point[] p = new Point[len];
	    for (int q = 0; q < len; q++) {
	        p[q] = readPointL();
	    }
	    return p;
    }
    
    public Point readPointL() throws IOException {
    	return readPointL(true);
    }
    
    public Point readPointL(boolean updateMinMaxValues) throws IOException {
    	int x, y;
   	 	x = readLong_();
   	 	y = readLong_();
   	 	return updateMinMaxValues ? createPoint(x, y) : new Point(x, y);
   	}
    
    public Rect readSizeL() throws IOException {
    	    int cx = readLong_();
    	    int cy = readLong_();
    	    Rect res = new Rect(0, 0, cx, cy); 
  		  return res;
    }
    
    /**
     * Each edge is one unsigned byte (0..255), read in the order left, top, right, bottom.
     */
    public Rect readRectShort() throws IOException {
    	    int rectLX = readUnsignedByte();
    	    int rectLY = readUnsignedByte();
    	    int rectRX = readUnsignedByte();
    	    int rectRY = readUnsignedByte();
    	    Rect res = new Rect(rectLX, rectLY, rectRX, rectRY); 
    	  	return res;
    	  }
    
    /**
     * Edges are unsigned 16-bit, so negative coordinates in the stream come back as 32768..65535.
     */
    public Rect readRect() throws IOException {
  	  int rectLX = readUnsignedShort();
  	  int rectLY = readUnsignedShort();
  	  int rectRX = readUnsignedShort();
  	  int rectRY = readUnsignedShort();
  	  Rect res = new Rect(rectLX, rectLY, rectRX, rectRY); 
  	  return res;
    } 
    
    public Rect readRectL() throws IOException {
  	  int rectLX = readLong_();
  	  int rectLY = readLong_();
  	  int rectRX = readLong_();
  	  int rectRY = readLong_();
  	  Rect res = new Rect(rectLX, rectLY, rectRX, rectRY); 
  	  return res;
    } 
 
  public Matrix readMatrix() throws IOException {
  	Matrix m = new Matrix();
  	float[] values = new float[] {readFloat(),readFloat(),readFloat(),readFloat(),readFloat(),readFloat(), 0f, 0f, 1f};
    // Rotates entries 2..4 so the array becomes a0, a1, a4, a2, a3, a5: a4 lands in the
    // x-translation slot, and a2 and a3 in the second row.
    float tempvalue = values[2];
    values[2] = values[4];
    values[4] = values[3];
    values[3] = tempvalue;
    m.setValues(values);
    return m;
  }
  @Override
  public Matrix getMatrix() {
    Matrix m = new Matrix();
    m.setValues(matrix);
    return m;
  }
  
  @Override
  public void setMatrix(Matrix m) {
    // Copies nine values into the existing array and turns on the transform in updateMinMaxValues;
    // the caller's Matrix object is not kept.
    m.getValues(matrix);
    isMatrixedChanged = true;
  }
  public void resetMaxMinValues() {
    maxY = -9.223372E18F;
    maxX = -9.223372E18F;
    minY = 9.223372E18F;
    minX = 9.223372E18F;
  }
  public void updateMinMaxValues(float x, float y) {
    // Uses only the first two rows of the stored matrix. For example, a pure translation by 10,20
    // maps point 1,1 to 11,21 before comparison.
    if (isMatrixedChanged) {
      float x2 = matrix[0] * x + matrix[1] * y + matrix[2];
      float y2 = matrix[3] * x + matrix[4] * y + matrix[5];
      x = x2;
      y = y2;
    }
    if (x > maxX) { maxX = x; }
    if (y > maxY) { maxY = y; }
    if (x < minX) { minX = x; }
    if (y < minY) { minY = y; }
  }
  
  /**
   * The bounds are updated with possibly transformed coordinates, but the returned Point always
   * holds the raw stream values.
   */
  private Point createPoint(int x, int y) {
	    updateMinMaxValues(x, y);
	    return new Point(x, y);
	}
}
