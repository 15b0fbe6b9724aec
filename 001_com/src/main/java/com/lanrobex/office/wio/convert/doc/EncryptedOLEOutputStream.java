/*
 * Wraps an OLE stream so written bytes are encrypted with a cipher re-initialized at each 512-byte
 * block. The first notEncryptedBytes bytes are written as plain bytes, while the cipher still
 * advances over them. seek re-syncs the cipher to the new position, so later writes stay aligned.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.olewriter.OleOutputStream;

import java.io.IOException;

class EncryptedOLEOutputStream extends OLEOutputStream2 {

	private int _notEncryptedBytes;

	private Crypto _rc4;
	private byte[] _buffer = new byte[512];

	public EncryptedOLEOutputStream(OleOutputStream outputStream, CryptionInfo cryptionInfo, int notEncryptedBytes) {
		super(outputStream);

		// The plain prefix must lie inside block 0, which is the block the cipher starts in.
		if(notEncryptedBytes >= 512)
			throw new AssertionError();
		if(cryptionInfo == null)
			throw new AssertionError();

		_notEncryptedBytes = notEncryptedBytes;

		_rc4 = cryptionInfo.createCipher();
		_rc4.initBlock(0);
	}

	@Override
	public void seek(SeekType seekType, int offset) throws IOException {
		super.seek(seekType, offset);

		// re-sync the cipher to the 512-byte block containing the new position
		long position = position();
		// Example: position 1300 selects block 2, and the cipher then skips 276 bytes.
		int blockIndex = (int) (position >> 9);
		_rc4.initBlock(blockIndex);
		position = (int)position & 511;
		_rc4.skip((int) position);
	}

	@Override
	protected void writeBuffer(byte[] buf, int offset, int length)
			throws IOException {
		int pos = (int) position();
		if(pos < _notEncryptedBytes){
			int chunk = _notEncryptedBytes - pos;
			if(chunk > length)
				chunk = length;
			// Advancing the cipher over the plain bytes keeps the cipher's position equal to the
			// stream position.
			_rc4.skip(chunk);
			super.writeBuffer(buf, offset, chunk);
			offset += chunk;
			pos += chunk;
			length -= chunk;
		}
		while(length > 0){
			// Example: pos 500 with 30 bytes encrypts 12, re-initializes at block 1, and then
			// encrypts the other 18.
			int blockRemaining = 512 - (pos & 0x1ff);
			int n;
			if(length >= blockRemaining){
				n = blockRemaining;
			}else{
				n = length;
			}
			// The data is copied into _buffer before it is encrypted, so the caller's array is not
			// changed.
			System.arraycopy(buf, offset, _buffer, 0, n);
			_rc4.crypt(_buffer, 0, n);
			super.writeBuffer(_buffer, 0, n);
			offset += n;
			pos += n;
			length -= n;
			if(n == blockRemaining){
				if((pos & 0x1ff) != 0)
					throw new AssertionError();
				int newBlockIndex = pos >> 9;
				_rc4.initBlock(newBlockIndex);
			}
		}
	}



}
