/*
 * Converts between XML and the avatar and profile models, using SAX on both sides. Each parse
 * method builds a parser factory with external entities switched off and feeds the stream to a
 * fresh inner handler. The handler collects element text in a StringBuilder that is reset at every
 * start tag, and reads it at the matching end tag. Each serialize method drives a
 * TransformerHandler with hand-made start, characters and end events, and returns what was written
 * into a StringWriter. ProfileHandler keeps the current phone or email entry in the outer field
 * baseKing, so that value is shared by every profile parse on one instance.
 */
package com.ixvono.common.profilejar.util;

import android.text.TextUtils;
import android.util.Log;

import com.ixvono.common.profilejar.model.AvatarModel;
import com.ixvono.common.profilejar.model.ProfileModel;
import com.ixvono.common.profilejar.model.QueryAvatarResult;

import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Implements the avatar, profile and avatar-list parser interfaces in one class. The only instance
 * state is baseKing, which profile parsing uses as scratch space.
 */
public class SaxBookParser implements AvatarParser, ProfileParser,
		AvatarListParser {

	/**
	 * Holds the lazily created instance that getInstance returns. The field is public, so other
	 * code can also read or replace it.
	 */
	public static SaxBookParser parser;
	
	/**
	 * Creates the instance on the first call and returns the same object on every later call while
	 * the field is unchanged. The null check is not synchronized.
	 */
	public static SaxBookParser getInstance(){
		if(parser == null){
			parser = new SaxBookParser();
		}
		return parser;
	}

	/**
	 * Parses one avatar response and returns the model built by AvatarHandler. The result is null
	 * if the document has no mime-type element.
	 */
	@Override
	public AvatarModel parseAvatar(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Switching off external general and parameter entities stops the parser from loading
		// outside content named in the document.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		AvatarHandler avatarHandler = new AvatarHandler();
		// Parsing runs synchronously, so the handler's avatar is final by the time parse returns.
		parser.parse(is, avatarHandler);
		return avatarHandler.getAvatars();
	}
	/**
	 * Builds a single AvatarModel. A mime-type start tag creates the model, and a data end tag
	 * fills it. mime-type must therefore open before data closes, or setData is called on null.
	 */
	private class AvatarHandler extends DefaultHandler{
		/**
		 * Holds the text of the element currently being read. It is cleared at each start tag, so
		 * at an end tag it holds only the text seen since the most recent start tag.
		 */
		private StringBuilder builder;
		/**
		 * Stays null until a mime-type element starts. Each further mime-type element replaces it
		 * with a new, empty model.
		 */
		private AvatarModel avatar ;
		
		public AvatarModel getAvatars(){
			return avatar;
		}
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// The builder is created per document, so startElement and characters depend on
			// startDocument having run first, which SAXParser.parse guarantees.
			builder = new StringBuilder();
		}
		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, name, attributes);
			if(avatar == null){
			}
			// The mime-type element only triggers creation of the model; its text is never stored.
			if(localName.equals("mime-type")){
				avatar = new AvatarModel();
			}
			// Clearing here keeps a parent's leading whitespace out of a child's text. For data,
			// the builder then holds exactly the Base64 payload.
			builder.setLength(0);
		}
		
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// SAX may deliver one element's text in several chunks, so the chunks are appended
			// rather than assigned.
			builder.append(ch, start, length);
		}
		
		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			super.endElement(uri, localName, name);
			// Decodes the collected Base64 text into bytes. The encoding element is ignored, so
			// the data is treated as Base64 whatever that element declares.
			if(localName.equals("data")){
				avatar.setData(Utils.base64StrToByteArray(builder.toString()));
			}
		}
	}
	/**
	 * Builds the avatar upload body: a content root holding mime-type, encoding and data.
	 * mime-type and encoding are fixed strings, and only the bytes come from the model.
	 */
	@Override
	public String serializeAvatarReq(AvatarModel model) throws Exception {
		SAXTransformerFactory factory = (SAXTransformerFactory) TransformerFactory.newInstance();
		TransformerHandler handler = factory.newTransformerHandler();
		Transformer transformer = handler.getTransformer();
		// UTF-8 is named in the XML declaration, which is kept because OMIT_XML_DECLARATION is no.
		// The StringWriter itself holds characters, not bytes.
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		StringWriter writer = new StringWriter();
		Result result = new StreamResult(writer);
		handler.setResult(result);
		String uri = "";
		String localName = "";
		handler.startDocument();
		// Empty uri and localName make the transformer use the qualified name, such as content, as
		// the tag.
		handler.startElement(uri, localName, "content", null);
		AttributesImpl attrs = new AttributesImpl();
		attrs.clear();
		handler.startElement(uri, localName, "mime-type", null);
		// The declared type is always image/jpeg, whatever format the model's bytes are in.
		char[] ccc = String.valueOf("image/jpeg").toCharArray();
		handler.characters(ccc, 0, ccc.length);
		handler.endElement(uri, localName, "mime-type");
		attrs.clear();
		handler.startElement(uri, localName, "encoding", null);
		ccc = String.valueOf("base64").toCharArray();
		handler.characters(ccc, 0, ccc.length);
		handler.endElement(uri, localName, "encoding");
		attrs.clear();
		handler.startElement(uri, localName, "data", null);
		// Base64-encodes model.getData() so that the binary image can travel as element text.
		ccc = String.valueOf(Utils.byteArray2StrByBase64(model.getData())).toCharArray();
		handler.characters(ccc, 0, ccc.length);
		handler.endElement(uri, localName, "data");
		handler.endElement(uri, localName, "content");
		handler.endDocument();
		// Only after endDocument has the transformer written the closing tags to the writer.
		return writer.toString();
	}
	/**
	 * Parses a profile document with a fresh ProfileHandler. The result is null only if the
	 * document has no elements at all, since the first start tag creates the model.
	 */
	@Override
	public ProfileModel parseProfile(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		ProfileHandler profileHandler = new ProfileHandler();
		parser.parse(is, profileHandler);
		return profileHandler.getProfile();
	}
	
	/**
	 * The phone or email entry currently being filled. It is written by
	 * ProfileHandler.startElement and cleared at every end tag. Because it lives on the outer
	 * instance, overlapping parses on the same instance share it.
	 */
	public ProfileModel.BaseKind baseKing;
	
	/**
	 * Maps profile XML elements onto ProfileModel setters. Entry elements such as tel and
	 * address-entry record context in startElement, and the leaf end tags store their text.
	 */
	private class ProfileHandler extends DefaultHandler{
		private ProfileModel profile ;
		private StringBuilder builder ;
		private List<ProfileModel.BaseKind> list = new ArrayList<ProfileModel.BaseKind>();
		/**
		 * Set when an address-entry starts. It decides whether the next addr-string goes to the
		 * home or the work address.
		 */
		private boolean isHomeAddress;
		public ProfileModel getProfile(){
			return profile;
		}
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder = new StringBuilder();
		}
		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, name, attributes);
			// The model is created at the first start tag of any name, so even an unrelated
			// document yields an empty, non-null profile.
			if(profile == null){
				profile = new ProfileModel();
			}
			// Takes a BaseKind from the profile and tags it with the tel-type attribute. The
			// number is added when tel-string closes.
			if(localName.equals("tel")){
				baseKing = profile.getBaseKind();
				baseKing.setType(attributes.getValue("tel-type"));
			}
			// The same scratch entry is reused for URI entries and typed from addr-uri-type. When
			// addr-uri ends, however, only the text is stored, as the email.
			if(localName.equals("uri-entry")){
				baseKing = profile.getBaseKind();
				baseKing.setType(attributes.getValue("addr-uri-type"));
			}
			// When the pref attribute is absent the entry's type becomes "0". The entry is cleared
			// at the next end tag and never added to the profile.
			if(localName.equals("birth-date")){
				baseKing = profile.getBaseKind();
				String tt = attributes.getValue("pref");
				Log.d("ProfileSax", "pref = "+tt);
				if(tt == null){
					baseKing.setType("0");
				}
			}
			
			// An address-entry without address-type counts as Home while getHomeAddresses returns
			// null, and as Work otherwise. So once one untyped entry has set a home address, a
			// second untyped entry is stored as work.
			if(localName.equals("address-entry")){
				String at = attributes.getValue("address-type");
				if(at == null){
					if(profile.getHomeAddresses() == null){
						 at = "Home";
					}else{
						 at = "Work";
					}
					 
				}
				// The comparison ignores case, so "home" and "HOME" both select home. Any other
				// value, such as "Billing", selects work.
				if(at.equalsIgnoreCase("Home")){
					isHomeAddress = Boolean.TRUE;
				}else{
					isHomeAddress = Boolean.FALSE;
				}
			}
			// Clearing at every start tag means that, at a leaf's end tag, the builder holds just
			// that leaf's text.
			builder.setLength(0);
		}
		
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			builder.append(ch, start, length);
		}
		
		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			super.endElement(uri, localName, name);
			// tel-string must be the first element to close after tel opens, because every end tag
			// nulls baseKing. If another element closes in between, setValue hits null and the
			// exception is caught and only logged.
			if(localName.equals("tel-string")){
				try {
					baseKing.setValue(builder.toString());//直接存储String类型的电话号即可
					// Creates the phone list on the first number and appends to it afterwards.
					// Phones are kept in document order, and duplicates are kept too.
					if(profile.getPhones() == null){
						List<ProfileModel.BaseKind> phones = new ArrayList<ProfileModel.BaseKind>();
						phones.add(baseKing);
						profile.setPhones(phones);
					}else{
						profile.getPhones().add(baseKing);
					}
				} catch (Exception e) {
					Log.e("ProfileSax", "1111");
					e.printStackTrace();
				}
			}else if(localName.equals("addr-uri")){
				// Each addr-uri overwrites the stored email, so when several are present the last
				// one wins.
				profile.setEmails(builder.toString());
			}
			else if(localName.equals("sex-data")){
				profile.setSex(builder.toString());
			}else if(localName.equals("first")){
				profile.setGivenName(builder.toString());
			}else if(localName.equals("family")){
				profile.setFamilyName(builder.toString());
			}else if(localName.equals("date")){
				profile.setBirthday(builder.toString());
			}
			else if(localName.equals("addr-string")){
				// The address type was fixed when the enclosing address-entry started. A second
				// addr-string in the same entry overwrites the first.
				if(isHomeAddress){
					profile.setHomeAddresses(builder.toString());
				}else{
					profile.setWorkAddresses(builder.toString());
				}
			}
			else if(localName.equals("employer")){
				profile.setCompany(builder.toString());
			}
			else if(localName.equals("duty")){
				profile.setTitle(builder.toString());
			}
			// Runs for every end tag, including the tel and tel-nb wrappers, so a tel entry lives
			// only from its start tag to the next element closing.
			baseKing = null;
		}
		
	}
	/**
	 * Writes a full pcc document. Each section appears only when at least one of its fields is
	 * non-null, in the order comm-addr, name, birth, address, sex, career.
	 */
	@Override
	public String serializeProfileReq(ProfileModel profile) throws Exception {
		SAXTransformerFactory factory = (SAXTransformerFactory) TransformerFactory.newInstance();
		TransformerHandler handler = factory.newTransformerHandler();
		Transformer transformer = handler.getTransformer();
		// This encoding is never written out. The declaration is omitted on the next line, and a
		// UTF-8 declaration is prepended by hand at the end.
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-16");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter writer = new StringWriter();
		Result result = new StreamResult(writer);
		handler.setResult(result);
		String uri = "";
		String localName = "";
		handler.startDocument();
		AttributesImpl attrs = new AttributesImpl();
		attrs.clear();
		// The xmlns and pcc-type values are written as plain attributes on the pcc root.
		attrs.addAttribute(uri, localName, "xmlns", "string", "urn:oma:xml:cab:pcc");
		attrs.addAttribute(uri, localName, "pcc-type", "string", "individual");
		handler.startElement(uri, localName, "pcc", attrs);
		handler.startElement(uri, localName, "person-details", null);
		// Numbers "Other" phone labels starting at 1. For example, three Other phones get the
		// labels other1, other2 and other3.
		int m = 1;
		// Opens comm-addr when either phones or email is set. A phone list whose entries all have
		// null values therefore still produces an empty comm-addr.
		if (profile.getPhones() != null || profile.getEmail() != null) {
			attrs.clear();
			attrs.addAttribute(uri, localName, "xml:lang", "string", "en");

			handler.startElement(uri, localName, "comm-addr", attrs);

			if (profile.getPhones() != null) {
				for (ProfileModel.BaseKind kind : profile.getPhones()) {
					// Entries without a value are skipped entirely, including their labels, so
					// they do not advance the Other counter.
					if (kind.getValue() != null) {
						attrs.clear();
						attrs.addAttribute(uri, localName, "tel-type", "string",
								kind.getType());

						handler.startElement(uri, localName, "tel", attrs);

						handler.startElement(uri, localName, "tel-nb", null);

						handler.startElement(uri, localName, "tel-string", null);
						char[] ccc = String.valueOf(kind.getValue())
								.toCharArray();
						handler.characters(ccc, 0, ccc.length);

						handler.endElement(uri, localName, "tel-string");

						handler.endElement(uri, localName, "tel-nb");

						// Work and Fax get fixed labels and Other gets a numbered one. Any other
						// type keeps the number itself as its label, so type Mobile with 123 gets
						// the label 123.
						handler.startElement(uri, localName, "label", null);
						// types without a label of their own reuse the number as label text
						char[] cc = ccc;

						// getType is called on each phone that has a value, so such phones must
						// carry a non-null type.
						if (kind.getType().equalsIgnoreCase("Work")) {
							cc = String.valueOf("office Phone").toCharArray();
						} else if (kind.getType().equalsIgnoreCase("Fax")) {
							cc = String.valueOf("office Fax").toCharArray();
						} else if (kind.getType().equalsIgnoreCase("Other")) {
							cc = String.valueOf("other" + String.valueOf(m))
									.toCharArray();
							m++;
						}
						handler.characters(cc, 0, cc.length);
						handler.endElement(uri, localName, "label");
						handler.endElement(uri, localName, "tel");
					}
				}
			}

			// An empty email is sent as a single space (see the branch below), so the addr-uri
			// element is never left empty.
			if (profile.getEmail() != null) {
				attrs.clear();
				attrs.addAttribute(uri, localName, "addr-uri-type", "string",
						"Email");
				handler.startElement(uri, localName, "uri-entry", attrs);
				handler.startElement(uri, localName, "addr-uri", null);
				char[] ccc4 = null;
				if (TextUtils.isEmpty(profile.getEmail())) {
					ccc4 = String.valueOf(" ").toCharArray();
				} else {
					ccc4 = String.valueOf(profile.getEmail()).toCharArray();
				}
				handler.characters(ccc4, 0, ccc4.length);
				handler.endElement(uri, localName, "addr-uri");
				handler.startElement(uri, localName, "label", null);
				char[] cc2 = String.valueOf("Email").toCharArray();
				handler.characters(cc2, 0, cc2.length);
				handler.endElement(uri, localName, "label");
				handler.endElement(uri, localName, "uri-entry");
			}
			handler.endElement(uri, localName, "comm-addr");
		}
		
		// Opens the name block if either part is present, and writes only the parts that are
		// non-null.
		if ((profile.getGivenName() != null)
				|| (profile.getFamilyName() != null)) {
			attrs.clear();
			handler.startElement(uri, localName, "name", null);
			// The attributes are filled only after name has opened, so they land on name-entry and
			// name itself has none.
			attrs.addAttribute(uri, localName, "xml:lang", "string", "zh-CN");
			attrs.addAttribute(uri, localName, "name-type", "string",
					"LegalName");
			handler.startElement(uri, localName, "name-entry", attrs);
			if (profile.getGivenName() != null) {
				handler.startElement(uri, localName, "first", null);
				char[] ccc2 = String.valueOf(profile.getGivenName())
						.toCharArray();
				handler.characters(ccc2, 0, ccc2.length);
				handler.endElement(uri, localName, "first");
			}

			if (profile.getFamilyName() != null) {
				handler.startElement(uri, localName, "family", null);
				char[] ccc3 = String.valueOf(profile.getFamilyName())
						.toCharArray();
				handler.characters(ccc3, 0, ccc3.length);
				handler.endElement(uri, localName, "family");
			}

			handler.endElement(uri, localName, "name-entry");
			handler.endElement(uri, localName, "name");
		}
		// The birthday string is written unchanged into date. No format is checked or converted.
		if (profile.getBirthday() != null) {
			attrs.clear();
			attrs.addAttribute(uri, localName, "xml:lang", "string", "en");
			handler.startElement(uri, localName, "birth", attrs);
			handler.startElement(uri, localName, "birth-date", null);
			handler.startElement(uri, localName, "date", null);
			char[] cc0 = String.valueOf(profile.getBirthday()).toCharArray();
			handler.characters(cc0, 0, cc0.length);

			handler.endElement(uri, localName, "date");
			handler.endElement(uri, localName, "birth-date");
			handler.endElement(uri, localName, "birth");
		}

		// The attribute set built next serves the Home entry. The Work branch clears and rebuilds
		// it before reuse.
		if (profile.getHomeAddresses() != null
				|| profile.getWorkAddresses() != null) {
			handler.startElement(uri, localName, "address", null);
			attrs.clear();
			// Home and Work entries each get an address-type attribute and a label of the same
			// word, which ProfileHandler reads back through address-type.
			attrs.addAttribute(uri, localName, "address-type", "string", "Home");
			attrs.addAttribute(uri, localName, "xml:lang", "string", "zh-CN");
			if (profile.getHomeAddresses() != null) {
				handler.startElement(uri, localName, "address-entry", attrs);
				handler.startElement(uri, localName, "address-data", null);
				handler.startElement(uri, localName, "addr-string", null);
				char[] cc = String.valueOf(profile.getHomeAddresses())
						.toCharArray();
				handler.characters(cc, 0, cc.length);

				handler.endElement(uri, localName, "addr-string");
				handler.endElement(uri, localName, "address-data");
				handler.startElement(uri, localName, "label", null);
				char[] cc1 = String.valueOf("Home").toCharArray();
				handler.characters(cc1, 0, cc1.length);
				handler.endElement(uri, localName, "label");
				handler.endElement(uri, localName, "address-entry");
			}
			if (profile.getWorkAddresses() != null) {
				attrs.clear();
				attrs.addAttribute(uri, localName, "address-type", "string","Work");
				attrs.addAttribute(uri, localName, "xml:lang", "string","zh-CN");
				handler.startElement(uri, localName, "address-entry", attrs);
				handler.startElement(uri, localName, "address-data", null);
				handler.startElement(uri, localName, "addr-string", null);
				char[] cc = String.valueOf(profile.getWorkAddresses())
						.toCharArray();
				handler.characters(cc, 0, cc.length);

				handler.endElement(uri, localName, "addr-string");
				handler.endElement(uri, localName, "address-data");
				handler.startElement(uri, localName, "label", null);
				char[] cc1 = String.valueOf("Work").toCharArray();
				handler.characters(cc1, 0, cc1.length);
				handler.endElement(uri, localName, "label");
				handler.endElement(uri, localName, "address-entry");
			}
			handler.endElement(uri, localName, "address");
		}

		// The inner null test repeats this one, so sex-data is written whenever sex is.
		if (profile.getSex() != null) {
			handler.startElement(uri, localName, "sex", null);
			if (profile.getSex() != null) {
				handler.startElement(uri, localName, "sex-data", null);
				char[] ccc4 = String.valueOf(profile.getSex()).toCharArray();
				handler.characters(ccc4, 0, ccc4.length);
				handler.endElement(uri, localName, "sex-data");
			}
			handler.endElement(uri, localName, "sex");
		}
		// Opens career if either the employer or the duty is present, and writes only the non-null
		// children.
		if (profile.getCompany() != null || profile.getTitle() != null) {
			handler.startElement(uri, localName, "career", null);
			if (profile.getCompany() != null) {
				handler.startElement(uri, localName, "employer", null);
				char[] ccc5 = String.valueOf(profile.getCompany())
						.toCharArray();
				handler.characters(ccc5, 0, ccc5.length);
				handler.endElement(uri, localName, "employer");
			}
			if (profile.getTitle() != null) {
				handler.startElement(uri, localName, "duty", null);
				char[] ccc6 = String
						.valueOf(profile.getTitle()).toCharArray();
				handler.characters(ccc6, 0, ccc6.length);
				handler.endElement(uri, localName, "duty");
			}
			handler.endElement(uri, localName, "career");
		}

		// The closing tags must match the opening order, person-details and then pcc, for the
		// transformer to produce well-formed XML.
		handler.endElement(uri, localName, "person-details");
		handler.endElement(uri, localName, "pcc");
		handler.endDocument();
		// The transformer output has no declaration, so a UTF-8 declaration is prepended here.
		// Encoding to UTF-8 and decoding again gives back the same text for any well-formed
		// string.
		String tt = null;
		try {
			tt = writer.toString();
			tt="<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+tt;
			byte[] bbb = tt.getBytes("UTF-8");
			tt = new String(bbb, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// This is reached only if UTF-8 is unsupported. It returns the transformer output
			// alone, without the prepended declaration.
			tt = writer.toString();
		}
		return tt;
	}
	
	/**
	 * Writes profile fragments with no pcc root. A null type writes every group whose fields are
	 * all present. A named type writes only that group, matched ignoring case, and an unrecognized
	 * type writes no elements.
	 */
	@Override
	public String serializePartProfileReq(ProfileModel profile, String type)
			throws Exception {
		SAXTransformerFactory factory = (SAXTransformerFactory) TransformerFactory
				.newInstance();
		TransformerHandler handler = factory.newTransformerHandler();
		Transformer transformer = handler.getTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The declaration is omitted and nothing is prepended, so the result starts directly with
		// the first fragment.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter writer = new StringWriter();
		Result result = new StreamResult(writer);
		handler.setResult(result);
		String uri = "";
		String localName = "";
		handler.startDocument();
		AttributesImpl attrs = new AttributesImpl();
		attrs.clear();

		char charCH[] = null;
		// In this branch each group needs all of its fields at once. For example, phones without
		// an email writes no comm-addr at all. Sex is never written here.
		if (type == null) {
			if (profile.getPhones() != null && profile.getEmail() != null) {
				attrs.clear();
				attrs.addAttribute(uri, localName, "xml:lang", "string", "en");
				handler.startElement(uri, localName, "comm-addr", attrs);
				// Inside this branch phones are known to be non-null, so the check always passes.
				// Entries are written without labels.
				if (profile.getPhones() != null) {
					for (ProfileModel.BaseKind kind : profile.getPhones()) {
						if (kind.getValue() != null) {
							attrs.clear();
							attrs.addAttribute(uri, localName, "tel-type",
									"string", kind.getType());
							handler.startElement(uri, localName, "tel", attrs);
							handler.startElement(uri, localName, "tel-nb", null);
							handler.startElement(uri, localName, "tel-string",
									null);
							charCH = String.valueOf(kind.getValue())
									.toCharArray();
							handler.characters(charCH, 0, charCH.length);
							handler.endElement(uri, localName, "tel-string");
							handler.endElement(uri, localName, "tel-nb");
							handler.endElement(uri, localName, "tel");
						}
					}
				}
				if (profile.getEmail() != null) {
					attrs.clear();
					// Here the URI type is the lower-case "email", and no label follows the
					// addr-uri.
					attrs.addAttribute(uri, localName, "addr-uri-type",
							"string", "email");
					handler.startElement(uri, localName, "uri-entry", attrs);
					handler.startElement(uri, localName, "addr-uri", null);
					charCH = String.valueOf(profile.getEmail()).toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "addr-uri");
					handler.endElement(uri, localName, "uri-entry");
				}
				handler.endElement(uri, localName, "comm-addr");
			}
			// Both name parts must be present, so the inner checks below always pass.
			if ((profile.getGivenName() != null)
					&& (profile.getFamilyName() != null)) {
				attrs.clear();
				handler.startElement(uri, localName, "name", null);
				attrs.addAttribute(uri, localName, "xml:lang", "string", "zh-CN");
				attrs.addAttribute(uri, localName, "name-type", "string",
						"LegalName");
				handler.startElement(uri, localName, "name-entry", attrs);
				if (profile.getGivenName() != null) {
					handler.startElement(uri, localName, "first", null);
					charCH = String.valueOf(profile.getGivenName())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "first");
				}
				if (profile.getFamilyName() != null) {
					handler.startElement(uri, localName, "family", null);
					charCH = String.valueOf(profile.getFamilyName())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "family");
				}
				handler.endElement(uri, localName, "name-entry");
				handler.endElement(uri, localName, "name");
			}
			if (profile.getBirthday() != null) {
				attrs.clear();
				attrs.addAttribute(uri, localName, "xml:lang", "string", "en");
				handler.startElement(uri, localName, "birth", attrs);
				handler.startElement(uri, localName, "birth-date", null);
				handler.startElement(uri, localName, "date", null);
				charCH = String.valueOf(profile.getBirthday()).toCharArray();
				handler.characters(charCH, 0, charCH.length);
				handler.endElement(uri, localName, "date");
				handler.endElement(uri, localName, "birth-date");
				handler.endElement(uri, localName, "birth");
			}
			// Both addresses must be present. Neither entry gets a label in this branch.
			if (profile.getHomeAddresses() != null
					&& profile.getWorkAddresses() != null) {
				handler.startElement(uri, localName, "address", null);
				attrs.clear();
				attrs.addAttribute(uri, localName, "address-type", "string",
						"Home");
				attrs.addAttribute(uri, localName, "xml:lang", "string",
						"zh-CN");
				if (profile.getHomeAddresses() != null) {
					handler.startElement(uri, localName, "address-entry", attrs);
					handler.startElement(uri, localName, "address-data", null);
					handler.startElement(uri, localName, "addr-string", null);
					charCH = String.valueOf(profile.getHomeAddresses())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "addr-string");
					handler.endElement(uri, localName, "address-data");
					handler.endElement(uri, localName, "address-entry");
				}
				if (profile.getWorkAddresses() != null) {
					attrs.clear();
					attrs.addAttribute(uri, localName, "address-type", "string",
							"Work");
					attrs.addAttribute(uri, localName, "xml:lang", "string",
							"zh-CN");
					handler.startElement(uri, localName, "address-entry", attrs);
					handler.startElement(uri, localName, "address-data", null);
					handler.startElement(uri, localName, "addr-string", null);
					charCH = String.valueOf(profile.getWorkAddresses())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "addr-string");
					handler.endElement(uri, localName, "address-data");
					handler.endElement(uri, localName, "address-entry");
				}
				handler.endElement(uri, localName, "address");
			}
			// Both employer and duty must be present for career to be written.
			if (profile.getCompany() != null && profile.getTitle() != null) {
				handler.startElement(uri, localName, "career", null);
				if (profile.getCompany() != null) {
					handler.startElement(uri, localName, "employer", null);
					charCH = String.valueOf(profile.getCompany())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "employer");
				}
				if (profile.getTitle() != null) {
					handler.startElement(uri, localName, "duty", null);
					charCH = String.valueOf(profile.getTitle())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "duty");
				}
				handler.endElement(uri, localName, "career");
			}
		} else {
			// Unlike the null-type branch, comm-addr is written here even when phones and email
			// are both null, and it is then empty.
			if (type.equalsIgnoreCase("comm-addr")) {
				attrs.clear();
				attrs.addAttribute(uri, localName, "xml:lang", "string", "en");
				handler.startElement(uri, localName, "comm-addr", attrs);
				if (profile.getPhones() != null) {
					// Other labels start from 0 here, so two Other phones are labelled other0 and
					// other1, unlike the full serializer.
					int m = 0;
					for (ProfileModel.BaseKind kind : profile.getPhones()) {
						if (kind.getValue() != null) {
							attrs.clear();
							attrs.addAttribute(uri, localName, "tel-type",
									"string", kind.getType());
							handler.startElement(uri, localName, "tel", attrs);
							handler.startElement(uri, localName, "tel-nb", null);
							handler.startElement(uri, localName, "tel-string",
									null);
							charCH = String.valueOf(kind.getValue())
									.toCharArray();
							handler.characters(charCH, 0, charCH.length);
							handler.endElement(uri, localName, "tel-string");
							handler.endElement(uri, localName, "tel-nb");
							// For types other than Work, Fax and Other, charCH still holds the
							// phone number just written, so the number is repeated as the label.
							handler.startElement(uri, localName, "label", null);
							if (kind.getType().equalsIgnoreCase("Work")) {
								charCH = String.valueOf("office Phone")
										.toCharArray();
							} else if (kind.getType().equalsIgnoreCase("Fax")) {
								charCH = String.valueOf("office Fax")
										.toCharArray();
							} else if (kind.getType().equalsIgnoreCase("Other")) {
								charCH = String.valueOf("other" + String.valueOf(m))
										.toCharArray();
								m++;
							}
							handler.characters(charCH, 0, charCH.length);
							handler.endElement(uri, localName, "label");
							handler.endElement(uri, localName, "tel");
						}
					}
				}
				if (profile.getEmail() != null) {
					attrs.clear();
					attrs.addAttribute(uri, localName, "addr-uri-type",
							"string", "Email");
					handler.startElement(uri, localName, "uri-entry", attrs);
					handler.startElement(uri, localName, "addr-uri", null);
					charCH = String.valueOf(profile.getEmail()).toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "addr-uri");
					handler.startElement(uri, localName, "label", null);
					charCH = String.valueOf("Email").toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "label");
					handler.endElement(uri, localName, "uri-entry");
				}
				handler.endElement(uri, localName, "comm-addr");
			} else if (type.equalsIgnoreCase("name")) {
				attrs.clear();

				// The name and name-entry elements are always written for this type, even when
				// both name parts are null.
				handler.startElement(uri, localName, "name", null);
				attrs.addAttribute(uri, localName, "xml:lang", "string", "zh-CN");
				attrs.addAttribute(uri, localName, "name-type", "string",
						"LegalName");
				handler.startElement(uri, localName, "name-entry", attrs);
				if (profile.getGivenName() != null) {
					handler.startElement(uri, localName, "first", null);
					charCH = String.valueOf(profile.getGivenName())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "first");
				}
				if (profile.getFamilyName() != null) {
					handler.startElement(uri, localName, "family", null);
					charCH = String.valueOf(profile.getFamilyName())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "family");
				}
				handler.endElement(uri, localName, "name-entry");
				handler.endElement(uri, localName, "name");
			} else if (type.equalsIgnoreCase("birth")) {
				// Birth is written only when a birthday is set. Otherwise this type yields no
				// elements.
				if (profile.getBirthday() != null) {
					attrs.clear();
					attrs.addAttribute(uri, localName, "xml:lang", "string",
							"en");
					handler.startElement(uri, localName, "birth", attrs);
					handler.startElement(uri, localName, "birth-date", null);
					handler.startElement(uri, localName, "date", null);
					charCH = String.valueOf(profile.getBirthday()).toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "date");
					handler.endElement(uri, localName, "birth-date");
					handler.endElement(uri, localName, "birth");
				}
			} else if (type.equalsIgnoreCase("sex")) {
				// Sex is written only when set. It carries an xml:lang attribute, and its child
				// element is named sex-date.
				if (profile.getSex() != null) {
					attrs.clear();
					attrs.addAttribute(uri, localName, "xml:lang", "string",
							"en");
					handler.startElement(uri, localName, "sex", attrs);
					handler.startElement(uri, localName, "sex-date", null);
					charCH = String.valueOf(profile.getSex()).toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "sex-date");
					handler.endElement(uri, localName, "sex");
				}
			} else if (type.equalsIgnoreCase("address")) {
				// The address wrapper is always written for this type, holding zero, one or two
				// labelled entries.
				handler.startElement(uri, localName, "address", null);
				if (profile.getHomeAddresses() != null) {
					attrs.clear();
					attrs.addAttribute(uri, localName, "address-type",
							"string", "Home");
					attrs.addAttribute(uri, localName, "xml:lang", "string",
							"zh-CN");
					handler.startElement(uri, localName, "address-entry", attrs);
					handler.startElement(uri, localName, "address-data", null);
					handler.startElement(uri, localName, "addr-string", null);
					charCH = String.valueOf(profile.getHomeAddresses())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "addr-string");
					handler.endElement(uri, localName, "address-data");
					handler.startElement(uri, localName, "label", null);
					charCH = String.valueOf("Home").toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "label");
					handler.endElement(uri, localName, "address-entry");
				}
				if (profile.getWorkAddresses() != null) {
					attrs.clear();
					attrs.addAttribute(uri, localName, "address-type", "string",
							"Work");
					attrs.addAttribute(uri, localName, "xml:lang", "string",
							"zh-CN");
					handler.startElement(uri, localName, "address-entry", attrs);
					handler.startElement(uri, localName, "address-data", null);
					handler.startElement(uri, localName, "addr-string", null);
					charCH = String.valueOf(profile.getWorkAddresses())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "addr-string");
					handler.endElement(uri, localName, "address-data");
					handler.startElement(uri, localName, "label", null);
					charCH = String.valueOf("Work").toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "label");
					handler.endElement(uri, localName, "address-entry");
				}
				handler.endElement(uri, localName, "address");
			} else if (type.equalsIgnoreCase("career")) {
				// The career wrapper is always written for this type, with each child written only
				// if non-null.
				handler.startElement(uri, localName, "career", null);
				if (profile.getCompany() != null) {
					handler.startElement(uri, localName, "employer", null);
					charCH = String.valueOf(profile.getCompany())
							.toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "employer");
				}
				if (profile.getTitle() != null) {
					handler.startElement(uri, localName, "duty", null);
					charCH = String.valueOf(profile.getTitle()).toCharArray();
					handler.characters(charCH, 0, charCH.length);
					handler.endElement(uri, localName, "duty");
				}
				handler.endElement(uri, localName, "career");
			}
		}
		// endDocument flushes the fragments into the writer. For an unrecognized type only
		// document events were sent.
		handler.endDocument();
		return writer.toString();
	}


	/**
	 * Builds one QueryAvatarResult per portrait element, each with its own AvatarModel. The list
	 * exists only after portrait-list starts, so getAvatars returns null if that element is
	 * missing.
	 */
	private class AvatarsHandler extends DefaultHandler{

		private QueryAvatarResult result;
		private StringBuilder builder ;
		private List<QueryAvatarResult> resultList;
		private AvatarModel avatar;
		public List<QueryAvatarResult> getAvatars(){
			return resultList;
		}
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder = new StringBuilder();
		}
		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, name, attributes);
			// A second portrait-list start replaces the list and discards earlier results. Each
			// portrait start pairs a new result with a new avatar.
			if(localName.equals("portrait-list")){
				resultList = new ArrayList<QueryAvatarResult>();
			}else if(localName.equals("portrait")){
				result = new QueryAvatarResult();
				avatar = new AvatarModel();
				result.setAvatarModel(avatar);
			}
			// Clearing at each start tag keeps child text separate. For example, the status
			// builder holds just 200 rather than the preceding sibling text.
			builder.setLength(0);
			/*<?xml version="1.0" encoding="UTF-8"?>
			<portraitResp>
					<version></version>
					<is-rcs>1</is-rcs>
					<portrait-list>
							<portrait>
									<mobile-no></mobile-no>
									<status>200</status>
									<status-desc>success</status-desc>
									<portrait-info> 
			               				<version>123456</version> 
			                           <portrait-content> 
			                                   	<mime-type> </mime-type> 
			                                   	<encoding></encoding> 
			                                   	<data></data> 	 
			                           </portrait-content>
			                         </portrait-info> 
							</portrait>
					</portrait-list>
			</portraitResp>*/

		}
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			builder.append(ch, start, length);
		}
		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			super.endElement(uri, localName, name);
			// Every version end tag writes the eTag of the current portrait's avatar. Inside a
			// portrait the inner version under portrait-info is the one stored, because it is the
			// last version to close.
			if(localName.equals("version")){
				result.getAvatarModel().seteTag(builder.toString());
			}else if(localName.equals("status")){
				// The status text is stored as-is. Success is set to true only for exactly "200"
				// and is otherwise left untouched.
				result.setStatus(builder.toString());
				if(result.getStatus().equals("200")){
					result.setSuccess(Boolean.TRUE);
				}
			}else if(localName.equals("mobile-no")){
				result.setNum(builder.toString());
			}else if(localName.equals("data")){
				result.getAvatarModel().setData(Utils.base64StrToByteArray(builder.toString()));
			}else if(localName.equals("portrait")){
				// The result joins the list only when its portrait element closes, so results
				// appear in document order.
				resultList.add(result);
			}
		}
	}
	/**
	 * Parses a batch avatar response and returns one result per portrait, or null when no
	 * portrait-list element is present.
	 */
	@Override
	public List<QueryAvatarResult> parseAvatars(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		AvatarsHandler avatarsHandler = new AvatarsHandler();
		parser.parse(is, avatarsHandler);
		return avatarsHandler.getAvatars();
	}
	/**
	 * Returns null for any argument. No batch request body is built by this class.
	 */
	@Override
	public String serializeAvatarsReq(AvatarModel books) throws Exception {
		return null;
	}

}
