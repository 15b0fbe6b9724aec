package com.chinamobile.rcs.contacts.utils;

import static org.junit.Assert.assertEquals;

import com.chinamobile.icloud.im.sync.model.RawContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Merging two contacts keeps the first one's name, and the other's name becomes a note. */
@RunWith(RobolectricTestRunner.class)
public class ContactUtilsTest {

    @Test
    public void mergedContactKeepsTheFirstName() {
        RawContact first = new RawContact();
        first.getStructuredName().setDisplayName("Alice");
        RawContact second = new RawContact();
        second.getStructuredName().setDisplayName("Alicia");

        RawContact merged = ContactUtils.mergerRawContact(Arrays.asList(first, second));
        assertEquals("Alice", merged.getStructuredName().getDisplayName());
        assertEquals(1, merged.getNotes().size());
        assertEquals("Alicia", merged.getNotes().get(0).getValue());
    }
}
