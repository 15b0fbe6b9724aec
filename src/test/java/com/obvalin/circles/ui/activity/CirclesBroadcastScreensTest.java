package com.obvalin.circles.ui.activity;

import static com.galratec.module_contact.fragments.ContactTabTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.http.AsyncHttpClient;
import com.obvalin.circles.manager.AllBroadcastListManager;
import com.obvalin.circles.manager.CirclesDatabaseWork;
import com.obvalin.circles.manager.CacheLoginManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleService;
import com.obvalin.circles.manager.InitManager;
import com.obvalin.circles.manager.LoginAssist;
import com.obvalin.circles.manager.LoginManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.CirclesBroadcastRangeEntity;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.standin.CirclesServer;
import com.obvalin.circles.ui.view.FriendRefreshView;
import com.obvalin.circles.utils.Account;
import com.welravio.rcs.testing.OnScreen;
import com.welravio.rcs.testing.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Circles' broadcast screens against the circles server stand-in: the feed, posting a broadcast
 * with two pictures, a person's page and the friends list; the rows that the user scrolls to have
 * area on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclesBroadcastScreensTest {
    private static final long FRIEND = 777;
    private CirclesServer circles;
    private long me;

    @Before
    public void setUp() throws Exception {
        circles = new CirclesServer();
        AsyncHttpClient.SERVER = circles.hostAndPort();
        if (InitManager.getInitManager().getManagerMap() != null && !InitManager.getInitManager().getManagerMap().isEmpty()) {
            CircleContext.getCircleContext().exit(); // circles left running by an earlier test
        }
        LoginAssist.clear();
        LoginManager.clear();
        CacheLoginManager.clear();
        String session = circles.openSession("sso-token-feed");
        me = circles.sessionUser(session);
        Account.setToken(session);
        Account.setUserId(me);
        circles.setName(FRIEND, "Friend Seven");
        circles.befriend(me, FRIEND);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CircleService.class, new Intent(app, CircleService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 500 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() throws Exception {
        CirclesDatabaseWork.awaitIdle();
        CircleContext.getCircleContext().exit();
        circles.stop();
        AsyncHttpClient.SERVER = "127.0.0.1";
    }

    /** The texts of the broadcasts that a list shows (its headers and footers left out). */
    private static List<String> contents(ListView list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Broadcast) {
                texts.add(((Broadcast) adapter.getItem(i)).content);
            }
        }
        return texts;
    }

    /** The texts of the promotions that a list shows above its broadcasts. */
    private static List<String> promotions(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View promotion = list.getAdapter().getView(i, null, list).findViewById(R.id.operations_content_id);
            if (promotion != null) {
                texts.add(((TextView) promotion).getText().toString());
            }
        }
        return texts;
    }

    /** The row of the list that shows the broadcast, once the user has scrolled to it: it has area on the screen. */
    private static View shownRow(ListView list, String text) throws InterruptedException {
        OnScreen.assertShown(list);
        int[] position = {-1};
        Wait.ticking(() -> {
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount() && position[0] < 0; i++) {
                if (adapter.getItem(i) instanceof Broadcast && text.equals(((Broadcast) adapter.getItem(i)).content)) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        list.setSelection(position[0]);
        Wait.ticking(() -> list.getFirstVisiblePosition() == position[0] && find(list.getChildAt(0), text) != null);
        OnScreen.assertShown(find(list.getChildAt(0), text));
        return list.getChildAt(0);
    }

    @Test
    public void feedShowsTheUsersAndFriendsBroadcastsNewestFirst() throws Exception {
        circles.post(FRIEND, "hello from seven");
        circles.post(me, "my own post");
        circles.post(4242, "a stranger's post");
        AllBroadcastListActivity activity = Robolectric.buildActivity(AllBroadcastListActivity.class).setup().get();
        BroadcastListFragment fragment = (BroadcastListFragment) activity.getFragmentManager()
                .findFragmentById(R.id.layout_broadcast_id);
        List<String> shown = new ArrayList<>();
        Wait.ticking(() -> {
            shown.clear();
            shown.addAll(contents(fragment.getBroadcastList().getListView()));
            return shown.size() >= 2;
        });

        assertEquals(List.of("my own post", "hello from seven"), shown);
        shownRow(fragment.getBroadcastList().getListView(), "my own post");

        // the circles menu (the stand-in keeps no circles): All, Following, My circles and the new circle's row,
        // each showing its own views only
        activity.getActionBar().getCustomView().findViewById(R.id.broadcast_actionbar_circle_btn).performClick();
        Wait.ticking(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.circle_list);
        Wait.ticking(() -> menu.getChildCount() == 4);
        OnScreen.assertShown(menu.getChildAt(0).findViewById(R.id.first_item_current));
        OnScreen.assertShown(menu.getChildAt(3).findViewById(R.id.manager_circles));
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 0, menu.getChildAt(i).findViewById(R.id.first_item_current).isShown());
            assertFalse(menu.getChildAt(i).findViewById(R.id.circie_item).isShown());
        }
        // Following: its row opens the feed of the people the user follows under its name
        OnScreen.assertShown(menu.getChildAt(1).findViewById(R.id.attention_item));
        menu.getChildAt(1).findViewById(R.id.attention_rl).performClick();
        assertEquals(activity.getString(R.string.setting_attention), ((TextView) activity.getActionBar().getCustomView()
                .findViewById(R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void postsTextWithTwoPicturesAndRefusesAnEmptyPost() throws Exception {
        CirclesSendBroadcastActivity activity = Robolectric.buildActivity(CirclesSendBroadcastActivity.class).setup().get();
        activity.findViewById(R.id.textview_send_broadcast_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.circles_send_broadcast_no_send), ShadowToast.getTextOfLatestToast());
        assertTrue(circles.broadcasts().isEmpty());

        ((EditText) activity.findViewById(R.id.txt_content_id)).setText("The sea today");
        activity.findViewById(R.id.imageview_add_pic_id).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectLocalImageActivity.class.getName(), picker.getComponent().getClassName());
        File sea = new File(activity.getCacheDir(), "sea.jpg");
        File sky = new File(activity.getCacheDir(), "sky.jpg");
        try (FileOutputStream out = new FileOutputStream(sea)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (FileOutputStream out = new FileOutputStream(sky)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>(List.of(sea.getPath(), sky.getPath()));
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selected_original_imgs", chosen)
                .putStringArrayListExtra("selected_mini_imgs", chosen)
                .putStringArrayListExtra("selected_micro_imgs", chosen));
        activity.findViewById(R.id.textview_send_broadcast_id).performClick();
        Wait.ticking(() -> !circles.broadcasts().isEmpty());

        JSONObject sent = circles.broadcasts().get(0);
        assertEquals("The sea today", sent.getString("content"));
        JSONArray attachments = sent.getJSONArray("attachment");
        assertEquals(2, attachments.length());
        List<String> uploaded = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            uploaded.add(Arrays.toString(circles.attachmentAt(attachments.getJSONObject(i).getString("datauri"))));
        }
        assertTrue(uploaded.contains(Arrays.toString(Files.readAllBytes(sea.toPath()))));
        assertTrue(uploaded.contains(Arrays.toString(Files.readAllBytes(sky.toPath()))));
        // the app has finished the post: it keeps the server's copy in place of its own (a feed that loads while the
        // server's answer is on its way shows the post twice)
        long sentId = sent.getLong("broadid");
        AllBroadcastListManager posts = CircleContext.getCircleContext().getManager(AllBroadcastListManager.class);
        Wait.ticking(() -> posts.getBroadcast(sentId) != null);

        // the feed shows the post once, with its two pictures, below the one promotion that the server holds
        circles.promote(FRIEND, "Spring hikes", "http://" + circles.hostAndPort() + "/hikes");
        AllBroadcastListActivity feed = Robolectric.buildActivity(AllBroadcastListActivity.class).setup().get();
        ListView list = ((BroadcastListFragment) feed.getFragmentManager().findFragmentById(R.id.layout_broadcast_id))
                .getBroadcastList().getListView();
        View row = shownRow(list, "The sea today");
        assertFalse(row.findViewById(R.id.failed_resend_btn).isShown());
        assertFalse(row.findViewById(R.id.failed_cancle_btn).isShown());
        assertEquals(List.of("The sea today"), contents(list));
        Wait.ticking(() -> !promotions(list).isEmpty());
        assertEquals(List.of("Spring hikes"), promotions(list));
        list.setSelection(0);
        Wait.ticking(() -> find(list, "Spring hikes") != null);
        OnScreen.assertShown(find(list, "Spring hikes"));
        row = shownRow(list, "The sea today");
        // scrolled on to the row's pictures
        int below = 0;
        for (View v = row.findViewById(R.id.broadcast_attachment_gridview); v != row; v = (View) v.getParent()) {
            below += v.getTop();
        }
        list.setSelectionFromTop(list.getFirstVisiblePosition(), -below);
        GridView pictures = list.getChildAt(0).findViewById(R.id.broadcast_attachment_gridview);
        Wait.ticking(() -> pictures.getChildCount() == 2);
        OnScreen.assertShown(pictures.getChildAt(0));
        OnScreen.assertShown(pictures.getChildAt(1));
    }

    @Test
    public void postToOneCircleStaysInThatCircleAfterTheScreenStateIsSaved() throws Exception {
        // the feed of a circle opens the compose screen with that circle as the range (AllBroadcastListActivity.sendBroadcast)
        CirclesBroadcastRangeEntity family = new CirclesBroadcastRangeEntity();
        family.circlesid = 55;
        family.circlesname = "Family";
        family.memberCount = 3;
        family.isSelected = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclesSendBroadcastActivity.class)
                .putExtra(CirclesSelectRangeActivity.RESULT_ADD_RANGE, new ArrayList<>(List.of(family)));
        List<Broadcast> posted = new ArrayList<>();
        CircleContext.getCircleContext().registDataListener(Broadcast.class, new CircleContext.DataListener() {
            public void onUpdate(long id, BaseModel b) {
            }

            public void onDelete(long id, BaseModel b) {
            }

            public void onAdd(List<? extends BaseModel> added) {
                for (BaseModel b : added) {
                    posted.add((Broadcast) b);
                }
            }
        });
        // the user presses home and comes back: the screen's state is saved on the way
        CirclesSendBroadcastActivity activity = Robolectric.buildActivity(CirclesSendBroadcastActivity.class, intent)
                .setup().pause().saveInstanceState(new Bundle()).stop().restart().start().resume().get();
        ((EditText) activity.findViewById(R.id.txt_content_id)).setText("For the family only");
        activity.findViewById(R.id.textview_send_broadcast_id).performClick();
        Wait.ticking(() -> !posted.isEmpty() && !circles.broadcasts().isEmpty());

        assertEquals(1, posted.get(0).bdrange);
        assertArrayEquals(new long[] {55}, posted.get(0).friendgroups);
    }

    @Test
    public void rangeSelectionReturnsTheTickedCreateCircleBox() throws Exception {
        // the range screen as the post screen opens it again after a friend was chosen
        CirclesBroadcastRangeEntity friend = new CirclesBroadcastRangeEntity();
        friend.circlesid = FRIEND;
        friend.circlesname = "Friend Seven";
        friend.prots = new String[] {""};
        friend.isSelected = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclesSelectRangeActivity.class)
                .putExtra(CirclesSelectRangeActivity.RESULT_IS_CREATE_CIRCLE, "false")
                .putExtra(CirclesSelectRangeActivity.EXTRA_SELECT_GROUP, new ArrayList<>(List.of(friend)));
        CirclesSelectRangeActivity range = Robolectric.buildActivity(CirclesSelectRangeActivity.class, intent).setup().get();
        range.findViewById(R.id.linearlayout_create_circle_private_id).performClick();
        range.getActionBar().getCustomView().findViewById(R.id.textview_send_broadcast_id).performClick();
        assertEquals("true", shadowOf(range).getResultIntent()
                .getStringExtra(CirclesSelectRangeActivity.RESULT_IS_CREATE_CIRCLE));
    }

    @Test
    public void personalPageShowsThatPersonsBroadcasts() throws Exception {
        circles.post(FRIEND, "first from seven");
        circles.post(me, "mine, not on seven's page");
        circles.post(FRIEND, "second from seven");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class)
                .putExtra(PersonalPageActivity.EXTRA_USERID, FRIEND);
        PersonalPageActivity activity = Robolectric.buildActivity(PersonalPageActivity.class, intent).setup().get();
        ListView list = ((FriendRefreshView) activity.findViewById(R.id.personal_page_listview)).getListView();
        List<String> shown = new ArrayList<>();
        Wait.ticking(() -> {
            shown.clear();
            shown.addAll(contents(list));
            return shown.size() >= 2;
        });

        assertEquals(List.of("second from seven", "first from seven"), shown);
        shownRow(list, "second from seven");
    }

    @Test
    public void checkingTheAppVersionKeepsTheSession() throws Exception {
        String session = Account.getToken();
        AboutCircleActivity activity = Robolectric.buildActivity(AboutCircleActivity.class).setup().get();
        activity.findViewById(R.id.rl_app_check_version).performClick();
        Wait.ticking(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(session, Account.getToken());
        assertEquals(Long.valueOf(me), circles.sessionUser(Account.getToken()));
    }

    @Test
    public void friendsListShowsTheUsersFriends() throws Exception {
        ContactsNewActivity activity = Robolectric.buildActivity(ContactsNewActivity.class).setup().get();
        List<String> names = new ArrayList<>();
        Wait.ticking(() -> {
            names.clear();
            for (int i = 0; i < activity.mAdapter.getCount(); i++) {
                if (activity.mAdapter.getItem(i) instanceof Friend) {
                    names.add(((Friend) activity.mAdapter.getItem(i)).nickname);
                }
            }
            return !names.isEmpty();
        });

        assertEquals(List.of("Friend Seven"), names);
    }

    @Test
    public void longPressOnTheFriendsListsHeaderOpensNoMenu() throws Exception {
        ContactsNewActivity activity = Robolectric.buildActivity(ContactsNewActivity.class).setup().get();
        Wait.ticking(() -> activity.mAdapter.getCount() > 0);
        ListView list = activity.mContactListView;
        int headers = list.getHeaderViewsCount();
        assertTrue(headers > 0);

        list.getChildAt(0).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // the friend's row below it still opens the friend's menu
        list.getChildAt(headers).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
