/*
 * Encodes text into a RandomAccessFile through an 8192-byte buffer that the constructor seeds with
 * a byte order mark for UTF-16LE, UTF-16BE or UTF-8. writeString writes the buffer out only when
 * it fills. flushOutBuffer must follow the last writeString, or the pending bytes, which can
 * include the mark, never reach the file.
 */
package com.lanrobex.office.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class TextSaveHelper {

	RandomAccessFile _file;
	Charset _encodeCharset;
	CharsetEncoder _encoder;
	ByteBuffer _tmpByteBuffer;

	public TextSaveHelper(RandomAccessFile file, String charsetName) {
		_file = file;
		_encodeCharset = Charset.forName(charsetName);
		_encoder = _encodeCharset.newEncoder();
		// With REPLACE and IGNORE set, unmappable chars become replacement bytes and malformed
		// input is dropped instead of being reported as an error.
		_encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		_encoder.onMalformedInput(CodingErrorAction.IGNORE);
		_tmpByteBuffer = ByteBuffer.allocate(8192);
		// Byte order mark for Unicode encodings
		if (charsetName.equals("UTF-16LE")) {
			_tmpByteBuffer.put((byte) 0xff);
			_tmpByteBuffer.put((byte) 0xfe);
		} else if (charsetName.equals("UTF-16BE")) {
			_tmpByteBuffer.put((byte) 0xfe);
			_tmpByteBuffer.put((byte) 0xff);
		} else if (charsetName.equals("UTF-8")) {
			_tmpByteBuffer.put((byte) 0xef);
			_tmpByteBuffer.put((byte) 0xbb);
			_tmpByteBuffer.put((byte) 0xbf);
		}
	}

	/**
	 * Writes the bytes from the array start up to the current position. It leaves the position
	 * unchanged.
	 */
	public void flushOutBuffer() throws IOException {
		int offset = _tmpByteBuffer.arrayOffset();
		_file.write(_tmpByteBuffer.array(), offset, _tmpByteBuffer.position()
				- offset);
	}

	public void writeString(CharSequence string) throws IOException {
		CharBuffer inBuffer = CharBuffer.wrap(string);

		while (true) {
			// Passing false for endOfInput lets the encoder carry state from one writeString call
			// to the next.
			CoderResult result = _encoder.encode(inBuffer, _tmpByteBuffer,
					false);
			if (result == CoderResult.OVERFLOW) {
				// flush out buffer at first
				int offset = _tmpByteBuffer.arrayOffset();
				_file.write(_tmpByteBuffer.array(), offset,
						_tmpByteBuffer.position() - offset);
				// rewind sets the position to 0, so the next encode refills the buffer from its
				// start.
				_tmpByteBuffer.rewind();
			}
			// The loop ends once every char has been consumed or the encoder reports UNDERFLOW,
			// which leaves at most an incomplete trailing char unconsumed.
			if (result.isUnderflow() || inBuffer.length() <= 0) {
				break;
			}
		}

	}
}
