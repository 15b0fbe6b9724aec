/*
 * Gives access to the streams of a binary PowerPoint OLE file. Construction reads the Current User
 * atom, then follows the edit chain from the current edit backwards through each UserEditAtom's
 * last-edit offset. Each UserEditAtom is paired with its PersistDirectoryAtom, newest first.
 * Persist id lookups search that list in order, so newer edits shadow older ones. When the file is
 * encrypted, checkPassword must succeed before persist objects or pictures are opened. Only then
 * does the stored CryptionInfo get attached to those streams.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.rc4.RC4Base;
import com.lanrobex.office.crypto.rc4.RC4Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.annotation.Nonnull;

public class OLEReaderWrapper {
	public static final String PPT_POWER_POINT_STREAM = "PowerPoint Document";
	public static final String PPT_PICTURES_STREAM = "Pictures";
	public static final String PPT_CURRENT_USER_STREAM = "Current User";
	public static final String PPT_ENCRYPTED_SUMMARY_STREAM = "EncryptedSummary";
	public static final String SUMMARY_INFORMATION = "\005SummaryInformation";
	public static final String DOCUMENT_SUMMARY_INFORMATION = "\005DocumentSummaryInformation";

	private OleReader reader;
	private CryptionInfo cryptionInfo;

	private CurrentUserAtom currentUserAtom;

	/**
	 * Ordered newest edit first, because the walk starts at the current edit and appends each
	 * older one.
	 */
	private LinkedList<Entry<UserEditAtom, PersistDirectoryAtom>> persistDirectory;
	/**
	 * Holds the sentinel 1048575 when no encryption persist id was taken. isNeedPassword compares
	 * against that sentinel.
	 */
	private int encPersistId;

	/**
	 * Create a OLEReaderWrapper from an OleReader and read its current user
	 * atom and persist directories.
	 * 
	 * @param reader
	 * @throws IOException
	 */
	public OLEReaderWrapper(OleReader reader) throws IOException {
		this.reader = reader;

		readCurrentUserAtom();

		persistDirectory = new LinkedList<Entry<UserEditAtom, PersistDirectoryAtom>>();
		readPersistDirectory(currentUserAtom.getOffsetToCurrentEdit());

		// The encryption id is read only when the chain has exactly one edit. With several edits
		// the sentinel is kept, so isNeedPassword reports false.
		if (persistDirectory.size() == 1) {
			encPersistId = persistDirectory.getFirst().key.getEncryptSessionPersistIdRef();
		} else {
			encPersistId = 1048575;
		}
	}

	private void readCurrentUserAtom() throws IOException {
		PositionInputStream currentUserStream = reader.openStream(PPT_CURRENT_USER_STREAM);
		currentUserAtom = new CurrentUserAtom(currentUserStream);
		currentUserStream.close();
	}

	private void readPersistDirectory(int offset) throws IOException {
		PositionInputStream powerPointStream = reader.openStream(PPT_POWER_POINT_STREAM);
		// Tracks offsets already read so a cyclic chain cannot loop forever. For example, an edit
		// at offset 500 whose last-edit offset is 500 makes the second pass throw
		// FileCorruptedException.
		Set<Integer> visitedOffsets = new HashSet<Integer>();

		while (true) {
			if (!visitedOffsets.add(offset)) {
				throw new FileCorruptedException();
			}

			powerPointStream.position(offset);
			UserEditAtom userEditAtom = new UserEditAtom(powerPointStream);
			userEditAtom.setLastOnDiskOffset(offset);

			int offsetPersistDirectory = userEditAtom.getOffsetPersistDirectory();
			powerPointStream.position(offsetPersistDirectory);
			PersistDirectoryAtom persistDirectoryAtom = new PersistDirectoryAtom(powerPointStream);
			persistDirectoryAtom.setLastOnDiskOffset(offsetPersistDirectory);
			persistDirectory.add(Entry.of(userEditAtom, persistDirectoryAtom));

			int lastEditOffset = userEditAtom.getOffsetLastEdit();
			// A last-edit offset of zero or less ends the walk. An offset of 0 on the first atom
			// gives a one-entry list.
			if (lastEditOffset <= 0) {
				break;
			}
			offset = lastEditOffset;
		}
	}

	public boolean isNeedPassword() {
		return encPersistId != 1048575;
	}

	/**
	 * Test the password is right or not, if right the CryptionInfo will be
	 * initialized and the all data stream will map from the CryptionInfo's
	 * Cipher.
	 * 
	 * @param password
	 * @return true if the password is right, otherwise false
	 * @throws UnsupportedCryptographyException
	 * @throws FileCorruptedException
	 */
	public boolean checkPassword(@Nonnull String password) throws UnsupportedCryptographyException,
			FileCorruptedException, IOException {
		// Allowed only for an encrypted file that has no accepted password yet, so a password can
		// be accepted at most once.
		if (isNeedPassword() == false || cryptionInfo != null) {
			throw new IllegalStateException();
		}
		boolean result = false;
		try {
			OleInputStream stream = reader.openStream(PPT_POWER_POINT_STREAM);
			int offset = getOffset(encPersistId);
			// -1 means no directory in the chain maps the encryption persist id.
			if (offset == -1) {
				throw new FileCorruptedException();
			}
			// The RC4 setup is read starting 8 bytes past the persist object's recorded offset.
			stream.position(offset + 8);
			// A wrong password throws PasswordInvalidException, which is swallowed. cryptionInfo
			// stays null, so the caller may try again.
			RC4Base rc4 = RC4Crypto.create(stream, password);
			cryptionInfo = rc4.getCryptionInfo();
			result = true;
		} catch (PasswordInvalidException e) {
		}
		return result;
	}

	public CurrentUserAtom getCurrentUserAtom() {
		return currentUserAtom;
	}

	public Integer[] getAllPersistIds() {
		// A set merges ids listed in several directories into one entry. The returned array
		// therefore has no duplicates and no defined order.
		Set<Integer> ids = new HashSet<Integer>();
		for (Entry<UserEditAtom, PersistDirectoryAtom> entry : persistDirectory) {
			entry.value.getAllPersistIds(ids);
		}
		return ids.toArray(new Integer[ids.size()]);
	}

	/**
	 * @param persistId
	 * @return -1 if persistId not exists
	 */
	public int getOffset(int persistId) {
		int offset;
		// Returns the first hit in newest-first order. If id 3 is in both the current and an older
		// directory, the current directory's offset wins.
		for (Entry<UserEditAtom, PersistDirectoryAtom> entry : persistDirectory) {
			offset = entry.value.getOffset(persistId);
			if (offset != -1) {
				return offset;
			}
		}
		return -1;
	}

	/**
	 * return the docPersistIdRef in last UserEditAtom.
	 */
	public int getDocumentContainerPersistId() {
		// The first entry is the current edit, reached directly from the Current User atom.
		return persistDirectory.getFirst().key.getDocPersistIdRef();
	}

	public PersistObjectStream openPersistObject(int persistId) throws IOException {
		PersistObjectStream stream = new PersistObjectStream(this, persistId);
		// The encryption object itself is read without a cipher. All other objects get
		// cryptionInfo, which is null when no password has been accepted.
		if (persistId != encPersistId) {
			stream.setCryptoInfo(cryptionInfo);
		}
		return stream;
	}

	public PositionInputStream getPowerPointDocument() throws IOException {
		return reader.openStream(PPT_POWER_POINT_STREAM);
	}

	public OLEStream getPictures() throws IOException {
		OLEStream stream = new OLEStream(reader.openStream(PPT_PICTURES_STREAM));
		// Called right after opening, while the stream is still at position 0 as setCryptionInfo
		// requires. A null cryptionInfo leaves the pictures unencrypted.
		stream.setCryptionInfo(cryptionInfo);
		return stream;
	}

	public void close() throws IOException {
		reader.close();
	}

	/**
	 * Minimal mutable pair used only to keep each edit atom with its persist directory.
	 */
	private static class Entry<K, V> {
		K key;
		V value;

		public static <K, V> Entry<K, V> of(K key, V value) {
			Entry<K, V> e = new Entry<K, V>();
			e.key = key;
			e.value = value;
			return e;
		}
	}

}
