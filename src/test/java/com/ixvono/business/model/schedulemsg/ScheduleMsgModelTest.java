package com.ixvono.business.model.schedulemsg;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scheduled message as the parsers hand it on, logged with its list. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMsgModelTest {

    @Test
    public void aMessageWithoutReceiversIsLogged() {
        GetScheduleMsgResModel res = new GetScheduleMsgResModel();
        ScheduleMsgModel msg = new ScheduleMsgModel();
        msg.setId("1");
        msg.setContent("hello");
        res.addMsgModel(msg);
        res.print();
        assertNull(msg.getReceivers());
    }
}
