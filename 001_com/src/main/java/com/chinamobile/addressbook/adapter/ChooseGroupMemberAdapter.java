/*
 * Fills a list of UserInfo rows for picking group members. Each row shows a name, a photo loaded
 * from AppState.serverUrl plus the user's photo path, a check marker and an alphabetical section
 * header. Mode 1 hides the marker and sends taps to onMemberClick. Any other mode shows three
 * marker states: users in AppState.selectedUserList are marked as already present and ignore taps,
 * users in the selection list are marked selected, and the rest are unmarked. The selection list
 * is the same list object as AppState.userList, so taps change that shared list, and a
 * CreateNewGroupMemberActivity host is then told to refresh its count.
 */
package com.chinamobile.addressbook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinamobile.addressbook.activity.CreateNewGroupMemberActivity;
import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;
import com.chinamobile.todoview.bean.UserInfo;
import com.chinamobile.todoview.utils.ImageLoaderHelper;
import com.chinamobile.todoview.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupMemberAdapter extends BaseAdapter {

    private BaseActivity activity = null;

    private LayoutInflater inflater;

    private ArrayList<UserInfo> items = null;

    /**
     * The constructor replaces this initial list with AppState.userList, so only that shared list
     * is read and changed here.
     */
    private ArrayList<UserInfo> selectedUsers = new ArrayList<UserInfo>();

    /**
     * 1 selects plain tap mode without the check marker; every other value gives multi-select.
     */
    private int mode = 0;

    public ChooseGroupMemberAdapter(BaseActivity activity, ArrayList<UserInfo> items, int mode) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.selectedUsers = AppState.userList;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewgroup) {
        View view1 = view;
        if(view1 == null){
            view1 = inflater.inflate(R.layout.choose_group_member_item, null);
        }
        TextView tvGroupname = (TextView)view1.findViewById(R.id.tv_groupname);
        CircleImageView civHead = (CircleImageView)view1.findViewById(R.id.iv_photo);
        TextView tvLine1 = (TextView)view1.findViewById(R.id.line1);
        TextView tvLine2 = (TextView)view1.findViewById(R.id.line2);
        TextView tvLine4 = (TextView)view1.findViewById(R.id.line4);
        TextView tvCheckState = (TextView)view1.findViewById(R.id.tv_checkstate);
        final UserInfo user = items.get(pos);

        tvGroupname.setText("" + user.getName());
        if(mode == 1){
            tvCheckState.setVisibility(View.GONE);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMemberClick(user);
                }
            });
        }else{
            // members that were already chosen before are marked and cannot be toggled
            boolean exist = false;
            List<UserInfo> list0 = AppState.selectedUserList;
            if (list0 != null && list0.size() > 0){
                for(int j = 0; j < list0.size(); j++){
                    // Ids are compared ignoring case, both here and in the selection list, so "ab"
                    // and "AB" count as the same user.
                    if (list0.get(j).getId().equalsIgnoreCase(user.getId())){
                        exist = true;
                        tvCheckState.setBackgroundResource(R.drawable.contact_check_exist);
                        break;
                    }
                }
            }
            boolean selected = false;
            if(!exist){
                for(int j = 0; j < selectedUsers.size(); j++){
                    if(selectedUsers.get(j).getId().equalsIgnoreCase(user.getId())) {
                        selected = true;
                        tvCheckState.setBackgroundResource(R.drawable.contact_check_selected);
                        break;
                    }
                }
            }
            if(!selected && !exist){
                tvCheckState.setBackgroundResource(R.drawable.contact_check_nomal);
            }
            // The click listener below needs a final copy of exist.
            final boolean finalExist = exist;
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap toggles the user. If the id is already in the selection list, that
                    // entry is removed and the marker reset; otherwise the user is appended and
                    // marked. Users already present never change.
                    if(!finalExist) {
                        boolean finded = false;
                        for(int i = 0; i < selectedUsers.size(); i++){
                            if(selectedUsers.get(i).getId().equalsIgnoreCase(user.getId())) {
                                finded = true;
                                tvCheckState.setBackgroundResource(R.drawable.contact_check_nomal);
                                selectedUsers.remove(i);
                                break;
                            }
                        }
                        if(!finded){
                            selectedUsers.add(user);
                            tvCheckState.setBackgroundResource(R.drawable.contact_check_selected);
                        }
                        // Only this host type gets a count refresh; any other host sees just the
                        // changed shared list.
                        if(activity instanceof CreateNewGroupMemberActivity){
                            ((CreateNewGroupMemberActivity)activity).updateConfirmCount();
                        }
                    }
                }
            });
        }

        ImageLoaderHelper.displayImage(AppState.serverUrl + user.getPhoto(), civHead, null);
        TextView tvHide = (TextView)view1.findViewById(R.id.tv_hide);
        String initial = user.getInitial();
        char letter = '\0';
        // Rows with a null or empty initial get no header and return here.
        if (initial == null || "".equalsIgnoreCase(initial)){
            tvHide.setVisibility(View.GONE);
            return view1;
        }else{
            letter = initial.toUpperCase().charAt(0);
        }

        // '0' is the marker for "no previous letter", used when pos is 0 or the previous row has
        // no initial.
        char previouLetter = '0';
        if (pos - 1 >= 0) {
            UserInfo previousUser = items.get(pos - 1);
            String previousInitial = previousUser.getInitial();
            if (previousInitial != null && !"".equalsIgnoreCase(previousInitial)) {
                previouLetter = previousInitial.toUpperCase().charAt(0);
            }
        }

        // Header rule, traced on initials "a", "A", "b". At pos 0 the letter is 'A' and the
        // previous letter is '0', so "A" is shown. At pos 1 the letter matches the previous 'A',
        // so the header is hidden and line2 shows. At pos 2 the letter is 'B', so "B" is shown. A
        // non-A–Z initial shows "#" only when there is no previous letter; otherwise it is hidden.
        if (!(letter >= 'A' && letter <= 'Z')|| previouLetter == letter) {
            if ((letter >= 'A' && letter <= 'Z') || previouLetter != '0') {
                tvHide.setVisibility(View.GONE);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                tvLine4.setVisibility(View.GONE);
            } else {
                tvHide.setText("#");
                tvHide.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                tvLine4.setVisibility(View.VISIBLE);
            }
        } else {
            tvHide.setText("" + letter);
            tvHide.setVisibility(View.VISIBLE);
            tvLine1.setVisibility(View.VISIBLE);
            tvLine2.setVisibility(View.GONE);
            tvLine4.setVisibility(View.VISIBLE);
        }

        return view1;
    }

    private void onMemberClick(UserInfo detail) {
    }

}
