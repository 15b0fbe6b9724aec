/*
 * Abstract base for SIM-card access, used through one static instance. init loads
 * MultiSimCardAccessorDefault by its class name and calls its Context constructor; getInstance
 * returns null until then. The constructor registers a broadcast receiver whose filter subclasses
 * fill and re-register. Each received broadcast runs simCardChangedCallback and then sends
 * ACTION_SIMCARD_CHANGED. SIM contacts come from the icc adn content provider and can be counted,
 * imported into the system contacts through batch inserts, or turned into SimpleContact entries
 * with negative ids.
 */
package com.chinamobile.rcs.contacts.data.simcard;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;

import com.chinamobile.precall.permission.ReflectHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class MultiSimCardAccessor {

	/**
	 * These are Build.MODEL values. In this class only MODEL_Coolpad_8021 and MODEL_VIVO_Y29L are
	 * compared, to pick the iccmsim provider.
	 */
	public static final String MODEL_xiaomi_note = "HM NOTE 1TD";
	public static final String MODEL_xiaomi_2014011 = "2014011";
	public static final String MODEL_ATHENS82 = "K95v1_2_dsda";
	public static final String MODEL_HUAWEI_JAZZ = "Z100-TL00";
	public static final String MODEL_LENOVOK920 = "Lenovo K920";
	public static final String MODEL_COOLPAD_8701 = "Coolpad 8701";
	public static final String MODEL_HUAWEI_G750_T00 = "HUAWEI G750-T00";
	public static final String MODEL_LENOVO_P770 = "Lenovo P770";
	public static final String MODEL_SONY_S39H = "S39h";
	public static final String MODEL_HUAWEI_G750_T01M = "HUAWEI G750-T01M";
	public static final String MODEL_HUAWEI_G616_T00 = "HUAWEI G616-T00";
	public static final String MODEL_Coolpad_8021 = "Coolpad 8021";
	public static final String MODEL_ZTE_Q301T = "ZTE Q301T";
	public static final String MODEL_OPPO_R81T = "R819T";
	public static final String MODEL_SONY_QTDSA1028 = "S55t";
	public static final String MODEL_HISENSE_I630M = "HS-I630M";
	public static final String MODEL_VIVO_Y29L = "vivo Y29L";
	public static final String MODEL_VEION_P3 = "VEION P3";
	public static final String MODEL_LENOVO_A768T = "Lenovo A768t";
	public static final String MODEL_LG_D728 = "LG-D728";
	public static final String MODEL_G621_TL00 = "G621-TL00";
	public static final String MODEL_K_Touch_M1 = "K-Touch M1";
	public static final String MODEL_GN128 = "GN128";
	public static final String MODEL_LENOVO_A338t =  "Lenovo A338t";
	public static final String MODEL_AOLE_T506 = "AOLE T506";
	public static final String MODEL_HUAWEI_G525_U00 = "HUAWEI G525-U00";
	public static final String MODEL_ZTE_V889S = "ZTE V889S";
	public static final String MODEL_GN708W = "GN708W";
	public static final String MODEL_K_Touch_H1c = "K-Touch H1c";
	public static final String MODEL_WP_G9 = "WP G9";
	public static final String MODEL_TCL_Y910T = "TCL Y910T";
	public static final String MODEL_LENOVO_A750 = "Lenovo A750";
	public static final String MODEL_LENOVO_A358t = "Lenovo A358t";
	public static final String MODEL_K_Touch_H3c = "K-Touch Tou ch3c";
	public static final String MODEL_K_Touch_H2c = "K-Touch Tou ch 2c";
	public static final String MODEL_TF_T698 = "TF-T698";
	public static final String MODEL_ZTE_Q2ST = "ZTE Q2S-T";
	public static final String MODEL_SM_G5308W = "SM-G5308W";
	public static final String MODEL_SM_G9008W = "SM-G9008W";
	public static final String MODEL_DOOV_D330 = "DOOV-D330";
	public static final String MODEL_LENOVO_Z2 = "Lenovo Z2";
	public static final String MODEL_AOLE_T309 = "AOLE T309";
	public static final String MODEL_COOLPAD9190_T00 = "Coolpad 9190_T00";
	public static final String MODEL_K_Touch_H5c = "K-Touch Tou ch 5c";
	public static final String MODEL_K_Touch_L820C = "K-Touch L820c";
	public static final String MODEL_K_Touch_L830 = "K-Touch L830";
	public static final String MODEL_MoyeA6 = "MOYE-A6";
	public static final String MODEL_BIRD_T9609 = "Bird T9609";
	public static final String MODEL_NOGOON_M7="M7";
	public static final String MODEL_LG_D858="LG-D858";
	public static final String MODEL_EOOM_M5="M5";
	
	/**
	 * The subclass hook runs before the rebroadcast, so its state is updated before listeners of
	 * ACTION_SIMCARD_CHANGED react.
	 */
	private BroadcastReceiver mSimCardChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			MultiSimCardAccessor.this.simCardChangedCallback(intent);
			Intent simCardIntent = new Intent(ACTION_SIMCARD_CHANGED);
			ctx.sendBroadcast(simCardIntent);
		}
	};

	// /最多两张sim卡,是否为双卡机

	public static final int SIM_CARD_NONE = 0;
	public static final int SIM_CARD_ONE = 1;
	public static final int SIM_CARD_TWO = 2;
	public static final int SIM_CARD_ALL = 10;
	public static final int SIM_CARD_SINGLE = 11;// 单sim卡手机（系统只有一个sim卡标记）
	public static final int STATE_ALL_SIM_READY = 23; // 双卡就绪
	public static final int STATE_ALL_SIM_NON_READY = 24;// 双卡未就绪
	public static final int STATE_SIM_UNKNOWN = 25;// 未知
	public static final int STATE_SINGLE_SIM1_READY = 21;// 单sim卡，sim1卡就绪
	public static final int STATE_SINGLE_SIM2_READY = 22;// 单sim卡，sim2卡就绪

	public static final int LOAD_MODE_ALL = -1;
	public static final String ACTION_SIMCARD_CHANGED = "com.chinamobile.contacts.im.ACTION_SIM_CHANGED";
	public static final String SIMCARD_ALIAS_ONE = "sim_alias_one";
	public static final String SIMCARD_ALIAS_TWO = "sim_alias_two";

	public static final String SIMCARD_CHANGED_EXTRA = "sim_card_extra";

	public static final String ACTION_PHONE_STATE_EX = "com.chinamobile.contacts.im.ACTION_PHONE_STATE_EX";
	/**
	 * Uses the runtime class name, so logs from a subclass carry the subclass name.
	 */
	protected final String TAG = getClass().getSimpleName();
	protected String SIM_CARD_ONE_ACCOUNT_TYPE;
	protected String SIM_CARD_TWO_ACCOUNT_TYPE;

	protected static final HashMap<String, Integer> weightMap = new HashMap<String, Integer>();

	protected IntentFilter filter;
	protected Context ctx;
	private static MultiSimCardAccessor instance;
	public static String model;

	/**
	 * The filter starts with no actions, and a filter with no actions matches nothing. The
	 * receiver therefore gets no broadcasts until a subclass adds actions and calls
	 * reloadSimCardFilter.
	 */
	protected MultiSimCardAccessor(Context context) {
		this.ctx = context;
		filter = new IntentFilter();
		ctx.registerReceiver(mSimCardChangedReceiver, filter);
	}

	/**
	 * Unregistering and registering again makes filter changes take effect. The receiver must
	 * still be registered, since unregistering an unknown receiver throws
	 * IllegalArgumentException.
	 */
	protected void reloadSimCardFilter() {
		ctx.unregisterReceiver(mSimCardChangedReceiver);
		ctx.registerReceiver(mSimCardChangedReceiver, filter);
	}

	public abstract void destroy();

	/**
	 * Exceptions such as the one from a second unregister are caught and printed, so this can be
	 * called more than once.
	 */
	public void unregisterReceiver() {
		if (ctx != null && mSimCardChangedReceiver != null) {
			try {
				ctx.unregisterReceiver(mSimCardChangedReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Not synchronized. The class is loaded by its full name string, so renaming or moving
	 * MultiSimCardAccessorDefault breaks this only at run time. Any reflection failure, including
	 * the constructor throwing, becomes an IllegalStateException.
	 */
	public static void init(Context context) {
		if (MultiSimCardAccessor.instance == null) {
			initMtkDoubleSim(context);
			model = getModel();
			Class<?> accessorClass = null;
			try {
				accessorClass = Class
						.forName("com.chinamobile.rcs.contacts.data.simcard.MultiSimCardAccessorDefault")
						.asSubclass(MultiSimCardAccessor.class);

				Constructor<?> con = accessorClass
						.getConstructor(new Class[] { Context.class });
				MultiSimCardAccessor.instance = (MultiSimCardAccessor) con
						.newInstance(context);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			} 
		}
	}

	public abstract boolean isDualModePhone();

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * There is no lazy init here, unlike the caches: this returns null before init has run.
	 */
	public static MultiSimCardAccessor getInstance() {
		return MultiSimCardAccessor.instance;
	}

	/**
	 * 手机是否是双卡手机并且给出标记
	 */
	public abstract int getCurrentSimStatus();

	/**
	 * 判断第一张SIM卡是否处于可用状态
	 */
	public abstract boolean getSimCardOneStatus();

	/**
	 * 判断第二张SIM卡是否处于可用状态
	 */
	public abstract boolean getSimCardTwoStatus();

	/**
	 * A null cursor counts as 0; otherwise the row count is read and the cursor is closed.
	 */
	public int getSimContactCounts(int slot) {
		int count = 0;
		Cursor cursor = getSimContactCursor(slot);
		if (cursor == null) {
			return 0;
		} else {
			cursor.moveToLast();
			count = cursor.getCount();

			closeCursor(cursor);
			return count;
		}
	}

	protected Cursor getSimContactCursor(int slot) {
		Uri uri;

		uri = Uri.parse("content://icc/adn");
		if (MODEL_Coolpad_8021.equals(getModel())
				|| MODEL_VIVO_Y29L.equals(getModel())) {
			uri = Uri.parse("content://iccmsim/adn");
		}

		Cursor cursor;
		try {
			cursor = ctx.getContentResolver().query(uri, null, null, null,
					null);
		} catch (Exception e) {
			return null;
		}
		return cursor;
	}

	/**
	 * Returns -1 when the query throws or a row fails with an exception, 0 when a row's insert
	 * reports failure, and 1 otherwise, including for a null cursor or an empty SIM. Rows imported
	 * before a stop stay in the contacts database.
	 */
	public int importSimContacts(int slot) {
		Uri uri;

		uri = Uri.parse("content://icc/adn");
		if (MODEL_Coolpad_8021.equals(getModel())
				|| MODEL_VIVO_Y29L.equals(getModel())) {
			uri = Uri.parse("content://iccmsim/adn");
		}

		Cursor cursor;
		try {
			cursor = ctx.getContentResolver().query(uri, null, null, null,
					null);
		} catch (Exception e) {
			return -1;
		}
		ArrayList<ContentValues> cdata = new ArrayList<ContentValues>();
		if (cursor != null && cursor.moveToFirst()) {
			int idname = cursor.getColumnIndex("_id");
			int accountname = cursor.getColumnIndex("name");
			int numName = cursor.getColumnIndex("number");
			// moveToFirst already placed the cursor on the first row, so that row is handled first
			// and moveToNext is tested at the end of each pass.
			while (true) {
				try {
					String id_content = cursor.getString(idname);
					String infoName = cursor.getString(accountname);
					String infoNumber = cursor.getString(numName);

					int rt = actuallyImportOneSimContact(ctx.getContentResolver(),
							infoName, infoNumber);

					if (rt == 0) {
						return 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}

				if (!cursor.moveToNext()) {
					break;
				}
			}

			closeCursor(cursor);
		}
		return 1;
	}

	/**
	 * Builds one batch of three inserts: an empty raw contact, a name row and a primary mobile
	 * number row.
	 */
	protected int actuallyImportOneSimContact(ContentResolver resolver,
			String infoName, String infoNumber) {

		ContentValues contentValues = new ContentValues();

		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(RawContacts.CONTENT_URI);
		builder.withValues(contentValues);
		operationList.add(builder.build());

		builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		// Back reference 0 takes the id from the raw contact insert's result, which links both
		// data rows to the new raw contact.
		builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
		builder.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		builder.withValue(StructuredName.DISPLAY_NAME, infoName);
		operationList.add(builder.build());

		builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
		builder.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		builder.withValue(Phone.TYPE, Phone.TYPE_MOBILE);
		builder.withValue(Phone.NUMBER, infoNumber);
		builder.withValue(Data.IS_PRIMARY, 1);
		operationList.add(builder.build());

		ContentProviderResult[] results;
		boolean ret = false;
		try {
			results = resolver.applyBatch(ContactsContract.AUTHORITY,
					operationList);
			// Insert results carry a URI and a null count, so a batch that completes returns 1. If
			// applyBatch throws, ret stays false and the method returns 0.
			for (int k = 0; k < results.length; k++) {
				if (results[k].count == null) {
					ret = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret == true) {
			return 1;
		}
		return 0;
	}

	/**
	 * Rows are read from before the first position with moveToNext. Each contact gets an id and
	 * raw id that start at -1 and fall by one, so the third row gets -3. An exception stops the
	 * loop but keeps the rows already added, and finally closes the cursor.
	 */
	public ContactList loadSimContactList(int slot) {
		Cursor cursor = getSimContactCursor(slot);
		ContactList contacts = new ContactList();

		if (cursor != null) {
			try {
				int raw_id = -1;

				int colName = cursor.getColumnIndex("name");
				int colNum = cursor.getColumnIndex("number");

				SimpleContact simpleContact;
				while (cursor.moveToNext()) {
					String infoName = cursor.getString(colName);
					String infoNumber = cursor.getString(colNum);
					simpleContact = new SimpleContact();
					simpleContact.setId(raw_id);
					simpleContact.setRawId(raw_id);
					// An empty or null name gets a fixed placeholder. Otherwise spaces are
					// removed, so "A B" becomes "AB", and pinyin is then built from the stored
					// name.
					if (TextUtils.isEmpty(infoName)) {
						simpleContact
								.setName("\u672a\u547d\u540d");
					} else {
						simpleContact.setName(infoName.replace(" ", ""));
					}
					simpleContact.setPinyin(PinYin.buildPinYin(simpleContact
							.getName()));
					PhoneKind address = new PhoneKind();
					address.setNumber(infoNumber);
					simpleContact.addAddress(address);
					simpleContact.setNumber(infoNumber);
					// Every SIM contact is tagged with this account type and with SIM_CARD_SINGLE
					// as its slot, whatever slot was asked for.
					simpleContact.setAccountType("ACCOUNT_SIM_CONTACT");
					simpleContact.setSimSlot(SIM_CARD_SINGLE);

					contacts.add(simpleContact);
					raw_id--;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		return contacts;
	}

	public void closeCursor(Cursor cursor) {
		try {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract boolean checkNetWorker(Object extraData);

	/**
	 * Empty hook for subclasses, run by the receiver before ACTION_SIMCARD_CHANGED is sent.
	 */
	protected void simCardChangedCallback(Intent intent) {
	}

	/**
	 * Returns true only when the MediaTek TelephonyManagerEx class loads and the mtkGeminiSupport
	 * field can be read from the TelephonyManager through ReflectHelper; any exception yields
	 * false.
	 */
	private static Boolean initMtkDoubleSim(Context context) {

		try {
			TelephonyManager telMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Class.forName("com.mediatek.telephony.TelephonyManagerEx");
			ReflectHelper.getFieldValue(telMgr, "mtkGeminiSupport");
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
