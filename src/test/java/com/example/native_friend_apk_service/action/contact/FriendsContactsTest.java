package com.example.native_friend_apk_service.action.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.example.native_friend_apk_service.actionproxy.request.ContactGroupRequest;
import com.example.native_friend_apk_service.actionproxy.request.ContactListRequest;
import com.example.native_friend_apk_service.model.ContactInfo;
import com.example.native_friend_apk_service.provider.DatabaseContract;
import com.example.native_friend_apk_service.service.CoreService;
import com.example.native_friend_apk_service.standin.FriendsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.prinofen.nfa.loader.ContactInfoListLoader;

/**
 * The PC friends of the user: the friends service fetches the user's friend groups and friends from
 * its server (a stand-in on this machine), and the friends provider answers the list's query.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsContactsTest {
    private static final String ME = "13800000001";

    private FriendsServer friends;
    private Application app;
    private final List<List<ContactInfo>> answers = new ArrayList<>();
    private final ContactManager.OnGetContactListListener listener = answers::add;

    @Before
    public void setUp() throws Exception {
        friends = new FriendsServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(friends.port()));
        app = RuntimeEnvironment.getApplication();
        // as the devices screen does before it asks the service
        ContactManager.getInstance().init(app, ME);
    }

    @After
    public void tearDown() {
        ContactManager.getInstance().removeOnGetContactListListener(listener);
        ContactManager.getInstance().reset();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        friends.stop();
    }

    /** Runs the friends service on the request that the app started, until done. */
    private void serve(BooleanSupplier done) throws InterruptedException {
        Intent request = shadowOf(app).getNextStartedService();
        assertNotNull("no request to the friends service", request);
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class, request).create()
                .startCommand(0, 1);
        try {
            for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertTrue("timed out", done.getAsBoolean());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void theUsersGroupsAndFriendsComeFromTheServer() throws Exception {
        String token = friends.issueToken(ME);
        friends.addGroup(ME, 5, "Classmates");
        friends.addFriend(ME, 1001, "13900000002", "Lei", true, 5);
        friends.addFriend("13800000009", 1002, "13900000003", "Not mine", true, 0);

        ContactManager.getInstance().registerOnGetContactListListener(listener);
        new ContactListRequest(app, 0L, 100, token).send();
        serve(() -> !answers.isEmpty());
        List<ContactInfo> list = answers.get(0);
        assertEquals(1, list.size());
        assertEquals("13900000002", list.get(0).getMobile());
        assertEquals(5, list.get(0).getGroupId());

        new ContactGroupRequest(app, 0L, token).send();
        serve(() -> ContactManager.getInstance().getGroupMap() != null);
        // the server's group, and the one that friends in no group are in
        assertEquals("Classmates", ContactManager.getInstance().getGroupMap().get(5).getName());
        assertEquals("未分组好友", ContactManager.getInstance().getGroupMap().get(0).getName());
    }

    @Test
    public void aListThatComesAfterTheResetIsDropped() {
        ContactManager.getInstance().registerOnGetContactListListener(listener);
        ContactManager.getInstance().reset();
        ContactManager.getInstance().onGetContactListInfoSuccess(new ArrayList<>());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void aFriendWithoutAChangeAndOneAddedAreBothListed() throws Exception {
        String token = friends.issueToken(ME);
        friends.addFriend(ME, 1001, "13900000002", "Lei", true, 0);
        friends.addFriend(ME, 1003, "13900000004", "Mei", true, 0, "add");

        ContactManager.getInstance().registerOnGetContactListListener(listener);
        new ContactListRequest(app, 0L, 100, token).send();
        serve(() -> !answers.isEmpty());
        List<ContactInfo> list = answers.get(0);
        assertEquals(2, list.size());
        assertEquals("13900000004", list.get(1).getMobile());
    }

    @Test
    public void theProviderAnswersTheFriendsListsQuery() {
        ContentValues group = new ContentValues();
        group.put("group_id", 5);
        group.put("group_name", "Classmates");
        group.put("sort_key", "C");
        group.put("owner_user_mobile", ME);
        app.getContentResolver().insert(DatabaseContract.ContactGroup.CONTENT_URI, group);
        ContentValues friend = new ContentValues();
        friend.put("user_id", 1001);
        friend.put("mobile_no", "13900000002");
        friend.put("local_name", "Lei");
        friend.put("open_mobile", 1);
        friend.put("owner_user_mobile", ME);
        friend.put("contact_list_id", 5);
        app.getContentResolver().insert(DatabaseContract.Contact2.CONTENT_URI, friend);

        // the list's loader reads the friends with their group's name, through the provider's view
        ArrayList<ContactInfo> list = new ContactInfoListLoader(app).loadInBackground();
        assertEquals(1, list.size());
        assertEquals("Classmates", list.get(0).getGroupName());
        assertEquals("13900000002", list.get(0).getMobile());
        assertTrue(list.get(0).isOpenMobile());

        // the user's rows only: a query that names no owner is refused
        try {
            app.getContentResolver().query(DatabaseContract.ContactView.CONTENT_URI, null, null, null, null);
            fail("a query without the owner's number was answered");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
