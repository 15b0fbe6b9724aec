/*
 * Converts contact-profile and avatar data between model objects and XML strings. Serialisation
 * drives a SAX TransformerHandler by hand, writing start, character and end events into a
 * StringWriter, and returns the text. Parsing builds a SAX parser with external entity loading
 * turned off and feeds the stream to one of three private DefaultHandler subclasses. Each handler
 * collects leaf text in a StringBuilder that is emptied at every start tag, and fills a model when
 * the matching end tag arrives. The profile handler keeps the phone entry it is building in a
 * public field of the outer parser, so every parse run through the same instance writes to that
 * one field.
 */
package com.welravio.rcs.util.profile;

import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.QueryAvatarResult;
import com.welravio.rcs.util.LogF;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One object serves as avatar-list parser, single-avatar parser and profile parser. Apart from the
 * phone entry kept in baseKing during a profile parse, each call builds its own factory, handler
 * and writer.
 */
public class SaxBookParser implements AvatarListParser, AvatarParser, ProfileParser {

	public static SaxBookParser parser;
	private String TAG = "William";

	/**
	 * Lazily creates the shared instance on the first call and hands back that same object on
	 * every later call. The constructor stays public, so other instances can still be made
	 * directly.
	 */
	public static SaxBookParser getInstance() {

		if (parser == null) {
			parser = new SaxBookParser();
		}
		return parser;
	}

	/**
	 * Builds a new parser for every parse call. External general and parameter entities are
	 * switched off, so an entity reference in the stream is not fetched from outside the document.
	 */
	private static SAXParser newSaxParser() throws Exception {
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		// Some parsers throw on a feature name they do not know, so this Xerces-specific DTD
		// switch is tried on its own. A failure here is ignored because the two required features
		// are already set.
		try {
			saxParserFactory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
		} catch (Exception e) {
			// feature not known to this parser; external entities are already off
		}
		return saxParserFactory.newSAXParser();
	}

	/**
	 * Reads one avatar document through AvatarHandler. The result is null when the stream has no
	 * mime-type element, because that tag is what creates the model.
	 */
	@Override
	public AvatarModel parseAvatar(InputStream inputStream) throws Exception {

		SAXParser saxParser = newSaxParser();

		AvatarHandler syncDataHandler = new AvatarHandler();

		saxParser.parse(inputStream, syncDataHandler);

		return syncDataHandler.getAvatars();
	}

	/**
	 * Writes an upload body of the form content with mime-type, encoding and data children, as
	 * indented UTF-8 text that keeps its XML declaration. Only the avatar's byte data comes from
	 * the model; the mime type and encoding are fixed strings.
	 */
	@Override
	public String serializeAvatarReq(AvatarModel avatarModel) throws Exception {
		SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory
				.newInstance();
		TransformerHandler handler;

		handler = factory.newTransformerHandler();
		Transformer transformer = handler.getTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");

		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		handler.setResult(result);

		// startDocument must come before any element and endDocument must come last; the
		// transformer writes the complete text only once the document is closed.
		handler.startDocument();
		handler.startElement("", "", "content", null);

		AttributesImpl attrs = new AttributesImpl();

		attrs.clear();
		handler.startElement("", "", "mime-type", null);
		char[] ch = String.valueOf("image/jpeg").toCharArray();
		handler.characters(ch, 0, ch.length);
		handler.endElement("", "", "mime-type");

		attrs.clear();
		handler.startElement("", "", "encoding", null);
		ch = String.valueOf("base64").toCharArray();
		handler.characters(ch, 0, ch.length);
		handler.endElement("", "", "encoding");

		attrs.clear();
		handler.startElement("", "", "data", null);
		// The raw image bytes are Base64-encoded by Utils, so the data element holds only text
		// characters. AvatarHandler decodes it back with the matching Utils call.
		ch = String
				.valueOf(Utils.byteArray2StrByBase64(avatarModel.getData()))
				.toCharArray();
		handler.characters(ch, 0, ch.length);
		handler.endElement("", "", "data");

		handler.endElement("", "", "content");
		handler.endDocument();

		// The writer holds the finished document only after endDocument, so it is read at this
		// point and not earlier.
		String res = writer.toString();
		return res;
	}

	/**
	 * Parses a profile document with ProfileHandler. The model is created at the first start tag
	 * of any name, so a document with a root element always yields a non-null profile.
	 */
	@Override
	public ProfileModel parseProfile(InputStream inputStream) throws Exception {
		SAXParser saxParser = newSaxParser();

		ProfileHandler syncDataHandler = new ProfileHandler();

		saxParser.parse(inputStream, syncDataHandler);

		return syncDataHandler.getProfile();
	}

	/**
	 * Builds the full pcc document for a profile: person-details holds comm-addr, name, birth,
	 * address and career, in that order. Each section is written only when its fields allow it,
	 * and the root element always appears even for an empty model.
	 */
	@Override
	public String serializeProfileReq(ProfileModel profileModel)
			throws Exception {

		SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory
				.newInstance();
		TransformerHandler handler;

		handler = factory.newTransformerHandler();
		Transformer transformer = handler.getTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");

		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		handler.setResult(result);

		handler.startDocument();

		AttributesImpl attrs = new AttributesImpl();
		attrs.clear();
		// xmlns is added as a plain attribute and not through namespace events, so child elements
		// are written without prefixes and fall in the root's default namespace.
		attrs.addAttribute("", "", "xmlns", "string",
				"urn:oma:xml:cab:pcc");
		attrs.addAttribute("", "", "pcc-type", "string", "individual");
		handler.startElement("", "", "pcc", attrs);

		handler.startElement("", "", "person-details", null);

		// The communication block needs both a phone list and an e-mail. With phones but no
		// e-mail, no phone is written at all.
		if (profileModel.getPhones() != null && profileModel.getEmail() != null) {
			attrs.clear();
			attrs.addAttribute("", "", "xml:lang", "string", "en");
			handler.startElement("", "", "comm-addr", attrs);

			// Numbers the labels of Other phones only, counting from 1. For phones typed Other,
			// Work, Other the labels come out as other1, office Phone, other2.
			int otherIndex = 1;
			for (ProfileModel.BaseKind kind : profileModel.getPhones()) {
				// A phone entry with a null value is skipped whole, so it does not advance the
				// Other counter.
				if (kind.getValue() != null) {

					attrs.clear();
					attrs.addAttribute("", "", "tel-type", "string",
							kind.getType());
					handler.startElement("", "", "tel", attrs);
					handler.startElement("", "", "tel-nb", null);
					handler.startElement("", "", "tel-string", null);
					char[] ch = String.valueOf(kind.getValue()).toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "tel-string");
					handler.endElement("", "", "tel-nb");
					handler.startElement("", "", "label", null);
					// The type comparison ignores case, so Work, WORK and work all get the office
					// Phone label.
					if (kind.getType().equalsIgnoreCase("Work")) {
						ch = String.valueOf("office Phone").toCharArray();
					} else if (kind.getType().equalsIgnoreCase("Fax")) {
						ch = String.valueOf("office Fax").toCharArray();
					} else if (kind.getType().equalsIgnoreCase("Other")) {
						ch = String.valueOf("other" + String.valueOf(otherIndex)).toCharArray();
						otherIndex++;
					}
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "label");
					handler.endElement("", "", "tel");
				}
			}

			if (profileModel.getEmail() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "addr-uri-type", "string", "Email");
				handler.startElement("", "", "uri-entry", attrs);
				handler.startElement("", "", "addr-uri", null);
				char[] ch = String.valueOf(profileModel.getEmail())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "addr-uri");
				handler.startElement("", "", "label", null);
				ch = String.valueOf("Email").toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "label");
				handler.endElement("", "", "uri-entry");
			}

			handler.endElement("", "", "comm-addr");
		}

		// Unlike the communication block, either name part is enough here, and only the parts that
		// are present get their own element.
		if (profileModel.getGivenName() != null
				|| profileModel.getFamilyName() != null) {

			// The attributes are cleared and the name element opens with none; the language and
			// LegalName type are added afterwards, so they land on name-entry only.
			attrs.clear();
			handler.startElement("", "", "name", null);
			attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
			attrs.addAttribute("", "", "name-type", "string", "LegalName");
			handler.startElement("", "", "name-entry", attrs);

			if (profileModel.getGivenName() != null) {
				handler.startElement("", "", "first", null);
				char[] ch = String.valueOf(profileModel.getGivenName())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "first");
			}
			if (profileModel.getFamilyName() != null) {
				handler.startElement("", "", "family", null);
				char[] ch = String.valueOf(profileModel.getFamilyName())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "family");
			}

			handler.endElement("", "", "name-entry");
			handler.endElement("", "", "name");
		}

		// The birthday is written exactly as the model's string, inside birth, birth-date and
		// date, with no date formatting.
		if (profileModel.getBirthday() != null) {
			attrs.clear();
			attrs.addAttribute("", "", "xml:lang", "string", "en");
			handler.startElement("", "", "birth", attrs);
			handler.startElement("", "", "birth-date", null);
			handler.startElement("", "", "date", null);
			char[] ch = String.valueOf(profileModel.getBirthday())
					.toCharArray();
			handler.characters(ch, 0, ch.length);
			handler.endElement("", "", "date");
			handler.endElement("", "", "birth-date");
			handler.endElement("", "", "birth");
		}

		// One address element wraps both entries. It is opened if either address exists, and each
		// entry then checks its own field.
		if (profileModel.getHomeAddresses() != null
				|| profileModel.getWorkAddresses() != null) {
			handler.startElement("", "", "address", null);

			// The Home attributes are filled before the null check and used only if a home address
			// exists. The work entry clears and refills them, so the order of the two entries does
			// not matter.
			attrs.clear();
			attrs.addAttribute("", "", "address-type", "string", "Home");
			attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
			if (profileModel.getHomeAddresses() != null) {
				handler.startElement("", "", "address-entry", attrs);
				handler.startElement("", "", "address-data", null);
				handler.startElement("", "", "addr-string", null);
				// String.valueOf keeps this working whatever type getHomeAddresses returns; the
				// text written is that value's string form.
				char[] ch = String.valueOf((profileModel.getHomeAddresses()))
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "addr-string");
				handler.endElement("", "", "address-data");

				handler.startElement("", "", "label", null);
				ch = String.valueOf("Home").toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "label");

				handler.endElement("", "", "address-entry");
			}

			if (profileModel.getWorkAddresses() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "address-type", "string", "Work");
				attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
				handler.startElement("", "", "address-entry", attrs);
				handler.startElement("", "", "address-data", null);
				handler.startElement("", "", "addr-string", null);
				char[] ch = String.valueOf((profileModel.getWorkAddresses()))
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "addr-string");
				handler.endElement("", "", "address-data");

				handler.startElement("", "", "label", null);
				ch = String.valueOf("Work").toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "label");

				handler.endElement("", "", "address-entry");
			}

			handler.endElement("", "", "address");
		}
		// Employer and duty are written independently, so a career element can hold just one of
		// them.
		if (profileModel.getCompany() != null
				|| profileModel.getTitle() != null) {

			handler.startElement("", "", "career", null);

			if (profileModel.getCompany() != null) {
				handler.startElement("", "", "employer", null);
				char[] ch = String.valueOf(profileModel.getCompany())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "employer");
			}
			if (profileModel.getTitle() != null) {
				handler.startElement("", "", "duty", null);
				char[] ch = String.valueOf(profileModel.getTitle())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "duty");
			}

			handler.endElement("", "", "career");
		}

		// Closing tags must match the opening order exactly, person-details and then pcc, or the
		// transformer output is not well-formed.
		handler.endElement("", "", "person-details");

		handler.endElement("", "", "pcc");

		handler.endDocument();

		String res = writer.toString();
		return res;
	}

	/**
	 * Same element layout as serializeProfileReq, but the output has no XML declaration and no pcc
	 * or person-details wrapper.
	 */
	@Override
	/**
	 * @param profileModel
	 * @param includePart
	 *            comm-addr, name, birth, address or career; null serializes all parts
	 */
	public String serializePartProfileReq(ProfileModel profileModel,
			String includePart) throws Exception {

		SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory
				.newInstance();
		TransformerHandler handler;

		handler = factory.newTransformerHandler();
		Transformer transformer = handler.getTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// With the declaration left out, the returned text starts straight at the first part
		// element, ready to be placed inside another request body.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		handler.setResult(result);

		handler.startDocument();

		AttributesImpl attrs = new AttributesImpl();
		attrs.clear();

		// The null case follows serializeProfileReq, but writes each part only when both of its
		// paired fields are set. Phone and address entries are written here without label
		// elements, and the e-mail type is written as lower-case email.
		if (includePart == null) {
			// Both phones and e-mail must be set here too; no label elements are added and no
			// Other counter is used in this path.
			if (profileModel.getPhones() != null
					&& profileModel.getEmail() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "xml:lang", "string", "en");
				handler.startElement("", "", "comm-addr", attrs);

				for (ProfileModel.BaseKind kind : profileModel.getPhones()) {
					if (kind.getValue() != null) {

						attrs.clear();
						attrs.addAttribute("", "", "tel-type", "string",
								kind.getType());
						handler.startElement("", "", "tel", attrs);
						handler.startElement("", "", "tel-nb", null);
						handler.startElement("", "", "tel-string", null);
						char[] ch = String.valueOf(kind.getValue())
								.toCharArray();
						handler.characters(ch, 0, ch.length);
						handler.endElement("", "", "tel-string");
						handler.endElement("", "", "tel-nb");
						handler.endElement("", "", "tel");
					}
				}

				if (profileModel.getEmail() != null) {
					attrs.clear();
					attrs.addAttribute("", "", "addr-uri-type", "string",
							"email");
					handler.startElement("", "", "uri-entry", attrs);
					handler.startElement("", "", "addr-uri", null);
					char[] ch = String.valueOf(profileModel.getEmail())
							.toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "addr-uri");
					handler.endElement("", "", "uri-entry");
				}

				handler.endElement("", "", "comm-addr");
			}

			// Both names are required before anything is written, so the inner null checks always
			// pass in this path.
			if (profileModel.getGivenName() != null
					&& profileModel.getFamilyName() != null) {

				attrs.clear();
				handler.startElement("", "", "name", null);
				attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
				attrs.addAttribute("", "", "name-type", "string", "LegalName");
				handler.startElement("", "", "name-entry", attrs);

				if (profileModel.getGivenName() != null) {
					handler.startElement("", "", "first", null);
					char[] ch = String.valueOf(profileModel.getGivenName())
							.toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "first");
				}
				if (profileModel.getFamilyName() != null) {
					handler.startElement("", "", "family", null);
					char[] ch = String.valueOf(profileModel.getFamilyName())
							.toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "family");
				}

				handler.endElement("", "", "name-entry");
				handler.endElement("", "", "name");
			}

			if (profileModel.getBirthday() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "xml:lang", "string", "en");
				handler.startElement("", "", "birth", attrs);
				handler.startElement("", "", "birth-date", null);
				handler.startElement("", "", "date", null);
				char[] ch = String.valueOf(profileModel.getBirthday())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "date");
				handler.endElement("", "", "birth-date");
				handler.endElement("", "", "birth");
			}

			// Both addresses are required, so this path never writes a lone home or work entry.
			if (profileModel.getHomeAddresses() != null
					&& profileModel.getWorkAddresses() != null) {
				handler.startElement("", "", "address", null);

				attrs.clear();
				attrs.addAttribute("", "", "address-type", "string", "Home");
				attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
				if (profileModel.getHomeAddresses() != null) {
					handler.startElement("", "", "address-entry", attrs);
					handler.startElement("", "", "address-data", null);
					handler.startElement("", "", "addr-string", null);
					char[] ch = String.valueOf(
							(profileModel.getHomeAddresses())).toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "addr-string");
					handler.endElement("", "", "address-data");
					handler.endElement("", "", "address-entry");
				}

				if (profileModel.getWorkAddresses() != null) {
					attrs.clear();
					attrs.addAttribute("", "", "address-type", "string", "Work");
					attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
					handler.startElement("", "", "address-entry", attrs);
					handler.startElement("", "", "address-data", null);
					handler.startElement("", "", "addr-string", null);
					char[] ch = String.valueOf(
							(profileModel.getWorkAddresses())).toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "addr-string");
					handler.endElement("", "", "address-data");
					handler.endElement("", "", "address-entry");
				}

				handler.endElement("", "", "address");
			}

			// Company and title must both be set for the career element to appear at all.
			if (profileModel.getCompany() != null
					&& profileModel.getTitle() != null) {

				handler.startElement("", "", "career", null);

				if (profileModel.getCompany() != null) {
					handler.startElement("", "", "employer", null);
					char[] ch = String.valueOf(profileModel.getCompany())
							.toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "employer");
				}
				if (profileModel.getTitle() != null) {
					handler.startElement("", "", "duty", null);
					char[] ch = String.valueOf(profileModel.getTitle())
							.toCharArray();
					handler.characters(ch, 0, ch.length);
					handler.endElement("", "", "duty");
				}

				handler.endElement("", "", "career");
			}
		} else if (includePart.equalsIgnoreCase("comm-addr")) {
			attrs.clear();
			attrs.addAttribute("", "", "xml:lang", "string", "en");
			handler.startElement("", "", "comm-addr", attrs);

			// The Other counter starts at 0 in this branch, so phones typed Other, Fax, Other get
			// the labels other0, office Fax, other1.
			int otherIndex = 0;
			if (profileModel.getPhones() != null) {
				for (ProfileModel.BaseKind kind : profileModel.getPhones()) {
					if (kind.getValue() != null) {

						attrs.clear();
						attrs.addAttribute("", "", "tel-type", "string",
								kind.getType());
						handler.startElement("", "", "tel", attrs);
						handler.startElement("", "", "tel-nb", null);
						handler.startElement("", "", "tel-string", null);
						char[] ch = String.valueOf(kind.getValue())
								.toCharArray();
						handler.characters(ch, 0, ch.length);
						handler.endElement("", "", "tel-string");
						handler.endElement("", "", "tel-nb");
						
						// Unlike the null path, this branch adds a label to each written phone,
						// taken from the same type mapping used by serializeProfileReq.
						handler.startElement("", "", "label", null);
						if (kind.getType().equalsIgnoreCase("Work")) {
							ch = String.valueOf("office Phone").toCharArray();
						} else if (kind.getType().equalsIgnoreCase("Fax")) {
							ch = String.valueOf("office Fax").toCharArray();
						} else if (kind.getType().equalsIgnoreCase("Other")) {
							ch = String.valueOf("other" + String.valueOf(otherIndex)).toCharArray();
							otherIndex++;
						}
						handler.characters(ch, 0, ch.length);
						handler.endElement("", "", "label");
						handler.endElement("", "", "tel");
					}
				}
			}
			
			// The e-mail here is typed Email with a capital letter and has an Email label, the
			// same as the full profile request.
			if (profileModel.getEmail() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "addr-uri-type", "string", "Email");
				handler.startElement("", "", "uri-entry", attrs);
				handler.startElement("", "", "addr-uri", null);
				char[] ch = String.valueOf(profileModel.getEmail())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "addr-uri");
				handler.startElement("", "", "label", null);
				ch = String.valueOf("Email").toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "label");
				handler.endElement("", "", "uri-entry");
			}
			handler.endElement("", "", "comm-addr");
		} else if (includePart.equalsIgnoreCase("name")) {
			attrs.clear();
			handler.startElement("", "", "name", null);
			attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
			attrs.addAttribute("", "", "name-type", "string", "LegalName");
			handler.startElement("", "", "name-entry", attrs);
			if (profileModel.getGivenName() != null) {
				handler.startElement("", "", "first", null);
				char[] ch = String.valueOf(profileModel.getGivenName())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "first");
			}
			if (profileModel.getFamilyName() != null) {
				handler.startElement("", "", "family", null);
				char[] ch = String.valueOf(profileModel.getFamilyName())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "family");
			}
			handler.endElement("", "", "name-entry");
			handler.endElement("", "", "name");
		} else if (includePart.equalsIgnoreCase("birth")) {
			if (profileModel.getBirthday() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "xml:lang", "string", "en");
				handler.startElement("", "", "birth", attrs);
				handler.startElement("", "", "birth-date", null);
				handler.startElement("", "", "date", null);
				char[] ch = String.valueOf(profileModel.getBirthday())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "date");
				handler.endElement("", "", "birth-date");
				handler.endElement("", "", "birth");
			}
		} else if (includePart.equalsIgnoreCase("address")) {
			handler.startElement("", "", "address", null);
			if (profileModel.getHomeAddresses() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "address-type", "string", "Home");
				attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
				handler.startElement("", "", "address-entry", attrs);
				handler.startElement("", "", "address-data", null);
				handler.startElement("", "", "addr-string", null);
				char[] ch = String
						.valueOf((profileModel.getHomeAddresses()))
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "addr-string");
				handler.endElement("", "", "address-data");

				handler.startElement("", "", "label", null);
				ch = String.valueOf("Home").toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "label");
				
				handler.endElement("", "", "address-entry");
			}
			if (profileModel.getWorkAddresses() != null) {
				attrs.clear();
				attrs.addAttribute("", "", "address-type", "string", "Work");
				attrs.addAttribute("", "", "xml:lang", "string", "zh-CN");
				handler.startElement("", "", "address-entry", attrs);
				handler.startElement("", "", "address-data", null);
				handler.startElement("", "", "addr-string", null);
				char[] ch = String.valueOf(
						(profileModel.getWorkAddresses()))
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "addr-string");
				handler.endElement("", "", "address-data");
				
				handler.startElement("", "", "label", null);
				ch = String.valueOf("Work").toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "label");
				
				handler.endElement("", "", "address-entry");
			}
			handler.endElement("", "", "address");
		} else if (includePart.equalsIgnoreCase("career")) {
			handler.startElement("", "", "career", null);
			if (profileModel.getCompany() != null) {
				handler.startElement("", "", "employer", null);
				char[] ch = String.valueOf(profileModel.getCompany())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "employer");
			}
			if (profileModel.getTitle() != null) {
				handler.startElement("", "", "duty", null);
				char[] ch = String.valueOf(profileModel.getTitle())
						.toCharArray();
				handler.characters(ch, 0, ch.length);
				handler.endElement("", "", "duty");
			}
			handler.endElement("", "", "career");
		}

		// An includePart value that matches none of the names, compared case-insensitively,
		// reaches this point with no element written.
		handler.endDocument();
		String res = writer.toString();
		return res;
	}

	/**
	 * Holds the phone or URI entry that ProfileHandler is currently building. It sits on the outer
	 * parser, so every ProfileHandler created by the same instance reads and writes this single
	 * field.
	 */
	public ProfileModel.BaseKind baseKing;

	/**
	 * Fills one ProfileModel from pcc-style XML. Start tags set up context (a phone entry, an
	 * address kind), and end tags of leaf elements copy the collected text into the model.
	 */
	private class ProfileHandler extends DefaultHandler {

		private List<ProfileModel.BaseKind> list = new ArrayList<ProfileModel.BaseKind>();

		private StringBuilder builder;

		/**
		 * Records whether the address entry now open is home or work, so the later addr-string end
		 * tag knows which field to set.
		 */
		private boolean isHomeAddress;

		private ProfileModel profile;

		public ProfileModel getProfile() {
			return profile;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// A new builder is made per document; startElement and characters rely on it, so they
			// must not run before startDocument.
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			super.startElement(uri, localName, qName, attributes);

			// The profile is created at the first start tag of any name, so any element name can
			// serve as the root.
			if (profile == null) {
				profile = new ProfileModel();
			}

			if (localName.equals("tel")) {

				// The entry comes from the profile's own getBaseKind, and its type is read from
				// the tel-type attribute. The value arrives later at the tel-string end tag.
				baseKing = profile.getBaseKind();
				baseKing.setType(attributes.getValue("tel-type"));
			}

			if (localName.equals("uri-entry")) {
				// The URI type is kept on the shared entry, but the addr-uri end tag stores only
				// the text, as the e-mail; this entry is never added to a list.
				baseKing = profile.getBaseKind();
				baseKing.setType(attributes.getValue("addr-uri-type"));
			}

			if (localName.equals("address-entry")) {
				String addressType = attributes.getValue("address-type");
				// Without a type, the first address is taken as home, the next as work
				if (addressType == null) {
					if (profile.getHomeAddresses() == null) {
						addressType = "Home";
					} else {
						addressType = "Work";
					}
				}

				// Only Home, in any case, counts as a home address. Any other type, for example
				// Mobile, is stored as the work address.
				if (addressType.equalsIgnoreCase("Home")) {
					isHomeAddress = true;
				} else {
					isHomeAddress = false;
				}
			}

			// Clearing at every start tag keeps only the text that follows the latest open tag.
			// When a leaf such as first closes, the builder holds just that leaf's characters.
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			// SAX may split one text node over several characters calls, so the pieces are
			// appended and not assigned.
			this.builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			super.endElement(uri, localName, qName);

			// Stores the collected number on the current entry and appends it to the phone list,
			// creating the list on the first phone. Entries keep document order.
			if (localName.equals("tel-string")) {

				// Failures here, such as a tel-string that was not preceded by a tel start tag and
				// so finds no entry, are logged and skipped so the rest of the document still
				// parses.
				try {
					baseKing.setValue(builder.toString());

					if (profile.getPhones() == null) {
						List<ProfileModel.BaseKind> list = new ArrayList<ProfileModel.BaseKind>();
						list.add(baseKing);
						profile.setPhones(list);
					} else {
						profile.getPhones().add(baseKing);
					}

				} catch (Exception e) {
					LogF.e(TAG,"1111");
					e.printStackTrace();
				}

			} else if (localName.equals("addr-uri")) {

				// Each addr-uri replaces the previous one, so when several are present the last
				// one in the document is kept.
				profile.setEmails(builder.toString());

			} else if (localName.equals("first")) {
				profile.setGivenName(builder.toString());

			} else if (localName.equals("family")) {
				profile.setFamilyName(builder.toString());

			} else if (localName.equals("date")) {

				profile.setBirthday(builder.toString());

			} else if (localName.equals("addr-string")) {
				// addr-string uses the kind set by the most recent address-entry start tag. With
				// two untyped entries, the first becomes home and the second work.
				if (isHomeAddress) {
					profile.setHomeAddresses(builder.toString());
				} else {
					profile.setWorkAddresses(builder.toString());
				}
			} else if (localName.equals("employer")) {

				profile.setCompany(builder.toString());

			} else if (localName.equals("duty")) {

				profile.setTitle(builder.toString());
			}

			// The entry is dropped at every end tag, so tel-string has to be the first element to
			// close after tel opens; this holds for the tel, tel-nb, tel-string nesting that the
			// serialiser writes.
			baseKing = null;

		}
	}

	/**
	 * Reads a single avatar document. The model is created at the mime-type start tag, so the
	 * data, serv-id and serv-level end tags that fill it must come after mime-type.
	 */
	private class AvatarHandler extends DefaultHandler {

		private StringBuilder builder;

		private AvatarModel avatar;

		public AvatarModel getAvatars() {
			return avatar;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			super.startElement(uri, localName, qName, attributes);

			// A second mime-type element replaces the model, so only fields seen after the last
			// mime-type survive.
			if (localName.equals("mime-type")) {
				avatar = new AvatarModel();
			}

			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			this.builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			super.endElement(uri, localName, qName);

			if (localName.equals("data")) {

				// Decodes the Base64 text back into bytes; it is the reverse of the encoding used
				// by serializeAvatarReq.
				avatar.setData(Utils.base64StrToByteArray(builder.toString()));

			} else if (localName.equals("serv-id")) {

				avatar.setServId(builder.toString());

			} else if (localName.equals("serv-level")) {

				avatar.setServLevel(builder.toString());
			}
		}
	}

	
	
	/**
	 * Parses a list of portraits and returns one QueryAvatarResult per portrait element. The
	 * result is null when the stream has no portrait-list element.
	 */
	@Override
	public List<QueryAvatarResult> parseAvatars(InputStream inputStream)
			throws Exception {
		SAXParser saxParser = newSaxParser();

		AvatarsHandler syncDataHandler = new AvatarsHandler();

		saxParser.parse(inputStream, syncDataHandler);

		return syncDataHandler.getAvatars();
	}

	@Override
	public String serializeAvatarsReq(AvatarModel avatarModel) throws Exception {
		return null;
	}

	/**
	 * Builds one result for each portrait. Each result wraps a new AvatarModel, and a result joins
	 * the list when its portrait element closes.
	 */
	private class AvatarsHandler extends DefaultHandler {

		private StringBuilder builder;

		private AvatarModel avatar;

		private List<QueryAvatarResult> resultList;

		private QueryAvatarResult result;

		public List<QueryAvatarResult> getAvatars() {
			return resultList;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			super.startElement(uri, localName, qName, attributes);

			// The list exists only after portrait-list opens, so a portrait closing outside such
			// an element has no list to join.
			if (localName.equals("portrait-list")) {
				resultList = new ArrayList<QueryAvatarResult>();
			} else if (localName.equals("portrait")) {
				// A fresh result and avatar are made for every portrait, so fields from one
				// portrait do not carry over to the next.
				result = new QueryAvatarResult();
				avatar = new AvatarModel();
				result.setAvatarModel(avatar);
			}

			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			this.builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			super.endElement(uri, localName, qName);

			// The version text is stored as the avatar's eTag, not as a separate version field.
			if (localName.equals("version")) {

				result.getAvatarModel().seteTag(builder.toString());
				
			} else if (localName.equals("status")) {
				result.setStatus(builder.toString());
				// Only the exact string 200 marks success. Any other status, such as 404, is kept
				// as text and leaves the success flag as it was.
				if (result.getStatus().equals("200")) {
					result.setSuccess(true);
				}

			} else if (localName.equals("mobile-no")) {
				result.setNum(builder.toString());
			} else if (localName.equals("data")) {
				result.getAvatarModel().setData(
						Utils.base64StrToByteArray(builder.toString()));
			} else if (localName.equals("portrait")) {
				resultList.add(result);
			}
		}
	}
}
