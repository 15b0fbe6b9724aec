package com.ixvono.business.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cmcc.cmrcs.android.data.GlobalSearch;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.provider.Conversations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Groups that the user is in, found by a part of their name. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoUtilsTest {

    @Test
    public void aNameWithAnApostropheIsFound() {
        Application app = RuntimeEnvironment.getApplication();
        GroupInfo g = new GroupInfo();
        g.setAddress("g1");
        g.setIdentify("sip:125200019900001@groupchat.example");
        g.setPerson("Anna's team");
        g.setStatus(2);
        app.getContentResolver().insert(Conversations.GroupInfo.CONTENT_URI, BeanUtils.fillContentValuesForInsert(g));

        assertEquals(1, GroupInfoUtils.searchGroupChat(app, "Anna's").size());
        assertEquals(1, new GlobalSearch().searchGroupChat(app, "Anna's").size());
    }
}
