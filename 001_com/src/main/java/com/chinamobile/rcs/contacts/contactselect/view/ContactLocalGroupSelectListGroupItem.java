/*
 * Draws the header row of one local contact group, bound by position to
 * GroupContactsData.getGroupList() and to the matching entry in getChildrenList(). It shows the
 * group name, the member count, an expand or collapse arrow and a group checkbox. Tapping the row
 * toggles the group open or closed. Tapping the checkbox selects or clears the whole group in the
 * shared data, then refreshes the adapter so the child rows redraw. When a positive limit would be
 * passed, the tap is undone, only the remaining quota is filled, and a dialog shows the limit.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.adapter.ContactLocalGroupSelectListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.GroupContactsData;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.chinamobile.rcs.contacts.utils.DuplicateUtils;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.welravio.rcs.business.R;

/**
 * 本地联系人自定义分组
 */
public class ContactLocalGroupSelectListGroupItem extends LinearLayout {

    private Context mContext;

    /**
     * name view instance
     */
    private TextView nameTextView;

    /**
     * member count view
     */
    private TextView countTextView;

    /**
     * group check box
     */
    private CheckBox checkBox;

    private GroupContactsData data;

    /**
     * whether to display the check box
     */
    private boolean isShowCheckbox;

    /**
     * Group object
     */
    private GroupKind mGroup;

    /**
     * group layout instance
     */
    private LinearLayout groupLayout;

    /**
     * the current group position
     */
    private int position;

    /**
     * the expandable list view
     */
    private ExpandableListView mExpListView;

    private ContactLocalGroupSelectListAdapter mAdapter;

    private ImageView showChildIcon;

    private int mLimitCount;//限制最多选择的人数

    private boolean isCallMeet;//主叫会议

    private String limitTipText;

    private String limitTipButtonText;

    public ContactLocalGroupSelectListGroupItem(Context context,
                                                AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactLocalGroupSelectListGroupItem(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The checkbox flag, limit and tip texts are copied once here, so later binds of this row use
     * these values.
     */
    private void init(Context context) {
        this.mContext = context;
        data = GroupContactsData.getInstace();
        isShowCheckbox = data.isShowCheckBox();
        isCallMeet = data.isCallMeet();
        limitTipText = data.getLimitTipText();
        limitTipButtonText = data.getLimitTipButtonText();
        mLimitCount = data.getLimitCount();
    }

    /**
     * initiate view
     *
     */
    protected void initView() {
        groupLayout = (LinearLayout) findViewById(R.id.group_layout);
        nameTextView = (TextView) findViewById(R.id.group_name);
        countTextView = (TextView) findViewById(R.id.group_count);
        checkBox = (CheckBox) findViewById(R.id.group_check);
        showChildIcon = (ImageView) findViewById(R.id.show_child_icon);
        // The checkbox starts visible. displayCheckBox may hide it later, but only for groups that
        // can be changed and are not empty.
        checkBox.setVisibility(View.VISIBLE);
    }

    /**
     * bind stores the list view and adapter that both click listeners use, so it must run before
     * the row can be tapped.
     */
    public void bind(Context context, int position, ExpandableListView view, ContactLocalGroupSelectListAdapter adapter) {
        mGroup = data.getGroupList().get(position);
        mContext = context;
        mExpListView = view;
        mAdapter = adapter;
        this.position = position;
        displayData();
    }

    /**
     * show data
     */
    private void displayData() {
        // checkSelectedAll runs after displayCheckBox, so its all-members-selected result is the
        // checked state that remains.
        displayName();
        displayCount();
        displayCheckBox();
        checkSelectedAll();
        displayImage();
        // The same listener is set again on each bind. It reads the position field, so it always
        // acts on the group most recently bound.
        groupLayout.setOnClickListener(itemLayoutListener);
    }

    /**
     * The arrow reflects whether the list currently has this group expanded. A row bound while its
     * group is open shows the down arrow.
     */
    private void displayImage() {
        showChildIcon
                .setBackgroundResource(R.drawable.asp_exp_contact_list_item_normal);
        if (mExpListView.isGroupExpanded(position))
            //show all the contacts
            showChildIcon
                    .setBackgroundResource(R.drawable.asp_exp_contact_list_item_down);
        else
            //close all contacts
            showChildIcon
                    .setBackgroundResource(R.drawable.asp_exp_contact_list_item_normal);
    }

    /**
     * display the group check box
     *
     */
    private void displayCheckBox() {
        // Only a group that can be changed and has members gets an active checkbox. Otherwise the
        // box is checked and disabled, and its visibility is left as it was.
        if (!data.isNoChangeGroup(position)
                && !data.isEmpty(position)) {
            checkBox.setEnabled(true);
            if (isShowCheckBox()) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnClickListener(mCheckListener);
                // The box is checked when the selected-group map, keyed by the group id cast to
                // int, marks the group, or when every member is already selected.
                boolean checked = data.getSelectedGroupSPA()
                        .get((int) mGroup.getGroupId())
                        || data.isSelectedOneGroupAllMem(position);
                checkBox.setChecked(checked);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        } else {
            // This group cannot be changed, it stays checked
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        }
    }

    private boolean isShowCheckBox() {
        return isShowCheckbox;
    }

    /**
     * Counts the members of this group that are not selected yet. That is the number a whole-group
     * selection would add to the total.
     */
    private int getUnCheckedCount() {
        int count = 0;
        ContactList contactList = data.getChildrenList().get(position);
        for (BaseContact contact : contactList) {
            if (!data.isSelected(contact)) {
                count++;
            }
        }
        return count;
    }

    /**
     * group name
     */
    private void displayName() {
        // The name is passed to formatEllipsisText with 10 as the length argument, and the view is
        // kept to a single line.
        String groupName = DuplicateUtils.formatEllipsisText(
                mGroup.getName(), 10);
        nameTextView.setText(groupName);
        nameTextView.setSingleLine();
    }

    /**
     * contact organized num
     */
    private void displayCount() {
        int count = data.getChildrenList().get(position)
                .size();
        // A group of 5 members shows "(5人)".
        countTextView.setText("(" + count + "人)");
    }

    /**
     * check all
     *
     */
    public void checkSelectedAll() {
        boolean checkboxState = data
                .isSelectedOneGroupAllMem(position);
        checkBox.setChecked(checkboxState);
    }

    /**
     * group check box click listener
     */
    private View.OnClickListener mCheckListener = new View.OnClickListener() {
        // A CheckBox toggles before onClick is called, so isChecked returns the state the user
        // just asked for.
        @Override
        public void onClick(View view) {
            CheckBox checkbox = (CheckBox) view;
            boolean checked = checkbox.isChecked();
            int totalSelectedCount = data.getTotalSelectedCount();//已选人数
            // A limit of 0 or less means there is no limit. For example, with a limit of 10, 7
            // already selected and 5 unselected here, 12 > 10: the box reverts and
            // chooseGroupMember is asked for 3 more members. If 10 are already selected, nothing
            // is added and only the dialog appears.
            if (checked && mLimitCount > 0 && (getUnCheckedCount() + totalSelectedCount) > mLimitCount) {
                checkbox.setChecked(false);
                if (totalSelectedCount < mLimitCount) {
                    data.chooseGroupMember(mGroup, true, mLimitCount - totalSelectedCount);
                    mAdapter.notifyDataSetChanged();
                }
                //没有提示语显示默认，有提示语显示自定义
                if (TextUtils.isEmpty(limitTipText)) {
                    // With no custom tip, a default message is shown that includes the limit.
                    SureDialog dialog = new SureDialog(mContext,
                            String.format("最多只能选择%d人", mLimitCount), null);
                    dialog.show();
                } else {
                    // A missing button text is replaced with the "sure" string and stored, so
                    // later taps reuse it.
                    if (limitTipButtonText == null) {
                        limitTipButtonText = getResources().getString(R.string.sure);
                    }
                    //自定义
                    SureDialog dialog = new SureDialog(mContext,
                            limitTipText, limitTipButtonText);
                    dialog.show();
                }
            } else {
                // Unchecking, or checking within the limit, selects or clears the whole group, and
                // the adapter then redraws the rows.
                data.chooseGroup(mGroup, checked);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * list item collapse in Expand
     */
    private View.OnClickListener itemLayoutListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // An expanded group collapses and a collapsed one expands with animation. Any
            // exception from expanding is only printed.
            if (mExpListView.isGroupExpanded(position))
                mExpListView.collapseGroup(position);
            else
                try {
                    mExpListView.expandGroup(position, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    };
}
