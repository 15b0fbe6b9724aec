package com.huawei.mcs.util;

import org.simpleframework.xml.core.Persister;

/** Reads a server answer into its Simple XML annotated type; elements the type lacks are skipped. */
public class XmlParser {
    public <T> T parseXmlString(Class<T> type, String xml) throws Exception {
        // false is non-strict mode: elements without a matching field are skipped instead of
        // failing the read.
        return new Persister().read(type, xml, false);
    }
}
