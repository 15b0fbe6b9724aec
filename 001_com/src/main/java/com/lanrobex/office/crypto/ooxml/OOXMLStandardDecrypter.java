/*
 * Decrypts an OOXML package protected with standard AES encryption. The constructor derives a key
 * from the password and salt with SHA-1, checks it against the stored verifier, and reads the
 * 8-byte little-endian plaintext size from the front of the encrypted stream. getInputStream then
 * wraps that stream in a block-by-block decrypting stream, passed to PositionLengthInputStream
 * with the stored size. The one cipher instance serves both the password check and the returned
 * stream, so both call initCipher first to reset it to the derived key.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.crypto.rc4.EncryptionVerifier;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.io.PositionLengthInputStream;
import com.lanrobex.util.ProgressObserver;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * An OOXML standard encryption decrypter<BR>
 * 
 */
public class OOXMLStandardDecrypter extends OOXMLDecrypter {

	private PositionInputStream pack;
	private long size;
	private Cipher cipher;
	private MessageDigest digest;
	private byte[] encryptionKey;

	/**
	 * Constructor.
	 * 
	 * @param encryption
	 *            the OOXML standard encryption information
	 * @param password
	 *            the password
	 * @param pack
	 *            the encrypted stream
	 * @param listener
	 *            a listener to report progress during construction
	 * @throws UnsupportedCryptographyException
	 * @throws PasswordInvalidException
	 * @throws IOException
	 */
	public OOXMLStandardDecrypter(OOXMLStandardEncryption encryption, String password, PositionInputStream pack, final OOXMLDecrypterConstructionProgressListener listener)
			throws UnsupportedCryptographyException, PasswordInvalidException, IOException {

		ProgressObserver observer = null;
		
		if (listener != null) {
			observer = new ProgressObserver() {
				@Override
				protected void progressNotified(int percentage) {
					// Observer percentages are divided by ten before reaching the listener, so 50
					// becomes 5.
					listener.setOOXMLDecrypterConstructionProgress(percentage / 10);
				}
			};
		}
		try {
			cipher = Cipher.getInstance("AES/ECB/NoPadding");

			digest = MessageDigest.getInstance("SHA-1");
		} catch (Exception e) {
			throw new UnsupportedCryptographyException(e);
		}

		// The header key size is in bits, and shifting by 3 gives bytes, so 256 becomes a 32-byte
		// key.
		this.encryptionKey = OOXMLStandardKeyGenerator.GenerateKey(encryption.verifier.salt, digest, password, observer, encryption.verifier.verifierHashSize, encryption.header.keySize >> 3);

		if (!verifyPassword(encryption.verifier)) {
			throw new PasswordInvalidException();
		}

		setRootAndSize(pack);
	}

	private void initCipher() throws UnsupportedCryptographyException {
		try {
			SecretKeySpec key = new SecretKeySpec(encryptionKey, "AES");

			cipher.init(Cipher.DECRYPT_MODE, key);
		} catch (InvalidKeyException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	private boolean verifyPassword(EncryptionVerifier verifier) {
		initCipher();

		byte[] randomVerifier = cipher.update(verifier.encryptedVerifier);
		byte[] randomVerifierHash = cipher.update(verifier.encryptedVerifierHash);
		byte[] randomVerifierHashActualHash = digest.digest(randomVerifier);

		// Only the SHA-1 length of 20 bytes is compared, so any trailing bytes of the decrypted
		// hash are ignored.
		for (int i = 0; i < randomVerifierHashActualHash.length; ++i) {
			if (randomVerifierHashActualHash[i] != randomVerifierHash[i]) {
				return false;
			}
		}
		return true;
	}

	private void setRootAndSize(PositionInputStream pack) throws IOException {
		this.pack = pack;

		// This reads the first 8 bytes of the encrypted stream, which hold the plaintext length;
		// the ciphertext follows them.
		this.size = LittleEndian.readLong(pack);

		if (this.size < 0)
			throw new FileCorruptedException();
	}

	@Override
	public PositionInputStream getInputStream() throws IOException {
		initCipher();

		return new PositionLengthInputStream(new StandardEncryptionInputStream(pack, cipher), size);
	}

	@Override
	public int size() {
		return (int) size;
	}

	private static final class StandardEncryptionInputStream extends PositionInputStream {
		private PositionInputStream in;
		private long position;
		private final Cipher cipher;
		private int blockSize;
		private byte[] inputBuffer;
		private byte[] outputBuffer;
		/**
		 * outputBuffer holds one decrypted block. outputIndex is the next byte to return and
		 * outputLength is how many bytes are valid, so the buffer is used up when the two are
		 * equal.
		 */
		private int outputLength;
		private int outputIndex;
		private boolean finished;

		public StandardEncryptionInputStream(PositionInputStream is, Cipher c) {
			in = is;
			position = 0;
			cipher = c;
			blockSize = c.getBlockSize();
			inputBuffer = new byte[blockSize];
			outputBuffer = new byte[blockSize];

			outputLength = 0;
			outputIndex = 0;
			finished = false;
		}

		@Override
		public int read() throws IOException {
			int value = -1;

			if (finished) {
				if (outputIndex != outputLength) {
					position++;
					value = outputBuffer[outputIndex++] & 0xff;
				}
			} else if (outputIndex < outputLength) {
				position++;
				value = outputBuffer[outputIndex++] & 0xff;
			} else {
				outputIndex = 0;
				outputLength = 0;

				int readedCount = 0;
				do {
					// This loops until a whole block is collected, because the underlying stream
					// may return fewer bytes than asked.
					int readed = in.read(inputBuffer, readedCount, blockSize - readedCount);
					if (readed == -1) {
						try {
							// At end of input, doFinal flushes what the cipher still holds.
							// finished then makes later calls return the remaining buffered bytes
							// and then -1.
							outputLength = cipher.doFinal(outputBuffer, 0);
						} catch (Exception e) {
							throw new IOException(e.getMessage());
						}
						finished = true;
						return read();
					} else
						readedCount += readed;
				} while (readedCount != blockSize);

				try {
					outputLength = cipher.update(inputBuffer, 0, blockSize, outputBuffer, 0);
				} catch (ShortBufferException e) {
					throw new IOException(e.getMessage());
				}
				value = read();
			}

			return value;
		}

		@Override
		public void close() throws IOException {
			in.close();
		}

		@Override
		public long size() throws IOException {
			// This excludes the 8-byte size field in front of the ciphertext.
			return in.size() - 8;
		}

		@Override
		public long position() throws IOException {
			return position;
		}

		@Override
		public void position(long position) throws IOException {
			long diff = this.position - position;
			if (diff != 0) {
				// If the target lies inside the block already decrypted, only outputIndex moves;
				// for example, at index 10, going back 4 bytes gives index 6.
				int newIndex = (int) (outputIndex - diff);
				if (newIndex >= outputLength || newIndex < 0) {
					int skip;
					int blockSize = cipher.getBlockSize();

					// Otherwise it seeks to the enclosing block boundary, which ECB can decrypt
					// without earlier blocks, and reads forward. A target of 37 with 16-byte
					// blocks gives boundary 32, underlying offset 40, and 5 bytes skipped.
					skip = (int) (position % blockSize);
					int newPosition = (int) (position - skip);

					finished = false;
					outputLength = 0;
					outputIndex = 0;

					// the encrypted data starts after the 8-byte size field
					in.position(newPosition + 8);

					skip(skip);
					// position is set explicitly so it reports the target, whatever skip counted
					// along the way.
					this.position = position;
				} else {
					outputIndex = newIndex;
					this.position = position;
				}
			}
		}

	}
}
