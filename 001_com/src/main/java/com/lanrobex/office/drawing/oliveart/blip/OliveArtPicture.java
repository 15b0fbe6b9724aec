package com.lanrobex.office.drawing.oliveart.blip;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A picture of the picture stream: its type (blip type, 0xF018 subtracted from the record type),
 * its offset in the stream, and its raw body (id, 16 zero bytes when the record has two ids,
 * header, data). getData gives the picture file.
 */
public class OliveArtPicture {

	public static final int EMF = 2;
	public static final int WMF = 3;
	public static final int PICT = 4;
	public static final int JPEG = 5;
	public static final int PNG = 6;
	public static final int DIB = 7;
	public static final int TIFF = 0x11;
	public static final int CMYKJPEG = 0x12;

	private static final int METAFILE_HEADER_SIZE = 34;

	private final int m_type;

	private byte[] m_rawData = new byte[0];

	private int m_offset;

	protected OliveArtPicture(int type) {
		m_type = type;
	}

	public static OliveArtPicture create(int type) {
		return new OliveArtPicture(type);
	}

	/** The file extension of a picture type (with its dot). */
	public static String typeToExtension(int type) {
		switch (type) {
		case EMF:
			return ".emf";
		case WMF:
			return ".wmf";
		case PICT:
			return ".pict";
		case JPEG:
		case CMYKJPEG:
			return ".jpg";
		case PNG:
			return ".png";
		case DIB:
			return ".dib";
		case TIFF:
			return ".tiff";
		default:
			return ".dat";
		}
	}

	public int getType() {
		return m_type;
	}

	public byte[] getRawData() {
		return m_rawData;
	}

	public void setRawData(byte[] rawData) {
		m_rawData = rawData;
	}

	public int getOffset() {
		return m_offset;
	}

	public void setOffset(int offset) {
		m_offset = offset;
	}

	/** The picture file: the image after the id and marker, or the unpacked metafile. */
	public byte[] getData() {
		if (m_type == EMF || m_type == WMF || m_type == PICT) {
			return getMetafileData();
		}
		int start = isTwoUid() ? 33 : 17;
		return copy(m_rawData, start, m_rawData.length - start);
	}

	/**
	 * Sets the picture file as the body: an id (the data's MD5), then for a metafile an
	 * uncompressed header, for a bitmap the marker byte; getData gives data back.
	 */
	public void setData(byte[] data) {
		byte[] uid;
		try {
			uid = java.security.MessageDigest.getInstance("MD5").digest(data);
		} catch (java.security.NoSuchAlgorithmException e) {
			uid = new byte[16];
		}
		boolean metafile = m_type == EMF || m_type == WMF || m_type == PICT;
		int header = metafile ? METAFILE_HEADER_SIZE : 1;
		byte[] raw = new byte[16 + header + data.length];
		System.arraycopy(uid, 0, raw, 0, 16);
		if (metafile) {
			LittleEndian.putInt(raw, 16, data.length);
			LittleEndian.putInt(raw, 16 + 28, data.length);
			raw[16 + 32] = (byte) 0xFE;
			raw[16 + 33] = (byte) 0xFE;
		} else {
			raw[16] = (byte) 0xFF;
		}
		System.arraycopy(data, 0, raw, 16 + header, data.length);
		m_rawData = raw;
	}

	private byte[] getMetafileData() {
		int header = metafileUidSize();
		if (m_rawData.length < header + METAFILE_HEADER_SIZE) {
			return new byte[0];
		}
		int uncompressedSize = LittleEndian.getInt(m_rawData, header);
		int compressedSize = LittleEndian.getInt(m_rawData, header + 28);
		int start = header + METAFILE_HEADER_SIZE;
		int length = Math.max(0, Math.min(compressedSize, m_rawData.length - start));
		if ((m_rawData[header + 32] & 0xFF) == 0xFE) {
			return copy(m_rawData, start, length);
		}
		Inflater inflater = new Inflater();
		inflater.setInput(m_rawData, start, length);
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(Math.min(uncompressedSize, length), 64));
		byte[] buffer = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			// a damaged stream gives what was unpacked before the damage
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	/**
	 * Writes the picture as a record of the picture stream: its header (the instance is the
	 * signature of the picture type, one more with two ids; the record type is 0xF018 plus the
	 * picture type), then its raw body.
	 */
	public void write(OutputStream out) throws IOException {
		boolean twoUid = (m_type == EMF || m_type == WMF || m_type == PICT) ? metafileUidSize() == 32 : isTwoUid();
		int instance = signature(m_type) + (twoUid ? 1 : 0);
		LittleEndian.putShort((short) (instance << 4), out);
		LittleEndian.putShort((short) (0xF018 + m_type), out);
		LittleEndian.putInt(m_rawData.length, out);
		out.write(m_rawData);
	}

	/** Writes the record into a stream of a compound file being written. */
	public void write(OLEOutputStream2 out) throws IOException {
		ByteArrayOutputStream record = new ByteArrayOutputStream(m_rawData.length + 8);
		write(record);
		out.write(record.toByteArray());
	}

	/** The instance of a picture record of the type ([MS-ODRAW] OfficeArtBlip records). */
	private static int signature(int type) {
		switch (type) {
		case EMF:
			return 0x3D4;
		case WMF:
			return 0x216;
		case PICT:
			return 0x542;
		case JPEG:
			return 0x46A;
		case PNG:
			return 0x6E0;
		case DIB:
			return 0x7A8;
		case TIFF:
			return 0x6E4;
		case CMYKJPEG:
			return 0x6E2;
		default:
			return 0;
		}
	}

	/** With one id the metafile header's compressed size accounts for the rest of the data. */
	private int metafileUidSize() {
		if (m_rawData.length >= 16 + METAFILE_HEADER_SIZE
				&& LittleEndian.getInt(m_rawData, 16 + 28) == m_rawData.length - 16 - METAFILE_HEADER_SIZE) {
			return 16;
		}
		return 32;
	}

	/** With two ids the second 16 bytes are zeros and the image starts after byte 32. */
	private boolean isTwoUid() {
		if (m_rawData.length < 34) {
			return false;
		}
		for (int i = 16; i < 32; i++) {
			if (m_rawData[i] != 0) {
				return false;
			}
		}
		return true;
	}

	private static byte[] copy(byte[] data, int start, int length) {
		if (length <= 0) {
			return new byte[0];
		}
		byte[] part = new byte[length];
		System.arraycopy(data, start, part, 0, length);
		return part;
	}
}
