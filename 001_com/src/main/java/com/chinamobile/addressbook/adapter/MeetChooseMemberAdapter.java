/*
 * Fills a list of UserInfo rows for choosing meeting members or recipients, where each user is
 * picked by one of two numbers: the mobile number or the landline. sourceType picks the row layout
 * and what the number rows show: an email row for "Email", a mobile row for "Attendee", and both
 * mobile and landline otherwise. Check markers come first from AppState.selectedUserList (already
 * present), then from the selection list, which is the same list object as AppState.userList. A
 * tap goes to the OnMemberSelectListener when one is set. Otherwise updateSelection changes the
 * shared list, rewrites the markers and asks the host activity to refresh its confirm display.
 */
package com.chinamobile.addressbook.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chinamobile.addressbook.activity.CompanyContactListActivity;
import com.chinamobile.addressbook.activity.CreateNewGroupMemberActivity;
import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;
import com.chinamobile.todoview.bean.UserInfo;
import com.chinamobile.todoview.utils.ImageLoaderHelper;
import com.chinamobile.todoview.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MeetChooseMemberAdapter extends BaseAdapter {

    private BaseActivity activity = null;

    private LayoutInflater inflater;

    private List<UserInfo> users = null;

    /**
     * The constructor replaces this with AppState.userList, so every change updateSelection makes
     * is seen by anything else holding that list.
     */
    private List<UserInfo> selectedUsers = new ArrayList<>();

    /**
     * Only handed through to the listener; nothing else here reads it.
     */
    private int chooseType;

    private OnMemberSelectListener listener;

    /**
     * Should be set before the first getView, because both the layout choice and the "Attendee"
     * click branch call contains on it directly.
     */
    private String sourceType;

    public MeetChooseMemberAdapter(BaseActivity activity, List<UserInfo> users) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.users = users;
        this.selectedUsers = AppState.userList;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewgroup) {
        View view1 = view;
        ViewHolder holder;
        if(view1 == null){
            // The layout is fixed when a row is first inflated. Recycled rows keep their layout
            // and holder, so sourceType is expected to stay the same while rows are on screen.
            if (sourceType.contains("Attendee")){
                view1 = inflater.inflate(R.layout.choose_receiver_member_item, null);
            }else{
                view1 = inflater.inflate(R.layout.choose_meet_member_item, null);
            }
            holder = new ViewHolder(view1);
            view1.setTag(holder);
        }else{
            holder = (ViewHolder) view1.getTag();
        }
       final UserInfo user = users.get(pos);
        holder.tvName.setText(user.getName());

        // In email mode the mobile row is reused to show the address, and it is hidden when the
        // user has none.
        if (sourceType != null && sourceType.contains("Email")){
            holder.rlPhone.setVisibility(View.GONE);
            String userEmail = user.getEmail();
            if (!TextUtils.isEmpty(userEmail)) {
                holder.rlMobile.setVisibility(View.VISIBLE);
                holder.tvMobile.setText(userEmail);
            }else{
                holder.rlMobile.setVisibility(View.GONE);
            }
        }else if (sourceType != null && sourceType.contains("Attendee")){
            holder.rlPhone.setVisibility(View.GONE);
            String isRegisterUser = user.getVitual_userId();
            String mobile = user.getMobile();
            // A mobile number is shown only when the user has a non-empty virtual user id and a
            // non-empty mobile with no '*' in it; otherwise the row is hidden.
            if (!TextUtils.isEmpty(isRegisterUser) && !TextUtils.isEmpty(mobile) && !mobile.contains("*")) {
                holder.rlMobile.setVisibility(View.VISIBLE);
                holder.tvMobile.setText("手机:  " + user.getMobile());
            }else{
                holder.rlMobile.setVisibility(View.GONE);
            }
        }else{
            String mobile = user.getMobile();
            String hphone = user.getPhone();
            holder.tvMobile.setText("手机:  " + mobile);
            holder.tvPhone.setText("固话:  " + hphone);
            if (TextUtils.isEmpty(hphone)) {
                holder.rlPhone.setVisibility(View.GONE);
            }else {
                holder.rlPhone.setVisibility(View.VISIBLE);
            }
        }
        // Only the last row shows line2 instead of line1; with 5 users, that is pos 4.
        if (users.size() - 1 == pos) {
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.VISIBLE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
        }

        // members that were already chosen before are marked as existing
        boolean exist = false;
        List<UserInfo> list0 = AppState.selectedUserList;
        if (list0 != null && list0.size() > 0){
            for(int j = 0; j < list0.size(); j++){
                UserInfo user1 = list0.get(j);
                // For a user already present, numType picks which marker gets the present state: 1
                // marks the mobile, 2 the landline, and the other marker is reset.
                if (user1 != null && TextUtils.equals(user1.getId(), user.getId())) {
                    exist = true;
                    if (user1.getNumType() == 1) {
                        holder.ivMobileCheck.setBackgroundResource(R.drawable.contact_check_exist);
                        holder.ivPhoneCheck.setBackgroundResource(R.drawable.contact_check_nomal);
                    }else if (user1.getNumType() == 2){
                        holder.ivMobileCheck.setBackgroundResource(R.drawable.contact_check_nomal);
                        holder.ivPhoneCheck.setBackgroundResource(R.drawable.contact_check_exist);
                    }
                    break;
                }
            }
        }
        boolean selected = false;
        if(!exist){
            for(int j = 0; j < selectedUsers.size(); j++){
                UserInfo selectedUser = selectedUsers.get(j);
                // Checked only when the user is not already present. The first entry with the same
                // id decides, and its numType picks which marker shows selected.
                if(TextUtils.equals(selectedUser.getId(), user.getId())) {
                    selected = true;
                    if (selectedUser.getNumType() == 1) {
                        holder.ivMobileCheck.setBackgroundResource(R.drawable.contact_check_selected);
                        holder.ivPhoneCheck.setBackgroundResource(R.drawable.contact_check_nomal);
                    }else if (selectedUser.getNumType() == 2){
                        holder.ivMobileCheck.setBackgroundResource(R.drawable.contact_check_nomal);
                        holder.ivPhoneCheck.setBackgroundResource(R.drawable.contact_check_selected);
                    }
                    break;
                }
            }
        }
        if(!selected && !exist){
            holder.ivPhoneCheck.setBackgroundResource(R.drawable.contact_check_nomal);
            holder.ivMobileCheck.setBackgroundResource(R.drawable.contact_check_nomal);
        }
        // Despite its name, this holds whether the user was already present, and it is passed to
        // the listener as isChose.
        final boolean finalSelected = exist;
        // Clicks pass type 1 (mobile), except on the landline row, which passes type 2.
        holder.rlMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            if (getListener() != null){
                getListener().onMemberSelect(chooseType, user, finalSelected, holder.ivMobileCheck, holder.ivPhoneCheck,1);

            }else{
                updateSelection(user, holder.ivMobileCheck, holder.ivPhoneCheck,1);
            }
            }
        });

        // In Attendee mode only the mobile row reacts to taps. Otherwise the whole item selects by
        // mobile and the landline row selects by landline.
        if (sourceType.contains("Attendee")){
            holder.rlMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getListener() != null){
                        getListener().onMemberSelect(chooseType, user, finalSelected, holder.ivMobileCheck, holder.ivPhoneCheck,1);

                    }else{
                        updateSelection(user, holder.ivMobileCheck, holder.ivPhoneCheck,1);
                    }
                }
            });
        }else{
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getListener() != null){
                        getListener().onMemberSelect(chooseType, user, finalSelected, holder.ivMobileCheck, holder.ivPhoneCheck,1);

                    }else{
                        updateSelection(user, holder.ivMobileCheck, holder.ivPhoneCheck, 1);
                    }
                }
            });
            holder.rlPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getListener() != null){
                        getListener().onMemberSelect(chooseType, user, finalSelected, holder.ivMobileCheck, holder.ivPhoneCheck, 2);

                    }else{
                        updateSelection(user, holder.ivMobileCheck, holder.ivPhoneCheck, 2);
                    }
                }
            });
        }
        ImageLoaderHelper.displayImage(AppState.serverUrl + user.getPhoto(), holder.ivHead, null);
        // the initial is shown as a section header where a new letter starts
        String initial = user.getInitial();
        if (initial != null && !"".equalsIgnoreCase(initial)){
            char letter = initial.toUpperCase().charAt(0);

            char previouLetter = '0';
            if (pos - 1 >= 0) {
                UserInfo previousUser = users.get(pos - 1);
                String previousInitial = previousUser.getInitial();
                if (previousInitial != null && !"".equalsIgnoreCase(previousInitial)) {
                    previouLetter = previousInitial.toUpperCase().charAt(0);
                }
            }

            // Same header rule as the group-member list: initials "c", "C", "d" show "C", nothing,
            // "D". A non-A–Z initial shows "#" only when pos is 0 or the row before has no usable
            // initial; otherwise the header is hidden.
            if (!(letter >= 'A' && letter <= 'Z')|| previouLetter == letter) {
                if ((letter >= 'A' && letter <= 'Z') || previouLetter != '0') {
                    holder.tvHide.setVisibility(View.GONE);
                } else {
                    holder.tvHide.setText("#");
                    holder.tvHide.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvHide.setText("" + letter);
                holder.tvHide.setVisibility(View.VISIBLE);
            }
        }else{
            holder.tvHide.setVisibility(View.GONE);
        }
        return view1;
    }

    public MeetChooseMemberAdapter.OnMemberSelectListener getListener() {
        return listener;
    }


    /**
     * Toggles by id. Tapping the same type as the stored one removes the user; tapping the other
     * type switches numType and meetNum to that number; an unknown id is added. Trace: a user
     * stored with numType 1 and a landline tap (type 2) resets the mobile marker, selects the
     * phone marker and sets meetNum to the phone with numType 2. A second landline tap removes the
     * user.
     */
    public void updateSelection(UserInfo selectedUser, ImageView ivMobile, ImageView ivPhone, int type){
        boolean finded = false;
        for(int i = 0; i < selectedUsers.size(); i++){
            UserInfo user = selectedUsers.get(i);
            // TextUtils.equals also treats two null ids as a match.
            if(!TextUtils.equals(user.getId(), selectedUser.getId())) continue;
            finded = true;
            if (user.getNumType() == 1){
                if (type == 1){
                    ivMobile.setBackgroundResource(R.drawable.contact_check_nomal);
                    selectedUsers.remove(i);
                }else if (type == 2){
                    ivMobile.setBackgroundResource(R.drawable.contact_check_nomal);
                    ivPhone.setBackgroundResource(R.drawable.contact_check_selected);
                    user.setName(user.getName());
                    user.setMeetNum(user.getPhone());

                    user.setNumType(type);
                }
            }else if (user.getNumType() == 2){
                if (type == 2){
                    ivPhone.setBackgroundResource(R.drawable.contact_check_nomal);
                    selectedUsers.remove(i);
                }else if (type == 1){
                    ivPhone.setBackgroundResource(R.drawable.contact_check_nomal);
                    ivMobile.setBackgroundResource(R.drawable.contact_check_selected);
                    user.setName(user.getName());
                    user.setMeetNum(user.getMobile());

                    user.setNumType(type);
                }
            }
            // Stops after the first matching id, so a removal inside the loop never shifts an
            // unvisited entry into the current index.
            break;
        }
        // The passed UserInfo object itself is added, and its numType and meetNum are set on it.
        if (!finded){
            selectedUser.setNumType(type);
            selectedUsers.add(selectedUser);
            if (type == 1){
                selectedUser.setMeetNum(selectedUser.getMobile());
                ivMobile.setBackgroundResource(R.drawable.contact_check_selected);
            }else if (type == 2){
                selectedUser.setMeetNum(selectedUser.getPhone());
                ivPhone.setBackgroundResource(R.drawable.contact_check_selected);
            }
        }
        // Only these two host types are told to refresh their confirm display.
        if(activity instanceof CompanyContactListActivity) {
            ((CompanyContactListActivity) activity).updateConfirmText();
        }else if(activity instanceof CreateNewGroupMemberActivity){
            ((CreateNewGroupMemberActivity) activity).updateConfirmCount();
        }
    }
    /**
     * Empties the list given to the constructor, which is the caller's own list object, then
     * redraws the rows.
     */
    public void clearData(){
        this.users.clear();
        notifyDataSetChanged();
    }
    public void setListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.tv_hide)
        TextView tvHide;
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_mobile_check)
        ImageView ivMobileCheck;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.rl_mobile)
        RelativeLayout rlMobile;
        @BindView(R.id.iv_phone_check)
        ImageView ivPhoneCheck;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.rl_phone)
        RelativeLayout rlPhone;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.line1)
        TextView line1;
        @BindView(R.id.line2)
        TextView line2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called on a tap in place of updateSelection, so the adapter then changes no selection state
     * itself; updating the list and the two markers it receives is left to the implementer. type
     * is 1 for mobile, 2 for landline.
     */
    public interface OnMemberSelectListener{
        void onMemberSelect(int chooseType, UserInfo user, boolean isChose, ImageView ivMobile, ImageView ivPhone, int type);
    }
}
