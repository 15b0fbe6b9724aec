/*
 * Wraps an image file on disk as a named presentation resource and classifies its format from a
 * supplied extension string, not from the file contents. The resource name is the file's own name,
 * passed to the superclass. Readers get the bytes through getStream. Equality and hashing extend
 * the name-based ones in InternalResource with the format and the file.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.BlipType;
import com.lanrobex.office.powerpoint.model.IImageSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 以文件为来源的图片资源
 */
public class BlipResource extends InternalResource implements IImageSource {

	private static final long serialVersionUID = -1297126447423281509L;

	private File file;

	private BlipType blipType;

	public BlipResource(PPTContext context, File planFile, String extension) {
		super(context, planFile.getName());
		this.file = planFile;
		// The extension is trimmed, lowercased and stripped of one leading dot, so " .JPG" becomes
		// "jpg" and maps to JPG; any unmatched value maps to UNKNOW. An empty or all-blank
		// extension makes charAt(0) throw StringIndexOutOfBoundsException.
		String type = extension.trim().toLowerCase();
		if (type.charAt(0) == '.') {
			type = type.substring(1);
		}
		if ("jpg".equals(type) || "jpeg".equals(type)) {
			blipType = BlipType.JPG;
		} else if ("png".equals(type)) {
			blipType = BlipType.PNG;
		} else if ("emf".equals(type)) {
			blipType = BlipType.EMF;
		} else if ("wmf".equals(type)) {
			blipType = BlipType.WMF;
		} else if ("bmp".equals(type)) {
			blipType = BlipType.BMP;
		} else if ("dib".equals(type)) {
			blipType = BlipType.DIB;
		} else if ("gif".equals(type)) {
			blipType = BlipType.GIF;
		} else if ("tiff".equals(type) || "tif".equals(type)) {
			blipType = BlipType.TIFF;
		} else if ("pict".equals(type)) {
			blipType = BlipType.PICT;
		} else {
			blipType = BlipType.UNKNOW;
		}
	}

	@Override
	public BlipType getMimeType() {
		return blipType;
	}

	@Override
	public InputStream getStream() throws IOException {
		// Each call opens a new stream that the caller must close. A missing file surfaces as
		// FileNotFoundException, a subclass of IOException.
		return new FileInputStream(file);
	}

	public File getFile() {
		return this.file;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the superclass's name hash, so the resulting hash depends on the name, the
		// format and the file together.
		int result = super.hashCode();
		result = prime * result
				+ ((blipType == null) ? 0 : blipType.hashCode());
		result = prime * result + ((file == null) ? 0 : file.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The superclass already rejects null, other runtime classes and differing names, so obj
		// is non-null past this point.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		BlipResource other = (BlipResource) obj;
		if (blipType != other.blipType)
			return false;
		if (file == null) {
			if (other.file != null)
				return false;
		} else if (!file.equals(other.file))
			return false;
		return true;
	}
}
