package com.huawei.mcs.util;

import android.util.Xml;

import com.huawei.tep.utils.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** The result of a server answer: {resultCode, desc} of its {@code <result>} element, null where absent. */
public class McsResponseResultParser {
    public String[] doParse(String xml) {
        // Both slots start null, so a missing element or attribute leaves null in its place.
        String[] r = new String[2];
        if (xml == null) {
            return r;
        }
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(xml));
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG && "result".equals(p.getName())) {
                    r[0] = p.getAttributeValue(null, "resultCode");
                    r[1] = p.getAttributeValue(null, "desc");
                    // Only the first result element is read.
                    break;
                }
            }
        } catch (Exception e) {
            // Any parse failure is logged, and whatever was read before it is returned.
            Logger.e("McsResponseResultParser", "not an XML answer", e);
        }
        return r;
    }
}
