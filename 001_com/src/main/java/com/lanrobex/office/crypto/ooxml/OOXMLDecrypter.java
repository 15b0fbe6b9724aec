/*
 * Builds a decrypter for a password-protected OOXML package stored in an OLE compound file. The
 * File and stream overloads only open an OleReader and hand it to the third overload. That
 * overload reads the EncryptionInfo version numbers to choose between standard and agile
 * encryption, and it passes the parsed descriptor, the password, the EncryptedPackage stream and
 * the listener to the matching subclass.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class OOXMLDecrypter {

	public static interface OOXMLDecrypterConstructionProgressListener {
		void setOOXMLDecrypterConstructionProgress(int progress);
	}

	/**
	 * Instances come only from subclasses, which the createDecrypter methods construct.
	 */
	protected OOXMLDecrypter() {}

	public static OOXMLDecrypter createDecrypter(PositionInputStream in, String password,
					OOXMLDecrypterConstructionProgressListener listener) throws UnsupportedCryptographyException, PasswordInvalidException, FileCorruptedException, IOException {
		OleReader reader = OleReader.open(in);
		return createDecrypter(reader, password, listener);
	}

	public static OOXMLDecrypter createDecrypter(File file, String password,
					OOXMLDecrypterConstructionProgressListener listener) throws UnsupportedCryptographyException, PasswordInvalidException, FileCorruptedException, IOException {
		OleReader reader = OleReader.open(file);
		return createDecrypter(reader, password, listener);
	}

	public static OOXMLDecrypter createDecrypter(OleReader reader, String password,
					OOXMLDecrypterConstructionProgressListener listener) throws UnsupportedCryptographyException, PasswordInvalidException, FileCorruptedException, IOException {
		try {
			// If opening either stream throws FileNotFoundException, the catch below reports it as
			// UnsupportedCryptographyException rather than as a missing file.
			InputStream encryptionInfo = reader.openStream("EncryptionInfo");
			PositionInputStream in = reader.openStream("EncryptedPackage");
			// The version is two little-endian unsigned shorts. Bytes 04 00 04 00 give 4.4 and
			// select agile, 3.2 or 4.2 select standard, and anything else is unsupported. Reading
			// them leaves encryptionInfo positioned for the descriptor constructors.
			int major = LittleEndian.readUShort(encryptionInfo);
			int minor = LittleEndian.readUShort(encryptionInfo);
			if ((major == 3 || major == 4) && minor == 2) {
				// Standard Encryption
				OOXMLStandardEncryption standardEncryption = new OOXMLStandardEncryption(encryptionInfo);
				return new OOXMLStandardDecrypter(standardEncryption, password, in, listener);
			} else if (major == 4 && minor == 4) {
				// Agile Encryption
				OOXMLAgileEncryption agileEncryption = new OOXMLAgileEncryption(encryptionInfo);
				return new OOXMLAgileDecrypter(agileEncryption, password, in, listener);
			} else {
				throw new UnsupportedCryptographyException();
			}
		} catch (FileNotFoundException e) {
			throw new UnsupportedCryptographyException();
		}
	}
	
    public abstract PositionInputStream getInputStream() throws IOException;
    public abstract int size();
}
