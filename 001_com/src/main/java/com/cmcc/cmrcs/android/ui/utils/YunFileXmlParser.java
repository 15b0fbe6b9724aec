/*
 * Converts between YunFile objects and a small XML document. The root element is cloudfile, with
 * child elements filename, filesize, downloadurl and an optional filepath. parserYunFileXml reads
 * such XML with a pull parser. createXml writes the first three elements. The two addLocalPath
 * overloads write the same three plus filepath, one taking a YunFile and the other XML text that
 * is parsed first. The writers produce exactly the tags the parser looks for. Errors are printed,
 * not thrown: the parser returns whatever it had filled in, and the writers return an empty
 * string.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.util.Xml;

import com.ixvono.business.model.YunFile;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class YunFileXmlParser {

    public static YunFile parserYunFileXml(String strXml) {
        // Tag names other than cloudfile are compared ignoring case, so FileName or FILENAME also
        // match.
        String str = "filename";

        YunFile yun = new YunFile();
        XmlPullParser xmlPullParser;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name, so the default xmlns
            // that the writers add does not stop the tags from matching.
            factory.setNamespaceAware(true);
            xmlPullParser = factory.newPullParser();

            xmlPullParser.setInput(new StringReader(strXml));
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Compared exactly. Each cloudfile start replaces the object, dropping
                    // anything read before it; with several cloudfile elements, only the last
                    // one's values are returned.
                    if (xmlPullParser.getName().equals("cloudfile")) {
                        yun = new YunFile();
                    } else if (xmlPullParser.getName().equalsIgnoreCase(str)) {
                        if (yun != null) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; the next() call at the bottom of the loop then moves past it.
                            yun.setFileName(xmlPullParser.nextText());
                        }
                    } else if (xmlPullParser.getName().equalsIgnoreCase(
                            "filesize")) {
                        String s = xmlPullParser.nextText();
                        // Strips a "byte" unit, e.g. "2048byte" becomes "2048" and then 2048.
                        if (s.contains("byte")) {
                            s = s.replace("byte", "");
                        }
                        if (yun != null) {
                            // A non-numeric size throws NumberFormatException. It is caught below,
                            // which ends parsing with the fields read so far.
                            yun.setFileSize(Long.valueOf(s));
                        }
                    } else if (xmlPullParser.getName().equalsIgnoreCase(
                            "downloadurl")) {
                        if (yun != null) {
                            yun.setFileUrl(xmlPullParser.nextText());
                        }
                    } else if (xmlPullParser.getName().equalsIgnoreCase(
                            "filepath")) {
                        if (yun != null) {
                            yun.setFilePath(xmlPullParser.nextText());
                        }
                    }
                    break;
                default:
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Never null, because yun starts as a new YunFile and is only ever replaced by another new
        // one.
        return yun;
    }

    /**
     * Builds a cloudfile document with no filepath element; the size is written as plain decimal
     * digits without the "byte" unit.
     */
    public static String createXml(String fileName, long fileSize,
            String downloadUrl) {

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String emXml = "";
        try {

            serializer.setOutput(writer);

            // Writes an XML declaration with UTF-8 encoding and standalone set to "no".
            serializer.startDocument("UTF-8", false);

            serializer.startTag("", "cloudfile");

            // xmlns is written as an ordinary attribute with an empty namespace, putting the root
            // in a default namespace.
            serializer.attribute("", "xmlns", "http://cloudfile.cmcc.com/types");

            serializer.startTag("", "filename");
            serializer.text(fileName);
            serializer.endTag("", "filename");

            serializer.startTag("", "filesize");
            serializer.text(String.valueOf(fileSize));
            serializer.endTag("", "filesize");

            serializer.startTag("", "downloadurl");
            serializer.text(downloadUrl);
            serializer.endTag("", "downloadurl");
            // end tag
            serializer.endTag("", "cloudfile");

            serializer.endDocument();

            // Reached only if every write succeeded; otherwise the method returns "".
            emXml = writer.toString();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return emXml;
    }

    /**
     * Same layout as createXml plus a filepath element, with name, size and URL taken from
     * yunFile. A later parse of the result fills in YunFile's file path.
     */
    public static String addLocalPath(YunFile yunFile, String fileLocalPath) {

        String fileName = yunFile.getFileName();
        long fileSize = yunFile.getFileSize();
        String downloadUrl = yunFile.getFileUrl();

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String emXml = "";
        try {

            serializer.setOutput(writer);

            serializer.startDocument("UTF-8", false);

            serializer.startTag("", "cloudfile");

            serializer.attribute("", "xmlns", "http://cloudfile.cmcc.com/types");

            serializer.startTag("", "filename");
            serializer.text(fileName);
            serializer.endTag("", "filename");

            serializer.startTag("", "filesize");
            serializer.text(String.valueOf(fileSize));
            serializer.endTag("", "filesize");

            serializer.startTag("", "downloadurl");
            serializer.text(downloadUrl);
            serializer.endTag("", "downloadurl");

            // Comes after downloadurl; the parser matches by name, so the order of the child
            // elements does not matter to it.
            serializer.startTag("", "filepath");
            serializer.text(fileLocalPath);
            serializer.endTag("", "filepath");

            serializer.endTag("", "cloudfile");

            serializer.endDocument();

            emXml = writer.toString();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return emXml;
    }

    /**
     * Rebuilds the given XML with a new local path. Only name, size and URL are kept, so any
     * filepath in the input is replaced. E.g. an input filesize of "10byte" comes out as 10.
     */
    public static String addLocalPath(String yunFile, String fileLocalPath) {
        // If the input cannot be parsed, the fields that were not read stay at the values a new
        // YunFile holds, and those are what get written.
        YunFile yun = parserYunFileXml(yunFile);
        String fileName = yun.getFileName();
        long fileSize = yun.getFileSize();
        String downloadUrl = yun.getFileUrl();

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String emXml = "";
        try {

            serializer.setOutput(writer);

            serializer.startDocument("UTF-8", false);

            serializer.startTag("", "cloudfile");

            serializer.attribute("", "xmlns", "http://cloudfile.cmcc.com/types");

            serializer.startTag("", "filename");
            serializer.text(fileName);
            serializer.endTag("", "filename");

            serializer.startTag("", "filesize");
            serializer.text(String.valueOf(fileSize));
            serializer.endTag("", "filesize");

            serializer.startTag("", "downloadurl");
            serializer.text(downloadUrl);
            serializer.endTag("", "downloadurl");

            serializer.startTag("", "filepath");
            serializer.text(fileLocalPath);
            serializer.endTag("", "filepath");

            serializer.endTag("", "cloudfile");

            serializer.endDocument();

            emXml = writer.toString();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return emXml;
    }
}
