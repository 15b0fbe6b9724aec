package com.chinamobile.addressbook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.bean.UserInfo;
import com.chinamobile.todoview.standin.MoaServer;
import com.welravio.rcs.business.R;
import com.welravio.rcs.testing.Wait;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The company address book: the mail's contact picker's nationwide book lists the organisation's
 * departments and people as the MOA server answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyContactListActivityTest {

    private MoaServer server;
    private final String serverUrl = AppState.serverUrl;

    @Before
    public void setUp() throws Exception {
        server = new MoaServer();
        AppState.serverUrl = server.start();
        server.addDepartment("0", "d1", "研究院");
        server.addPerson("0", "u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
        AppState.serverUrl = serverUrl;
    }

    @Test
    public void theNationwideBookListsDepartmentsAndPeople() throws Exception {
        // as the mail's write screen opens the picker for the receivers
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateNewGroupMemberActivity.class)
                .putExtra("target", "chooseEmailReceiver");
        CreateNewGroupMemberActivity picker = Robolectric.buildActivity(CreateNewGroupMemberActivity.class, open).setup().get();
        picker.findViewById(R.id.rl_country_contact).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CompanyContactListActivity.class.getName(), next.getComponent().getClassName());

        CompanyContactListActivity book = Robolectric.buildActivity(CompanyContactListActivity.class, next).setup().get();
        ListView list = book.findViewById(R.id.lv_list);
        Wait.until(() -> hasPerson(list, "张三"));
        LinearLayout departments = book.findViewById(R.id.ll_dept);
        assertEquals(1, departments.getChildCount());
        assertEquals("研究院", ((TextView) departments.getChildAt(0).findViewById(R.id.tv_departname)).getText().toString());
    }

    @Test
    public void aSearchInThePickerListsThePeopleFound() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateNewGroupMemberActivity.class)
                .putExtra("target", "chooseEmailReceiver");
        CreateNewGroupMemberActivity picker = Robolectric.buildActivity(CreateNewGroupMemberActivity.class, open).setup().get();
        EditText keyword = picker.findViewById(R.id.et_search);
        keyword.setText("张");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = picker.findViewById(R.id.lv_searchgrouplist);
        Wait.until(() -> hasPerson(found, "张三"));
    }

    private static boolean hasPerson(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof UserInfo && name.equals(((UserInfo) item).getName())) {
                return true;
            }
        }
        return false;
    }
}
