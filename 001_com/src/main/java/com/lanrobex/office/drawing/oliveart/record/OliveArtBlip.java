package com.lanrobex.office.drawing.oliveart.record;

/**
 * A picture record (blip): its body holds the picture's id, a short header and the picture
 * data; this base keeps the body as it is.
 */
public class OliveArtBlip extends OliveArtRecord {

	protected byte[] field_pictureData = new byte[0];

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		// The length from the header is cut to the bytes left after the header, and a negative one
		// to 0, so a short or damaged record reads what is there and never runs past data.
		int length = Math.max(0, Math.min(readHeader(data, offset), data.length - offset - HEADER_SIZE));
		field_pictureData = new byte[length];
		System.arraycopy(data, offset + HEADER_SIZE, field_pictureData, 0, length);
		return HEADER_SIZE + length;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		System.arraycopy(field_pictureData, 0, data, offset + HEADER_SIZE, field_pictureData.length);
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + field_pictureData.length;
	}

	/** The picture itself (a subclass strips the id and header, and unpacks it). */
	public byte[] getPicturedata() {
		return field_pictureData;
	}

	public void setPictureData(byte[] pictureData) {
		// The array is kept as given, not copied; getRecordSize and serialize follow its length.
		field_pictureData = pictureData;
	}

	/** The instance tells one id (even) from two ids (odd) before the header. */
	protected int uidSize() {
		return (getInstance() & 1) == 0 ? 16 : 32;
	}
}
