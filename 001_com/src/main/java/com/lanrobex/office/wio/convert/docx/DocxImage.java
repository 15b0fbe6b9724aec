/*
 * Gives the document model access to an image's bytes inside a zip package, keeping the zip
 * handle, entry path and MIME type and opening a buffered stream on the entry only when getStream
 * is called. The zip handle is transient, so it is not kept across serialization; setZipFile
 * supplies it again, and until then getStream returns null.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.zip.IZipFile;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Represents an image stored in a DOCX file.
 */
public class DocxImage implements ImageSource {

	private static final long serialVersionUID = -1819407824381005257L;

	public DocxImage() {
	}

	/**
	 * Copies references, so the copy shares the same zip handle as the source.
	 */
	public DocxImage(DocxImage img) {
		_path = img._path;
		_mimeType = img._mimeType;
		_zipFile = img._zipFile;
	}

	public DocxImage(IZipFile zipFile, String path, String mime) {
		_path = path;
		_zipFile = zipFile;
		_mimeType = mime;
	}

	@Override
	public String getMimeType() {
		return _mimeType;
	}

	@Override
	public InputStream getStream() throws IOException {

		// Returns null rather than throwing when there is no zip handle or the path has no
		// matching entry.
		if (_zipFile != null) {
			ZipEntry entryIdx = _zipFile.getEntry(_path);
			if (entryIdx != null)
				return new BufferedInputStream(_zipFile.getInputStream(entryIdx));
		}

		return null;
	}

	public void setZipFile(IZipFile zipFile) {
		_zipFile = zipFile;
	}

	private class ZipStreamFix extends FilterInputStream {
		private byte[] buffer = new byte[4096];

		public ZipStreamFix(InputStream in) {
			super(in);
		}

		/**
		 * Skips by reading into the buffer in chunks until the count is reached or the stream
		 * ends; skip(10000) with 5000 bytes left returns 5000.
		 */
		@Override
		public long skip(long bytes) throws IOException {
			if (bytes < 0) {
				throw new IllegalArgumentException("Skip bytes : " + bytes);
			}
			long remaining = bytes;
			while(remaining > 0) {
				int x = read(buffer, 0, (int)Math.min(remaining, buffer.length));
				if (x == -1) {
					break;
				}
				remaining -= x;
			}
			return bytes - remaining;
		}
	}

	protected transient IZipFile _zipFile;
	protected String _path;
	protected String _mimeType;
}
