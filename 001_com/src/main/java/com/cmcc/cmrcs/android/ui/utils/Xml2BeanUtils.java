/*
 * Converts between XML and objects with XStream, building a fresh XStream for each call. Both
 * directions catch any exception, print it and return null.
 */
package com.cmcc.cmrcs.android.ui.utils;

import com.ixvono.common.utils.LogF;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

public class Xml2BeanUtils {
    private static String TAG = "mqttsdk-Xml2BeanUtils";
    public static <T> T parseFromXml(Class<T> cls, String xml){
        T bean = null;
        try {
            XStream xstream = new XStream(new DomDriver(null,
                    new XmlFriendlyNameCoder("_-", "_")));

            // Parsing accepts the target class hierarchy plus every type in its package and
            // subpackages. A class in the default package has no dot, so only its own hierarchy is
            // allowed.
            XStream.setupDefaultSecurity(xstream);
            xstream.allowTypeHierarchy(cls);
            String clsName = cls.getName();
            int dot = clsName.lastIndexOf('.');
            if (dot > 0) {
                xstream.allowTypesByWildcard(new String[]{clsName.substring(0, dot) + ".**"});
            }
            xstream.processAnnotations(cls);
            bean = (T) xstream.fromXML(xml);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG,"parseFromXml e = " + e.getMessage());
        }
        return bean;
    }

    public static String toXml(Object obj) {
        String mXml = null;
        try {
            XStream xstream = new XStream(new DomDriver(null,
                    new XmlFriendlyNameCoder("_-", "_")));

            // Annotations are read from the objects as they are written, because no class is
            // registered in advance.
            xstream.autodetectAnnotations(true);
            mXml = xstream.toXML(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mXml;

    }
}
