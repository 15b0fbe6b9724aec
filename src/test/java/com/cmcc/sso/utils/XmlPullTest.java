package com.cmcc.sso.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's settings file: string pairs in one XML file. */
@RunWith(RobolectricTestRunner.class)
public class XmlPullTest {

    private String file() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "sp.xml").getPath();
    }

    @Test
    public void storesAndReadsBackAnyText() {
        String path = file();
        // Each test gets a fresh files directory, so the file does not exist yet and a read gives
        // null.
        assertNull(XmlPull.getValue(path, "IMSI"));
        assertTrue(XmlPull.writeXml(path, "IMSI", "460001234567890"));
        // The key and value carry markup characters (<, >, &, quotes) that must survive writing
        // and reading back.
        assertTrue(XmlPull.writeXml(path, "user <list>", "[{\"username\":\"a&b\"}]"));
        assertEquals("460001234567890", XmlPull.getValue(path, "IMSI"));
        assertEquals("[{\"username\":\"a&b\"}]", XmlPull.getValue(path, "user <list>"));
        // Writing an existing key replaces its value rather than adding a second entry.
        assertTrue(XmlPull.writeXml(path, "IMSI", "460071234567890"));
        assertEquals("460071234567890", XmlPull.getValue(path, "IMSI"));
        // the root tag's name is no key
        assertNull(XmlPull.getValue(path, "map"));
    }

    @Test
    public void mergeWritesOnlyWhenItAddsAKey() {
        String path = file();
        XmlPull.writeXml(path, "a", "1");
        Map<String, String> update = new HashMap<>();
        update.put("a", "2");
        // With only known keys nothing is written, so "a" keeps 1.
        assertFalse(XmlPull.writeXml(path, update));
        assertEquals("1", XmlPull.getValue(path, "a"));
        update.put("b", "3");
        // Adding "b" writes the whole map, so "a" becomes 2 as well.
        assertTrue(XmlPull.writeXml(path, update));
        assertEquals("2", XmlPull.getValue(path, "a"));
        assertEquals("3", XmlPull.getValue(path, "b"));
    }
}
