/*
 * Converts between model objects and XML for a contact profile and for scheduled messages. Each
 * serialize method that builds output sends SAX events to a TransformerHandler, which writes an
 * indented UTF-8 document into a string. Each parse method builds a fresh SAX parser through
 * newParser and a new inner handler, then returns the model that handler filled. So handler state
 * lasts for one document only, except baseKing, which sits on the instance from getInstance and is
 * set and cleared by the profile handler.
 */
package com.welravio.rcs.util.schedulemsg;

import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgReqModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListReqModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgReqModel;
import com.ixvono.business.model.schedulemsg.GetScheduleMsgResModel;
import com.ixvono.business.model.schedulemsg.ScheduleMsgModel;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.profile.ProfileParser;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One object implements the profile parser and the four schedule-message parser interfaces, so
 * callers of any of these interfaces can share the instance that getInstance returns.
 */
public class SaxParser implements ProfileParser, AddShceduleMsgParser,
		DelScheMsgParser, GetScheListMsgParser, GetScheMsgParser {
	/**
	 * Holds the shared instance; it stays null until getInstance is first called.
	 */
	public static SaxParser parser;
	/**
	 * The phone entry being filled while a tel element is parsed. It is set when tel or uri-entry
	 * opens, gets its value when tel-string closes, and is reset to null after every closing tag.
	 * It belongs to the outer object, so every ProfileHandler made by this instance uses the same
	 * slot.
	 */
	public ProfileModel.BaseKind baseKing;
	/**
	 * Log tag used when adding a parsed phone fails.
	 */
	private String TAG = "William";
	/**
	 * Log tag for the schedule-message parsing and serializing code.
	 */
	private String TAG2 = "ScheduleMsg";

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SaxParser getInstance() {
		if (parser == null) {
			parser = new SaxParser();
		}
		return parser;
	}

	/**
	 * Builds a new SAX parser for each parse call. The two external-entity features are set
	 * outside any catch, so a factory that lacks them makes this method throw. The external-DTD
	 * feature is specific to Apache parsers, so if it is not recognized or not supported, the
	 * factory default is kept and parsing goes on.
	 */
	private static SAXParser newParser() throws ParserConfigurationException,
			SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities",
				false);
		try {
			factory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
		} catch (SAXNotRecognizedException e) {
			// feature not offered by this parser implementation
		} catch (SAXNotSupportedException e) {
			// feature not offered by this parser implementation
		}
		return factory.newSAXParser();
	}

	@Override
	public String serializePartProfileReq(ProfileModel profile, String part)
			throws Exception {
		return null;
	}

	@Override
	public ProfileModel parseProfile(InputStream is) throws Exception {
		// A new handler for each call means the returned profile holds only data from this stream.
		SAXParser parser = newParser();
		ProfileHandler handler = new ProfileHandler();
		parser.parse(is, handler);
		return handler.getProfile();
	}

	/**
	 * Writes the profile as a pcc document made of optional blocks. Most blocks are written only
	 * when both of their paired fields are non-null: phones and email, given and family name, home
	 * and work address, company and title. For example, a profile with phones but no email gets no
	 * comm-addr element at all, while a birthday alone is enough for the birth block.
	 */
	@Override
	public String serializeProfileReq(ProfileModel profile) throws Exception {
		SAXTransformerFactory tff = (SAXTransformerFactory) TransformerFactory
				.newInstance();
		TransformerHandler handler = tff.newTransformerHandler();
		Transformer trans = handler.getTransformer();
		trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		StringWriter sw = new StringWriter();
		Result result = new StreamResult(sw);
		handler.setResult(result);

		handler.startDocument();
		AttributesImpl attr = new AttributesImpl();
		attr.clear();
		// The default namespace is passed as an ordinary attribute named xmlns on the root pcc
		// element.
		attr.addAttribute("", "", "xmlns", "string", "urn:oma:xml:cab:pcc");
		attr.addAttribute("", "", "pcc-type", "string", "individual");
		handler.startElement("", "", "pcc", attr);

		handler.startElement("", "", "person-details", null);

		if (profile.getPhones() != null && profile.getEmail() != null) {
			attr.clear();
			attr.addAttribute("", "", "xml:lang", "string", "en");
			handler.startElement("", "", "comm-addr", attr);
			// Counter for phones of type Other. The first such phone gets the label other1, the
			// second other2, and so on. Work and Fax types get fixed labels instead.
			int other = 1;
			for (ProfileModel.BaseKind bllist : profile.getPhones()) {
				// Phones with a null value are skipped and do not advance the Other counter.
				if (bllist.getValue() != null) {
					attr.clear();
					attr.addAttribute("", "", "tel-type", "string",
							bllist.getType());
					handler.startElement("", "", "tel", attr);
					handler.startElement("", "", "tel-nb", null);
					handler.startElement("", "", "tel-string", null);
					char[] telString = String.valueOf(bllist.getValue())
							.toCharArray();
					handler.characters(telString, 0, telString.length);
					handler.endElement("", "", "tel-string");
					handler.endElement("", "", "tel-nb");
					handler.startElement("", "", "label", null);
					// Each phone that has a value must also have a non-null type, because
					// equalsIgnoreCase is called on that type here.
					if (bllist.getType().equalsIgnoreCase("Work")) {
						telString = String.valueOf("office Phone").toCharArray();
					} else if (bllist.getType().equalsIgnoreCase("Fax")) {
						telString = String.valueOf("office Fax").toCharArray();
					} else if (bllist.getType().equalsIgnoreCase("Other")) {
						telString = String.valueOf(
								"other" + String.valueOf(other)).toCharArray();
						other++;
					}
					handler.characters(telString, 0, telString.length);
					handler.endElement("", "", "label");
					handler.endElement("", "", "tel");
				}
			}

			if (profile.getEmail() != null) {
				attr.clear();
				attr.addAttribute("", "", "addr-uri-type", "string", "Email");
				handler.startElement("", "", "uri-entry", attr);
				handler.startElement("", "", "addr-uri", null);
				char[] uriString = String.valueOf(profile.getEmail())
						.toCharArray();
				handler.characters(uriString, 0, uriString.length);
				handler.endElement("", "", "addr-uri");
				handler.startElement("", "", "label", null);
				uriString = String.valueOf("Email").toCharArray();
				handler.characters(uriString, 0, uriString.length);
				handler.endElement("", "", "label");
				handler.endElement("", "", "uri-entry");
			}
			handler.endElement("", "", "comm-addr");
		}

		// The attribute list is cleared before name opens and filled only afterwards, so name is
		// written without attributes and the language and type attributes go on name-entry.
		if (profile.getGivenName() != null && profile.getFamilyName() != null) {
			attr.clear();
			handler.startElement("", "", "name", null);
			attr.addAttribute("", "", "xml:lang", "string", "zh-CN");
			attr.addAttribute("", "", "name-type", "string", "LegalName");
			handler.startElement("", "", "name-entry", attr);
			if (profile.getGivenName() != null) {
				handler.startElement("", "", "first", null);
				char[] nameString = String.valueOf(profile.getGivenName())
						.toCharArray();
				handler.characters(nameString, 0, nameString.length);
				handler.endElement("", "", "first");
			}

			if (profile.getFamilyName() != null) {
				handler.startElement("", "", "family", null);
				char[] nameString = String.valueOf(profile.getFamilyName())
						.toCharArray();
				handler.characters(nameString, 0, nameString.length);
				handler.endElement("", "", "family");
			}
			handler.endElement("", "", "name-entry");
			handler.endElement("", "", "name");
		}

		if (profile.getBirthday() != null) {
			attr.clear();
			attr.addAttribute("", "", "xml:lang", "string", "en");
			handler.startElement("", "", "birth", attr);
			handler.startElement("", "", "birth-date", null);
			handler.startElement("", "", "date", null);
			char[] register_dateString = String
					.valueOf(profile.getBirthday()).toCharArray();
			handler.characters(register_dateString, 0,
					register_dateString.length);
			handler.endElement("", "", "date");
			handler.endElement("", "", "birth-date");
			handler.endElement("", "", "birth");
		}

		// The Home entry reuses attr after it is cleared and refilled; the Work entry clears and
		// refills it again. In both entries the label text matches the address-type attribute.
		if (profile.getHomeAddresses() != null
				&& profile.getWorkAddresses() != null) {
			handler.startElement("", "", "address", null);
			attr.clear();
			attr.addAttribute("", "", "address-type", "string", "Home");
			attr.addAttribute("", "", "xml:lang", "string", "zh-CN");
			if (profile.getHomeAddresses() != null) {
				handler.startElement("", "", "address-entry", attr);
				handler.startElement("", "", "address-data", null);
				handler.startElement("", "", "addr-string", null);
				char[] addressString = String.valueOf(
						profile.getHomeAddresses()).toCharArray();
				handler.characters(addressString, 0, addressString.length);
				handler.endElement("", "", "addr-string");
				handler.endElement("", "", "address-data");
				handler.startElement("", "", "label", null);
				addressString = String.valueOf("Home").toCharArray();
				handler.characters(addressString, 0, addressString.length);
				handler.endElement("", "", "label");
				handler.endElement("", "", "address-entry");
			}

			if (profile.getWorkAddresses() != null) {
				attr.clear();
				attr.addAttribute("", "", "address-type", "string", "Work");
				attr.addAttribute("", "", "xml:lang", "string", "zh-CN");
				handler.startElement("", "", "address-entry", attr);
				handler.startElement("", "", "address-data", null);
				handler.startElement("", "", "addr-string", null);
				char[] addressString = String.valueOf(
						profile.getWorkAddresses()).toCharArray();
				handler.characters(addressString, 0, addressString.length);
				handler.endElement("", "", "addr-string");
				handler.endElement("", "", "address-data");
				handler.startElement("", "", "label", null);
				addressString = String.valueOf("Work").toCharArray();
				handler.characters(addressString, 0, addressString.length);
				handler.endElement("", "", "label");
				handler.endElement("", "", "address-entry");
			}
			handler.endElement("", "", "address");
		}
		// Company and title are written as employer and duty inside a single career element.
		if (profile.getCompany() != null && profile.getTitle() != null) {
			handler.startElement("", "", "career", null);
			if (profile.getCompany() != null) {
				handler.startElement("", "", "employer", null);
				char[] otherString = String.valueOf(profile.getCompany())
						.toCharArray();
				handler.characters(otherString, 0, otherString.length);
				handler.endElement("", "", "employer");
			}

			if (profile.getTitle() != null) {
				handler.startElement("", "", "duty", null);
				char[] otherString = String.valueOf(profile.getTitle())
						.toCharArray();
				handler.characters(otherString, 0, otherString.length);
				handler.endElement("", "", "duty");
			}
			handler.endElement("", "", "career");
		}
		// Closing tags are written in the reverse order of their opening tags so the output stays
		// well formed.
		handler.endElement("", "", "person-details");
		handler.endElement("", "", "pcc");
		handler.endDocument();
		return sw.toString();
	}

	/**
	 * SAX handler that fills one ProfileModel. It compares each element's localName against the
	 * pcc element names and stores the text of leaf elements such as tel-string, addr-uri, first
	 * and date in the matching profile fields.
	 */
	private class ProfileHandler extends DefaultHandler {

		private ProfileModel profile;
		private StringBuilder builder;
		private List<ProfileModel.BaseKind> list = new ArrayList<ProfileModel.BaseKind>();
		private boolean isHomeAddress;

		public ProfileModel getProfile() {
			return profile;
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
			// The model is created lazily on the first element, so getProfile returns null until
			// an element has been seen.
			if (profile == null) {
				profile = new ProfileModel();
			}
			// Opening tel takes a BaseKind from the profile and records its tel-type attribute;
			// the phone's value is set later, when tel-string closes.
			if (localName.equals("tel")) {
				baseKing = profile.getBaseKind();
				baseKing.setType(attributes.getValue("tel-type"));
			}
			if (localName.equals("uri-entry")) {
				baseKing = profile.getBaseKind();
				baseKing.setType(attributes.getValue("addr-uri-type"));
			}
			// When address-type is missing, the first address-entry is treated as Home and any
			// later one as Work. For example, two untyped entries go first to the home field and
			// then to the work field.
			if (localName.equals("address-entry")) {
				String type = attributes.getValue("address-type");
				if (type == null) {
					if (profile.getHomeAddresses() == null) {
						type = "Home";
					} else {
						type = "Work";
					}
				}
				if (type.equalsIgnoreCase("Home")) {
					isHomeAddress = true;
				} else {
					isHomeAddress = false;
				}
			}
			// The text buffer is cleared at each opening tag, so when a leaf element closes the
			// buffer holds only that leaf's own text.
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			builder.append(ch, start, length);

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// This step needs tel-string to be the first element that closes after tel opens,
			// because every endElement sets baseKing to null. If another element closed in
			// between, the resulting NullPointerException would be caught and logged here and that
			// phone would be dropped.
			if (localName.equals("tel-string")) {
				try {
					baseKing.setValue(builder.toString());
					// The phone list is created for the first phone and appended to for later
					// ones, so phones keep their document order.
					if (profile.getPhones() == null) {
						List<ProfileModel.BaseKind> newList = new ArrayList<ProfileModel.BaseKind>();
						newList.add(baseKing);
						profile.setPhones(newList);
					} else {
						profile.getPhones().add(baseKing);
					}
				} catch (Exception e) {
					LogF.e(TAG, "1111");
					e.printStackTrace();
				}
			} else if (localName.equals("addr-uri")) {
				profile.setEmails(builder.toString());
			} else if (localName.equals("first")) {
				profile.setGivenName(builder.toString());
			} else if (localName.equals("family")) {
				profile.setFamilyName(builder.toString());
			} else if (localName.equals("date")) {
				profile.setBirthday(builder.toString());
			} else if (localName.equals("addr-string")) {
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
			baseKing = null;
		}

	}

	@Override
	public AddScheduleMsgResModel parseAddScheResult(InputStream is)
			throws Exception {
		SAXParser parser = newParser();
		AddScheMsgHandler handler = new AddScheMsgHandler();
		parser.parse(is, handler);
		return handler.getModel();
	}

	/**
	 * Reads only attributes: resultcode from results, version from schedule-message-list, and id
	 * from schedule-message.
	 */
	private class AddScheMsgHandler extends DefaultHandler {

		private AddScheduleMsgResModel addScheduleMsg;
		private StringBuilder builder;
		private List<String> list = new ArrayList<String>();

		public AddScheduleMsgResModel getModel() {
			return addScheduleMsg;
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
			// The model is created at the first element, so getModel returns null for a parse that
			// saw no element.
			if (addScheduleMsg == null) {
				addScheduleMsg = new AddScheduleMsgResModel();
			}
			if (localName.equals("results")) {
				addScheduleMsg.setResultcode(attributes.getValue("resultcode"));
			}
			if (localName.equals("schedule-message-list")) {
				addScheduleMsg.setVersion(attributes.getValue("version"));
			}
			// setId replaces any earlier value, so a response listing ids a and then b leaves the
			// model holding b.
			if (localName.equals("schedule-message")) {
				String id = attributes.getValue("id");
				addScheduleMsg.setId(id);
			}
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			builder.append(ch, start, length);

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
		}
	}

	/**
	 * Builds an args document with one schedule-message element. That element carries the send
	 * time and a fixed text/plain content type, and contains the message text and, if present, the
	 * receivers. A null request is rejected at the start, before any output is built.
	 */
	@Override
	public String serializeAddScheRequest(ScheduleMsgModel request)
			throws Exception {
		if (request == null) {
			throw new NullPointerException("request is null");
		}
		SAXTransformerFactory tff = (SAXTransformerFactory) TransformerFactory
				.newInstance();
		TransformerHandler handler = tff.newTransformerHandler();
		Transformer trans = handler.getTransformer();
		trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		StringWriter sw = new StringWriter();
		Result result = new StreamResult(sw);
		handler.setResult(result);

		handler.startDocument();
		AttributesImpl attr = new AttributesImpl();
		attr.clear();
		handler.startElement("", "", "args", null);
		// Concatenating with an empty string turns the send time into text; a null reference would
		// be written as the text null.
		attr.addAttribute("", "", "send-time", "string", ""
				+ request.getSendTime());
		attr.addAttribute("", "", "content-type", "string", "text/plain");
		handler.startElement("", "", "schedule-message", attr);
		handler.startElement("", "", "message", null);
		char[] telString = String.valueOf(request.getContent()).toCharArray();
		handler.characters(telString, 0, telString.length);
		handler.endElement("", "", "message");

		// The receivers element is written only when the list is non-null, and an empty list
		// produces an empty receivers element.
		if (request.getReceivers() != null) {
			handler.startElement("", "", "receivers", null);
			for (ScheduleMsgModel.Receivers receiverList : request
					.getReceivers()) {
				// Receivers with a null number are skipped and leave no entry in the output.
				if (receiverList.getNum() != null) {
					attr.clear();
					// Each number gets the tel:+86 prefix, so a number 123 is written as the uri
					// tel:+86123.
					attr.addAttribute("", "", "uri", "string", "tel:+86"
							+ receiverList.getNum());
					handler.startElement("", "", "receiver", attr);
					handler.endElement("", "", "receiver");
				}
			}
			handler.endElement("", "", "receivers");
		}
		handler.endElement("", "", "schedule-message");
		handler.endElement("", "", "args");
		handler.endDocument();
		return sw.toString();
	}

	@Override
	public GetScheduleMsgListResModel parseGetListResult(InputStream is)
			throws Exception {
		SAXParser parser = newParser();
		GetScheMsgListHandler handler = new GetScheMsgListHandler();
		parser.parse(is, handler);
		return handler.getModel();
	}

	/**
	 * Collects the resultcode, the list version and the id of each schedule-message element. The
	 * ids are appended to the model's id list in document order.
	 */
	private class GetScheMsgListHandler extends DefaultHandler {

		private GetScheduleMsgListResModel getScheduleMsgList = null;
		private StringBuilder builder;

		public GetScheduleMsgListResModel getModel() {
			LogF.d(TAG2, "getModel(),   getScheduleMsgList = "
					+ getScheduleMsgList);
			return getScheduleMsgList;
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
			// The model is created lazily at the first element, so getModel returns null if the
			// parse saw no element at all.
			if (getScheduleMsgList == null) {
				getScheduleMsgList = new GetScheduleMsgListResModel();
			}
			if (localName.equals("results")) {
				String resultcode = attributes.getValue("resultcode");
				getScheduleMsgList.setResultcode(resultcode);
			}
			if (localName.equals("schedule-message-list")) {
				getScheduleMsgList.setVersion(attributes.getValue("version"));
			}
			if (localName.equals("schedule-message")) {
				String id = attributes.getValue("id");
				getScheduleMsgList.getIdList().add(id);
			}
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			builder.append(ch, start, length);

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
		}
	}

	/**
	 * Builds an args document holding an empty schedule-message-list element that carries the
	 * version and list type as attributes. The request must be non-null, because its getters are
	 * called without a check.
	 */
	@Override
	public String serializeGetListRequest(GetScheduleMsgListReqModel request)
			throws Exception {

		SAXTransformerFactory tff = (SAXTransformerFactory) TransformerFactory
				.newInstance();
		TransformerHandler handler = tff.newTransformerHandler();
		Transformer trans = handler.getTransformer();
		trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		StringWriter sw = new StringWriter();
		Result result = new StreamResult(sw);
		handler.setResult(result);

		handler.startDocument();
		AttributesImpl attr = new AttributesImpl();
		attr.clear();
		handler.startElement("", "", "args", null);
		// Both values are turned into text by concatenation, so a number is written in its decimal
		// form and a null reference as the text null.
		attr.addAttribute("", "", "version", "string", request.getVersion()
				+ "");
		attr.addAttribute("", "", "list-type", "string", request.getType() + "");
		handler.startElement("", "", "schedule-message-list", attr);
		handler.endElement("", "", "schedule-message-list");
		handler.endElement("", "", "args");
		handler.endDocument();
		return sw.toString();
	}

	@Override
	public GetScheduleMsgResModel parseGetMsgResult(InputStream is)
			throws Exception {
		SAXParser parser = newParser();
		GetScheMsgHandler handler = new GetScheMsgHandler();
		LogF.e(TAG2, "is = " + is + ", handler = " + handler);
		parser.parse(is, handler);
		return handler.getModel();
	}

	/**
	 * Builds one ScheduleMsgModel for each schedule-message element. It fills the id, send time,
	 * content type, receivers and message text, and adds the finished model to the result when the
	 * element closes.
	 */
	private class GetScheMsgHandler extends DefaultHandler {

		/**
		 * The message currently being read; it is non-null only between the opening and closing
		 * tags of a schedule-message element.
		 */
		private ScheduleMsgModel tempModel = null;
		/**
		 * The result model is created together with the handler, so getModel never returns null.
		 */
		private GetScheduleMsgResModel getScheduleMsg = new GetScheduleMsgResModel();
		private StringBuilder builder;

		public GetScheduleMsgResModel getModel() {
			return getScheduleMsg;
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
			// Errors while reading attributes are logged and skipped so that parsing continues.
			// One example is a receiver outside any schedule-message, when tempModel is null.
			try {
				if (localName.equals("results")) {
					String resultcode = attributes.getValue("resultcode");
					LogF.d(TAG2,
							"startElement,   attributes.getValue(resultcode) = "
									+ resultcode);
					getScheduleMsg.setResultcode(resultcode);
				}
				if (localName.equals("schedule-message")) {
					tempModel = new ScheduleMsgModel();
					String id = attributes.getValue("id");
					String send_time = attributes.getValue("send-time");
					LogF.d(TAG2, "id = " + id);
					LogF.d(TAG2, "send-time = " + send_time);
					tempModel.setId(id);
					tempModel.setSendTime(send_time);
					String type = attributes.getValue("content-type");
					LogF.d(TAG2, "content-type = " + type);
					tempModel.setType(type);
				}
				if (localName.equals("receiver")) {
					String uri_id = attributes.getValue("uri");
					String status_value = attributes.getValue("status");
					LogF.d(TAG2, "uri = " + uri_id);
					LogF.d(TAG2, "status-value = " + status_value);
					// Each receiver is added with its uri and status attributes as written,
					// including null when an attribute is absent.
					tempModel.addReceivers(uri_id, status_value);
				}
			} catch (Exception e) {
				LogF.d(TAG2, "定时消息解析出现异常。。" + e);
				e.printStackTrace();
			}
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			builder.append(ch, start, length);

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// A message element must close inside a schedule-message. There is no catch in this
			// method, so a message element with no enclosing schedule-message ends the parse with
			// a NullPointerException.
			if (localName.equals("message")) {
				String message = builder.toString();
				LogF.d(TAG2, "message = " + message);
				tempModel.setContent(message);
			}
			// The finished message is added to the result and tempModel is cleared, so the next
			// schedule-message starts with a new model.
			if (localName.equals("schedule-message")) {
				getScheduleMsg.getMsgList().add(tempModel);
				tempModel = null;
			}
		}
	}

	/**
	 * Writes one empty schedule-message element with an id attribute for each non-null id. For
	 * example, ids a, null, b produce two elements. A null request or an empty id list still
	 * yields a complete document with an empty schedule-message-list.
	 */
	@Override
	public String serializeGetMsgRequest(GetScheduleMsgReqModel request)
			throws Exception {
		SAXTransformerFactory tff = (SAXTransformerFactory) TransformerFactory
				.newInstance();
		TransformerHandler handler = tff.newTransformerHandler();
		Transformer trans = handler.getTransformer();
		trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		StringWriter sw = new StringWriter();
		Result result = new StreamResult(sw);
		handler.setResult(result);

		handler.startDocument();
		AttributesImpl attr = new AttributesImpl();
		attr.clear();
		handler.startElement("", "", "args", null);
		handler.startElement("", "", "schedule-message-list", attr);
		if (request != null && request.getIdList() != null
				&& request.getIdList().size() > 0) {
			for (int i = 0; i < request.getIdList().size(); i++) {
				String id = request.getIdList().get(i);
				if (id != null) {
					attr.clear();
					attr.addAttribute("", "", "id", "string", id);
					handler.startElement("", "", "schedule-message", attr);
					handler.endElement("", "", "schedule-message");
				}
			}
		}
		handler.endElement("", "", "schedule-message-list");
		handler.endElement("", "", "args");
		handler.endDocument();
		return sw.toString();
	}

	@Override
	public DelScheduleMsgResModel parseDelMsgResult(InputStream is)
			throws Exception {
		SAXParser parser = newParser();
		DelScheMsgHandler handler = new DelScheMsgHandler();
		parser.parse(is, handler);
		return handler.getModel();
	}

	/**
	 * Reads the resultcode, the list version, and the id of each schedule-message element into one
	 * delete-result model.
	 */
	private class DelScheMsgHandler extends DefaultHandler {

		private DelScheduleMsgResModel delScheduleMsg;
		private StringBuilder builder;
		/**
		 * Position in idList at which each schedule-message id is added. It advances when a
		 * schedule-message element closes, so each schedule-message element gets its own slot.
		 */
		private int index = 0;

		public DelScheduleMsgResModel getModel() {
			return delScheduleMsg;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder = new StringBuilder();
			// The model is created when the document starts, so getModel is non-null after any
			// parse that reached startDocument.
			if (delScheduleMsg == null) {
				delScheduleMsg = new DelScheduleMsgResModel();
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equals("results")) {
				delScheduleMsg
						.setResultcode(attributes.getValue("resultcode"));
			}
			if (localName.equals("schedule-message-list")) {
				delScheduleMsg.setVersion(attributes.getValue("version"));
			}
			if (localName.equals("schedule-message")) {
				String id = attributes.getValue("id");
				// The id is added at index, which is the end of idList, so ids keep document order.
				delScheduleMsg.getIdList().add(index, id);
			}
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {

			super.characters(ch, start, length);
			builder.append(ch, start, length);

		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if (localName.equals("schedule-message")) {
				index++;
			}
			// The buffer is also cleared after each closing tag, so text that follows a closing
			// tag starts in an empty buffer.
			builder.setLength(0);
		}
	}

	/**
	 * Writes one schedule-message element with an id attribute for each non-null id. When the
	 * request is null or its id list is null or empty, this method logs and returns null without
	 * finishing the document; the document is completed and returned only inside the non-empty
	 * branch.
	 */
	@Override
	public String serializeDelMsgRequest(DelScheduleMsgReqModel request)
			throws Exception {
		SAXTransformerFactory tff = (SAXTransformerFactory) TransformerFactory
				.newInstance();
		TransformerHandler handler = tff.newTransformerHandler();
		Transformer trans = handler.getTransformer();
		trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		StringWriter sw = new StringWriter();
		Result result = new StreamResult(sw);
		handler.setResult(result);

		handler.startDocument();
		AttributesImpl attr = new AttributesImpl();
		attr.clear();
		handler.startElement("", "", "args", null);
		handler.startElement("", "", "schedule-message-list", attr);
		if (request != null && request.getIdList() != null
				&& request.getIdList().size() > 0) {
			for (int i = 0; i < request.getIdList().size(); i++) {
				String id = request.getIdList().get(i);
				if (id != null) {
					attr.clear();
					attr.addAttribute("", "", "id", "string", id);
					handler.startElement("", "", "schedule-message", attr);
					handler.endElement("", "", "schedule-message");
				}
			}
			handler.endElement("", "", "schedule-message-list");
			handler.endElement("", "", "args");
			handler.endDocument();
			return sw.toString();
		}
		LogF.e(TAG2, "Param idList is null");
		return null;
	}
}
