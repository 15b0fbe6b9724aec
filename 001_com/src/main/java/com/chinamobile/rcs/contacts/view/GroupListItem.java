/*
 * Row view that binds one contact group: its name, its member count in parentheses, an optional
 * selection checkbox and an icon. The child views are looked up in onFinishInflate(), so the row
 * must come from an XML layout before bind() is called. Groups whose raw id list has more than one
 * entry get a composite photo that GlidePhotoLoader builds from up to twenty member numbers; other
 * groups show the default icon.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageUtils;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListItem extends RelativeLayout {
    private ImageView groupIcon;
    private TextView groupName;
    private TextView groupCount;
    private CheckBox checkBox;

    private GroupKind mGroup;
    private Context mContext;


    public GroupListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public GroupListItem(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        groupIcon = (ImageView) findViewById(R.id.asp_group_icon);
        groupName = (TextView) findViewById(R.id.group_name);
        groupCount = (TextView) findViewById(R.id.groupNumber);
        checkBox = (CheckBox) findViewById(R.id.group_check);
    }

    public void bind(GroupKind g, SparseBooleanArray cks, boolean bShowCheckBox) {
        mGroup = g;
        groupName.setText(g.getName());
        // A null map leaves the checkbox state untouched, so a recycled row keeps its previous
        // state. The map is keyed by the group id cast to int, and ids missing from it read as
        // unchecked.
        if (cks != null) {
            boolean bChecked = cks.get((int) g.getGroupId());
            checkBox.setChecked(bChecked);
        }
        if (bShowCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // The count shown comes from GroupUtils.getGroupMembers(), while the icon choice below
        // uses the size of the group's raw id list.
        ContactList members = GroupUtils.getGroupMembers(g, (int) g.getGroupId());
        groupCount.setText("(" + members.size() + ")");

        if (g.getContactRawIdList().size() <= 1) {
            // Tags the icon with the group id under glide_image_id before showing the default
            // icon.
            groupIcon.setTag(R.id.glide_image_id, "" + mGroup.getGroupId());
            groupIcon.setImageResource(R.drawable.asp_local_group_default_icon);
        } else {
            GlidePhotoLoader.getInstance(mContext).loadGroupPhoto(mContext, groupIcon,
                    getMembers(members.getAllRawId()), "" + mGroup.getGroupId(),
                    R.drawable.asp_local_group_default_icon);
        }
    }

    private List<String> getMembers(ArrayList<Integer> rawids) {
        List<String> members = new ArrayList<String>();
        int count = rawids.size();
        // Reads at most the first 20 raw ids and skips ids missing from the contacts cache, so the
        // list can be shorter. Example: 25 ids with 2 uncached among the first 20 give 18 numbers.
        for (int i = 0; i < count && i < 20; i++) {
            SimpleContact c = ContactsCache.getInstance().getContactList().getByRawId(rawids.get(i));
            if (c != null) {
                members.add(MessageUtils.numberFilter(c.getNumber()));
            }
        }
        return members;
    }
}
