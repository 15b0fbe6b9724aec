/*
 * Wraps DOM parsing, XPath queries and Transformer output over XML files. Each instance reuses one
 * DocumentBuilder for readDoc, while each query creates a new XPath and each write a new
 * Transformer. Failures are printed and come back as null or false rather than thrown. swapDocNode
 * and writeDocFirst combine readDoc, XPath lookups and writeDoc to move a sibling element and
 * rewrite the file.
 */
package cn.com.fennetec.shop.parse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlHelper {

	public final static String ROOT_NODE = "EmPack";
	private final DocumentBuilderFactory mDocBuilderFactory;
	/**
	 * Reused for every parse; DocumentBuilder is not thread-safe, which is why EmPkgsInfo calls
	 * this helper under its lock.
	 */
	private final DocumentBuilder mDocBuilder;
	private final XPathFactory mXPathFactory;

	public XmlHelper() throws ParserConfigurationException {
		this.mDocBuilderFactory = DocumentBuilderFactory.newInstance();
		this.mDocBuilder = mDocBuilderFactory.newDocumentBuilder();
		this.mXPathFactory = XPathFactory.newInstance();
	}

	public Document newDoc() {
		return this.mDocBuilder.newDocument();
	}

	/**
	 * Removes only the first node matching the expression; no match or a bad expression leaves doc
	 * unchanged.
	 */
	public void removeNode(Document doc, String xpathExpr) {
		/* 查询节点 */
		final XPath xPath = this.mXPathFactory.newXPath();
		Node node = null;
		try {
			node = (Node) xPath.evaluate(xpathExpr, doc, XPathConstants.NODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (node != null)
			node.getParentNode().removeChild(node);
	}

	/**
	 * Appends directly to the document, so it serves only for the root: a document holds one
	 * element child, and a second call fails.
	 */
	public void appendNewNode(Document doc, String NodeName) {
		/* 建立emPkgNode节点 */
		Element emPkgNode = doc.createElement(NodeName);
		doc.appendChild(emPkgNode);
	}

	/**
	 * Returns the first matching node in document order, or null when nothing matches or the
	 * expression is bad.
	 */
	public Node getDocNode(Document doc, String xpath) {
		Node root = null;
		XPath xPath = this.mXPathFactory.newXPath();
		try {
			root = (Node) xPath.evaluate(xpath, doc, XPathConstants.NODE);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * A missing file is created empty before parsing. An empty file is not well-formed XML, so
	 * parsing fails and null is returned, which callers must handle.
	 */
	public Document readDoc(String path) {
		Document document = null;
		try {
			File f = new File(path);
			if (!f.exists())
				f.createNewFile();
			document = mDocBuilder.parse(new File(path));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * Overwrites path with the whole document. The stream is opened before transforming, so a
	 * failed transform can leave the file truncated; any error returns false.
	 */
	public boolean writeDoc(Document doc, String path) {
		Transformer transformer = null;
		boolean result = true;
		try {
			transformer = TransformerFactory.newInstance().newTransformer();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		OutputStream out = null;

		try {
			out = new FileOutputStream(path);

			transformer.transform(new DOMSource(doc), new StreamResult(out));
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (TransformerException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null when the file could not be parsed; a bad expression also yields null.
	 */
	public NodeList getXmlNodeList(String path, String xpath) {
		NodeList nodeList = null;
		Document doc = readDoc(path);
		if (doc == null)
			return null;
		XPath xPath = this.mXPathFactory.newXPath();
		try {
			nodeList = (NodeList) xPath.evaluate(xpath, doc, XPathConstants.NODESET);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nodeList;
	}

	/**
	 * Moves the node at index1 to where index2 was rather than exchanging the two. For A, B, C, D
	 * with index1 0 and index2 2, A is removed and placed after C, giving B, C, A, D; with index1
	 * 3 and index2 0, D goes before A.
	 */
	public boolean swapDocNode(String path, String xpath, int index1, int index2) {
		if (index1 == index2)
			return true;

		Document doc = readDoc(path);
		XPath xPath = this.mXPathFactory.newXPath();
		Node node1 = null;
		Node node2 = null;
		boolean result = false;
		try {
			// The indexes are zero-based, while an XPath position predicate counts from 1.
			node1 = (Node) xPath.evaluate(xpath + "[" + (index1 + 1) + "]", doc, XPathConstants.NODE);
			node2 = (Node) xPath.evaluate(xpath + "[" + (index2 + 1) + "]", doc, XPathConstants.NODE);
			// Out-of-range indexes report success without writing.
			if (node1 == null || node2 == null)
				return true;
		} catch (Exception e) {
			return result;
		}
		Node parent = node1.getParentNode();
		parent.removeChild(node1);
		if (index1 < index2) {
			Node next = node2.getNextSibling();
			if (next != null)
				parent.insertBefore(node1, next);
			else
				parent.appendChild(node1);
		} else {
			parent.insertBefore(node1, node2);
		}

		result = writeDoc(doc, path);
		return result;
	}

	/**
	 * Writes doc, re-reads the file with xp, and if more than one node matches, moves the last one
	 * to index 0 through xpath. One match returns the write result; zero matches return false.
	 */
	public boolean writeDocFirst(Document doc, String xpath, String path, String xp) {
		boolean result = writeDoc(doc, path);
		NodeList list = getXmlNodeList(path, xp);
		if (list.getLength() == 1)
			return result;
		else if (list.getLength() > 1)
			result = swapDocNode(path, xpath, list.getLength() - 1, 0);
		else
			result = false;
		return result;
	}
}
