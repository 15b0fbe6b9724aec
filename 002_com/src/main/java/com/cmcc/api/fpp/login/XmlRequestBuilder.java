/*
 * Builds an XML request in memory as a DOM tree and turns it into text for sending. A caller first
 * calls createRootElement, takes the root from getRootElement, and passes it, or a child, to the
 * append methods. Each append method creates elements from the shared document and attaches them
 * to the element it is given. Most single-value items become an element with one "val" attribute.
 * toString or serialize then walks the tree from the root through an XmlPull serializer, writes a
 * DOCTYPE named after the root, and returns the text, or null if serializing fails.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.location.Location;
import android.util.Xml;

import com.cmcc.api.fpp.bean.CellInfoBean;
import com.cmcc.api.fpp.bean.LocationResultBean;
import com.cmcc.api.fpp.bean.ServiceRequestInfo;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class XmlRequestBuilder
{
    /**
     * Attribute name used by every element that carries one value, e.g. appendUpId("42", root)
     * yields <UpId val="42"/>.
     */
    public static final String VALUE_ATTR = "val";
    /**
     * Created once in the constructor and used only to create elements; the root is never attached
     * to it, so serialization starts from rootElement instead.
     */
    private Document           document   = null;
    /**
     * Null until createRootElement runs; toString and serialize dereference it, so they need it
     * set first.
     */
    private Element            rootElement   = null;

    /**
     * The error handler is set on the builder, but newDocument parses nothing, so the document
     * starts empty and only serves as the element factory.
     */
    public XmlRequestBuilder() throws SAXException,
    ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = factory.newDocumentBuilder();
        documentBuilder.setErrorHandler(new XmlErrorHandler());
        document = documentBuilder.newDocument();
    }

    /**
     * Calling this again replaces the root, and anything already appended to the old root is not
     * carried over.
     */
    public void createRootElement(String rootElementName)
    {
        if (LocationUtil.isEmpty(rootElementName))
        {
            throw new IllegalArgumentException();
        }

        rootElement = this.document.createElement(rootElementName);
    }

    /**
     * Only the target element is checked; null or empty model, os or version values are passed
     * straight to setAttribute.
     */
    public void appendPhoneInfo(String model, String os, String version,
            Element element)
    {
        if (element == null)
        {
            throw new IllegalArgumentException();
        }

        Element phoneInfoElement = this.document.createElement("PhoneInfo");

        phoneInfoElement.setAttribute("model", model);
        phoneInfoElement.setAttribute("os", os);
        phoneInfoElement.setAttribute("version", version);

        element.appendChild(phoneInfoElement);
    }

    /**
     * Empty ids are rejected with IllegalArgumentException rather than skipped, so the caller must
     * have a value before calling.
     */
    public void appendUpId(String upId, Element element)
    {
        if (LocationUtil.isEmpty(upId) || element == null)
        {
            throw new IllegalArgumentException();
        }

        Element upIdElement = this.document.createElement("UpId");
        upIdElement.setAttribute(VALUE_ATTR, upId);

        element.appendChild(upIdElement);
    }

    public void appendServId(String servId, Element element)
    {
        if (LocationUtil.isEmpty(servId) || element == null)
        {
            throw new IllegalArgumentException();
        }

        Element servIdElement = this.document.createElement("ServID");
        servIdElement.setAttribute(VALUE_ATTR, servId);

        element.appendChild(servIdElement);
    }

    public void appendSpid(String spid, Element element)
    {
        if (LocationUtil.isEmpty(spid) || element == null)
        {
            throw new IllegalArgumentException();
        }

        Element spidElement = this.document.createElement("SPID");
        spidElement.setAttribute(VALUE_ATTR, spid);

        element.appendChild(spidElement);
    }

    /**
     * Unlike appendParams, this adds a Params wrapper, and it adds it only when params is not
     * empty, so an empty string leaves no trace in the tree.
     */
    public void appendParamsBlock(Element element, String params)
    {
        if (element == null)
        {
            throw new IllegalArgumentException();
        }

        if (!LocationUtil.isEmpty(params))
        {
            Element paramsElement = this.document.createElement("Params");

            this.appendParams(paramsElement, params);

            element.appendChild(paramsElement);
        }
    }

    // Splits "name=value|name=value" into Param elements; malformed pairs are skipped.
    public void appendParams(Element element, String params)
    {
        if (element == null)
        {
            throw new IllegalArgumentException();
        }

        if (!LocationUtil.isEmpty(params))
        {
            // The bar is escaped because split takes a regular expression, in which a bare | would
            // match the empty string.
            String[] paramList = params.split("\\|");

            if (paramList.length > 0)
            {
                for (int index = 0; index < paramList.length; index++)
                {
                    // Example: "a=1|b=2|c" gives Param a=1 and Param b=2; "c" splits to one part
                    // and is dropped, "x=1=2" splits to three and is dropped, and "a=" splits to
                    // one part because split drops trailing empty strings.
                    String[] param = paramList[index].split("=");

                    // A pair such as "=5" still passes this check, since split keeps the leading
                    // empty string, and yields a Param with an empty name.
                    if (param.length == 2)
                    {
                        Element paramElement = this.document
                        .createElement("Param");
                        paramElement.setAttribute("name", param[0]);
                        paramElement.setAttribute(VALUE_ATTR, param[1]);
                        element.appendChild(paramElement);
                    }
                }
            }
        }
    }

    /**
     * Reads the device identifiers live through LocationUtil, whereas appendRecordUserInfo copies
     * the same three attributes from a stored record.
     */
    public void appendUserInfo(Element element, Context context)
    {
        if (context == null || element == null)
        {
            throw new IllegalArgumentException();
        }

        String imei = LocationUtil.getImei(context);
        String imsi = LocationUtil.getImsi(context);
        String userAgent = LocationUtil.getDeviceModel();

        Element userElement = this.document.createElement("UserInfo");
        userElement.setAttribute("imei", imei);
        userElement.setAttribute("imsi", imsi);
        userElement.setAttribute("UserAgent", userAgent);

        element.appendChild(userElement);
    }

    /**
     * Appends eleven sibling elements in a fixed order, each with a single val attribute from the
     * matching getter, straight under the given element with no wrapper.
     */
    public void appendServiceInfo(Element element, ServiceRequestInfo request)
    {
        if (element == null)
        {
            throw new IllegalArgumentException();
        }

        Element spidElement = this.document.createElement("SPID");
        spidElement.setAttribute(VALUE_ATTR, request.getSpid());
        element.appendChild(spidElement);

        Element servidElement = this.document.createElement("ServID");
        servidElement.setAttribute(VALUE_ATTR, request.getServId());
        element.appendChild(servidElement);

        Element sourceElement = this.document.createElement("Source");
        sourceElement.setAttribute(VALUE_ATTR, request.getSource());
        element.appendChild(sourceElement);

        Element timeElement = this.document.createElement("Time");
        timeElement.setAttribute(VALUE_ATTR, request.getTime());
        element.appendChild(timeElement);

        Element imeiElement = this.document.createElement("Imei");
        imeiElement.setAttribute(VALUE_ATTR, request.getImei());
        element.appendChild(imeiElement);

        Element imsiElement = this.document.createElement("Imsi");
        imsiElement.setAttribute(VALUE_ATTR, request.getImsi());
        element.appendChild(imsiElement);

        Element userAgentElement = this.document.createElement("UserAgent");
        userAgentElement.setAttribute(VALUE_ATTR, request.getUserAgent());
        element.appendChild(userAgentElement);

        Element posCacheElement = this.document.createElement("PosCache");
        posCacheElement.setAttribute(VALUE_ATTR, request.getPosCache());
        element.appendChild(posCacheElement);

        Element errCodeElement = this.document.createElement("ErrCode");
        errCodeElement.setAttribute(VALUE_ATTR, request.getErrCode());
        element.appendChild(errCodeElement);

        Element exceptionElement = this.document.createElement("Exception");
        exceptionElement.setAttribute(VALUE_ATTR, request.getException());
        element.appendChild(exceptionElement);

        Element versionElement = this.document.createElement("Version");
        versionElement.setAttribute(VALUE_ATTR, request.getVersion());
        element.appendChild(versionElement);
    }

    /**
     * Unlike the id methods, only null is rejected here, so an empty time string is still written.
     */
    public void appendTime(String time, Element element)
    {
        if (time == null || element == null)
        {
            throw new IllegalArgumentException();
        }

        Element timeElement = this.document.createElement("Time");
        timeElement.setAttribute(VALUE_ATTR, time);
        element.appendChild(timeElement);
    }

    /**
     * A missing posType throws, while appendPosLevel and appendWlanCapa below quietly do nothing
     * for the same input.
     */
    public void appendPosType(Element element, String posType)
    {
        if (element == null || LocationUtil.isEmpty(posType))
        {
            throw new IllegalArgumentException();
        }

        Element posTypeElement = this.document.createElement("PosType");
        posTypeElement.setAttribute(VALUE_ATTR, posType);
        element.appendChild(posTypeElement);
    }

    /**
     * Optional item: a null element or empty level just returns without any change.
     */
    public void appendPosLevel(String posLevel, Element element)
    {
        if (element == null || LocationUtil.isEmpty(posLevel))
        {
            return;
        }

        Element posLevelElement = this.document.createElement("PosLevel");
        posLevelElement.setAttribute(VALUE_ATTR, posLevel);
        element.appendChild(posLevelElement);
    }

    public void appendWlanCapa(Element element, String wlanCapa)
    {
        if (element == null || LocationUtil.isEmpty(wlanCapa))
        {
            return;
        }

        Element posLevelElement = this.document.createElement("WLANCAPA");
        posLevelElement.setAttribute(VALUE_ATTR, wlanCapa);
        element.appendChild(posLevelElement);
    }

    /**
     * The cell list is fetched as one preformatted string and stored whole in a single val
     * attribute; if it is empty, no element is added.
     */
    public void appendNeighboringCells(Element element, Context context)
    {
        if (element == null || context == null)
        {
            throw new IllegalArgumentException();
        }

        String cellsString = LocationUtil.getCellsString(context);

        if (!LocationUtil.isEmpty(cellsString))
        {
            Element cellsInfoElement = this.document
            .createElement("NeighboringCellInfo");

            cellsInfoElement.setAttribute(VALUE_ATTR, cellsString);

            element.appendChild(cellsInfoElement);
        }
    }

    /**
     * Live variant: mcc and mnc come from the device through context, while lac, cid, rss and sid
     * come from the bean and are written with String.valueOf.
     */
    public void appendCellInfo(Element element, Context context,
            CellInfoBean cellInfo)
    {
        if (element == null || context == null)
        {
            throw new IllegalArgumentException();
        }
        Element cellInfoElement = this.document.createElement("CellInfo");
        cellInfoElement
        .setAttribute("mcc", LocationUtil.getMccMnc(context));
        cellInfoElement.setAttribute("mnc",
                LocationUtil.getMncString(context));
        cellInfoElement.setAttribute("lac", String.valueOf(cellInfo.getLac()));
        cellInfoElement.setAttribute("cid", String.valueOf(cellInfo.getCid()));
        cellInfoElement.setAttribute("rss", String.valueOf(cellInfo.getRss()));
        cellInfoElement.setAttribute("sid", String.valueOf(cellInfo.getSid()));
        element.appendChild(cellInfoElement);
    }

    /**
     * Record variant: every value comes from the stored bean, so the output does not depend on the
     * current device.
     */
    public void appendRecordCell(Element element,
            LocationResultBean cellInfo)
    {
        if (element == null || cellInfo == null)
        {
            throw new IllegalArgumentException();
        }
        Element cellInfoElement = this.document.createElement("CellInfo");
        cellInfoElement.setAttribute("mcc", cellInfo.getMcc());
        cellInfoElement.setAttribute("mnc", cellInfo.getMnc());
        cellInfoElement.setAttribute("lac", String.valueOf(cellInfo.getLac()));
        cellInfoElement.setAttribute("cid", String.valueOf(cellInfo.getCid()));
        cellInfoElement.setAttribute("sid", String.valueOf(cellInfo.getSid()));
        cellInfoElement.setAttribute("rss", String.valueOf(cellInfo.getRss()));
        element.appendChild(cellInfoElement);
    }

    /**
     * Coordinates are written as Java double strings, e.g. latitude 39.9 becomes "39.9"; Android
     * reports altitude as 0.0 when the fix has none.
     */
    public void appendCoord(Element element, Location location)
    {

        if (element == null || location == null)
        {
            throw new IllegalArgumentException();
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        double altitude = location.getAltitude();

        Element coordElement = this.document.createElement("Coord");
        coordElement.setAttribute("lat", String.valueOf(latitude));
        coordElement.setAttribute("lon", String.valueOf(longitude));
        coordElement.setAttribute("h", String.valueOf(altitude));

        element.appendChild(coordElement);
    }

    /**
     * A null location is skipped rather than rejected, so callers may pass a record without a
     * position.
     */
    public void appendLocInfo(Element element, LocationResultBean location)
    {

        if (element == null)
        {
            throw new IllegalArgumentException();
        }

        if (location != null)
        {

            Element locElement = this.document.createElement("LocInfo");
            locElement.setAttribute("lat", location.getLatitude());
            locElement.setAttribute("lon", location.getLongitude());
            // Height is always written as "0" here, whatever the record holds.
            locElement.setAttribute("h", "0");

            element.appendChild(locElement);
        }
    }

    /**
     * Uses the fix's accuracy as the val, e.g. 25.0f becomes "25.0"; Android reports 0.0 when the
     * fix has no accuracy.
     */
    public void appendErrRange(Element element, Location location)
    {

        if (element == null || location == null)
        {
            throw new IllegalArgumentException();
        }

        float accuracy = location.getAccuracy();

        Element errRangeElement = this.document.createElement("ErrRange");

        errRangeElement.setAttribute(VALUE_ATTR, String.valueOf(accuracy));

        element.appendChild(errRangeElement);
    }

    /**
     * An empty or null list throws, so callers must check for pending records first; every item
     * must be a LocationResultBean or the cast below fails.
     */
    public void appendUpRecords(List recordList, Element element)
    {
        if (recordList == null || recordList.size() <= 0 || element == null)
        {
            throw new IllegalArgumentException();
        }

        int recordCount = recordList.size();

        // RecNum comes before all UpRec elements, e.g. two records give RecNum val="2" followed by
        // two UpRec children.
        Element recNumElement = this.document.createElement("RecNum");
        recNumElement.setAttribute(VALUE_ATTR, String.valueOf(recordCount));

        element.appendChild(recNumElement);

        for (int index = 0; index < recordCount; index++)
        {
            // The raw List is indexed with get, so each step costs whatever get costs for the list
            // type passed in.
            LocationResultBean record = (LocationResultBean) recordList
            .get(index);

            Element upRecElement = this.document.createElement("UpRec");

            // Children of each UpRec come in a fixed order: Time, UserInfo, CellInfo, then the
            // optional neighbour cells, LocInfo and the four WLAN items, each of which may be
            // absent.
            Element time = this.document.createElement("Time");
            time.setAttribute(VALUE_ATTR, record.getTime());
            upRecElement.appendChild(time);

            appendRecordUserInfo(upRecElement, record);

            appendRecordCell(upRecElement, record);

            appendRecordNeighboringCells(upRecElement, record);

            appendLocInfo(upRecElement, record);

            appendWlanIdentifier(upRecElement, record.getWlanIdentifier());

            appendWlanMatcher(upRecElement, record.getWlanMatcher());

            appendWlanSsid(upRecElement, record.getWlanSsid());

            appendRecordWlanCapa(upRecElement, record.getWlanCapa());

            element.appendChild(upRecElement);
        }
    }

    /**
     * The three WLAN helpers skip silently on a null element or empty value, so records without
     * WLAN data still serialize.
     */
    public void appendWlanIdentifier(Element element, String wlanIdentifier)
    {
        if (element != null && !LocationUtil.isEmpty(wlanIdentifier))
        {
            Element wlanIdentifierElement = this.document
            .createElement("WLANIdentifier");

            wlanIdentifierElement.setAttribute(VALUE_ATTR, wlanIdentifier);

            element.appendChild(wlanIdentifierElement);
        }
    }

    public void appendWlanSsid(Element element, String wlanSSid)
    {
        if (element != null && !LocationUtil.isEmpty(wlanSSid))
        {
            Element wlanIdentifierElement = this.document
            .createElement("WLANSSID");

            wlanIdentifierElement.setAttribute(VALUE_ATTR, wlanSSid);

            element.appendChild(wlanIdentifierElement);
        }
    }

    public void appendWlanMatcher(Element element, String wlanMatcher)
    {
        if (element != null && !LocationUtil.isEmpty(wlanMatcher))
        {
            Element wlanIdentifierElement = this.document
            .createElement("WLANMatcher");

            wlanIdentifierElement.setAttribute(VALUE_ATTR, wlanMatcher);

            element.appendChild(wlanIdentifierElement);
        }
    }

    /**
     * Only the element is checked; a null record would fail on the first getter.
     */
    public void appendRecordUserInfo(Element element, LocationResultBean record)
    {

        if (element == null)
        {
            throw new IllegalArgumentException();
        }

        Element userElement = this.document.createElement("UserInfo");
        userElement.setAttribute("imei", record.getImei());
        userElement.setAttribute("imsi", record.getImsi());
        userElement.setAttribute("UserAgent", record.getUserAgent());
        element.appendChild(userElement);
    }

    /**
     * Same output as appendWlanCapa; both add a WLANCAPA element and both skip silently on empty
     * input.
     */
    public void appendRecordWlanCapa(Element element, String wlanCapa)
    {
        if (element != null && !LocationUtil.isEmpty(wlanCapa))
        {
            Element posLevelElement = this.document.createElement("WLANCAPA");
            posLevelElement.setAttribute(VALUE_ATTR, wlanCapa);
            element.appendChild(posLevelElement);
        }
    }

    /**
     * Stores the record's neighbour-cell string as given, in the same one-attribute form as
     * appendNeighboringCells.
     */
    public void appendRecordNeighboringCells(Element element,
            LocationResultBean record)
    {

        if (element != null
                && !LocationUtil.isEmpty(record.getNeighboringCells()))
        {
            Element cellsInfoElement = this.document
            .createElement("NeighboringCellInfo");
            cellsInfoElement.setAttribute(VALUE_ATTR,
                    record.getNeighboringCells());
            element.appendChild(cellsInfoElement);
        }
    }

    /**
     * The element name is taken from tag, so the caller chooses the wrapper name; ErrDesc is
     * looked up from the code through LocationUtil.
     */
    public void appendError(Element element, String tag, String errCode)
    {
        if (element == null || LocationUtil.isEmpty(tag)
                || LocationUtil.isEmpty(errCode))
        {
            throw new IllegalArgumentException();
        }

        Element errorElement = this.document.createElement(tag);

        errorElement.setAttribute("ErrCode", errCode);
        errorElement.setAttribute("ErrDesc",
                LocationUtil.errCodeDescription(errCode));

        element.appendChild(errorElement);
    }

    /**
     * Writes a fixed version string, so the value changes only when this literal is edited.
     */
    public void appendJarInfo(Element element)
    {

        if (element == null)
        {
            throw new IllegalArgumentException();
        }

        Element jarInfoElement = this.document.createElement("JarInfo");
        jarInfoElement.setAttribute("version", "V2.6.0");
        element.appendChild(jarInfoElement);
    }

    @Override
    public String toString()
    {
        // Stays null when document is null or when any serializer step throws, so callers must
        // handle a null result.
        String xml = null;

        if (document != null)
        {

            try
            {
                XmlSerializer serializer = Xml.newSerializer();

                StringWriter xmlText = new StringWriter();
                serializer.setOutput(xmlText);
                // Declares UTF-8 with standalone set to false, before any markup is written, as
                // XmlPull requires.
                serializer.startDocument("UTF-8", false);
                // docdecl wraps the text in <!DOCTYPE and >, hence the leading space; a root named
                // Req gives <!DOCTYPE Req SYSTEM "Req.dtd">.
                serializer.docdecl(" " + this.rootElement.getNodeName()
                        + " SYSTEM \"" + this.rootElement.getNodeName()
                        + ".dtd\"");
                this.writeNode(rootElement, serializer);
                serializer.endDocument();

                xml = xmlText.toString();
            }
            catch (Exception e)
            {
                // Failures, including an IllegalStateException raised by writeNode, are printed
                // and swallowed rather than passed to the caller.
                e.printStackTrace();
            }
        }

        return xml;
    }

    /**
     * Produces the same text as toString but returns it in a new StringBuffer, or null on the same
     * failures.
     */
    public StringBuffer serialize()
    {
        StringBuffer xmlBuffer = null;

        if (document != null)
        {

            try
            {
                XmlSerializer serializer = Xml.newSerializer();

                StringWriter xmlText = new StringWriter();
                serializer.setOutput(xmlText);
                serializer.startDocument("UTF-8", false);
                serializer.docdecl(" " + this.rootElement.getNodeName()
                        + " SYSTEM \"" + this.rootElement.getNodeName()
                        + ".dtd\"");
                this.writeNode(rootElement, serializer);
                serializer.endDocument();

                xmlBuffer = new StringBuffer();
                xmlBuffer.append(xmlText.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return xmlBuffer;
    }

    // Recursively writes a DOM node with its attributes and children.
    private void writeNode(Node node, XmlSerializer serializer)
    {

        // Any serializer error is rethrown as IllegalStateException so it can leave the recursion
        // unchecked and reach the catch in toString or serialize.
        try
        {
            if (node.getNodeType() == Node.TEXT_NODE)
            {
                serializer.text(node.getNodeValue());
            }
            else
            {
                // Tags use an empty namespace, so names are written exactly as the DOM node names.
                serializer.startTag("", node.getNodeName());

                // For DOM elements getNodeValue is null, so for the elements this builder creates,
                // attributes follow startTag directly, as XmlPull requires.
                String value = node.getNodeValue();
                if (value != null)
                {
                    serializer.text(value);
                }

                NamedNodeMap attributes = node.getAttributes();
                int attributesLength = attributes.getLength();
                Node attribute;

                // Attributes must be written before any child is written, because XmlPull closes
                // the start tag as soon as content follows.
                for (int index = 0; index < attributesLength; index++)
                {
                    attribute = attributes.item(index);
                    serializer.attribute("", attribute.getNodeName(),
                            attribute.getNodeValue());
                }

                // Children are visited in DOM order, which is the order the append methods
                // attached them, so the output order matches the call order.
                NodeList children = node.getChildNodes();
                int len = children.getLength();

                for (int i = 0; i < len; i++)
                {
                    writeNode(children.item(i), serializer);
                }

                // The end tag is written after all descendants, so nesting in the text matches the
                // tree.
                serializer.endTag("", node.getNodeName());
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null before createRootElement; callers pass this value as the target element for the
     * append methods.
     */
    public Element getRootElement()
    {
        return rootElement;
    }
}
