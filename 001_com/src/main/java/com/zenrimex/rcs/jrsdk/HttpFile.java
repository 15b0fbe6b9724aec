/*
 * Holds the parsed values of a file-info element as plain public strings; the ELEMENT_ constants
 * name its child elements.
 */
package com.zenrimex.rcs.jrsdk;

public class HttpFile {
	
	public static final String ELEMENT_FILE_INFO = "file-info";
	public static final String ELEMENT_TYPE = "type";
	public static final String ELEMENT_FILE_HASH_VALUE = "file-hash-value";
	public static final String ELEMENT_FILE_SIZE = "file-size";
	public static final String ELEMENT_FILE_TYPE = "file-type";
	public static final String ELEMENT_FILE_NAME = "file-name";
	public static final String ELEMENT_DATA = "data";
	
	public String type;
	public String filehashvalue;
	public String filesize;
	public String filetype;
	public String filename;
	public Data data;
	
	
	/**
	 * Holds the url and until strings of the data element.
	 */
	public static class Data {
		public String url;
		public String until;
	}

}
