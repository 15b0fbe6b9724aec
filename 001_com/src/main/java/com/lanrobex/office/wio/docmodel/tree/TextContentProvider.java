/*
 * Holds the text of one document as file-backed contents stored in temporary files named from ID
 * plus a fixed suffix. The original content is always created, and an edited content only when
 * createEdited is set, so edited stays null otherwise. The file, buffers and caches of
 * TextContentBufferedFileImpl are transient, so setTempFilesPackage reattaches both contents to
 * the files reopened by the same names. createEdited passed there must match the value used at
 * construction, since edited is dereferenced without a null check.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TextContentProvider implements Serializable {

	private static final long serialVersionUID = 1404552271308715943L;
	
	private static final String ORIGINAL_FILE_NAME = "textOri.bin";
	private static final String EDITED_FILE_NAME = "textEdit.bin";
	
	@Nonnull
	private TextContentBufferedFileImpl original;

	@Nullable
	private TextContentBufferedFileImpl edited;
	
	public TextContentProvider(TempFilesPackage workDir, String ID, boolean createEdited) throws IOException {
		original = new TextContentBufferedFileImpl(
				workDir.createTempFile(ID + ORIGINAL_FILE_NAME));
		if (createEdited) {
			edited = new TextContentBufferedFileImpl(
					workDir.createTempFile(ID + EDITED_FILE_NAME));
		}
	}
	
	public void flush() throws IOException {
		original.flush();
		if (edited != null) {
			edited.flush();
		}
	}

	@Nullable
	public ITextContent getEditedContent() {
		return edited;
	}

	@Nullable
	public ITextContent getOriginalContent() {
		return original;
	}

	public void setTempFilesPackage(TempFilesPackage tempFilesPackage, String ID,
			boolean createEdited) throws IOException {
		RandomAccessFile randomAccessFile = tempFilesPackage.openTempFile(ID + ORIGINAL_FILE_NAME);
		original.setFile(randomAccessFile);
		if (createEdited) {
			randomAccessFile = tempFilesPackage.openTempFile(ID + EDITED_FILE_NAME);
			edited.setFile(randomAccessFile);
		}
	}

}
