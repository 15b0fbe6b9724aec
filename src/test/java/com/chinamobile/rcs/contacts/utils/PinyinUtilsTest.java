package com.chinamobile.rcs.contacts.utils;

import static org.junit.Assert.assertEquals;

import com.ixvono.business.contact.model.PinYin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A name's sort key: each hanzi's pinyin before it, runs of other characters whole, '#' before a key that starts with no letter. */
@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

    @Test
    public void sortKeysOfMixedNames() {
        // Must run before getInstance().
        PinyinUtils.init(RuntimeEnvironment.getApplication());
        PinyinUtils utils = PinyinUtils.getInstance();
        // Latin letters are lowercased and kept as one run, "ABC" becoming "abc". Every part,
        // hanzi or not, ends with a space.
        assertEquals("zhang 张 san 三 abc ", utils.parseNameToSortKey(new PinYin(), "张三ABC"));
        // The key starts with a digit, so it gets '#'. "1a" stays one run, ahead of the pinyin.
        assertEquals("#1a li 李 ", utils.parseNameToSortKey(new PinYin(), "1a李"));
    }
}
