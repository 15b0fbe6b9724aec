/*
 * Carries one EXIF field, createTime, to and from XML. pack builds the element text
 * <exif><createTime>…</createTime></exif> by hand, and parseXml reads the same element back from a
 * pull parser. The Simple XML annotations map the same element names, and required = false there
 * means the field can be absent.
 */
package com.huawei.mcs.cloud;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.kxml2.io.KXmlParser;

import java.io.IOException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * exif参数对象
 */
@Root(name = "exif", strict = false)
public class Exif extends McsInput {
    /**
     * 创建时间
     */
    @Element(name = "createTime", required = false)
    public String createTime;

    @Override
    public String pack() throws McsException {
        // Runs the input check before building the XML.
        checkInput();

        StringBuffer sb = new StringBuffer();
        sb.append("<exif>");
        {
            sb.append("<createTime>");
            {
                // The value is appended as it is, so a null createTime yields the text "null"
                // inside the element.
                sb.append(createTime);
            }
            sb.append("</createTime>");
        }
        sb.append("</exif>");
        return sb.toString();
    }

    @Override
    public String toString() {
        return String.format("Exif [createTime=%s]", createTime);
    }

    private void checkInput() throws McsException {

    }

    /**
     * The parser should already be inside the element named firstTag. The loop handles the current
     * event and advances until it meets the end tag named firstTag. It stops without calling next,
     * so the caller's parser is left on that closing tag.
     */
    public void parseXml(KXmlParser parser, String firstTag) throws XmlPullParserException, IOException {
        boolean bContinue = true;
        while (bContinue) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    // Start tags other than createTime are skipped, and their contents are walked
                    // past event by event.
                    if ("createTime".equals(parser.getName())) {
                        // nextText consumes the text and leaves the parser on the createTime end
                        // tag. The end tag does not match firstTag, so parsing continues past it.
                        createTime = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // 运行至结束元素，停止解析
                    if (parser.getName().equals(firstTag)) {
                        bContinue = false;
                    }

                    break;
            }
            if (bContinue) {
                parser.next();
            }
        }
    }
}
