/*
 * Fetches the user's contact groups from the contact host and hands them to ContactManager.
 * onHandleAction sends an authorized request, and its listener parses the XML body with string
 * searches into ContactGroup objects. It then keys them by group id, makes sure a group with id 0
 * exists, and passes the map to onGetContactGroupInfoSuccess. A null response or a non-200 status
 * calls onGetContactGroupInfoFailure instead. Further helpers build ContentProvider operations for
 * the version table and for group-relation rows.
 */
package com.example.native_friend_apk_service.action.contact;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welravio.rcs.util.LogF;
import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.model.ContactGroup;
import com.example.native_friend_apk_service.session.LoginSession;
import com.example.native_friend_apk_service.http.HttpCallbacks;
import com.example.native_friend_apk_service.http.HttpRequest;
import com.example.native_friend_apk_service.http.HttpResponse2;
import com.example.native_friend_apk_service.provider.DatabaseContract;
import com.example.native_friend_apk_service.service.CoreService;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class GetContactGroupAction extends BaseAction {

	public static final String TAG = GetContactGroupAction.class
			.getSimpleName();

	public static final String EXTRA_CONTACT_GROUP_VERSION = GetContactGroupAction.class
			.getName() + ".EXTRA_CONTACT_GROUP_VERSION";

	public static final String EXTRA_UA_TOKEN = GetContactGroupAction.class
			.getName() + ".EXTRA_UA_TOKEN";

	public static final String[] PROJECTION = {
			"_id",
			"group_id",
			"group_name", };

	/**
	 * Only _id is read, at column index 0 in getVersionOperation.
	 */
	public static final String[] VERSIONPROJECTION = {

		"_id",

	};

	public GetContactGroupAction(CoreService coreService, Intent intent) {
		super(coreService, intent);
	}

	@Override
	public void onHandleAction() {
		String url = NEW_CONTACT_HOST_NAME + "GetPrinofenContactGroupInfo";
		String token = mIntent.getStringExtra(EXTRA_UA_TOKEN);

		// The request carries no body; only headers identify the user.
		HttpRequest request = new HttpRequest(url,
				HttpRequest.REQUEST_METHOD);

		request.addHeader("Authorization", "UA token=" + token);
		request.addHeader("Content-Type", "text/xml");
		ContactManager contactManager = ContactManager.getInstance();
		// The identity uses the mobile number held by ContactManager, with the prefix added here.
		request.addHeader("X-3GPP-Intended-Identity", "tel:+86"
				+ contactManager.getUserMobile());

		request.setResponseListener(new HttpCallbacks.HttpResponseListener() {
			@Override
			public void onHttpResponse(HttpResponse2 r) {

				if (r != null
						&& HttpURLConnection.HTTP_OK == r.getStatusCode()) {
					String result = new String(r.getBody());
					LogF.d("friends_list", "group--" + result);

					// A null list, from an empty body or a string index error, skips both
					// ContactManager callbacks.
					List<ContactGroup> groupList = parseContactGroup(result);
					if (groupList != null) {
						ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

						HashMap<Integer, ContactGroup> groupMap = getContactGroupMap(groupList);
						// Group id 0 is always present in the map handed on; it is added with a
						// fixed name when the server did not send it.
						if (!groupMap.containsKey(0)) {
							ContactGroup tempGroup = new ContactGroup(0,
									"未分组好友");
							groupMap.put(0, tempGroup);
						}
						ContactManager.getInstance().onGetContactGroupInfoSuccess(groupMap);
					}

				} else {
					// Reached for a null response or any status other than 200.
					ContactManager.getInstance().onGetContactGroupInfoFailure();
				}

			}
		});

		// Allows 30 seconds to connect and 60 seconds to read.
		request.setConnectTimeout(30 * 1000);
		request.setReadTimeout(60 * 1000);

		LogF.d(TAG, TAG + "--" + request.toString());

		mService.sendRequest(request);
	}



	/**
	 * Parses the contact groups out of the response body by looking for
	 * {@code <contact group-id="..." ... group-name="...">} entries.
	 * 
	 * @param result
	 * @return the parsed groups, or null if the body is empty or malformed
	 */
	private List<ContactGroup> parseContactGroup(String result) {
		List<ContactGroup> groupList = null;
		if (!TextUtils.isEmpty(result)) {
			groupList = new ArrayList<ContactGroup>();
			// Each match of this prefix starts one group.
			String flag = "<contact group-id=";
			try {
				int start = result.indexOf(flag);
				while (start != -1) {
					ContactGroup contactGroup = new ContactGroup();
					// The offset skips the prefix plus its opening quote, 19 characters. For
					// '<contact group-id="7" group-name="A">', the id is read between the quotes
					// as 7 and the name as "A".
					int groupIdStart = start + "<contact group-id=\"".length();// 获取groupId的开始位置
					int groupIdStop = result.indexOf("\"", groupIdStart);// 获取groupId的结束位置
					contactGroup.setGroupId(Integer.parseInt(result.substring(
							groupIdStart, groupIdStop)));

					// The name is searched for after the id's closing quote, so it must follow
					// group-id within the same entry.
					int nameStart = result.indexOf("group-name=\"", groupIdStop)
							+ "group-name=\"".length();// 获取groupName的开始位置
					int nameEnd = result.indexOf("\"", nameStart);
					contactGroup.setGroupName(result.substring(nameStart,
							nameEnd));

					groupList.add(contactGroup);

					// The next search begins after the name's closing quote, so each entry is read
					// once.
					start = result.indexOf(flag, nameEnd);
				}

			} catch (StringIndexOutOfBoundsException e) {
				// An index error discards every group parsed so far, and the method returns null.
				e.printStackTrace();
				LogF.e(TAG, " !! err:" + e.getMessage());
				return null;
			} catch (Exception e) {
				// Any other exception, such as a non-numeric id, keeps the groups parsed before
				// it.
				LogF.e(TAG, e.getMessage());
			}

		}
		return groupList;
	}



	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, ContactGroup> getContactGroupMap(
			List<ContactGroup> groupList) {
		// When group ids repeat, the later group replaces the earlier one in the map.
		HashMap<Integer, ContactGroup> groupMap = new HashMap<Integer, ContactGroup>();
		if (groupList != null) {
			for (ContactGroup contactGroup : groupList) {
				groupMap.put(contactGroup.getGroupId(), contactGroup);
			}
		}
		return groupMap;
	}

	/**
	 * Builds a ContentProviderOperation to update the
	 * {@link DatabaseContract.ContactListVersionTable} table's contacts version
	 * 
	 * @param version
	 * @return
	 */
	private ContentProviderOperation getVersionOperation(Long version) {

		// If rows exist for this mobile, the update targets the last row the cursor visits.
		// Otherwise an insert is built with the version and the mobile. After an exception, null
		// is returned.
		ContentProviderOperation operation = null;
		Cursor cursor = null;
		Uri syncVersionUri = DatabaseContract.ContactListVersionTable.CONTENT_URI;
		String number = ContactManager.getInstance().getUserMobile();
		try {
			cursor = mContentResolver.query(syncVersionUri, VERSIONPROJECTION,
					"mobile=?",
					new String[] { number }, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Each pass overwrites the operation, so only the final row's _id is used.
				int _id = 0;
				do {
					_id = cursor.getInt(0);
					operation = ContentProviderOperation
							.newUpdate(
									syncVersionUri
											.buildUpon()
											.appendPath(Integer.toString(_id))
											.build())
							.withValue(
									"contact_group_version",
									version).build();
				} while (cursor.moveToNext());
			} else {
				operation = ContentProviderOperation
						.newInsert(syncVersionUri)
						.withValue(
								"contact_group_version",
								version)
						.withValue(
								"mobile",
								number).build();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogF.w(TAG, e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return operation;
	}

	/**
	 * Always returns an empty string.
	 */
	private String getRequestBody() {
		return "";

	}

	/**
	 * Builds delete operations for the
	 * {@link DatabaseContract.ContactGroupRelation} rows whose group is not in
	 * groupIdSet
	 * 
	 * @param groupIdSet
	 * @return
	 */
	private ArrayList<ContentProviderOperation> getContactGroupRelationOperaions(
			Set<Integer> groupIdSet) {
		// Reads the relation rows owned by the logged-in user id. Each row whose contact_group_id
		// is not in groupIdSet gets a delete by its _id. After a query error the list holds
		// whatever was built before it.
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		String userId = String.valueOf(LoginSession.getUserId(mService));
		Uri contactGroupRelationUri = DatabaseContract.ContactGroupRelation.CONTENT_URI;

		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(contactGroupRelationUri,
					new String[] {
							"_id",
							"contact_group_id" },
					"owner_user_id=?",
					new String[] { userId }, null);
			ContentProviderOperation operation = null;
			if (cursor != null && cursor.moveToFirst()) {
				int _id = 0, groupId = 0;
				do {
					_id = cursor.getInt(0);
					groupId = cursor.getInt(1);
					// The group id is an int from column 1, boxed for the set lookup.
					if (!groupIdSet.contains(groupId)) {
						operation = ContentProviderOperation.newDelete(
								contactGroupRelationUri
										.buildUpon()
										.appendPath(Integer.toString(_id))
										.build()).build();
						operations.add(operation);
						LogF.d(TAG, "Delete ContactGroupRelation---> groupId="
								+ groupId);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogF.w(TAG, e.getMessage());
		} finally {
			// The cursor is closed on both the normal path and the error path.
			if (cursor != null) {
				cursor.close();
			}
		}

		return operations;
	}


}
