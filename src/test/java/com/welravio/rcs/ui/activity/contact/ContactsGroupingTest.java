package com.welravio.rcs.ui.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.welravio.rcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact editor's group choice: the ticked groups go back to the editor, a group ticked twice is off again. */
@RunWith(RobolectricTestRunner.class)
public class ContactsGroupingTest {

    @Test
    public void theTickedGroupsGoBackToTheEditor() {
        ContactsGrouping screen = Robolectric.buildActivity(ContactsGrouping.class).setup().get();
        ListView groups = screen.findViewById(R.id.lv_group);
        // Positions 0, 3, 2, then 3 again: the second tap on 3 unticks it, so only 0 and 2 stay
        // ticked.
        groups.performItemClick(null, 0, 0);
        groups.performItemClick(null, 3, 3);
        groups.performItemClick(null, 2, 2);
        groups.performItemClick(null, 3, 3);
        screen.findViewById(R.id.btn_sure).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Each ticked group's name is followed by a comma, the last one included.
        assertEquals(screen.getString(R.string.contact_friends) + "," + screen.getString(R.string.contact_classmate) + ",",
                shadowOf(screen).getResultIntent().getStringExtra("grouping"));
    }
}
