/*
 * Fetches the logged-in user's contact list from the contact server and passes the parsed result
 * to ContactManager. onHandleAction sends a POST whose XML body carries contactListInfoVersion,
 * with the intent's token and the user's mobile as headers. The response listener runs
 * parseContactList on the body text. It passes the contact list, or null when nothing was parsed,
 * to onGetContactListInfoSuccess, and calls onGetContactListInfoFailure on a missing or non-200
 * response. The parser finds values by plain string search for fixed attribute prefixes, so it
 * depends on the attribute order the server sends. The remaining helpers build content-provider
 * operations for the contact and version tables and read or normalise contact-group ids.
 */
package com.example.native_friend_apk_service.action.contact;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welravio.rcs.util.LogF;
import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.model.ContactInfo;
import com.example.native_friend_apk_service.session.LoginSession;
import com.example.native_friend_apk_service.http.HttpCallbacks.HttpResponseListener;
import com.example.native_friend_apk_service.http.HttpRequest;
import com.example.native_friend_apk_service.http.HttpResponse2;
import com.example.native_friend_apk_service.provider.DatabaseContract.Contact2;
import com.example.native_friend_apk_service.provider.DatabaseContract.ContactGroup;
import com.example.native_friend_apk_service.provider.DatabaseContract.ContactListVersionTable;
import com.example.native_friend_apk_service.service.CoreService;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class GetContactListInfoAction extends BaseAction {

    public final static String TAG = GetContactListInfoAction.class
            .getSimpleName();

    public static final String EXTRA_CONTACT_LIST_INFO_VERSION = GetContactListInfoAction.class
            .getName() + ".EXTRA_CONTACT_LIST_INFO_VERSION";

    public static final String EXTRA_COUNT = GetContactListInfoAction.class
            .getName() + ".EXTRA_COUNT";
    /**
     * Intent key for the token that onHandleAction puts in the Authorization header; its suffix is
     * ".TOKEN", not ".EXTRA_TOKEN", so callers must use this constant rather than build the key
     * themselves.
     */
    public static final String EXTRA_TOKEN = GetContactListInfoAction.class
            .getName() + ".TOKEN";

    /**
     * Values of a contact's option attribute: parseContactList leaves out a contact whose option
     * equals OPTION_REMOVE, while "add", "update" or no option at all keep it in the result.
     */
    private static final String OPTION_REMOVE = "remove";
    private static final String OPTION_ADD = "add";
    private static final String OPTION_UPDATE = "update";

    /**
     * 用于解析联系人xml文件的字符串常量
     */
    private static final String PARSE_VERSION = "<contacts contactInfoVersion=\"";
    /**
     * Each prefix ends with the opening quote, so indexOf plus the prefix length lands on the
     * first character of the value, and the value runs to the next double quote.
     */
    private static final String PARSE_CONTACT_ID = "<contact user-id=\"";
    private static final String PARSE_MOBILE_NO = "mobile-no=\"";
    private static final String PARSE_NICK_NAME = "nick-name=\"";
    private static final String PARSE_LOCAL_NAME = "local-name=\"";
    private static final String PARSE_OPEN_MOBILENO = "open-mobileno=\"";
    private static final String PARSE_CONTACT_GROUP_ID = "contact-group-id=\"";
    private static final String PARSE_CONTACT_OPTION = "option=\"";

    /**
     * Version written into the request body by getRequestBody; it starts at 0 and is not changed
     * by the shown code.
     */
    private long contactListInfoVersion = 0;

    public GetContactListInfoAction(CoreService service, Intent intent) {
        super(service, intent);
    }

    /**
     * Returns the first usable label: a non-empty name, else a non-empty mobile string, else
     * mobileLong if it has exactly 11 digits, else the user id; e.g. name "", mobile null,
     * mobileLong 12345 gives the user id as text, while 12345678901 gives "12345678901".
     */
    private String getConversationName(int userId, long mobileLong,
                                       String mobile, String name) {
        final String conversationName;
        if (!TextUtils.isEmpty(name)) {
            conversationName = name;
        } else if (!TextUtils.isEmpty(mobile)) {
            conversationName = mobile;
        } else if (mobileLong > 0 && Long.toString(mobileLong).length() == 11) {
            conversationName = Long.toString(mobileLong);
        } else {
            conversationName = Integer.toString(userId);
        }
        return conversationName;
    }

    /**
     * Query the current user's contact group ids in database.
     *
     * @return The local contact group id list.
     */
    private ArrayList<String> queryLocalGroupIds() {
        ArrayList<String> contactGroupIdlist = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Reads group_id from the contact-group rows whose owner_user_id is the logged-in
            // user; each id is read as an int and stored as decimal text.
            cursor = mService.getContentResolver().query(ContactGroup.CONTENT_URI,
                    new String[] { "group_id" },
                    "owner_user_id=" + LoginSession.getUserId(mService), null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        contactGroupIdlist.add(Integer.toString(cursor.getInt(0)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactGroupIdlist;
    }

    /**
     * Make some processing of contactgroup id lists,like make default empty string to zero.
     */
    private ArrayList<String> getContactGroupIdList(String groupid) {

        ArrayList<String> ids = new ArrayList<String>();
        if (TextUtils.isEmpty(groupid)) {
            ids.add("0");
        } else {
            String[] groupArray = groupid.split(";");
            int count = groupArray.length;
            for (int i = 0; i < count; ++i) {
                String str = groupArray[i];
                if (TextUtils.isDigitsOnly(str)) {
                    ids.add(str);
                } else {
                    ids.add("0");
                }
            }
        }
        return ids;
    }

    @Override
    public void onHandleAction() {
        String token = mIntent.getStringExtra(EXTRA_TOKEN);

        // The endpoint name is appended to the shared host prefix from BaseAction.
        String searchUrl = NEW_CONTACT_HOST_NAME + "GetPrinofenContactList";
        HttpRequest httpReq = new HttpRequest(searchUrl,
                HttpRequest.METHOD_POST);
        httpReq.addHeader("Authorization", "UA token=" + token);
        httpReq.addHeader("Content-Type", "text/xml");
        // The identity header adds the +86 prefix to the user's mobile as ContactManager stores
        // it.
        httpReq.addHeader("X-3GPP-Intended-Identity", "tel:+86"
                + ContactManager.getInstance().getUserMobile());
        httpReq.setBody(getRequestBody());
        httpReq.setListener(new HttpResponseListener() {

            @Override
            public void onHttpResponse(HttpResponse2 httpResponse) {
                LogF.d("onHttpResponse", (httpResponse == null ? "GetContactListInfoAction-null" : (httpResponse.getStatusCode() +"===GetContactListInfoAction")));
                String friendStr;
                if (httpResponse != null
                        && HttpURLConnection.HTTP_OK == httpResponse
                        .getStatusCode()) {
                    byte[] resultData = httpResponse.getBody();
                    // The body bytes are decoded with the platform default charset before string
                    // parsing.
                    friendStr = new String(resultData);
                    LogF.d("friends_list",friendStr);
                    ArrayList<ContactInfo> contactInfolist = new ArrayList<ContactInfo>();
                    Object[] object = parseContactList(friendStr);
                    // A null parse result (empty body or a malformed contact) and an empty list
                    // both reach the manager as success with null, so the manager cannot tell them
                    // apart.
                    if (object == null || ((List<ContactInfo>)object[1]).size() == 0){
                        ContactManager.getInstance().onGetContactListInfoSuccess(null);
                    } else {
                        long version = (Long) object[0];
                        contactInfolist = (ArrayList<ContactInfo>)object[1];
                        ContactManager.getInstance().onGetContactListInfoSuccess(contactInfolist);
                    }
                } else {
                    // 获取通讯录失败
                    ContactManager.getInstance().onGetContactListInfoFailure();
                }
            }
        });

        // Connect timeout 30 s and read timeout 60 s; the listener runs only after sendRequest has
        // completed the exchange.
        httpReq.setConnectTimeout(30 * 1000);
        httpReq.setReadTimeout(60 * 1000);
        LogF.d(TAG,TAG+"--"+httpReq.toString());
        mService.sendRequest(httpReq);
    }

    private byte[] getRequestBody() {
        StringBuilder requestBody = new StringBuilder();
        // With the version still 0 the body is <args><contact version='0'/></args>.
        requestBody.append("<args><contact version='" + contactListInfoVersion
                + "'/></args>");
        LogF.d(TAG, ("contactListInfoVersion" + requestBody.toString()));
        return requestBody.toString().getBytes();
    }

    /**
     * Returns {Long version, List<ContactInfo>}, or null when the text is empty or a
     * StringIndexOutOfBoundsException escapes the per-contact parse.
     */
    private Object[] parseContactList(String contactListXML) {

        if (!TextUtils.isEmpty(contactListXML)) {
            List<ContactInfo> contactInfoList = new ArrayList<ContactInfo>();
            long version = 0;
            // The version runs from the end of the prefix to the next "\">"; if the prefix is
            // missing, or the text in between does not parse as a long, version stays 0.
            int position = contactListXML.indexOf(PARSE_VERSION);
            if (position != -1) {
                position += PARSE_VERSION.length();
                int end = contactListXML.indexOf("\">", position);
                try {
                    version = Long
                            .parseLong(contactListXML.subSequence(position, end).toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogF.e(TAG, " !! err:" + ex.getMessage());
                }
            }
            boolean hasOption = false;
            String option = null;
            // Each contact is searched from the end of the previous one
            int end1 = 0;
            while ((position = contactListXML.indexOf(PARSE_CONTACT_ID,
                    end1)) != -1) {
                ContactInfo contactInfo = new ContactInfo();
                int userId = 0;
                try {
                    // A user id that does not parse as an int is logged and left at 0, and the
                    // contact is still kept.
                    position += PARSE_CONTACT_ID.length();
                    end1 = contactListXML.indexOf("\"", position);
                    try {
                        userId = Integer.parseInt(contactListXML.substring(position,
                                end1));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogF.e(TAG,
                                " !! err:"
                                        + ex.getMessage());
                    }
                    contactInfo.setUserId(userId);
                    // Each field is searched from the end of the previous one, so the attributes
                    // must follow user-id in this order: mobile-no, local-name, nick-name,
                    // open-mobileno, contact-group-id.
                    position = contactListXML.indexOf(PARSE_MOBILE_NO, end1)
                            + PARSE_MOBILE_NO.length();
                    end1 = contactListXML.indexOf("\"", position);
                    contactInfo.setMobileNo(contactListXML.substring(position, end1));
                    position = contactListXML.indexOf(PARSE_LOCAL_NAME, end1)
                            + PARSE_LOCAL_NAME.length();
                    end1 = contactListXML.indexOf("\"", position);
                    contactInfo.setLocalName(contactListXML.substring(position, end1));
                    position = contactListXML.indexOf(PARSE_NICK_NAME, end1)
                            + PARSE_NICK_NAME.length();
                    end1 = contactListXML.indexOf("\"", position);
                    contactInfo.setNickname(contactListXML.substring(position, end1));
                    position = contactListXML.indexOf(PARSE_OPEN_MOBILENO, end1)
                            + PARSE_OPEN_MOBILENO.length();
                    end1 = contactListXML.indexOf("\"", position);
                    String openMobileno = contactListXML.substring(position, end1);
                    // Only the exact text "true" turns the flag on; any other value, including
                    // "TRUE", stores false.
                    if ("true".equals(openMobileno)) {
                        contactInfo.setOpenMobile(true);
                    } else {
                        contactInfo.setOpenMobile(false);
                    }
                    position = contactListXML.indexOf(PARSE_CONTACT_GROUP_ID, end1)
                            + PARSE_CONTACT_GROUP_ID.length();
                    // The webserver return contactgroup id as
                    // contact-group-id="<groupid>;<groupid>" or
                    // contact-group-id="<groupid>" or contact-group-id="未分组"
                    int tagEnd = contactListXML.indexOf("\"/>", position);
                    int optionStart = contactListXML.indexOf(PARSE_CONTACT_OPTION, position);
                    if (optionStart == -1 || (tagEnd != -1 && optionStart > tagEnd)) {
                        end1 = contactListXML.indexOf("\"/>", position);
                        hasOption = false;
                    } else {
                        end1 = contactListXML.indexOf("\"", position);
                        hasOption = true;
                    }

                    try {
                        // "3;7" gives 3, ";7" gives 0, the literal 未分组 or "" gives 0, and "12"
                        // gives 12; text that does not parse as an int falls into the
                        // NumberFormatException branch and also gives 0.
                        String contactGroupId = contactListXML.substring(position, end1);
                        if (contactGroupId.contains(";")) {
                            String[] contactgroupids = contactGroupId.split(";");
                            contactInfo
                                    .setContactListId((TextUtils.isEmpty(contactgroupids[0]) ? 0
                                            : Integer.parseInt(contactgroupids[0])));
                        } else if (("未分组").equals(contactGroupId)
                                || ("").equals(contactGroupId)) {
                            contactInfo.setContactListId(0);
                        } else {
                            contactInfo
                                    .setContactListId(TextUtils.isEmpty(contactGroupId) ? 0
                                            : Integer.parseInt(contactGroupId));
                        }
                    } catch (NumberFormatException ex) {

                        contactInfo.setContactListId(0);
                        LogF.e(TAG, ex.getMessage());
                    } catch (Exception ex) {
                        LogF.e(TAG, ex.getMessage());
                    }
                    if (hasOption) {
                        position = contactListXML.indexOf(PARSE_CONTACT_OPTION, end1)
                                + PARSE_CONTACT_OPTION.length();
                        // The option value runs from after option=" up to the closing "\"/>".
                        end1 = contactListXML.indexOf("\"/>", position);
                        option = contactListXML.substring(position, end1);
                    } else
                        option = null;
                    // No closing tag left, stop parsing
                    if (end1 == -1) {
                        break;
                    }
                } catch (StringIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                    LogF.e(TAG, " !! err:" + ex.getMessage());
                    return null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogF.e(TAG, " !! err:" + ex.getMessage());
                    // Other failures clear option, so the partly filled contact is still added
                    // below.
                    option = null;
                }
                // TextUtils.equals accepts null, so a contact without an option is kept.
                if (!TextUtils.equals(option, OPTION_REMOVE)) {
                    contactInfoList.add(contactInfo);
                }

            }
            return new Object[] { version, contactInfoList };
        }
        return null;

    }

    /**
     * Builds one insert per contact into the contact table, tagged with the current user's mobile
     * as owner. withYieldAllowed lets a batch apply yield between inserts. A null list gives an
     * empty list of operations.
     */
    private ArrayList<ContentProviderOperation> getContactInfoSaveOrUpdateOperations(
            List<ContactInfo> contactInfoList) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        if (contactInfoList != null) {
            for (ContactInfo contactInfo : contactInfoList) {
                operations
                        .add(ContentProviderOperation
                                .newInsert(Contact2.CONTENT_URI)
                                .withValue("user_id",
                                        contactInfo.getUserId())
                                .withValue("mobile_no",
                                        contactInfo.getMobileNo())
                                .withValue("local_name",
                                        contactInfo.getLocalName())
                                .withValue("nickname",
                                        contactInfo.getNickname())
                                .withValue("open_mobile",
                                        contactInfo.isOpenMobile() ? 1 : 0)
                                .withValue(
                                        "owner_user_mobile",
                                        ContactManager.getInstance()
                                                .getUserMobile())
                                .withValue("contact_list_id",
                                        contactInfo.getContactListId())
                                .withYieldAllowed(true).build());
            }
        }
        return operations;
    }

    public static final String[] VERSIONPROJECTION = {
            "_id" };

    /**
     * Looks up version rows for the current user's mobile. When rows exist, it builds an update of
     * contact_list_version for a row's _id, and each pass replaces the operation, so the last
     * row's update is returned. With no row it builds an insert carrying the version and mobile.
     * After an exception it returns whatever operation was built, possibly null.
     */
    private ContentProviderOperation getVersionOperation(Long version) {
        Cursor cursor = null;
        ContentProviderOperation contentProviderOperation = null;
        Uri versionTable = ContactListVersionTable.CONTENT_URI;
        String userMobile = ContactManager.getInstance().getUserMobile();
        try {
            cursor = mContentResolver.query(versionTable, VERSIONPROJECTION,
                    "mobile=?", new String[] { userMobile }, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(0);
                    Uri updateVersionUri = versionTable.buildUpon()
                            .appendPath(Integer.toString(id)).build();
                    contentProviderOperation = ContentProviderOperation
                            .newUpdate(updateVersionUri)
                            .withValue("contact_list_version",
                                    version).build();
                } while (cursor.moveToNext());
            } else {
                // version not found ,just insert one
                contentProviderOperation = ContentProviderOperation
                        .newInsert(versionTable)
                        .withValue("contact_list_version",
                                version)
                        .withValue("mobile", userMobile).build();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogF.w(TAG, ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contentProviderOperation;
    }
}
