/*
 * Collects the phone's radio surroundings for a positioning request and reads the server's XML
 * reply. getCellInfo is the main collector. It reads the serving cell from TelephonyManager, tags
 * it "g", "l" or "c", and then adds a Wi-Fi summary from scanWifi and a neighbor summary from
 * getNeighborCells. getLocationInfo combines a GPS or network fix with the same cell and Wi-Fi
 * data and with device identifiers. Scans and neighbor lists become "|" or "+" joined strings, and
 * list results are positional ArrayLists whose index order callers must keep. On the reply side,
 * parseXml builds a DOM that parseResult and parsePosition read through shared element and
 * attribute lookups, while the AES, hex and MD5 helpers encode bytes as lowercase hex; apart from
 * TAG the class keeps no fields, so every call queries the system services again.
 */
package com.cmcc.api.fpp.login;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.cmcc.api.fpp.bean.CellInfoBean;
import com.cmcc.api.fpp.bean.LocateRequest;
import com.cmcc.api.fpp.bean.LocationResultBean;
import com.cmcc.api.fpp.bean.PositionBean;

public class LocationUtil {
	private static String TAG = "LocationUtil";

	/**
	 * Reads the configured signal for the given net type from OplConfig and accepts only -120 to
	 * -1. Any other value, including 0 or a positive reading, becomes -119; for example -130 gives
	 * -119 and -85 stays -85. The context argument is not read.
	 */
	public static int getSignalLevel(Context ctx, String netType) {
		int level = OplConfig.getInstance().getSignal(netType);
		if (level < -120 || level >= 0) {
			return -119;
		}
		return level;
	}

	/**
	 * Builds a CellInfoBean from the serving cell reported by getCellLocation, with optional Wi-Fi
	 * data and with neighbor data every time. MCC is set first in every case. Cell id, area code,
	 * net type, MNC and signal are filled only for a GSM or CDMA location whose ids pass
	 * isValidCid and isValidLac; otherwise those fields keep the bean's defaults.
	 */
	public static CellInfoBean getCellInfo(Context context, boolean needWifiInfo) {

		CellInfoBean cellInfoBean = new CellInfoBean();

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation cellInfo = tm.getCellLocation();
		cellInfoBean.setMcc(getMccMnc(context));
		// A null location fails both instanceof tests, so only the MCC is filled before the
		// network checks and the Wi-Fi and neighbor steps.
		if (cellInfo instanceof GsmCellLocation) {

			int cid = ((GsmCellLocation) cellInfo).getCid();
			int lac = ((GsmCellLocation) cellInfo).getLac();

			// A GSM-style location is tagged by its numbers. An area code below 40960 with a cell
			// id below 65535 gives "g", a larger cell id gives "l", and an area code of 40960 or
			// more gives "l" whatever the cell id. For example, lac 4096 with cid 12345 gives "g",
			// and lac 4096 with cid 123456789 gives "l". A cid of exactly 65535 never gets here,
			// because isValidCid rejects it.
			if (isValidCid(cid) && isValidLac(lac)) {

				if (lac < 40960) {

					if (cid < 65535) {
						cellInfoBean.setMnc(getMncString(context));
						cellInfoBean.setCid(((GsmCellLocation) cellInfo).getCid());
						cellInfoBean.setNetType("g");
						cellInfoBean.setLac(((GsmCellLocation) cellInfo).getLac());
						cellInfoBean.setSignal(getSignalLevel(context, "g"));
					}

					else if (cid > 65535) {
						cellInfoBean.setMnc(getMncString(context));
						cellInfoBean.setCid(((GsmCellLocation) cellInfo).getCid());
						cellInfoBean.setNetType("l");
						cellInfoBean.setLac(((GsmCellLocation) cellInfo).getLac());
						cellInfoBean.setSignal(getSignalLevel(context, "l"));
					}

				} else {
					cellInfoBean.setMnc(getMncString(context));
					cellInfoBean.setCid(((GsmCellLocation) cellInfo).getCid());
					cellInfoBean.setNetType("l");
					cellInfoBean.setLac(((GsmCellLocation) cellInfo).getLac());
					cellInfoBean.setSignal(getSignalLevel(context, "l"));
				}
			}

		} else if (cellInfo instanceof CdmaCellLocation) {

			// For CDMA, the base station id serves as cid and the network id as lac, and the
			// system id is also recorded because isSameLocation compares it later.
			int cid = ((CdmaCellLocation) cellInfo).getBaseStationId();
			int lac = ((CdmaCellLocation) cellInfo).getNetworkId();

			if (isValidCid(cid) && isValidLac(lac)) {
				cellInfoBean.setMnc(getMncString(context));
				cellInfoBean.setNetType("c");
				cellInfoBean
						.setCid(((CdmaCellLocation) cellInfo).getBaseStationId());
				cellInfoBean.setLac(((CdmaCellLocation) cellInfo).getNetworkId());
				cellInfoBean.setSystemId(((CdmaCellLocation) cellInfo).getSystemId());
				cellInfoBean.setSignal(getSignalLevel(context, "c"));
			}
		}

		// 根据网络类型过滤无效的基站信息
		if (!(isValidCellForNetwork(cellInfoBean.getCid(),
				cellInfoBean.getMnc())))
			cellInfoBean.setValid(false);

		// scanWifi also clears and refills the bean's own Wi-Fi list with the accepted BSSIDs. Its
		// result is read by position: 0 holds the MACs, 1 the RSSIs and 2 the count as a decimal
		// string. A null result, when Wi-Fi is unusable or no results are cached, leaves empty
		// strings and a count of zero.
		if (needWifiInfo) {
			ArrayList wifiInfos = scanWifi(context, cellInfoBean.getWifiList());
			String wifiInfo = "";
			String wifiRssi = "";
			int wifiNum = 0;
			if (wifiInfos != null) {
				wifiInfo = (String) wifiInfos.get(0);
				wifiRssi = (String) wifiInfos.get(1);
				wifiNum = Integer.valueOf((String) wifiInfos.get(2));
			}
			cellInfoBean.setWifiNum(wifiNum);
			cellInfoBean.setWifiInfo(wifiInfo);
			cellInfoBean.setWifiRssi(wifiRssi);
		}
		// Neighbor data is gathered twice. getNeighborCells yields the joined string and count for
		// the summary fields, and addNeighboringCells separately stores up to ten "lac,cid"
		// strings as a list. Each one queries getNeighboringCellInfo on its own, so the two can
		// differ if the list changes between the calls.
		String cellNbr = "";
		int cellNum = 0;
		ArrayList cellInfos = getNeighborCells(context);
		addNeighboringCells(context, cellInfoBean);
		if (cellInfos != null) {
			cellNbr = (String) cellInfos.get(0);
			cellNum = Integer.valueOf((String) cellInfos.get(1));
		}
		cellInfoBean.setNeighborCells(cellNbr);
		cellInfoBean.setNeighborNum(cellNum);
		return cellInfoBean;
	}

	/**
	 * Joins brand, product, SDK level and release string with "/" in that fixed order.
	 */
	public static String getDeviceModel() {
		return new StringBuilder(String.valueOf(Build.BRAND)).append("/")
				.append(Build.PRODUCT).append("/").append(Build.VERSION.SDK_INT)
				.append("/").append(Build.VERSION.RELEASE).toString();
	}

	/**
	 * Returns the BSSID of the connected access point, or "" when there is no Wi-Fi manager or
	 * Wi-Fi is switched off.
	 */
	public static String getWifiBssid(Context context) {
		String wifiInfo = "";
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if ((wifiManager != null) && (wifiManager.isWifiEnabled())) {
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null) {
				wifiInfo = info.getBSSID();
			}
		}
		return wifiInfo;
	}

	/**
	 * Formats one neighbor as "lac,cid"; for example 4096 and 12345 give "4096,12345". Both
	 * getNeighborCells and addNeighboringCells depend on this exact shape.
	 */
	private static String joinLacCid(int lac, int cid) {
		StringBuffer sb = new StringBuffer().append(lac);
		sb.append(",").append(cid);
		return sb.toString();
	}

	/**
	 * Builds an id of six "-" separated parts: appid, IMEI ("" when unavailable), net type,
	 * sequence number, the getTimestamp string and a five-digit random suffix.
	 */
	public static String buildRequestId(Context context, String appid,
			String nettype, int seq) {
		String imei = getImei(context);
		String timestamp = getTimestamp();
		// Math.random() is below 1, so the product truncates to a value from 0 to 99999. Shorter
		// values are left-padded with zeros to exactly five digits; for example 42 gets three
		// zeros and becomes "00042".
		String random = String.valueOf((int) (Math.random() * 100000.0D));
		if (random.length() < 5) {
			StringBuffer sb = new StringBuffer(5);
			for (int i = 0; i < 5 - random.length(); ++i) {
				sb.append("0");
			}
			random = sb.append(random).toString();
		}

		return new StringBuffer().append(appid).append("-").append(imei)
				.append("-").append(nettype).append("-").append(seq)
				.append("-").append(timestamp).append("-").append(random)
				.toString();
	}

	/**
	 * Hashes a regular file in 1024-byte chunks and returns the digest as 32 lowercase hex
	 * characters through toHex; a directory gives null. Read exceptions are swallowed, so the
	 * digest covers only the bytes read before a failure.
	 */
	public static String getFileMd5(File file) {
		String md5 = null;
		MessageDigest digester = null;
		if (!(file.isDirectory())) {
			byte[] buffer = new byte[1024];
			try {
				digester = MessageDigest.getInstance("MD5");
				FileInputStream fs = new FileInputStream(file);
				int len = 0;
				while ((len = fs.read(buffer, 0, 1024)) != -1)
					digester.update(buffer, 0, len);

				fs.close();
			} catch (Exception e) {
			}
			md5 = toHex(digester.digest());
		}
		return md5;
	}

	/**
	 * Reads the "val" attribute of the first PosLevel element below the root. With isRequired set,
	 * a missing node throws; without it, a missing node gives null. A node that exists but has no
	 * attributes, or has no "val", throws in either case. The posBean argument is not read.
	 */
	private static String getPosLevel(Document dom, PositionBean posBean,
			boolean isRequired) throws Exception {
		String strLevel = null;
		Element root = dom.getDocumentElement();
		if (null != root) {
			NodeList level = root.getElementsByTagName("PosLevel");
			if ((isRequired) && ((level == null) || (level.getLength() <= 0))) {
				throw new Exception("PosLevel Node Must Be Contained!");
			}

			Node node = level.item(0);
			if (isRequired) {
				if (node == null) {
					throw new Exception("PosLevel Node is Null!");
				}
			} else if (node == null) {
				return strLevel;
			}

			NamedNodeMap attrs = node.getAttributes();
			if ((attrs == null) || (attrs.getLength() <= 0)) {
				throw new Exception("PosLevel Node Must Has Attribute!");
			}

			Node attr = attrs.getNamedItem("val");
			if (attr == null) {
				throw new Exception("PosLevel Attribute Must Be Contained!");
			}

			strLevel = attr.getNodeValue();
		}
		return strLevel;
	}

	/**
	 * Same lookup as getPosLevel, but for any element and attribute name; an empty strNode throws
	 * IllegalArgumentException. With isRequired, a missing element or attribute throws an
	 * Exception whose message begins with the element name. Without it, a missing element or
	 * missing named attribute gives null. Only the first matching element is consulted, so later
	 * repeats are ignored.
	 */
	private static String getAttributeValue(Document dom, String strNode,
			boolean isRequired, String strAttribute) throws Exception {
		String strValue = null;

		if ((isEmpty(strNode))) {
			throw new IllegalArgumentException();
		}

		Element root = dom.getDocumentElement();
		if (null != root) {
			NodeList node = root.getElementsByTagName(strNode);
			if ((isRequired) && ((node == null) || (node.getLength() <= 0))) {
				throw new Exception(new StringBuilder(String.valueOf(strNode))
						.append(" Node Must Be Contained!").toString());
			}

			Node n = node.item(0);
			if (isRequired) {
				if (n == null) {
					throw new Exception(new StringBuilder(String
							.valueOf(strNode)).append(" Node is Null!")
							.toString());
				}
			} else if (n == null) {
				return strValue;
			}

			NamedNodeMap attrs = n.getAttributes();
			if ((attrs == null || attrs.getLength() <= 0) && isRequired) {
				throw new Exception(new StringBuilder(String.valueOf(strNode))
						.append("Node Must Has Attribute!").toString());
			}

			Node attr = attrs.getNamedItem(strAttribute);
			if ((attr == null) && (isRequired))
				throw new Exception(new StringBuilder(String.valueOf(strNode))
						.append("Attribute Must Be Contained!").toString());
			if (attr != null) {
				strValue = attr.getNodeValue();
			}
		}
		return strValue;
	}

	/**
	 * Writes two lowercase hex digits per byte and pads values below 16 with a leading zero; for
	 * example {0x0A, 0xFF} gives "0aff". Masking with 0xFF first maps negative bytes to 128..255
	 * instead of producing a minus sign.
	 */
	private static String toHex(byte[] bytes) {
		StringBuffer hexString = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; ++i) {
			if ((bytes[i] & 0xFF) < 16) {
				hexString.append("0");
			}
			hexString.append(Long.toString(bytes[i] & 0xFF, 16));
		}
		return hexString.toString();
	}

	/**
	 * Decodes the hex password into the raw AES key and encrypts content with the provider's
	 * default "AES" transformation (mode 1 is Cipher.ENCRYPT_MODE). It returns the ciphertext as
	 * lowercase hex; for example a 32-character hex password gives a 16-byte key. Any failure,
	 * such as a key length AES rejects, is swallowed and gives null.
	 */
	public static String encryptAes(byte[] content, String password) {
		String str = null;
		try {
			byte[] key = hexToBytes(password);
			SecretKeySpec spec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(1, spec);
			byte[] aesContent = cipher.doFinal(content);
			str = toHex(aesContent);
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Requests a scan and summarizes at most the first 15 cached results, skipping SSIDs that
	 * isFilteredSsid matches. It returns null when Wi-Fi is unusable or no results are cached.
	 * Otherwise it returns three entries: the "|"-joined BSSIDs, the "|"-joined levels in the same
	 * order, and the accepted count as a string. The caller's wifiList is cleared and refilled
	 * with the same BSSIDs, so it serves as both input and output.
	 */
	public static ArrayList scanWifi(Context context, List wifiList) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		ArrayList arrayList = null;
		if (isWifiUnavailable(wifiManager)) {
			return arrayList;
		}
		// startScan is asynchronous, so getScanResults below returns whatever the last completed
		// scan produced, not necessarily this one.
		wifiManager.startScan();
		StringBuffer macBuffer = new StringBuffer();
		StringBuffer dbmBuffer = new StringBuffer();
		if (!wifiList.isEmpty())
			wifiList.clear();

		List list = wifiManager.getScanResults();

		if ((list == null) || (list.size() <= 0))
			return arrayList;
		int scanWifiNum = 15;
		int j = list.size();
		if (j <= 15) {
			scanWifiNum = j;
		}

		int wifinum = 0;
		// For example, with 20 cached results of which 3 among the first 15 are filtered, wifinum
		// ends at 12, and results 16 to 20 are never examined.
		for (int i = 0; i < scanWifiNum; ++i) {
			if (!(isFilteredSsid(((ScanResult) list.get(i)).SSID))) {
				++wifinum;
				macBuffer.append(((ScanResult) list.get(i)).BSSID);
				wifiList.add(((ScanResult) list.get(i)).BSSID);
				macBuffer.append("|");
				dbmBuffer.append(((ScanResult) list.get(i)).level);
				dbmBuffer.append("|");
			}
		}
		// Each accepted entry was followed by "|", so the last one is removed to leave "a|b|c"
		// rather than "a|b|c|".
		removeTrailingSeparator(macBuffer, "|");
		removeTrailingSeparator(dbmBuffer, "|");
		arrayList = new ArrayList();
		arrayList.add(macBuffer.toString());
		arrayList.add(dbmBuffer.toString());
		arrayList.add(String.valueOf(wifinum));
		return arrayList;
	}

	/**
	 * Turns each pair of hex digits into one byte, high digit times 16 plus low digit; for example
	 * "0a1f" gives {10, 31}. An empty string gives null. A trailing odd digit is dropped because
	 * the loop runs length/2 times, and a non-hex character makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private static byte[] hexToBytes(String str) {
		if (str.length() < 1) {
			return null;
		}
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < str.length() / 2; ++i) {
			bytes[i] = ((byte) (Integer.parseInt(
					str.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
					.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16)));
		}

		return bytes;
	}

	/**
	 * Here content is the hex ciphertext and password is the hex key; mode 2 is
	 * Cipher.DECRYPT_MODE. On success the table holds errorCode "0" and a body with the plaintext
	 * decoded as UTF-8. On any exception it holds only errorCode "1", so callers must check
	 * errorCode before reading body.
	 */
	public static Hashtable decryptAes(String content, String password) {
		Hashtable props = new Hashtable();
		try {
			byte[] key = hexToBytes(content);
			byte[] password2 = hexToBytes(password);
			SecretKeySpec spec = new SecretKeySpec(password2, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(2, spec);
			byte[] aesContent = cipher.doFinal(key);
			props.put("errorCode", "0");
			props.put("body", new String(aesContent, "UTF-8"));
		} catch (Exception e) {
			props.put("errorCode", "1");
		}
		return props;
	}

	/**
	 * Reads the first Result element, which must exist and carry attributes. The table gets
	 * errCode from the required ErrCode attribute, and errDesc only when ErrDesc is present; any
	 * missing required piece is reported by throwing.
	 */
	public static Hashtable parseResult(Document dom) throws Exception {
		if (dom == null) {
			throw new IllegalArgumentException();
		}

		Hashtable result = new Hashtable();
		NamedNodeMap attrs = getElementAttributes(dom, "Result", true);
		if ((attrs == null) || (attrs.getLength() <= 0)) {
			throw new Exception("Result Node Must Has Attribute");
		}

		Node code = attrs.getNamedItem("ErrCode");
		if (code == null) {
			throw new Exception("The ErrCode Attribute Must Be Contain!");
		}
		result.put("errCode", code.getNodeValue());
		Node desc = attrs.getNamedItem("ErrDesc");
		if (desc != null) {
			result.put("errDesc", desc.getNodeValue());
		}
		return result;
	}

	/**
	 * Returns the attribute map of the first element with the given name below the document
	 * element. getElementsByTagName on the root searches descendants only, so the root itself
	 * never matches. When isRequired is false, a missing element gives null, and a null document
	 * element also gives null.
	 */
	private static NamedNodeMap getElementAttributes(Document dom,
			String strNode, boolean isRequired) throws Exception {
		NamedNodeMap attrs = null;

		if (isEmpty(strNode)) {
			throw new IllegalArgumentException();
		}

		Element root = dom.getDocumentElement();
		if (null != root) {
			NodeList node = root.getElementsByTagName(strNode);
			if ((isRequired) && ((node == null) || (node.getLength() <= 0))) {
				throw new Exception(new StringBuilder(String.valueOf(strNode))
						.append(" Node Must Be Contained!").toString());
			}

			Node n = node.item(0);
			if (isRequired) {
				if (n == null) {
					throw new Exception(new StringBuilder(String
							.valueOf(strNode)).append(" Node is Null!")
							.toString());
				}
			} else if (n == null) {
				return attrs;
			}

			attrs = n.getAttributes();
		}
		return attrs;
	}

	/**
	 * Stores up to the first ten neighbors on the bean as "lac,cid" strings, skipping any with an
	 * invalid cid or lac. With no neighbors the bean's list is left as it was. The limit counts
	 * list positions, so an eleventh valid neighbor is ignored even when some of the first ten
	 * were skipped.
	 */
	public static void addNeighboringCells(Context context,
			CellInfoBean celInfo) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		List neighCellList = tm.getNeighboringCellInfo();

		List lacCidList = new ArrayList();
		if ((neighCellList == null) || (neighCellList.size() == 0)) {
			return;
		}
		if (!(lacCidList.isEmpty()))
			lacCidList.clear();
		int j = 0;
		int k = neighCellList.size();
		if (k <= 10) {
			j = k;
		} else {
			j = 10;
		}
		for (int i = 0; i < j; ++i) {
			if ((!(isValidCid(((NeighboringCellInfo) neighCellList.get(i))
					.getCid())))
					|| (!(isValidLac(((NeighboringCellInfo) neighCellList
							.get(i)).getLac()))))
				continue;
			lacCidList.add(joinLacCid(
					((NeighboringCellInfo) neighCellList.get(i)).getLac(),
					((NeighboringCellInfo) neighCellList.get(i)).getCid()));
		}

		celInfo.setLacCidList(lacCidList);
	}

	/**
	 * Appends str only when it is neither null nor "".
	 */
	public static void appendIfNotEmpty(StringBuffer strBuffer, String str) {
		if (!(isEmpty(str)))
			strBuffer.append(str);
	}

	/**
	 * Appends the "val" attribute of the first strNode element, or nothing when the element or
	 * attribute is absent; only a null document throws.
	 */
	private static void appendAttributeVal(Document dom, String strNode,
			StringBuffer strBuffer) throws Exception {
		if (dom == null)
			throw new IllegalArgumentException();
		NamedNodeMap attributes = getElementAttributes(dom, strNode, false);
		if (attributes != null) {
			Node attrVal = attributes.getNamedItem("val");
			if (attrVal != null)
				strBuffer.append(attrVal.getNodeValue());
		}
	}

	/**
	 * Treats 0, -1 and Integer.MAX_VALUE as missing area codes; any other value passes, including
	 * other negatives.
	 */
	private static boolean isValidLac(int lac) {
		boolean flag = true;
		if ((lac == 0) || (lac == 2147483647) || (lac == -1)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * For MNC "01" or "03", a cid of 65535 is accepted. For any other MNC it is rejected, together
	 * with 0 and -1. For example, cid 65535 gives false with "00" and true with "01". A null
	 * networkId throws at equals.
	 */
	public static boolean isValidCellForNetwork(int cellId, String networkId) {
		if ((!(networkId.equals("01"))) && (!(networkId.equals("03")))) {
			return (cellId != 0 && cellId != -1 && cellId != 65535);
		} else {
			return (cellId != 0 && cellId != -1);
		}
	}

	/**
	 * Requests a scan and reports whether any results are cached. Wi-Fi must be switched on;
	 * scan-always mode is not considered here, unlike in isWifiUnavailable.
	 */
	public static boolean hasWifiResults(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		boolean hasWifiResults = false;

		if ((wifiManager != null) && (wifiManager.isWifiEnabled())) {

			wifiManager.startScan();
			List wifiList = wifiManager.getScanResults();
			if ((wifiList != null) && (wifiList.size() > 0)) {
				hasWifiResults = true;
			}
		}

		return hasWifiResults;
	}

	// 当前基站是否是邻区之一
	public static boolean isCellInNeighbors(Context context, int currentCellId) {
		// Checks the neighbor list's cids first, then falls back to the serving cid from a full
		// getCellInfo call, so the serving cell also counts as a match. Each fallback repeats the
		// whole serving-cell, Wi-Fi-free neighbor collection, and getCellsString and
		// getCellNeighborsString trigger it once per candidate cell.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		List neighborList = tm.getNeighboringCellInfo();
		if (neighborList != null) {
			for (Iterator iterator = neighborList.iterator(); iterator
					.hasNext();) {
				NeighboringCellInfo neighbor = (NeighboringCellInfo) iterator
						.next();
				if (neighbor.getCid() != currentCellId)
					continue;
				return true;
			}
		}

		return (getCellInfo(context, false).getCid() == currentCellId);
	}

	// 两个Wifi集合是否相同
	public static boolean matchWifiMap(Context context, List currPoslist,
			HashMap offPoslist) {
		// Counts how many current BSSIDs are keys of offPoslist; duplicates in the list count each
		// time. With five or fewer stored entries, the count must equal the stored size, so 4
		// stored and 4 matched gives true. With more than five stored entries, six or more matches
		// are enough. The context argument is not read.
		if ((currPoslist == null) || (currPoslist.size() == 0)
				|| (offPoslist.size() == 0)) {
			return false;
		}
		int currPoslistSize = currPoslist.size();
		int offPoslistSize = offPoslist.size();
		int matchNum = 0;
		if (offPoslistSize <= 5) {
			for (int i = 0; i < currPoslistSize; ++i) {
				if (offPoslist.get(((String) currPoslist.get(i))) == null)
					continue;
				++matchNum;
			}

			if (matchNum == offPoslistSize) {
				return true;
			}
		} else {
			for (int i = 0; i < currPoslistSize; ++i) {
				if (offPoslist.get(((String) currPoslist.get(i))) == null)
					continue;
				++matchNum;
			}

			if (matchNum > 5) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Wi-Fi counts as unusable when there is no manager, or when it is switched off and, from API
	 * 18 on, scan-always mode is also off. Below API 18 only the on/off state counts.
	 */
	private static boolean isWifiUnavailable(WifiManager wifiManager) {
		return ((wifiManager == null)
				|| ((getSdkVersion() < 18) && (!(wifiManager.isWifiEnabled())))
				|| ((getSdkVersion() >= 18)
						&& (!(wifiManager.isWifiEnabled())) && (!(wifiManager
						.isScanAlwaysAvailable()))));
	}

	/**
	 * Compares net type, cid, lac and system id of the last request's cell with the current bean,
	 * each using ==. isSameLocationFull instead compares strings with TextUtils.equals and checks
	 * MCC and MNC in place of system id.
	 */
	public static boolean isSameLocation(LocateRequest last, CellInfoBean curr) {
		if ((last.getCellInfo().getNetType() == curr.getNetType())
				&& (last.getCellInfo().getCid() == curr.getCid())
				&& (last.getCellInfo().getLac() == curr.getLac()) && (last.getCellInfo().getSystemId() == curr.getSystemId()))
			return true;
		return false;
	}

	/**
	 * Parses the MNC as a decimal integer and returns true only for 100, 106 or 110. Null gives
	 * false, and a non-numeric string throws NumberFormatException.
	 */
	public static boolean isChinaMobileMnc(String strMnc) {
		boolean ret = false;
		if (strMnc != null) {
			int mnc = Integer.parseInt(strMnc);
			if ((mnc == 100) || (mnc == 106) || (mnc == 110)) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Counts current BSSIDs found among the stored keys and requires the smaller side to be fully
	 * matched. For example, 3 current and 5 stored with 3 matches gives true, while 6 current and
	 * 5 stored with 4 matches gives false. An empty or null current list gives false.
	 */
	public static boolean isSameWifiSet(List currWifi,
			HashMap offWifi) {
		if ((currWifi == null) || (currWifi.size() == 0)
				|| (offWifi.size() == 0)) {
			return false;
		}
		int currWifiSize = currWifi.size();
		int offWifiSize = offWifi.size();
		int sameNum = 0;
		for (int i = 0; i < currWifiSize; ++i) {
			if (offWifi.get(((String) currWifi.get(i))) == null)
				continue;
			++sameNum;
		}
		if (((currWifiSize >= offWifiSize) && (sameNum == offWifiSize))
				|| ((currWifiSize < offWifiSize) && (sameNum == currWifiSize))) {
			return true;
		}

		return false;
	}

	/**
	 * Returns true only when both elements exist, both carry "val", and the two values are equal
	 * strings; any absence gives false rather than throwing.
	 */
	private static boolean isAttributeEqual(Document dom, String strNode1,
			String strNode2) throws Exception {
		if (dom == null) {
			throw new IllegalArgumentException();
		}

		String attr1 = null;
		String attr2 = null;

		NamedNodeMap attributes = getElementAttributes(dom, strNode1, false);
		if (attributes != null) {
			Node attr = attributes.getNamedItem("val");
			if (attr != null) {
				attr1 = attr.getNodeValue();
			}
		}

		attributes = getElementAttributes(dom, strNode2, false);
		if (attributes != null) {
			Node attrVal = attributes.getNamedItem("val");
			if (attrVal != null) {
				attr2 = attrVal.getNodeValue();
			}
		}

		return ((attr1 != null) && (attr2 != null) && (attr1.equals(attr2)));
	}

	/**
	 * inKeyguardRestrictedInputMode is true while the lock screen restricts input.
	 */
	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * Works like scanWifi, but examines up to 20 cached results, also keeps SSIDs, and returns
	 * three "|"-joined strings (BSSIDs, levels, SSIDs) without a count and without touching a
	 * caller list. When every result is filtered, the list still holds three empty strings, so a
	 * non-null result does not guarantee entries.
	 */
	public static ArrayList scanWifiDetails(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		ArrayList wifiScanResult = null;
		if (isWifiUnavailable(wifiManager)) {
			return wifiScanResult;
		}
		wifiManager.startScan();
		StringBuffer macBuffer = new StringBuffer();
		StringBuffer dbmBuffer = new StringBuffer();
		StringBuffer ssidBuffer = new StringBuffer();

		List list = wifiManager.getScanResults();

		if ((list == null) || (list.size() <= 0))
			return wifiScanResult;

		int scanWifiNum = 20;
		int i = list.size();
		if (i <= 20) {
			scanWifiNum = i;
		}

		for (int j = 0; j < scanWifiNum; ++j) {
			if (isFilteredSsid(((ScanResult) list.get(j)).SSID))
				continue;
			macBuffer.append(((ScanResult) list.get(j)).BSSID);
			macBuffer.append("|");
			dbmBuffer.append(((ScanResult) list.get(j)).level);
			dbmBuffer.append("|");
			ssidBuffer.append(((ScanResult) list.get(j)).SSID);
			ssidBuffer.append("|");
		}
		removeTrailingSeparator(macBuffer, "|");
		removeTrailingSeparator(dbmBuffer, "|");
		removeTrailingSeparator(ssidBuffer, "|");
		wifiScanResult = new ArrayList();
		wifiScanResult.add(macBuffer.toString());
		wifiScanResult.add(dbmBuffer.toString());
		wifiScanResult.add(ssidBuffer.toString());
		return wifiScanResult;
	}

	/**
	 * find searches the whole string, so one character in the ideograph range anywhere, even
	 * inside a Latin name, gives true. A null str throws.
	 */
	public static boolean containsChinese(String str) {
		String regEx = "[一-龥]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * Type 1 is ConnectivityManager.TYPE_WIFI. isAvailable reports whether Wi-Fi connectivity is
	 * possible, not whether it is currently connected.
	 */
	public static boolean isWifiNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		return connMgr.getNetworkInfo(1).isAvailable();
	}

	/**
	 * Splits on "|", then each piece on "=", and looks only at pieces whose trimmed key is "apn"
	 * in any case and that have exactly one value. cmnet maps to 1, cmwap to 2 and wifi to 3. A
	 * later apn piece overwrites an earlier result, while an apn with another value leaves it
	 * unchanged. For example, "apn=cmwap|x=1" gives 2, "user=a" gives -1 and null gives -2.
	 */
	public static int parseApnType(String extraInfo) {
		if (extraInfo == null) {
			return -2;
		}
		int ret = -1;

		String[] apnInfo = extraInfo.split("\\|");
		for (String str : apnInfo) {
			String[] var = str.split("=");
			var[0] = var[0].trim();
			if ((!(var[0].toLowerCase().equals("apn"))) || (var.length != 2))
				continue;
			var[1] = var[1].trim();
			if (var[1].equalsIgnoreCase("cmnet")) {
				ret = 1;
			} else if (var[1].equalsIgnoreCase("cmwap")) {
				ret = 2;
			} else if (var[1].equalsIgnoreCase("wifi")) {
				ret = 3;
			}
		}
		return ret;
	}

	// 是否只有基站
	public static boolean isCellOnlyNetwork(Context context) {
		// Requires a non-empty legacy neighbor list and no Wi-Fi connectivity; isWifiOnly,
		// isOffline and hasCellAndWifi cover the other three combinations of the same two checks.
		return ((hasNeighboringCells(context)) && (!(isWifiNetworkAvailable(context))));
	}

	/**
	 * Normalizes a null or empty getDeviceId result to "", so callers such as buildRequestId
	 * always get a string.
	 */
	public static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		if (isEmpty(imei))
			imei = "";

		return imei;
	}

	/**
	 * Null or "" input throws IllegalArgumentException before any parsing, and malformed XML
	 * reaches the caller as SAXException.
	 */
	public static Document parseXml(String strXml) throws SAXException,
			IOException, ParserConfigurationException {
		if (isEmpty(strXml)) {
			throw new IllegalArgumentException();
		}
		StringReader reader = new StringReader(strXml);
		InputSource inputSource = new InputSource(reader);
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		// reject DOCTYPE declarations where the parser supports it, so no external entities are loaded
		try {
			documentBuilderFactory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		// Entity references stay as nodes instead of being expanded. This still applies when the
		// parser rejected the DOCTYPE feature above and the ParserConfigurationException was
		// ignored.
		documentBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
		return builder.parse(inputSource);
	}

	// 获取其他基站信息
	public static String getCellNeighborsString(Context context) {
		// Returns "lac,cid,dBm" entries joined by "|", taken first from the legacy neighbor list
		// and then from getAllCellInfo entries that are not already covered. It returns null when
		// no valid cell is added. It also returns early when the neighbor list is empty and
		// hasAllCellInfo finds nothing beyond the serving cell.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		List neighborCells = telephonyManager.getNeighboringCellInfo();
		if (((neighborCells == null) || (neighborCells.size() == 0))
				&& (!(hasAllCellInfo(context))))
			return null;
		StringBuffer changStrBuff = new StringBuffer();
		int validCellNum = 0;
		CellSignalStrengthLte strength;
		CellSignalStrengthCdma strengthCdma;
		CellSignalStrengthGsm strengthGsm;
		int signalDbm;
		if (neighborCells != null) {
			for (Iterator iterator = neighborCells.iterator(); iterator
					.hasNext();) {
				NeighboringCellInfo neighbor = (NeighboringCellInfo) iterator
						.next();

				int cid = neighbor.getCid();
				int lac = neighbor.getLac();

				if (!(isValidCid(cid)) || !(isValidLac(lac)))
					continue;
				changStrBuff.append(neighbor.getLac());
				changStrBuff.append(",").append(neighbor.getCid());
				changStrBuff.append(",");

				// The legacy neighbor RSSI goes through asuToDbm and is written without the
				// -120..-1 clamp used for the getAllCellInfo entries; for example asu 10 is
				// written as -93.
				signalDbm = asuToDbm(neighbor.getRssi());

				changStrBuff.append(signalDbm);
				changStrBuff.append("|");
				++validCellNum;
			}
		}

		if (hasAllCellInfo(context)) {
			List allCellInfos = telephonyManager.getAllCellInfo();
			for (Iterator iterator = allCellInfos.iterator(); iterator
					.hasNext();) {
				CellInfo cellInfo = (CellInfo) iterator.next();
				if (cellInfo instanceof CellInfoLte) {

					CellIdentityLte lte = ((CellInfoLte) cellInfo)
							.getCellIdentity();

					strength = ((CellInfoLte) cellInfo)
							.getCellSignalStrength();

					// For example, an LTE cell with tac 4096, ci 123456 and asu 30 is written as
					// "4096,123456,-53". Cells already in the neighbor list, or equal to the
					// serving cid according to isCellInNeighbors, are skipped, so the serving cell
					// is never listed. CellInfo types other than LTE, CDMA and GSM are ignored.
					signalDbm = asuToDbm(strength.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					if ((lte == null) || (!(isValidCid(lte.getCi())))
							|| (strength == null)
							|| (isCellInNeighbors(context, lte.getCi()))
							|| (!(isValidLac(lte.getTac()))))
						continue;
					changStrBuff.append(lte.getTac());
					changStrBuff.append(",").append(lte.getCi());
					changStrBuff.append(",").append(signalDbm);
					changStrBuff.append("|");
					++validCellNum;
				} else if (cellInfo instanceof CellInfoCdma) {

					CellIdentityCdma identiCdma = ((CellInfoCdma) cellInfo)
							.getCellIdentity();

					strengthCdma = ((CellInfoCdma) cellInfo)
							.getCellSignalStrength();

					signalDbm = asuToDbm(strengthCdma.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					if ((identiCdma == null)
							|| (!(isValidCid(identiCdma.getBasestationId())))
							|| (strengthCdma == null)
							|| (isCellInNeighbors(context,
									identiCdma.getBasestationId()))
							|| (!(isValidLac(identiCdma.getNetworkId()))))
						continue;
					changStrBuff.append(identiCdma.getNetworkId());
					changStrBuff.append(",").append(
							identiCdma.getBasestationId());
					changStrBuff.append(",").append(signalDbm);
					changStrBuff.append("|");
					++validCellNum;
				} else {

					if (!(cellInfo instanceof CellInfoGsm)) {
						continue;
					}

					CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo)
							.getCellIdentity();

					strengthGsm = ((CellInfoGsm) cellInfo)
							.getCellSignalStrength();

					signalDbm = asuToDbm(strengthGsm.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					if ((identityGsm == null)
							|| (!(isValidCid(identityGsm.getCid())))
							|| (strengthGsm == null)
							|| (isCellInNeighbors(context,
									identityGsm.getCid()))
							|| (!(isValidLac(identityGsm.getLac()))))
						continue;
					changStrBuff.append(identityGsm.getLac());
					changStrBuff.append(",").append(identityGsm.getCid());
					changStrBuff.append(",").append(signalDbm);
					changStrBuff.append("|");
					++validCellNum;
				}

			}

		}

		// The final "|" is removed. validCellNum decides the null result, because a pass that
		// skipped every cell leaves an empty buffer.
		removeTrailingSeparator(changStrBuff, "|");

		if (validCellNum == 0)
			return null;
		return changStrBuff.toString();
	}

	/**
	 * True when either of two fixed property files exists on the device.
	 */
	public static boolean hasOplProperties() {
		return ((new File("/opl/etc/properties.xml")).exists())
				|| ((new File("/opl/etc/product_properties.xml")).exists());
	}

	/**
	 * Accepts 0 to 999, the range of a three-digit MNC.
	 */
	private static boolean isValidMnc(int mnc) {
		return ((mnc >= 0) && (mnc <= 999));
	}

	/**
	 * True when getAllCellInfo offers at least one valid cell beyond the serving one. A single
	 * valid entry whose cid equals the serving cid from getCellInfo gives false. getCellInfoCount
	 * and getServingCell are each called more than once and each queries getAllCellInfo again, so
	 * the answers can shift between calls.
	 */
	@SuppressLint("NewApi")
	public static boolean hasAllCellInfo(Context context) {
		if (getCellInfoCount(context) < 1)
			return false;
		TelephonyManager t = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (t.getAllCellInfo() != null) {

			if ((getCellInfoCount(context) == 1)
					&& (getServingCell(context) != null)
					&& (getServingCell(context).getCid() == getCellInfo(
							context, false).getCid())) {
				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * Compiles a fixed case-insensitive pattern (flag 2 is Pattern.CASE_INSENSITIVE) of set words
	 * plus the CJK ideograph range. It returns true when any of them appears anywhere in the SSID;
	 * for example "MyAndroidAP" matches through "android". scanWifi and scanWifiDetails drop such
	 * networks.
	 */
	public static boolean isFilteredSsid(String winame) {
		Pattern pattern = Pattern
				.compile(
						"CMCC|android|apple|iphone|ipad|samsung|moto|htc|sony|lenovo|huawei|coolpad|zte|[一-龥]",
						2);

		Matcher matcher = pattern.matcher(winame);
		return matcher.find();
	}

	// 判断两个集合是否差不多
	public static boolean isMostlySame(List currWifi,
			HashMap offWifi) {
		// Counts matches the same way as isSameWifiSet, then accepts more than three matches or
		// matches covering over half of the stored set. For example, 3 matches against 5 stored
		// gives true because 6 > 5, while 2 against 5 gives false. An empty or null current list
		// gives false.
		if ((currWifi == null) || (currWifi.size() == 0)
				|| (offWifi.size() == 0)) {
			return false;
		}

		int currWifiSize = currWifi.size();
		int offWifiSize = offWifi.size();
		int sameNum = 0;
		for (int i = 0; i < currWifiSize; ++i) {
			if (offWifi.get(((String) currWifi.get(i))) == null)
				continue;
			++sameNum;
		}

		return ((sameNum > 3) || (sameNum * 2 > offWifiSize));
	}

	/**
	 * Requires GPS or network readiness. It takes the GPS fix when isGpsOnlyAvailable holds,
	 * otherwise the network fix when isNetworkOnlyAvailable holds, and returns null when neither
	 * holds or the fix is null. It also returns null when there is neither scan data nor a valid
	 * serving cell. Otherwise it fills a LocationResultBean with the fix, the Wi-Fi strings, the
	 * neighbor string, the serving cell fields and the device identifiers.
	 */
	public static LocationResultBean getLocationInfo(Context context) {
		if ((!(LocationProvider.getInstance(context).isGpsReady()))
				&& (!(LocationProvider.getInstance(context).isNetworkReady()))) {
			return null;
		}
		Location location = null;
		String lastLocationType = "";
		if (LocationProvider.getInstance(context).isGpsOnlyAvailable()) {
			location = LocationProvider.getInstance(context).getGpsLocation();

			lastLocationType = "gps";
		} else if (LocationProvider.getInstance(context).isNetworkOnlyAvailable()) {
			location = LocationProvider.getInstance(context).getNetworkLocation();

			lastLocationType = "nlp";
		}
		if (location == null) {
			return null;
		}
		// String.valueOf keeps the double's default text, so no rounding happens here;
		// roundCoordinate is separate and is not applied.
		String latitude = String.valueOf(location.getLatitude());
		String longitude = String.valueOf(location.getLongitude());

		CellInfoBean cellInfo = getCellInfo(context, false);
		ArrayList wifiScanResult = scanWifiDetails(context);
		// A non-null list from scanWifiDetails always has three entries, which may be empty
		// strings. The method therefore stops here only when the scan gave null and getCellInfo
		// marked the cell invalid.
		if (((wifiScanResult == null) || (wifiScanResult.size() <= 0))
				&& (!(cellInfo.isValid()))) {
			return null;
		}
		LocationResultBean result = new LocationResultBean();
		if (wifiScanResult != null) {
			result.setWifiMacs(((String) wifiScanResult.get(0)));
			result.setWifiRssis(((String) wifiScanResult.get(1)));
			result.setWifiSsids(((String) wifiScanResult.get(2)));
		}
		String cellsString = getCellNeighborsString(context);
		if (cellsString != null) {
			result.setNeighborCells(cellsString);
		}
		result.setLocationType(lastLocationType);
		result.setLatitude(latitude);
		result.setLongitude(longitude);
		result.setSignal(cellInfo.getSignal());
		result.setCid(cellInfo.getCid());
		result.setSystemId(cellInfo.getSystemId());
		result.setLac(cellInfo.getLac());
		result.setImei(getImei(context));
		result.setImsi(getImsi(context));
		result.setNetType(cellInfo.getNetType());
		// MCC is read again through getMccMnc instead of from the bean, while MNC comes from the
		// bean as set by getCellInfo.
		result.setMcc(getMccMnc(context));
		result.setMnc(cellInfo.getMnc());
		result.setDeviceModel(getDeviceModel());
		result.setTime(getFormattedTime());
		return result;
	}

	/**
	 * Normalizes a null getSubscriberId result to "".
	 */
	public static String getImsi(Context context) {
		String imsi = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = tm.getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}
		return imsi;
	}

	/**
	 * Switches Wi-Fi on when it is off and then requests a scan at once, even if enabling has not
	 * finished yet.
	 */
	public static void enableWifiScan(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if ((wifiManager != null) && (!(wifiManager.isWifiEnabled()))) {
			wifiManager.setWifiEnabled(true);
		}

		if (wifiManager != null)
			wifiManager.startScan();
	}

	/**
	 * Converts linearly with dBm = 2 × ASU − 113; for example ASU 31 gives −51 and ASU 0 gives
	 * −113. Callers that need the -120..-1 range clamp the result themselves.
	 */
	public static int asuToDbm(int Asu) {
		int dbm = Asu * 2 - 113;
		return dbm;
	}

	/**
	 * The pattern gives 17 digits down to milliseconds. SimpleDateFormat uses the default zone,
	 * and the Calendar's zone only picks the instant, which is the same in every zone.
	 */
	public static String getTimestamp() {
		Calendar current = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");

		return df.format(current.getTime());
	}

	/**
	 * Maps "100" through "105" to the same int, and anything else, including null, to 105; unlike
	 * the other helpers it is an instance method.
	 */
	public int errorCodeToInt(String value) {
		int retValue = 105;
		if ("100".equals(value))
			retValue = 100;
		else if ("101".equals(value))
			retValue = 101;
		else if ("102".equals(value))
			retValue = 102;
		else if ("103".equals(value))
			retValue = 103;
		else if ("104".equals(value))
			retValue = 104;
		else if ("105".equals(value)) {
			retValue = 105;
		}
		return retValue;
	}

	/**
	 * Sorts getNetworkType codes into "2G", "3G" or "4G" using fixed lists of TelephonyManager
	 * network-type values; any code not listed gives "Unknown".
	 */
	public static String getNetworkGeneration(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getNetworkType()) {
		case 11:
		case 4:
		case 2:
		case 1:
		case 7:
			return "2G";
		case 13:
			return "4G";
		case 14:
		case 15:
		case 9:
		case 10:
		case 12:
		case 8:
		case 5:
		case 6:
		case 3:
			return "3G";
		}
		return "Unknown";
	}

	/**
	 * Gives labels for result codes 100 through 105; any other code, including null, gives "".
	 */
	public static String errCodeDescription(String strErrCode) {
		if ("100".equals(strErrCode))
			return "OK";
		if ("101".equals(strErrCode))
			return "IlligalArgs";
		if ("102".equals(strErrCode))
			return "AccuTooBad";
		if ("103".equals(strErrCode))
			return "AuthFail";
		if ("104".equals(strErrCode))
			return "IntegrityFail";
		if ("105".equals(strErrCode))
			return "Unknown";
		return "";

	}


	/**
	 * Returns the operator string without its last two characters; for example "46000" gives
	 * "460", and a one-character operator is returned as it is. When the operator is null or ""
	 * and the network type is 4, 5, 6 or 7, it falls back to "460"; otherwise the null or "" is
	 * passed through.
	 */
	public static String getMccMnc(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String netOper = telManager.getNetworkOperator();
		String mncStr = netOper;
		if (!(isEmpty(netOper)))
			mncStr = (netOper.length() >= 2) ? netOper.substring(0,
					netOper.length() - 2) : netOper;
		else {
			int type = telManager.getNetworkType();

			if ((type == 5) || (type == 6) || (type == 4) || (type == 7)) {

				mncStr = "460";
			}

		}

		return mncStr;
	}

	/**
	 * Returns the last two characters of the operator string; for example "46000" gives "00". With
	 * an empty operator, the same four network types fall back to "03", and other types return the
	 * null or "" unchanged.
	 */
	public static String getMncString(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String netOper = telManager.getNetworkOperator();
		String result = netOper;
		if (!(isEmpty(netOper))) {
			int len = netOper.length();
			if (len >= 2)
				result = netOper.substring(len - 2, len);

		}

		else if (isEmpty(netOper)) {
			int type = telManager.getNetworkType();
			if ((type == 5) || (type == 6) || (type == 4) || (type == 7))

				result = "03";
		}

		return result;
	}

	/**
	 * Wi-Fi connectivity with no legacy neighbor list.
	 */
	public static boolean isWifiOnly(Context context) {
		return ((!(hasNeighboringCells(context))) && (isWifiNetworkAvailable(context)));
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Returns null unless the serving location is GSM-style, so CDMA or no location both give
	 * null.
	 */
	public static GsmCellLocation getGsmCellLocation(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		CellLocation cellInfo = tm.getCellLocation();

		return ((cellInfo instanceof GsmCellLocation) ? (GsmCellLocation) cellInfo
				: null);
	}

	/**
	 * Only null and "" count as empty; whitespace counts as content.
	 */
	public static boolean isEmpty(String strData) {
		return ((strData == null) || ("".equals(strData)));
	}

	/**
	 * Unlike isValidLac, 0 passes here, while 65535 fails together with -1 and Integer.MAX_VALUE.
	 * isValidCellForNetwork applies further cid rules that depend on the MNC.
	 */
	private static boolean isValidCid(int cid) {
		boolean flag = true;
		if ((cid == 2147483647) || (cid == -1) || (cid == 65535)) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Matches when net type, cid, lac, MCC and MNC agree. Strings are compared with
	 * TextUtils.equals, so two nulls count as equal; system id is not compared.
	 */
	public static boolean isSameLocationFull(LocateRequest last,
			CellInfoBean curr) {
		if ((TextUtils.equals(last.getCellInfo().getNetType(), curr.getNetType()))
				&& (last.getCellInfo().getCid() == curr.getCid())
				&& (last.getCellInfo().getLac() == curr.getLac())
				&& (TextUtils.equals(last.getCellInfo().getMcc(), curr.getMcc())) && (TextUtils.equals(last.getCellInfo().getMnc(), curr.getMnc())))
			return true;
		return false;
	}

	/**
	 * Deletes exactly one character when the last occurrence of separator is at the final index,
	 * which only a one-character separator can satisfy. For example, "a|b|" becomes "a|b" and
	 * returns true, while "a|b" stays as it is and returns false.
	 */
	public static boolean removeTrailingSeparator(StringBuffer buffer,
			String separator) {
		boolean ret = false;
		if ((buffer != null) && (buffer.lastIndexOf(separator) != -1)
				&& (buffer.lastIndexOf(separator) == buffer.length() - 1)) {
			buffer.deleteCharAt(buffer.length() - 1);
			ret = true;
		}
		return ret;
	}

	// 两个Wifi集合是否相似
	public static boolean isWifiSimilar(List currWifi,
			HashMap offWifi) {
		// Returns true, not false, when either side is empty. Otherwise it counts the entries
		// found on only one side, curr + off − 2 × same, and accepts when twice that is below the
		// stored size. For example, 5 current, 6 stored and 5 shared give 2 < 6, which is true,
		// while 3 shared give 10, which is false.
		if ((currWifi == null) || (currWifi.size() == 0)
				|| (offWifi.size() == 0)) {
			return true;
		}

		int currWifiSize = currWifi.size();
		int offWifiSize = offWifi.size();
		int sameNum = 0;
		for (int i = 0; i < currWifiSize; ++i) {
			if (offWifi.get(((String) currWifi.get(i))) == null)
				continue;
			++sameNum;
		}

		return ((currWifiSize + offWifiSize - sameNum * 2) * 2 < offWifiSize);
	}

	// 获取当前的格式化后的时间
	public static String getFormattedTime() {
		// Uses the same zone handling as getTimestamp, with the pattern yyyyMMdd-HHmmss (a hyphen
		// and no milliseconds); getLocationInfo stores it as the result time.
		Calendar current = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss");
		return df.format(current.getTime());
	}

	/**
	 * Offline means no legacy neighbor list and no Wi-Fi connectivity.
	 */
	public static boolean isOffline(Context context) {
		return ((!(hasNeighboringCells(context))) && (!(isWifiNetworkAvailable(context))));
	}

	/**
	 * Joins up to the first ten valid neighbors as "lac,cid". The separator depends on
	 * AppConfig.currentEnv: "|" under ENV_LANXUN and "+" otherwise. Returns null when the list is
	 * empty or none is valid; otherwise it returns the joined string and the count as a string,
	 * which getCellInfo reads by index.
	 */
	public static ArrayList getNeighborCells(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		List neighbors = tm.getNeighboringCellInfo();

		if ((neighbors == null) || (neighbors.size() == 0)) {
			return null;
		}

		StringBuffer changStrBuff = new StringBuffer();
		int validCellNum = 0;
		String separator;

		int k = neighbors.size();
		int j = 0;
		if (k <= 10) {
			j = k;
		} else {
			j = 10;
		}

		if (AppConfig.currentEnv == AppConfig.Env.ENV_LANXUN) {
			separator = "|";
		} else {
			separator = "+";
		}

		for (int i = 0; i < j; ++i) {
			if ((!(isValidCid(((NeighboringCellInfo) neighbors.get(i))
					.getCid())))
					|| (!(isValidLac(((NeighboringCellInfo) neighbors.get(i))
							.getLac()))))
				continue;
			changStrBuff.append(joinLacCid(
					((NeighboringCellInfo) neighbors.get(i)).getLac(),
					((NeighboringCellInfo) neighbors.get(i)).getCid()));
			changStrBuff.append(separator);
			++validCellNum;
		}

		// For example, "4096,1+4096,2+" becomes "4096,1+4096,2" with a count of 2.
		removeTrailingSeparator(changStrBuff, separator);

		if (validCellNum == 0) {
			return null;
		}
		ArrayList retStr = new ArrayList();
		retStr.add(changStrBuff.toString());
		retStr.add(String.valueOf(validCellNum));
		return retStr;
	}

	/**
	 * Returns the connected RSSI, or 0 when Wi-Fi is off or there is no connection info, so 0
	 * means no reading.
	 */
	public static int getWifiRssi(Context context) {
		int wifiRssi = 0;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if ((wifiManager != null) && (wifiManager.isWifiEnabled())) {
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null) {
				wifiRssi = info.getRssi();
			}
		}

		return wifiRssi;
	}

	/**
	 * Treats only the first getAllCellInfo entry as the serving cell, and returns null when that
	 * entry fails its checks or is of another type. LTE also requires an MNC from 0 to 999, while
	 * CDMA gets MCC "460" and no MNC. Signal is set only when a strength object exists, and values
	 * outside -120..-1 become -119; for example asu 5 gives -103, which is kept.
	 */
	@SuppressLint("NewApi")
	private static CellInfoBean getServingCell(Context context) {
		if (getCellInfoCount(context) < 1) {
			return null;
		}

		CellInfoBean retCell = new CellInfoBean();

		boolean flag = false;

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		List cellInfos = telephonyManager.getAllCellInfo();

		CellInfo cellInfo = (CellInfo) cellInfos.get(0);

		if (cellInfo instanceof CellInfoLte) {

			CellIdentityLte identityLte = ((CellInfoLte) cellInfo)
					.getCellIdentity();

			CellSignalStrengthLte signalStrengthLte = ((CellInfoLte) cellInfo)
					.getCellSignalStrength();

			if ((identityLte != null) && (isValidCid(identityLte.getCi()))
					&& (isValidMnc(identityLte.getMnc()))
					&& (isValidLac(identityLte.getTac()))) {
				flag = true;

				retCell.setNetType("l");
				retCell.setMcc(Integer.toString(identityLte.getMcc()));
				retCell.setMnc(Integer.toString(identityLte.getMnc()));
				retCell.setCid(identityLte.getCi());
				retCell.setLac(identityLte.getTac());

				if (signalStrengthLte != null) {
					int signalDbm = asuToDbm(signalStrengthLte.getAsuLevel());

					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					retCell.setSignal(signalDbm);
				}
			}
		} else if (cellInfo instanceof CellInfoCdma) {

			CellIdentityCdma identityCdma = ((CellInfoCdma) cellInfo)
					.getCellIdentity();

			CellSignalStrengthCdma signalStrengthCdma = ((CellInfoCdma) cellInfo)
					.getCellSignalStrength();

			if ((identityCdma != null)
					&& (isValidCid(identityCdma.getBasestationId()))
					&& (isValidLac(identityCdma.getNetworkId()))) {
				flag = true;

				retCell.setNetType("c");
				retCell.setMcc("460");
				retCell.setCid(identityCdma.getBasestationId());
				retCell.setLac(identityCdma.getNetworkId());
				retCell.setSystemId(identityCdma.getSystemId());

				if (signalStrengthCdma != null) {
					int signalDbm = asuToDbm(signalStrengthCdma.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					retCell.setSignal(signalDbm);
				}
			}
		} else if (cellInfo instanceof CellInfoGsm) {

			CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo)
					.getCellIdentity();

			CellSignalStrengthGsm signalStrengthGsm = ((CellInfoGsm) cellInfo)
					.getCellSignalStrength();
			if ((identityGsm != null) && (isValidCid(identityGsm.getCid()))
					&& (isValidLac(identityGsm.getLac()))) {
				flag = true;

				retCell.setNetType("g");
				retCell.setMcc(Integer.toString(identityGsm.getMcc()));
				retCell.setMnc(Integer.toString(identityGsm.getMnc()));
				retCell.setCid(identityGsm.getCid());
				retCell.setLac(identityGsm.getLac());

				if (signalStrengthGsm != null) {
					int signalDbm = asuToDbm(signalStrengthGsm.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					retCell.setSignal(signalDbm);
				}
			}
		}
		return ((flag) ? retCell : null);
	}

	/**
	 * Requires both a legacy neighbor list and Wi-Fi connectivity.
	 */
	public static boolean hasCellAndWifi(Context context) {
		return ((hasNeighboringCells(context)) && (isWifiNetworkAvailable(context)));
	}

	// 获取邻区信息
	public static String getCellsString(Context context) {
		// Repeats getCellNeighborsString step for step and produces the same "lac,cid,dBm|..."
		// string and the same null cases, so the two stay interchangeable only while kept
		// identical.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		List neighborCells = telephonyManager.getNeighboringCellInfo();
		if (((neighborCells == null) || (neighborCells.size() == 0))
				&& (!(hasAllCellInfo(context))))
			return null;
		StringBuffer changStrBuff = new StringBuffer();
		int validCellNum = 0;
		CellSignalStrengthLte strength;
		CellSignalStrengthCdma strengthCdma;
		CellSignalStrengthGsm strengthGsm;
		int signalDbm;
		if (neighborCells != null) {
			for (Iterator iterator = neighborCells.iterator(); iterator
					.hasNext();) {
				NeighboringCellInfo neighbor = (NeighboringCellInfo) iterator
						.next();

				int cid = neighbor.getCid();
				int lac = neighbor.getLac();

				if (!(isValidCid(cid)) || !(isValidLac(lac)))
					continue;
				changStrBuff.append(neighbor.getLac());
				changStrBuff.append(",").append(neighbor.getCid());
				changStrBuff.append(",");

				signalDbm = asuToDbm(neighbor.getRssi());

				changStrBuff.append(signalDbm);
				changStrBuff.append("|");
				++validCellNum;
			}
		}

		if (hasAllCellInfo(context)) {
			List allCellInfos = telephonyManager.getAllCellInfo();
			for (Iterator iterator = allCellInfos.iterator(); iterator
					.hasNext();) {
				CellInfo cellInfo = (CellInfo) iterator.next();
				if (cellInfo instanceof CellInfoLte) {

					CellIdentityLte lte = ((CellInfoLte) cellInfo)
							.getCellIdentity();

					strength = ((CellInfoLte) cellInfo)
							.getCellSignalStrength();

					signalDbm = asuToDbm(strength.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					if ((lte == null) || (!(isValidCid(lte.getCi())))
							|| (strength == null)
							|| (isCellInNeighbors(context, lte.getCi()))
							|| (!(isValidLac(lte.getTac()))))
						continue;
					changStrBuff.append(lte.getTac());
					changStrBuff.append(",").append(lte.getCi());
					changStrBuff.append(",").append(signalDbm);
					changStrBuff.append("|");
					++validCellNum;
				} else if (cellInfo instanceof CellInfoCdma) {

					CellIdentityCdma identiCdma = ((CellInfoCdma) cellInfo)
							.getCellIdentity();

					strengthCdma = ((CellInfoCdma) cellInfo)
							.getCellSignalStrength();

					signalDbm = asuToDbm(strengthCdma.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					if ((identiCdma == null)
							|| (!(isValidCid(identiCdma.getBasestationId())))
							|| (strengthCdma == null)
							|| (isCellInNeighbors(context,
									identiCdma.getBasestationId()))
							|| (!(isValidLac(identiCdma.getNetworkId()))))
						continue;
					changStrBuff.append(identiCdma.getNetworkId());
					changStrBuff.append(",").append(
							identiCdma.getBasestationId());
					changStrBuff.append(",").append(signalDbm);
					changStrBuff.append("|");
					++validCellNum;
				} else {

					if (!(cellInfo instanceof CellInfoGsm)) {
						continue;
					}

					CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo)
							.getCellIdentity();

					strengthGsm = ((CellInfoGsm) cellInfo)
							.getCellSignalStrength();

					signalDbm = asuToDbm(strengthGsm.getAsuLevel());
					if ((signalDbm < -120) || (signalDbm >= 0)) {
						signalDbm = -119;
					}
					if ((identityGsm == null)
							|| (!(isValidCid(identityGsm.getCid())))
							|| (strengthGsm == null)
							|| (isCellInNeighbors(context,
									identityGsm.getCid()))
							|| (!(isValidLac(identityGsm.getLac()))))
						continue;
					changStrBuff.append(identityGsm.getLac());
					changStrBuff.append(",").append(identityGsm.getCid());
					changStrBuff.append(",").append(signalDbm);
					changStrBuff.append("|");
					++validCellNum;
				}

			}

		}

		removeTrailingSeparator(changStrBuff, "|");

		if (validCellNum == 0)
			return null;
		return changStrBuff.toString();
	}

	/**
	 * Counts getAllCellInfo entries of LTE, CDMA or GSM type whose cell id passes isValidCid.
	 * Other types and null identities are not counted. Below API 17 it returns 0 without querying,
	 * and a null or empty list also gives 0. For example, one valid LTE cell plus one LTE cell
	 * with ci Integer.MAX_VALUE gives 1.
	 */
	@SuppressLint("NewApi")
	public static int getCellInfoCount(Context context) {
		if (getSdkVersion() < 17) {
			return 0;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		List allCellInfo = telephonyManager.getAllCellInfo();
		if ((allCellInfo == null) || (allCellInfo.size() == 0)) {
			return 0;
		}

		int cellInfoCount = 0;
		for (int i = 0; i < allCellInfo.size(); ++i) {
			CellInfo cellInfo = (CellInfo) allCellInfo.get(i);

			if (cellInfo instanceof CellInfoLte) {
				CellIdentityLte identityLte = ((CellInfoLte) cellInfo)
						.getCellIdentity();
				if ((identityLte != null)
						&& (isValidCid(identityLte.getCi()))) {
					++cellInfoCount;
				}
			} else if (cellInfo instanceof CellInfoCdma) {

				CellIdentityCdma identityCdma = ((CellInfoCdma) cellInfo)
						.getCellIdentity();
				if ((identityCdma != null)
						&& (isValidCid(identityCdma.getBasestationId()))) {
					++cellInfoCount;
				}
			} else {
				if (!(cellInfo instanceof CellInfoGsm)) {
					continue;
				}

				CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo)
						.getCellIdentity();
				if ((identityGsm != null)
						&& (isValidCid(identityGsm.getCid()))) {
					++cellInfoCount;
				}
			}
		}
		return cellInfoCount;
	}

	// 解析定位结果
	public static PositionBean parsePosition(Document dom) throws Exception {
		// Requires a PosLevel "val" and fills the bean according to it. "Point" reads Result,
		// Coord and ErrRange. "Area" also reads code, province, city and district from the Area
		// element unless ErrCode is "106". "Detail" reads areacode, province, city and district,
		// plus optional street, crossroad and poi, from the Detail element unless ErrCode is
		// "110". Every attribute read with true must exist, so a missing ErrDesc or h throws. Any
		// other level returns an empty bean with no level set.
		if (dom == null) {
			throw new IllegalArgumentException();
		}

		PositionBean positionBean = new PositionBean();
		String posLevel = getPosLevel(dom, positionBean, true);
		if (posLevel.equals("Point")) {
			positionBean.setPosLevel(posLevel);
			positionBean.setErrCode(getAttributeValue(dom, "Result",
					true, "ErrCode"));
			positionBean.setErrDesc(getAttributeValue(dom, "Result",
					true, "ErrDesc"));

			positionBean.setLatitude(getAttributeValue(dom, "Coord", true,
					"lat"));
			positionBean.setLongitude(getAttributeValue(dom, "Coord", true, "lon"));
			positionBean.setHeight(getAttributeValue(dom, "Coord", true, "h"));

			positionBean.setErrRange(getAttributeValue(dom, "ErrRange",
					true, "val"));
		} else if (posLevel.equals("Area")) {
			positionBean.setPosLevel(posLevel);
			positionBean.setErrCode(getAttributeValue(dom, "Result",
					true, "ErrCode"));
			positionBean.setErrDesc(getAttributeValue(dom, "Result",
					true, "ErrDesc"));
			positionBean.setLatitude(getAttributeValue(dom, "Coord", true,
					"lat"));
			positionBean.setLongitude(getAttributeValue(dom, "Coord", true, "lon"));
			positionBean.setHeight(getAttributeValue(dom, "Coord", true, "h"));
			positionBean.setErrRange(getAttributeValue(dom, "ErrRange",
					true, "val"));
			if (!(positionBean.getErrCode().equals(String.valueOf(106)))) {
				positionBean.setAreaCode(getAttributeValue(dom, "Area", true,
						"code"));
				positionBean.setProvince(getAttributeValue(dom, "Area",
						true, "province"));
				positionBean.setCity(getAttributeValue(dom, "Area",
						true, "city"));
				positionBean.setDistrict(getAttributeValue(dom, "Area",
						true, "district"));
			}
		} else if (posLevel.equals("Detail")) {
			positionBean.setPosLevel(posLevel);
			positionBean.setErrCode(getAttributeValue(dom, "Result",
					true, "ErrCode"));
			positionBean.setErrDesc(getAttributeValue(dom, "Result",
					true, "ErrDesc"));
			positionBean.setLatitude(getAttributeValue(dom, "Coord", true,
					"lat"));
			positionBean.setLongitude(getAttributeValue(dom, "Coord", true, "lon"));
			positionBean.setHeight(getAttributeValue(dom, "Coord", true, "h"));
			positionBean.setErrRange(getAttributeValue(dom, "ErrRange",
					true, "val"));
			if (!(positionBean.getErrCode().equals(String.valueOf(110)))) {
				positionBean.setAreaCode(getAttributeValue(dom, "Detail", true,
						"areacode"));
				positionBean.setProvince(getAttributeValue(dom, "Detail",
						true, "province"));
				positionBean.setCity(getAttributeValue(dom, "Detail",
						true, "city"));
				positionBean.setDistrict(getAttributeValue(dom, "Detail",
						true, "district"));
				positionBean.setStreet(getAttributeValue(dom, "Detail",
						false, "street"));
				positionBean.setCrossroad(getAttributeValue(dom, "Detail", false,
						"crossroad"));
				positionBean.setPoi(getAttributeValue(dom, "Detail",
						false, "poi"));
			}
		}

		return positionBean;
	}

	/**
	 * Returns this package's versionName, or "" when it is null, empty or the lookup fails.
	 */
	public static String getAppVersion(Context context) {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = info.versionName;
			version = ((version == null) || (version.length() <= 0)) ? ""
					: version;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * Keeps five digits after the last '.'. When the sixth digit is '5' or more, it appends the
	 * character '5'; for example "116.1234567" gives "116.123455" and "116.1234549" gives
	 * "116.12345". Strings with five or fewer decimals are returned unchanged.
	 */
	public static String roundCoordinate(String strSource) {
		StringBuffer strResult = new StringBuffer();
		int index = strSource.lastIndexOf('.') + 6;
		if (index >= strSource.length()) {
			return strSource;
		}
		if (strSource.charAt(index) < '5') {
			strResult.append(strSource.substring(0, index));
		} else {
			strResult.append(strSource.substring(0, index));
			strResult.append('5');
		}

		return strResult.toString();
	}

	/**
	 * True once OplConfig reports through isInstanceCreated that it has an instance.
	 */
	public static boolean hasOplSupport() {
		return OplConfig.isInstanceCreated();
	}

	public static boolean hasNeighboringCells(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		List neighborList = tm.getNeighboringCellInfo();
		return ((neighborList != null) && (neighborList.size() != 0));
	}

	// wifi是否可用
	public static boolean isWifiEnabled(Context context) {
		// Only the Wi-Fi on/off switch is checked; scan-always mode and connectivity are not.
		boolean flag = false;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if ((wifiManager != null) && (wifiManager.isWifiEnabled())) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Maps each cached scan result's BSSID to its level as a string without starting a new scan,
	 * and a repeated BSSID keeps its last level. Returns null when Wi-Fi is off or no results are
	 * cached.
	 */
	public static Map getWifiScanMap(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (!(wifiManager.isWifiEnabled()))
			return null;
		Map wifiList = new HashMap();
		List scanResults = wifiManager.getScanResults();
		int i = scanResults.size();

		if (i>0) {
			for (int itr = 0; itr < i; ++itr) {
				ScanResult sr = (ScanResult) scanResults.get(itr);
				if (sr == null)
					continue;
				wifiList.put(sr.BSSID, String.valueOf(sr.level));
			}
		} else {
			return null;
		}
		return wifiList;
	}

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Switches Wi-Fi off only when it is currently on; a missing manager is ignored.
	 */
	public static void disableWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if ((wifiManager != null) && (wifiManager.isWifiEnabled()))
			wifiManager.setWifiEnabled(false);
	}

}
