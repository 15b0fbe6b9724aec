/*
 * Defines named 8x8 two-color fill patterns, each packed into one long with one bit per pixel. It
 * renders them either as an ARGB Android bitmap in caller-chosen colors or as a complete
 * monochrome BMP file. Both renderers read bit i as pixel i in row-major order, so bits 0 to 7
 * form the top row.
 */
package com.lanrobex.office.drawing;

import android.graphics.Bitmap;

public enum PresetPattern {
	DarkDownwardDiagonal(-7364398918847928781L),
	DarkHorizontal(281470681808895L),
	DarkUpwardDiagonal(-7407463933164689716L),
	DarkVertical(3689348814741910323L),
	DashedDownwardDiagonal(149826210693120L),
	DashedHorizontal(1030792151055L),
	DashedUpwardDIagonal(18838876323840L),
	DashedVertical(1157442765156581633L),
	DiagonalBrick(-9132697408585580416L),
	Divot(108087490703788032L),
	DottedDiamond(19140367140257793L),
	DottedGrid(281479271743573L),
	HorizontalBrick(1157443791653765631L),
	LargeCheckerBoard(-1085102596360827121L),
	LargeConfetti(-5679035711978730355L),
	LargeGrid(72340172838076927L),
	LightDownwardDiagonal(-8627733527439072751L),
	LightHorizontal(1095216660735L),
	LightUpwardDiagonal(1234624599046636680L),
	LightVertical(1229782938247303441L),
	NarrowHorizontal(71777214294589695L),
	NarrowVertical(-6148914691236517206L),
	OpenDiamond(-9205038693938355647L),
	Pct10(4503603923386369L),
	Pct20(19140371435225105L),
	Pct25(4904776310130295825L),
	Pct30(-8622948160776101291L),
	Pct40(-6316955617947440555L),
	Pct5(68719476737L),
	Pct50(-6172840429334713771L),
	Pct60(-6134559686464263561L),
	Pct70(-4904776310130295826L),
	Pct75(-19140371435225106L),
	Pct80(-36028831387090953L),
	Pct90(-72057594306363393L),
	Plaid(1085102595176245845L),
	Shingle(-9187272664730689088L),
	SmallCheckerBoard(-7393108928392436071L),
	SmallConfetti(2307109682042507265L),
	SmallGrid(1229783960449520127L),
	SolidDiamond(2282854562012168L),
	Sphere(2242539653505847790L),
	Trellis(-7350042818859014401L),
	Wave(262361066634483712L),
	Weave(-8483611741857240559L),
	WideDownwardDiagonal(-4476454643315112061L),
	WideUpwardDiagonal(-9005213415535222591L),
	ZigZag(1739588478295097985L),
	Cross(72340172838076927L),
	DiagonalCross(-4330353719515355197L),
	DownwardDiagonal(-4476454643315112061L),
	Horizontal(65535L),
	UpwardDiagonal(-9005213415535222591L),
	Vertical(72340172838076673L),

	;
	private static final int WIDTH = 8;
	private static final int HEIGHT = 8;

	private final long pixelBits;

	private PresetPattern(long pixelBits) {
		this.pixelBits = pixelBits;
	}

	Bitmap create(int foreground, int background) {
		int[] array = new int[WIDTH * HEIGHT];

		for (int i = 0; i < array.length; i++) {
			// A set bit takes the foreground color; bit 9 set paints row 1, column 1.
			if ((pixelBits & (1L << i)) == 0) {
				array[i] = background;
			} else {
				array[i] = foreground;
			}
		}

		return Bitmap.createBitmap(array, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	}

	byte[] createDIB() {
		// header plus 8 rows, each padded to 4 bytes
		byte[] result = new byte[94];
		// The 62-byte header fills the start. The 32 bytes after it hold eight 4-byte rows, and
		// the three padding bytes of each row stay zero.
		System.arraycopy(DIB_DATA, 0, result, 0, DIB_DATA.length);
		int offset = result.length;
		for (int i = 0; i < HEIGHT; i++) {
			byte lineByte = (byte) ((pixelBits >> (i * 8)) & 0xff);
			// BMP puts the leftmost pixel in the top bit, hence the reversal. The inversion maps
			// set bits to palette index 0 and clear bits to index 1.
			lineByte = (byte) ~reverseBit(lineByte);
			// BMP stores the bottom row first, so the loop writes backward: pattern row 0 lands at
			// offset 90 and row 7 at offset 62.
			offset -= 4;
			result[offset] = lineByte;
		}
		return result;
	}

	private static byte reverseBit(byte n) {
		int p = (int) n;
		// The masks discard a negative byte's sign extension; swapping bits, then pairs, then
		// nibbles turns 0x01 into 0x80.
		p = (p & 0x55) << 1 | (p & 0xAA) >> 1;
		p = (p & 0x33) << 2 | (p & 0xCC) >> 2;
		p = (p & 0x0F) << 4 | (p & 0xF0) >> 4;
		return (byte) p;
	}

	/**
	 * Its sizes (94 total, data at 62, 32 data bytes) must match the array that createDIB
	 * allocates.
	 */
	private static final byte[] DIB_DATA = new byte[] {
			// BMP header
			(byte) 'B', (byte) 'M', // file type ('BM')
			(byte) 94, (byte) 0, (byte) 0, (byte) 0, // file size
			(byte) 0, (byte) 0, // reserved
			(byte) 0, (byte) 0, // reserved
			(byte) 62, (byte) 0, (byte) 0, (byte) 0, // bitmap data offset
			// BMP info header
			(byte) 40, (byte) 0, (byte) 0, (byte) 0, // info header size
			(byte) WIDTH, (byte) 0, (byte) 0, (byte) 0, // width
			(byte) HEIGHT, (byte) 0, (byte) 0, (byte) 0, // height
			(byte) 1, (byte) 0, // color planes
			(byte) 1, (byte) 0, // bits per pixel
			(byte) 0, (byte) 0, (byte) 0, (byte) 0, // compression
			(byte) 32, (byte) 0, (byte) 0, (byte) 0, // bitmap data size
			(byte) 0x89, (byte) 0x0B, (byte) 0, (byte) 0, // horizontal resolution
			(byte) 0x89, (byte) 0x0B, (byte) 0, (byte) 0, // vertical resolution
			(byte) 2, (byte) 0, (byte) 0, (byte) 0, // colors used
			(byte) 2, (byte) 0, (byte) 0, (byte) 0, // colors important
			// color palette
			(byte) 255, (byte) 255, (byte) 255, (byte) 0, // white
			(byte) 0, (byte) 0, (byte) 0, (byte) 0, }; // black
}
