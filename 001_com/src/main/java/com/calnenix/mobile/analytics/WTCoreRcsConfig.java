/*
 * Parses a JSON response holding a string "version" and an object "config" whose members become
 * string settings. Any parse error stops parsing and is only logged. A bad response can therefore
 * leave version null and the settings empty or partly filled.
 */
package com.calnenix.mobile.analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class WTCoreRcsConfig
{
	private String version = null;
	private final Map<String, String> configSettings = new HashMap<String, String>();
			
	protected WTCoreRcsConfig(String rawResponse)
	{
		try
		{
			JSONObject data = new JSONObject(rawResponse);
			
			this.version = data.getString("version");
			
			JSONObject config = data.getJSONObject("config");
			Iterator<String> configSettingsIter = config.keys();
			
			while (configSettingsIter.hasNext())
			{
				String key = configSettingsIter.next();
				this.configSettings.put(key, config.getString(key));
			}
		}
		catch(Exception e)
		{
			WTCoreLog.e("Error parsing RCS response", e);
		}
	}
	
	protected String getVersion()
	{
		return this.version;
	}
	
	protected Map<String, String> getConfigSettings()
	{
		// Returns the internal map itself, so a caller's changes alter this object.
		return this.configSettings;
	}
}
