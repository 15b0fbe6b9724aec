package com.chinamobile.app.yuliao_core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void oneNumberInItsFormsMatches() {
        // Six ways of writing the same number, each with a different prefix or separators.
        String[] forms = {"tel:+8613800000000", "sip:+8613800000000@ims.example", "+86 138-0000-0000",
                "008613800000000", "8613800000000", "13800000000"};
        for (String form : forms) {
            // The form is passed as the message, so a failure names the form that broke.
            assertEquals(form, "+8613800000000", NumberUtils.getDialablePhoneWithCountryCode(form));
            assertEquals(form, "13800000000", NumberUtils.getPhone(form));
            assertEquals(form, "13800000000", NumberUtils.getMinMatchNumber(form));
        }
        // A bare 8-digit number is stored with +852.
        assertEquals("+85251234567", NumberUtils.getNumForStore("51234567"));
        // A short service number gets no country code.
        assertEquals("10086", NumberUtils.getDialablePhoneWithCountryCode("10086"));
        assertArrayEquals(new String[]{"+852", "51234567"}, NumberUtils.splitPhoneAndCountryCode("+85251234567"));
    }

    @Test
    public void groupsDisplayAndSearch() {
        assertTrue(NumberUtils.isGroup("sip:1252000199123@conf.example"));
        assertFalse(NumberUtils.isGroup("tel:+8613800000000"));
        assertEquals("sip:1252000199123@conf.example", NumberUtils.getNumForStore("sip:1252000199123@conf.example"));
        // +86 is dropped; the first 3 and last 4 digits stay, and the middle 4 become stars.
        assertEquals("138****0000", NumberUtils.toHideAsStar("+8613800000000"));
        assertEquals("+85251234567", NumberUtils.formatPerson("+85251234567"));
        // The leading 17951 is dropped: "1795113800000000" gives "13800000000".
        assertEquals("13800000000", NumberUtils.getformatPhoneForsearch("1795113800000000"));
    }

    @Test
    public void numberKinds() {
        assertTrue(NumberUtils.isConformNumber("13800000000", true, true, false, false));
        // The landline passes only when the last two flags are set as well.
        assertFalse(NumberUtils.isConformNumber("01012345678", true, true, false, false));
        assertTrue(NumberUtils.isConformNumber("01012345678", true, true, true, true));
        assertTrue(NumberUtils.isConformNumber("+85251234567", false, true, false, false));
        // The +852 number fails once the second flag is false, even with the last two set.
        assertFalse(NumberUtils.isConformNumber("+85251234567", true, false, true, true));
        // The +44 number fails with every flag set.
        assertFalse(NumberUtils.isConformNumber("+4412345678", true, true, true, true));
    }
}
