package com.chinamobile.rcs.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.view.ContactCallLogFragment;
import com.chinamobile.rcs.contacts.view.ContactDetailFragment;
import com.cmcc.cmrcs.android.ui.model.AndMultiNumberModel;
import com.cmcc.cmrcs.android.ui.utils.AndMultiNumberManager;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact's detail screen (the contact of the "_id" extra, as the stranger screen opens it once the number is
 * saved): its numbers and data over its call log. Also the logged-in user's "and-multi-number" sub-numbers that
 * the detail screens offer to call from: NUMBERS is the main number then the sub-numbers, ARRAY_SUB_NUMBER each
 * sub-number's state.
 */
public class ContactDetailActivity extends ICloudActivity {

    /** The main number, then the sub-numbers; null until {@link #initSubNumbers(Context)}. */
    public static String[] NUMBERS;
    public static final List<SubNumber> ARRAY_SUB_NUMBER = new ArrayList<>();
    private static boolean sHeDuoHaoOn = true;

    private CallerInfoQuery mLastCallerInfoQuery;

    /** A sub-number and whether it is switched on. */
    public static class SubNumber {
        private final String number;
        private final boolean state;

        public SubNumber(String number, boolean state) {
            this.number = number;
            this.state = state;
        }

        public String getNumber() {
            return number;
        }

        public boolean getState() {
            return state;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_contact_detail_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contact_detail_fragment, new ContactDetailFragment())
                    .add(R.id.contact_callog_fragment, new ContactCallLogFragment())
                    .commit();
        }
    }

    public void setCurrentSubView(View view) {
    }

    /**
     * The detail of a group member, from the group's member list: the member's saved contact ("_id", 0 for a
     * stranger), with the group, the member's name in it and the group's name.
     */
    public static android.content.Intent createIntent(Context context, String number, String groupId,
            boolean fromCallLog, String memberName, String groupName, String memberTitle) {
        com.chinamobile.rcs.contacts.model.SimpleContact contact =
                com.chinamobile.rcs.contacts.data.ContactsCache.getInstance().searchContactByNumber(number);
        return new android.content.Intent(context, ContactDetailActivity.class)
                .putExtra("_id", contact == null ? 0 : (int) contact.getRawId())
                .putExtra("current_number", number)
                .putExtra("STRANGER_NUMBER", number)
                .putExtra("group_id", groupId)
                .putExtra("from_calllog", fromCallLog)
                .putExtra("member_name", memberName)
                .putExtra("group_name", groupName)
                .putExtra("member_title", memberTitle);
    }

    /** As the form above, for a group member known only by name (a system message about the group). */
    public static android.content.Intent createIntent(Context context, String number, String groupId,
            boolean fromCallLog, String memberName) {
        return createIntent(context, number, groupId, fromCallLog, memberName, null, null);
    }

    public void setLastCallerInfoQuery(CallerInfoQuery lastCall) {
        mLastCallerInfoQuery = lastCall;
    }

    /** The logged-in user's number. */
    public static String getLoginUser(Context context) {
        return AccountManager2.getInstance().getLoginNumber(context);
    }

    /** Whether calls may go out from a sub-number: switched on here, and the user has one on. */
    public static boolean getHeDuoHaoState(Context context) {
        if (!sHeDuoHaoOn) {
            return false;
        }
        try {
            return AndMultiNumberManager.getInstance().isAndMultiNumberAvailable();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void setHeDuoHaoState(boolean on) {
        sHeDuoHaoOn = on;
    }

    /** Reads the user's sub-numbers: NUMBERS and ARRAY_SUB_NUMBER; NUMBERS stays null without any. */
    public static void initSubNumbers(Context context) {
        ARRAY_SUB_NUMBER.clear();
        List<String> numbers = new ArrayList<>();
        try {
            AndMultiNumberManager manager = AndMultiNumberManager.getInstance();
            for (AndMultiNumberModel model : manager.getAndMultiNumberModels()) {
                ARRAY_SUB_NUMBER.add(new SubNumber(model.getSubphone(), model.isOn()));
                numbers.add(model.getSubphone());
            }
        } catch (RuntimeException e) {
            ARRAY_SUB_NUMBER.clear();
            numbers.clear();
        }
        if (numbers.isEmpty()) {
            NUMBERS = null;
            return;
        }
        numbers.add(0, getLoginUser(context));
        NUMBERS = numbers.toArray(new String[0]);
    }
}
