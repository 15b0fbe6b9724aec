package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Decrypts OOXML packages without exposing the decrypter; all the crypto work is done by
 * OOXMLDecrypter.
 */
public class OOXMLSimpleDecrypter {
	/**
	 * Check if the input file is encrypted.
	 * 
	 * @param inFile
	 *            an input file.
	 * @return true if the document is encrypted.
	 * @throws IOException
	 *             on I/O exception.
	 */
	@SuppressWarnings("resource")
	public static boolean isEncrypted(File inFile) throws IOException {
		FileInputStream fileStream = new FileInputStream(inFile);
		// Only the first byte is read, so any file starting with 208 counts, whatever follows.
		int firstByte = fileStream.read();
		fileStream.close();
		return firstByte == 208;
	}

	/**
	 * Verify the password of the input file.
	 * 
	 * @param file
	 *            an input file.
	 * @param password
	 *            the password.
	 * @return true if the password matched the file.
	 * @throws UnsupportedCryptographyException
	 * @throws FileCorruptedException
	 * @throws IOException
	 */
	public static boolean verifyPassword(String file, String password) throws UnsupportedCryptographyException, FileCorruptedException, IOException {
		boolean valid = false;

		try {
			// The decrypter is built only for its side effect of checking the password; the
			// instance itself is discarded.
			OOXMLDecrypter.createDecrypter(new File(file), password, null);
			valid = true;
		} catch (PasswordInvalidException e) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Decrypt the file with the specified password.<br>
	 *
	 * This function won't check if the file is encrypted.
	 * 
	 * @param encryptedFile
	 *            the encrypted document.
	 * @param tmpFile
	 *            the output file.
	 * @param password
	 *            the password of the original document.
	 * @throws UnsupportedCryptographyException
	 * @throws FileCorruptedException
	 * @throws IOException
	 * @throws PasswordInvalidException
	 */
	public static void decrypt(File encryptedFile, File tmpFile, String password)
			throws UnsupportedCryptographyException, FileCorruptedException, IOException, PasswordInvalidException {
		OOXMLDecrypter decrypter = OOXMLDecrypter.createDecrypter(encryptedFile, password, null);

		InputStream inputStream = decrypter.getInputStream();

		RandomAccessFile out = new RandomAccessFile(tmpFile, "rw");
		out.setLength(0);

		int len;
		byte[] buffer = new byte[1024];
		// A read returning zero also ends the loop, not only -1.
		while ((len = inputStream.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		// If reading or writing throws, neither stream is closed here.
		if (inputStream != null)
			inputStream.close();
		if (out != null)
			out.close();

	}
}
