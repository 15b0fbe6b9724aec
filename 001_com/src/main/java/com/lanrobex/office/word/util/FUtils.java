/*
 * File helpers covering the external storage root, file URIs, copying and a check of whether a
 * document is encrypted. checkEncrypted dispatches on the recognized format. For DOC it opens the
 * compound file and reads the encryption flag from the file information block of its word document
 * stream. For DOCX it tests only the first byte, plain text is never encrypted, and any other
 * format throws UnsupportedFileFormatException. On the DOC and DOCX paths, failures other than
 * IOException and OutOfMemoryError are wrapped in an IOException whose cause is the original
 * exception.
 */
package com.lanrobex.office.word.util;

import android.net.Uri;
import android.os.Environment;

import com.lanrobex.office.exceptions.UnsupportedFileFormatException;
import com.lanrobex.office.wio.convert.Recognizer;
import com.lanrobex.office.wio.convert.doc.CBFWordDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** file utility */
public class FUtils {

	/** get root path of sd card */
	public static File getSDRoot() {
		return Environment.getExternalStorageDirectory();
	}

	/** get file in sd card root path */
	public static File getSDRootFile(String fileName) {
		return new File(getSDRoot(), fileName);
	}

	/** check whether the uri is file */
	public static boolean isFile(Uri uri) {
		boolean isFile = false;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme != null) {
				// The scheme is compared without regard to case, so "FILE" also counts.
				isFile = "file".equals(uri.getScheme().toLowerCase());
			}
		}
		return isFile;
	}

	/** check whether a file uri is normal file */
	public static boolean isNormalFile(Uri uri) {
		// Non-file URIs are false. An existing, readable file is true. A missing path is still
		// true unless some ancestor path names a regular file, so a file not yet created under
		// real directories passes.
		boolean isValid = false;
		if (uri != null && isFile(uri)) {
			File file = new File(uri.getPath());
			if (file.exists() && file.canRead()) {
				isValid = true;
			} else {
				// invalid if any parent path is a regular file
				file = file.getParentFile();
				isValid = true;
				while (file != null) {
					if (file.isFile()) {
						isValid = false;
						break;
					}
					file = file.getParentFile();
				}
			}
		}
		return isValid;
	}

	/** copy file to target path */
	public static void copy(File src, File dst) throws IOException {
		FileInputStream fis = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(dst);
		// Copies in 8196-byte chunks until read returns -1; an existing dst is overwritten.
		byte[] buff = new byte[8196];
		while (true) {
			int count = fis.read(buff);
			if (count < 0) {
				break;
			}
			fos.write(buff, 0, count);
		}
		fis.close();
		fos.close();
	}

	/** check whether file is encrypted */
	public static boolean checkEncrypted(File file, Recognizer.Format format) throws IOException,
			UnsupportedFileFormatException, OutOfMemoryError {
		if (format == Recognizer.Format.DOC) {
			return checkEncryptedDoc(file);
		} else if (format == Recognizer.Format.DOCX) {
			// The stream is closed in the finally block whether or not the check throws.
			InputStream fis = new FileInputStream(file);
			try {
				return checkEncryptedDocx(fis);
			} finally {
				fis.close();
			}
		} else if (format == Recognizer.Format.PLAIN_TEXT) {
			return false;
		} else {
			throw new UnsupportedFileFormatException();
		}
	}

	private static boolean checkEncryptedDoc(File file) throws IOException, OutOfMemoryError {
		try {
			CBFWordDocument olefs = new CBFWordDocument(file, true);
			return checkEncryptedDocPriv(olefs);
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		} finally {
			// A garbage collection is requested after each DOC check, whether it returned or
			// threw.
			System.gc();
		}
	}

	private static boolean checkEncryptedDocPriv(CBFWordDocument olews) throws IOException, OutOfMemoryError {
		try {
			OLEStream is = olews.getWordDocumentStream();
			FileInformationBlock fib = new FileInformationBlock(is);
			boolean encrypt = fib.isEncrypted();
			return encrypt;
		} catch (OutOfMemoryError e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}

	private static boolean checkEncryptedDocx(InputStream in) throws IOException {
		try {
			// Only the first byte is read. On an empty stream, read returns -1, which 255 & turns
			// into 255, so an empty file counts as not encrypted.
			int b0 = 255 & in.read();
			if (b0 == 0xD0) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		}
	}

}
