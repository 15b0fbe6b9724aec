package com.lanrobex.office.OOXML;

import com.lanrobex.office.OOXML.writers.XMLNamespace;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that drives a stack of OOXMLTagHandler objects and tracks namespace declarations
 * itself, since the reader runs with namespace processing off.
 */
public abstract class OOXMLParser extends DefaultHandler
{

	public static interface ISaver
	{
		public final static byte START_TAG = 0;
		public final static byte END_TAG = 1;
		public final static byte TEXT = 2;
		public final static byte ATT_VALUE = 3;
		public final static byte END_ATT_VALUE = 4;

		public void saveStartTag(String name, Attributes attrs) throws IOException;

		void saveEndTag(String name) throws IOException;

		void saveText(char[] ch, int start, int length) throws IOException;

		public long getLastMarkedPosition();

		int getCurrentPosition() throws IOException;

		void markCurrentPosition() throws IOException;
	}

	private final static boolean DEBUG_PARSER = false;

	private final static String FEATURES = "http://xml.org/sax/features/";
	private final static String NS = FEATURES + "namespaces";
	private final static String NS_PREFIXES = FEATURES + "namespace-prefixes";
	/**
	 * Sentinel-only table: updateNameSpaceID stops at the first entry whose namespace is null, so
	 * every table set here must end with such an entry.
	 */
	private final static InterestingNameSpaces DEFAULT_INTERSTING_NS[] = { new InterestingNameSpaces(null, 0), };
	/**
	 * Return consumer object that created me
	 */
	public Object getConsumer()
	{
		// Held weakly, so this returns null once the consumer has been collected.
		return _consumer != null ? _consumer.get() : null;
	}

	// used to create a unique ID for each namespace, it is incremented at each
	// new
	// unknown (not in the predefined interesting arrays) namespace
	private int nameSpaceBaseIndex = 1;

	// give a local cache to the last namespace found
	protected OOXMLNameSpace m_LastNameSpace;
	// override this in inherited class to set the rules for the default
	// namespace in a tree
	abstract public OOXMLNameSpace GetMainNameSpace();

	protected InterestingNameSpaces m_InterestingSpaces[];

	protected int m_UnknownLevel;

	private Stack<OOXMLStackNode> nameSpaceStack;

	abstract public OOXMLTagHandler createBaseHandler();

	private Stack<OOXMLTagHandler> handlersStack;

	protected XMLReader parser;
	protected WeakReference<Object> _consumer;
	
	protected ISaver _saver;

	private IProgressBarInterface progressBar;

	public OOXMLParser()
	{
		// Until SetInterestingNameSpaces is called, every declared namespace gets a fresh
		// generated ID.
		m_InterestingSpaces = DEFAULT_INTERSTING_NS;
		m_UnknownLevel = 0;
		nameSpaceStack = new Stack<OOXMLStackNode>();
		_stack = new Stack<ContentHandler>();
		handlersStack = new Stack<OOXMLTagHandler>();
	}

	public OOXMLParser(Object consumer)
	{
		this();
		_consumer = new WeakReference<Object>(consumer);
	}
	
	protected Stack<ContentHandler> _stack;

	/**
	 * Counts bytes actually read so the progress bar can be told position against _streamSize;
	 * reset restores the count saved by the last supported mark.
	 */
	private class PosInputStream extends InputStream
	{

		private InputStream is;
		// Position of the stream
		private long pos;

		// Marked position
		private long markedPos;

		public PosInputStream(InputStream is)
		{
			this.is = is;
		}

		public int available() throws IOException
		{
			return is.available();
		}

		public void close() throws IOException
		{
			is.close();
		}

		public void mark(int readlimit)
		{
			is.mark(readlimit);
			// The position is only recorded when the wrapped stream can really reset to it.
			if (is.markSupported())
			{
				markedPos = pos;
			}
		}

		public boolean markSupported()
		{
			return is.markSupported();
		}

		protected void notifyProgressBar()
		{
			if (progressBar != null)
			{
				progressBar.notifyObserver(pos, _streamSize);
			}
		}

		public int read() throws IOException
		{
			int res = is.read();
			// End of stream (-1) must not move the position.
			if (res != -1)
			{
				pos++;
			}

			notifyProgressBar();

			return res;
		}

		public int read(byte[] b) throws IOException
		{
			return read(b, 0, b.length);
		}

		public int read(byte[] b, int offset, int length) throws IOException
		{
			int res = is.read(b, offset, length);
			if (res != -1)
			{
				pos += res;
			}

			notifyProgressBar();

			return res;
		}

		public synchronized void reset() throws IOException
		{
			is.reset();
			pos = markedPos;
		}

		/**
		 * Skipped bytes count toward the position but do not notify the progress bar.
		 */
		public long skip(long byteCount) throws IOException
		{
			long res = is.skip(byteCount);

			pos += res;

			return res;
		}

	}

	protected long _streamSize;

	/**
	 * A null stream is silently ignored. The progress object is kept for the whole parse and is
	 * asked to cancel at each start tag.
	 */
	public void Parse(InputStream stream, IProgressBarInterface progress) throws Exception
	{
		if (stream != null)
		{
			progressBar = progress;

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxparser = factory.newSAXParser();

			parser = saxparser.getXMLReader();
			// note that we don't want to use namespaces so we remove those
			// first features
			// and we set the prefixes features that allow us to have original
			// attributes types and values
			parser.setFeature(NS, false);
			// With namespaces off, qNames keep their prefixes and xmlns attributes are reported as
			// ordinary attributes, which addNameSpaces depends on.
			parser.setFeature(NS_PREFIXES, true);
			// external entities are never needed in OOXML parts
			try
			{
				parser.setFeature(FEATURES + "external-general-entities", false);
				parser.setFeature(FEATURES + "external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// the parser doesn't support these features
			}
			// Handlers may swap the content handler mid-parse (StartUnknownTag); UnknownHandler
			// restores this one.
			parser.setContentHandler(this);

			InputSource source = new InputSource(new PosInputStream(stream));
			parser.parse(source);
		}
	}

	public void Push(OOXMLTagHandler _handler)
	{
		handlersStack.push(_handler);
	}

	public OOXMLTagHandler Pop()
	{
		OOXMLTagHandler handler = handlersStack.pop();
		return handler;
	}

	// skips the whole branch of an unknown tag, then gives control back to the
	// parser
	protected class UnknownHandler extends DefaultHandler
	{
		protected int _level;

		public UnknownHandler()
		{
			super();
			_level = 1;
		}

		/**
		 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
		 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
				throws SAXException
		{
			
			if (_saver != null)
			{
				try
				{
					_saver.saveStartTag(qName, atts);
				}
				catch (IOException e)
				{
					throw new SAXException(e);
				}
			}
			// Nested elements are not looked at, only counted, so the whole branch is skipped.
			_level++;
			if (progressBar != null)
			{
				progressBar.cancelIfNeeded();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException
		{
			if (_saver != null)
			{
				try
				{
					_saver.saveText(ch, start, length);
				}
				catch (IOException e)
				{
					throw new SAXException(e);
				}
			}
		}

		@Override
		public void endElement(String namespaceURI, String localName, String qName) throws SAXException
		{
			
			if (_saver != null)
			{
				try
				{
					_saver.saveEndTag(qName);
				}
				catch (IOException e)
				{
					throw new SAXException(e);
				}
			}
			
			_level--;
			if (_level == 0)
			{
				parser.setContentHandler(OOXMLParser.this);
				// The outer startElement pushed or extended a namespace node for the unknown tag,
				// and the outer endElement never sees its end tag, so it is popped here.
				removeNameSpaces();

			}
		}
	}

	public void startSaving(ISaver saver) throws IOException
	{
		if (saver != null)
		{
			_saver = saver;
			_saver.markCurrentPosition();
		}
	}

	public void stopSaving()
	{
		_saver = null;
	}
	

	// ///////// SAX handlers part ///////////////////

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{

		if (progressBar != null)
		{
			progressBar.cancelIfNeeded();
		}
		
		if (_saver != null)
		{
			try
			{
				_saver.saveStartTag(qName, atts);
			}
			catch (IOException e)
			{
				throw new SAXException(e);
			}
		}
		// An empty handler stack means this is the root: namespaces are always read, and a tag the
		// base handler rejects aborts the parse.
		if (handlersStack.isEmpty())
		{
			// it's the main tag (root)

			addNameSpaces(atts, true);
			OOXMLTagHandler rootHandler = createBaseHandler();

			if (!rootHandler.checkTag(qName, this))
			{
				throw new OOXMLException();
			}
			rootHandler.StartParsingTag(qName, atts, this);
			Push(rootHandler);
		}
		else
		{
			OOXMLTagHandler handler = handlersStack.peek();

			// Handlers may opt out of scanning attributes for xmlns declarations.
			boolean lookForNamespaces = handler.expectNameSpaces();

			addNameSpaces(atts, lookForNamespaces);

			handler.handleStartElement(this, qName, atts);
		}
	}

	/**
	 * Keeps one stack entry per element that declares namespaces. Elements without declarations
	 * only raise the level of the top node, so each start tag must be matched by exactly one
	 * removeNameSpaces call.
	 */
	private void addNameSpaces(Attributes atts, boolean lookForNamespaces)
	{

		// look for a namespace declaration in the attributes
		OOXMLStackNode node = null;
		if (lookForNamespaces == true)
		{

			int len = atts.getLength();

			for (int i = 0; i < len; i++)
			{
				String attName = atts.getQName(i);

				int xmlnsLen = "xmlns".length();

				if (attName.startsWith("xmlns"))
				{
					// may be a namespace declaration
					String shortcut = null;
					// "xmlns" alone declares the default namespace (empty shortcut); "xmlnsX"
					// without a colon is ignored.
					if (attName.length() == xmlnsLen)
					{
						// default namespace
						shortcut = "";
					}
					else if ((attName.length() > xmlnsLen) && (attName.charAt(xmlnsLen) == ':'))
					{
						// may be a valid namespace declaration
						shortcut = attName.substring(xmlnsLen + 1);
					}

					if (shortcut != null)
					// we found it !
					{
						if (node == null)
						{
							node = new OOXMLStackNode();
						}

						OOXMLNameSpace aSpace = new OOXMLNameSpace();
						aSpace.m_fullName = atts.getValue(i);

						aSpace.setShortcut(shortcut);

						node.addNameSpace(aSpace);

						updateNameSpaceID(aSpace);
					}
				}
			}
		}

		if (node != null)
		// we found namespaces (or at least one namespace) so, add the node to
		// the stack !
		{
			nameSpaceStack.push(node);
			// The cached lookup may now be shadowed by the new declarations.
			m_LastNameSpace = null;
		}
		else if (nameSpaceStack.isEmpty())
		{
			// we need to add an empty node to the stack !
			node = new OOXMLStackNode();
			nameSpaceStack.push(node);
			m_LastNameSpace = null;
		}
		else
		{
			node = nameSpaceStack.peek();
			node.incrementLevel();
		}
	}

	/**
	 * try to see if we know this namespace in our list of interesting
	 * namespaces if so keep it else create a unique ID
	 * 
	 * @param aNameSpace
	 */
	private void updateNameSpaceID(OOXMLNameSpace aNameSpace)
	{
		InterestingNameSpaces interstingNameSpacesTable[] = getInterestingNameSpaces();
		// No upper bound: the table must contain a null-namespace terminator.
		for (int i = 0;; i++)
		{
			if (interstingNameSpacesTable[i].m_NameSpace == null)
			// end of the table
			{
				break;
			}

			InterestingNameSpaces ns = interstingNameSpacesTable[i];
			if (aNameSpace.m_fullName.compareTo(ns.m_NameSpace) == 0)
			{
				aNameSpace.m_InternalID = ns.m_ID;
				return;
			}
		}

		// we couldn't find this namespace in the predefined list -> we need to
		// create a new ID for it
		nameSpaceBaseIndex++;

		aNameSpace.m_InternalID = nameSpaceBaseIndex;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		
		if (_saver != null)
		{
			try
			{
				_saver.saveText(ch, start, length);
			}
			catch (IOException ioexception)
			{
				throw new SAXException(ioexception);
			}
		}
		
		// Text before the root start tag would hit an empty stack; SAX reports none there.
		handlersStack.peek().CharactersHandler(this, ch, start, length);
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{

		OOXMLTagHandler handler = handlersStack.peek();
		handler.handleEndElement(this, qName);

		// The handler runs first, while the element's own namespaces are still in scope.
		removeNameSpaces();
		
		if (_saver != null)
		{
			try
			{
				_saver.saveEndTag(qName);
			}
			catch (IOException ioexception)
			{
				throw new SAXException(ioexception);
			}
		}
	}

	public void endElement2(String namespaceURI, String localName, String qName) throws SAXException
	{
		;
	}

	/**
	 * Level 0 means no nested element is sharing this node, so the node itself goes.
	 */
	private void removeNameSpaces()
	{
		// if level = 0 then remove the node from the stack
		// else decrease level
		OOXMLStackNode node = nameSpaceStack.peek();

		if (node.getLevel() == 0)
		{
			nameSpaceStack.pop();
		}
		else
		{
			node.decrementLevel();
		}

	}

	// ///////// end of SAX handlers part ///////////////////

	public OOXMLNameSpace GetNameSpaceByID(int aID)
	{
		// Fast path for repeated lookups of the same ID. Stack iteration runs bottom-up, so the
		// outermost declaration wins.
		if ((m_LastNameSpace == null) || (m_LastNameSpace.m_InternalID != aID))
		{
			for (OOXMLStackNode element : nameSpaceStack)
			{
				OOXMLNameSpace ns = element.getNameSpaceByID(aID);
				if (ns != null)
				{
					m_LastNameSpace = ns;
					return ns;
				}
			}
		}
		else
		{
			return m_LastNameSpace;
		}

		return null;
	}

	public OOXMLNameSpace getNameSpace(String aTagName)
	{
		int lastColumnPos = aTagName.lastIndexOf(':');
		if (lastColumnPos == -1)
		{
			// no prefix, probably a default space
			return GetDefaultNameSpace();
		}
		else
		{
			// The stored prefix includes the trailing colon, e.g. "w:p" gives "w:".
			String prefix = aTagName.substring(0, lastColumnPos + 1);

			if (m_LastNameSpace != null)
			{
				if (m_LastNameSpace.getPrefix().compareTo(prefix) == 0)
				{
					return m_LastNameSpace;
				}
			}

			for (OOXMLStackNode element : nameSpaceStack)
			{
				Iterator<OOXMLNameSpace> iterator = element.nameSpaces.iterator();
				while (iterator.hasNext())
				{
					OOXMLNameSpace ns = iterator.next();
					if (ns.getPrefix().compareTo(prefix) == 0)
					{
						m_LastNameSpace = ns;
						return ns;
					}
				}
			}
		}

		return null;
	}

	public InterestingNameSpaces[] getInterestingNameSpaces()
	{
		return m_InterestingSpaces;
	}

	/**
	 * return the document default namespace (should be put in the l_'root' in the doc)
	 * 
	 * @return the OOXMLNameSpace of the default namespace or null if no default nodes
	 */
	@Nullable
	public OOXMLNameSpace GetDefaultNameSpace()
	{
		// Bottom-up: the outermost default declaration is returned.
		Enumeration<OOXMLStackNode> l_Enum = nameSpaceStack.elements();

		while (l_Enum.hasMoreElements())
		{
			OOXMLStackNode l_Node = l_Enum.nextElement();
			OOXMLNameSpace ns = l_Node.getDefaultNameSpace();
			if (ns != null)
			{
				return ns;
			}
		}
		return null;
	}

	public OOXMLTagHandler getHandler()
	{
		if (handlersStack.isEmpty())
		{
			return null;
		}

		return handlersStack.peek();
	}

	public void SetInterestingNameSpaces(InterestingNameSpaces aIntersting[])
	{
		m_InterestingSpaces = aIntersting;
	}

	/**
	 * Only the rest of the current branch is skipped; the handler stays on top of the stack.
	 */
	public void StartUnknownTag()
	{
		parser.setContentHandler(new UnknownHandler());
	}

	/**
	 * Unlike addNameSpaces this needs no stack and also reports a bare "xmlns" with an empty
	 * shortcut.
	 */
	public static LinkedList<XMLNamespace> extractNamespaces(Attributes atts)
	{
		LinkedList<XMLNamespace> namespaces = new LinkedList<XMLNamespace>();

		int len = atts.getLength();
		int xmlnsLen = "xmlns".length();
		for (int i = 0; i < len; i++)
		{
			String attName = atts.getQName(i);
			if (attName.startsWith("xmlns"))
			{
				// may be a namespace declaration
				String shortcut = "";
				if (attName.length() > xmlnsLen)
				{
					if (attName.charAt(xmlnsLen) == ':')
					{
						// may be a valid namespace declaration
						shortcut = attName.substring(xmlnsLen + 1);
					}
					else
						continue;
				}

				// we have a namespace declaration
				XMLNamespace namespace = new XMLNamespace(shortcut, atts.getValue(i));
				
				namespaces.add(namespace);

			}
		}
		
		return namespaces;

	}

}
