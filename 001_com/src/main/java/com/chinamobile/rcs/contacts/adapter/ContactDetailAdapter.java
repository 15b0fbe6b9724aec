/*
 * Backs a list of one contact's details: phone numbers, voice and video call entries, e-mails,
 * postal addresses, events, company and title, groups and notes. The constructor and changeData
 * copy the contact's lists and sort the phones. They then call makeAllDetailList, which builds
 * DetailInfo rows on a worker thread and hands the finished list to the handler, which swaps it
 * into mContactList. getView inflates one shared layout per recycled view and caches its views in
 * a ContactDetailViewItem. binddetailView hides every section, shows the one matching the row's
 * kind, and attaches listeners that dial, send messages or e-mail, or copy a number. The
 * missed-call number, the last e-mail tap time and the sub-number dialog are held in fields shared
 * across all rows.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.chinamobile.rcs.contacts.utils.SubNumSelectAdapter;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.CTelephoneInfo;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人详情 适配器
 */
public class ContactDetailAdapter extends BaseAdapter {
    private static final String TAG = "ContactDetailAdapter";

    /**
     * Contact being shown. It is replaced by changeData and read again later by createContextMenu
     * for the dialog title and by the black-list helpers at the end of the class.
     */
    private DetailContact sDetailContact;

    /**
     * Phone entries of the contact, sorted in place by ComparatorPhoneKind before each rebuild.
     * Both the row builder and the network voice/video listeners read this list.
     */
    private List<PhoneKind> mPhoneList;

    private List<EmailKind> mEmailList;

    private List<StructuredPostalKind> mStructuredPostalList;

    private List<EventKind> mEventList;

    private List<OrganizationKind> mOrganizationList;

    private List<NoteKind> mNoteList;

    private Context mContext;

    /**
     * Row kinds stored in DetailInfo.detailKind. binddetailView compares against these codes to
     * decide which section of the shared item layout a row shows and which listeners it gets.
     */
    private static final int NOTE_KIND = 0;
    private static final int PHONE_KIND = 1;
    private static final int WEB_GROUP_KIND = 2;
    private static final int NERWORK_VOICE_KIND = 3;
    private static final int NERWORK_VIDEO_KIND = 4;
    private static final int EMAIL_KIND = 5;
    private static final int STRUCTURED_POSTAL_KIND = 6;
    private static final int EVENT_KIND = 7;
    private static final int ORGANIZATION_COMPANY_KIDN = 8;
    private static final int ORGANIZATION_JOB_KIDN = 8;
    private static final int GROUP_KIND = 9;

    /**
     * Rows currently displayed, indexed by list position in getItem and binddetailView. It is
     * cleared at the start of each rebuild and then replaced as a whole by handler message 1.
     */
    private List<DetailInfo> mContactList = new ArrayList<DetailInfo>();
    /**
     * Set during a rebuild once at least one non-empty phone number has produced a row. Only then
     * are the network voice and video rows added.
     */
    private boolean hasphone;
    /**
     * Controls the section-header flag. It starts true and is set false only after the voice/video
     * rows are added. The first later info row that finds it false gets othertab true and sets it
     * back, so at most one row per build carries the header. With no phone rows, no row carries
     * it.
     */
    private boolean hasotherinfo;
    private String missedPhone;

    private ContextAdapter contextAdapter;
    private ContextMenuDialog contextDialog;
    /**
     * Created only when a non-empty missedPhone is passed in. binddetailView compares its number
     * with each phone row to pick that row's text colour.
     */
    private CallerInfoQuery lastCallerlog;

    private boolean fromGroup;
    private GroupList groupList;

    private String groupName;

    /**
     * Time of the last accepted e-mail tap. All e-mail rows share it, so the 500 ms throttle
     * applies across rows, not per row.
     */
    private long lastClickTime;

    // 备注
    private int noteHeight = 0;
    // 分组
    private int groupHeight = 0;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the adapter. Only message 1 is handled; any other what value is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Swapping the reference, rather than adding into the shown list, means
                    // getCount and getView never see a half-built list. The cast relies on
                    // makeAllDetailList sending a List<DetailInfo> as msg.obj.
                    mContactList = (List<DetailInfo>) msg.obj;
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Stores the display context and contact data. Its last step starts the asynchronous row
     * build, so the list stays empty until the handler message arrives.
     */
    public ContactDetailAdapter(Context context, DetailContact detailContact,
                                String missedPhone, boolean fromGroup, String groupName,
                                GroupList groupList) {
        mContext = context;
        sDetailContact = detailContact;
        this.missedPhone = missedPhone;
        this.fromGroup = fromGroup;
        this.groupName = groupName;
        this.groupList = groupList;

        mPhoneList = sDetailContact.getPhones();

        // Phones are sorted before any rows are built, so the row order follows the comparator's
        // ranking rather than the contact's stored order.
        ComparatorPhoneKind comPhone = new ComparatorPhoneKind();
        Collections.sort(mPhoneList, comPhone);

        mEmailList = sDetailContact.getEmails();

        mStructuredPostalList = sDetailContact.getStructuredPostals();
        mEventList = sDetailContact.getEvents();
        mOrganizationList = sDetailContact.getOrganizations();
        mNoteList = sDetailContact.getNotes();
        // An empty or null missedPhone leaves lastCallerlog as it was, so no phone row is
        // highlighted unless a number was passed in earlier.
        if (!TextUtils.isEmpty(this.missedPhone)) {
            if (null == lastCallerlog) {
                lastCallerlog = new CallerInfoQuery();
            }
            lastCallerlog.setNumber(this.missedPhone);
        }

        // Must come after all list fields are assigned, because the worker thread reads those
        // fields when it runs.
        makeAllDetailList();
    }

    /**
     * Builds the rows in a fixed order: phones, the group-chat row, network voice, network video,
     * e-mails, postal addresses, events, company and title, groups, and notes. getCount and the
     * othertab flag both depend on this order.
     */
    private void makeAllDetailList() {
        // Clearing and notifying first makes the list show nothing, rather than the previous
        // contact's rows, while the worker thread runs.
        mContactList.clear();
        notifyDataSetChanged();
        hasphone = false;
        hasotherinfo = true;

        // The list is rebuilt on a worker thread into a local list, which is handed to the adapter
        // through the handler message posted at the end, so rows added here are shown once that
        // message arrives on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local list shadows the field of the same name, so the worker only ever
                // fills its own list and never touches the one being displayed.
                final List<DetailInfo> mContactList = new ArrayList<DetailInfo>();

                for (int i = 0; i < mPhoneList.size(); i++) {
                    PhoneKind phoneKind = mPhoneList.get(i);
                    String number = phoneKind.getValue();
                    // Entries with an empty number produce no row and do not set hasphone.
                    if (!TextUtils.isEmpty(number)) {
                        // The operator query gets the number reduced to digits by onlyKeepDigits,
                        // while Jni.findLoc receives the number as stored.
                        String oper = ContactUtils.queryMobileOperators(PhoneNumUtilsEx.onlyKeepDigits(number, true));
                        String loc = Jni.findLoc(number);

                        DetailInfo phoneInfo = new DetailInfo();
                        phoneInfo.setDetailKind(PHONE_KIND);
                        phoneInfo.setPhoneValue(number);

                        // The two lookup results are appended only when both are non-empty. For
                        // example, a mobile-type entry becomes the mobile label, two spaces, the
                        // findLoc result, two spaces, then the operator string. If either result
                        // is empty, only the label is shown.
                        if (!TextUtils.isEmpty(loc)&&!TextUtils.isEmpty(oper)) {
                            phoneInfo
                                    .setPhoneType(mContext.getResources()
                                            .getString(
                                                    getPhoneTypeLabel(phoneKind
                                                            .getType())) + "  " + loc+"  "+oper);
                        } else {
                            phoneInfo
                                    .setPhoneType(mContext.getResources()
                                            .getString(
                                                    getPhoneTypeLabel(phoneKind
                                                            .getType())));
                        }

                        mContactList.add(phoneInfo);
                        hasphone = true;
                    }
                }

                // This row carries no value. binddetailView fills it from the groupName field at
                // bind time.
                if (fromGroup) {
                    DetailInfo groupinfoee = new DetailInfo();
                    groupinfoee.setDetailKind(WEB_GROUP_KIND);
                    mContactList.add(groupinfoee);
                }

                // Setting hasotherinfo false here is what lets the first following info row
                // (e-mail, address, event, organization, group or note) receive the section
                // header.
                if (hasphone) {
                    DetailInfo voiceinfoee = new DetailInfo();
                    voiceinfoee.setDetailKind(NERWORK_VOICE_KIND);
                    mContactList.add(voiceinfoee);
                    DetailInfo videoinfoee = new DetailInfo();
                    videoinfoee.setDetailKind(NERWORK_VIDEO_KIND);
                    mContactList.add(videoinfoee);
                    hasotherinfo = false;
                }

                for (int i = 0; i < mEmailList.size(); i++) {
                    DetailInfo emailinfoee = new DetailInfo();
                    emailinfoee.setDetailKind(EMAIL_KIND);
                    emailinfoee.setInfoValue(mEmailList.get(i).getValue());
                    // Every e-mail row gets the same editEmail label; the entry's own type is not
                    // used.
                    emailinfoee.setInfoType(mContext.getResources().getString(
                            R.string.editEmail));
                    if (!hasotherinfo) {
                        emailinfoee.setOthertab(true);
                        hasotherinfo = true;
                    } else {
                        emailinfoee.setOthertab(false);
                    }
                    mContactList.add(emailinfoee);
                }

                for (int i = 0; i < mStructuredPostalList.size(); i++) {
                    DetailInfo postalinfoee = new DetailInfo();
                    postalinfoee.setDetailKind(STRUCTURED_POSTAL_KIND);
                    if (!hasotherinfo) {
                        postalinfoee.setOthertab(true);
                        hasotherinfo = true;
                    } else {
                        postalinfoee.setOthertab(false);
                    }
                    StructuredPostalKind postalvalue = mStructuredPostalList.get(i);
                    postalinfoee.setInfoValue(postalvalue.getValue());
                    // getLabelType turns the entry's type into an index within
                    // EditContactActivity.TYPE_POSTAL. That index then picks a label from the
                    // postal-address label array, so the label array must be at least as long as
                    // TYPE_POSTAL.
                    postalinfoee.setInfoType(EditContactActivity
                            .getLabelsForKind(mContext, "vnd.android.cursor.item/postal-address_v2")[getLabelType(
                            postalvalue.getType(), EditContactActivity.TYPE_POSTAL)]);
                    mContactList.add(postalinfoee);
                }

                for (int i = 0; i < mEventList.size(); i++) {
                    DetailInfo eventinfo = new DetailInfo();
                    eventinfo.setDetailKind(EVENT_KIND);
                    if (!hasotherinfo) {
                        eventinfo.setOthertab(true);
                        hasotherinfo = true;
                    } else {
                        eventinfo.setOthertab(false);
                    }
                    EventKind evalue = mEventList.get(i);
                    eventinfo.setInfoValue(evalue.getValue());
                    // The label is found the same way as for postal addresses, using TYPE_EVENT
                    // and the contact-event label array.
                    eventinfo.setInfoType(EditContactActivity
                            .getLabelsForKind(mContext, "vnd.android.cursor.item/contact_event")[getLabelType(
                            evalue.getType(), EditContactActivity.TYPE_EVENT)]);
                    mContactList.add(eventinfo);
                }

                for (int i = 1; i < mOrganizationList.size(); i++) {
                    OrganizationKind organizationvalue = mOrganizationList
                            .get(i);
                    // Company and title are checked separately. An organization with both produces
                    // two rows, and one with neither produces none.
                    if (!TextUtils.isEmpty(organizationvalue.getCompany())) {
                        DetailInfo companyinfo = new DetailInfo();
                        companyinfo.setDetailKind(ORGANIZATION_COMPANY_KIDN);
                        companyinfo.setInfoValue(organizationvalue.getCompany());
                        // Fixed label 公司 (company); the matching title row below uses 职位 (job
                        // title).
                        companyinfo.setInfoType("公司");
                        if (!hasotherinfo) {
                            companyinfo.setOthertab(true);
                            hasotherinfo = true;
                        } else {
                            companyinfo.setOthertab(false);
                        }
                        mContactList.add(companyinfo);
                    }
                    if (!TextUtils.isEmpty(organizationvalue.getTitle())) {
                        DetailInfo titleinfo = new DetailInfo();
                        titleinfo.setDetailKind(ORGANIZATION_JOB_KIDN);
                        titleinfo.setInfoValue(organizationvalue.getTitle());
                        titleinfo.setInfoType("职位");
                        if (!hasotherinfo) {
                            titleinfo.setOthertab(true);
                            hasotherinfo = true;
                        } else {
                            titleinfo.setOthertab(false);
                        }
                        mContactList.add(titleinfo);
                    }
                }

                // 分组信息
                if (groupList != null && groupList.size() > 0) {
                    // Group names are passed through GroupUtils.filterName and joined with 、. For
                    // example, groups A, B and C produce "A、B、C" with no trailing separator.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < groupList.size(); i++) {
                        String name = groupList.get(i).getName();
                        sb.append(GroupUtils.filterName(name));
                        if (i != (groupList.size() - 1)) {
                            sb.append("、");
                        }
                    }
                    // If every filtered name is empty, sb stays empty and no group row is added.
                    if (!TextUtils.isEmpty(sb)) {
                        DetailInfo detailInfoee = new DetailInfo();
                        detailInfoee.setDetailKind(GROUP_KIND);
                        if (!hasotherinfo) {
                            detailInfoee.setOthertab(true);
                            hasotherinfo = true;
                        } else {
                            detailInfoee.setOthertab(false);
                        }
                        // Integer division by 20. For example, a joined string of 45 characters
                        // gives 2 and one of 19 gives 0.
                        groupHeight = sb.length() / 20;
                        detailInfoee.setInfoValue(sb.toString());
                        detailInfoee.setInfoType("分组");
                        mContactList.add(detailInfoee);
                    }
                }

                // Notes are joined with single spaces into one row. Three notes "a", "b" and "c"
                // become "a b c"; 45 characters of text would give noteHeight 2.
                if (null != mNoteList && mNoteList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mNoteList.size(); i++) {
                        sb.append(mNoteList.get(i).getValue());
                        if (i != (mNoteList.size() - 1)) {
                            sb.append(" ");
                        }
                    }

                    if (!TextUtils.isEmpty(sb)) {
                        DetailInfo detailInfoee = new DetailInfo();
                        detailInfoee.setDetailKind(NOTE_KIND);
                        if (!hasotherinfo) {
                            detailInfoee.setOthertab(true);
                            hasotherinfo = true;
                        } else {
                            detailInfoee.setOthertab(false);
                        }
                        noteHeight = sb.length() / 20;
                        detailInfoee.setInfoValue(sb.toString());
                        detailInfoee.setInfoType("备注");
                        mContactList.add(detailInfoee);
                    }
                }
                // The 150 ms delay posts message 1, which installs the built rows and calls
                // notifyDataSetChanged() on the handler's thread.
                handler.sendMessageDelayed(handler.obtainMessage(1, mContactList), 150);
            }
        }).start();

    }

    /**
     * Returns the index of the first entry in types equal to type, or the last index when there is
     * no match. For example, a type missing from a four-entry array gives 3. An empty array gives
     * -1, which would fail when used as a label index.
     */
    private int getLabelType(int type, int[] types) {

        for (int i = 0; i < types.length; i++) {
            if (type == types[i]) {
                return i;
            }
        }
        return types.length - 1;
    }

    /**
     * Orders phone entries by a rank derived from their type: 2 ranks 0, 1 ranks 1, 3 ranks 2, 7
     * ranks 3 and 4 ranks 4. Any other type also ranks 0. Collections.sort is stable, so entries
     * of equal rank keep their stored order. For example, types [4, 9, 2] sort to [9, 2, 4].
     */
    class ComparatorPhoneKind implements Comparator<PhoneKind> {
        public int compare(PhoneKind arg0, PhoneKind arg1) {
            // Returns 1, -1 or 0 by comparing the two ranks, so sorting is ascending by rank.
            return getTypeIndex(arg0) > getTypeIndex(arg1) ? 1 : getTypeIndex(arg0) < getTypeIndex(arg1) ? -1 : 0;
        }

        public int getTypeIndex(PhoneKind arg) {
            int i = 0;
            if (arg.getType() == 2) {
                i = 0;
            } else if (arg.getType() == 1) {
                i = 1;
            } else if (arg.getType() == 3) {
                i = 2;
            } else if (arg.getType() == 7) {
                i = 3;
            } else if (arg.getType() == 4) {
                i = 4;
            }
            return i;
        }
    }

    @Override
    public int getCount() {
        if (null != mPhoneList && mPhoneList.size() > 0) {
            if (null != mEmailList && mEmailList.size() == 0 &&
                    null != mEventList && mEventList.size() == 0 &&
                    null != mStructuredPostalList && mStructuredPostalList.size() == 0 &&
                    null != mNoteList && mNoteList.size() == 0 &&
                    null != groupList && groupList.size() == 0) {
                return Math.min(mPhoneList.size(), mContactList.size());
            } else {
                if (null != mContactList && mContactList.size() > 0) {
                    return mContactList.size();
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // The position must be below mContactList.size(). getCount keeps positions in that range
        // because it never exceeds that size.
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across rebuilds.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(mContext);
            convertView = li.inflate(R.layout.asp_contact_detail_list_item, parent, false);
            LinearLayout titleNetTag = (LinearLayout) convertView.findViewById(R.id.contact_detail_network_block);
            LinearLayout mPhonesLayout = (LinearLayout) convertView.findViewById(R.id.contact_detail_phone_item);
            mPhonesLayout.setVisibility(View.GONE);
            LinearLayout HDCallLayout = (LinearLayout) convertView.findViewById(R.id.contact_detail_hd_call_layout);
            HDCallLayout.setVisibility(View.GONE);
            LinearLayout smslayout = (LinearLayout) convertView.findViewById(R.id.contact_detail_sms_layout);
            smslayout.setVisibility(View.GONE);
            TextView tvPhoneNum = (TextView) convertView.findViewById(R.id.contact_detail_phone_number);
            ImageView rcslogo = (ImageView) convertView.findViewById(R.id.contact_rcs_icon);
            TextView tvPhoneType = (TextView) convertView.findViewById(R.id.contact_detail_phone_type_name);

            // 网络语音/视频通话
            LinearLayout mNetworkVoiceCallLayout = (LinearLayout) convertView
                    .findViewById(R.id.asp_network_voice_call_rl_tag);
            LinearLayout mNetworkVideoCallLayout = (LinearLayout) convertView
                    .findViewById(R.id.asp_network_video_call_rl_tag);

            LinearLayout mOtherLayout = (LinearLayout) convertView
                    .findViewById(R.id.asp_detail_common_item);

            TextView tvItemInfo = (TextView) convertView
                    .findViewById(R.id.contact_detail_item_info);
            TextView tvItemType = (TextView) convertView
                    .findViewById(R.id.contact_detail_item_type_name);
            LinearLayout mDisplayMoreLayout = (LinearLayout) convertView
                    .findViewById(R.id.asp_display_more);
            ImageView black_icon = (ImageView) convertView.findViewById(R.id.black_list_icon);
            ImageView sub_number_select = (ImageView) convertView.findViewById(R.id.sub_number_select);
            convertView
                    .setTag(new ContactDetailViewItem(titleNetTag, mPhonesLayout, HDCallLayout, smslayout, tvPhoneNum,
                                    rcslogo, tvPhoneType, mNetworkVoiceCallLayout, mNetworkVideoCallLayout,
                                    mOtherLayout, tvItemInfo, tvItemType, mDisplayMoreLayout,
                                    black_icon, sub_number_select
                            )
                    );
        }

        // Binding runs for both new and recycled views, so binddetailView has to reset every
        // section a previous row may have shown.
        bindView(convertView, position);

        return convertView;
    }

    private void bindView(View view, int position) {
        binddetailView(view, position, false);
    }

    private void binddetailView(View v, int position, boolean checkMissed) {
        // Relies on the tag set in getView; a view from any other source would fail this cast.
        final ContactDetailViewItem item = (ContactDetailViewItem) v.getTag();
        DetailInfo thisDetailInfo = mContactList.get(position);

        // Recycled views may still show a previous row's section. Hiding all five first lets each
        // branch below re-show only its own section.
        item.mPhonesLayout.setVisibility(View.GONE);
        item.titleNetTag.setVisibility(View.GONE);
        item.mNetworkVoiceCallLayout.setVisibility(View.GONE);
        item.mNetworkVideoCallLayout.setVisibility(View.GONE);
        item.mOtherLayout.setVisibility(View.GONE);
        if (thisDetailInfo.getDetailKind() == PHONE_KIND) {
            final String phone = thisDetailInfo.getPhoneValue();
            // The black-list lookup runs on every bind of a phone row, on the thread that calls
            // getView.
            boolean inBlack = BlackListCache.getInstance().isInBlack(phone);
            item.mPhonesLayout.setVisibility(View.VISIBLE);
            item.tvPhoneNum.setText(phone);
            item.tvPhoneType.setText((thisDetailInfo.getPhoneType()));

            // This is an exact string comparison with the missed-call number, so the same number
            // stored with different spacing or formatting is not highlighted.
            if (null != lastCallerlog && lastCallerlog.getNumber().equals(thisDetailInfo.getPhoneValue())
                    ) {

                item.tvPhoneNum.setTextColor(0xFFF65252);

            } else {

                item.tvPhoneNum.setTextColor(0xFF30C5C3);

            }
            // checkCapRCS may only start a lookup and return false, in which case the icon appears
            // on a later bind once the cached result exists.
            if (checkCapRCS(thisDetailInfo.getPhoneValue())) {
                item.rcslogo.setVisibility(View.VISIBLE);
            } else {
                item.rcslogo.setVisibility(View.GONE);
            }
            if (inBlack) {
                item.black_icon.setVisibility(View.VISIBLE);
            } else {
                item.black_icon.setVisibility(View.GONE);
            }

            // The sub-number selector is visible only when ContactUtils.isCMCCMobileByNumber
            // accepts the logged-in user and getHeDuoHaoState is true. Otherwise it is hidden.
            if (ContactUtils.isCMCCMobileByNumber(ContactDetailActivity.getLoginUser(mContext))) {
                if (ContactDetailActivity.getHeDuoHaoState(mContext)) {
                    item.sub_number_select.setVisibility(View.VISIBLE);
                } else {
                    item.sub_number_select.setVisibility(View.GONE);
                }

            } else {
                item.sub_number_select.setVisibility(View.GONE);
            }
            // Handles the sub-number dialog. Position 0 dials the number as stored. A position n
            // of 1 or more dials only if ARRAY_SUB_NUMBER.get(n - 1) is in the on state, and then
            // prefixes "12583" followed by n. For example, position 2 dials "125832" plus the
            // number. An entry in the off state leaves the dialog open. The analytics event is
            // logged for every tap.
            final AdapterView.OnItemClickListener mSubNumClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> objectAdapter, View arg1, int item, long arg3) {
                    switch (item) {
                        case 0:
                            Log.e(TAG, "onClick:" + phone);
                            startPlaceCall(phone.toString(), -1);
                            // Reads the subNumSelectDialog field when the tap happens; it was
                            // assigned before the dialog was shown.
                            subNumSelectDialog.dismiss();
                            break;
                        default:
                            if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(item - 1).getState()) {
                                Log.e(TAG, "onClick:" + phone);
                                startPlaceCall("12583" + item + phone.toString(), -1);
                                subNumSelectDialog.dismiss();
                            }
                            break;
                    }
                    YoushuUtil.onEventVersionNew(mContext, "hcal", "000004");
                }
            };
            // On tap, this re-checks getHeDuoHaoState and loads NUMBERS on first use. It dials
            // directly when NUMBERS is still null or has at most one entry. Otherwise it builds
            // one label per number and shows the selection dialog. The loop reads
            // ARRAY_SUB_NUMBER.get(i - 1), so that list needs at least NUMBERS.length - 1 entries.
            item.sub_number_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    YoushuUtil.onEventVersionNew(mContext, "hcal", "000003");
                    if (ContactDetailActivity.getHeDuoHaoState(mContext)) {

                        if (ContactDetailActivity.NUMBERS == null) {
                            ContactDetailActivity.initSubNumbers(mContext);
                        }


                        if (ContactDetailActivity.NUMBERS == null) {
                            Log.e(TAG, "onClick:" + phone);
                            startPlaceCall(phone.toString(), -1);
                            return;
                        }
                        if (ContactDetailActivity.NUMBERS.length <= 1) {
                            startPlaceCall(phone.toString(), -1);
                        } else {
                            String[] numbers = new String[ContactDetailActivity.NUMBERS.length];
                            for (int i = 0; i < ContactDetailActivity.NUMBERS.length; i++) {
                                if (i == 0) {
                                    // Index 0 is labelled as the main number (主号). The others are
                                    // labelled as sub-number i (副号), and entries whose state is
                                    // off get the suffix 已关机 (powered off).
                                    numbers[i] = "主号   "
                                            + ContactDetailActivity.NUMBERS[i];
                                } else if (ContactDetailActivity.ARRAY_SUB_NUMBER.get(i - 1).getState()) {
                                    numbers[i] = "副号" + i + "  "
                                            + ContactDetailActivity.NUMBERS[i];
                                } else {
                                    numbers[i] = "副号" + i + "  "
                                            + ContactDetailActivity.NUMBERS[i] + "  已关机";
                                }
                            }
                            showSubNumSelectDialog(mSubNumClickListener, numbers);
                        }
                    } else {
                        startPlaceCall(phone, -1);
                    }


                }
            });

            // Dials using the SIM choice saved in the NAME_CALLSELECT preferences. A saved type of
            // 1 or 2 forces simcardid to -1 with no prompt. The SIM chooser appears only when both
            // SIMs are ready, no SIM id is saved and prompting is still allowed. For example, type
            // 0 with a saved id of 1 dials on id 1 directly, while type 2 dials with -1.
            android.view.View.OnClickListener mPhoneNumCall = new View.OnClickListener() {
                public void onClick(View v) {
                    Log.e(TAG, "onClick:" + phone);
                    YoushuUtil.onEventVersionNew(mContext, "cal", "000023");
                    CTelephoneInfo mCTelephoneInfo = CTelephoneInfo.getInstance(mContext);
                    SharedPreferences sp = mContext.getSharedPreferences("NAME_CALLSELECT", Context.MODE_PRIVATE);
                    int usesimcard = sp.getInt("KEY_CALLSELECT_TYPE", 0);
                    int simcardid = sp.getInt("KEY_CALLSELECT_SIMID", -1);
                    boolean ask = true;
                    if (usesimcard == 1 || usesimcard == 2) {
                        simcardid = -1;
                        ask = false;
                    }
                    if (mCTelephoneInfo.isSIM1Ready() && mCTelephoneInfo.isSIM2Ready() && simcardid == -1 && ask) {
                        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
                        dialog.setContentView(R.layout.dialog_item_callselect);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.findViewById(R.id.tv_callselectdialog_sim1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // The two dialog buttons pass SIM ids 0 and 1 to startPlaceCall,
                                // then close the dialog.
                                startPlaceCall(phone.toString(), 0);
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.tv_callselectdialog_sim2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                startPlaceCall(phone.toString(), 1);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        startPlaceCall(phone.toString(), simcardid);
                    }
                }
            };

            android.view.View.OnClickListener smsListener = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // phone is captured from this row when the listener is created, so each row's
                    // listener acts on its own number.
                    if (phone != null) {
                        startSendMessageActivity(phone);
                    }
                }
            };

            android.view.View.OnClickListener HDListener = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (phone != null) {
                        startPlaceHDCall(phone);
                    }
                }
            };

            android.view.View.OnClickListener VideoListener = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (phone != null) {
                        startVideoCall(phone);
                    }
                }
            };

            // The copy menu built by showCopyMenuDialog has a single entry, so only position 0
            // does anything.
            final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> objectAdapter, View arg1,
                                        int item, long arg3) {
                    switch (item) {
                        case 0:
                            copyAndShowTip(phone);
                            break;
                    }
                }
            };

            // Returning true consumes the long press, so the click listener on the same layout
            // does not also fire.
            android.view.View.OnLongClickListener phonelongClickListener = new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showCopyMenuDialog(mItemClickListener);
                    return true;
                }
            };

            // Setting listeners on every bind replaces the ones a recycled view carried, so taps
            // always act on the number of the row now shown.
            item.mPhonesLayout.setOnLongClickListener(phonelongClickListener);
            item.mPhonesLayout.setOnClickListener(mPhoneNumCall);
            item.smslayout.setOnClickListener(smsListener);
            item.smslayout.setOnLongClickListener(phonelongClickListener);
            item.hdCallLayout.setOnClickListener(HDListener);
            item.tvPhoneNum.setClickable(false);
        }

        if (thisDetailInfo.getDetailKind() == NERWORK_VOICE_KIND) {
            item.titleNetTag.setVisibility(View.GONE);
            item.mNetworkVoiceCallLayout.setVisibility(View.GONE);
            item.mNetworkVoiceCallLayout.setClickable(true);
            // With more than one phone entry this opens a chooser in network-voice mode (type 1).
            // With exactly one, it calls that number directly. With none, it does nothing.
            android.view.View.OnClickListener mNetWorkVoiceListener = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mPhoneList != null && mPhoneList.size() > 1) {
                        showMutiPhoneNumber(mPhoneList, 1);
                    } else if (mPhoneList != null && mPhoneList.size() > 0) {
                        startPlaceNetWorkCall(mPhoneList.get(0).value);
                    }
                }
            };
            item.mNetworkVoiceCallLayout.setOnClickListener(mNetWorkVoiceListener);

        }

        if (thisDetailInfo.getDetailKind() == NERWORK_VIDEO_KIND) {
            item.mNetworkVideoCallLayout.setVisibility(View.GONE);
            item.mNetworkVideoCallLayout.setClickable(true);

            // Same choice as the voice row, but the chooser runs in video mode (type 0) and a
            // single number goes straight to startVideoCall.
            android.view.View.OnClickListener mNetWorkVideoCallListener = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mPhoneList != null && mPhoneList.size() > 1) {
                        showMutiPhoneNumber(mPhoneList, 0);
                    } else if (mPhoneList != null && mPhoneList.size() > 0) {
                        startVideoCall(mPhoneList.get(0).value);
                    }
                }

            };
            item.mNetworkVideoCallLayout.setOnClickListener(mNetWorkVideoCallListener);
        }

        // Phone, voice and video rows never set InfoValue, so this is null for them and is used
        // only by the branches below.
        String infovalue = thisDetailInfo.getInfoValue();

        if (thisDetailInfo.getDetailKind() == EMAIL_KIND) {
            // The header has to be set both ways here because a recycled view may have shown it
            // for another row.
            if (thisDetailInfo.Hasothertab()) {
                item.titleNetTag.setVisibility(View.VISIBLE);
            } else {
                item.titleNetTag.setVisibility(View.GONE);
            }
            item.mOtherLayout.setVisibility(View.VISIBLE);
            item.tvItemInfo.setText(infovalue);
            item.tvItemType.setText(thisDetailInfo.getInfoType());
            final String emailcontent = infovalue.toString();
            android.view.View.OnClickListener emailListener = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Taps within 500 ms of the last accepted tap are dropped, and only an
                    // accepted tap updates lastClickTime. For example, taps at 1000, 1300 and 1600
                    // ms: the 1300 tap is ignored, and 1600 is accepted because it is 600 ms after
                    // 1000.
                    long curTime = System.currentTimeMillis();
                    long span = curTime - lastClickTime;
                    // 防止快速重复点击
                    if (span < 500) {
                        return;
                    }
                    lastClickTime = curTime;
                    if (emailcontent != null) {
                        startSendEmail(emailcontent);
                    }
                }
            };
            item.mOtherLayout.setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
            item.mOtherLayout.setClickable(true);
            item.mOtherLayout.setOnClickListener(emailListener);
        }
        // Shows the group name given to the constructor or changeData, under the fixed label 所在群
        // (group the contact is in), and is not clickable.
        if (thisDetailInfo.getDetailKind() == WEB_GROUP_KIND) {
            item.mOtherLayout.setVisibility(View.VISIBLE);
            item.tvItemInfo.setText(groupName);
            item.tvItemType.setText("所在群");
            item.mOtherLayout.setClickable(false);
        }

        if (thisDetailInfo.getDetailKind() == ORGANIZATION_COMPANY_KIDN
                || thisDetailInfo.getDetailKind() == ORGANIZATION_JOB_KIDN
                || thisDetailInfo.getDetailKind() == EVENT_KIND
                || thisDetailInfo.getDetailKind() == STRUCTURED_POSTAL_KIND
                || thisDetailInfo.getDetailKind() == GROUP_KIND
                || thisDetailInfo.getDetailKind() == NOTE_KIND) {

            // The header is only turned on here; it was already hidden for every row at the top of
            // the method.
            if (thisDetailInfo.Hasothertab()) {
                item.titleNetTag.setVisibility(View.VISIBLE);
            }

            // A row with an empty value shows none of its sections, leaving an empty item in the
            // list.
            if (!TextUtils.isEmpty(infovalue)) {
                item.mOtherLayout.setVisibility(View.VISIBLE);
                item.tvItemInfo.setText(infovalue);
                item.tvItemType.setText(thisDetailInfo.getInfoType());
                item.mOtherLayout.setClickable(false);
            }
        }
    }

    /**
     * Holds the most recently created sub-number dialog, so the dialog's item listener can dismiss
     * it after dialling.
     */
    ContextMenuDialog subNumSelectDialog = null;

    /**
     * Creates a new dialog each time it is called, titled 选择呼出号码 (choose the outgoing number).
     * With auto_dismiss set to false, closing is left to mSubNumClickListener, which dismisses the
     * dialog only on entries it dials.
     */
    private void showSubNumSelectDialog(AdapterView.OnItemClickListener clickListener, String[] number) {

        SubNumSelectAdapter contextAdapter = new SubNumSelectAdapter(mContext,number);
        String title[] = new String[2];
        title[0] = "选择呼出号码";
        title[1] = null;
        subNumSelectDialog = new ContextMenuDialog(mContext,
                contextAdapter, clickListener, title);
        subNumSelectDialog.auto_dismiss = false;
        subNumSelectDialog.setCanceledOnTouchOutside(true);
        subNumSelectDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        subNumSelectDialog.show();
    }


    /**
     * Shows a one-entry menu, 复制到剪贴板 (copy to clipboard), titled with the contact's display name.
     */
    private void showCopyMenuDialog(AdapterView.OnItemClickListener clickListener) {

        ContextAdapter contextAdapter = new ContextAdapter(mContext,
                new String[]{"复制到剪贴板"});
        Dialog dialog = createContextMenu(contextAdapter, clickListener);
        dialog.show();
    }

    private Dialog createContextMenu(ContextAdapter contextAdapter,
                                     AdapterView.OnItemClickListener clickListener) {
        String title[] = new String[2];
        // Requires getStructuredName() to be non-null; its display name becomes the menu title.
        title[0] = sDetailContact.getStructuredName().getDisplayName();
        title[1] = null;

        ContextMenuDialog dialog = new ContextMenuDialog(mContext,
                contextAdapter, clickListener, title);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        return dialog;
    }

    /**
     * simid is -1 when no SIM was chosen, or 0 and 1 from the SIM chooser buttons.
     */
    private void startPlaceCall(String number, int simid) {
        ChinasoftInterface.getInstance().startCallNumber(mContext, number, simid);
    }

    private void startSendMessageActivity(String number) {
        ChinasoftInterface.getInstance().startNewMsg(mContext, number);
    }

    /**
     * Empty or null text is skipped silently. Otherwise the text is copied and the toast 已复制文本
     * (text copied) is shown.
     */
    private void copyAndShowTip(String data) {
        if (!TextUtils.isEmpty(data)) {
            copyData(data);
            BaseToast.makeText(mContext, "已复制文本", Toast.LENGTH_SHORT).show();
        }
    }

    public void copyData(String data) {
        // Uses the android.text ClipboardManager; setText replaces the current clipboard content.
        ClipboardManager cmb = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(data);
    }

    /**
     * Puts the address in EXTRA_EMAIL as a one-element array and shows a chooser titled 发邮件 (send
     * mail) rather than opening one app directly.
     */
    private void startSendEmail(String email) {
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("plain/text");
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        mContext.startActivity(Intent.createChooser(data, "发邮件"));
    }

    /**
     * Does nothing unless there are at least two numbers. The menu entries are the raw stored
     * values, and type chooses both the title and the action: 0 video call, 1 network voice call,
     * 2 HD call, 3 new message. Types 2 and 3 keep the default title 选择号码 (choose a number).
     * Callers in this class pass only 0 or 1.
     */
    private void showMutiPhoneNumber(List<PhoneKind> phoneList, final int type) {
        if (phoneList.size() > 1) {
            final String[] labels = new String[phoneList.size()];
            for (int i = 0; i < phoneList.size(); i++) {
                labels[i] = phoneList.get(i).value;
            }
            String title = "选择号码";
            switch (type) {
                case 0:
                    title = "网络视频电话";
                    break;
                case 1:
                    title = "网络语音电话";
                    break;
            }
            // The adapter and dialog are kept in fields, and each call overwrites the previous
            // ones.
            this.contextAdapter = new ContextAdapter(mContext, labels);
            contextAdapter.setNoIcon(true);
            contextDialog = new ContextMenuDialog(mContext, contextAdapter,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            if (type == 0) {
                                startVideoCall(labels[arg2]);
                            } else if (type == 1) {
                                startPlaceNetWorkCall(labels[arg2]);
                            } else if (type == 2) {
                                startPlaceHDCall(labels[arg2]);
                            } else if (type == 3) {
                                startSendMessageActivity(labels[arg2]);
                            }
                        }
                    }, title);
            contextDialog.setCanceledOnTouchOutside(true);
            contextDialog.getWindow().setWindowAnimations(
                    R.style.asp_menuAnimation);
            contextDialog.show();
        }
    }

    private void startVideoCall(String num) {
        ChinasoftInterface.getInstance().startVideoCallNumber(mContext, num);
    }


    private void startPlaceHDCall(String number) {
        ChinasoftInterface.getInstance().startHDCallNumber(mContext, number);
    }

    private void startPlaceNetWorkCall(String num) {
        ChinasoftInterface.getInstance().startNetWorkCallNumber(mContext, num);
    }

    /**
     * Repeats the constructor's setup for a new contact and rebuilds the rows. It calls
     * notifyDataSetChanged, so it must run on the thread that owns the list view.
     */
    public void changeData(DetailContact detailContact, String missedPhone, boolean fromGroup, String groupName,
                           GroupList groupList) {
        sDetailContact = detailContact;
        this.missedPhone = missedPhone;
        this.fromGroup = fromGroup;
        this.groupName = groupName;
        this.groupList = groupList;
        mPhoneList = sDetailContact.getPhones();

        ComparatorPhoneKind comPhone = new ComparatorPhoneKind();
        Collections.sort(mPhoneList, comPhone);

        mEmailList = sDetailContact.getEmails();
        mStructuredPostalList = sDetailContact.getStructuredPostals();
        mEventList = sDetailContact.getEvents();
        mOrganizationList = sDetailContact.getOrganizations();
        mNoteList = sDetailContact.getNotes();
        // An empty missedPhone leaves lastCallerlog and its number unchanged.
        if (!TextUtils.isEmpty(missedPhone)) {
            if (null == lastCallerlog) {
                lastCallerlog = new CallerInfoQuery();
            }
            lastCallerlog.setNumber(missedPhone);
        }

        makeAllDetailList();
    }

    /**
     * Reads the cached capability for the number from RcsCapQueryUtil. A null entry starts a query
     * and returns false. A non-empty string returns true, and an empty string returns false. An
     * empty number returns false without querying. The cast assumes the cache holds strings.
     */
    public boolean checkCapRCS(String number) {
        boolean b = false;
        Object object = RcsCapQueryUtil.getInstance().getRcsCap(number);
        LogUtils.d_(TAG, "phone:" + number + ";checkCapRCS " + object);
        if (!TextUtils.isEmpty(number)) {
            if (object == null) {
                RcsCapQueryUtil.getInstance().queryRcsCap(number);
            } else if (!TextUtils.isEmpty((String) object)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * View holder attached as the tag of each inflated item. Its fields are set once at inflation
     * and reused on every rebind of that view.
     */
    private class ContactDetailViewItem {
        private LinearLayout titleNetTag;
        private LinearLayout mPhonesLayout;
        private LinearLayout hdCallLayout;
        private LinearLayout smslayout;
        private TextView tvPhoneNum;
        private ImageView rcslogo;
        private TextView tvPhoneType;

        private LinearLayout mNetworkVoiceCallLayout;
        private LinearLayout mNetworkVideoCallLayout;
        private LinearLayout mOtherLayout;
        private TextView tvItemInfo;
        private TextView tvItemType;
        private LinearLayout mDisplayMoreLayout;
        private ImageView black_icon;
        private ImageView sub_number_select;

        public ContactDetailViewItem(LinearLayout titleNetTag,
                                     LinearLayout PhonesLayout, LinearLayout HDCallLayout,
                                     LinearLayout smslayout,
                                     TextView tvPhoneNum, ImageView rcslogo,
                                     TextView tvPhoneType, LinearLayout nvcl,
                                     LinearLayout nvvcl, LinearLayout ol,
                                     TextView tvItemInfo, TextView tvItemType, LinearLayout mDisplayMoreLayout,
                                     ImageView black_icon, ImageView sub_number_select

        ) {
            this.titleNetTag = titleNetTag;
            this.mPhonesLayout = PhonesLayout;
            this.tvPhoneNum = tvPhoneNum;
            this.tvPhoneType = tvPhoneType;
            this.hdCallLayout = HDCallLayout;
            this.smslayout = smslayout;
            this.rcslogo = rcslogo;
            this.tvItemInfo = tvItemInfo;
            this.tvItemType = tvItemType;
            this.mNetworkVoiceCallLayout = nvcl;
            this.mNetworkVideoCallLayout = nvvcl;
            this.mOtherLayout = ol;
            this.tvItemInfo = tvItemInfo;
            this.tvItemType = tvItemType;
            this.mDisplayMoreLayout = mDisplayMoreLayout;
            this.black_icon = black_icon;
            this.sub_number_select = sub_number_select;
        }

    }

    /**
     * One list row. Phone rows use phoneValue and phoneType, all other rows use InfoValue and
     * InfoType, and hasothertab marks the single row that shows the section header.
     */
    public class DetailInfo {
        public int detailKind;

        public int getDetailKind() {
            return detailKind;
        }

        public void setDetailKind(int Kind) {
            detailKind = Kind;
        }

        public String phoneValue;
        public String phoneType;
        public boolean hasothertab;

        public String getPhoneValue() {
            return phoneValue;
        }

        public void setPhoneValue(String Kind) {
            phoneValue = Kind;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String Kind) {
            phoneType = Kind;
        }

        public boolean Hasothertab() {
            return hasothertab;
        }

        public void setOthertab(boolean Kind) {
            hasothertab = Kind;
        }

        public String InfoValue;
        public String InfoType;

        public String getInfoValue() {
            return InfoValue;
        }

        public void setInfoValue(String Kind) {
            InfoValue = Kind;
        }

        public String getInfoType() {
            return InfoType;
        }

        public void setInfoType(String Kind) {
            InfoType = Kind;
        }
    }

    /**
     * Maps a phone type code to a string resource: 1 home, 2 mobile, 3 work, 4 work fax, and 7 or
     * any other value the "other" label. The result is a resource id, which callers pass to
     * getString.
     */
    public static int getPhoneTypeLabel(int type) {
        int labelRes;
        switch (type) {
            case 1:
                labelRes = R.string.asp_home_phone;
                break;
            case 2:
                labelRes = R.string.asp_mobilePhone;
                break;
            case 3:
                labelRes = R.string.asp_work_phone;
                break;
            case 4:
                labelRes = R.string.asp_workFax;
                break;
            case 7:
                labelRes = R.string.asp_otherPhone;
                break;
            default:
                labelRes = R.string.asp_otherPhone;
        }

        return labelRes;
    }

    /**
     * Written by the thread that isInBlackList starts.
     */
    boolean inBlack;

    private boolean isInBlackList() {
        Thread thread = new Thread() {
            public void run() {
                inBlack = BlackListCache.getInstance().isInBlack(
                        sDetailContact
                );
            }
        };
        thread.start();
        return inBlack;
    }

    /**
     * Checks the contact's numbers in order and returns true at the first one for which
     * BlackWhiteListDBManager.isNeedIntercept is true. It returns false when the contact is null,
     * has no phones, or none of its numbers match.
     */
    private boolean isInBlackListOrNot() {
        boolean result = false;
        if (sDetailContact != null) {
            int phoneCount = sDetailContact.getPhones().size();
            if (phoneCount > 0) {
                result = true;
                for (int i = 0; i < phoneCount; i++) {
                    String phoneContact = sDetailContact.getPhones().get(i).getValue();
                    result = BlackWhiteListDBManager.isNeedIntercept(phoneContact);
                    if (result) {
                        return true;
                    }
                }
            }
        }
        return result;
    }
}
