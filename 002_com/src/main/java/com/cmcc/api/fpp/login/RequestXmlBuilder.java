package com.cmcc.api.fpp.login;

import android.content.Context;
import android.os.Build;

import com.cmcc.api.fpp.bean.CellInfoBean;
import com.cmcc.api.fpp.bean.RequestInfo;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import javax.xml.parsers.ParserConfigurationException;

/**
 * The position request document of the older client (SecurityLogin), built with XmlRequestBuilder's elements
 * under the older method names.
 */
public class RequestXmlBuilder extends XmlRequestBuilder {

	public RequestXmlBuilder() throws SAXException, ParserConfigurationException {
		super();
	}

	public void createRoot(String name) {
		createRootElement(name);
	}

	public Element getRoot() {
		return getRootElement();
	}

	public StringBuffer build() {
		return serialize();
	}

	public void addVersion(String version, Element parent) {
		addValue("Version", version, parent);
	}

	public void addServiceId(String serviceId, Element parent) {
		appendServId(serviceId, parent);
	}

	public void addRequestTime(String time, Element parent) {
		appendTime(time, parent);
	}

	public void addDeviceInfo(Element parent, Context context) {
		appendUserInfo(parent, context);
	}

	/** The serving cell of the request and its neighbours. */
	public void addCellInfo(Element parent, Context context, RequestInfo request) {
		// Only cid and lac are copied from the request. The other cell fields keep CellInfoBean's
		// defaults.
		CellInfoBean cell = new CellInfoBean();
		cell.setCid(request.getCellId());
		cell.setLac(request.getAreaCode());
		appendCellInfo(parent, context, cell);
		// Neighbours are read afresh from the device, and only when the request counted some.
		if (request.getNeighborCellCount() > 0) {
			appendNeighboringCells(parent, context);
		}
	}

	public void addTerminalInfo(Element parent, Context context) {
		// Model and OS release come from the running device, not from the request.
		appendPhoneInfo(Build.MODEL, "Android", Build.VERSION.RELEASE, parent);
	}

	public void addNetworkType(Element parent, String networkType) {
		addValue("NetType", networkType, parent);
	}

	public void addServiceType(Element parent, String serviceType) {
		addValue("ServiceType", serviceType, parent);
	}

	public void addLocType(String locType, Element parent) {
		appendPosLevel(locType, parent);
	}

	/**
	 * A null parent throws IllegalArgumentException.
	 */
	private void addValue(String tag, String value, Element parent) {
		if (parent == null) {
			throw new IllegalArgumentException();
		}
		Element element = parent.getOwnerDocument().createElement(tag);
		// A null value becomes an empty attribute, so the element is always written.
		element.setAttribute(VALUE_ATTR, value == null ? "" : value);
		parent.appendChild(element);
	}
}
