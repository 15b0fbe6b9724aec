/*
 * Wraps a compound document held in an OliveFSFileSystem as a tree of Storage and Stream elements,
 * rooted at a Storage built from the file system's root directory. The file-based constructors
 * first check that the file starts with a fixed eight-byte value and that its extension suits the
 * given OfficeType, and only then parse the file; the OfficeType-only constructor starts from an
 * empty file system instead. Callers look up streams by name anywhere in the tree, add storages
 * and streams under the root or a given parent, and write the whole file system out to a path.
 * close nulls the file system, root and name, so no other method should be called afterwards.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.exception.FileExtensionErrorException;
import com.lanrobex.office.compound.exception.FileIsNotCompoundException;
import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

public class CompoundFile {

	private String fileName;

	private OliveFSFileSystem oliveFS;

	private Storage root;

	private OfficeType officeType;

	/**
	 * Starts from a new, empty file system; fileName stays null because nothing was read from
	 * disk.
	 */
	public CompoundFile(OfficeType officeType) throws IOException {
		oliveFS = new OliveFSFileSystem();
		root = new Storage(oliveFS.getRoot(), null);
		this.officeType = officeType;
	}

	public CompoundFile(File file, OfficeType officeType) throws IOException {
		this(file.getAbsolutePath(), officeType);
	}

	public CompoundFile(String fileName, OfficeType officeType)
			throws IOException {

		// The content check runs before the extension check, so a file that is not compound
		// reports FileIsNotCompoundException even when its extension is also wrong.
		if (!isCompoundFile(fileName)) {
			throw new FileIsNotCompoundException("The file: " + fileName
					+ "is not compound file!");
		}

		if (!checkExtension(fileName, officeType)) {
			throw new FileExtensionErrorException("The extension of the file: "
					+ fileName + " is not correct!");
		}

		oliveFS = new OliveFSFileSystem(new FileInputStream(fileName));

		this.fileName = fileName;
		// Building the root Storage reads the whole directory tree eagerly, because each Storage
		// constructor builds its own children.
		root = new Storage(oliveFS.getRoot(), null);
		this.officeType = officeType;
	}

	public void close() {
		oliveFS.destroy();
		oliveFS = null;
		fileName = null;

		root.close();
		root = null;
	}

	/**
	 * Returns null when no stream of that name exists; otherwise open() loads the stream's bytes
	 * from the file system and returns that buffer.
	 */
	public byte[] getStreamData(String name) throws IOException {
		Stream stream = findStream(root, name);
		return stream != null ? stream.open() : null;
	}

	public Stream findStream(String name) {
		return findStream(root, name);
	}

	/**
	 * Depth-first search: each child storage is searched fully before later siblings, so when
	 * streams in different storages share a name, the first reached wins; with root children [A
	 * holding 'x', 'x'], the 'x' inside A is returned.
	 */
	public Stream findStream(Storage storage, String name) {
		List<Element> children = storage.getChildren();
		for (int i = 0; i != children.size(); i++) {
			Element elem = children.get(i);
			if (elem.isStorage()) {
				Stream found = findStream((Storage) elem, name);
				if (found != null) {
					return found;
				}
			} else if (elem.isStream()) {
				if (name.equals(elem.getName())) {
					return (Stream) elem;
				}
			}
		}
		return null;
	}

	/**
	 * The new Storage is linked to parent as its parent, but parent's cached children list is left
	 * as it was.
	 */
	public Storage createStorage(Storage parent, String name) throws IOException {
		return parent.createStorage(name);
	}

	public Stream createStream(Storage parent, String name, InputStream inputStream) throws IOException {
		return parent.createStream(name, inputStream);
	}

	public Storage createStorage(String name) throws IOException {
		return root.createStorage(name);
	}

	public Stream createStream(String name, InputStream inputStream) throws IOException {
		return root.createStream(name, inputStream);
	}
	
	/**
	 * Serialises the whole file system to the given path, replacing any file there, then flushes
	 * and closes the output stream.
	 */
	public void writeFileSystem(String outputFilePath) throws IOException {
		FileOutputStream fos = new FileOutputStream(outputFilePath);
		
		String actions = "read,write,execute,delete";
		new FilePermission(outputFilePath, actions);
		
		this.oliveFS.writeFilesystem(fos);
		
		fos.flush();
		fos.close();
	}
	
	public void writeFileSystem(File file) throws IOException {
		writeFileSystem(file.getAbsolutePath());
	}

	/**
	 * Case-insensitive suffix match per OfficeType: 'Report.DOC' passes for WORD, while
	 * 'report.docx' does not because it ends in 'x'. Any other OfficeType yields false.
	 */
	private boolean checkExtension(String fileName, OfficeType officeType) {
		boolean ret = false;

		String lowerFileName = fileName.toLowerCase();

		if (OfficeType.WORD == officeType) {
			ret = lowerFileName.endsWith(".doc")
					|| lowerFileName.endsWith(".wps") ? true : false;
		} else if (OfficeType.EXCEL == officeType) {
			ret = lowerFileName.endsWith(".xls")
					|| lowerFileName.endsWith(".et") ? true : false;
		} else if (OfficeType.POWERPOINT == officeType) {
			ret = lowerFileName.endsWith(".ppt")
					|| lowerFileName.endsWith(".dps")
					|| lowerFileName.endsWith(".pps") ? true : false;
		}

		return ret;
	}

	/**
	 * Reads the first eight bytes as a big-endian long and compares them with a fixed constant. A
	 * file shorter than eight bytes makes readLong throw EOFException, which reaches the caller as
	 * an IOException rather than a false result.
	 */
	private boolean isCompoundFile(String fileName) throws IOException {
		RandomAccessFile raf = null;

		try {
			String fileType = "r";
			raf = new RandomAccessFile(fileName, fileType);
			raf.seek(0);

			long iso6423MagicLong = raf.readLong();

			raf.close();

			return iso6423MagicLong == -3400479537158350111L ? true : false;

		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	// get method
	public String getFileName() {
		return fileName;
	}

	public Storage getRoot() {
		return root;
	}
	
	public OfficeType getOfficeType() {
		return officeType;
	}

}
