/*
 * PPTX extractor that accepts one of two sources. A plain zip comes in through setZipFile. An
 * OLE-wrapped encrypted package comes in through setSource, and setPassword then decrypts it into
 * a zip. Setting either source blocks setting the other. extract needs the zip, so an encrypted
 * file must have had a password accepted first. The zip is then loaded into the resource container
 * by DocumentLoader.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.crypto.ooxml.OOXMLDecrypter;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.convert.PPT2007Convertor;
import com.lanrobex.office.powerpoint.extractor.pptx.loader.DocumentLoader;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

import proguard.annotation.Keep;

/**
 * PPTX 文档的提取器
 * <p>
 */
public class PPT2007Extractor extends PPTExtractor {

	private OleReader encSource = null;
	private IZipFile zipFile = null;

	@Keep
	public PPT2007Extractor() {
	}

	@Override
	public DocumentFormat getType() {
		return DocumentFormat.PPTX;
	}

	public void setZipFile(IZipFile zipFile) {
		// Either source being set already blocks this, so each extractor takes exactly one source.
		if (this.encSource != null) {
			throw new IllegalStateException("Reset source");
		}
		if (this.zipFile != null) {
			throw new IllegalStateException();
		}
		this.zipFile = zipFile;
	}

	@Override
	public void setSource(OleReader source) throws IOException {
		if (this.encSource != null) {
			throw new IllegalStateException("Reset source");
		}
		if (this.zipFile != null) {
			throw new IllegalStateException();
		}
		this.encSource = source;
	}

	@Override
	public boolean isRequirePassword() {
		// True whenever an OLE source was given, even after a password has been accepted.
		return this.encSource != null;
	}

	@Override
	public boolean setPassword(String password) throws IOException {
		// After a successful password the zip is set, so a second setPassword call throws.
		if (this.zipFile != null) {
			throw new IllegalStateException();
		}
		if (this.encSource == null) {
			throw new IllegalStateException("Set source first!");
		}
		boolean result = false;
		try {
			OOXMLDecrypter decrypter = OOXMLDecrypter.createDecrypter(
					this.encSource, password, null);
			// The decrypted package stream is opened as the zip that extract will read.
			this.zipFile = IZipFile.open(decrypter.getInputStream());
			result = true;
		} catch (PasswordInvalidException e) {
		}
		return result;
	}

	@Override
	protected void extract(ResourceEntityContainer resourceContainer,
			TempFileManager tempFileManager) throws Exception {
		// Also reached for an encrypted source whose password was never accepted.
		if (this.zipFile == null) {
			throw new IllegalStateException("Set source first!");
		}
		
		DocumentLoader loader = new DocumentLoader();
		loader.load(this.zipFile, resourceContainer, this, tempFileManager);
	}

	@Override
	public DocumentConvertor createConvertor() {
		DocumentConvertor convertor = new PPT2007Convertor();
		return convertor;
	}

}
