/*
 * Decodes a Base64 string into a temporary zip file, reads its drs/e2oDoc.xml entry and copies
 * gradient fill data from the first wps:spPr element into a CT_WordprocessingShape returned by
 * getWordprocessingShape. All work runs inside the constructor: extract writes and opens the file,
 * getXML scans for the shape-properties start tag and hands the parser to getShapeProperties,
 * which consumes events up to the matching end tag. Exceptions are caught at each stage, leaving
 * the shape empty or partly filled.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.dml.CT_GradientFillProperties;
import com.lanrobex.office.opc.dml.CT_GradientStop;
import com.lanrobex.office.opc.dml.CT_GradientStopList;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WordprocessingShape;
import com.lanrobex.office.util.Base64;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExtractGfxData {

	// storehold all data
	private CT_WordprocessingShape wps = new CT_WordprocessingShape();

	public ExtractGfxData(String gfxdata, TempFilesPackage tmpPkg) {

		extract(gfxdata, tmpPkg);
	}

	private void extract(String gfxdata, TempFilesPackage tmpPkg) {

		byte output[] = null;
		try {
			//decode the base64 gfxdata into a temporary zip file
			output = Base64.decode(gfxdata, 0);
			File file = tmpPkg.createTempFile();
			final FileOutputStream fos = new FileOutputStream(file);
			fos.write(output);
			//Clean and close the stream
			fos.flush();
			fos.close();

			//store extract data
			ZipFile zipFile = new ZipFile(file);
			ZipEntry zipEntry;
			// Only this entry is read; if it is absent the shape keeps no shape properties.
			zipEntry = zipFile.getEntry("drs/e2oDoc.xml");
			if (zipEntry != null) {
				InputStream inputStream = zipFile.getInputStream(zipEntry);
				if (inputStream != null) {
					this.getXML(inputStream);
					inputStream.close();
				}
			}
			zipFile.close();
			file.exists();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getXML(InputStream inputStream) {

		try {
			int event;
			String qName;

			XmlPullParserFactory pullParserFactory;
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(inputStream, "UTF-8");

			event = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != event) {

				qName = parser.getName();

				if (XmlPullParser.START_DOCUMENT == event) {
				}
				else if (XmlPullParser.START_TAG == event) {

					// Namespace processing is not enabled on the parser, so getName returns the
					// prefixed name and the match depends on the literal wps prefix.
					if (qName.equals("wps:spPr")) {
						//storehold the data
						wps.appendMember(new CT_ShapeProperties());
						//store the properties
						if (getShapeProperties(parser, event)) break;
					}
				}

				event = parser.next();
			}
		}
		catch (Exception e) {

		}
	}

	/**
	 * Starts at the current event and walks forward until the closing wps:spPr, returning true
	 * there and false at end of document or on any exception. gsIndex points at the most recent
	 * gradient stop and inGs limits colour children to tags inside a stop.
	 */
	private boolean getShapeProperties(XmlPullParser parser, int event) {

		int gsIndex = 0;
		boolean inGs = false;
		String qName;
		CT_GradientFillProperties gradFill = null;
		while (XmlPullParser.END_DOCUMENT != event) {
			try {
				qName = parser.getName();
				if (XmlPullParser.START_TAG == event) {
					if (qName.equals("a:gradFill")) {
						gradFill = new CT_GradientFillProperties();
					}
					else if (qName.equals("a:gsLst")) {
						// Relies on an earlier a:gradFill; otherwise the exception turns into a
						// false result.
						gradFill.appendMember(new CT_GradientStopList());
					}
					else if (qName.equals("a:gs")) {
						CT_GradientStop gs = new CT_GradientStop();
						String value = parser.getAttributeValue(null, "pos");
						if (value != null) gs.pos = value;
						gradFill.gsLst.appendMember(gs);
						// Index of the stop just appended, e.g. 2 for the third stop.
						gsIndex = gradFill.gsLst.gs.size() - 1;
						inGs = true;
					}
					else if (inGs && qName.equals("a:schemeClr")) {
						CT_SchemeColor schemeClr = new CT_SchemeColor();
						String value = parser.getAttributeValue(null, "val");
						if (value != null) schemeClr.val = value;
						gradFill.gsLst.gs.get(gsIndex).appendMember(schemeClr);
					}
					else if (qName.equals("a:shade") && inGs && gradFill.gsLst.gs.get(gsIndex).schemeClr != null) {
						CT_PositiveFixedPercentage shade = new CT_PositiveFixedPercentage();
						shade.setTagName("shade");
						String value = parser.getAttributeValue(null, "val");
						if (value != null) shade.val = value;
						gradFill.gsLst.gs.get(gsIndex).schemeClr.appendMember(shade);
					}
					else if (qName.equals("a:tint") && inGs && gradFill.gsLst.gs.get(gsIndex).schemeClr != null) {
						CT_PositiveFixedPercentage tint = new CT_PositiveFixedPercentage();
						tint.setTagName("tint");
						String value = parser.getAttributeValue(null, "val");
						if (value != null) tint.val = value;
						gradFill.gsLst.gs.get(gsIndex).schemeClr.appendMember(tint);
					}
				}
				else if (XmlPullParser.END_TAG == event) {
					if (qName.equals("wps:spPr")) {
						// Whatever gradFill holds at this point is attached to the shape
						// properties added in getXML.
						wps.spPr.appendMember(gradFill);
						return true;
					}
					else if (qName.equals("a:gs")) {
						// Closing a stop keeps later colour tags from attaching to it.
						inGs = false;
					}
				}
				event = parser.next();
			}
			catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	public CT_WordprocessingShape getWordprocessingShape() {

		return wps;
	}

}
