/*
 * Creates temporary files in the provider's temp directory, or in a named subfolder of it. Each
 * file is recorded in tempFiles so it can be deleted later, either by subfolder through
 * clearPackage or all together through clearTempFiles.
 */
package com.lanrobex.office;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public class TempFileManager {

	private FileStorageProvider provider;
	protected List<File> tempFiles;

	public TempFileManager(FileStorageProvider provider){
		this.provider = provider;
		init();
	}

	private void init() {
		tempFiles = new ArrayList<>();
	}

	public FileStorageProvider getFileStorageProvider() {
		return provider;
	}

	public File createTempFile(String prefix, String extension)
			throws IOException {
		File result = File.createTempFile(prefix, extension,
				provider.getTempFileDir());
		// Recording the file is what lets the two clear methods find and delete it later.
		tempFiles.add(result);
		return result;
	}

	public File createTempFile(String filename, String prefix, String extension) throws IOException {
		File folder = new File(provider.getTempFileDir(), filename);
		// mkdir creates only the last folder level; if the folder is still missing afterwards,
		// File.createTempFile throws an IOException.
		if (!folder.exists()){
			folder.mkdir();
		}
		File result = File.createTempFile(prefix, extension,
				folder);
		tempFiles.add(result);
		return result;
	}


	public void clearPackage(String filename){
		File folder = new File(provider.getTempFileDir(), filename);
		for (File f : tempFiles) {
			// Only files whose direct parent is that folder match, so files in the top temp
			// directory or in other folders survive. Deleted files stay in the list.
			if (folder.equals(f.getParentFile())){
				f.delete();
			}
		}
	}

	public void clearTempFiles() {
		// Deletes every tracked file but not the subfolders created for them, since the folders
		// are never recorded.
		for (File f : tempFiles) {
			f.delete();
		}
	}

}
