package com.ixvono.business.withdrawmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithDrawMsgUtilTest {

    @Test
    public void recallCarriesItsTimeAndTextRecallsCountOnce() {
        long before = System.currentTimeMillis();
        String extra = WithDrawMsgUtil.getWithDrawExtraStr("hello");
        // The time is read back from the extra string and must lie between the two clock readings
        // around its creation.
        long time = WithDrawMsgUtil.getWithDrawTime(extra);
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // An extra with no recall time gives -1.
        assertEquals(-1, WithDrawMsgUtil.getWithDrawTime("other=1"));

        WithDrawMsgUtil.addTxtWithDrawToMap("msg-1");
        // Reading a recall's count also removes it, so the same id gives 0 the second time.
        assertEquals(1, WithDrawMsgUtil.getAndRemoveTxtWithDraw("msg-1"));
        assertEquals(0, WithDrawMsgUtil.getAndRemoveTxtWithDraw("msg-1"));
    }
}
