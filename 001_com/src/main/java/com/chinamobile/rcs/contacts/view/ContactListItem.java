/*
 * Renders one contact row in a contact list. `bind` stores the contact, its two neighbours, the
 * position and the owning list view, then `displayData` runs a fixed chain of steps that set the
 * section header, name, number line, avatar, search highlight, selection checkbox and new-friend
 * icon. The checkbox writes each selection change back into the list view's selection map and
 * selected-contact list, then notifies the list's item listener. RCS capability results arrive
 * through `rcsCapFinished` and are posted to a static `Handler`, so `displayPhones` reruns on that
 * handler's thread. Touches that land on the visible section header are consumed before they reach
 * the row.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.simcard.MultiSimCardAccessor;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.ProfilePhotoListener;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.profile.AvatarModel;

public class ContactListItem extends LinearLayout implements
        CompoundButton.OnCheckedChangeListener, RcsCapQueryUtil.RcsCallback {

    private static final String TAG = ContactListItem.class.getSimpleName();

    /**
     * Owning list view, replaced on every bind; it supplies the search keywords, the selection
     * state and map, the selected-contact list and the item listener.
     */
    protected ContactListView mContactListView;
    protected ImageView mRcsIcon;
    /**
     * Adapter position of the bound contact; position 0 always shows the section header.
     */
    protected int mPosition;
    protected TextView alphabetIndexTextView;
    protected TextView mTextName;
    private View mVipLayout;
    private ImageView mIvVipId;
    private ImageView mIvVipLevel;
    private TextView mTextNumber;
    private ImageView mPhotoView;
    protected SimpleContact mContact;
    private CheckBox mContactCheck;
    private LinearLayout topLayout;
    private View dividerLine;
    private LinearLayout contactLayout;
    private ImageView star;
    private View bottom_line;
    private Context mContext;
    /**
     * Neighbouring contacts passed to `bind`; the previous one decides whether this row starts a
     * new letter section.
     */
    private SimpleContact mPreContact;
    private SimpleContact mNextContact;

    public ContactListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        aManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        initVar(context);
    }

    public ContactListItem(Context context) {
        super(context);
        aManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        initVar(context);
    }
    /**
     * Child views can only be found after inflation. The handler is static, so the first item to
     * finish inflating creates it on its own thread's looper and every later item reuses it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();

        if (mHandler == null) {
            mHandler = new Handler();
        }
    }

    protected void initVar(Context context) {
        this.mContext = context;
    }

    /**
     * The VIP views are null-checked in `displayPhoto`, but the other views found here are used
     * without checks, so the layout must contain them.
     */
    protected void initView() {
        alphabetIndexTextView = (TextView) findViewById(R.id.alphabetIndexText);
        topLayout = (LinearLayout) findViewById(R.id.contact_top_title_layout);
        dividerLine = findViewById(R.id.asp_contact_list_divider_line);

        mTextName = (TextView) findViewById(R.id.contact_name);

        mVipLayout = findViewById(R.id.contact_vip_llyt);
        mIvVipId = (ImageView) findViewById(R.id.contact_iv_vipid);
        mIvVipLevel = (ImageView) findViewById(R.id.contact_iv_viplevel);
        mTextNumber = (TextView) findViewById(R.id.contact_number);
        mPhotoView = (ImageView) findViewById(R.id.contact_icon);
        mRcsIcon = (ImageView) findViewById(R.id.contact_rcs_icon);
        mFXFreindIcon = (ImageView) findViewById(R.id.new_fx_friend_icon);
        mContactCheck = (CheckBox) findViewById(R.id.contact_check);
        this.contactLayout = (LinearLayout) findViewById(R.id.contactLayout);
        this.star = (ImageView) findViewById(R.id.starred);
        this.bottom_line = findViewById(R.id.bottom_line);
    }

    /**
     * An id of -1 marks an entry that is not an ordinary contact; it gets the action-bar colour
     * here and the star icon in `displayPhoto`.
     */
    protected void displayName() {
        String name = mContact.getName();
        mTextName.setText(name);
        if (mContact.getId() == -1) {
            mTextName.setTextColor(getResources().getColor(
                    R.color.common_action_bar_bg));
        } else {
            mTextName.setTextColor(getResources().getColor(
                    R.color.contact_list_name));
        }
    }

    /**
     * The VIP badges are hidden first because rows are reused and the asynchronous photo callback
     * may have shown them for an earlier contact. SIM-account contacts get a fixed SIM icon,
     * ordinary contacts load through Glide, and id -1 gets the star icon. The keyed tag is number
     * + raw id + "0". For example, number "13800000000" with raw id 42 gives "13800000000420".
     */
    protected void displayPhoto() {
        if (mVipLayout != null) {
            mVipLayout.setVisibility(View.GONE);
        }
        if (mIvVipId != null) {
            mIvVipId.setVisibility(View.GONE);
        }
        if (mIvVipLevel != null) {
            mIvVipLevel.setVisibility(View.GONE);
        }
        if (mContact.getAccountType() != null
                && mContact.getAccountType().equals(
                        "ACCOUNT_SIM_CONTACT")) {
            // Clears the plain tag before setting the keyed tag under `R.id.glide_image_id`.
            mPhotoView.setTag(null);
            mPhotoView.setTag(R.id.glide_image_id, mContact.getNumber()
                    + mContact.getRawId() + "" + 0);
                mPhotoView.setImageResource(R.drawable.asp_sim_contact_icon);
            if (MultiSimCardAccessor.getInstance().isDualModePhone()
                    && MultiSimCardAccessor.getInstance().getSimCardOneStatus()
                    && MultiSimCardAccessor.getInstance().getSimCardTwoStatus()) {
                switch (mContact.getSimSlot()) {
                }
            }
        } else if (mContact.getId() != -1) {
            mPhotoView.setTag(null);
            mPhotoView.setTag(R.id.glide_image_id, mContact.getNumber()
                    + mContact.getRawId() + "" + 0);
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext,
                    mPhotoView, mContact.getNumber(), mContact.getRawId(),
                    new ProfilePhotoListener() {
                        @Override
                        public void onLoadFinish(AvatarModel avatarModel) {
                            String[] vipMsg = GlidePhotoLoader
                                    .getVipMsg(avatarModel);
                            if (mVipLayout != null && vipMsg != null
                                    && mIvVipLevel != null) {
                                GlidePhotoLoader.setVipIcon(vipMsg, mIvVipId,
                                        mIvVipLevel, false);
                                if (mIvVipId.getVisibility() == View.GONE
                                        && mIvVipLevel.getVisibility() == View.GONE) {
                                    mVipLayout.setVisibility(View.GONE);
                                } else {
                                    mVipLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

        } else {
            mPhotoView.setTag(R.id.glide_image_id, mContact.getRawId() + ""
                    + 0);
            mPhotoView.setImageResource(R.drawable.asp_contact_list_item_star_ico);
        }
    }

    /**
     * Must run before `displayData`, because every display step reads the fields set here. Each
     * entry of `id` is parsed as a decimal raw contact id by `displayNewIcon`, so a non-numeric
     * entry throws a `NumberFormatException` there.
     */
    public void bind(SimpleContact data, int position, SimpleContact preData,
            SimpleContact nextData, ContactListView contactListView, String[] id) {
        mContactListView = contactListView;
        mContact = data;
        mPosition = position;
        mPreContact = preData;
        mNextContact = nextData;
        prinofenIds = id;

        displayData();
    }

    /**
     * Order matters. The animation is cleared first so a reused row does not keep a running
     * animation. `displayName` and `displayPhones` set the text that `displayHeightLight` then
     * re-spans, and a number match in the highlight step overrides the number-line visibility that
     * `displayPhones` chose.
     */
    public void displayData() {
        removeAnimotion();
        displayAlphabetIndex();
        displayName();
        displayPhones();
        displayTopTitle();
        displayPhoto();
        displayHeightLight();
        displayCheckBox();
        displayAnimation();
        displayNewIcon();
    }
    protected ImageView mFXFreindIcon;
    protected String[] prinofenIds;
    /**
     * The icon is shown only when the raw id, cast to int, equals one of the parsed ids and the
     * name starts with the fixed prefix. The loop sets GONE on each miss and stops at the first
     * hit, so the final state reflects whether any entry matched. For example, with ids {"5","9"}
     * and raw id 9, the first pass hides the icon and the second shows it.
     */
    private void displayNewIcon() {
        if (prinofenIds != null && prinofenIds.length > 0) {
                Log.e("listdebug", "prinofenIds.length=" + prinofenIds.length);
                int id = (int) mContact.getRawId();
                for (int i = 0; i < prinofenIds.length; i++) {
                    if (id == Integer.parseInt(prinofenIds[i])
                            && mContact.getName().startsWith("[飞信好友]")) {
                        mFXFreindIcon.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        mFXFreindIcon.setVisibility(View.GONE);
                    }
                }
        } else {
            mFXFreindIcon.setVisibility(View.GONE);
        }
    }
    private void displayBottomLine() {
        int size = ContactsCache.getInstance().getStarredContactListSize();
        if (mPosition < size - 1) {
            bottom_line.setVisibility(View.VISIBLE);
        } else if (mPosition == size - 1) {
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            if (mNextContact == null) {
                bottom_line.setVisibility(View.INVISIBLE);
            } else {
                if (mContact
                        .getPinyin()
                        .getIndexKey()
                        .toUpperCase()
                        .equals(mNextContact.getPinyin().getIndexKey()
                                .toUpperCase())) {
                    bottom_line.setVisibility(View.VISIBLE);
                } else {
                    bottom_line.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    private void removeAnimotion() {
        contactLayout.clearAnimation();
    }

    /**
     * Position 0 always shows the header: the starred label for contact type 2, otherwise the
     * upper-cased index key. Later type-2 rows hide it, so the starred group has a single header.
     * Other rows show it when the contact type differs from the previous row's or when the
     * upper-cased key changes. For example, a previous "a" and a current "A" share a header, while
     * a previous "A" and a current "B" start a new one.
     */
    private void displayAlphabetIndex() {
        if (mPosition < 1) {
            topLayout.setVisibility(View.VISIBLE);

            if (mContact.getContactType() == 2) {
                alphabetIndexTextView.setVisibility(View.VISIBLE);
                alphabetIndexTextView.setText(getResources().getString(
                        R.string.contact_star_txt));
            } else {
                star.setVisibility(View.GONE);
                alphabetIndexTextView.setVisibility(View.VISIBLE);
                String first = mContact.getPinyin().getIndexKey().toUpperCase();
                alphabetIndexTextView.setText(first);
            }

        } else {
            if (mContact.getContactType() == 2) {
                topLayout.setVisibility(View.GONE);
                alphabetIndexTextView.setText("");
                star.setVisibility(View.GONE);
            } else {
                boolean isFirstLetSame = false;
                // The keys are upper-cased before comparing so that case alone never starts a new
                // section.
                if (mContact.getPinyin().getIndexKey().toUpperCase()
                        .equals(mPreContact.getPinyin().getIndexKey().toUpperCase())) {
                    isFirstLetSame = true;
                }
                if (mPreContact != null) {
                    if ((mPreContact.getContactType() != mContact
                            .getContactType())) {
                        topLayout.setVisibility(View.VISIBLE);
                        alphabetIndexTextView.setVisibility(View.VISIBLE);
                        String first = mContact.getPinyin().getIndexKey()
                                .toUpperCase();
                        alphabetIndexTextView.setText(first);
                        star.setVisibility(View.GONE);
                    } else {
                        if (isFirstLetSame) {
                            topLayout.setVisibility(View.GONE);
                            alphabetIndexTextView.setText("");
                            star.setVisibility(View.GONE);
                        } else {
                            topLayout.setVisibility(View.VISIBLE);
                            alphabetIndexTextView.setVisibility(View.VISIBLE);
                            String first = mContact.getPinyin().getIndexKey()
                                    .toUpperCase();
                            alphabetIndexTextView.setText(first);
                            star.setVisibility(View.GONE);
                        }
                    }
                } else {

                    if (isFirstLetSame) {
                        topLayout.setVisibility(View.GONE);
                        alphabetIndexTextView.setText("");
                        star.setVisibility(View.GONE);
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        alphabetIndexTextView.setVisibility(View.VISIBLE);
                        String first = mContact.getPinyin().getIndexKey()
                                .toUpperCase();
                        alphabetIndexTextView.setText(first);
                        star.setVisibility(View.GONE);
                    }
                }

            }

        }

    }

    private boolean isCloud() {

        return false;
    }

    /**
     * Hook for subclasses; it does nothing in this class.
     */
    protected void displayTopTitle() {

    }

    /**
     * Highlighting runs only when the list view has non-empty keywords. Any `Throwable`, including
     * a null list view, is printed and swallowed so that row binding still completes.
     */
    protected void displayHeightLight() {
        try {
            String keyWords = mContactListView.getKeyWords();
            if (!TextUtils.isEmpty(keyWords)) {
                lightKeyWords(keyWords);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void displayAnimation() {

    }

    /**
     * Shared by all rows and bound to the looper of the thread that created it in
     * `onFinishInflate`.
     */
    private static Handler mHandler;

    /**
     * The number line shows the primary number, plus a fixed suffix when the contact has more than
     * one address, and is cleared when there is no first address. The RCS icon follows the
     * capability of each address in turn and stops at the first non-empty one, so it ends visible
     * if any address has a capability. The line is hidden outside selection state, but a number
     * match in `lightKeyWords` shows it again.
     */
    protected void displayPhones() {
        mRcsIcon.setVisibility(View.GONE);
        StringBuilder strBuilder = null;
        if (mContact.getAddress(0) != null) {
            strBuilder = new StringBuilder();
            strBuilder.append(mContact.getNumber());
            int addressCount = mContact.getAddressCount();
            if (addressCount > 1) {
                strBuilder.append(" 多号码");
            }
            for (int i = 0; i < addressCount; i++) {
                String address = mContact.getAddress(i).getNumber();
                // A null or empty capability string is treated as no RCS capability for that
                // address.
                String rcsCap = RcsCapQueryUtil.getInstance().getRcsCap(
                        address);
                mRcsIcon.setVisibility(TextUtils.isEmpty(rcsCap) ? View.GONE
                        : View.VISIBLE);
                if (!TextUtils.isEmpty(rcsCap)) {
                    break;
                }
            }
        }
        if (strBuilder != null) {
            mTextNumber.setText(strBuilder.toString());
        } else {
            mTextNumber.setText(null);
        }
        if (!mContactListView.isSelectionState()) {
            mTextNumber.setVisibility(View.GONE);
        }else {
            mTextNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes this row from `RcsCapQueryUtil`'s capability callbacks.
     */
    public void unbind() {
        RcsCapQueryUtil.getInstance().removeRcsCapCallback(this);
    }

    /**
     * Search type 1 colours `str.length()` characters of the name starting at the name match
     * index; for example, name "Zhang Wei" with match 6 and keyword "Wei" colours characters 6 to
     * 8. Type 2 colours single characters whose indexes are counted without spaces. Type 3 colours
     * the number line and makes it visible. Out-of-range spans are caught and printed, and the
     * text is set without them.
     */
    private void lightKeyWords(String str) {
        int color = getResources().getColor(
                R.color.contact_list_search_resutl_high_light);
        if (mContact.getSearchType() == 1) {
            SpannableString spannableString = new SpannableString(
                    mTextName.getText());
            try {
                spannableString.setSpan(new ForegroundColorSpan(color),
                        mContact.getNameMatchId(),
                        mContact.getNameMatchId() + str.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTextName.setText(spannableString);
        } else if (mContact.getSearchType() == 2) {

            String s = mTextName.getText().toString();
            SimpleContact contact = mContact;
            SpannableString spannableString = new SpannableString(mTextName.getText());
            // Each weight index counts only non-space characters, so it is shifted by the number
            // of spaces before it. For "Li Ming" with index 2, l is 3; the scan counts 'L', 'i',
            // skips one space, reaches 'M' as the third character, and the span covers [3, 4),
            // which is 'M'.
            for(int i = 0; i < contact.getWeightLight().size(); i++) {
                int light = (int) contact.getWeightLight().get(i);
                // An index past the end returns at once, without calling `setText`, so the name
                // keeps its unhighlighted text.
                if(light + 1 > spannableString.length()) {
                    return;
                }
                int l = light + 1;
                int index = 0;
                int spaceLength = 0;
                // number of spaces before the highlighted character
                int spaceCount = 0;
                for(int j = 0; j < s.length();j++){
                    spaceLength++;
                    if(s.charAt(j) != ' '){
                        index++;
                        if(index == l){
                            break;
                        }
                    }else{
                        spaceCount++;
                    }
                }
                try {
                    spannableString.setSpan(
                            new ForegroundColorSpan(color), light+ spaceCount ,
                            light + spaceCount + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mTextName.setText(spannableString);

        } else if (mContact.getSearchType() == 3) {

            SpannableString spannableString = new SpannableString(
                    mTextNumber.getText());
            try {
                spannableString.setSpan(new ForegroundColorSpan(color),
                        mContact.getNumberMatchId(),
                        mContact.getNumberMatchId() + str.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTextNumber.setVisibility(View.VISIBLE);
            mTextNumber.setText(spannableString);

        } else {
            return;
        }
    }

    /**
     * In selection state, the slide-in animation plays only when the box was hidden, so rebinding
     * rows that are already visible does not replay it. The listener is attached before
     * `setChecked`. When the stored state differs from the box's current state, `onCheckedChanged`
     * therefore fires for the newly bound contact and notifies the item listener.
     */
    protected void displayCheckBox() {
        if (mContactListView != null && mContactListView.isSelectionState()) {
            if (mContactCheck.getVisibility() == View.GONE) {
                mContactCheck.startAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.asp_push_left_in));
                mContactCheck.setVisibility(View.VISIBLE);
            }
            mContactCheck.setOnCheckedChangeListener(this);
            // Selection is keyed by the raw contact id cast to int.
            boolean checked = mContactListView.getSelectionStates().get(
                    (int) mContact.getRawId());
            mContactCheck.setChecked(checked);
        } else {
            mContactCheck.setVisibility(View.GONE);
        }
    }

    /**
     * 单击联系人列表项的checkBox，会触发OnCheckedChangeListener
     */
    public void clickCheckBox() {
        // `performClick` toggles the box and so triggers `onCheckedChanged`.
        mContactCheck.performClick();
    }

    /**
     * 返回checkBox是否为选中状态
     */
    public boolean isChecked() {

        if (mContactCheck != null) {
            return mContactCheck.isChecked();
        }
        return false;
    }

    public LinearLayout getContactLayout() {
        return contactLayout;
    }

    private ContactList contactList1;
    private AudioManager aManager;

    /**
     * Checking stores true under the int raw id and appends the contact to the selected list.
     * Unchecking deletes the key and removes the contact. The `indexOf` checks keep the list free
     * of duplicates and avoid removing a contact that is absent. The item listener is notified
     * after the update, whichever way the box moved.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mContactListView.getSelectionStates().put(
                    (int) mContact.getRawId(), isChecked);
            contactList1 = this.mContactListView.getContactList1();
            if (this.contactList1.indexOf(this.mContact) == -1) {
                this.mContactListView.addContactList1(this.mContact);
            }
        } else {
            mContactListView.getSelectionStates().delete(
                    (int) mContact.getRawId());

            contactList1 = this.mContactListView.getContactList1();
            if (this.contactList1.indexOf(this.mContact) != -1) {
                this.mContactListView.removeContactList1(this.mContact);
            }
        }

        if (mContactListView.getItemEventListener() != null) {
            mContactListView.getItemEventListener().onContactItemSelected(mPosition,
                    mContactListView.getSelectionStates(), this);
        }
    }

    @Override
    public void rcsCapFinished(String address, String capString) {
        try {
            if (mContact.getAddress(0) != null) {
                int addressCount = mContact.getAddressCount();
                for (int i = 0; i < addressCount; i++) {
                    if (mContact.getAddress(i).getNumber().equals(address)) {
                        mHandler.post(new Runnable() {
                            public void run() {
                                displayPhones();
                            }
                        });
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (topLayout != null) {
            int[] loc = new int[2];
            topLayout.getLocationOnScreen(loc);
            if (topLayout.getVisibility() == View.GONE) {
            } else if (loc[1] + topLayout.getHeight() > ev.getRawY()
                    && ev.getRawY() > loc[1]) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

}
