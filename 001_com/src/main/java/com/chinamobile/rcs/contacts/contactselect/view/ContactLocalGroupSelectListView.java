/*
 * Hosts the local-group picker: it inflates its layout, attaches a
 * ContactLocalGroupSelectListAdapter to the ExpandableListView, and handles taps on contact rows.
 * setDataList hands the adapter the group and children lists from the GroupContactsData singleton,
 * and notifyDataChange reads them again and redraws. A child tap either returns that contact's
 * number to the host Activity and finishes it, when fromWhere is 30, or toggles the contact's
 * selection in the shared data. The Context must be an Activity, because onChildClick casts it.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.adapter.ContactLocalGroupSelectListAdapter;
import com.chinamobile.rcs.contacts.contactselect.data.GroupContactsData;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of local contact groups for contact selection
 *
 */
public class ContactLocalGroupSelectListView extends LinearLayout implements
        ExpandableListView.OnChildClickListener {

    public static final String TAG = "ContactLocalGroupSelectListView";

    private Context mContext;

    /**
     * group Expand View
     */
    private ExpandableListView mExpListView;

    /**
     * no group
     */
    private TextView mNoGroupView;

    /**
     * data adapter
     */
    private ContactLocalGroupSelectListAdapter mAdapter;

    private int fromWhere;//where the request comes from


    public ContactLocalGroupSelectListView(Context context) {
        super(context);
        init(context);
    }

    public ContactLocalGroupSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * inflate the layout
     *
     */
    private void init(Context context) {
        // Inflates the layout with this view as its parent, so the list and the empty-state view
        // become children that initView can find.
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.asp_contact_select_local_group_listview, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * initiate control
     *
     */
    private void initView() {
        mExpListView = (ExpandableListView) findViewById(R.id.exp_list_view);
        mExpListView.setGroupIndicator(null);
        mNoGroupView = (TextView) findViewById(R.id.no_group_view);
        // The adapter receives this view as well as the Context.
        mAdapter = new ContactLocalGroupSelectListAdapter(mContext, this);
        mExpListView.setAdapter(mAdapter);
        addListener();
    }

    /**
     * Sets the mode for child taps. Only the value 30 changes the behaviour, by switching to the
     * return-a-number mode.
     */
    public void setFromWhere(int from) {
        fromWhere = from;
    }

    private void addListener() {
        mExpListView.setOnChildClickListener(this);
    }

    /**
     * The adapter is given the singleton's list objects themselves, not copies made here.
     */
    public void setDataList() {
        GroupList groupList = GroupContactsData.getInstace()
                .getGroupList();
        List<ContactList> childDetailList = GroupContactsData
                .getInstace().getChildrenList();
        mAdapter.setmGroupList(groupList);
        mAdapter.setmChildList(childDetailList);
    }

    public void notifyDataChange() {
        setDataList();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * define callback
     *
     * @return returns true if the event were consumed.  Returns
     *         false if the event was not handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View childView,
                                int groupPosition, int childPosition, long id) {
        // mContext is cast to Activity; any other Context throws ClassCastException when a row is
        // tapped.
        GroupContactsData data = GroupContactsData.getInstace();
        Activity activity = (Activity) mContext;
        if (fromWhere == 30) {
            Intent intent = new Intent();
            ArrayList<String> list = new ArrayList<>();
            ContactList contactList = data
                    .getChildrenList().get(groupPosition);
            String number = contactList.get(childPosition)
                    .getNumber();
            if (!TextUtils.isEmpty(number)) {
                // String.replace removes every occurrence of "+86", not only a leading one. A null
                // or empty number is added to the list unchanged.
                number = number.replace("+86", "");
            }
            list.add(number);
            // The single number is returned in a one-item list under KEY_ONLINEHALL. The Activity
            // then finishes, and returning true consumes the tap.
            intent.putStringArrayListExtra(BaseContactSelectActivity.KEY_ONLINEHALL, list);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;
        } else {
            // The new state is the inverse of the box currently drawn in the tapped row. After
            // chooseMember and a redraw, returning false lets ExpandableListView carry on with its
            // default click handling.
            CheckBox checkbox = (CheckBox) childView
                    .findViewById(R.id.contact_check);
            boolean checked = !checkbox.isChecked();
            LogF.d(TAG, "checkbox hashcode=" + checkbox.hashCode()
                    + ", v.hashcode=" + childView.hashCode());
            data.chooseMember(
                    data.getChildrenList().get(groupPosition)
                            .get(childPosition), checked);
            mAdapter.notifyDataSetChanged();
            return false;
        }
    }

    public ExpandableListView getmExpListView() {
        return mExpListView;
    }

    public TextView getmNoGroupView() {
        return mNoGroupView;
    }

}
