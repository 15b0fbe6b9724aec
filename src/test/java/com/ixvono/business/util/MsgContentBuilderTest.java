package com.ixvono.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message receivers read a received public-platform message with MsgContentBuilder.getOAResult. */
@RunWith(RobolectricTestRunner.class)
public class MsgContentBuilderTest {

    @Test
    public void aMessageWithADoctypeIsRefusedAndItsEntityIsNotExpanded() {
        assertEquals("1", MsgContentBuilder.getOAResult(
                "<msg><extensionType>1</extensionType></msg>").getExtensionType());
        assertNull(MsgContentBuilder.getOAResult("<?xml version=\"1.0\"?>"
                + "<!DOCTYPE msg [<!ENTITY t \"1\">]><msg><extensionType>&t;</extensionType></msg>").getExtensionType());
    }
}
