/*
 * Binds UserInfo rows to contact_users_item views, filling name, position and avatar, and,
 * depending on mode, a selection marker, a phone number and the last-row divider. In modes 3 and 8
 * a row is drawn as fixed when its id is in AppState.selectedUserList, as selected when it is in
 * checkedUsers, and as unchecked otherwise. Tapping a row that is not fixed adds it to or removes
 * it from checkedUsers, then asks the hosting activity to refresh its confirm label. checkedUsers
 * is the same list object as AppState.userList, so selections made here show up wherever that
 * static list is read.
 */
package com.chinamobile.addressbook.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chinamobile.addressbook.activity.CompanyContactListActivity;
import com.chinamobile.addressbook.activity.CreateNewGroupMemberActivity;
import com.chinamobile.email.common.AccountStore;
import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.R;
import com.chinamobile.todoview.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserContactAdapter extends BaseAdapter {
    private List<UserInfo> users;
    private Activity activity;
    /**
     * The empty list is replaced in the constructor, so the live value is the shared
     * AppState.userList reference.
     */
    private ArrayList<UserInfo> checkedUsers = new ArrayList<>();
    /**
     * Chooses the row features: 3 and 8 show the selection marker; 2, 3, 5, 6, 7 and 8 switch the
     * divider on the last row; 2, 5, 6, 7 and 8 show the phone number; other values show only
     * name, position and avatar.
     */
    private int mode = 0;

    public UserContactAdapter(Activity activity, List<UserInfo> users, int mode) {
        this.activity = activity;
        this.users = users;
        this.mode = mode;
        // Only the reference is assigned, so add and remove in toggleCheck change
        // AppState.userList itself.
        this.checkedUsers = AppState.userList;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever users is reordered or resized.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfo user = users.get(position);
        // A recycled view keeps the previous row's drawables and visibility, which is why the mode
        // blocks below set the marker and divider state explicitly for their modes.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.contact_users_item, null, false);
        }
        final ImageView headerView = convertView.findViewById(R.id.tv_header);
        final TextView nameView = convertView.findViewById(R.id.tv_name);
        final TextView positionView = convertView.findViewById(R.id.tv_position);
        final TextView line1View = convertView.findViewById(R.id.line1);
        final TextView line3View = convertView.findViewById(R.id.line3);
        final TextView checkState = convertView.findViewById(R.id.tv_checkstate);
        TextView phoneView = convertView.findViewById(R.id.phonenumber_tv);
        if (mode == 3 || mode == 8) {
            checkState.setVisibility(View.VISIBLE);
            // Ids are compared case-insensitively. A match in the outer list wins over one in
            // checkedUsers, so a user in both shows the fixed drawable and cannot be toggled.
            boolean hasCheckedByOuterPage = false;
            List<UserInfo> userList = AppState.selectedUserList;
            if (users != null && userList.size() > 0) {
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).getId().equalsIgnoreCase(user.getId())) {
                        // Flagging the user object is what makes the click handler ignore this row
                        // later.
                        user.setExist(true);
                        checkState.setBackgroundResource(R.drawable.contact_check_exist);
                        hasCheckedByOuterPage = true;
                        break;
                    }
                }
            }
            boolean hasCheckedByInnerPage = false;
            if (!hasCheckedByOuterPage) {
                for (int i = 0; i < checkedUsers.size(); i++) {
                    if (checkedUsers.get(i).getId().equalsIgnoreCase(user.getId())) {
                        hasCheckedByInnerPage = true;
                        checkState.setBackgroundResource(R.drawable.contact_check_selected);
                        break;
                    }
                }
            }
            // Unchecked is the fallback only when neither list holds the id, so a recycled view
            // never keeps another row's marker.
            if (!hasCheckedByInnerPage && !hasCheckedByOuterPage) {
                checkState.setBackgroundResource(R.drawable.contact_check_nomal);
            }
            // The last row swaps line1 for line3. With 5 users, for example, position 4 shows
            // line3 and positions 0 to 3 show line1.
            if (position == getCount() - 1) {
                line1View.setVisibility(View.GONE);
                line3View.setVisibility(View.VISIBLE);
            } else {
                line1View.setVisibility(View.VISIBLE);
                line3View.setVisibility(View.GONE);
            }
        }
        nameView.setText(user.getName());
        positionView.setText(user.getPosition());
        // Mode 8 also went through the earlier block, so the same divider choice is simply made
        // again.
        if (mode == 2 || mode == 5 || mode == 6 || mode == 7 || mode == 8) {
            if (position == getCount() - 1) {
                line1View.setVisibility(View.GONE);
                line3View.setVisibility(View.VISIBLE);
            } else {
                line1View.setVisibility(View.VISIBLE);
                line3View.setVisibility(View.GONE);
            }
            // masked numbers are not shown
            if (!TextUtils.isEmpty(user.getMobile()) && !user.getMobile().contains("*")) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(user.getMobile());
            } else {
                phoneView.setVisibility(View.GONE);
                phoneView.setOnClickListener(null);
            }
        }
        // The photo value is appended to serverUrl as a relative path. Glide then loads it into
        // the header view, and a new request is made on every bind.
        String url = AppState.serverUrl + user.getPhoto();
        Glide.with(activity).load(url).into(headerView);
        // A fresh listener replaces the old one on each bind, so it captures this position's user
        // and checkState view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountStore.getUserId();
                // Only the selection modes react to taps, and users already chosen by the outer
                // page stay fixed.
                if ((mode == 3 || mode == 8) && !user.isExist()) {
                    toggleCheck();
                }
            }

            // Removes the user by case-insensitive id if present, otherwise appends it. With
            // checkedUsers [A, B], a tap on B gives [A] and the unchecked drawable, while a tap on
            // C gives [A, B, C].
            private void toggleCheck() {
                boolean checked = false;
                for (int i = 0; i < checkedUsers.size(); i++) {
                    if (checkedUsers.get(i).getId().equalsIgnoreCase(user.getId())) {
                        checked = true;
                        checkState.setBackgroundResource(R.drawable.contact_check_nomal);
                        checkedUsers.remove(i);
                        break;
                    }
                }
                if (!checked) {
                    checkedUsers.add(user);
                    checkState.setBackgroundResource(R.drawable.contact_check_selected);
                }
                // The confirm label refreshes only for these two host activities. Any other
                // activity still gets the list change, but its label is not updated.
                if (activity instanceof CompanyContactListActivity) {
                    ((CompanyContactListActivity) activity).updateConfirmText();
                } else if (activity instanceof CreateNewGroupMemberActivity) {
                    ((CreateNewGroupMemberActivity) activity).updateConfirmCount();
                }
            }
        });
        return convertView;
    }
}
