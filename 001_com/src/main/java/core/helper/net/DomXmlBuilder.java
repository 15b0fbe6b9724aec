/*
 * Builds one small XML document through the DOM API and serializes it to a string. A caller
 * creates the root first and then adds children. The two-argument add methods attach to that root,
 * and the overloads taking a parent let elements nest. Values become typed elements whose tag is
 * object, int or string and whose name attribute holds the key, so addIntElement("total", "20")
 * yields <int name="total">20</int>. buildXmlString reads the same document, so all additions must
 * come before it.
 */
package core.helper.net;

import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DomXmlBuilder {

	private Document mDocument;
	/**
	 * Parent for the two-argument add methods; it stays null until buildRootElement runs, and
	 * elements added before then are attached nowhere.
	 */
	private Element mRootElement;

	public final static String KEY_TAG_OBJECT = "object";
	public final static String KEY_TAG_INT = "int";
	public final static String KEY_TAG_STRING = "string";
	public final static String KEY_ATTR_NAME = "name";

	public DomXmlBuilder() {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
			DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
			mDocument = documentBuilder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

	}

	public Element buildRootElement() {
		return buildRootElement(KEY_TAG_OBJECT);
	}

	/**
	 * A DOM Document holds a single root element, so this should run once per builder; a second
	 * call makes appendChild throw.
	 */
	public Element buildRootElement(String element) {
		mRootElement = mDocument.createElement(element);
		mDocument.appendChild(mRootElement);
		return mRootElement;
	}

	public Element addElement(String element) {
		return addElement(element,null, null, null, mRootElement);
	}

	public Element addObjectElement(String name, String value) {
		return addElement(KEY_TAG_OBJECT, KEY_ATTR_NAME, name, value,
				mRootElement);
	}

	public Element addObjectElement(String name, String value, Element parent) {
		return addElement(KEY_TAG_OBJECT, KEY_ATTR_NAME, name, value, parent);
	}

	public Element addIntElement(String name, String value) {
		return addElement(KEY_TAG_INT, KEY_ATTR_NAME, name, value, mRootElement);
	}

	public Element addIntElement(String name, String value, Element parent) {
		return addElement(KEY_TAG_INT, KEY_ATTR_NAME, name, value, parent);
	}

	public Element addStringElement(String name, String value) {
		return addElement(KEY_TAG_STRING, KEY_ATTR_NAME, name, value,
				mRootElement);
	}

	public Element addStringElement(String name, String value, Element parent) {
		return addElement(KEY_TAG_STRING, KEY_ATTR_NAME, name, value, parent);
	}

	public Element addElement(String element, String attribute,
			String attributeValue, String value) {
		return addElement(element, KEY_ATTR_NAME, attributeValue, value,
				mRootElement);
	}

	/**
	 * Each null argument skips one step: no attribute, no text, or no parent. The element is
	 * returned even when detached, so callers can pass it as the parent of later calls.
	 */
	public Element addElement(String element, String attribute,
			String attributeValue, String value, Element parent) {
		Element ele = mDocument.createElement(element);
		if (attributeValue != null)
			ele.setAttribute(attribute, attributeValue);
		if (value != null)
			ele.setTextContent(value);
		if (parent != null)
			parent.appendChild(ele);
		return ele;
	}

	/**
	 * Only the document element is serialized, through a default identity transformer; any
	 * exception is printed and the empty string is returned.
	 */
	public String buildXmlString() {
		String result = "";
		Transformer tran;
		try {
			tran = TransformerFactory.newInstance().newTransformer();
			DOMSource xmlSource = new DOMSource(mDocument.getDocumentElement());
			ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
			tran.transform(xmlSource, new StreamResult(outPutStream));
			result = outPutStream.toString();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
