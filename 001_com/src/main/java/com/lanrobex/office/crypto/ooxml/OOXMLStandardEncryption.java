package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.crypto.rc4.EncryptionHeader;
import com.lanrobex.office.crypto.rc4.EncryptionVerifier;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.IOException;
import java.io.InputStream;

/**
 * OOXML standard encryption.<BR>
 *
 * Reads the encryption flags, the encryption header (AES 128/192/256 with
 * SHA-1) and the encryption verifier.
 */
public class OOXMLStandardEncryption {
	/**
	 * Constructor.
	 * 
	 * @param in
	 *            the input stream.
	 * @throws FileCorruptedException
	 *             on file corruption.
	 * @throws IOException
	 *             on I/O exception.
	 */
	public OOXMLStandardEncryption(InputStream in) throws FileCorruptedException, IOException {
		// The flags word is read twice, once before the header and again inside it; both copies
		// must pass the same check.
		int flags = LittleEndian.readInt(in);

		checkFlags(flags);

		header = new EncryptionHeader(in);

		checkFlags(header.flags);

		int keySize;

		// Only the three AES identifiers are accepted, and the stated key size must match the one
		// implied by the algorithm.
		switch (header.algId) {
		case 0x0000660e:
			keySize = 128;
			break;
		case 0x0000660f:
			keySize = 192;
			break;
		case 0x00006610:
			keySize = 256;
			break;
		default:
			throw new FileCorruptedException();
		}

		if (header.keySize != keySize)
			throw new FileCorruptedException();

		// Only SHA-1 is accepted as the hash algorithm.
		if (header.hashId != 0x00008004)
			throw new FileCorruptedException();

		// The encrypted verifier hash is 32 bytes, two AES blocks holding a 20-byte SHA-1 digest
		// plus padding.
		verifier = new EncryptionVerifier(in, 32);

		// as SHA1
		if (verifier.verifierHashSize != 20)
			throw new FileCorruptedException();
	}

	private void checkFlags(int flags) throws FileCorruptedException {
		// Bits 2 to 5 are masked, and exactly bits 2 and 5 must be set; any other combination in
		// them is rejected as unsupported rather than corrupt.
		if ((flags & 0x0000003C) != 0x00000024) {
			throw new UnsupportedCryptographyException();
		}
	}

	public final EncryptionHeader header;
	public final EncryptionVerifier verifier;
}
