package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.welravio.rcs.business.R;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.adapter.ContactEntryAdapter;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.util.YoushuUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * editcontact页面
 * 
 */
 @SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, 
        AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener {
    private static final String AspEditText = null;
    private int mState = 0;
    private Context mContext;
    private IcloudActionBar mActionBar;
    private Button btn_topbar_more;
    /**
     * 联系人实体对象
     */
    private SimpleContact contact;

    /**
     * rawContantId
     */
    private int mRawContactId = 0;

    private LinearLayout mLayout;

    private static boolean isInstalled = false;

    // 记录手机号
    ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
    private String phoneNum;
    private String number = "";

    public List<String> checkIsInBlacklist() {
        List<String> blackList = new ArrayList<String>();
        if (mPhoneEntries != null && mPhoneEntries.size() > 0) {
            for (EditEntry entry : mPhoneEntries) {
                // Any non-zero result counts as blacklisted. Returns an empty list, never null,
                // when there are no entries.
                if (BlackWhiteListDBManager.checkBlackByNumber(entry.getData()) != 0) {
                    blackList.add(entry.getData());
                }
            }
        }
        return blackList;
    }

    // 标记手机和没有被记录到黑名单
    public List<String> unBlackPhones() {
        List<String> unBlackList = new ArrayList<String>();
        if (mPhoneEntries != null && mPhoneEntries.size() > 0) {
            for (EditEntry entry : mPhoneEntries) {
                // Empty numbers are skipped so no blank entry is added to the blacklist.
                if (BlackWhiteListDBManager.checkBlackByNumber(entry.getData()) == 0
                        && !TextUtils.isEmpty(entry.getData())) { // 没有记录在黑名单中
                    unBlackList.add(entry.getData());
                }
            }
        }
        return unBlackList;
    }

    public void showPromoteBlack(final List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String s : list) {
            sb.append("" + s).append(",");
        }
        // Trims the trailing comma, so the list "a", "b" gives "a,b".
        if (sb.toString().endsWith(",")) {
            sb.delete(sb.length() - 1, sb.length());
        }
        HintsDialog hintsDialog = new HintsDialog(mContext, getString(R.string.donot_disturbe_delete), "检测到联系人在黑名单中,移出黑名单？");
        hintsDialog.setButton(new BaseDialog.ButtonListener() { // 移出

            @Override
            public void OnPositiveButtonClickListener(String text) {
                // 移出黑名单
                YoushuUtil.onEventVersionNew(mContext, "con", "000151");

                // Removes every number that was passed in from list kind 0.
                for (String phone : list) {
                    BlackWhiteListDBManager.deleteBlackWhiteListByNum(phone, 0);
                }
            }
        }, new BaseDialog.ButtonListener() { // 添加到黑名单

            @Override
            public void OnPositiveButtonClickListener(String text) {
                YoushuUtil.onEventVersionNew(mContext, "con", "000152");
                // First drops phoneNum's existing entry if the lookup finds one, then adds every
                // non-empty number that is not yet blacklisted, linked to this raw contact and
                // display name.
                if (BlackWhiteListDBManager.checkBlackOrWhiteByIdEx(phoneNum, 0, 0, 1)>0) {
                    BlackWhiteListDBManager.deleteBlackWhiteListByNumber(0, phoneNum, 0);
                }
                List<String> unBlackList = unBlackPhones();
                for (String phone : unBlackList) {
                    BlackWhiteListDBManager.addBlackList(phone,getRawContatId(),getDisplayName());
                }
            }
        }, R.string.ok_newcontact_remove_from_black, R.string.cancel);
        hintsDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        hintsDialog.show();
        // Every way the dialog closes, including a touch outside it, leads to dofinishView, so the
        // screen always closes after this prompt.
        hintsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                dofinishView();
            }
        });
        hintsDialog.setCanceledOnTouchOutside(true);
    }

    public void dofinishView() {
        Intent before = getIntent();
        // Entries opened from the call log or from a vCard go to the detail screen instead of
        // returning a result. contact must be non-null here, because its raw id is read.
        if ("RecentToEdit_VALUE".equals(before.getStringExtra("openEditContact_KEY"))
                || "vcardCombine".equals(before.getStringExtra("type"))
                || "vcard_contact".equals(before.getStringExtra("type"))) {
            Intent toCallLog = new Intent();
            toCallLog.setClass(this,ContactDetailNoCallLogActivity.class);
            toCallLog.putExtra("_id", (int) contact.getRawId());
            toCallLog.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,ACTIVITY_ANIMATION_UP_DOWN);
            startActivity(toCallLog);
            finish();
        } else {
            // mState picks how the screen closes. States 1 and 2 tolerate a null contact, and any
            // other value leaves the activity open.
            switch (mState) {
                case 0:
                    final Intent intent = new Intent();
                    // contact is dereferenced without a null check in this state.
                    intent.putExtra("_id", (int) contact.getRawId());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1:// 保存

                    if (contact != null) {
                        final Intent mintent = new Intent();
                        mintent.putExtra("_id", (int) contact.getRawId());
                        setResult(RESULT_OK, mintent);
                        finish();
                    } else {
                        finish();
                    }
                    finish();
                    break;
                case 2:// 保存

                    if (contact != null) {
                        final Intent intent1 = new Intent();
                        intent1.putExtra("_id", (int) contact.getRawId());
                        setResult(RESULT_OK, intent1);

                        // Finishing is posted to the layout's queue so it runs after the current
                        // UI work. mLayout must be non-null on this path.
                        mLayout.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();

                            }
                        }, 0);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private class DeleteContactTask extends AsyncTaskEx {
        private RCSProgressDialog waittingDialog;
        private String number;

        public DeleteContactTask(String number) {
            this.number = number;
        }
        @Override
        protected Object doInBackground() {
            // The cache search and the black/white list update must happen before deleteContacts,
            // or the contact's numbers can no longer be found.
            List<Integer> deleteRawIdList = new ArrayList<Integer>();
            deleteRawIdList.add(mRawContactId);
            ContactsCache cache = ContactsCache.getInstance();

            SimpleContact contact = cache.searchContactByRawId(mRawContactId);
            // If the contact is not in the cache, the list step is skipped but the contact is
            // still deleted.
            if (contact != null) {
                int n;
                for (PhoneKind kind : contact.getAddressList()) {
                    n = BlackWhiteListDBManager.checkBlackOrWhiteByNumber(kind
                            .getNumber(), 0);
                    // The number is inserted again, built from the number alone, only when its
                    // entry was found and the delete removed at least one row. This way the entry
                    // stays on the list without depending on the contact that is being deleted.
                    if (n > 0
                            && BlackWhiteListDBManager.deleteBlackWhiteListByNum(kind
                                    .getNumber(), 0) > 0) {
                        BlackWhiteListDBManager.insertBlackWhiteList(0, kind
                                .getNumber(), kind.getNumber(), 0);
                    }
                }
            }

            cache.deleteContacts(getContentResolver(), deleteRawIdList); // 同步联系人列表
            // Uses the activity's phoneNum, not this task's number field.
            cache.deleteContactHash(phoneNum);
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // This result is replaced by the setResult call below; the caller receives 99999 with
            // DOWN_ANIMOTION set.
            EditContactActivity.this.setResult(RESULT_OK);
            // The dialog may already be gone if the window was torn down; errors here are ignored
            // so the result, broadcast and finish still happen.
            try {
                waittingDialog.setCancelable(true);
                waittingDialog.dismiss();
            } catch (Exception e) {
            }
            Intent intent = new Intent();
            intent.putExtra("DOWN_ANIMOTION", true);
            EditContactActivity.this.setResult(99999, intent);
            Intent deleteIntent = new Intent(
                    "com.chinamobile.rcs.contacts.ACTION_CONTACT_DELETED");
            deleteIntent.putExtra("raw_contact_id", mRawContactId);
            // Receivers learn which raw contact was removed through raw_contact_id.
            mContext.sendBroadcast(deleteIntent);
            EditContactActivity.this.finish();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Closes any dialog left from an earlier run so only one progress dialog is on
                // screen.
                if (waittingDialog != null) {
                    waittingDialog.dismiss();
                    waittingDialog = null;
                }
                waittingDialog = new RCSProgressDialog(mContext, "正在删除...");
                // Not cancelable, so the user cannot back out while the delete runs. onPostExecute
                // turns this back on before dismissing.
                waittingDialog.setCancelable(false);
                if (!waittingDialog.isShowing()) {
                    waittingDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }


    // 设置标题
    private void setTitle(String title) {
        // Falls back to the left top-bar button's text when the action bar is missing or hidden.
        if (mActionBar != null && mActionBar.getVisibility() == View.VISIBLE) {
            mActionBar.setDisplayAsUpTitle(title);
        } else {
            ((TextView) findViewById(R.id.btn_topbar_left)).setText(title);
        }
    }

    private void setEnableMoreButton(boolean enable) {
        if (mActionBar != null && mActionBar.getVisibility() == View.VISIBLE) {
            mActionBar.getListNavigationActionBtn().setEnabled(enable);
            // Also resets the icon to the confirm selector each time the enabled state changes.
            mActionBar.getListNavigationActionBtn().setImageResource(R.drawable.asp_selector_iab_confirm_state);
        } else if (btn_topbar_more != null) {
            btn_topbar_more.setEnabled(enable);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so every close, including those from the task and
        // dofinishView, uses the slide-down animation.
        overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
    }

    public void showSoftKeyboard(View view, Context context, int flags) {
        // The keyboard is requested only when the view actually took focus.
        if (view.requestFocus()) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean getIsInstall() {
        return isInstalled;
    }

    /**
     * Holds a validity flag with its invalid and valid text.
     */
    class InvalidEntity {
        public boolean isInValid;
        public String invalidTxt;
        public String validTxt;
        
        public InvalidEntity (boolean isInValid,String invalidTxt,String validTxt) {
            this.isInValid = isInValid;
            this.validTxt = validTxt;
            this.invalidTxt = invalidTxt;
        }
    }


    /**
     * One editable row of the contact form. The static factories below set the hint, column,
     * directory and mimetype for each kind of data.
     */
    private static final class EditEntry extends ContactEntryAdapter.Entry implements Parcelable {
        public int contentType;
        public String contentDirectory;
        public boolean isPrimary;
        public String column;
        public String hint;
        public String hint2;
        public String data1;
        public String data2;
        public boolean isHeadIcon = false;
        public boolean isCloud = false;
        public boolean isExtraFlag = false;// 标记是否是会话头像项
        public int leftHeadIconResouceId;
        public int type;
        public int lines = 1;
        public boolean isDeleted = false;
        public boolean isStaticLabel = false;
        public boolean syncDataWithView = true;
        public boolean isFromEnterprise = false;

        /**
         * Back-references to the screen and the row view. Neither is parcelled.
         */
        public EditContactActivity activity;
        public View view;

        private EditEntry() {
        }

        public EditEntry(EditContactActivity activity) {
            this.activity = activity;
        }

        

        public EditEntry(EditContactActivity activity2, String label, int type,
                String data, Uri uri, long id) {
            this.activity = activity2;

            this.isPrimary = false;
            this.label = label;
            this.type = type;
            this.data = data;
            this.uri = uri;
            this.id_2 = id;
        }

        public boolean inValid = false;

        public boolean isInValid() {
            return inValid;
        }

        public void setInValid(boolean inValid) {
            this.inValid = inValid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order below must match the read order in CREATOR field for field, and the
         * superclass part goes last on both sides. Adding or moving a field on one side only
         * shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Refreshes data from the bound view first, so the parcel carries what the user typed.
            // The activity and view fields are not written, so an unparcelled entry has both null.
            data = getData();

            dest.writeString(hint);
            dest.writeString(hint2);
            dest.writeString(column);
            dest.writeString(contentDirectory);
            dest.writeString(data1);
            dest.writeString(data2);
            dest.writeInt(contentType);
            dest.writeInt(type);
            dest.writeInt(lines);
            dest.writeInt(isPrimary ? 1 : 0);
            dest.writeInt(isDeleted ? 1 : 0);
            dest.writeInt(isStaticLabel ? 1 : 0);
            dest.writeInt(syncDataWithView ? 1 : 0);
            dest.writeInt(isFromEnterprise ? 1 : 0);

            super.writeToParcel(dest);
        }

        public static final Parcelable.Creator<EditEntry> CREATOR = new Parcelable.Creator<EditEntry>() {
            public EditEntry createFromParcel(Parcel source) {
                // The private no-arg constructor is used only here. The activity stays null, so
                // setLabel and bindLabel must not be relied on for an unparcelled entry until it
                // is bound again.
                EditEntry entry = new EditEntry();

                entry.hint = source.readString();
                entry.hint2 = source.readString();
                entry.column = source.readString();
                entry.contentDirectory = source.readString();
                entry.data1 = source.readString();
                entry.data2 = source.readString();
                entry.contentType = source.readInt();
                entry.type = source.readInt();
                entry.lines = source.readInt();
                entry.isPrimary = (source.readInt() == 1);
                entry.isDeleted = (source.readInt() == 1);
                entry.isStaticLabel = (source.readInt() == 1);
                entry.syncDataWithView = (source.readInt() == 1);
                entry.isFromEnterprise = (source.readInt() == 1);

                // Reads the superclass fields last, matching super.writeToParcel at the end of
                // writeToParcel.
                entry.readFromParcel(source);

                return entry;
            }

            public EditEntry[] newArray(int size) {
                return new EditEntry[size];
            }
        };

        public void setLabel(Context context, int type, String label) {
            this.type = type;
            this.label = label;
            if (view != null) {
                this.bindLabel(context);
            }
        }

        public void bindLabel(Context context) {
            // Needs a bound view; setLabel only calls this when view is non-null.
            TextView labelView = (TextView) view.findViewById(R.id.label);

            if (isStaticLabel) {
                labelView.setText(label);
            } else {
                View layoutView = view.findViewById(R.id.label_layout);

                int order = type;
                    // Clamps an out-of-range type to the last label. For example, with 4 labels
                    // and type 7 the label at index 3 is shown. A negative type is not clamped.
                    if (type > getLabelsForKind(context,mimetype).length - 1) {
                        order = getLabelsForKind(context,mimetype).length - 1;
                    }

                labelView.setText(getLabelsForKind(context,mimetype)[order]);

                // Cloud entries and event entries get no touch listener on the label, so their
                // label type cannot be changed from here.
                if (!isCloud && !mimetype.equals("vnd.android.cursor.item/contact_event")) {
                    layoutView.setOnTouchListener(activity);
                }
            }

        }

        // 获取当前view中的数据
        public String getData() {
            // Text in the bound view wins over the stored data unless syncDataWithView is off.
            // Returns null only when there is no usable view text and data is null.
            if (view != null && syncDataWithView) {
                TextView dataView = (TextView) view.findViewById(R.id.data);
                CharSequence db = dataView.getText();
                if (db != null) {
                    return db.toString();
                }
            }

            return data != null ? data.toString() : null;
        }
        
        /**
         * Creates an empty organization row with no label, data, id or title.
         */
        public static final EditEntry newOrganizationEntry(EditContactActivity activity2, Uri uri, int type) {
            return newOrganizationEntry(activity2, null, type, null, null, uri, 0, null, null);
        }

     // 编辑联系人界面组织信息
        public static final EditEntry newOrganizationEntry(EditContactActivity activity2, String label, int type, String data, String data2,
                Uri uri, long id, String data1, String title) {
            // Company and title hints come from resources; the company goes in the column
            // "company".
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_company);
            entry.hint2 = activity2.getString(R.string.ghostData_title);
            entry.data2 = data2;

            // 设置field
            entry.column = "company";
            entry.contentDirectory = "organizations";
            entry.mimetype = "vnd.android.cursor.item/organization";
            entry.contentType = 8193;

            // 设置field
            entry.data1 = data1;
            entry.data2 = title;
            return entry;
        }

        public static final EditEntry newNicknameEntry(EditContactActivity activity2, Uri uri, int type) {
            return newNicknameEntry(activity2, null, type, null, uri, 0);
        }

     // 联系人昵称
        public static final EditEntry newNicknameEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_nickname);

            // 设置field
            entry.mimetype = "vnd.android.cursor.item/nickname";

            entry.contentType = 3;

            return entry;
        }

        public static final EditEntry newWebEntry(EditContactActivity activity2, Uri uri, int type) {
            return newWebEntry(activity2, null, type, null, uri, 0);
        }

     // 联系人网址
        public static final EditEntry newWebEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);
            entry.hint = activity2.getString(R.string.ghostData_web);

            // 设置field
            entry.column = "number";
            entry.contentDirectory = "phones";
            entry.mimetype = "vnd.android.cursor.item/website";

            entry.contentType = 3;

            return entry;
        }

     // 编辑联系人界面电话信息
        public static final EditEntry newPhoneEntry(EditContactActivity activity2, Uri uri, int type) {
            // Creates an empty, non-primary phone row with id 0.
            return newPhoneEntry(activity2, null, type, null, false, uri, 0);
        }

        public static final EditEntry newPhoneEntry(EditContactActivity activity2, String label, int type, String data, boolean isPrimary, Uri uri,
                long id) {
            
            if (!TextUtils.isEmpty(data)) {
                // Turns a URL-encoded plus into a literal one, so "%2B123" becomes "+123". Other
                // escapes are left as they are.
                if (data.contains("%2B")) {
                    data = data.replace("%2B", "+");
                }
            }
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_phone);

            // 设置field
            entry.column = "number";
            entry.contentDirectory = "phones";
            entry.mimetype = "vnd.android.cursor.item/phone_v2";

            entry.contentType = 3;

            // 设置field
            entry.isPrimary = isPrimary;

            return entry;
        }

        public static final EditEntry newEventEntry(EditContactActivity activity2, Uri uri, int type) {
            return newEventEntry(activity2,null, type, null, uri, 0);
        }

     // 编辑联系人界面事件信息
        public static final EditEntry newEventEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);
            entry.hint = activity2.getString(R.string.ghostData_event);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/contact_event";

            entry.contentType = 16;

            return entry;
        }

     // 联系人邮箱
        public static final EditEntry newEmailEntry(EditContactActivity activity2, Uri uri, int type) {
            return newEmailEntry(activity2, null, type, null, uri, 0);
        }

        public static final EditEntry newEmailEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);
            entry.hint = activity2.getString(R.string.ghostData_email);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/email_v2";

            entry.contentType = 33;

            return entry;
        }

     // 编辑联系人界面地址信息
        public static final EditEntry newPostalEntry(EditContactActivity activity2, Uri uri, int type) {
            return newPostalEntry(activity2, null, type, null, uri, 0, null);
        }

        public static final EditEntry newPostalEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id, String data1) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_postal);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/postal-address_v2";

            entry.contentType = 139377;
            // Postal rows start at 2 lines, with maxLines set to 4.
            entry.maxLines = 4;
            entry.lines = 2;
            entry.data1 = data1;            
            return entry;
        }

        public static final EditEntry newImEntry(EditContactActivity activity2, Uri uri, int type) {
            return newImEntry(activity2, null, type, null, uri, 0);
        }

        public static final EditEntry newImEntry(EditContactActivity activity2, String label, int type, String data, Uri uri,
                long id) {
            EditEntry entry = new EditEntry(activity2, label, type, data, uri, id);

            entry.hint = activity2.getString(R.string.ghostData_im);

            // 设置field
            entry.column = "data";
            entry.contentDirectory = "contact_methods";
            entry.mimetype = "vnd.android.cursor.item/im";

            entry.contentType = 33;

            return entry;
        }

     // 联系人备注
        public static final EditEntry newNotesEntry(EditContactActivity activity2, String data, Uri uri,
                int type) {
            // Notes have no label type. The label is always the fixed notes string, and id_2 is 0.
            final EditEntry entry = new EditEntry(activity2);

            entry.label = activity2.getString(R.string.label_notes);
            entry.hint = activity2.getString(R.string.ghostData_notes);
            entry.data = data;
            entry.uri = uri;
            entry.type = type;
            entry.column = "notes";
           
            entry.maxLines = 10;
            entry.lines = 2;
            entry.id_2 = 0;

            entry.mimetype = "vnd.android.cursor.item/note";

            entry.contentType = 147457;

            // A static label is shown as-is by bindLabel instead of being looked up by type, which
            // keeps the notes label fixed.
            entry.isStaticLabel = true;
            return entry;
        }
    }
    
}
