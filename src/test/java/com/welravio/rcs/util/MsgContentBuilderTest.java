package com.welravio.rcs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group QR screen reads the server's reply with MsgContentBuilder.getGroupQrImage. */
@RunWith(RobolectricTestRunner.class)
public class MsgContentBuilderTest {

    @Test
    public void aReplyWithADoctypeIsRefusedAndItsEntityIsNotExpanded() {
        assertEquals("2030-01-01", MsgContentBuilder.getGroupQrImage(
                "<qr><expires>2030-01-01</expires></qr>").getExpires());
        assertNull(MsgContentBuilder.getGroupQrImage("<?xml version=\"1.0\"?>"
                + "<!DOCTYPE qr [<!ENTITY day \"2030-01-01\">]><qr><expires>&day;</expires></qr>").getExpires());
    }
}
