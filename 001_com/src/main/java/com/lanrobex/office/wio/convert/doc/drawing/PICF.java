package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * PICF PICF describes the size and properties of a picture. This structure is
 * not used in releases of Word before Word8.
 * 
 * Fields in a PICF preceded by "m" describe how the picture should be
 * interpreted after it is read in. They have no meaning regarding the data
 * contained in the "bin data" portion of a PICF.
 * 
 * Fields in a PICF preceded by "mfp" describe how the picture should be
 * interpreted as it is exported to a file. These fields determine how the
 * picture is rendered.
 * 
 * All size fields are measured in device units described by a nativeSizePL. Any
 * reference to a twips value implies conversion of the value in device units to
 * twips.
 */
public class PICF {

	/**
	 * 0x44 is 68 bytes. It is both the only header size the reading constructor accepts and the
	 * length write reports.
	 */
	public static final int RECORD_SIZE = 0x44;

	/**
	 * Data substream size 4 bytes offset 0x00
	 */
	int lcb;

	/**
	 * PICF header size (MUST be 0x0044) 2 bytes offset 0x04
	 */
	int cbHeader;

	/**
	 * Picture mapping mode MM_TEXT -- 100; MM_ANISTROPIC -- 8.
	 */
	short mm;
	
	// 2 bytes offset 0x06

	short xExt;
	
	// 2 bytes offset 0x08

	short yExt;
	
	// 2 bytes offset 0x0A

	/**
	 * SWORD Internal Windows use only. This value SHOULD be set to 0.
	 */
	short swHMF;
	
	// 2 bytes offset 0x0C

	/**
	 * MAPPED32DYWORD Internal Windows use only. This value SHOULD be set to 0.
	 */
	int grf;
	
	// 4 bytes offset 0x0E

	/**
	 * SWORD (unused). This value MUST be ignored.
	 */
	int padding1;
	
	// 4 bytes offset 0x12

	/**
	 * Bitfield Internal Windows use only. This value SHOULD be set to 0.
	 */
	short mmPM;
	
	// 2 bytes offset 0x16

	/**
	 * Must be set to 0. This value MUST be ignored.
	 */
	int padding2;
	
	// 4 bytes offset 0x18

	/**
	 * Width of the rectangle in which the picture is to be displayed (goal
	 * width in twips). This rectangle describes the maximum possible size of
	 * the displayed picture. The aspect ratio of the displayed picture may be
	 * different than that of the original picture.
	 */
	short dxaGoal;
	
	// 2 bytes offset 0x1C

	/**
	 * Height of the rectangle in which the picture is to be displayed (goal
	 * height in twips). This rectangle describes the maximum possible size of
	 * the displayed picture. The aspect ratio of the displayed picture may be
	 * different than that of the original picture.
	 */
	short dyaGoal;
	
	// 2 bytes offset 0x1E

	/**
	 * Horizontal scaling factor supported by picmID.This should be initially
	 * set to 1000 (fixed point), indicating that scale of the picture is
	 * 100%. 1.000 is used to render the picture.
	 */
	int mx;
	
	// 2 bytes offset 0x20

	/**
	 * Vertical scaling factor supported by picmID. This should be initially
	 * set to 1000 (fixed point), indicating that scale of the picture is
	 * 100%. 1.000 is used to render the picture.
	 */
	int my;
	
	// 2 bytes offset 0x22

	/**
	 * Amount to crop from left of picture in device units.
	 */
	short dxaReserved1;

	// 2 bytes offset 0x24

	/**
	 * Amount to crop from top of picture in device units.
	 */
	short dyaReserved1;
	
	// 2 bytes offset 0x26

	/**
	 * Amount to crop from right of picture in device units.
	 */
	short dxaReserved2;
	
	// 2 bytes offset 0x28

	/**
	 * Amount to crop from bottom of picture in device units.
	 */
	short dyaReserved2;
	
	// 2 bytes offset 0x2A

	byte fReserved;

	byte bpp;
	
	// 1 bytes offset 0x2D

	Brc80 brcTop80;

	Brc80 brcLeft80;

	Brc80 brcBottom80;

	Brc80 brcRight80;

	short dxaReserved3;
	
	// 2 bytes offset 0x3E

	short dyaReserved3;
	
	// 2 bytes offset 0x40

	/**
	 * Number of descriptors in store property array.
	 */
	short cProps;
	
	// 2 bytes offset 0x42

	public PICF() {
	}

	public PICF(IOLEDataStream stream) throws IOException {
		lcb = stream.getInt();
		cbHeader = stream.getUShort();
		// Any other header size is rejected before more fields are read, so the later offsets can
		// assume the fixed 68-byte layout.
		if (cbHeader != 0x0044) {
			throw new IOException("the PICF size must be 68!");
		}
		mm = stream.getShort();
		xExt = stream.getShort();
		yExt = stream.getShort();
		swHMF = stream.getShort();
		grf = stream.getInt();
		padding1 = stream.getInt();
		mmPM = stream.getShort();
		padding2 = stream.getInt();
		dxaGoal = stream.getShort();
		dyaGoal = stream.getShort();
		// The scale factors are read as unsigned 16-bit values into ints, so values above 32767
		// stay positive.
		mx = stream.getUShort();
		my = stream.getUShort();
		dxaReserved1 = stream.getShort();
		dyaReserved1 = stream.getShort();
		dxaReserved2 = stream.getShort();
		dyaReserved2 = stream.getShort();
		fReserved = stream.getByte();
		bpp = stream.getByte();
		brcTop80 = new Brc80(stream);
		brcLeft80 = new Brc80(stream);
		brcBottom80 = new Brc80(stream);
		brcRight80 = new Brc80(stream);
		dxaReserved3 = stream.getShort();
		dyaReserved3 = stream.getShort();
		cProps = stream.getShort();
	}

	/**
	 * Most fields are written as fixed values, not the stored ones: mm is always 100, and the
	 * reserved fields, cProps and bpp are always 0. The four Brc80 fields must be set first,
	 * because the no-argument constructor leaves them null and the calls below would throw.
	 */
	public int write(OLEOutputStream2 oleOutputStream) throws IOException {
		oleOutputStream.putInt(lcb);
		oleOutputStream.putUShort(RECORD_SIZE);
		oleOutputStream.putShort((short) 100); // mm
		oleOutputStream.putShort((short) 0);
		oleOutputStream.putShort((short) 0);
		oleOutputStream.putShort((short) 0);
		oleOutputStream.putInt(0); // grf
		oleOutputStream.putInt(0); // padding1
		oleOutputStream.putShort((short) 0); // mmPM
		oleOutputStream.putInt(0); // padding2
		oleOutputStream.putUShort(dxaGoal);
		oleOutputStream.putUShort(dyaGoal);
		oleOutputStream.putUShort(mx);
		oleOutputStream.putUShort(my);
		
		oleOutputStream.putShort((short) 0); // dxaReserved1
		oleOutputStream.putShort((short) 0); // dyaReserved1
		oleOutputStream.putShort((short) 0); // dxaReserved2
		oleOutputStream.putShort((short) 0); // dyaReserved2
		oleOutputStream.putByte((byte) 0); // fReserved
		oleOutputStream.putByte((byte) 0); // bpp
		brcTop80.write(oleOutputStream);
		brcLeft80.write(oleOutputStream);
		brcBottom80.write(oleOutputStream);
		brcRight80.write(oleOutputStream);
		oleOutputStream.putShort((short) 0); // dxaReserved3
		oleOutputStream.putShort((short) 0); // dyaReserved3		
		oleOutputStream.putShort((short) 0); // cProps
		// The length returned is a constant, not a running count. Any field added or removed here
		// must keep the written total at 68 bytes.
		return RECORD_SIZE;
	}

	public int getLcb() {
		return lcb;
	}

	public void setLcb(int lcb) {
		this.lcb = lcb;
	}

	public int getCbHeader() {
		return cbHeader;
	}

	/**
	 * write ignores this value and always emits RECORD_SIZE.
	 */
	public void setCbHeader(int cbHeader) {
		this.cbHeader = cbHeader;
	}

	public short getMm() {
		return mm;
	}

	/**
	 * write ignores this value and always emits 100.
	 */
	public void setMm(short mm) {
		this.mm = mm;
	}

	public short getDxaGoal() {
		return dxaGoal;
	}

	public void setDxaGoal(short dxaGoal) {
		this.dxaGoal = dxaGoal;
	}

	public short getDyaGoal() {
		return dyaGoal;
	}

	public void setDyaGoal(short dyaGoal) {
		this.dyaGoal = dyaGoal;
	}

	public int getMx() {
		return mx;
	}

	public void setMx(int mx) {
		this.mx = mx;
	}

	public int getMy() {
		return my;
	}

	public void setMy(int my) {
		this.my = my;
	}

	/**
	 * 计算出来的宽度
	 *
	 * @return
	 */
	public double getWidthInTwips() {
		// The product is formed in int arithmetic before the division. Even 32767 × 65535 still
		// fits in an int. Example: dxaGoal 1440 with mx 500 gives 720.0.
		return dxaGoal * mx / (double) 1000;
	}

	/**
	 * 计算出来的高度
	 *
	 * @return
	 */
	public double getHeightInTwips() {
		// Same rule as the width: for example, dyaGoal 2880 with my 1000 gives 2880.0.
		return dyaGoal * my / (double) 1000;
	}

	public Brc80 getBrcTop80() {
		return brcTop80;
	}

	public void setBrcTop80(Brc80 brcTop80) {
		this.brcTop80 = brcTop80;
	}

	public Brc80 getBrcLeft80() {
		return brcLeft80;
	}

	public void setBrcLeft80(Brc80 brcLeft80) {
		this.brcLeft80 = brcLeft80;
	}

	public Brc80 getBrcBottom80() {
		return brcBottom80;
	}

	public void setBrcBottom80(Brc80 brcBottom80) {
		this.brcBottom80 = brcBottom80;
	}

	public Brc80 getBrcRight80() {
		return brcRight80;
	}

	public void setBrcRight80(Brc80 brcRight80) {
		this.brcRight80 = brcRight80;
	}

}
