/*
 * Writes one multipart/form-data part that carries a file. writeHeader emits the
 * Content-Disposition and Content-Type lines using the file's base name. writeBody streams the
 * file and then CRLF. getLength predicts the byte count so Content-Length can be set before
 * anything is written, which means the text in writeHeader and the constants in getLength must
 * change together.
 */
package com.huawei.tep.component.net.http;

import com.huawei.tep.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Form file part
 */
class FileFormPart extends FormPart{

	private String mFileName;
	private String mContentType;
	
	public FileFormPart(String name, String fileName){
		this(name, fileName, "*/*");
	}
	
	/**
	 * @param name
	 * @param fileName path of file
	 * @param contentType
	 */
	public FileFormPart(String name, String fileName, String contentType){
		super(name);
		mFileName = fileName;
		mContentType = contentType;		
	}

	public String getFileName(){
		return mFileName;
	}
	
	/**
	 * @see FormPart#getLength()
	 */
	@Override
	public long getLength(){
		// 52 is the fixed header text: "Content-Disposition: " 21, "form-data; " 11, "name=\"" 6,
		// closing quote 1, ";" 1, " filename=\"" 11, closing quote 1. For name "file" and a
		// 1000-byte "/sdcard/a.jpg" of type "image/jpeg", the total is 52+4+5+2+14+10+2+2+1000+2 =
		// 1093.
		return 52 + 
				getName().getBytes(Charset.forName("UTF-8")).length + 
				new File(mFileName).getName().getBytes(Charset.forName("UTF-8")).length +
				2 + "Content-Type: ".length() +
				mContentType.getBytes(Charset.forName("UTF-8")).length + 2 + 2 +
				new File(mFileName).length() + 2;
	}
	/**
	 * @see FormPart#writeHeader(OutputStream)
	 */
	@Override
	protected void writeHeader(OutputStream os) throws IOException{
		StringBuilder sb = new StringBuilder(128);
		sb.append("Content-Disposition: ");
		sb.append("form-data; ");
		sb.append("name=\"");
		sb.append(getName());
		sb.append("\"");
		sb.append(";");
		sb.append(" filename=\"");
		// Only the base name of the path is sent, the same name getLength measures.
		sb.append(new File(mFileName).getName());
		sb.append('"').append(CRLF); 
		sb.append("Content-Type: ").append(mContentType).append(CRLF);         
		// Uses UTF-8, matching the byte lengths counted
		// in getLength.
		os.write(sb.toString().getBytes(Charset.forName("UTF-8")));
	}
	/**
	 * @see FormPart#writeBody(OutputStream)
	 */
	@Override
	protected void writeBody(OutputStream os) throws IOException{
		InputStream is = null;
		try
		{
	         is = new BufferedInputStream(new FileInputStream(mFileName), 4 * 1024);
	         byte[] b = new byte[10 * 1024];
	         int length;
	         while ((length = is.read(b)) != -1)
	        	 os.write(b, 0, length);
		}
		finally
		{
			// The file stream is closed even if reading or writing fails; the trailing CRLF is
			// written only after the whole file has been copied.
			FileUtil.closeStream(is);
		}        
        os.write(CRLF_bytes); 
	}
	
}
