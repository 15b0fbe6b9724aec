package com.obvalin.base.utils;

import org.simpleframework.xml.core.Persister;

/**
 * Reads the conference server's XML into the annotated classes of base.xmlobject.
 */
public class XmlUtil {

    /**
     * Elements and attributes that the class does not name are skipped.
     */
    public static <T> T xmlToObj(String xml, Class<T> cls) throws Exception {
        // false turns strict mode off. Malformed XML still throws.
        return new Persister().read(cls, xml, false);
    }
}
