/*
 * Extractor for binary PPT files. setSource wraps the OLE reader in an OLEReaderWrapper, which
 * reads the user and persist directory atoms at once. Password checks are passed to that wrapper.
 * extract hands the wrapper to a PowerPoint parser, configured with the resource container, this
 * extractor and the temp file manager. dispose calls the static PowerPoint.clear.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.convert.PPT2003Convertor;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PowerPoint;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;

import proguard.annotation.Keep;

public class PPT2003Extractor extends PPTExtractor {

	private OLEReaderWrapper reader = null;

	@Keep
	public PPT2003Extractor() {
	}

	@Override
	public DocumentFormat getType() {
		return DocumentFormat.PPT;
	}

	@Override
	public void setSource(OleReader source) throws IOException {
		// The source can be set only once per extractor.
		if (reader != null) {
			throw new IllegalStateException("Reset source");
		}
		this.reader = new OLEReaderWrapper(source);
	}

	@Override
	public boolean isRequirePassword() {
		// Reports false before a source is set, instead of throwing.
		return reader == null ? false : reader.isNeedPassword();
	}

	@Override
	public boolean setPassword(String password) throws IOException {
		if (reader == null) {
			throw new IllegalStateException("Set source first!");
		}
		return reader.checkPassword(password);
	}

	@Override
	protected void extract(ResourceEntityContainer resourceContainer,
			TempFileManager tempFileManager) throws Exception {
		if (reader == null) {
			throw new IllegalStateException("Set source first!");
		}
		PowerPoint ppt = new PowerPoint();
		ppt.setEntities(resourceContainer);
		ppt.setExtractor(this);
		ppt.setTempFileManager(tempFileManager);
		ppt.extractPPT(reader);
	}

	@Override
	public DocumentConvertor createConvertor() {
		return new PPT2003Convertor();
	}

	@Override
	public void dispose() {
		PowerPoint.clear();
	}
}
