/*
 * Caches each phone number's RCS capability string, keyed by its min-match form, and keeps the
 * cache in the app-private file rcs_cap.dat between runs. The instance loads that file on a
 * background executor and registers itself to receive capability results. queryRcsCap(ContactList)
 * queues numbers with no cached value, and checkWaited sends at most one request per call. Each
 * success or failure callback stores a value, drops the number from the in-flight map, dispatches
 * the next queued number, then notifies listeners. When a check finds the queue empty and sends
 * nothing, the map is written back to the file.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.SimpleContact;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RcsCapQueryUtil implements ChinasoftInterface.CapQueryCallback {

	private String TAG = RcsCapQueryUtil.class.getSimpleName();
	/**
	 * An empty string means a reply came back but the number has no capability, while null means
	 * no reply yet; queryRcsCap(ContactList) skips both known states.
	 */
	private Map<String, String> rcsCapMap = new HashMap<String, String>();
	/**
	 * Time in milliseconds of the last request for each normalized number, used to throttle
	 * repeats.
	 */
	private Map<String, Long> rcsQuering = new HashMap<String, Long>();
	/**
	 * Raw numbers still to be queried, consumed from the front by checkWaited.
	 */
	private ArrayList<String> rcsWaited = new ArrayList<String>();
	private static RcsCapQueryUtil instance;
	/**
	 * A copy-on-write list, so listeners may register or unregister while notifyListeners iterates
	 * a snapshot.
	 */
	private List<RcsCallback> rcsListCallBack = new CopyOnWriteArrayList<RcsCallback>();

	private RcsCapQueryUtil() {
		// The file load runs off the calling thread, so lookups made right after construction can
		// miss cached entries.
		MainActivity.mExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				cacheData();
				
			}
		});
		
		LogUtils.d(TAG, "ChinasoftInterface.getInstance().addRcsCapCallback");
		ChinasoftInterface.getInstance().addRcsCapCallback(this);
	}

	public static RcsCapQueryUtil getInstance() {
		if (instance == null) {
			instance = new RcsCapQueryUtil();
		}
		return instance;
	}

	public void setRcsCap(String key, String value) {
		if(!TextUtils.isEmpty(key)){
			// Keys are reduced to their min-match form so different spellings of one number share
			// an entry.
			key = PhoneNumUtilsEx.getMinMatchNumber(key);
			synchronized (rcsCapMap) {
				rcsCapMap.put(key, value);
			}
		}

	}

	public String getRcsCap(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		key = PhoneNumUtilsEx.getMinMatchNumber(key);
		synchronized (rcsCapMap) {
 			return rcsCapMap.get(key);
		}

	}

	public void addRcsCapCallback(RcsCallback callback) {
		LogUtils.d(TAG, "addRcsCapCallback");
		rcsListCallBack.add(callback);
	}

	public void queryRcsCap(String key) {
		ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_get_rcscap", 0);
		LogUtils.d(TAG, "queryRcsCap：" + key);
		key = PhoneNumUtilsEx.getMinMatchNumber(key);
		Long querLast = rcsQuering.get(key);
		Long currTime = System.currentTimeMillis();
		// Repeat requests for the same number within 30 000 ms are dropped: a query at 0 s is
		// sent, one at 20 s is skipped, one at 31 s is sent again.
		if (querLast == null || currTime - querLast > 1000 * 30) {
			synchronized (rcsQuering) {
				rcsQuering.put(key, currTime);
			}
			ChinasoftInterface.getInstance().getRcsCap(key, 1);
			ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_get_rcscap", 1);
		}
	}

	public void queryRcsCap(ContactList ces) {
		if (ces != null) {
			for (SimpleContact c: ces) {
				List<PhoneKind> phones = c.getAddressList();
				if (phones != null)
					for (PhoneKind p: phones) {
						String phone = p.getValue();
						// The contains check keeps a number listed in several contacts from being
						// queued twice.
						if (!TextUtils.isEmpty(phone) && getRcsCap(phone) == null && !rcsWaited.contains(phone)) {
							rcsWaited.add(phone);
						}
					}
			}
			checkWaited();
		}
	}

	public void removeRcsCapCallback(RcsCallback callback) {
		LogUtils.d(TAG, "removeRcsCapCallback");
		rcsListCallBack.remove(callback);
	}

	private void checkWaited() {
		LogUtils.d(TAG, "rcsWaited rcsWaited.size():" + rcsWaited.size());
		boolean queried = false;
		// Numbers that gained a value while queued are discarded, and the loop stops after the
		// first query it sends, so requests go out one at a time, each next one triggered by a
		// result.
		while (rcsWaited.size() > 0) {
			String phone = rcsWaited.remove(0);
			LogUtils.d_(TAG, "rcsWaited phone:" + phone);
			if (!TextUtils.isEmpty(phone) && getRcsCap(phone) == null) {
				queryRcsCap(phone);
				queried = true;
				break;
			}
		}

		// Saving happens only once nothing is pending or sent, after a batch has drained.
		if (!queried && rcsWaited.size() <= 0) {
			MainActivity.mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					saveData();
				}
			});
		}
	}

	private void notifyListeners(String phone) {
		LogUtils.d(TAG, "notifyListeners:" + phone + ";size:" + rcsListCallBack.size());
		// Checking the queue while holding the in-flight lock sends the next request before
		// listeners see this result.
		synchronized (rcsQuering) {
			rcsQuering.remove(phone);
			checkWaited();
		}
		for (RcsCallback callback: rcsListCallBack) {
			callback.rcsCapFinished(phone, getRcsCap(phone));
		}
	}

	public interface RcsCallback {

		public void rcsCapFinished(String key, String value);
	}

	@Override
	public void mtcCapCbCapQOk(String phoneNumber, Object capQData, int type) {
		LogUtils.d(TAG, "mtcCapCbCapQOk uri:" + phoneNumber + ";type:" + type);
		// Bit 0 of type marks the number as capable, and the whole type value is stored as text,
		// so type 5 is stored as "5" and type 4 as "".
		if ((type & 1) > 0) {
			setRcsCap(phoneNumber, "" + type);
		} else {
			setRcsCap(phoneNumber, "");
		}
		notifyListeners(phoneNumber);
	}

	@Override
	public void mtcCapCbQFailed(String phoneNumber, Object UserData, int errCode) {
		LogUtils.d(TAG, "mtcCapCbQFailed uri:" + phoneNumber + ";errorCode:" + errCode);
		switch (errCode) {
		// This code stores nothing and notifies no one, so the number keeps its earlier value.
		case 58377:
			return;
		case 58370:
		case 58374:
			// These codes store "1" only when no non-empty value is cached, leaving an earlier
			// capable result in place.
			if (TextUtils.isEmpty(getRcsCap(phoneNumber))) {
				setRcsCap(phoneNumber, "1");
			}
			break;
		default:
			setRcsCap(phoneNumber, "");
			break;
		}
		notifyListeners(phoneNumber);
	}

	@Override
	public void mtcCapCbQUpdate(String phoneNumber, int newCapabilities) {
		LogUtils.d(TAG, "mtcCapCbQUpdate uri:" + phoneNumber + ";type:" + newCapabilities);
	}

	private JSONObject toJsonObject(String phone, String cap) {
		JSONObject json = new JSONObject();
		try {
			json.put("phone", phone);
			json.put("cap", cap);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	private void saveData() {
		LogUtils.d(TAG, "saveData:" + rcsCapMap.size());
		try {
			// An empty map deletes the file rather than writing an empty array.
			if (rcsCapMap.size() <= 0) {
				File f = App.getAppContext().getFileStreamPath("rcs_cap.dat");
				if (f.exists()) {
					f.delete();
				}
			} else {
				JSONArray array = new JSONArray();
				// Iterating under the map's lock stops concurrent setRcsCap calls from changing
				// the map mid-loop.
				synchronized (rcsCapMap) {
					Iterator<String> it = rcsCapMap.keySet().iterator();
					while(it.hasNext()) {
						String phone = it.next();
						String cap = rcsCapMap.get(phone);
						JSONObject json = toJsonObject(phone, cap);
						array.put(json);
					}
				}

				FileOutputStream out = App.getAppContext().openFileOutput("rcs_cap.dat", Context.MODE_PRIVATE);
				out.write(array.toString().getBytes());
				if (out != null) {
					out.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void cacheData() {
		try {
			LogUtils.d(TAG, "cacheData");
			// A missing file throws FileNotFoundException, which is caught, so the cache just
			// starts empty.
			FileInputStream in = App.getAppContext().openFileInput("rcs_cap.dat");
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			JSONArray array = new JSONArray(new String(buffer));
			for (int i = 0; i < array.length(); i++) {
				if (!array.isNull(i)) {
					JSONObject guide = array.getJSONObject(i);
					if (guide != null) {
						// getString throws for an entry without "phone" or "cap", and the catch
						// below then ends loading of all later entries.
						String phone = guide.getString("phone");
						String cap = guide.getString("cap");
						if (!TextUtils.isEmpty(phone)) {
							// Restored entries pass through setRcsCap, so their keys are
							// normalized again.
							setRcsCap(phone, cap);
						}
					}

				}
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
}
