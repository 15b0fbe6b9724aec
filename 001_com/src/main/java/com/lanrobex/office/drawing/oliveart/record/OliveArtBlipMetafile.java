package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A metafile picture record (EMF, WMF, PICT): id(s), a 34-byte header (sizes, bounds,
 * compression), then the metafile, deflated unless the compression byte is 0xFE.
 */
public class OliveArtBlipMetafile extends OliveArtBlip {

	private static final int METAFILE_HEADER_SIZE = 34;

	@Override
	public byte[] getPicturedata() {
		int header = uidSize();
		// A body shorter than the id(s) plus the 34-byte header gives an empty picture.
		if (field_pictureData.length < header + METAFILE_HEADER_SIZE) {
			return new byte[0];
		}
		int uncompressedSize = LittleEndian.getInt(field_pictureData, header);
		// Header offsets after the id(s): 0 holds the uncompressed size, 28 the compressed size,
		// 32 the compression byte.
		int compressedSize = LittleEndian.getInt(field_pictureData, header + 28);
		int compression = field_pictureData[header + 32] & 0xFF;
		int start = header + METAFILE_HEADER_SIZE;
		// The compressed size is cut to the bytes present, and a negative one to 0.
		int length = Math.max(0, Math.min(compressedSize, field_pictureData.length - start));
		if (compression == 0xFE) {
			byte[] plain = new byte[length];
			System.arraycopy(field_pictureData, start, plain, 0, length);
			return plain;
		}
		return inflate(field_pictureData, start, length, uncompressedSize);
	}

	static byte[] inflate(byte[] data, int offset, int length, int expectedSize) {
		Inflater inflater = new Inflater();
		inflater.setInput(data, offset, length);
		// The expected size only presizes the buffer; at least 64, so a zero or negative size
		// can't make the constructor throw.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(expectedSize, 64));
		byte[] buffer = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				// No output while input or a dictionary is wanted means the stream ends early:
				// keep what was unpacked.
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
}
