/*
 * Chooses the extractor by probing the stream's format. A stream that opens as a zip becomes a
 * PPTX extractor holding that zip. Otherwise the stream is opened as an OLE file. If both the
 * "Current User" and "PowerPoint Document" entries are listed with the value false, it becomes a
 * binary PPT extractor. Any other OLE file goes to the PPTX extractor as an encrypted source.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipException;

/**
 * PPTExtractor 工厂类
 * 
 */
public final class ExtractorFactory {

	private static ExtractorFactory instance = new ExtractorFactory();

	/**
	 * 获得 ExtractorFactory 工厂
	 */
	public static ExtractorFactory getFactory() {
		return instance;
	}

	private ExtractorFactory() {
	}

	/**
	 * 根据文件流创建对应的Extractor
	 * 
	 * @param stream
	 * @return 不会返回null
	 * @throws IOException
	 */
	public PPTExtractor newDocumentExtractor(PositionInputStream stream) throws IOException {
		PPTExtractor extractor;
		try {
			// Rewinds first, so the zip probe starts at the header whatever the caller's position.
			stream.position(0);
			IZipFile zip = IZipFile.open(stream);

			PPT2007Extractor ppt2007 = new PPT2007Extractor();
			extractor = ppt2007;
			ppt2007.setZipFile(zip);

		} catch (ZipException e) {
			// The failed zip probe has moved the stream, so it is rewound before OLE parsing.
			stream.position(0);
			OleReader ole = OleReader.open(stream);

			Map<String, Boolean> files = ole.listFiles();
			if (want(files.get("Current User"), false) && want(files.get("PowerPoint Document"), false)) {
				PPT2003Extractor ppt2003 = new PPT2003Extractor();
				extractor = ppt2003;
			} else {
				extractor = new PPT2007Extractor();
			}
			extractor.setSource(ole);
		}
		return extractor;
	}

	private static boolean want(Boolean cond, boolean want) {
		// A missing entry gives null and counts as a mismatch.
		return cond != null && cond == want;
	}
}
