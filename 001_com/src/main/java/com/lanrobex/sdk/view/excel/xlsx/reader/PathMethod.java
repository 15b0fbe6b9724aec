/*
 * Resolves an href against a base directory path. Each leading "../" removes one directory from
 * basePath. A null basePath returns a copy of href, and a null href returns null.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class PathMethod {
	public static String getAllPath(String href,String basePath){
    	String result = null;
    	if(href != null)
    	{
    		if(basePath != null)
    		{
    			String path = href;
    			// For basePath "xl/worksheets/" and href "../media/a.png", sep moves from 13 to 2,
    			// so the result is "xl/media/a.png".
    			int sep = basePath.length() - 1;
    			String parentPrefix = new String("../");
    			// each leading "../" moves one directory up in the base path
    			while(path.startsWith(parentPrefix))
    			{
    				sep--;
    				while( sep>=0 && basePath.charAt(sep)!='/' )
    					sep--;
    				path = path.substring(3);
    			}
    			String fullPath = new String();
    			// When sep ends at 0 or below, the remaining href is returned without any prefix.
    			if(sep > 0)
    			{
    				path = basePath.substring(0, sep+1).concat(path);
    				fullPath = fullPath.concat(path);
    			}
    			else
    				fullPath = fullPath.concat(path);
    			result = fullPath;
    		}
    		else
    		   result =  new String(href);
    	}
    	
		return result;
	}
}
