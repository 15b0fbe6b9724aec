/*
 * Draws one row of a contact picker list and flips its selection state. bind stores the row's
 * contact, the previous row's contact, the owning ContactSelectListView and the display flags,
 * then displayData redraws every part of the row in a fixed order. Several steps write to the same
 * views (background, name colour, photo, index text), so the later step wins. Selection lives in
 * two maps owned by the list view, one keyed by raw id plus number and one by minimum-match
 * number; displayCheckBox reads both and updateView writes both. Child views are looked up in
 * onFinishInflate, so bind may only run after inflation.
 */
package com.galratec.module_contact.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Placeholder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.ContactUtils;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.bean.GroupLeaderMaskBean;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.ixvono.business.contact.model.AdvancedSearchContact;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.SimpleContact;

import java.lang.ref.Reference;
import java.util.Map;

/**
 * A LinearLayout meant to be inflated from XML. The constructors only keep the context; child
 * views are bound in initView.
 */
public class ContactSelectListItem extends LinearLayout
{
    private String TAG = "ContactSelectListItem";
    private TextView alphaTv;
    private TextView headTv;
    protected TextView mName;
    private TextView mPhone;
    private ImageView mIvSim;
    private ImageView mPhoto;
    private ImageView partyGroupPhotoIv;
    private TextView mInvite;
    private CheckBox mContactCheck;
    /**
     * Row container whose background drawable marks the row as normal or greyed out;
     * displaySelectImage resets it and displaySelectStatus may grey it again.
     */
    public ViewGroup asp_selecttion_contact_content;
    protected ContactSelectListView mContactSelectListView;
    protected SimpleContact mContact;
    /**
     * Match kinds stored in LightResult.type: lightKeyWords highlights the name for 0 and the
     * phone text for 1 or 4.
     */
    protected static final int CONTACT_NAME = 0;
    protected static final int CONTACT_NUMBER = 1;
    protected static final int CONTACT_MULTIPLE_NAME = 3;
    protected static final int CONTACT_ORTHER = 4;

    private LayoutInflater mLayoutInflater;
    /**
     * Stays -1 until bind. Value 22 starts the number lookup in displayData, and 30 greys out SIM
     * contacts in displaySelectStatus.
     */
    private int mSourceType = -1;

    private Context mContext;
    /**
     * Previous row's contact, compared in displayAlphabetIndex only when this row is not the
     * first.
     */
    private SimpleContact mPreContact;
    private boolean isCallMeet;
    /**
     * Null means the row's selectability is not restricted by a group mask.
     */
    private GroupLeaderMaskBean leaderMaskBean;
    private boolean isFirstPosition;
    private int mPosition;
    private ConstraintLayout constraintLayout;
    /**
     * Placeholder in the row layout; displayPhones empties it whenever a phone line is shown.
     */
    Placeholder nameHolder;
    public ContactSelectListItem(Context context) {
        super(context);
        inflateView(context);
    }

    public ContactSelectListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);

    }

    @SuppressLint("NewApi")
    public ContactSelectListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    private void inflateView(Context context) {
        mContext = context;
        // The inflater comes from the application context, not from the context passed to the
        // view.
        mLayoutInflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView has to wait until here, because the child views exist only once inflation has
        // finished; binding earlier would hit null fields.
        initView();

    }

    private void initView() {
        alphaTv = (TextView) findViewById(R.id.index_text);
        mName = findViewById(R.id.contact_name);
        mPhone = findViewById(R.id.contact_number);
        mIvSim = findViewById(R.id.iv_sim);
        mPhoto = findViewById(R.id.contact_icon);
        partyGroupPhotoIv = findViewById(R.id.party_group_icon);
        headTv = findViewById(R.id.head_tv);
        mInvite = findViewById(R.id.rcs_invite);
        mContactCheck = findViewById(R.id.contact_check);
        // Taps on the checkbox do not toggle it, so its state changes only through displayCheckBox
        // and updateView.
        mContactCheck.setClickable(false);
        asp_selecttion_contact_content = findViewById(R.id.contact_list_item);
        constraintLayout = findViewById(R.id.contact_list_item_layout);
        nameHolder = findViewById(R.id.placeHolder);
    }

    /**
     * All arguments go into fields because the display steps read them from there. The contact's
     * unknown flag is passed through as the unknown argument. preContact is not read for the first
     * position.
     */
    public void bind(int position, SimpleContact contact, boolean isFirstPosition, SimpleContact preContact, ContactSelectListView contactSelectListView, boolean isCallMeet, boolean showPhoneNumber, GroupLeaderMaskBean leaderMaskBean, int sourceType, boolean canSelect,boolean isPartyGroup) {
        mPosition = position;
        mContact = contact;
        mPreContact = preContact;
        mContactSelectListView = contactSelectListView;
        this.isFirstPosition = isFirstPosition;
        this.isCallMeet = isCallMeet;
        this.leaderMaskBean = leaderMaskBean;
        mSourceType = sourceType;
        displayData(showPhoneNumber, contact.getIsUnknown(), canSelect,isPartyGroup);
    }

    /**
     * The party-group icon is hidden first because a reused row may still show it from
     * displayInvite. displayPhoto runs before the lookup so that the lookup callback can replace
     * the photo and invite state it sets.
     */
    protected void displayData(boolean showPhoneNumber, boolean unknown, boolean canSelect,boolean isPartyGroup) {
        partyGroupPhotoIv.setVisibility(GONE);
        displayPhoto();
        // Source type 22 asks CheckOpeningIxvoNoUtil about the contact's number and waits for a
        // result code through a listener.
        if (mSourceType == 22) {
            String number = mContact.getNumber();
            // Group types 2 and 3 hand a code-2 result to displayInvite. Other types only reload
            // the photo, with true as the last argument instead of the false used by displayPhoto.
            if (mContact.getGroupType() == 2 || mContact.getGroupType() == 3) {//企业通讯录
                mInvite.setTag(number);
                CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNo(number, new CheckOpeningIxvoNoUtil.OnGetResultCodeListener() {
                    @Override
                    public void onGetResultCode(int resultCode) {
                        if (TextUtils.equals(number, (String) mInvite.getTag())) {
                            // Only result code 2 changes the row; any other code leaves it as
                            // drawn. The callback reads mContact when it runs, and the tag check
                            // above ties that to the same number.
                            if (resultCode == 2) {
                                displayInvite(mContact.getGroupType());
                            }
                        }
                    }
                });
            } else {
                // The tag is set to this number as well, so a callback only acts while this row
                // still shows the same number.
                mInvite.setTag(number);
                CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNo(number, new CheckOpeningIxvoNoUtil.OnGetResultCodeListener() {
                    @Override
                    public void onGetResultCode(int resultCode) {
                        if (TextUtils.equals(number, (String) mInvite.getTag())) {
                            if (resultCode == 2) {
                                GlidePhotoLoader.getInstance(App.getAppContext()).loadPhotoAndHeadTv(mPhoto, mContact.getNumber(), true);
                            }
                        }
                    }
                });
            }
        }
        displayAlphabetIndex();
        displayName();
        displayPhones(showPhoneNumber, unknown);
        displayCheckBox();
        displayHeightLight();
        displaySelectImage();
        displayStar();
        displaySelectStatus(canSelect);
    }

    /**
     * The invite button appears only when the contact's group level is not above the list's login
     * level. For example, level 2 with login level 3 shows it, while level 4 hides it.
     */
    private void displayInvite(int groupType) {
        if (mContact.getGroupLevel() <= mContactSelectListView.getmLoginLevel()) {
            // The lambda reads the mContact field when clicked, so it acts on whatever contact the
            // row holds at that moment.
            mInvite.setOnClickListener(v -> PureContactUtil.getInstance().handleInvitationClick(mContext, mContact.getName(), mContact.getNumber()));
            mInvite.setVisibility(View.VISIBLE);
        } else {
            mInvite.setVisibility(View.GONE);
        }
        // Group type 3 shows the party-group icon and keeps the current photo; type 2 reloads the
        // photo instead.
        if (groupType == 3) {
            partyGroupPhotoIv.setVisibility(View.VISIBLE);
        } else {
            GlidePhotoLoader.getInstance(App.getAppContext()).loadPhotoAndHeadTv(mPhoto, mContact.getNumber(), true);
        }
    }

    /**
     * Runs last in displayData, so its background and enabled state override those set by
     * displaySelectImage.
     */
    private void displaySelectStatus(boolean canSelect) {
        if (canSelect) {

            // The row stays enabled if there is no mask, if the mask allows choosing, or if the
            // number is found in ContactsCache. Otherwise it is disabled and greyed only when
            // GroupUtils reports an advanced group leader for this group and level.
            if (leaderMaskBean == null || leaderMaskBean.isCanChoose() || ContactsCache.getInstance().searchContactByNumber(mContact.getNumber()) != null) {
                mContactCheck.setEnabled(true);
            } else {
                if (GroupUtils.isGroupAdvancedLeader(getContext(), leaderMaskBean.getGroupId(), mContact.getGroupLevel())) {
                    mContactCheck.setEnabled(false);
                    asp_selecttion_contact_content.setBackgroundResource(R.drawable.contact_item_selector_top);
                } else {
                    mContactCheck.setEnabled(true);
                }
            }
        } else {
            mContactCheck.setEnabled(false);
            asp_selecttion_contact_content.setBackgroundResource(R.drawable.contact_item_selector_top);
        }
        // Source type 30 disables and greys any SIM-account contact, whatever canSelect said. The
        // grey name colour sticks because displaySelectImage already reset the colour earlier.
        if (mSourceType == 30 && TextUtils.equals(mContact.getAccountType(), "ACCOUNT_SIM_CONTACT")) {
            asp_selecttion_contact_content.setBackgroundResource(R.drawable.contact_item_selector_top);
            mName.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
            mContactCheck.setEnabled(false);
        }
    }

    /**
     * Runs after displayAlphabetIndex. A contact of type 2 gets a star drawable on the left and
     * empty text, so starred rows show only the star; other rows lose any star left over from a
     * reused row.
     */
    private void displayStar() {
        if (mContact.getContactType() == 2) {
            alphaTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cc_contacts_ic_star, 0, 0, 0);
            alphaTv.setText("");
        } else {
            alphaTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 展示首字母索引
     */
    private void displayAlphabetIndex() {
        // A letter header appears only where the index key changes. For example, after "Anna" (key
        // A), "Alex" of the same contact type shows nothing and "Bob" shows "B". Keys come from
        // the contact's pinyin and are upper-cased before comparing.
        if (isFirstPosition) {
            if (mContact.getContactType() == 2) {
                alphaTv.setVisibility(VISIBLE);
            } else {
                alphaTv.setVisibility(VISIBLE);
                alphaTv.setText((mContact.getPinyin()).getIndexKey().toUpperCase());
            }
        } else {
            alphaTv.setVisibility(VISIBLE);
            if (mContact.getContactType() == 2) {
                alphaTv.setText("");
            } else {
                String preSortKey = mPreContact.getPinyin().getIndexKey().toUpperCase();
                String sortKey = mContact.getPinyin().getIndexKey().toUpperCase();
                // Contact types are compared too, so a row whose key matches a previous row of
                // another type still shows its letter.
                if (sortKey.equals(preSortKey) && mContact.getContactType() == mPreContact.getContactType()) {
                    alphaTv.setText("");
                } else {
                    alphaTv.setText(sortKey);
                }
            }
        }
        // In search state the index is hidden entirely, overriding the visibility set above.
        if (mContactSelectListView.isSearchState()) {
            alphaTv.setVisibility(GONE);
        }
    }

    protected void displayName() {
        String name = mContact.getName();
        // Unknown contacts get the custom_phone string appended to their name.
        if (mContact.getIsUnknown()) {
            name = name + mContext.getString(R.string.custom_phone);
        }
        mName.setText(name);
    }

    protected void displayPhoto() {
        // The invite button is hidden on every bind, so only the lookup callback in displayData
        // can show it again.
        mInvite.setVisibility(View.GONE);
        // Bit 0x100 of the contact type selects the PC-message photo loader. For example, type
        // 0x102 has the bit and type 0x002 does not.
        if ((mContact.getContactType() & 0x100) > 0) {
            //加载电脑号码的头像图片
            GlidePhotoLoader.getInstance(mContext).loadPcMsgPhoto(mPhoto, mContact.getNumber(), true);
        } else {
            GlidePhotoLoader.getInstance(App.getAppContext())
                    .loadPhotoAndHeadTv(mPhoto, mContact.getNumber(), false);
        }
    }

    protected void displayPhones(boolean showPhoneNumber, boolean unknown) {
        // 根据mStartPhone字段是否有值显示不同的手机号码
        if (!showPhoneNumber) {
            mIvSim.setVisibility(GONE);
            mPhone.setVisibility(GONE);
            ConstraintSet mConstraintSet = new ConstraintSet();
            mConstraintSet.clone(constraintLayout);
            mConstraintSet.setMargin(R.id.contact_name, ConstraintSet.TOP, 0);
            mConstraintSet.setGoneMargin(R.id.contact_name, ConstraintSet.END, AndroidUtil.dip2px(mContext, 30));
            mConstraintSet.connect(R.id.contact_name, ConstraintSet.BOTTOM, R.id.contact_list_item_layout, ConstraintSet.BOTTOM);
            mConstraintSet.applyTo(constraintLayout);
        } else {
            String phone = "";
            // An empty start phone falls back to the contact's number.
            if (TextUtils.isEmpty(mContact.getStartPhone())) {
                phone = mContact.getNumber();
            } else {
                phone = mContact.getStartPhone();
            }
            if (unknown) {
                SpannableString coloner = new SpannableString("tel: " + NumberUtils.getDialablePhoneWithCountryCode(phone));
               // The span colours the last phone.length() characters of the text. For example, an
               // 11-character phone inside a 19-character text is coloured from index 8 to 19.
               coloner.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fccf54)), coloner.length() - phone.length(), coloner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPhone.setText(coloner);
            } else {
                mPhone.setText(phone);
            }
            if (TextUtils.equals(mContact.getAccountType(), "ACCOUNT_SIM_CONTACT")) {
                mIvSim.setVisibility(VISIBLE);
                // SIM slots 1 and 2 pick their own icon; any other slot leaves the image the view
                // already had.
                if (mContact.getSimSlot() == 1) {
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim1);
                } else if (mContact.getSimSlot() == 2) {
                    mIvSim.setImageResource(R.drawable.cc_contacts_sim2);
                }
            } else {
                mIvSim.setVisibility(GONE);
            }
            mPhone.setVisibility(VISIBLE);
            // Setting the content id to -1 empties the placeholder so it no longer stands in for
            // another view.
            nameHolder.setContentId(-1);
        }
    }

    /**
     * 选中某一项item
     */
    protected void displaySelectImage() {
        // Background and name colour are reset on every bind because rows are reused;
        // displaySelectStatus may grey them again afterwards.
        asp_selecttion_contact_content.setBackgroundResource(R.drawable.contact_item_selector);
        mName.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
        // Only in call-meeting mode with a non-empty number. A disabled number gets the disable
        // image and a greyed background. Otherwise a checked row shows the selected image, which
        // relies on displayCheckBox having set the check state first.
        if (isCallMeet && !TextUtils.isEmpty(mContact.getNumber())) {
            if (mContactSelectListView.isNumberDisable(mContact.getNumber(), mContact.getRawId())) {
                mPhoto.setVisibility(VISIBLE);
                mPhoto.setImageResource(R.drawable.enterprise_select_disable);
                asp_selecttion_contact_content.setBackgroundResource(R.drawable.contact_item_selector_top);
            } else if (mContactCheck.isChecked()) {
                mPhoto.setVisibility(VISIBLE);
                mPhoto.setImageResource(R.drawable.groupcall_selected);
            }
        }
    }

    protected void displayCheckBox() {

        // The checkbox is always hidden; its checked state is still kept because
        // displaySelectImage and updateView read it.
        mContactCheck.setVisibility(GONE);
        Map<String, BaseContact> mSelectArray =
            mContactSelectListView.getmSelectionArray();
        Map<String, BaseContact> mChoosedContacts =
            mContactSelectListView.getChoosedContacts();
        String numStr = PhoneUtils.getMinMatchNumber(mContact.getNumber());

        String key = ContactSelectListView.getKey(
            mContact.getRawId(), mContact.getNumber());
        // Checked if the raw-id-plus-number key is selected. When number duplication is off, a
        // match by minimum-match number also counts, so the same number under two raw ids shows as
        // checked in both rows.
        if (mSelectArray.get(key) != null || (!mContactSelectListView.isNumberDuplication()
                && mChoosedContacts.containsKey(numStr))) {
            mContactCheck.setChecked(true);
        } else {
            mContactCheck.setChecked(false);
        }
    }

    /**
     * Flips the row's check state and mirrors the change into both selection maps, using the same
     * keys that displayCheckBox looks up.
     */
    public void updateView(View v, int position) {

        Map<String, BaseContact> mSelectArray =
            mContactSelectListView.getmSelectionArray();
        Map<String, BaseContact> mChoosedContacts =
            mContactSelectListView.getChoosedContacts();
        if (mContactCheck.isChecked()) {
            mContactCheck.setChecked(false);
            String key = ContactSelectListView.getKey(
                mContact.getRawId(), mContact.getNumber());
            // Both maps are cleared so that a later bind cannot re-check the row through either
            // key.
            mSelectArray.remove(key);

            String numStr = PhoneUtils.getMinMatchNumber(mContact.getNumber());
            mChoosedContacts.remove(numStr);
            // In call-meeting mode the normal photo is reloaded, replacing the selected image.
            if (isCallMeet) {
                GlidePhotoLoader.getInstance(App.getAppContext())
                .loadPhotoAndHeadTv(mPhoto, mContact.getNumber(), false);
            }
        } else {
            mContactCheck.setChecked(true);
            String key = ContactSelectListView.getKey(
                mContact.getRawId(), mContact.getNumber());
            // Each map gets its own object, from a separate call to
            // buildBaseContactFromSimpleContact.
            mSelectArray.put(key, ContactUtils.buildBaseContactFromSimpleContact(mContact));

            String numStr = PhoneUtils.getMinMatchNumber(mContact.getNumber());
            mChoosedContacts.put(numStr, ContactUtils.buildBaseContactFromSimpleContact(mContact));
            if (isCallMeet) {
                mPhoto.setVisibility(VISIBLE);
                mPhoto.setImageResource(R.drawable.groupcall_selected);
            }
        }
    }
    /**
     * 用于在查询后高亮显示查询字
     */
    protected void displayHeightLight() {
        // Works on the text already set by displayName and displayPhones, so it must run after
        // them. Search type 2 uses the contact's highlight indexes; other types search for the
        // keyword itself.
        if (mContactSelectListView.isSearchState()) {
            String keyword = mContactSelectListView.getKeyword();
            if (mContact.getSearchType() == 2) {//简拼
                String name = mName.getText().toString();
                SpannableString sp = new SpannableString(mName.getText());
                SimpleContact c = mContact;
                for (int j = 0; j < c.getWeightLight().size(); j++) {
                    int value = c.getWeightLight().get(j);
                    // An index past the end of the text returns at once, before mName is updated,
                    // so none of the spans made so far are shown.
                    if (value + 1 > sp.length()) {
                        return;
                    }
                    //特殊处理带空格的联系人名称
                    //简拼搜索的时候需要做判断
                    int ii = 0;  //被剔除的空格个数
                    int jj = -1; //在name中的真实索引
                    // Converts a position counted without spaces into a text position. For
                    // example, in "A B C" index 1 is 'B': the loop stops at i=2 with ii=1, and the
                    // span covers 2 to 3.
                    for (int i = 0; i < name.length(); i++) {
                        if (name.charAt(i) == ' ') {
                            ii++;
                        } else {
                            jj++;
                        }

                        if (jj == value) {
                            break;
                        }
                    }
                    SearchUtil.sethighlightSearchKeyWord(mContext, sp, value + ii, value + 1 + ii);
                }
                mName.setText(sp);
            } else {  //全拼
                LightResult result = findHighLightResult(keyword, mContact.getNumber());
                if (result.index != -1) {
                    lightKeyWords(result);
                }
            }
        }
    }

    /**
     * Type 0 maps the match range character by character onto the displayed name. Types 1 and 4
     * apply start and end directly to the phone text.
     */
    private void lightKeyWords(LightResult result) {
        int start = result.start;
        int end = result.end;

        int type = result.type;
        getResources().getColor(R.color.color_fccf54);
        String name = mName.getText().toString();
        SpannableString spannableString;
        if (type == 0) {
            // end is clamped so that substring stays inside the name.
            if (end >= name.length()) {
                end = name.length();
            }
            String temp = name.substring(start, end);
            int index = start;
            int lastIndex = -1;
            int istart = 0;
            int iend = 0;
            for (int i = 0; i < temp.length(); i++) {
                // Each character is searched from the previous hit onward, and a repeated hit is
                // retried one place later. For example, in "Anna" with range 1 to 3 ("nn"), the
                // first 'n' is at 1, the retry finds 2, and the highlight covers 1 to 3.
                index = name.indexOf(temp.charAt(i), index);
                if (index == lastIndex && index + 1 < name.length()) { // "潘多拉 1" 使用"1" 进行检索 会出现问题这里做些处理
                    index = name.indexOf(temp.charAt(i), index + 1);
                }
                if (i == 0) {
                    istart = index;
                }
                if (i == temp.length() - 1) {
                    iend = index + 1;
                }
                lastIndex = index;
            }

            spannableString = SearchUtil.highlightSearchKeyWord(mContext, istart, name, iend - istart);
            mName.setText(spannableString);

        } else if (type == 1 || type == 4) {
            spannableString = SearchUtil.highlightSearchKeyWord(mContext, start, mPhone.getText().toString(), end - start);
            mPhone.setText(spannableString);
        }
    }

    /**
     * The first match wins, tried in this order: note, company job and nickname (only for
     * AdvancedSearchContact), then name, then number. An empty keyword returns a result with index
     * -1, so nothing is highlighted.
     */
    protected LightResult findHighLightResult(String keyword, String number) {
        LightResult lightResult = new LightResult();
        if (TextUtils.isEmpty(keyword)) {
            return lightResult;
        }
        int start = -1;
        if (mContact instanceof AdvancedSearchContact) {
            AdvancedSearchContact advancedSearchContact = ((AdvancedSearchContact) mContact);
            if (!TextUtils.isEmpty(advancedSearchContact.getNote())) {
                start = advancedSearchContact.getNote().indexOf(keyword);
                if (start != -1) {
                    LightResult result = new LightResult();
                    result.end = start + keyword.length();
                    result.start = start;
                    result.index = start;
                    result.type = CONTACT_ORTHER;
                    return result;
                }
            }
            if (!TextUtils.isEmpty(advancedSearchContact.getCompanyJob())) {
                start = advancedSearchContact.getCompanyJob().indexOf(keyword);
                if (start != -1) {
                    LightResult result = new LightResult();
                    result.end = start + keyword.length();
                    result.start = start;
                    result.index = start;
                    result.type = CONTACT_ORTHER;
                    return result;
                }
            }
            if (!TextUtils.isEmpty(advancedSearchContact.getNickName())) {
                start = advancedSearchContact.getNickName().indexOf(keyword);
                if (start != -1) {
                    LightResult result = new LightResult();
                    result.end = start + keyword.length();
                    result.start = start;
                    result.index = start;
                    result.type = CONTACT_ORTHER;
                    return result;
                }
            }
        }

        // For example, keyword "li" in the name "Bo li" gives start 3, end 5, type 0.
        start = mContact.getName().indexOf(keyword);
        if (start != -1) {
            LightResult result = new LightResult();
            result.end = start + keyword.length();
            result.start = start;
            result.index = start;
            result.type = CONTACT_NAME;
            return result;
        }
        // Without a number there is nothing left to search, so the empty result is returned.
        if (TextUtils.isEmpty(number)) {
            return lightResult;
        }
        start = number.indexOf(keyword);
        if (start != -1) {
            LightResult result = new LightResult();
            result.end = start + keyword.length();
            result.start = start;
            result.index = start;
            result.type = CONTACT_NUMBER;
            return result;
        }
        if (start < 0) {
            // Fallback: the keyword is split in two and the second part is searched in the number,
            // with end shortened by the first part's length. For example, a 14-character keyword
            // with a 3-character first part gives end = start + 11. When nothing is found, start
            // and index stay -1.
            String[] number_split = NumberUtils.splitPhoneAndCountryCode(keyword);
            start = number.indexOf(number_split[1]);
            LightResult result = new LightResult();
            result.end = start + keyword.length() - (number_split[0] != null ? number_split[0].length() : 0);
            result.start = start;
            result.index = start;
            result.type = CONTACT_NUMBER;
            return result;
        }
        lightResult = new LightResult();
        return lightResult;
    }

    /**
     * Holds one match: index -1 means no match, start and end are end-exclusive offsets, and type
     * is one of the match-kind constants.
     */
    class LightResult {
        public void setSimpleContact(Reference<SimpleContact> simpleContact) {
            this.simpleContact = simpleContact;
        }

        public Reference<SimpleContact> getSimpleContact() {
            return simpleContact;
        }

        protected Reference<SimpleContact> simpleContact;
        protected int index = -1;
        protected int end = -1;
        protected int start = -1;
        protected int type = -1;

        /**
         * Dereferences the reference, so it may only be called after setSimpleContact has stored a
         * non-null one.
         */
        public void clear() {
            simpleContact.clear();
            simpleContact = null;
        }
    }

}
