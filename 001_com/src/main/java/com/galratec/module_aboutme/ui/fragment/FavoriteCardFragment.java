/*
 * Shows a favorited contact card: it reads the sender, a timestamp and a vCard string from the
 * fragment arguments, parses the vCard into a RawContact and fills the name, avatar, phone,
 * company, job title and email views. The view fields are assigned in initViews and read by
 * initData and bindCard, so initViews must have run before initData. The phone is reformatted into
 * grouped digits with a country prefix, and any optional field that is missing hides both its text
 * and its dot icon.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.galratec.module_aboutme.R;
import com.ixvono.common.utils.LogF;

public class FavoriteCardFragment extends BaseFragment {
    private View mLlAll;
    private TextView mTvFrom;
    private TextView mTvDate;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvPhone;
    private ImageView mIvDotCompany;
    private TextView mTvCompany;
    private ImageView mIvDotJob;
    private TextView mTvJob;
    private ImageView mIvDotEmail;
    private TextView mTvEmail;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mTvFrom = (TextView) rootView.findViewById(R.id.tv_from);
        mTvDate = (TextView) rootView.findViewById(R.id.tv_date);
        mIvHead = (ImageView) rootView.findViewById(R.id.iv_head);
        mTvName = (TextView) rootView.findViewById(R.id.tv_name);
        mTvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        mIvDotCompany = (ImageView) rootView.findViewById(R.id.iv_dot_company);
        mTvCompany = (TextView) rootView.findViewById(R.id.tv_company);
        mIvDotJob = (ImageView) rootView.findViewById(R.id.iv_dot_job);
        mTvJob = (TextView) rootView.findViewById(R.id.tv_job);
        mIvDotEmail = (ImageView) rootView.findViewById(R.id.iv_dot_email);
        mTvEmail = (TextView) rootView.findViewById(R.id.tv_email);
        mLlAll = rootView.findViewById(R.id.ll_all);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Reads three argument keys: "person" and "body" become null and "date" becomes 0 when
            // they are absent. If there is no argument bundle at all, nothing is bound.
            String person = bundle.getString("person");
            long date = bundle.getLong("date");
            String body = bundle.getString("body");

            mTvFrom.setText(getString(R.string.collect_from, person));
            mTvDate.setText(TimeUtil.getDate(date));
            bindCard(body);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_card;
    }

    /**
     * Parses the vCard in rCard and fills the card views from its first phone, email and
     * organization. If parsing fails or the text is empty, it shows an empty placeholder card
     * instead.
     */
    private void bindCard(String rCard) {
        RawContact rawContact = null;
        try {
            rawContact = ReadVCardAndAddContacts.createdVcardStringToContact(getContext(), rCard);
        } catch (Exception e) {
            // A parse error is only logged; rawContact stays null, so the placeholder branch below
            // runs.
            LogF.e("LP",e.getMessage());
        }
        if (rawContact != null && !TextUtils.isEmpty(rCard)) {

            mTvName.setText(rawContact.getStructuredName().getDisplayName());
            // Only the first phone entry is used, and only when its number is non-empty. The
            // trimmed number is both the avatar lookup key and the displayed text.
            if (rawContact.getPhones() != null && rawContact.getPhones().size() >= 1 && rawContact.getPhones().get(0) != null && !TextUtils.isEmpty(rawContact.getPhones().get(0).getNumber())) {
                GlidePhotoLoader.getInstance(getContext()).loadPhoto(getContext(), mIvHead, rawContact.getPhones().get(0).getNumber().trim());
                String phone = rawContact.getPhones().get(0).getNumber().trim();
                // The raw number is shown first, so the view still has text if formatting below is
                // skipped or throws.
                mTvPhone.setText(phone);
                try {
                    StringBuilder sb = new StringBuilder();
                    if(NumberUtils.isChinaPhoneNumber(phone)){


                        // A number without the prefix gets "+86 " added; a number with it has the
                        // prefix cut and re-added, so both forms render alike.
                        if(!phone.startsWith("+86")){
                            sb.append("+86 ");
                        }else{
                            phone = phone.substring(3);
                            sb.append("+86 ");
                        }
                        // Removes all whitespace so the fixed substring offsets line up. For
                        // example, "138 1234 5678" becomes "13812345678" and renders as "+86
                        // 138-1234-5678".
                        phone = phone.replaceAll("\\s*", "");
                        sb.append(phone.substring(0, 3)).append("-").append(phone.substring(3, 7)).append("-").append(phone.substring(7,phone.length()));
                        mTvPhone.setText(sb.toString());
                    }
                    // The second check runs on the possibly shortened phone and appends to the
                    // same builder. Example: "+85291234567" loses "+852" and renders as "+852
                    // 9123-4567".
                    if(NumberUtils.isHongKongPhoneNumber(NumberUtils.splitPhoneAndCountryCode(phone)[1])){
                        if(!phone.startsWith("+852")){
                            sb.append("+852 ");
                        }else{
                            phone = phone.substring(4);
                            sb.append("+852 ");
                        }
                        phone = phone.replaceAll("\\s*", "");
                        sb.append(phone.substring(0, 4)).append("-").append(phone.substring(4, phone.length()));
                        mTvPhone.setText(sb.toString());
                    }
                }catch (Exception e){
                    // The formatting uses fixed substring offsets, so a number shorter than
                    // expected throws an index exception here. In that case the unformatted
                    // trimmed number is shown.
                    mTvPhone.setText(phone);
                }
            } else {
                // With no usable phone, the personal default avatar is shown and the phone text is
                // cleared.
                mIvHead.setImageResource(com.cmic.module_base.R.drawable.cc_chat_personal_default);
                mTvPhone.setText("");
            }
            // Only the first email is shown. Its dot icon shares its visibility so that no dot is
            // left without text.
            if (rawContact.getEmails().size() > 0 && rawContact.getEmails().get(0) != null && !TextUtils.isEmpty(rawContact.getEmails().get(0).getValue())) {
                mTvEmail.setText(rawContact.getEmails().get(0).getValue());
                mTvEmail.setVisibility(View.VISIBLE);
                mIvDotEmail.setVisibility(View.VISIBLE);
            } else {
                mTvEmail.setVisibility(View.GONE);
                mIvDotEmail.setVisibility(View.GONE);
            }
            // Company and title come from the same first organization but are checked separately,
            // so either can appear alone.
            if (rawContact.getOrganizations().size() > 0 && rawContact.getOrganizations().get(0) != null && !TextUtils.isEmpty(rawContact.getOrganizations().get(0).getCompany())) {
                mTvCompany.setText(rawContact.getOrganizations().get(0).getCompany());
                mTvCompany.setVisibility(View.VISIBLE);
                mIvDotCompany.setVisibility(View.VISIBLE);
            } else {
                mTvCompany.setVisibility(View.GONE);
                mIvDotCompany.setVisibility(View.GONE);
            }
            if (rawContact.getOrganizations().size() > 0 && rawContact.getOrganizations().get(0) != null && !TextUtils.isEmpty(rawContact.getOrganizations().get(0).getTitle())) {
                mTvJob.setText(rawContact.getOrganizations().get(0).getTitle());
                mTvJob.setVisibility(View.VISIBLE);
                mIvDotJob.setVisibility(View.VISIBLE);
            } else {
                mTvJob.setVisibility(View.GONE);
                mIvDotJob.setVisibility(View.GONE);
            }
        } else {
            // A failed or empty card clears the name and phone, uses the group default icon and
            // hides the whole content container.
            mTvName.setText("");
            mIvHead.setImageResource(com.cmic.module_base.R.drawable.cc_chat_group_default);
            mTvPhone.setText("");
            mLlAll.setVisibility(View.GONE);
        }

    }
}
