/*
 * Writes the font table part with the r namespace and w as the default. For each font in the word
 * document it writes a font element named from the font's name property. Optional children follow:
 * altName, panose1, charset and family, then notTrueType and pitch. Only inside the pitch branch
 * come the signature and any saved unknown data from the imported original.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.DocxUnknownProperties;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FontSignatureProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;

import java.io.IOException;
import java.util.LinkedList;

public class DocxFontsWriter extends OOXMLMainTagWriter {

	protected IDocxDocumentProvider _docx;

	public DocxFontsWriter(IDocxDocumentProvider docx) {
		super(DocxStrings.DOCXB_fonts);
		_docx = docx;

		_namespaces = new LinkedList<>();
		_namespaces.add(new XMLNamespace("r","http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
		_defaultNamespace = new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		_namespaces.add(_defaultNamespace);

	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		IWordDocument wordDocument = _docx.getWordDocument();
		int numFonts = wordDocument.getNumFonts();

		for (int i = 0; i < numFonts; i++) {
			ElementProperties font = wordDocument.getFont(i);

			// Every font must carry this name property; there is no null check, so a missing one
			// ends the write with a NullPointerException.
			String fontName = ((StringProperty)font.getProperty(1700)).getValue();

			writer.startSingleAttributeTag(DocxStrings.DOCXB_font, DocxStrings.DOCXB_name, fontName);

			StringProperty altNameProp = (StringProperty)font.getProperty(1706);
			if (altNameProp != null) {
				String altName = altNameProp.getValue();
				// The alternate name is written as UTF-8 bytes.
				writer.writeStringValue(DocxStrings.DOCXB_altName, altName.getBytes("UTF-8"));
			}

			PanoseProperty panProp = (PanoseProperty)font.getProperty(1704);
			if (panProp != null) {
				byte[] panose = panProp.getValue();
				// Each of the first ten panose bytes becomes the two bytes returned by getHexByte,
				// placed in order, giving 20 bytes; the value must hold at least ten bytes.
				byte[] panoseHex = new byte[2*10];
				for (int i1 = 0; i1 < 10; i1++) {
					byte[] hexPair = DocxStreamWriter.getHexByte(panose[i1]);
					panoseHex[2*i1] = hexPair[0];
					panoseHex[2*i1 + 1] = hexPair[1];
				}
				writer.writeStringValue(DocxStrings.DOCXB_panose1, panoseHex);
			}

			IntProperty charset = (IntProperty)font.getProperty(1703);
			if (charset != null) {
				// Only the low eight bits are kept, so a value of 0x1CC is written as the hex pair
				// for 0xCC.
				byte[] charsetHex = DocxStreamWriter.getHexByte((byte)(charset.getValue() & 0xff));
				writer.writeStringValue(DocxStrings.DOCXB_charset, charsetHex);
			}

			IntProperty family = (IntProperty)font.getProperty(1702);
			String familyStr;
			// The family property is read without a null check. Values 1 to 5 map to roman, swiss,
			// modern, script and decorative, while 0 and any other value give auto.
			switch (family.getValue()) {
			case 0: familyStr = "auto"; break;
			default: familyStr = "auto"; break;
			case 1: familyStr = "roman"; break;
			case 2: familyStr = "swiss"; break;
			case 3: familyStr = "modern"; break;
			case 4: familyStr = "script"; break;
			case 5: familyStr = "decorative"; break;
			}
			writer.writeStringValue(DocxStrings.DOCXB_family, familyStr.getBytes());

			BooleanProperty trueType = (BooleanProperty)font.getProperty(1701);
			// notTrueType is written only when the property exists and is false; when the property
			// is absent, nothing is emitted.
			if (trueType != null && trueType.getBooleanValue() == false) {
				writer.writeBooleanValue(DocxStrings.DOCXB_notTrueType, true);
			}

			IntProperty pitch = (IntProperty)font.getProperty(1707);
			if (pitch != null) {
				String pitchStr;
				// 1 maps to fixed and 2 to variable; any other value is written as default.
				switch (pitch.getValue()) {
				case 1: pitchStr = "fixed"; break;
				case 2: pitchStr = "variable"; break;
				default: pitchStr = "default"; break;
				}
				// The pitch string is written under the pitch tag name.
				writer.writeStringValue("pitch".getBytes(), pitchStr.getBytes());
				// This sits inside the pitch check, so the signature and the saved unknown data
				// are written only for fonts that have a pitch property.
				FontSignatureProperty fontSignature = (FontSignatureProperty)font.getProperty(1705);
				if (fontSignature != null) {
					FontSignatureProperty.FontSignature fontSig = fontSignature.getValue();
					writer.startAttributedTag(DocxStrings.DOCXB_sig);
						// Each of the four usb words and two csb words becomes an attribute
						// through getHexInt.
						writer.writeAttribute(DocxStrings.DOCXB_usb0, DocxStreamWriter.getHexInt(fontSig.usb[0]));
						writer.writeAttribute(DocxStrings.DOCXB_usb1, DocxStreamWriter.getHexInt(fontSig.usb[1]));
						writer.writeAttribute(DocxStrings.DOCXB_usb2, DocxStreamWriter.getHexInt(fontSig.usb[2]));
						writer.writeAttribute(DocxStrings.DOCXB_usb3, DocxStreamWriter.getHexInt(fontSig.usb[3]));
						writer.writeAttribute(DocxStrings.DOCXB_csb0, DocxStreamWriter.getHexInt(fontSig.csb[0]));
						writer.writeAttribute(DocxStrings.DOCXB_csb1, DocxStreamWriter.getHexInt(fontSig.csb[1]));
					writer.endAttributesOnlyTag();
				}

				// Saved data is replayed only when an imported original exists. Only the first
				// unknown element of the font-properties type is used, copied from the original's
				// unknown data file over the range location to location plus length.
				if (_docx.getOriginal() != null) {

					UnknownDataArrayProperty unknowns = (UnknownDataArrayProperty)font.getProperty(2);
					if (unknowns != null) {
						DocxImporter original = _docx.getOriginal();
						int unknownCount = unknowns.size();
						for (int k = 0; k < unknownCount; k++) {
							UnknownDataElement el = (UnknownDataElement)unknowns.getElement(k);
							if (el.getDataType() == DocxUnknownProperties.DOCX_FONT_PROPERTIES) {
								writer.dumpSavedData(original.getUnknownDataFile(), el.getDataLocation(), el.getDataLocation() + el.getDataLength());
								break;
							}
						}
					}
				}

			}
			// The font element is closed whether or not any optional child was written.
			writer.endTag(DocxStrings.DOCXB_font);

		}
	}

}
