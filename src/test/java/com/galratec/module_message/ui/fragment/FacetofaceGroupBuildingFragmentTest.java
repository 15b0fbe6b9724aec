package com.galratec.module_message.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.galratec.module_message.R;
import com.galratec.module_message.ui.activity.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Face-to-face group by password. Nothing in the tree hosts FacetofaceGroupBuildingFragment, and the
 * presenter that would send the code to the group server is absent (the fragment only declares the answers it
 * takes, FTFGroupBuildContract.IView); so the screen is hosted by itself and given the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FacetofaceGroupBuildingFragmentTest {

    private FacetofaceGroupBuildingFragment open(FragmentActivity activity) {
        FacetofaceGroupBuildingFragment fragment = new FacetofaceGroupBuildingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void joiningTheGroupOpensItsChatAndClosesTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FacetofaceGroupBuildingFragment fragment = open(activity);
        assertNotNull(fragment.getView().findViewById(R.id.numberKey_rv));

        fragment.onFacetoFaceJoin(7002, "面对面群", "sip:ftf-group-1@conference.example", "id-1");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusedJoinSaysWhyAndKeepsTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FacetofaceGroupBuildingFragment fragment = open(activity);

        fragment.onFailure(7002, 59921); // the user may create no more groups
        assertEquals(activity.getString(R.string.group_creat_groupchat_upper_limit), ShadowToast.getTextOfLatestToast());
        fragment.onFailure(7002, 1);
        assertEquals(activity.getString(R.string.can_not_join_group_chat), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(fragment.getView().findViewById(R.id.join_groupcaht).isClickable());
    }
}
