package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles one element of an OOXML part while OOXMLParser drives the SAX events: the parser calls
 * StartParsingTag when the element opens (after checkTag accepted it), handleStartElement for each
 * direct child, CharactersHandler for its text and handleEndElement when it closes. Children a
 * handler does not know are skipped with OOXMLParser.StartUnknownTag.
 */
public abstract class OOXMLTagHandler {

	/** The namespace the handled element must be in; null matches an unprefixed name. */
	public abstract OOXMLNameSpace getExpectedTagNameSpace(OOXMLParser parser);

	/** The local name of the handled element. */
	public abstract String getTagName();

	/**
	 * True when the raw (prefixed) name is this handler's element in its expected namespace.
	 */
	public boolean checkTag(String name, OOXMLParser parser) {
		return checkTag(name, getTagName(), parser, getExpectedTagNameSpace(parser));
	}

	/**
	 * True when the raw name is the given local name with the prefix of the given namespace. A
	 * null namespace (not declared in the document) matches the bare local name only.
	 */
	public static boolean checkTag(String aTag, String tagName, OOXMLParser parser, OOXMLNameSpace nameSpace) {
		// A handler with a null tag name never matches through this check.
		if (aTag == null || tagName == null) {
			return false;
		}
		String prefix = nameSpace != null ? nameSpace.getPrefix() : "";
		// The length check with the prefix and suffix tests means aTag must be exactly prefix +
		// tagName; for example, "a:" with "blip" matches "a:blip" but not "a:blipFill".
		return aTag.length() == prefix.length() + tagName.length() && aTag.startsWith(prefix)
				&& aTag.endsWith(tagName);
	}

	/** Called when the element opens; subclasses read its attributes here. */
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
	}

	/** A child element opens; by default its whole branch is skipped. */
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		// Skipping is the default, so an unexpected child does not stop the parse.
		parser.StartUnknownTag();
	}

	/**
	 * The element closes: OnTagEnd runs, then the handler leaves the parser's stack and tells its
	 * parent (a handler with children) that it is parsed.
	 */
	public void handleEndElement(OOXMLParser parser, String name) throws SAXException {
		// OnTagEnd runs before Pop, while this handler is still current; after Pop, getHandler
		// returns the parent.
		OnTagEnd(parser);
		parser.Pop();
		OOXMLTagHandler parent = parser.getHandler();
		// Only parents that handle children are told; other parents are not notified.
		if (parent instanceof OOXMLFixedTagWithChildrenHandler) {
			((OOXMLFixedTagWithChildrenHandler) parent).childParsed(this);
		}
	}

	/** Text inside the element; ignored by default. */
	public void CharactersHandler(OOXMLParser parser, char[] ch, int start, int length) throws OOXMLException {
	}

	/** Called once the element and all its children are read. */
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
	}

	/** Whether the attributes of the children are scanned for namespace declarations. */
	public boolean expectNameSpaces() {
		// Defaults to true, so every handler scans child attributes for xmlns declarations unless
		// it overrides this.
		return true;
	}

	/** Starts a child's handler and makes it the parser's current handler. */
	public void StartAndPushHandler(OOXMLTagHandler handler, OOXMLParser parser, String name, Attributes attributes)
			throws OOXMLException {
		// The handler is started before it is pushed, so StartParsingTag runs while the parent is
		// still the current handler.
		handler.StartParsingTag(name, attributes, parser);
		parser.Push(handler);
	}

	/** The raw name without the prefix of this handler's expected namespace. */
	public String StripTagName(String name, OOXMLParser parser) {
		return StripTagName(name, getExpectedTagNameSpace(parser));
	}

	/**
	 * The raw name without the namespace's prefix; a name with another prefix, or a null
	 * namespace, is returned unchanged.
	 */
	public static String StripTagName(String name, OOXMLNameSpace nameSpace) {
		if (name != null && nameSpace != null) {
			String prefix = nameSpace.getPrefix();
			// An empty prefix strips nothing, even though every name starts with it.
			if (prefix.length() > 0 && name.startsWith(prefix)) {
				return name.substring(prefix.length());
			}
		}
		return name;
	}

	/**
	 * The value of an attribute named with the prefix of this handler's namespace (as WordprocessingML
	 * writes them), else of the unprefixed attribute (as DrawingML writes them); null when absent.
	 */
	public String getAttribute(Attributes attributes, String name, OOXMLParser parser) {
		OOXMLNameSpace nameSpace = getExpectedTagNameSpace(parser);
		String value = null;
		// An empty prefix skips the first lookup, which would only repeat the plain-name lookup
		// below.
		if (nameSpace != null && nameSpace.getPrefix().length() > 0) {
			value = attributes.getValue(nameSpace.getPrefix() + name);
		}
		if (value == null) {
			value = attributes.getValue(name);
		}
		return value;
	}
}
