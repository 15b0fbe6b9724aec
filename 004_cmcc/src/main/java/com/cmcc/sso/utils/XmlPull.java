/*
 * Stores string key-value pairs in a small XML file and reads them back, guarding each file access
 * with an exclusive file-channel lock. Reads parse the whole file into a map via getXmlContent;
 * each write re-reads that map, merges the new pairs and hands the full map to excuteWrite, which
 * rewrites the file from scratch. The public methods and getXmlContent are static synchronized on
 * the class, so callers in one process run one at a time, while the retried file lock coordinates
 * with other processes. maxLockWait is shared by both lock loops and only decides when a longer
 * wait gets logged.
 */
package com.cmcc.sso.utils;

import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XmlPull {
	private static final String XML_FILE_FORMAT = "utf-8";
	private static final String XML_FILE_START_TAG = "map";
	private static final String TAG_PREFIX = "TAG";
	private static final String KEY = "key";
	private static final String VALUE = "value";
	private static final String READWRITE = "rw";
	/**
	 * Largest attempt count seen so far in either lock loop; it is used only to log each new
	 * longest wait.
	 */
	private static long maxLockWait = 0;

	public static synchronized String getValue(String fileName,String key) {
		String result = null;
		// Empty keys and the root tag name are refused up front and give null without touching the
		// file.
		if (TextUtils.isEmpty(key)|| key.equals(XML_FILE_START_TAG)) {
			return result;
		}
		Map<String, String> map;
		try {
			map = getXmlContent(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		// A key that is not stored also gives null.
		if (map.containsKey(key)) {
			result = map.get(key);
		}
		return result;
	}

	public static synchronized boolean excuteWrite(String path,Map<String,String> map){
		LogUtil.debug("excuteWrite size "+map.size());
		FileWriter w = null;
		RandomAccessFile raf = null;
		FileChannel fc = null;
		FileLock fl = null;
		File f;
		try {
			f = new File(path);
			if(!f.exists()){
				f.createNewFile();
			}
			// Opened read-write because tryLock takes an exclusive lock, which needs a writable
			// channel.
			raf = new RandomAccessFile(f, READWRITE);
			fc = raf.getChannel();
			int errorCount = 0;
			// retry the file lock every 200 ms, giving up after 21 attempts
			while(true){
				errorCount++;
				try {
					if(errorCount>21){
						LogUtil.error("file is using by other process");
						CommonUtil.raleaseLock(fl);
						CommonUtil.closeItem(fc);
						CommonUtil.closeItem(raf);
						return false;
					}
					// tryLock returns null while another process holds the lock; if this JVM
					// already holds an overlapping lock it throws instead, and the catch below
					// counts that as another failed attempt.
					fl = fc.tryLock();
					if (fl != null) {
						break;
					}
					Thread.sleep(200);
				} catch (Exception e1) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
			// Example: a lock taken on the third attempt leaves errorCount at 3, which is logged
			// as 600 ms if no earlier wait was longer.
			if(errorCount>maxLockWait){
				maxLockWait = errorCount;
				LogUtil.info("wait lock for "+errorCount*200+"MS");
			}
			// FileWriter truncates the file, so it is opened only after the lock is held; the
			// whole map is then written out, so entries missing from the map are gone afterwards.
			w = new FileWriter(f);
			try {
				XmlSerializer xmlSerializer = XmlPullParserFactory.newInstance().newSerializer();
				xmlSerializer.setOutput(w);
				xmlSerializer.startDocument(XML_FILE_FORMAT, true);
				xmlSerializer.startTag(null, XML_FILE_START_TAG);
				Iterator<String> iterator = map.keySet().iterator();

				// each entry is stored under a tag named after the MD5 of its key, as Base64 JSON
				while (iterator.hasNext()) {
					String key = iterator.next();
					// The tag name is only a label; getXmlContent ignores it and takes the key
					// from the Base64 text inside the JSON.
					String tagKey = TAG_PREFIX + EncUtil.toMd5(key);
					JSONObject obj = new JSONObject();
					obj.put(KEY, Base64Utils.encode(key.getBytes()));
					obj.put(VALUE, Base64Utils.encode(map.get(key).getBytes()));
					xmlSerializer.startTag(null, tagKey);
					xmlSerializer.text(obj.toString());
					xmlSerializer.endTag(null, tagKey);
				}
				xmlSerializer.endTag(null, XML_FILE_START_TAG);
				xmlSerializer.endDocument();
				xmlSerializer.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
			w.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally {
			CommonUtil.closeItem(w);
			CommonUtil.raleaseLock(fl);
			CommonUtil.closeItem(fc);
			CommonUtil.closeItem(raf);
		}
	}
	public static synchronized boolean writeXml(String path, String key, String value) {
		Map<String, String> map;
		try {
			map = getXmlContent(path);
		} catch (Exception e) {
			e.printStackTrace();
			map = new HashMap<String, String>();
		}
		// Read-modify-write under the class lock, so no other caller in this process can write
		// between the read and excuteWrite; an existing value for the key is replaced.
		map.put(key, value);
		return excuteWrite(path,map);
	}

	public static synchronized boolean writeXml(String path, Map<String, String> map) {

		boolean result = false;
		if (map != null) {
			Map<String, String> preMap;
			try {
				preMap = getXmlContent(path);
			} catch (Exception e) {
				e.printStackTrace();
				preMap = new HashMap<String, String>();
			}
			int preSize = preMap.size();
			Iterator<String> iterator = map.keySet().iterator();

			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = map.get(key);
				preMap.put(key, value);
			}
			// Writes only when the merge added new keys: for a file holding {a=1}, merging {a=2}
			// keeps the size at 1, so nothing is written and false is returned.
			if(preMap.size()!=preSize){
				result = excuteWrite(path,preMap);
			}
		}
		return result;
	}

	private static synchronized Map<String, String> getXmlContent(String path) {

		File f = new File(path);
		Map<String, String> map = new HashMap<String, String>();
		InputStream in = null;
		RandomAccessFile raf = null;
		FileChannel fc = null;
		FileLock fl = null;
		try {
			// A missing file is created empty and read as an empty map.
			if(!f.exists()){
				f.createNewFile();
				return map;
			}
			raf = new RandomAccessFile(f, READWRITE);
			fc = raf.getChannel();
			int errorCount = 0;
			// retry the file lock every 200 ms, giving up after 21 attempts
			while(true){
				errorCount++;
				try {
					if(errorCount>21){
						LogUtil.error("file is using by other process");
						CommonUtil.closeItem(in);
						CommonUtil.raleaseLock(fl);
						CommonUtil.closeItem(fc);
						CommonUtil.closeItem(raf);
						// On lock timeout an empty map comes back, the same as for an empty file.
						return map;
					}
					fl = fc.tryLock();
					if (fl != null) {
						break;
					}
					Thread.sleep(200);
				} catch (Exception e1) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
			if(errorCount>maxLockWait){
				maxLockWait = errorCount;
				LogUtil.info("wait lock for "+errorCount*200+"MS");
			}
			in = new FileInputStream(f);
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(in, XML_FILE_FORMAT);

			int eventType = xmlPullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Every element other than the root is read as one entry whose text is the
					// JSON written by excuteWrite.
					if (!XML_FILE_START_TAG.equals(name)) {
						String raw = xmlPullParser.nextText();

						// JSON that is malformed or lacks the key or value field throws here,
						// ending the parse; the outer catch then leaves the map with the entries
						// read before it.
						JSONObject obj = new JSONObject(raw);
						String key = obj.getString(KEY);
						String value = obj.getString(VALUE);
						if(key!=null){
							String keyClear = new String(Base64Utils.decode(key));
							String valueClear = null;
							if(value!=null){
								valueClear = new String(Base64Utils.decode(value));
							}
							map.put(keyClear, valueClear);
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			CommonUtil.closeItem(in);
			CommonUtil.raleaseLock(fl);
			CommonUtil.closeItem(fc);
			CommonUtil.closeItem(raf);			
		}
		

		return map;
	}
}
