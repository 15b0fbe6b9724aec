/*
 * Parses a relationships member into an id-to-target lookup. Before parsing, setBasePath must be
 * called so that targets resolve against the member's directory. Each Relationship element that
 * has both Id and Target becomes a RelsWorkbook, inserted into m_arrTmp in id order. At
 * endDocument, prepareRels copies the pairs into the parallel lists m_arrID and m_arrStr and frees
 * the temporary list; getByRef then binary-searches the ids to return a target.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XlsxBaseRelsParser extends XlsxBaseHandler
{
	protected ArrayList<String> 		m_arrID= null;
	protected ArrayList<String> 		m_arrStr= null;
	protected int 						m_count;
	protected String             		m_basePath;

	protected ArrayList<RelsWorkbook> 	m_arrTmp= null;

	/**
	 * Inserts before the first item with a larger id, so equal ids keep their arrival order.
	 * Ordering uses compareTo, so "rId10" sorts before "rId2".
	 */
	protected void add(RelsWorkbook rels)
	{
		int size;

		if( m_arrTmp == null )
			m_arrTmp = new ArrayList<RelsWorkbook>();
		
		// keep the list sorted by id
		size = m_arrTmp.size();
		for( int i=0; i<size; i++)
		{
			RelsWorkbook current = m_arrTmp.get(i);
			int cmpResult = rels.cmp(current);
			if( cmpResult < 0)
			{
				m_arrTmp.add(i, rels);
				return;
			}
		}
		m_arrTmp.add(size,rels);
	}
	
	protected void freeRels()
	{
		if( m_arrTmp != null )
		{
			m_arrTmp.clear();
			m_arrTmp = null;
		}
	}

	/**
	 * Binary search over m_arrID with inclusive bounds, stopping once they are adjacent. For ids
	 * rId1, rId2, rId3 and key rId3, begin moves to 1, then both ends are tested and index 2 is
	 * returned.
	 */
	String getByRef(String key)
	{
    	String result = null;
		int begin,end,half,cmpResult,index;
		boolean found;
		
		if(key != null)
		{
			if( m_count <= 0 )
				return null;
			
			begin = 0;
			end = m_count - 1;
			found = false;
			while(true)
			{
				half = (end - begin)/2;
				index = begin + half;
				String id = m_arrID.get(index);
				
				cmpResult = id.compareTo(key);
				if( cmpResult >= 0 )
				{
					if( cmpResult==0 )
					{
						found = true;
						break;
					}
					end = index;
				}
				else
					begin = index;

				if(half<=0) break;
			}
			if( !found )
			{
				if( (end-begin)<=1 )
				{
					String id = m_arrID.get(begin);
					if( id.compareTo(key) != 0 )
					{
						id = m_arrID.get(end);
						if( id.compareTo(key) != 0 )
							return null;
						index = end;
					}
					else
						index = begin;
				}
			}
			result = m_arrStr.get(index);
		}
    	return result;
	}
	
	@Override
	protected boolean HandleElementEnd(String namespaceURI,String localName)
	{
		     return true;
	}

	@Override
	protected boolean HandleElementStart(String namespaceURI, String localName, Attributes atts)
	{
		    boolean success = true;
		    String id;
		    String ref;
		    if( atts != null )
		    {
		    	// This is the element startElement just pushed. An element without an Id or Target
		    	// is ignored and still counts as success.
		    	TagElement tag = getLastTag();
		    	
		    	if( tag.name.compareTo("Relationship") == 0 )
		    	{
		    		int index = atts.getIndex("Id");
		    		if(-1 != index)
		    		{
		    			id = atts.getValue(index);
		    	    	
		    	    	index = atts.getIndex("Target");
		    			if(-1 != index)
		    			{
		    				ref = atts.getValue(index);
		    				if( (id != null) && (ref != null) )
		    				{
		    					RelsWorkbook rels = new RelsWorkbook();
		    					rels.setId(id);
		    					rels.setRef(ref,m_basePath);
		    					add(rels);
		    					success = true;
		    				}
		    			}
		    		}
		    	}
		    }
		    return success;
		}

	/**
	 * With no collected relationships, m_count becomes 0, so getByRef returns null for every key.
	 */
	protected void prepareRels()
	{
	    int size = 0;
	    if( m_arrTmp!=null && m_arrTmp.size()>0)
	    {
			m_arrID = new ArrayList<String>();
			m_arrStr = new ArrayList<String>();
			size = m_arrTmp.size();
		}
		for(int i=0;i< size ;i++)
		{
			RelsWorkbook rels = m_arrTmp.get(i);
			m_arrID.add(rels.id);
			m_arrStr.add(rels.ref);
		}
		m_count = size;
		freeRels();
	}
 
	protected void setBasePath(String path)
	{
    	m_basePath = null;
        if( path != null)
        {
        	m_basePath = new String(path);
        }
    }
	
	/**
	 * Builds the lookup lists as soon as the document ends, so getByRef works right after parse.
	 */
	@Override
	public void endDocument() throws SAXException {
		m_bEnd = true;
		prepareRels();
	}
}
