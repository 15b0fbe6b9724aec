/*
 * Draws one contact row inside an expanded local group in the contact picker, reading every value
 * from the shared GroupContactsData singleton. initView, run from onFinishInflate, must find the
 * child views before bind is called, because every display step writes to them. bind looks the
 * contact up by group and child position, then displayData resets the row to a default state and
 * applies each display step in turn. Consecutive entries in a group that share a raw id are drawn
 * as one person: only the first shows a photo, and no divider separates them.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.data.GroupContactsData;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.LogF;

/**
 * 本地联系人自定义分组展开联系人列表项
 * 
 */
public class ContactLocalGroupSelectListChildItem extends LinearLayout {

    public static final String TAG = "ContactLocalGroupSelectListChildItem";

    /**
     * context instance
     */
    private Context mContext;

    /**
     * name view instance
     */
    private TextView mNameView;

    /**
     * numbers view instance
     */
    private TextView mNumView;

    /**
     * whether to display the number
     */
    private boolean isShowMuchMumber = false;

    /**
     * photo view instance
     */
    private ImageView mPhotoView;

    /**
     * check box
     */
    private CheckBox mCheckboxView;

    /**
     * RCS tag image
     */
    private ImageView mRcsIconView;

    /**
     * divider line view instance
     */
    private View mDividerLineView;

    /**
     * layout instance
     */
    private LinearLayout mItemLayout;

    /**
     * data instance
     */
    private GroupContactsData data;

    private SimpleContact mContact;

    /**
     * the child position
     */
    private int mChildPosition;

    /**
     * the group position
     */
    private int mGroupPosition;

    private ImageView mBlackIcon;

    private int limitCount = 0;//单次最多勾选数量控制

    public ContactLocalGroupSelectListChildItem(Context context,
                                                AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactLocalGroupSelectListChildItem(Context context) {
        super(context);
        init(context);
    }

    /**
     * Caches the singleton and copies its limit once, so this row keeps the limit that was in
     * force when it was constructed.
     */
    public void init(Context context) {
        mContext = context;
        data = GroupContactsData.getInstace();
        limitCount = data.getLimitCount();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * find the child views
     *
     */
    private void initView() {
        mItemLayout = (LinearLayout) findViewById(R.id.asp_exp_child_content);
        mNameView = (TextView) findViewById(R.id.contact_name);
        mNumView = (TextView) findViewById(R.id.contact_number);
        mPhotoView = (ImageView) findViewById(R.id.contact_icon);
        mBlackIcon = (ImageView) findViewById(R.id.black_list_icon);
        mCheckboxView = (CheckBox) findViewById(R.id.contact_check);
        mRcsIconView = (ImageView) findViewById(R.id.contact_rcs_icon);
        mDividerLineView = findViewById(R.id.button_line);
    }

    /**
     * Both positions must be valid indices into data.getChildrenList(), or get throws. The
     * show-number flag is read again on each bind, so a change in the shared data takes effect the
     * next time the row is bound.
     */
    public void bind(Context context, int grouppostion, int childposition) {
        mContact = data.getChildrenList().get(grouppostion)
                .get(childposition);
        mGroupPosition = grouppostion;
        mChildPosition = childposition;
        isShowMuchMumber = data.isShowMuchNumber();
        displayData();
    }

    /**
     * all data shown
     */
    private void displayData() {
        // resetState must run first because the later steps only change views in some branches.
        // For example, displayDivLine only ever hides the divider, and displayCheckBox only ever
        // hides the checkbox, so a reused row would otherwise keep the previous contact's hidden
        // state.
        resetState();
        displayContactPhoto();
        displayName();
        displayPhoneNum();
        displayCheckBox();
        displayDivLine();
    }

    private void resetState() {
        mNumView.setVisibility(View.GONE);
        mBlackIcon.setVisibility(View.GONE);
        mPhotoView.setVisibility(View.VISIBLE);
        mCheckboxView.setVisibility(View.VISIBLE);
        mCheckboxView.setEnabled(true);
        mRcsIconView.setVisibility(View.GONE);
        mDividerLineView.setVisibility(View.VISIBLE);
    }

    /**
     * display the contact photo
     *
     */
    private void displayContactPhoto() {
        // A photo appears only on the first of a run of entries with the same raw id. If children
        // 2 and 3 share a raw id, child 3 gets an INVISIBLE photo, which keeps its space so the
        // names stay aligned. Child 0 has no previous entry and always shows a photo.
        SimpleContact prevContact = null;
        if (mChildPosition > 0)
            prevContact = data.getChildrenList()
                    .get(mGroupPosition).get(mChildPosition - 1);
        boolean showPhoto = true;
        if (prevContact != null
                && prevContact.getRawId() == mContact.getRawId())
            showPhoto = false;
        // Display photo
        if (showPhoto) {
            displayPhoto();
        } else {
            mPhotoView.setVisibility(View.INVISIBLE);
        }
        // The blacklist icon appears only when numbers are shown and BlackListCache reports the
        // contact. Otherwise it stays GONE, as resetState left it.
        if (isShowMuchMumber) {
            boolean isInBLACK = BlackListCache.getInstance().isInBlack(mContact);
            if (isInBLACK)
                mBlackIcon.setVisibility(View.VISIBLE);
        } else {
            mBlackIcon.setVisibility(View.GONE);
        }
    }

    /**
     * display the contact photo
     */
    protected void displayPhoto() {
        // SIM contacts are matched by comparing the account type string. Every other contact's
        // avatar is loaded through Glide, keyed by number and raw id.
        if (mContact.getAccountType() != null
                && mContact.getAccountType().equals("ACCOUNT_SIM_CONTACT")) {
            // SIM contacts use a fixed icon
            mPhotoView.setImageResource(R.drawable.asp_sim_contact_icon);
        } else {
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, mPhotoView, mContact.getNumber(), mContact.getRawId());
        }
        LogUtils.e_("murphy", mPhotoView.hashCode() + "--viewRawId:" + mPhotoView.getTag(R.integer.avatart_view_id) + "--rawId:" + mContact.getRawId() + "--groupId:" + mGroupPosition + "--childId:" + mChildPosition + "--number:" + mContact.getNumber() + "--name:" + mContact.getName());
    }

    /**
     * display the name
     */
    private void displayName() {
        mNameView.setText(mContact.getName());
        String msg = RcsCapQueryUtil.getInstance().getRcsCap(
                mContact.getNumber());
        // A null or empty RCS capability string hides the RCS icon. Any other value shows it.
        int visible = TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE;
        mRcsIconView.setVisibility(visible);
    }

    /**
     * display phone number
     */
    private void displayPhoneNum() {
        // With the flag off, the number view keeps the GONE state that resetState gave it.
        if (isShowMuchMumber) {
            String num = mContact.getNumber();
            mNumView.setVisibility(View.VISIBLE);
            mNumView.setText(num);
        }
    }

    /**
     * display the check box
     *
     */
    private void displayCheckBox() {
        // The checked state is still set when the checkbox is hidden, so the selection data and
        // the box stay in agreement.
        if (!data.isShowCheckBox()) {
            mCheckboxView.setVisibility(View.GONE);
        }
        // Members that cannot be changed are forced to checked and disabled. Every other row is
        // re-enabled by resetState, so a reused row cannot stay disabled.
        if (data.isNoChangeMember(mContact)) {
            // This member cannot be changed, it always stays checked
            mCheckboxView.setChecked(true);
            mCheckboxView.setEnabled(false);
        } else {
            boolean selected = data.isSelected(mContact);
            mCheckboxView.setChecked(selected);
        }
    }

    /**
     * display the splitter
     *
     */
    private void displayDivLine() {
        boolean showDivLine = true;
        int childLength = data.getChildrenList().get(mGroupPosition)
                .size();
        SimpleContact nextContact = null;
        // The last child has no next entry, so its divider shows. In a group of 4, child 3 fails
        // the test 3 < 3.
        if (mChildPosition < childLength - 1) {
            ContactList currentChildList = data.getChildrenList().get(
                    mGroupPosition);
            nextContact = currentChildList.get(mChildPosition + 1);
        }
        if (nextContact != null
                && nextContact.getRawId() == mContact.getRawId()) {
            showDivLine = false;
        }
        LogF.d(TAG, "display divider line:" + showDivLine);
        if (!showDivLine)
            mDividerLineView.setVisibility(View.INVISIBLE);
    }

}
