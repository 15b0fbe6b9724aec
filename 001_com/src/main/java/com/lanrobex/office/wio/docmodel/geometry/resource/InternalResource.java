package com.lanrobex.office.wio.docmodel.geometry.resource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.annotation.CheckForNull;

import proguard.annotation.Keep;

/**
 * This class gets resources from inside the jar package 
 */
@Keep
public final class InternalResource {
	private InternalResource()
	{
	}
	
	/**
	 *  Load the internal resource as an InputStream.
	 *  
	 * @param resName the file name, <b>notice:</b> do not append the path at the head of the name.
	 * @return if failed, return null, else return non-null InputStream
	 */
	@CheckForNull
	public static InputStream loadInternalResource(String resName)
	{
		// Class.getResourceAsStream resolves a name without a leading slash against this class's
		// package, so the resource must sit next to this class inside the jar.
		return InternalResource.class.getResourceAsStream(resName);
	}
	
	
	/**
	 *  Load the internal resource as file
	 *  
	 * @param resName the file name, <b>notice:</b> do not append the path at the head of the name.
	 * @return if failed, return null, else return non-null File
	 */
	@CheckForNull
	public static File loadInternalResourcePath(String resName)
	{
		File ret = null;
		
		URL fileURL = InternalResource.class.getResource(resName);
		
		if (fileURL != null)
		{
			// URL.getPath keeps percent-escapes such as %20, and a resource inside a jar yields a
			// "jar:" path, so the File may not exist on disk.
			ret = new File(fileURL.getPath());
		}
		
		return ret;
	}
}
