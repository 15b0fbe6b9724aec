/*
 * Backs an expandable list of contact groups whose rows can be saved into the device address book,
 * one at a time or as a batch. Callers supply parallel lists through setData, where groups.get(i)
 * heads the child list contacts.get(i). In the default mode each row has an action button that
 * saves the contact or asks for a hidden number; in edit mode rows show checkboxes whose picks
 * collect in chooseList. A batch import runs the picks through addContact on an AsyncTask and
 * reports progress to an MAddContactListener. Saved state lives on each ContactInfo.saved and in
 * sysPhoneNumbers, so labels stay in step without querying the address book again.
 */
package cn.com.prinofen.nfa.ui.contact;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.nfa.R;
import cn.com.prinofen.nfa.XmlDecodeUtil;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.YoushuUtil;
import com.example.native_friend_apk_service.data.result.ActionResult;
import com.example.native_friend_apk_service.action.contact.ContactManager;
import com.example.native_friend_apk_service.actionproxy.RequestCallback2;
import com.example.native_friend_apk_service.actionproxy.request.PublicNumberRequest;
import com.example.native_friend_apk_service.model.ContactGroup;
import com.example.native_friend_apk_service.model.ContactInfo;
import com.example.native_friend_apk_service.session.LoginSession;
import com.example.native_friend_apk_service.common.PathUtil;
import com.example.native_friend_apk_service.util.NetworkStatus;
import com.example.native_friend_apk_service.util.PatternUtil;
import com.example.native_friend_apk_service.provider.DatabaseContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：通讯录列表adapter
 */
public class ContactListAdapter extends BaseExpandableListAdapter {

    /**
     * 默认展示模式,可展开关闭
     */
    private static final int TYPE_DEFALT = 0;
    /**
     * 编辑模式，展示的是checkbox
     */
    private static final int TYPE_EDIT = 1;

    /**
     * Holds TYPE_DEFALT or TYPE_EDIT. Rows and group headers read it on every bind, so each switch
     * is followed by notifyDataSetChanged.
     */
    private int type = TYPE_DEFALT;

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Numbers already in the system address book, read once in the constructor. After each
     * successful save, import_onClick and the import task append the number, so later binds show
     * the saved label without another query.
     */
    private List<String> sysPhoneNumbers;

    /**
     * Contacts ticked in edit mode. Every membership test goes through contains and remove, so
     * selection depends on ContactInfo's equality.
     */
    private List<ContactInfo> chooseList;
    /**
     * Parallel to contacts: index i of one list matches index i of the other. Any removal must hit
     * both lists at the same index.
     */
    private ArrayList<ContactGroup> groups = new ArrayList<>();
    private ArrayList<ArrayList<ContactInfo>> contacts = new ArrayList<>();

    /**
     * Told, after each change to the selection, whether every open-number contact is now chosen.
     */
    OnChooseAllListener chooseListener;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter.
     */
    private Handler mHandler = new Handler();
    private final File portraitDir;
    /**
     * Raw contact ids of saved contacts, each followed by a comma. getImportedFriendsIDs strips
     * the trailing comma.
     */
    private StringBuilder importedFriendsIDs = new StringBuilder();

    /**
     * The running batch import, or null when none is running. It is cleared by onPostExecute and
     * stopImportContact.
     */
    AddChooseContactTask task = null;

    /**
     * Loads the system phone numbers here, once per adapter, so the constructor does a synchronous
     * contact read.
     */
    public ContactListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        sysPhoneNumbers = ContactManager.getSysContacts(context);

        chooseList = new ArrayList<>();

        portraitDir = PathUtil.getDirectory(PathUtil.PORTRAIT_DIR);
    }

    /**
     * The listener is only read when a batch task is built. Set it before startChooseContactTask,
     * or that run reports nothing.
     */
    public void setmAddContactListener(MAddContactListener mAddContactListener) {
        this.mAddContactListener = mAddContactListener;
    }

    private MAddContactListener mAddContactListener;

    /**
     * A null argument clears the current list. A non-null one replaces it by reference, so the
     * adapter and the caller share the same list objects afterwards.
     */
    public void setData(ArrayList<ContactGroup> groups,
                        ArrayList<ArrayList<ContactInfo>> contacts) {
        if (groups == null) {
            this.groups.clear();
        } else {
            this.groups = groups;
        }
        if (contacts == null) {
            this.contacts.clear();
        } else {
            this.contacts = contacts;
        }
        notifyDataSetChanged();
    }

    /**
     * Binds one contact row. Rows are recycled, so every branch below must reset the visibility,
     * enabled state, text and check state left behind by a previous contact.
     */
    private void setUpContactInfoView(final ContactInfoViewHolder
                                              holder, final int groupPosition, final int childPosition) {
        final ContactInfo info = contacts.get(groupPosition).get(childPosition);
        holder.name.setText(XmlDecodeUtil.decode(info.getName()));
        // The action button starts enabled only in default mode. The checks below can disable it
        // but never enable it again.
        holder.action.setEnabled(type != TYPE_EDIT);

        // 已经添加则置灰，不让再添加
        if (info.saved) {
            holder.action.setEnabled(false);
        }

        // In edit mode, an unsaved contact with a public number trades its button for a checkbox.
        // A saved one shows a disabled saved label. Every other case shows the button with no
        // checkbox.
        boolean isOpenMobile = info.isOpenMobile();//手机号已公开时为true
        if (type == TYPE_EDIT && isOpenMobile) {
            if (info.saved) {
                holder.action.setText(R.string.btn_savedcontact_text);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setEnabled(false);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.action.setVisibility(View.GONE);
            }

        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.action.setVisibility(View.VISIBLE);
        }

        if (isOpenMobile) {
            // The button label is chosen from sysPhoneNumbers rather than info.saved, so a number
            // already in the address book reads as saved even if it was never imported here.
            holder.mobile.setText(info.getMobile());
            // 已经在通讯录中，直接显示已保存，不显示添加按钮
            if (sysPhoneNumbers.contains(info.getMobile())) {
                holder.action.setText(R.string.btn_savedcontact_text);
                holder.action.setEnabled(false);
            } else {
                holder.action.setText(R.string.btn_savecontact_text);
            }
        } else {
            holder.mobile.setText(R.string.contact_mobile_not_open);
            //添加申请公众号
            holder.action.setText(R.string.btn_apply_public_telenumber_text);
        }
        // The check state is recomputed from chooseList because the recycled checkbox may still
        // show the previous row's state.
        holder.checkBox.setChecked(chooseList.contains(info));
        // 事件响应
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row toggles its selection only in edit mode and only for a public
                // number. Afterwards the whole list is rebound so group header checkboxes update,
                // and the listener learns the select-all state.
                if (info.isOpenMobile() && type != TYPE_DEFALT) {
                    if (chooseList.contains(info)) {
                        chooseList.remove(info);
                        holder.checkBox.setChecked(false);
                    } else {
                        chooseList.add(info);
                        holder.checkBox.setChecked(true);
                    }
                    notifyDataSetChanged();
                    onChooseNumberChange();
                }
            }
        });

        // Saving needs WRITE_CONTACTS. If it is missing, the request is asynchronous and
        // import_onClick runs from whichever grant callback fires. If permission is already held,
        // it runs at once.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查写通讯录权限
                if (!PermissionChecker.check(context, Manifest.permission.WRITE_CONTACTS)) {
                    PermissionRequest request = new PermissionRequest(new String[]{Manifest.permission.WRITE_CONTACTS}, new String[]{""}, 1026,
                            new PermissionCallback2() {

                                @Override
                                public void onPermissionGrantedByUser() {
                                    import_onClick(info, groupPosition);
                                }

                                @Override
                                public void onPermissionGranted() {
                                    import_onClick(info, groupPosition);
                                }
                            });
                    PermissionManager.getInstance().request(request);
                } else {
                    import_onClick(info, groupPosition);
                }
            }
        });

        // The photo is looked up by mobile number with a zero id, so contacts with a hidden number
        // still go through the loader.
        GlidePhotoLoader.getInstance(context).loadPhoto(context,
                holder.icon, info.getMobile(),
                0L);
    }

    /**
     * Handles the row button. A contact with a public, unsaved number whose encoded form matches
     * the pattern is written to the address book. A contact with a hidden number triggers a
     * request for it instead.
     */
    private void import_onClick(final ContactInfo info, int groupPosition) {
        YoushuUtil.onEventVersionNew(context.getApplicationContext(), "con", "000161");
        String phoneNumber = info.getMobile();
        // The pattern needs a leading 1, then one or more digits from 3 to 8, then exactly nine
        // digits, and it is tested against NetworkStatus.encode of the number. A public number
        // that fails the pattern falls through both branches, and nothing happens.
        if (!TextUtils.isEmpty(phoneNumber) &&
                PatternUtil.matches("^[1][3-8]+\\d{9}$", NetworkStatus.encode(phoneNumber)) &&
                !info.saved && info.isOpenMobile()) {

            if (addContact(info)) {
                info.saved = true;
                Toast.makeText(context, R.string.contact_save_success, Toast.LENGTH_LONG).show();
                // Runs only when the group's list is empty. Then the group and its header are
                // dropped together, which keeps the parallel indices aligned.
                if (contacts.get(groupPosition).size() == 0) {
                    contacts.remove(groupPosition);
                    groups.remove(groupPosition);

                }
                sysPhoneNumbers.add(info.getMobile());
                // Once no open, unsaved contact remains, the select-all control is disabled. The
                // cast means the adapter must have been created with a ContactInfoListActivity as
                // its context.
                if (getOpenMobileContactNo() == 0) {
                    ((ContactInfoListActivity) context).setDisableChooseAllBtn();
                }
                notifyDataSetChanged();
            } else {
                Toast.makeText(context, R.string.contact_modify_permission_deny, Toast.LENGTH_LONG).show();
            }
        } else if (!info.isOpenMobile()) {
            // The two-argument success strips a "+86" prefix from the serial, for example
            // "+8613800000000" becomes "13800000000", and then initialises ContactManager with it.
            // The one-argument success sends the request. Failure is silent.
            SimInfoManager.getInstance(context).fetchToken("", "", new SimInfoManager.TokenCallback() {
                @Override
                public void onSuccess(String simSerialNumber, String telNumber) {
                    if (!TextUtils.isEmpty(simSerialNumber) && !TextUtils.isEmpty(telNumber)) {
                        if (simSerialNumber.startsWith("+86")) {
                            simSerialNumber = simSerialNumber.replace("+86", "");
                        }
                        ContactManager.getInstance().init(context, simSerialNumber);

                    }
                }

                @Override
                public void onSuccess(String phoneNumber) {
                    doContactPublicNumber(info, phoneNumber);
                }

                @Override
                public void onFail(int errorCode) {

                }
            });
        }
    }

    /**
     * The result callback may run off the UI thread, so the result code is captured and the Toast
     * is posted through mHandler. Code 486, 200 and -101 each pick their own message resource;
     * every other code shows the generic send-failed text.
     */
    public void doContactPublicNumber(ContactInfo info, String telNumber) {
        PublicNumberRequest request = new PublicNumberRequest(context, info.getId(), info.getMobile(), telNumber);
        request.execute(new RequestCallback2<PublicNumberRequest, ActionResult>() {
            @Override
            public void onActionResult(PublicNumberRequest arg0, ActionResult result) {
                final int code = result.code;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String text = null;
                        if (code == 486) {
                            text = context.getString(R.string.user_info_request_mobile_error);
                        } else if (code == 200) {
                            text = context.getString(R.string.user_info_request_mobile_hint);
                        } else if (code == -101) {
                            text = context.getString(R.string.hint_network_disconnected);
                        } else {
                            text = context.getString(R.string.activity_base_send_failed);
                        }

                        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return 添加成功返回true
     * @Title: addContact
     * @Description: 将好友添加到通讯录
     */
    public boolean addContact(ContactInfo info) {

        // Writes three rows. First an empty raw contact is inserted to obtain an id, then a name
        // data row, then a mobile-number data row applied as a one-item batch. Any exception
        // returns false and leaves info.saved untouched. A null raw contact Uri returns false
        // before any id is recorded.
        try {
            ContentValues values = new ContentValues();
            //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
            Uri rawContactUri = context.getContentResolver().insert(
                    RawContacts.CONTENT_URI, values);
            if (rawContactUri == null) {
                return false;
            }
            long rawContactId = ContentUris.parseId(rawContactUri);
            // The id is recorded as soon as the raw contact exists, before the name and number
            // rows are written.
            importedFriendsIDs.append(rawContactId).append(",");


            // 加入姓名
            values.clear();
            values.put(
                    RawContacts.Data.RAW_CONTACT_ID, rawContactId);
            values.put(RawContacts.Data.MIMETYPE,
                    StructuredName.CONTENT_ITEM_TYPE);
            // The given name is the decoded display name followed by a fixed bracketed tag, so
            // imported entries stand out in the address book.
            String name = XmlDecodeUtil.decode(info.getName()) + "[飞信好友]";
            values.put(StructuredName.GIVEN_NAME, name);
            context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI,
                    values);

            // 加入手机号码
            values.clear();
            values.put(
                    RawContacts.Data.RAW_CONTACT_ID,
                    rawContactId);
            values.put(RawContacts.Data.MIMETYPE,
                    Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, info.getMobile());
            values.put(Phone.TYPE,
                    Phone.TYPE_MOBILE);

            ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValues(values).build());
            // The batch targets the contacts provider authority directly. It throws on failure,
            // and that lands in the catch below.
            context.getContentResolver().applyBatch("com.android.contacts", operationList);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // 设置已保存状态
        info.saved = true;
        return true;
    }

    /**
     * Returns the group name for the logged-in user and the given group id. It returns "" when no
     * row matches, the cursor is null, or the query throws. The cursor is always closed in
     * finally.
     */
    private String getGroupName(int groupId) {
        String groupName = "";
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(DatabaseContract.GroupTable.CONTENT_URI,
                    new String[]{"_id", "group_name"},
                    "owner_user_id=" + LoginSession.getUserId(getContext()) + " AND "
                            + "group_id=" + groupId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                groupName = cursor.getString(cursor.getColumnIndex("group_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return groupName;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupName;
    }

    /**
     * Keeps the current selection. Only changeTypeDefault clears it.
     */
    public void changeTypeEidt() {
        type = TYPE_EDIT;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode drops every selection, so re-entering starts with nothing ticked.
     */
    public void changeTypeDefault() {
        type = TYPE_DEFALT;
        chooseList.clear();
        notifyDataSetChanged();
    }

    public boolean isEditType() {
        return type == TYPE_EDIT;
    }

    @Override
    public int getGroupCount() {
        // Guards null because setData stores the caller's list reference.
        return groups == null ? 0 : groups.size();
    }

    /*
     * 获取第 groupPosition 组的 child 数目
     *
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // The isEmpty check covers data cleared through setData(null, null), when groups and
        // contacts are both empty.
        if (contacts.isEmpty() || contacts.get(groupPosition) == null) {
            return 0;
        }
        return contacts.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contacts.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view does not keep
        // per-item state across data changes that shift indices.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // The holder is created only for a newly inflated header. A recycled view already carries
        // it as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.native_prinofen_contact_list_section_item, parent, false);
            ContactGroupInfoViewHolder holder = new ContactGroupInfoViewHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.contact_group_name);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.group_checkbox);
            holder.imageView = (ImageView) convertView.findViewById(R.id.group_expand_indicater);
            holder.groupName_count = (TextView) convertView.findViewById(R.id.contact_group_name_count);
            convertView.setTag(holder);
        }

        ContactGroup contactGroup = groups.get(groupPosition);
        ContactGroupInfoViewHolder holder = (ContactGroupInfoViewHolder) convertView.getTag();
        holder.groupName.setText(XmlDecodeUtil.decode(contactGroup.getName()));
        // The count shown is the size of the group's child list, saved contacts included.
        holder.groupName_count.setText(context.getString(R.string.format_group_name_count, contacts.get(groupPosition).size()));

        holder.checkbox.setVisibility(isEditType() ? View.VISIBLE : View.INVISIBLE);
        holder.imageView.setVisibility(isEditType() ? View.INVISIBLE : View.VISIBLE);

        // In edit mode the header checkbox stays hidden unless the group has at least one unsaved
        // contact with a public number. Its checked state mirrors isChooseAll for that group.
        if (isEditType()) {
            ArrayList<ContactInfo> list = contacts.get(groupPosition);
            holder.checkbox.setVisibility(View.INVISIBLE);
            for (ContactInfo info : list) {
                if (!info.saved && info.isOpenMobile()) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.checkbox.setChecked(isChooseAll(groupPosition));
                    holder.checkbox.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (((CheckBox) v).isChecked()) {
                                chooseAll(groupPosition);
                            } else {
                                clearChoose(groupPosition);
                            }
                            notifyDataSetChanged();

                        }
                    });
                    // One qualifying contact is enough to show the checkbox and attach the
                    // listener, so the loop stops at the first one.
                    break;
                }
            }

        } else {
            // The expand indicator is only set outside edit mode, where it is visible. It swaps
            // drawables with the expanded state.
            if (isExpanded) {
                holder.imageView.setBackgroundResource(R.drawable.native_common_enter_expand);
            } else {
                holder.imageView.setBackgroundResource(R.drawable.native_common_enter);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows reuse the convert view and holder in the same way as group headers. All
        // per-contact state is applied in setUpContactInfoView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.native_prinofen_contact_list_item_contact, parent, false);
            ContactInfoViewHolder holder = new ContactInfoViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.contact_icon);
            holder.name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.mobile = (TextView) convertView.findViewById(R.id.contact_mobile);
            holder.action = (TextView) convertView.findViewById(R.id.contact_action);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_checkbox);
            holder.layout = convertView;
            convertView.setTag(holder);
        }

        ContactInfoViewHolder contactInfoViewHolder = (ContactInfoViewHolder) convertView.getTag();
        setUpContactInfoView(contactInfoViewHolder, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows handle their own clicks through listeners, so the list's own child selection is
        // turned off.
        return false;
    }

    /**
     * Returns false when there are no groups. Otherwise it returns true when every contact with a
     * public number is in chooseList, saved ones included. If groups exist but none has a public
     * number, it returns true.
     */
    public boolean isChooseAll() {
        if (contacts.isEmpty()) {
            return false;
        }
        for (int i = 0; i < contacts.size(); i++) {
            for (int j = 0; j < contacts.get(i).size(); j++) {
                if (contacts.get(i).get(j).isOpenMobile()) {
                    if (!chooseList.contains(contacts.get(i).get(j))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns true when each public-number contact in the group is chosen. A group with no public
     * numbers gives true.
     */
    public boolean isChooseAll(int groupPosition) {
        if (contacts.isEmpty()) {
            return false;
        }
        for (int i = 0; i < contacts.get(groupPosition).size(); i++) {
            if (!chooseList.contains(contacts.get(groupPosition).get(i)) && contacts.get(groupPosition).get(i).isOpenMobile()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds every public-number contact in every group, skipping ones already chosen, then reports
     * true to the listener without recomputing.
     */
    public void chooseAll() {
        for (int i = 0; i < contacts.size(); i++) {
            for (int j = 0; j < contacts.get(i).size(); j++) {
                if (contacts.get(i).get(j).isOpenMobile()
                        && !chooseList.contains(contacts.get(i).get(j))) {
                    chooseList.add(contacts.get(i).get(j));
                }
            }
        }
        // The listener is optional, so each notification checks it for null first.
        if (chooseListener != null) {
            chooseListener.onChooseAll(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike chooseAll(), the listener is told the recomputed overall state, because other groups
     * may still hold unchosen contacts.
     */
    public void chooseAll(int groupPosition) {

        Iterator<ContactInfo> iterator = contacts.get(groupPosition).iterator();
        while (iterator.hasNext()) {
            ContactInfo info = iterator.next();
            if (!chooseList.contains(info) && info.isOpenMobile()) {
                chooseList.add(info);
            }
        }

        notifyDataSetChanged();
        onChooseNumberChange();

    }

    /**
     * Removes every contact of the group from the selection, whether or not its number is public.
     */
    public void clearChoose(int groupPosition) {

        Iterator<ContactInfo> iterator = contacts.get(groupPosition).iterator();
        while (iterator.hasNext()) {
            ContactInfo info = iterator.next();
            chooseList.remove(info);
        }

        notifyDataSetChanged();
        onChooseNumberChange();

    }

    /**
     * Computes isChooseAll(), a full scan of every group, each time it is called.
     */
    private void onChooseNumberChange() {
        if (chooseListener != null) {
            chooseListener.onChooseAll(isChooseAll());
        }
    }

    /**
     * Empties the selection and reports false directly, without recomputing.
     */
    public void clearChoose() {
        chooseList.clear();
        if (chooseListener != null) {
            chooseListener.onChooseAll(false);
        }
        notifyDataSetChanged();
    }

    public void setChooseListener(OnChooseAllListener listener) {
        this.chooseListener = listener;
    }

    public static interface OnChooseAllListener {
        public void onChooseAll(boolean isChooseAll);
    }

    /**
     * @return 已选中且尚未保存的联系人数
     */
    public int getChooseNo() {
        // Saved contacts can stay in chooseList after a save, so they are filtered out here.
        int num = 0;
        for (ContactInfo contactInfo : chooseList) {
            if (!contactInfo.saved) {
                num++;
            }
        }
        return num;
    }

    /**
     * Counts contacts that could still be saved: those with a public number and not yet saved.
     */
    public int getOpenMobileContactNo() {
        int num = 0;
        for (int i = 0; i < contacts.size(); i++) {
            for (int j = 0; j < contacts.get(i).size(); j++) {
                if (contacts.get(i).get(j).isOpenMobile() && !contacts.get(i).get(j).saved) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Same permission flow as the row button. The task starts either from a grant callback or at
     * once, and its reference goes into task so it can be stopped.
     */
    public void startChooseContactTask() {
        //检查写通讯录权限
        if (!PermissionChecker.check(context, Manifest.permission.WRITE_CONTACTS)) {
            PermissionRequest request = new PermissionRequest(new String[]{Manifest.permission.WRITE_CONTACTS}, new String[]{""}, 1026,
                    new PermissionCallback2() {

                        @Override
                        public void onPermissionGrantedByUser() {
                            task = new AddChooseContactTask(mAddContactListener, chooseList);
                            task.execute();
                        }

                        @Override
                        public void onPermissionGranted() {
                            task = new AddChooseContactTask(mAddContactListener, chooseList);
                            task.execute();
                        }
                    });
            PermissionManager.getInstance().request(request);
        } else {
            task = new AddChooseContactTask(mAddContactListener, chooseList);
            task.execute();
        }
    }

    /**
     * cancel(false) only sets the flag. The loop in doInBackground checks it before each contact,
     * so the current save finishes first. Returns whether a task was running.
     */
    public boolean stopImportContact() {
        boolean ret = false;
        if (task != null) {
            task.cancel(false);
            task = null;
            ret = true;
        }
        return ret;
    }

    /**
     * Total number of children across all groups.
     */
    public int getCount() {
        int count = 0;
        for (int i = 0; i < contacts.size(); i++) {
            count += contacts.get(i).size();
        }

        return count;
    }

    /**
     * Removes the trailing comma from the builder itself and returns the rest. For example
     * "12,15," becomes "12,15". The builder keeps the shortened text afterwards.
     */
    public String getImportedFriendsIDs() {
        int index = importedFriendsIDs.length();
        if (index > 0) {
            return importedFriendsIDs.deleteCharAt(index - 1).toString();
        } else {
            return "";
        }
    }

    /**
     * Saves the chosen contacts off the UI thread. onPreExecute, onProgressUpdate, onPostExecute
     * and onCancelled run on the UI thread and forward to the listener.
     */
    private class AddChooseContactTask extends AsyncTask<Void, Integer, Integer> {

        private MAddContactListener listener;
        private int importablePrinofenFriends;

        /**
         * Prunes already-saved contacts from the adapter's chooseList in place, so the totals
         * reported later cover only pending saves.
         */
        public AddChooseContactTask(MAddContactListener listener, List<ContactInfo> list) {
            this.listener = listener;
            Iterator<ContactInfo> it = chooseList.iterator();
            while (it.hasNext()) {
                if (it.next().saved) {
                    it.remove();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Snapshot taken before any save, later passed to onAddFinish as contactCount.
            importablePrinofenFriends = getOpenMobileContactNo();
            if (listener != null) {
                listener.onAddStart(chooseList.size());
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int progress = 0;
            int i = 0;
            // Stops at the end of the list or when cancelled. i counts the entries visited, so a
            // cancel noticed after the first of three contacts returns 1.
            for (i = 0; i < chooseList.size() && !isCancelled(); i++) {
                if (!chooseList.get(i).saved) {
                    if (addContact(chooseList.get(i))) {
                        progress++;
                        sysPhoneNumbers.add(chooseList.get(i).getMobile());
                        //查找已导入手机号所在的分组
                        for (int j = 0; j < contacts.size(); j++) {
                            for (int k = 0; k < contacts.get(j).size(); k++) {
                                // For each group, this finds the first contact whose mobile
                                // matches the saved one. The group is removed only if its list is
                                // empty, and the j-- keeps the next group from being skipped after
                                // a removal. The break leaves only the inner loop.
                                if (contacts.get(j).get(k).getMobile()
                                        .equals(chooseList.get(i).getMobile())) {
                                    //该分组已为空时，删除该分组
                                    if (contacts.get(j).size() == 0) {
                                        contacts.remove(j);
                                        groups.remove(j);
                                        j--;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {

                        // The first failed save ends the whole import with -1, and later contacts
                        // are not attempted.
                        return -1;
                    }

                    try {
                        // A 10 ms pause after each save, before progress is published.
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    // Publishes the list size as values[0] and the count saved so far as
                    // values[1].
                    publishProgress(chooseList.size(), progress);
                }
            }
            return i;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (listener != null) {

                // Forwarded as onAddContact(total, index), with index holding the running count of
                // successful saves.
                listener.onAddContact(values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Rebinds so the saved labels and any removed groups appear. The task reference is
            // then cleared, so a later stopImportContact returns false.
            notifyDataSetChanged();
            task = null;
            if (listener != null) {
                int importedFinishCount = 0;
                // The finish total is the size of the contact list held by ContactsCache, or 0
                // when that list is null.
                if (ContactsCache.getInstance().getContactList() != null) {
                    importedFinishCount = ContactsCache.getInstance().getContactList().size();
                }
                // Passes the cache count, the importable count from onPreExecute, and the
                // doInBackground result, which is either -1 or the number of entries visited.
                listener.onAddFinish(importedFinishCount, importablePrinofenFriends, result);
            }
        }

        /**
         * Under AsyncTask rules a cancelled task gets this call instead of onPostExecute, so the
         * listener receives onAddCancle and no finish.
         */
        @Override
        protected void onCancelled() {
            if (listener != null) {
                listener.onAddCancle();
            }
        }
    }

    /**
     * Batch import callbacks. All four are called on the UI thread by AddChooseContactTask.
     */
    public static interface MAddContactListener {
        public void onAddContact(int total, int index);

        public void onAddFinish(Integer total, Integer contactCount, Integer index);

        public void onAddStart(int total);

        public void onAddCancle();
    }

    /**
     * Stored as the tag of a group header view and reused while that view is recycled.
     */
    public static final class ContactGroupInfoViewHolder {
        TextView groupName;
        TextView groupName_count;
        CheckBox checkbox;
        ImageView imageView;
    }

    /**
     * Stored as the tag of a child row. layout is the row root and receives the selection click.
     */
    public static final class ContactInfoViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView mobile;
        public TextView action;
        public CheckBox checkBox;
        public View layout;
    }

    private static final String HOST = "203.0.113.13:80";
    static final int TYPE_ITEM = 1;
    static final int TYPE_SECTION = 0;
}
