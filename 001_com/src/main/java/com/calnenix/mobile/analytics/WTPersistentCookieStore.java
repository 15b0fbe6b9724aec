package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persistent cookie store backed by android's SharedPreferences. <br>
 * The list of uris and, per uri, the list of cookie names are saved as BASE64 encoded entries joined by a separator
 * character. Each cookie is saved as JSON under a key made of a prefix, the uri and the cookie name. <br>
 */
class WTPersistentCookieStore {

	private static final String WTOPTIMIZE_COOKIE_PREFIX = "WTCookiePrefix";

	private static final String WTOPTIMIZE_COOKIE_STORE = "WTOptimizeCookieStore";

	private static final String WTOPTIMIZE_COOKIE_SEPERATE_CHAR = ":";

	private static final String WTOPTIMIZE_COOKIE_URIS = "WTOptimizeCookieURIs";

	private SharedPreferences sharedPreferences = null;

	private Context _context = null;

	// hash table of serialized cookies, key: the uris; values: list of serializedCookie objects
	private ConcurrentHashMap<String, List<SerializableCookie>> cookieCache = null;

	// cache to keep track of keys that are stored in the pref file. This will save from having to constantly parse the
	// pref file to check the keys
	// key: the uris; values: list of cookie names.
	private ConcurrentHashMap<String, List<String>> cookieNamesCache = null;

	// list of uris that have saved corresponding cookies
	private List<String> uriList = null;

	// save all the uris that saved in the store for the quick access when starting up
	private String cookieURIString = null;

	/*
	 * 
	 * @param context Pass in application context
	 */
	protected WTPersistentCookieStore(Context context) {
		sharedPreferences = context.getSharedPreferences(WTOPTIMIZE_COOKIE_STORE, Context.MODE_PRIVATE);
		_context = context;
		cookieCache = new ConcurrentHashMap<String, List<SerializableCookie>>();
		cookieNamesCache = new ConcurrentHashMap<String, List<String>>();
		uriList = new ArrayList<String>();

		// restore data
		cookieURIString = sharedPreferences.getString(WTOPTIMIZE_COOKIE_URIS, null);

		// uris empty?
		if (!WTCoreUtils.isEmpty(cookieURIString)) {
			// Stored entries end with a trailing separator, which TextUtils.split turns into an
			// empty last element; the decoded empty string is skipped by the isEmpty check below.
			String[] couriStrings = TextUtils.split(cookieURIString, WTOPTIMIZE_COOKIE_SEPERATE_CHAR);

			// restore name list for each uri string
			for (String encodedUrl : couriStrings) {
				// Each uri was Base64 encoded with Base64.DEFAULT, which can add a newline, so the
				// separator ":" never appears inside an encoded entry.
				String uri = new String(Base64.decode(encodedUrl.getBytes(), Base64.DEFAULT));
				if (!WTCoreUtils.isEmpty(uri) && !uriList.contains(uri)) {
					uriList.add(uri);

					// retrieve the cookies that belong to this URI
					String couvertsionString = sharedPreferences.getString(uri, null);
					if (!WTCoreUtils.isEmpty(couvertsionString)) {
						String[] converstionsArray = TextUtils.split(couvertsionString, WTOPTIMIZE_COOKIE_SEPERATE_CHAR);
						List<String> convertionsList = new ArrayList<String>();
						for (String str : converstionsArray) {
							if (!WTCoreUtils.isEmpty(str)) {
								String convertion = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
								if (!convertionsList.contains(convertion)) {
									convertionsList.add(convertion);
								}
							}
						}

						// cache the names
						cookieNamesCache.put(uri, convertionsList);

						// now using the "name list" we retrieved to find the actual cookie values from shared prefs
						List<SerializableCookie> cookieList = new ArrayList<SerializableCookie>();
						for (String name : convertionsList) {
							// Key is prefix + uri + name with no separator, so different uri and
							// name pairs that concatenate to the same text share one preference
							// entry.
							String cookiesInStore = WTOPTIMIZE_COOKIE_PREFIX + uri + name;
							if (!WTCoreUtils.isEmpty(cookiesInStore)) {
								String cookieString = sharedPreferences.getString(cookiesInStore, null);
								if (!WTCoreUtils.isEmpty(cookieString)) {
									// found the cookie
									SerializableCookie decodedCookie = decodeCookie(cookieString);
									if (decodedCookie != null) {
										cookieList.add(decodedCookie);
									}
								}
							}
						}

						// cache the restored cookies
						cookieCache.put(uri, cookieList);
					}
				}
			}

			// After cookies restored, clean up cookies that have expired
			this.removeExpiredCookie(new Date());
		} // end of restore data
	}

	/**
	 * Remove the expired cookies from the cache and the preferences
	 * 
	 * @param date Now
	 * @return Does it have any cookie expired
	 */
	private boolean removeExpiredCookie(Date date) {
		boolean expired = false;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		Iterator<Map.Entry<String, List<SerializableCookie>>> it = cookieCache.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<SerializableCookie>> entrypairs = it.next();
			String uriString = entrypairs.getKey();
			List<SerializableCookie> cookieList = entrypairs.getValue();
			List<String> cookieNameList = this.cookieNamesCache.get(uriString);
			Iterator<SerializableCookie> cookieIt = cookieList.iterator();
			while (cookieIt.hasNext()) {
				SerializableCookie cookie = cookieIt.next();
				if (cookie.getCookie().hasExpired()) {
					cookieIt.remove();
					// Keeps cookieNamesCache in step with cookieCache so the rewritten name list
					// no longer contains the removed name.
					cookieNameList.remove(cookie.getName());
					String cookiesInStore = WTOPTIMIZE_COOKIE_PREFIX + uriString + cookie.getName();
					editor.remove(cookiesInStore);
					expired = true;
				}
				else {
					long timeNow = date.getTime();
					if (cookie.expire < timeNow) {
						cookieIt.remove();
						cookieNameList.remove(cookie.getName());
						String cookiesInStore = WTOPTIMIZE_COOKIE_PREFIX + uriString + cookie.getName();
						editor.remove(cookiesInStore);
						expired = true;
					}
				}
			}

			// if any cookie in cache has expired, the cookie name string saved in pref need to be updated
			if (expired) {
				String cookieNamesTosave = this.generateNameString(cookieNameList);
				// if the name string is empty, the entire cookies
				// associated with this uri need to be removed
				if (WTCoreUtils.isEmpty(cookieNamesTosave)) {
					// The uri is also dropped from the caches, uriList and the stored uri list.
					editor.remove(uriString);
					it.remove();
					cookieNamesCache.remove(uriString);
					uriList.remove(uriString);
					cookieURIString = this.generateNameString(uriList);
					editor.putString(WTOPTIMIZE_COOKIE_URIS, cookieURIString);
				}
				else {
					editor.putString(uriString, cookieNamesTosave);
				}
			}
		}

		// save changes
		editor.commit();

		return expired;

	}

	/**
	 * Replaces a cookie with the same name for this uri, or appends a new one. The name list and
	 * the uri list are written only when they change, but the cookie JSON is always rewritten.
	 */
	protected synchronized void add(URI uri, SerializableCookie cookie) {
		String uriString = uri.toString();

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// First try to retrieve the cookie's with this uri that have been received already
		if (cookieCache.containsKey(uriString)) {
			List<SerializableCookie> existingCachedCookies = cookieCache.get(uriString);
			boolean isFoundCookie = false;
			// reassigned a new value for the designated cookie
			Iterator<SerializableCookie> iterator = existingCachedCookies.iterator();
			while (iterator.hasNext()) {
				SerializableCookie serializedCookie = iterator.next();
				// compare cookie names, all cookies for a uri must be unique by name
				if (serializedCookie.getName().equals(cookie.getName())) {
					// Removing through the list and then breaking straight away avoids a
					// ConcurrentModificationException from the iterator.
					existingCachedCookies.remove(serializedCookie);
					existingCachedCookies.add(cookie);
					isFoundCookie = true;
					break;
				}
			}
			// if it's a new cookie, save it in SharedPreference
			if (!isFoundCookie) {
				// Assumes every uri in cookieCache also has a cookieNamesCache entry; the
				// constructor and this method always create both together.
				List<String> cookieNames = cookieNamesCache.get(uriString);
				cookieNames.add(cookie.getName());
				String cookieNamesToSave = generateNameString(cookieNames);
				editor.putString(uriString, cookieNamesToSave);
				existingCachedCookies.add(cookie);
			}
		}
		else {
			// create a new cookie list for this uri
			List<SerializableCookie> cookieList = new ArrayList<SerializableCookie>();
			cookieList.add(cookie);
			cookieCache.put(uriString, cookieList);

			List<String> cookieNames = new ArrayList<String>();
			cookieNames.add(cookie.getName());

			// add the new uri to list
			uriList.add(uriString);
			cookieNamesCache.put(uriString, cookieNames);

			// save the updated uri list
			cookieURIString = this.generateNameString(uriList);
			editor.putString(WTOPTIMIZE_COOKIE_URIS, cookieURIString);

			// save cookie names
			String cookieNamesToSave = generateNameString(cookieNames);
			editor.putString(uriString, cookieNamesToSave);
		}

		String cookiesInStore = WTOPTIMIZE_COOKIE_PREFIX + uriString + cookie.getName();
		// Save cookie into persistent store
		String encodedCookie = this.encodeCookie(cookie);
		editor.putString(cookiesInStore, encodedCookie);
		editor.commit();
	}

	protected synchronized List<SerializableCookie> get(URI uri) {
		List<SerializableCookie> cookies = null;
		if (uri == null) {
			return cookies;
		}
		String uriString = uri.toString();
		cookies = cookieCache.get(uriString);
		return cookies;
	}

	/**
	 * Returns null rather than an empty list when no uri has cookies. It is not synchronized, so
	 * it can run while another thread is changing the per-uri lists.
	 */
	protected List<SerializableCookie> getCookies() {
		List<SerializableCookie> rt = null;
		if (cookieCache.size() > 0) {
			rt = new ArrayList<SerializableCookie>();
		}
		else {
			return rt;
		}

		Iterator<Map.Entry<String, List<SerializableCookie>>> entries = cookieCache.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, List<SerializableCookie>> entry = entries.next();
			rt.addAll(entry.getValue());
		}
		return rt;
	}

	protected synchronized List<URI> getURIs() {
		List<URI> uris = new ArrayList<URI>();

		Iterator<String> it = uriList.iterator();
		while (it.hasNext()) {
			String uri = it.next();
			try {
				URI realURI = URI.create(uri);
				uris.add(realURI);
			}
			catch (IllegalArgumentException e) {
				WTCoreLog.e("Error creating URI " + " from " + uri, e);
			}
		}
		return uris;
	}

	/**
	 * Always returns true. The prefixed cookie key is deleted even when the uri or cookie was not
	 * cached.
	 */
	protected synchronized boolean remove(URI uri, SerializableCookie realCookie) {
		String uriString = uri.toString();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// delete the in memory space
		if (cookieCache.containsKey(uriString)) {
			List<SerializableCookie> realCookies = cookieCache.get(uriString);

			// remove cookie
			boolean found = false;
			Iterator<SerializableCookie> it = realCookies.iterator();
			while (it.hasNext()) {
				SerializableCookie cookie = it.next();
				if (cookie.getName().equals(realCookie.getName())) {
					realCookies.remove(cookie);
					found = true;
					break;
				}
			}

			if (found) {
				List<String> cookieNames = cookieNamesCache.get(uriString);
				cookieNames.remove(realCookie.getName());
				// When a uri has no cookies left, it is removed from all three caches and from the
				// stored uri list.
				if (cookieNames.size() == 0 && realCookies.size() == 0) {
					cookieNamesCache.remove(uriString);
					cookieCache.remove(uriString);
					uriList.remove(uriString);
					cookieURIString = this.generateNameString(uriList);
					editor.putString(WTOPTIMIZE_COOKIE_URIS, cookieURIString);
					editor.remove(uriString);
				}
				else {
					String cookieNamesToSave = this.generateNameString(cookieNames);
					editor.putString(uriString, cookieNamesToSave);
				}
			}
		}

		// remove the cookie from the store
		String cookiesInStore = WTOPTIMIZE_COOKIE_PREFIX + uriString + realCookie.getName();
		editor.remove(cookiesInStore);
		editor.commit();
		return true;
	}

	protected synchronized boolean removeAll() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		Iterator<String> it = uriList.iterator();
		while (it.hasNext()) {
			String uriString = it.next();
			List<String> cookieNames = cookieNamesCache.get(uriString);
			// Every entry in uriList has names cached: a uri whose cookies all expired is dropped
			// from uriList and from the stored uri list.
			Iterator<String> nameIt = cookieNames.iterator();
			while (nameIt.hasNext()) {
				String cookieName = nameIt.next();
				String cookiesInStore = WTOPTIMIZE_COOKIE_PREFIX + uriString + cookieName;
				editor.remove(cookiesInStore);
			}
			editor.remove(uriString);
		}

		uriList.clear();
		cookieCache.clear();
		cookieNamesCache.clear();
		cookieURIString = "";
		editor.remove(WTOPTIMIZE_COOKIE_URIS);
		editor.commit();

		return true;
	}

	private String encodeCookie(SerializableCookie cookie) {
		if (cookie == null) {
			return null;
		}

		// the cookie is stored as JSON
		return cookie.toString();

	}

	private SerializableCookie decodeCookie(String cookieString) {
		return new SerializableCookie(cookieString);
	}

	/**
	 * Encodes each name and ends every entry with the separator. For example, ["a","b"] gives
	 * "YQ==\n:Yg==\n:". An empty list gives "".
	 */
	private String generateNameString(List<String> names) {
		// generate a string with encoded cookie names
		String nameToStored = "";
		Iterator<String> it = names.iterator();
		while (it.hasNext()) {
			String cookieName = it.next();
			String encodedCookieName = new String(Base64.encode(cookieName.getBytes(), Base64.DEFAULT));
			nameToStored = nameToStored + encodedCookieName + WTOPTIMIZE_COOKIE_SEPERATE_CHAR;
		}
		return nameToStored;
	}

	/**
	 * Inner class implements Serializable for our cookies
	 * 
	 * 
	 */
	protected class SerializableCookie implements Serializable {
		
		private final String NAME = "name";
		private final String VALUE = "value";
		private final String COMMENT="comment";    
		private final String COMMENT_URL = "commentURL";
		private final String DISCARD = "discard";    
		private final String DOMAIN = "domain";         
		private final String MAX_AGE = "maxAge";         
		private final String PATH = "path";             
		private final String PORT_LIST = "portList";      
		private final String SECURE = "secure";        
		private final String VERSION = "version";    
		private final String EXPIRE = "expire";

		 private HttpCookie realCookie = null;

		/**
		 * -1 means no expire time has been set; hasExpired treats it as already expired.
		 */
		private long expire = -1;
		
		//Constructors
		protected SerializableCookie(String strJson) {
			try {
				JSONObject jsonValues = new JSONObject(strJson);
				
				String name = jsonValues.optString(NAME);
				String value = jsonValues.optString(VALUE);
				
				realCookie = new HttpCookie(name, value);
				realCookie.setComment(jsonValues.optString(COMMENT, null));
				realCookie.setCommentURL(jsonValues.optString(COMMENT_URL, null));
				realCookie.setDiscard(jsonValues.getBoolean(DISCARD));
				realCookie.setDomain(jsonValues.optString(DOMAIN, null));
				realCookie.setMaxAge(jsonValues.getLong(MAX_AGE));
				realCookie.setPath(jsonValues.optString(PATH, null));
				realCookie.setPortlist(jsonValues.optString(PORT_LIST, null));
				realCookie.setSecure(jsonValues.getBoolean(SECURE));
				realCookie.setVersion(jsonValues.getInt(VERSION));
				
				expire = jsonValues.getLong(EXPIRE);
				
			}
			catch (JSONException e) {
				WTCoreLog.e("SerializableCookie exception:"+e.getMessage());
			}
		}
		
		protected SerializableCookie(String name, String value) {
			realCookie = new HttpCookie(name, value);
		}

		protected SerializableCookie(HttpCookie realCookie) {
			this.realCookie = realCookie;
		}

		protected HttpCookie getCookie() {
			return realCookie;
		}

		/**
		 * value is an absolute time in epoch milliseconds. Max-age is in seconds from now, for
		 * example 60000 ms ahead gives 60.
		 */
		protected void setExpire(long value) {
			expire = value;
			long timeNow = new Date().getTime();
			realCookie.setMaxAge(((value - timeNow)/1000));
		}
		
		protected long getExpire() {
			return expire;
		}

		protected boolean hasExpired() {
			long timeNow = new Date().getTime();
			return expire <= timeNow;
		}

		// delegate calls to realCookie
		protected String getName() {
			return realCookie.getName();
		}

		protected String getValue() {
			return realCookie.getValue();
		}

		protected void setValue(String value) {
			realCookie.setValue(value);
		}

		protected String getComment() {
			return realCookie.getComment();
		}

		protected void setComment(String value) {
			realCookie.setComment(value);
		}

		protected String getCommentURL() {
			return realCookie.getCommentURL();
		}

		protected void setCommentURL(String value) {
			realCookie.setCommentURL(value);
		}

		protected boolean getDiscard() {
			return realCookie.getDiscard();
		}

		protected void setDiscard(boolean value) {
			realCookie.setDiscard(value);
		}

		protected String getDomain() {
			return realCookie.getDomain();
		}

		protected void setDomain(String value) {
			realCookie.setDomain(value);
		}
		
		protected String getPath() {
			return realCookie.getPath();
		}

		protected void setPath(String value) {
			realCookie.setPath(value);
		}

		protected String getPortlist() {
			return realCookie.getPortlist();
		}

		protected void setPortlist(String value) {
			realCookie.setPortlist(value);
		}
		
		protected boolean getSecure() {
			return realCookie.getSecure();
		}

		protected void setSecure(boolean value) {
			realCookie.setSecure(value);
		}
		
		protected int getVersion() {
			return realCookie.getVersion();
		}

		/**
		 * This overload takes an int and sets the version, not the secure flag.
		 */
		protected void setSecure(int value) {
			realCookie.setVersion(value);
		}
		
		@Override
		public String toString() {
			JSONObject obj = new JSONObject();
			try {
				obj.put(NAME, realCookie.getName());
				obj.put(VALUE, realCookie.getValue());
				obj.put(COMMENT, realCookie.getComment());
				obj.put(COMMENT_URL, realCookie.getCommentURL());
				obj.put(DISCARD, realCookie.getDiscard());
				obj.put(DOMAIN, realCookie.getDomain());
				obj.put(MAX_AGE,realCookie.getMaxAge());
				obj.put(PATH, realCookie.getPath());
				obj.put(PORT_LIST, realCookie.getPortlist());
				obj.put(SECURE, realCookie.getSecure());
				obj.put(VERSION, realCookie.getVersion());
				obj.put(EXPIRE, expire);
			}
			catch (JSONException e) {
				WTCoreLog.e("SerializableCookie.toString exception:"+e.getMessage());
				return null;
			}
			
			return obj.toString();
		}

		/**
		 * Write the cookie into stream
		 * 
		 * @param out
		 *           Output stream object
		 * @throws IOException
		 *            Input/Output exception
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			// Writes the fields in a fixed order; readObject must read them back in exactly the
			// same order and types.
			if (realCookie == null) {
				WTCoreLog.e("Serialize cookie exception: cookie is null");
				throw new IOException("The cookie is null!");
			}

			out.writeObject(realCookie.getName());
			out.writeObject(realCookie.getValue());
			out.writeObject(realCookie.getComment());
			out.writeObject(realCookie.getCommentURL());
			out.writeBoolean(realCookie.getDiscard());
			out.writeObject(realCookie.getDomain());
			out.writeLong(realCookie.getMaxAge());
			out.writeObject(realCookie.getPath());
			out.writeObject(realCookie.getPortlist());
			out.writeBoolean(realCookie.getSecure());
			out.writeInt(realCookie.getVersion());
			out.writeLong(expire);
		}

		/**
		 * Read the cookie from stream
		 * 
		 * @param in
		 *           Input stream object
		 * @throws IOException
		 *            Input/Output exception
		 * @throws ClassNotFoundException
		 *            If a class of a serialized object can't be found
		 */
		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			 String name = (String) in.readObject();
			 String value = (String) in.readObject();
			 realCookie = new HttpCookie(name, value);
			 realCookie.setComment((String)in.readObject());
			 realCookie.setCommentURL((String)in.readObject());
			 realCookie.setDiscard(in.readBoolean());
			 realCookie.setDomain((String)in.readObject());
			 realCookie.setMaxAge(in.readLong());
			 realCookie.setPath((String)in.readObject());
			 realCookie.setPortlist((String)in.readObject());
			 realCookie.setSecure(in.readBoolean());
			 realCookie.setVersion(in.readInt());
			 expire = in.readLong();
		}
	}
}
