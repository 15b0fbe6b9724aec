package com.chinamobile.precall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    public static class Bean {
        String title;
        String text;
        int size;
    }

    @Test
    public void aNullTextStaysNullThroughTheJson() throws Exception {
        Bean bean = new Bean();
        bean.text = "hello";
        bean.size = 3;

        Bean read = new Bean();
        JsonUtils.toJavaBean(read, JsonUtils.toJSON(bean).toString());

        assertNull(read.title);
        assertEquals("hello", read.text);
        assertEquals(3, read.size);
    }
}
