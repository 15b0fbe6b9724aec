/*
 * Reads one zip entry as raw bytes and keeps them for getImageData.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Reads the raw bytes of an image entry in an XLSX file
 */

public class XlsxImageParser extends XlsxBaseHandler {

    private byte[] imageData;

    private String m_entry = null;

    public XlsxImageParser(String entryName) {
        if (entryName != null) {
            m_entry = new String(entryName);
        }
    }

    @Override
    protected boolean openZipEntry() {
        boolean ret = false;
        if (m_zip != null && m_entry != null) {
            ret = m_zip.openStream(m_entry);
        }
        return ret;
    }
    
    /**
     * Replaces the base XML parse. It binds the zip, opens the entry and copies it one read() at a
     * time into a byte buffer until read returns -1. It returns true whatever happens. imageData
     * is set only when the end is reached, so it stays as it was (null on a fresh parser) when the
     * entry cannot be opened or an IOException cuts the reading short.
     */
    @Override
    public boolean parse(MSZipFile file) {
    	m_zip = file;
    	
		  boolean ret = openZipEntry();
		  try {
			    if(ret) {
    				int c;
    				ByteArrayOutputStream stream = new ByteArrayOutputStream();
    				while(true) {
    					c = m_zip.read();
    					if(c == -1) {
    						imageData = stream.toByteArray();
    						stream.close();
    						break;
    					}
    					else {
    						stream.write(c);
    					}
    				}
    				}
		  } catch(IOException e) {
		    e.printStackTrace();
		  }
		  return true;
	}

    public byte[] getImageData() {
      return imageData;
    }
}
