package com.welravio.rcs.ui.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welravio.rcs.R;
import com.welravio.rcs.testing.Wait;
import com.welravio.rcs.ui.activity.ShowDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The older client's forward screen, in the program's fragment host: the choices its opener asked for
 * head the recent chats, a choice opens its chooser, and typing searches.
 */
@RunWith(RobolectricTestRunner.class)
public class MgForwardFragmentTest {

    @Test
    public void theChoicesAskedForOpenTheirChooserAndTypingSearches() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Both choices are asked for, so both head the recent chats; the test follows the group
        // one.
        Intent open = new Intent(app, ShowDetailActivity.class)
                .putExtra("fragmentName", MgForwardFragment.class.getName())
                .putExtra("SELECT_ONE_CONTACT", true).putExtra("SELECT_ONE_GROUP", true);
        ShowDetailActivity screen = Robolectric.buildActivity(ShowDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<View> found = new ArrayList<>();
        // Looked up by its text, which has to appear on exactly one view.
        screen.getWindow().getDecorView().findViewsWithText(found, "选择一个群", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        ((View) found.get(0).getParent()).performClick();
        // Tapping the label's parent row opens the group chooser inside ShowDetailActivity, marked
        // as a forward.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupMainFragment.class.getName(), chooser.getStringExtra("fragmentName"));
        assertTrue(chooser.getBooleanExtra("isMsgForward", false));

        ((EditText) screen.findViewById(R.id.contact_search_bar)).setText("139");
        // the search starts 100 ms after the typing and runs on the cache's own thread
        Wait.ticking(() -> screen.findViewById(R.id.search_contact_list_view).getVisibility() == View.VISIBLE);
        // While a search is showing, the recent chats list is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.recent_contact_list_view).getVisibility());
    }
}
