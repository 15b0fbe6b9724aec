/*
 * Persists up to 20 contacts as a JSON array in the private file contact_list_data.dat and loads
 * them back into a ContactList. saveData writes the first twenty entries, or deletes the file when
 * given nothing; cacheData reads the file and rebuilds the list. mContactList is created lazily by
 * initList, which every accessor calls first.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.Context;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.model.SimpleContact;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Top20DataCache extends CacheLoader<ArrayList<?>> {

	private static Top20DataCache mTop20DataCache;

	private ContactList mContactList;

	private Top20DataCache(Context context) {
		mContext = context;
		refresh();
	}

	public static Top20DataCache getInstance() {
		if (mTop20DataCache == null) {
			init(App.getAppContext());
		}
		return mTop20DataCache;
	}

	/**
	 * Not synchronized; getInstance calls it whenever the instance is still null.
	 */
	private static void init(Context context) {
		mTop20DataCache = new Top20DataCache(context);
	}

	/**
	 * 保存和读取数据的文件名
	 */
	private final static String TOP_CONTACT_FILE_NAME = "contact_list_data.dat";

	/**
	 * A null or empty list clears memory and deletes the file. Otherwise only the file changes: 35
	 * contacts write entries 0 to 19, and the in-memory list is updated when cacheData next reads
	 * the file.
	 */
	public void saveData(ContactList list) {
		if (list == null || list.isEmpty()) {
			clearCache();
			File F = mContext.getFileStreamPath(TOP_CONTACT_FILE_NAME);
			if (F.exists())
				F.delete();
			return;
		}
		int s = list.size();

		if (s > 20) {
			s = 20;
		}

		JSONArray jarr = new JSONArray();

		for (int index = 0; index < s; index++) {
			SimpleContact aSimpleContact = list.get(index);
			JSONObject jo = aSimpleContact.toJsonObject();
			jarr.put(jo);
		}

		try {
			FileOutputStream out = mContext.openFileOutput(
					TOP_CONTACT_FILE_NAME, Context.MODE_PRIVATE);
			out.write(jarr.toString().getBytes());

			if (out != null)
				out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


    /**
     * available() is taken as the whole file length. A missing file leaves the list empty. A parse
     * error midway keeps the entries already added and skips createCache.
     */
    @Override
    public void cacheData() {
        clearCache();
        try {
            FileInputStream in = mContext.openFileInput(TOP_CONTACT_FILE_NAME);

            byte[] tempbytes = new byte[in.available()];
            in.read(tempbytes);

            JSONArray jarr = new JSONArray(new String(tempbytes));

            SimpleContact simpleContact;
            for (int index = 0; index < jarr.length(); index++) {
                // Null array slots are skipped rather than parsed.
                if (!jarr.isNull(index)) {
                    simpleContact = SimpleContact.parser(jarr.getJSONObject(index));
                    mContactList.add(simpleContact);
                }
            }

            if (in != null) {
                in.close();
            }

            mContactList.createCache();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	private void initList() {
		if (mContactList == null)
			mContactList = new ContactList();

	}

	public ContactList getContactList() {
		initList();
		return mContactList;
	}

	@Override
	public ArrayList<?> getDataList() {
		initList();
		return mContactList;
	}


	public void clearCache() {
		initList();
		mContactList.clear();
	}
}
