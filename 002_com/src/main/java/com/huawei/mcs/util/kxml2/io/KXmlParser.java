package com.huawei.mcs.util.kxml2.io;

/** The SDK's copy of kXML2's pull parser: the platform's kXML2. */
public class KXmlParser extends com.android.org.kxml2.io.KXmlParser {
}
