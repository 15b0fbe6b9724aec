/*
 * Reads XML with an Android pull parser and fills objects by reflection. Each element named
 * itemElement starts a new instance of the given class. Child elements whose names are in
 * elementKeys have their text copied, via setFieldValue, into the field with the matching
 * letters-only name. parseObject stops at the first item's closing tag and returns it, while
 * parseArray keeps collecting items and also fills each item's Data part. Both cast the instance
 * to HttpFile, and the String overloads only wrap the text in a stream and delegate.
 */
package com.zenrimex.rcs.jrsdk;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JRXmlUtils {
    private final static String TAG = JRXmlUtils.class.getSimpleName();

    /**
     * 解析xml
     *
     * @param xml         xml
     * @param object      对象
     * @param elementKeys 需要解析的keys
     * @param itemElement 解析key
     */
    public static Object parseObject(String xml, Class<?> object, List<String> elementKeys, String itemElement) {
        InputStream inStream = new ByteArrayInputStream(xml.getBytes());
        return parseObject(inStream, object, elementKeys, itemElement);
    }

    /**
     * 解析xml
     *
     * @param inStream    inStream
     * @param object      对象
     * @param elementKeys 需要解析的keys
     * @param itemElement 解析key
     */
    public static Object parseObject(InputStream inStream, Class<?> object, List<String> elementKeys, String itemElement) {
        Log.v(TAG, "parseObject start");
        Object item = null;
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inStream, "UTF-8");
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (itemElement.equals(pullParser.getName())) {
                            // The class needs a public no-argument constructor. A new itemElement
                            // replaces any earlier item, and type is null when the attribute is
                            // absent.
                            item = object.newInstance();
                            String type = pullParser.getAttributeValue(null, "type");
                            ((HttpFile) item).type = type;

                        }
                        // Elements before the first itemElement are ignored, because item starts
                        // as null.
                        if (item != null && elementKeys.contains(pullParser.getName())) {
                            Log.v(TAG, "START_TAG itemElement:" + itemElement);
                            setFieldValue(item, pullParser.getName(), safeNextText(pullParser));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (itemElement.equals(pullParser.getName())) {
                            Log.v(TAG, "END_TAG itemElement:" + itemElement);
                            // Returns on the first closing itemElement, so later items are never
                            // read.
                            return item;
                        }
                        break;

                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the document ends without a closing itemElement, or when any parse,
        // instantiation or cast error was caught.
        return null;
    }


    /**
     * nextText leaves the parser on the element's END_TAG, and the extra nextTag covers a parser
     * that stops elsewhere. The caller's following next() then moves past that END_TAG, so the
     * loop never sees it.
     */
    private static String safeNextText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        Log.v(TAG, "itemElement  result " + result);
        return result;
    }

    /**
     * 解析xml
     *
     * @param xml         xml
     * @param object      对象
     * @param elementKeys 需要解析的keys
     * @param itemElement 解析key
     */
    public static List<Object> parseArray(String xml, Class<?> object, List<String> elementKeys, String itemElement) {
        InputStream inStream = new ByteArrayInputStream(xml.getBytes());
        return parseArray(inStream, object, elementKeys, itemElement);

    }

    /**
     * 解析xml
     *
     * @param inStream    inStream
     * @param object      对象
     * @param elementKeys 需要解析的keys
     * @param itemElement 解析key
     */
    public static List<Object> parseArray(InputStream inStream, Class<?> object, List<String> elementKeys, String itemElement) {
        Log.v(TAG, "parseArray start");
        List<Object> list = new ArrayList<>();
        Object item = null;
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inStream, "UTF-8");
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (itemElement.equals(pullParser.getName())) {
                            // Each item gets a fresh Data object, so values from one item's data
                            // element don't carry into the next.
                            item = object.newInstance();
                            ((HttpFile) item).data = new HttpFile.Data();

                            String type = pullParser.getAttributeValue(null, "type");
                            ((HttpFile) item).type = type;
                        }
                        if (item != null && elementKeys.contains(pullParser.getName())) {
                            Log.v(TAG, "START_TAG itemElement:" + itemElement);
                            setFieldValue(item, pullParser.getName(), safeNextText(pullParser));

                            if ("data".equals(pullParser.getName())) {
                                String url = pullParser.getAttributeValue(null, "url");
                                String until = pullParser.getAttributeValue(null, "until");
                                ((HttpFile) item).data.url = url;
                                ((HttpFile) item).data.until = until;
                            }


                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (itemElement.equals(pullParser.getName())) {
                            // The item is stored at its closing tag and then cleared, so child
                            // elements between items are skipped.
                            list.add(item);
                            item = null;
                        }
                        break;

                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception, the items completed so far are still returned; an empty list means
        // none were completed.
        return list;
    }

    public static void setFieldValue(Object object, String fieldName, Object value) {
        try {
            // Example: "file-size" looks up field filesize and "thumb_url" looks up thumburl.
            fieldName = fieldName.replaceAll("[^(A-Za-z)]", "");//只保留字母
            Log.v(TAG, "itemElement propertyName:" + fieldName);
            // getDeclaredField sees only fields declared on the object's own class, not inherited
            // ones. A missing field, or one that can't take the value, is printed and skipped.
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
            Log.v(TAG, "itemElement value:" + value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
