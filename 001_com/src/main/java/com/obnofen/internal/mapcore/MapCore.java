/*
 * Bridges the Java map layer to a native map engine through one entry point, MapJni.JNIAPI, which
 * takes an integer operation code, a byte count and a byte array. Most wrappers pack their
 * arguments into a buffer with ByteUlit and a running KInt offset, call the engine, and then read
 * the reply back from the same buffer, starting again at offset 0. Geographic degrees cross the
 * boundary as integers in 1/1024 arc-second units (degrees times 1024 times 3600), and zoom levels
 * cross as 19 minus the public level. In the other direction, the engine calls callByC, which
 * initialize registers, and callByC turns engine events into Android Handler messages.
 */
package com.obnofen.internal.mapcore;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obnofen.api.maps.model.LatLngBounds;
import com.obnofen.api.maps.model.MyTrafficStyle;
import com.obnofen.internal.driver.base.GlobalSettings;
import com.obnofen.internal.driver.base.HttpTool;
import com.obnofen.internal.driver.base.MapTool;
import com.obnofen.internal.driver.broadcastReceiver.NetWorkMonitorReceiver;
import com.obnofen.internal.driver.gesture.MapGestureManager;
import com.obnofen.internal.maps.KCameraUpdate;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KLatLng;
import com.obnofen.internal.maps.model.KPoi;
import com.obnofen.internal.maps.model.MyLocationStyle;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has only static members, so engine state is process-wide. Calls run on the caller's thread, and
 * requestData and callByC hand requests on to the main-thread Handler.
 */
@SuppressLint("NewApi")
public class MapCore {

	/**
	 * Display switches for SetMapSwitch and GetMapSwitch; value() is the key written as the first
	 * 4 bytes of the request.
	 */
	public static enum MP_ENUM_SWITCH {
		MP_SHOW_BUILDING(0),
		MP_SHOW_TEXT(1),
		MP_SHOW_SKY(2);
		private MP_ENUM_SWITCH(int iVal) {
			_value = iVal;
		}
		public int value() {
			return _value;
		}
		private int _value;
	}
	
	/**
	 * Deletion rules for DelUserShape. value() is sent as the first int, followed by the ID count
	 * and the IDs, which are sent whatever rule is chosen.
	 */
	public static enum NE_UserShape_DelRule {
		NE_UserShape_ALL(0),
		NE_UserShape_ALLCircle(1),
		NE_UserShape_AllLine(2),
		NE_UserShape_AllPolygon(3),
		NE_UserShape_IDs(4),
		NE_UserShape_Not_IDs(5),
		NE_UserShape_Zindex(6),
		NE_UserShape_Not_Zindex(7);
	
		private NE_UserShape_DelRule(int iVal) {
			_value = iVal;
		}
		public int value() {
			return _value;
		}
		private int _value;
	}
	
	/**
	 * 30001 is the same type code that callByC handles by sending message 3003 to the gesture
	 * handler.
	 */
	public static enum NAVI_MessageType{
		 KMESSAGE_MP_REFRESH_MAP(30001);
		private NAVI_MessageType(int iVal) {
			_value = iVal;
		}
		public int value() {
			return _value;
		}
		private int _value;
	}
	/**
	 * Log levels for WriteLog, sent as the first 4-byte int and ordered from NE_LLL_ERR at 0 to
	 * NE_LLL_VERBOSE at 5.
	 */
	public static enum NE_LOG_TYPE {
		NE_LLL_ERR(0),
		NE_LLL_WARN(1),
		NE_LLL_NOTICE(2),
		NE_LLL_INFO(3),
		NE_LLL_DEBUG(4),
		NE_LLL_VERBOSE(5);
		private NE_LOG_TYPE(int iVal) {
			_value = iVal;
		}
		public int value() {
			return _value;
		}
		private int _value;
	}
	/**
	 * Keys for SetConfiguration, written as a 4-byte int ahead of the float value.
	 */
	public static enum NE_MapParam_Object {
		NE_Map_MapCenterCursor(0),
		NE_Map_Text(1),
		NE_Map_TextSize(2),
		NE_Map_ShowMap(3),
		NE_Map_Theme(4),
		NE_Map_PitchAngle(5),
		NE_Map_RotateAngle(6),
		NE_Map_LocType(7);

		private NE_MapParam_Object(int iVal) {
			_value = iVal;
		}
		public int value() {
			return _value;
		}
		private int _value;
	}
	
	/**
	 * Operation codes passed as the first JNIAPI argument to select the native function. The
	 * numbering skips values such as 30 to 32 and 73 to 79, so these are codes, not array indexes.
	 */
	static int APITYPE_Initialize = 1;
    static int APITYPE_SaveUserData = 2;
    static int APITYPE_Refresh = 3;
    static int APITYPE_SetMapViewport = 4;
    static int APITYPE_GetMapViewport = 5;
    static int APITYPE_ScreenPointToCoord = 6;
	static int APITYPE_CoordToScreenPoint = 7;
	static int APITYPE_SetCoordArea = 8;
	static int APITYPE_SetDPI = 9;
	static int APITYPE_SetConfiguration = 10;
	static int APITYPE_GetConfiguration = 11;
	static int APITYPE_SetMapDispMode = 12;
	static int APITYPE_GetMapDispMode = 13;
	static int APITYPE_SetMapDrawMode = 14;
	static int APITYPE_GetMapDrawMode = 15;
	static int APITYPE_SetMapScaleValue = 16;
	static int APITYPE_GetMapScaleValue = 17;
	static int APITYPE_GetScaleLevelMapping = 18;
	static int APITYPE_SetMapScaleLevel = 19;
	static int APITYPE_GetMapScaleLevel = 20;
	static int APITYPE_SetMaxScale = 21;  //设置地图的 最小级别
	static int APITYPE_GetMaxScale = 22;
	static int APITYPE_SetMinScale = 23;   //设置地图的 最大级别
	static int APITYPE_GetMinScale = 24;
	static int APITYPE_SetMapCenter = 25;
	static int APITYPE_GetMapCenter = 26;
	static int APITYPE_MoveToScreenPt = 27;
	static int APITYPE_GetMapScaleMeterPixel = 28;
	static int APITYPE_AddUserShape = 29;
	static int APITYPE_UpdateUserShape = 33;
	static int APITYPE_DelUserShape = 34;
	static int APITYPE_SetNetworkData = 35;
	static int APITYPE_SetCachePath = 36;
	static int APITYPE_ClearCache = 37;
	static int APITYPE_GetCurCacheSize = 38;
	static int APITYPE_InitializeRender = 39;
    static int APITYPE_GetServiceUrl = 41;
	static int APITYPE_SetEnableCache = 42;
	static int APITYPE_GetEnableCache = 43;
	static int APITYPE_SetMaxSize = 44;
	static int APITYPE_GetMaxSize = 45;
	static int APITYPE_GetStorageType = 46;
	static int APITYPE_GetCacheStorageUsageHint = 47;
	static int APITYPE_JniLOG = 48;
	static int APITYPE_GetDataVersion = 50;
	static int APITYPE_UpdateRTICData = 51;
	static int APITYPE_GetScalePerPixel = 52;
	static int APITYPE_SetMapRoute = 54;
	static int APITYPE_SetMapGuideInfo = 55;
	static int APITYPE_ClearMapRoute = 56;
	static int APITYPE_ClearMapGuideInfo = 57;
	static int APITYPE_SetLocLayerEnable = 58;
	static int APITYPE_GetLocLayerEnable = 59;
	static int APITYPE_SetLocationStyle = 60;
	static int APITYPE_GetLocationStyle = 61;
	static int APITYPE_SetTrafficStyle = 62;
	static int APITYPE_GetTrafficStyle = 63;
	static int APITYPE_SetMapTextZIndex = 64;
	static int APITYPE_GetMapTextZIndex = 65;
	static int APITYPE_UpDateCamera = 66;
	static int APITYPE_SetLocation = 67;
	static int APITYPE_SetSensorAngle = 68;
	static int APITYPE_OverViewMap = 69;
	static int APITYPE_SelectPOI = 70;
	static int APITYPE_SetRTICUse = 71;
	static int APITYPE_GetRTICUse = 72;
	static int APITYPE_StandardToLocatePosition = 80;
	static int APITYPE_CalcDistance = 81;
	static int APITYPE_GetAddressCode = 82;
	static int APITYPE_SetTileUrl = 83;
	static int APITYPE_OverViewMapEx = 84;
	static int APITYPE_ZoomInAndKeepingScreenRelativePosition = 85;
	static int APITYPE_GetMapRotateCenter = 86;
	static int APITYPE_GetMapScope = 87;
	static int APITYPE_GetMaxMapScope = 88;
	static int APITYPE_CalcPixelZoom = 89;
	static int APITYPE_GetNet = 90;  //获取网络状态
	static int APITYPE_SetNet = 91;  //设置网络状态
	static int APITYPE_SetFastRefreshMap = 92;
	static int APITYPE_IsPtInPoly = 93;
	static int APITYPE_SetMapSwitch = 94;
	static int APITYPE_GetMapSwitch = 95;
	static int APITYPE_SelectPolyline = 96;
	static int APITYPE_SetNetworkStatus = 97;
	static int APITYPE_GetSDKVersion = 98;
	static int APITYPE_ClearTileCache = 99;
	static int APITYPE_SetAuthInfo = 100;
	static int APITYPE_SetRunType = 101;
	static int APITYPE_OverViewMapExFree = 102;
    static int APITYPE_GetMaxScaleValue = 103;
    static int APITYPE_GetMinScaleValue = 104;
	static int APITYPE_OnOverLayClick = 105;
    static int APITYPE_UpdateUserShapeParam = 106;
	
	/**
	 * Per-request retry counters used by requestData and cleared by deleteRequest; lookups depend
	 * on KHttpData's equals and hashCode.
	 */
	static ConcurrentHashMap<KHttpData, Integer> mRequestDatas = new ConcurrentHashMap<KHttpData, Integer>();
	/**
	 * Time each request was last recorded by FindReq. Unlike mRequestDatas, this is a plain
	 * HashMap, not a concurrent one.
	 */
	private static Map<KHttpData, Date> m_lst_httpReq = new HashMap<KHttpData, Date>();
	/**
	 * Reports whether the same request was already seen within the last 10 seconds. A first
	 * sighting, or one older than 10 s, stores the current time and returns false. A repeat inside
	 * the window returns true and leaves the stored time alone, so the window runs from the
	 * recorded call, not the latest one. Example: calls at 0 s, 4 s and 11 s return false, true,
	 * false, and the 11 s call starts a new window.
	 */
	static boolean FindReq(KHttpData http_req) {
		Date nowDate = new Date();
		Date date = MapCore.m_lst_httpReq.get(http_req);
		boolean bFound = false;
		if (null != date) {
			// 1000 * 10 is ten seconds in milliseconds, compared against the difference of
			// Date.getTime() values.
			if (nowDate.getTime() - date.getTime() < 1000 * 10) {
				bFound = true;
			} else {
				MapCore.m_lst_httpReq.remove(http_req);
				MapCore.m_lst_httpReq.put(http_req, nowDate);
			}
		} else {
			MapCore.m_lst_httpReq.put(http_req, nowDate);
		}

		return bFound;
	}
	
	/*
	* 普通功能
	*/
	public static int initialize(String dataPath, String appId, String resPath) {
		// Registers callByC with the engine on every initialize call, before the initialize
		// request is sent.
		registerCallback();
		byte[] byData1 = null;
		byte[] byData2 = null;
		byte[] byData3 = null;
		try {
			byData1 = dataPath.getBytes("UTF-8");
			byData2 = appId.getBytes("UTF-8");
			byData3 = resPath.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int nLen1 = byData1.length;
		int nLen2 = byData2.length;
		int nLen3 = byData3.length;
	    // The buffer holds the three UTF-8 payloads plus 12 bytes, 4 per string, which is room for
	    // one length prefix each. For paths of 10, 5 and 8 bytes it is 35 bytes.
	    byte[] data = new byte[nLen1 + nLen2 + nLen3 + 12];
	    KInt offset = new KInt(0);
	    ByteUlit.SerializeString(data, dataPath, offset);
	    ByteUlit.SerializeString(data, appId, offset);
	    ByteUlit.SerializeString(data, resPath, offset);
	    // The whole buffer length is sent, and the engine's status code is logged and returned
	    // unchanged.
	    int nRet = MapJni.JNIAPI(APITYPE_Initialize, data.length, data);
	    Log.d("MapJni", "APITYPE_Initialize  = " + nRet );
	    return nRet;
	}

	public static int saveUserData()
	{
		return MapJni.JNIAPI(APITYPE_SaveUserData, 0, null);
	}
	
	/**
	 * Only the 4 bytes actually written, taken from offset.IntVal(), are passed, although the
	 * buffer is 512 bytes.
	 */
	public static int refresh(int dwOption) {
	    byte[] data = new byte[512];
	    KInt offset = new KInt(0);
	    ByteUlit.putLong4(data, dwOption, offset);
	    return MapJni.JNIAPI(APITYPE_Refresh, offset.IntVal(), data);
	}

	/**
	 * Packs the viewport rect, the center x and y, the zoom, the camera value and a 0/1 force
	 * flag, in that order. The engine receives only the bytes written, as counted by the offset.
	 */
	public static int setMapViewport(KRect rect, int ptCenterX, int ptCenterY, float fZoomLvl, float fCamera, boolean bForceDraw) {
		rect.getSize();
	    byte[] data = new byte[512];
	    KInt offset = new KInt(0);
	    rect.Serialize(data, offset);
	    ByteUlit.putLong4(data, ptCenterX, offset);
	    ByteUlit.putLong4(data, ptCenterY, offset);
	    ByteUlit.putFloat(data, fZoomLvl, offset);
	    ByteUlit.putFloat(data, fCamera, offset);
	    ByteUlit.putLong4(data, bForceDraw?1:0, offset);
	    return MapJni.JNIAPI(APITYPE_SetMapViewport, offset.IntVal(), data);
	}

	/**
	 * Lets the engine fill a buffer of rect.getSize() bytes, then deserializes the rect from
	 * offset 0.
	 */
	public static int GetMapViewport(KRect rect) {
		int nSize = rect.getSize();
	    byte[] data = new byte[nSize];
	    KInt offset = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetMapViewport, nSize, data);
	    rect.Derialize(data, offset);
	    return nRet;
	}
	
	/**
	 * Uses one buffer both ways: the point goes in, the engine overwrites it with the coordinate,
	 * and the reply is read from the start. The reply must therefore fit in pt.getSize() bytes.
	 */
	public static int ScreenPointToCoord(KPoint pt, KGEOCOORD ptOut) {
	    int nSize = pt.getSize();
	    byte[] data = new byte[nSize];
	    KInt offset = new KInt(0);
	    pt.Serialize(data, offset);
	    
	    int nRet = MapJni.JNIAPI(APITYPE_ScreenPointToCoord, nSize, data);
	    // Without this reset, Derialize would start after the serialized input and read the wrong
	    // bytes.
	    offset.PutVal(0);
	    ptOut.Derialize(data, offset);
	    return nRet;
	}
	
	/**
	 * Mirror of ScreenPointToCoord: the coordinate is written, then the screen point is read from
	 * the start of the same buffer, which is sized by the coordinate.
	 */
	public static int CoordToScreenPoint(KGEOCOORD ptCoord, KPoint ptOut) {
		
		int nSize = ptCoord.getSize();
	    byte[] data = new byte[nSize];
	    KInt offset = new KInt(0);
	    ptCoord.Serialize(data, offset);
	    
	    int nRet =MapJni.JNIAPI(APITYPE_CoordToScreenPoint, nSize, data);
	    offset.PutVal(0);
	    ptOut.Derialize(data, offset);
	    return nRet;
	}
	
	/**
	 * Sends two rects and reads back, from the same buffer, a native zoom float followed by the
	 * center coordinate. The zoom is converted to the public scale with 19 - x, so a native 4.0
	 * becomes level 15.0.
	 */
	public static int SetCoordArea(KRect KRect, KRect KRect2, KFloat fZoom, KGEOCOORD ptCenter)
	{
		int nSize = KRect.getSize() + KRect2.getSize();
	    byte[] data = new byte[nSize];
	    KInt offset = new KInt(0);
	    KRect.Serialize(data, offset);
	    KRect2.Serialize(data, offset);
	    
	    int nRet =MapJni.JNIAPI(APITYPE_SetCoordArea, nSize, data);
	    offset.PutVal(0);
	    fZoom.PutVal(19-ByteUlit.getFloat(data, offset));
	    ptCenter.Derialize(data, offset);
	    return nRet;
	}
	
	public static int SetDPI(float  fDPI)
	{
		// DPI travels as one float in an 8-byte buffer, and all 8 bytes are sent.
		byte[] data = new byte[8];
		KInt offset = new KInt(0);
		ByteUlit.putFloat(data, fDPI, offset);
	    return MapJni.JNIAPI(APITYPE_SetDPI, 8, data);
	}
	
	public static int SetConfiguration(NE_MapParam_Object keyMask, float fValue)
	{
		// The request is the 4-byte key followed by the float; the buffer is 12 bytes, and all 12
		// are passed.
		byte[] data = new byte[12];
		KInt offset = new KInt(0);
		ByteUlit.putLong4(data, keyMask.value(), offset);
		ByteUlit.putFloat(data, fValue, offset);
		return MapJni.JNIAPI(APITYPE_SetConfiguration, 12, data);
	}
	
	/**
	 * The key is written at offset 0 and the engine replaces it with the answer, so the float is
	 * read from a fresh offset 0 rather than after the key.
	 */
	public static int GetConfiguration(int keyMask, KFloat f) {
		byte[] data = new byte[8];
		KInt offset = new KInt(0);
		ByteUlit.putLong4(data, keyMask, offset); 
		int nRet = MapJni.JNIAPI(APITYPE_GetConfiguration, 8, data);
		f.PutVal(ByteUlit.getFloat(data, new KInt(0)));
		return nRet;
	}

	/*
	* 地图属性
	*/
	public static int SetMapDrawMode(int dwMode) {
	    // The mode is the whole 4-byte request.
	    byte[] data = new byte[4];
	    ByteUlit.putLong4(data, dwMode, new KInt(0));
	    return MapJni.JNIAPI(APITYPE_SetMapDrawMode, 4, data);
	}
	
	public static int GetMapDrawMode(KInt dwMode) {
		// The mode comes back as a 4-byte int at the start of the buffer.
		byte[] data = new byte[4];
		KInt offset = new KInt(0);
	    int nRet =  MapJni.JNIAPI(APITYPE_GetMapDrawMode, 4, data);
	    dwMode.PutVal(ByteUlit.getLong4(data, offset));
	    return nRet;
	}

	public static int SetMapScaleValue(int nRatio, boolean bForceDraw) {
		// The request is a 4-byte ratio followed by a 1-byte flag; the 8-byte buffer is sent in
		// full.
		byte[] data = new byte[8];
		KInt offset = new KInt(0);
	    ByteUlit.putLong4(data, nRatio, offset);
	    ByteUlit.putboolean(data, bForceDraw, offset);
	    return MapJni.JNIAPI(APITYPE_SetMapScaleValue, 8, data);
	}

	public static int SetFastRefreshMap(boolean bForceDraw) {
		// Only the boolean is written, at offset 0, and the full 8-byte buffer is sent.
		byte[] data = new byte[8];
		KInt offset = new KInt(0);
	    ByteUlit.putboolean(data, bForceDraw, offset);
	    return MapJni.JNIAPI(APITYPE_SetFastRefreshMap, 8, data);
	}
	
	public static int GetMapScaleValue(KInt pnRatio) {
		// The scale value comes back as one 4-byte int; mapMoveScale reads it this way before
		// dividing.
		byte[] data = new byte[4];
		KInt offset = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetMapScaleValue, 4, data);
	    pnRatio.PutVal(ByteUlit.getLong4(data, offset));
	    return nRet;
	}
	
	
	public static int GetMapScope(KInt pnMinScale, KInt pnMaxScale) {
		// The reply is two 4-byte ints, minimum first, then maximum.
		byte[] data = new byte[8];
		KInt offset = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetMapScope, 8, data);
	    pnMinScale.PutVal(ByteUlit.getLong4(data, offset));
	    pnMaxScale.PutVal(ByteUlit.getLong4(data, offset));
	    
	    return nRet;
	}
	
	public static void GetMaxMapScope(KRect rect) {
		// Reads four ints, in the order left, top, right, bottom, straight into the rect fields.
		// The engine's status code is not returned.
		byte[] byData = new byte[16];
		KInt offset = new KInt(0);
	    MapJni.JNIAPI(APITYPE_GetMaxMapScope, 16, byData);
	    rect.iLeft = ByteUlit.getLong4(byData, offset);
	    rect.iTop = ByteUlit.getLong4(byData, offset);
	    rect.iRight = ByteUlit.getLong4(byData, offset);
	    rect.iBottom = ByteUlit.getLong4(byData, offset);
	}

	/**
	 * Parses a count followed by that many records from one 1024-byte reply. Each record is three
	 * ints (level, value, distance) and a string. Results are appended to plistScaleProp, which is
	 * not cleared first. iSize is 12 bytes for the ints plus the name's char count, so a 4-char
	 * name gives 16.
	 */
	public static int GetMapScaleLevelMapping(Vector<NE_ScaleProp> plistScaleProp) {
		byte[] data = new byte[1024];
		KInt offset = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetScaleLevelMapping, 1024, data);
	    int nSize = (int)ByteUlit.getLong4(data, offset); 
	    for (int j = 0; j < nSize; j++) {
	    	NE_ScaleProp itemProp = new  NE_ScaleProp();
	    	itemProp.m_scale_level = (int)ByteUlit.getLong4(data, offset);
	    	itemProp.m_scale_value = (int)ByteUlit.getLong4(data, offset);
	    	itemProp.m_scale_distance = (int)ByteUlit.getLong4(data, offset);
	    	itemProp.m_scale_Name = ByteUlit.DerializeString(data, offset);
	    	itemProp.iSize = 12+ itemProp.m_scale_Name.length();
	    	plistScaleProp.add(itemProp);
	    }
	    return nRet;
	}
	
	public static int SetMapScaleLevel(float fLevel) {
		
		byte[] data = new byte[8];
        // The public level is inverted before sending, so level 16.5 goes out as 2.5.
        // GetMapScaleLevel applies the same 19 - x on the way back, so a round trip returns the
        // level unchanged.
        ByteUlit.putFloat(data, 19 - fLevel, new KInt(0));
		return MapJni.JNIAPI(APITYPE_SetMapScaleLevel, 8, data);
	}
	
	public static int GetMapScaleLevel(KFloat leve) {
		byte[] data = new byte[8];
        KInt offset = new KInt(0);
        int nRet = MapJni.JNIAPI(APITYPE_GetMapScaleLevel, 8, data);
        // Stores the raw float, then replaces it with 19 minus itself, so a native 4.0 yields
        // level 15.0.
        leve.PutVal(ByteUlit.getFloat(data, offset));
        leve.PutVal(19.0F - leve.FloatVal());
        return nRet;
	}
	
	/**
	 * A public level L travels as 19 - L, so the highest public level is the smallest native
	 * value, and this method sends under APITYPE_SetMinScale. For example, Level 18 is sent as 1.
	 */
	public static int SetMaxScale(int  Level)
	{
		byte[] data = new byte[4];
		KInt offset = new KInt(0);
	    ByteUlit.putLong4(data, (19 - Level), offset);
	    return MapJni.JNIAPI(APITYPE_SetMinScale, 4, data);
	}
	
	/**
	 * Reads through APITYPE_GetMinScale and converts the int with 19 - x, reversing SetMaxScale.
	 * The status code is dropped.
	 */
	public static int GetMaxScale()
	{
		byte[] data = new byte[4];
		KInt offset = new KInt(0);
		MapJni.JNIAPI(APITYPE_GetMinScale, 4, data);
		return (19 - (int)ByteUlit.getLong4(data, offset));
	}
	
	/**
	 * The counterpart of SetMaxScale: Level 3 goes out as 16 under APITYPE_SetMaxScale.
	 */
	public static int SetMinScale(int Level)
	{
		byte[] data = new byte[4];
		KInt offset = new KInt(0);
	    ByteUlit.putLong4(data, (19 - Level), offset);
	    return MapJni.JNIAPI(APITYPE_SetMaxScale, 4, data);
	}

	/**
	 * Reads through APITYPE_GetMaxScale and converts back with 19 - x.
	 */
	public static int GetMinScale()
	{
		byte[] data = new byte[4];
		KInt offset = new KInt(0);
		MapJni.JNIAPI(APITYPE_GetMaxScale, 4, data);
		return (19 - (int)ByteUlit.getLong4(data, offset));
	}
	
	/**
	 * x and y are written as 4-byte ints, so the longs must fit in 32 bits. No degree conversion
	 * is done here, so callers pass values already in engine units.
	 */
	public static int SetMapCenter(long x, long y) {
	    byte[] data = new byte[8];
	    KInt offset = new KInt(0);
	    ByteUlit.putLong4(data, x, offset);
	    ByteUlit.putLong4(data, y, offset);
	    return MapJni.JNIAPI(APITYPE_SetMapCenter, 8, data);
	}
	
	/**
	 * The center comes back as a KGEOCOORD filling a buffer of exactly geoCenter.getSize() bytes.
	 */
	public static int GetMapCenter(KGEOCOORD geoCenter) {
	    KInt offset = new KInt(0);
	    int nSize = geoCenter.getSize();
	    byte[] data = new byte[nSize];
	    int nRet = MapJni.JNIAPI(APITYPE_GetMapCenter, nSize, data);
	    geoCenter.Derialize(data, offset);
	    return nRet;
	}
	
	/**
	 * Sends x, y and a 1-byte force flag in a 12-byte buffer; mapMoveScale calls this with a y
	 * flipped against the viewport height.
	 */
	public static int MoveToScreenPt(int X, int Y,boolean bForceDraw) {
		KInt offset = new KInt(0);
	    byte[] data = new byte[12];
	    ByteUlit.putLong4(data, X, offset);
	    ByteUlit.putLong4(data, Y, offset);
	    ByteUlit.putboolean(data, bForceDraw, offset);
	    return MapJni.JNIAPI(APITYPE_MoveToScreenPt, 12, data);
	}
	
	/**
	 * The reply starts with a string that is read only to move the offset past it; the 4-byte
	 * meters-per-pixel value follows it.
	 */
	public static int GetMapScaleMeterPixel(KInt meter_pixel, String scale_unit)
	{
		KInt offset = new KInt(0);
	    byte data[] = new byte[1024];
	    int nRet = MapJni.JNIAPI(APITYPE_GetMapScaleMeterPixel, 1024, data);
	    ByteUlit.DerializeString(data, offset);
	    meter_pixel.PutVal(ByteUlit.getLong4(data, offset));
	    return nRet;
	}

	/*
	* 自定义对象
	*/
	public static int AddUserShape(MapOverLayShapeCircle circle) {
		// Each AddUserShape overload sizes an exact buffer from the shape's getSize(), lets the
		// shape serialize itself, and sends it under the one APITYPE_AddUserShape code. The engine
		// sees only the serialized bytes, not the Java type.
		int nSize = circle.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    circle.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}

	public static int AddUserShape(MapOverLayShapePolygon polygon) {
		int nSize = polygon.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    polygon.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}

	public static int AddUserShape(MapOverLayShapePolyLine polyLine) {
		int nSize = polyLine.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    polyLine.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}

	public static int AddUserShape(MapOverLayShapeArc build) {
		int nSize = build.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    build.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}

	public static int AddUserShape(MapOverLayShapeGround shapeGround) {
		int nSize = shapeGround.getSize();
		// An empty shape returns 1 without a native call. The ground, points and marker overloads
		// have this check; the circle, polygon, polyline, arc, arrow and tile overloads do not.
		if (nSize == 0) {
			return 1;
		}
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		shapeGround.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}
	
	public static int AddUserShape(MapOverLayShapePoints shapePoints) {
		int nSize = shapePoints.getSize();
		if (nSize == 0) {
			return 1;
		}
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		shapePoints.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}

	public static int UpdateUserShape(MapOverLayShapeCircle circle) {
		// Updates send the shape's full serialization, the same bytes as an add, under
		// APITYPE_UpdateUserShape instead.
		int nSize = circle.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    circle.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}

	public static int UpdateUserShape(MapOverLayShapePolygon polygon) {
		int nSize = polygon.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    polygon.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}

	public static int UpdateUserShape(MapOverLayShapePolyLine polyLine) {
		int nSize = polyLine.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    polyLine.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}

	public static int UpdateUserShape(MapOverLayShapeArc build) {
		int nSize = build.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
	    build.Serialize(byData, offset);
	    return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}

	public static int UpdateUserShape(MapOverLayShapeGround shapeGround) {
		int nSize = shapeGround.getSize();
		// A zero size returns 1 without calling the engine, as in the matching AddUserShape
		// overload.
		if (nSize == 0) {
			return 1;
		}
		
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		shapeGround.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}
	
	public static int UpdateUserShape(MapOverLayShapePoints shapePoints) {
		int nSize = shapePoints.getSize();
		if (nSize == 0) {
			return 1;
		}
		
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		shapePoints.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}

    /**
     * Sends only the base part of the shape, through getSizeBase and SerializeBase, under
     * APITYPE_UpdateUserShapeParam, and logs m_updateMask. A zero base size returns 1 without
     * calling the engine.
     */
    public static int UpdateUserShapeParam(MapOverLayShape shape) {
        Log.i("xxx", "KShapeParam update shape " + shape.m_updateMask);
        int nSize = shape.getSizeBase();
        if (nSize == 0) {
            return 1;
        }

        byte[] byData = new byte[nSize];
        KInt offset = new KInt(0);
        shape.SerializeBase(byData, offset);
        return MapJni.JNIAPI(APITYPE_UpdateUserShapeParam, byData.length, byData);
    }

	/**
	 * The request is the rule, the count, then each ID, all as 4-byte ints, so the buffer is (n +
	 * 2) * 4 bytes. A null array is sent as count 0, and three IDs give 20 bytes.
	 */
	public static int DelUserShape(NE_UserShape_DelRule delRule,int[] pdwLayerID ) {
		int dwSize = 0;
	    if( pdwLayerID == null )
	    {
	            dwSize = 0;
	    }else
	    {
	            dwSize = pdwLayerID.length;
	    }
	    
	    byte[] pData = new byte[(dwSize + 2) * 4];
	    KInt offset = new KInt(0);
	    
	    ByteUlit.putLong4(pData, delRule.value(), offset);
	    ByteUlit.putLong4(pData, dwSize, offset);
	    
	    for ( int i = 0; i < dwSize; i++ )
	    {
	            ByteUlit.putLong4(pData, pdwLayerID[i], offset);
	    }
	    
	    int nRet = MapJni.JNIAPI(APITYPE_DelUserShape, pData.length, pData);
	    return nRet;
	}
	
	/*
	 * 本地缓存
	 */
	public static int SetCachePath(String szPath, KInt nCacheSize) {
		byte[] byData = null;
		try {
			byData = szPath.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The buffer is the path's UTF-8 length, plus 4 for its length prefix, plus 4 for the
		// cache-size int.
		int lnDataLen = byData.length;
	    byte[] data = new byte[lnDataLen + 4 + 4];
	    KInt offset = new KInt(0);
	    ByteUlit.SerializeString(data, szPath, offset);
	    ByteUlit.putLong4(data, nCacheSize.IntVal(), offset);
	    return MapJni.JNIAPI(APITYPE_SetCachePath, data.length, data);
	}

	public static int SetMaxSize(int nMaxSizeM)
	{
	    // One 4-byte int is the whole request.
	    byte[] data = new byte[4];
	    ByteUlit.putLong4(data, nMaxSizeM, new KInt(0));
		return MapJni.JNIAPI(APITYPE_SetMaxSize, 4, data);
	}
	
	public static int GetMaxSize(KInt nMaxSizeM)
	{
	    byte[] data = new byte[4];
	    // conf is only the read offset for the 4-byte reply, which goes into nMaxSizeM.
	    KInt conf = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetMaxSize, 4, data);
	    nMaxSizeM.PutVal(ByteUlit.getLong4(data, conf));
	    return nRet;
	}

	public static int GetStorageType(KInt  nType)
	{
	    // GetStorageType, GetCacheStorageUsageHint and GetCurCacheSize each read one 4-byte int
	    // from offset 0 into the caller's KInt and return the status code.
	    byte[] data = new byte[4];
	    KInt offset = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetStorageType, 4, data);
	    nType.PutVal(ByteUlit.getLong4(data, offset));
        return nRet;
	}

	public static int GetCacheStorageUsageHint(KInt nAvailableSize)
	{
	    byte[] data = new byte[4];
	    KInt offset = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetCacheStorageUsageHint, 4, data);
	    nAvailableSize.PutVal(ByteUlit.getLong4(data, offset));
	    return nRet;
	}

	public static int ClearCache() {
		// No payload: length 0 and a null array.
		return MapJni.JNIAPI(APITYPE_ClearCache, 0, null);
	}

	public static int GetCurCacheSize(KInt nCurrentSize) {
	    byte[] data = new byte[4];
	    KInt offset = new KInt(0);
	    int nRet = MapJni.JNIAPI(APITYPE_GetCurCacheSize, 4, data);
	    nCurrentSize.PutVal(ByteUlit.getLong4(data, offset));
	    return nRet;
	}

	/*
	* 网络服务
	*/

	public static int InitializeRender( )
	{
	    // Takes no arguments; the engine gets a null buffer of length 0.
	    return MapJni.JNIAPI(APITYPE_InitializeRender, 0, null );
	}

	/**
	 * Builds a 4-byte length followed by the UTF-8 bytes, using ByteBuffer's default big-endian
	 * order. For example, "ab" gives 6 bytes: 0, 0, 0, 2, then the two characters. Returns null if
	 * the encoding is unsupported.
	 */
	public static byte[] SerialString(String iStartTime)
	{
		byte[] byTemp1 = null;
		try {
			byTemp1 = iStartTime.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (null != byTemp1)
		{
	        ByteBuffer tb = ByteBuffer.allocate(byTemp1.length+4);
	        tb.putInt(byTemp1.length);
	        tb.put(byTemp1);
	        return tb.array();  
		}
		else 
		{
			return null;
		}
    }
	
	/**
	 * Posts an HTTP request to the main thread while limiting how often the same request is
	 * resubmitted. With no network it returns false at once. The per-request counter starts at 1
	 * and rises by one per call. The call that finds it above 15 removes it and returns false, so
	 * 16 calls in a row are dispatched and the 17th is refused and resets the count. Returns true
	 * only when a main-thread Handler exists.
	 */
	public static boolean requestData(KHttpData m_pReq)
	{
		if (NetWorkMonitorReceiver.NetType == NetWorkMonitorReceiver.NET_TYPE.no_net)
		{
			return false;
		}
		
		Integer nVal = mRequestDatas.get(m_pReq);
		if ( null == nVal ) {
			mRequestDatas.put(m_pReq, 1);
		} else {
			if ( nVal.intValue() > 15 ) {
				mRequestDatas.remove(m_pReq);
				return false;
			} else {
				nVal = nVal.intValue() + 1;
				mRequestDatas.replace(m_pReq, nVal);
			}
		}
		
		Handler mainHandler = GlobalSettings.getInstance().getMainThreadHandler();
		boolean ret = false;
    	if (mainHandler != null) {
    		try {
    			// Blocks the calling thread for one second before each post. If interrupted, the
    			// stack trace is printed and the message is still sent.
    			Thread.sleep(1000);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
			Message msg = Message.obtain();
			msg.obj = m_pReq;
			// 30002 is also the code callByC uses for engine-originated downloads, so requests
			// from both routes reach the main handler under one code.
			msg.what = 30002;
            mainHandler.sendMessage(msg);
            ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Removes the retry counter, so the next requestData for this request starts again at 1.
	 */
	public static void deleteRequest(KHttpData req) {
		mRequestDatas.remove(req);
	}
	
	/**
	 * Entry point the engine calls, matching the "(I[BI)I" signature registered below. Type 30001
	 * sends message 3003 to the gesture handler. Type 30002 decodes a download request and posts
	 * it only when a network is present, otherwise releasing it. Type 30003 decodes and posts
	 * without the network check. Other types are ignored, datalength is not read, and 0 is always
	 * returned.
	 */
	public static int callByC(final int type, byte[] data, int datalength)
	{
		switch(type)
		{
		case 30001:
			if (MapGestureManager.s_handler != null) {
				MapGestureManager.s_handler.sendEmptyMessage(3003);
			}
			break;
		case 30002:
			{
		    	Handler mainHandler = GlobalSettings.getInstance().getMainThreadHandler();
		    	if (mainHandler != null) {
		    		Message msg = Message.obtain();
		    		// The request is decoded even when offline, because the offline branch calls
		    		// release() on the decoded object.
		    		msg.obj = HttpTool.encodeHttpData(data);
		    		KHttpData req = (KHttpData) msg.obj;
		    		Log.i("download", String.format("callByC.getNetWorkData Type=%d,lv=%d,URL=%s",req.m_data_type, req.m_iLevel, req.m_str_url));
		    		if (NetWorkMonitorReceiver.NetType != NetWorkMonitorReceiver.NET_TYPE.no_net) {
		    			msg.what = 30002;
		    			mainHandler.sendMessage(msg);
		    		} else {
		    			req.release();
		    		}
				} 
			}
			break;
		case 30003:
			{
		    	Handler mainHandler = GlobalSettings.getInstance().getMainThreadHandler();
		    	if (mainHandler != null) {
		    		Message msg = Message.obtain();
		    		msg.obj = HttpTool.encodeHttpData(data);
		    		msg.what = 30003;
		    		mainHandler.sendMessage(msg);
		    	}
			}
			break;
		}
		return 0;
	}
	
	/**
	 * Binds callByC by class path, method name and JNI signature "(I[BI)I", meaning int, byte[],
	 * int returning int. Renaming callByC or changing its parameters breaks this binding. The
	 * trailing 5 is passed through as-is.
	 */
	public static int registerCallback() {
		int nRet = 0;
		nRet = MapJni.registerStaticCallback("com/obnofen/internal/mapcore/MapCore", "callByC" , "(I[BI)I" , 5);
		return nRet;
	}

	/**
	 * Parses a version string, then a 4-byte length and that many bytes, from one 512-byte reply,
	 * appending the version to szVersion. The engine's return value is stored into
	 * rThreadMessageID, not checked. If the block would run past 512 bytes, null is returned and
	 * rThreadMessageID is set to 1; for example, offset 20 with length 500 exceeds 512.
	 */
	@SuppressWarnings("null")
	public static byte[] GetServiceUrl(StringBuffer szVersion, KInt rThreadMessageID)
	{
		byte[] data = new byte[512];
	    KInt offset = new KInt(0);
	    
	    rThreadMessageID.PutVal(MapJni.JNIAPI(APITYPE_GetServiceUrl, 512, data));
	    szVersion.append(ByteUlit.DerializeString(data, offset));
	    
	    int nLength  = (int)ByteUlit.getLong4(data, offset);
	    byte [] mBuffer = new byte[nLength];
	    if (offset.IntVal() + nLength <= 512)
	    {
	    	for (int i = 0; i < nLength; ++i)
	    	{
	    		mBuffer[i] = data[i + offset.IntVal()];
	    	}
	    }else 
	    {
	    	mBuffer = null;
	    	rThreadMessageID.PutVal(1);
	    }
	    
	    return mBuffer;
	}
	
	public static int SetNetworkData(KHttpData httpData)
	{
		// The bytes sent are httpData.m_data, with the length taken from getSize(), so the two
		// must agree.
		int nSize = httpData.getSize();
		return MapJni.JNIAPI(APITYPE_SetNetworkData, nSize, httpData.m_data);
	}
	
	public static int SetEnableCache(boolean bCache)
	{
	    // The flag is one byte, and GetEnableCache reads one byte back the same way.
	    byte[] byData = new byte[1];
	    KInt offset = new KInt(0);
	    ByteUlit.putboolean(byData, bCache, offset);
	    return MapJni.JNIAPI(APITYPE_SetEnableCache, 1, byData);
	}

	public static boolean GetEnableCache()
	{
	    byte[] byData = new byte[1];
	    KInt offset = new KInt(0);
	    boolean bRet = false;
	    MapJni.JNIAPI(APITYPE_GetEnableCache, 1, byData);
	    bRet = ByteUlit.getboolean(byData, offset);
	    return bRet;
	}

	/**
	 * These are bound directly by JNI rather than through JNIAPI, so their Java signatures must
	 * match the engine's exports.
	 */
	public static native void setLowMemory(boolean islow);
	
	public static native void clearMapText();
	
	public static native int setMapRotateCenter(int x, int y, int option);
	
	public static native byte[] genMD5(byte[] data);
	/*
	* 日志接口
	*/
	public static int WriteLog(NE_LOG_TYPE lvlLog, String perr) {
	    // The request is the 4-byte level, then the message as a string taking its UTF-8 length
	    // plus 4.
	    KInt offset = new KInt(0);
	    byte[] byData2 = null;
		try {
			byData2 = perr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int nLen2 = byData2.length;
	    byte[] data = new byte[4 + 4 + nLen2];
	    ByteUlit.putLong4(data, lvlLog.value(), offset);
	    ByteUlit.SerializeString(data, perr, offset);
	    return MapJni.JNIAPI(APITYPE_JniLOG, data.length, data);
	}
	

	public static String GetDataVersion() {
		// The engine is told length 0 but given a 128-byte array, and the version is read as a
		// string from offset 0. The status code is dropped.
		byte[] data = new byte[128];
	    MapJni.JNIAPI(APITYPE_GetDataVersion, 0, data);
	    KInt offset = new KInt(0);
	    String szRet = ByteUlit.DerializeString(data, offset);
	    return szRet;
	}
	
	public static int UpdateRTICData(byte[] data)
	{
	    // The caller's array is passed through as-is, with its full length.
	    return MapJni.JNIAPI(APITYPE_UpdateRTICData, data.length, data);
	}


	public static float GetScalePerPixel() {

		// Reads one float from an 8-byte reply; the status code is dropped.
		byte[] data = new byte[8];
	    KInt offset = new KInt(0);
	    MapJni.JNIAPI(APITYPE_GetScalePerPixel, 8, data);
	    double f = (double)ByteUlit.getFloat(data, offset);
		return (float)f;
	}

	//根据镜头信息更新地图
	public static int updateCamera(KCameraUpdate aCamera)
	{
		// Target degrees are scaled by 1024 * 3600 into 1/1024 arc-second units, so longitude
		// 116.0 becomes 427622400. Then come bearing, tilt, the zoom as 19 - zoom, and the update
		// type: six 4-byte fields in the 36-byte buffer. Returns 0 whatever the engine reports.
		KInt offset = new KInt(0);
		byte[] data = new byte[36];
		
	    double lng = aCamera.targetPosition.target.longitude;
	    double lat = aCamera.targetPosition.target.latitude;
	    
	    double tlng = lng * 1024 *3600;
	    double tlat = lat * 1024 *3600;
	    
	    // The casts truncate toward zero, so fractions of a unit are dropped, and negative
	    // coordinates also round toward zero.
	    ByteUlit.putLong4(data, (long)tlng, offset);
	    ByteUlit.putLong4(data, (long)tlat, offset);
	    ByteUlit.putFloat(data, aCamera.targetPosition.bearing, offset);
	    ByteUlit.putFloat(data, aCamera.targetPosition.tilt, offset);
	    ByteUlit.putFloat(data, (19-aCamera.targetPosition.zoom), offset);

	    ByteUlit.putLong4(data, aCamera.m_byUpdateType, offset);  

	    MapJni.JNIAPI(APITYPE_UpDateCamera, 36, data);
		
		return 0;
	}

	public static int SetLocationEnable(boolean isEnable)
	{
		// One byte, 1 for enabled.
		byte[] byData = new byte[1];
	    KInt offset = new KInt(0);
	    ByteUlit.putboolean(byData, isEnable, offset);
	    return MapJni.JNIAPI(APITYPE_SetLocLayerEnable, 1, byData);
	}

	public static boolean GetLocationEnable()
	{
		boolean ret = false;
		byte[] byData = new byte[1];
	    KInt offset = new KInt(0);
	    MapJni.JNIAPI(APITYPE_GetLocLayerEnable, 1, byData);
	    ret = ByteUlit.getboolean(byData, offset);
	    return ret;
	}

	public static void SetLocationStyle(MyLocationStyle locationStyle)
	{
	}

	public static MyLocationStyle GetLocationStyle()
	{
		return null;
	}

	public static void SetTrafficStyle(MyTrafficStyle trafficStyle)
	{
		// Writes the congested, seriously congested, slow and smooth colors in that order, each as
		// four 4-byte ints r, g, b, a, for 64 bytes. parseColor splits each ARGB int, so
		// 0x80FF0000 becomes r 255, g 0, b 0, a 128.
		byte[] data = new byte[16*4];
	    KInt offset = new KInt(0);
	    
	    KRECOLOR kcolor = parseColor(trafficStyle.getCongestedColor());
	    ByteUlit.putLong4(data, kcolor.r, offset);
	    ByteUlit.putLong4(data, kcolor.g, offset);
	    ByteUlit.putLong4(data, kcolor.b, offset);
	    ByteUlit.putLong4(data, kcolor.a, offset);
	    
	    kcolor = parseColor(trafficStyle.getSeriousCongestedColor());
	    ByteUlit.putLong4(data, kcolor.r, offset);
	    ByteUlit.putLong4(data, kcolor.g, offset);
	    ByteUlit.putLong4(data, kcolor.b, offset);
	    ByteUlit.putLong4(data, kcolor.a, offset);
	    
	    kcolor = parseColor(trafficStyle.getSlowColor());
	    ByteUlit.putLong4(data, kcolor.r, offset);
	    ByteUlit.putLong4(data, kcolor.g, offset);
	    ByteUlit.putLong4(data, kcolor.b, offset);
	    ByteUlit.putLong4(data, kcolor.a, offset);
	    
	    kcolor = parseColor(trafficStyle.getSmoothColor());
	    ByteUlit.putLong4(data, kcolor.r, offset);
	    ByteUlit.putLong4(data, kcolor.g, offset);
	    ByteUlit.putLong4(data, kcolor.b, offset);
	    ByteUlit.putLong4(data, kcolor.a, offset);
	    
		MapJni.JNIAPI(APITYPE_SetTrafficStyle, 16*4, data);
	}
	
	public static MyTrafficStyle GetTrafficStyle()
	{
		// Reads back the same 64-byte layout and rebuilds each color as a << 24, r << 16, g << 8
		// and b added together. This equals the packed ARGB int as long as each channel is 0 to
		// 255.
		MyTrafficStyle style = new MyTrafficStyle();
		
		byte[] data = new byte[16*4];
	    KInt offset = new KInt(0);
	    
	    MapJni.JNIAPI(APITYPE_GetTrafficStyle, 16*4, data);
	    
	    int r,g,b,a;
	    
	    r = (int) ByteUlit.getLong4(data, offset);
	    g = (int) ByteUlit.getLong4(data, offset);
	    b = (int) ByteUlit.getLong4(data, offset);
	    a = (int) ByteUlit.getLong4(data, offset);
	    style.setCongestedColor((r<<16) + (a<<24) + (g<<8) + b);
	    
	    r = (int) ByteUlit.getLong4(data, offset);
	    g = (int) ByteUlit.getLong4(data, offset);
	    b = (int) ByteUlit.getLong4(data, offset);
	    a = (int) ByteUlit.getLong4(data, offset);
	    style.setSeriousCongestedColor((r<<16) + (a<<24) + (g<<8) + b);
	    
	    r = (int) ByteUlit.getLong4(data, offset);
	    g = (int) ByteUlit.getLong4(data, offset);
	    b = (int) ByteUlit.getLong4(data, offset);
	    a = (int) ByteUlit.getLong4(data, offset);
	    style.setSlowColor((r<<16) + (a<<24) + (g<<8) + b);
                
	    r = (int) ByteUlit.getLong4(data, offset);
	    g = (int) ByteUlit.getLong4(data, offset);
	    b = (int) ByteUlit.getLong4(data, offset);
	    a = (int) ByteUlit.getLong4(data, offset);
	    style.setSmoothColor((a<<24) + (r<<16) + (g<<8) + b);
	    
		return style;
	}

	public static void SetMapTextZIndex(float ZIndex)
	{
		KInt offset = new KInt(0);
		// The z-index is one float in an 8-byte buffer, and GetMapTextZindex reads it back the
		// same way.
		byte[] data = new byte[8];
	    ByteUlit.putFloat(data, ZIndex, offset);
		MapJni.JNIAPI(APITYPE_SetMapTextZIndex, 8, data);
	}

	public static float GetMapTextZindex()
	{
		KInt offset = new KInt(0);
		byte[] data = new byte[8];
		MapJni.JNIAPI(APITYPE_GetMapTextZIndex, 8, data);
		return ByteUlit.getFloat(data, offset);
	}

	public static void GetMapRotateCenter(KInt x,KInt y)
	{
		// The rotate center comes back as two 4-byte ints, x then y; mapMoveScale uses them as the
		// anchor for its move.
		KInt offset = new KInt(0);
		byte[] data = new byte[8];
		MapJni.JNIAPI(APITYPE_GetMapRotateCenter, 8, data);
		x.PutVal(ByteUlit.getLong4(data, offset));
		y.PutVal(ByteUlit.getLong4(data, offset));
	}

	public static void SetLocation(Location location)
	{
		// Sends longitude and latitude in 1/1024 arc-second units, then accuracy, bearing and
		// speed as floats, then the fix time from Location.getTime(), in a 40-byte buffer.
		// Latitude 39.9 becomes 147087360.
		KInt offset = new KInt(0);
		byte[] data = new byte[40];
		
		long lon = (long) (location.getLongitude()*1024*3600.0);
		long lat = (long) (location.getLatitude()*1024*3600.0);
		
		Log.i("SetLocation", "SetLocation Lon:"+lon+"Lat:"+lat);  
		ByteUlit.putLong4(data, lon, offset);
		ByteUlit.putLong4(data, lat, offset);
		
		ByteUlit.putFloat(data, location.getAccuracy(), offset);   // accuracy
		ByteUlit.putFloat(data, location.getBearing(), offset);    // heading
		ByteUlit.putFloat(data, location.getSpeed(), offset);      // speed
		ByteUlit.putLong(data, location.getTime(), offset);    // tmLocTime
		
		MapJni.JNIAPI(APITYPE_SetLocation, 40, data);
	}
	
	public static void SetSensorAngle(float angle) {
		KInt offset = new KInt(0);
		// The angle is one float in an 8-byte buffer.
		byte[] data = new byte[8];
		ByteUlit.putFloat(data, angle, offset);
		MapJni.JNIAPI(APITYPE_SetSensorAngle, 8, data);
	}

	public static void OverviewMap()
	{
		// No payload.
		MapJni.JNIAPI(APITYPE_OverViewMap, 0, null);
	}
	
	/**
	 * Converts the bounds to integer units and sends them as left, right, top, bottom, followed by
	 * duration and the two paddings. Only on status 0 is the reply read from the start of the
	 * buffer: position, bearing, tilt and zoom. Any other status gives null. A returned longitude
	 * of 427622400 becomes 116.0 degrees.
	 */
	public static KCameraPosition OverviewMapEx(LatLngBounds latLngBounds, int duration ,int paddingX ,int paddingY)
	{
		KCameraPosition result = null;

		KInt offset = new KInt(0);
		byte[] data = new byte[512];
		
		long left = (long) (latLngBounds.southwest.longitude*1024*3600.0);
		long right = (long) (latLngBounds.northeast.longitude*1024*3600.0);
		long top = (long) (latLngBounds.northeast.latitude*1024*3600.0);
		long bottom = (long) (latLngBounds.southwest.latitude*1024*3600.0);
		
		ByteUlit.putLong4(data, left, offset);
		ByteUlit.putLong4(data, right, offset);
		ByteUlit.putLong4(data, top, offset);
		ByteUlit.putLong4(data, bottom, offset);
		
		ByteUlit.putLong4(data, duration, offset);
		ByteUlit.putLong4(data, paddingX, offset);
		ByteUlit.putLong4(data, paddingY, offset);
		  
		if (0 == MapJni.JNIAPI(APITYPE_OverViewMapEx, 512, data)) {
			offset.PutVal(0);
			result = new KCameraPosition();
			long lon = ByteUlit.getLong4(data, offset);
			long lat = ByteUlit.getLong4(data, offset);
			result.target.longitude = lon/1024.0/3600.0;
			result.target.latitude = lat/1024.0/3600.0;
			result.bearing = ByteUlit.getFloat(data, offset);
			result.tilt = ByteUlit.getFloat(data, offset);
			// The returned zoom is converted back from the native scale with the 19 - x inversion
			// applied elsewhere.
			result.zoom = 19 - ByteUlit.getFloat(data, offset);
		}
		
		return result;
	}
	
	public static boolean ZoomInAndKeepingScreenRelativePosition(int x, int y, boolean isZoomIn )
	{
		// Sends the screen point and a 0/1 zoom direction; returns true only when the engine
		// answers 0.
		boolean ret = false;
		KInt offset = new KInt(0);
		byte[] data = new byte[512];
		
		ByteUlit.putLong4(data, x, offset);
		ByteUlit.putLong4(data, y, offset);
		ByteUlit.putLong4(data, isZoomIn?1:0, offset);
		if (0 == MapJni.JNIAPI(APITYPE_ZoomInAndKeepingScreenRelativePosition, 512, data))
		{
			ret = true;
		}
		return ret;
	}

	public static int CalcPixelZoom(int iPixelX,int iPixelY,float byZoomlevel,KLatLng latlngOut)
	{
		// Sends a pixel position and the zoom converted with 19 - level. The coordinate is read
		// from the start of the buffer whether or not the call succeeded, so callers must check
		// the returned status.
		int result = 0;
		KInt offset = new KInt(0);
		byte[] data = new byte[512];
		
		ByteUlit.putLong4(data, iPixelX, offset);
		ByteUlit.putLong4(data, iPixelY, offset);
		ByteUlit.putFloat(data,19-byZoomlevel, offset);
		
		result = MapJni.JNIAPI(APITYPE_CalcPixelZoom, 512, data);
		offset.PutVal(0);
		long lon = ByteUlit.getLong4(data, offset);
		long lat = ByteUlit.getLong4(data, offset);
		latlngOut.longitude = lon/1024.0/3600.0;
		latlngOut.latitude = lat/1024.0/3600.0;
		
		return result;
	}
	
	public static boolean SelectPOI(KPoi mapPos,KLatLng worldPos)
	{
		// Sends the world position in integer units, longitude before latitude. On status 0 the
		// POI's coordinate is read back in the same order, followed by its name. Any other status
		// returns false and leaves mapPos untouched.
		boolean result = false;
		KInt offset = new KInt(0);
		byte[] data = new byte[512];
		
		long lon = (long)(worldPos.longitude*1024*3600.0);
		long lat = (long)(worldPos.latitude*1024*3600.0);
		
		ByteUlit.putLong4(data, lon, offset);
		ByteUlit.putLong4(data, lat, offset);
		
		if (0 == MapJni.JNIAPI(APITYPE_SelectPOI, 512, data))
		{
			offset.PutVal(0);
			lon = ByteUlit.getLong4(data, offset);
			lat = ByteUlit.getLong4(data, offset);
			mapPos.SetCoordnate(new KLatLng(lat/1024.0/3600.0, lon/1024.0/3600.0));	
			
			mapPos.SetName(ByteUlit.DerializeString(data, offset));
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Splits a 32-bit ARGB int into channels. Masking with 0xFF after each shift removes the sign
	 * bits, so 0xFF000000 yields alpha 255, not -1.
	 */
	private static KRECOLOR parseColor(int color){
		
		KRECOLOR colors = new KRECOLOR();
		int []  result = new int[4];
		
        result[0] = (color >> 24) & 0xFF;
        result[1] = (color >> 16) & 0xFF;
        result[2] = (color >>  8) & 0xFF;
        result[3] = (color >>  0) & 0xFF;
        
        colors.a = result[0];
        colors.r = result[1] ;
        colors.g = result[2];
        colors.b = result[3];
		return colors;
	}
	
	public static int SetRTICUse(boolean isRTIC)
	{
		byte[] byData = new byte[1];
	    // The flag is written as a raw byte rather than through ByteUlit.
	    byData[0] = (byte) (isRTIC?1:0);
	    return MapJni.JNIAPI(APITYPE_SetRTICUse, 1, byData);
	}
	
	public static int GetRTICUse(Boolean bVal)
	{
		// Any nonzero reply byte counts as true; the status code is returned.
		byte[] byData = new byte[1];
		int rRet = MapJni.JNIAPI(APITYPE_GetRTICUse, 1, byData);
		boolean val = false;
		if (byData[0] != 0)
		{
			val = true;
		}
		bVal = Boolean.valueOf(val);
		return rRet;
	}
	
	public static KLatLng StandardToLocatePosition(KLatLng latLng)
	{
		// The coordinates are cast to int here rather than long, then written as 4-byte values. On
		// status 0 the converted position is read back; otherwise null is returned.
		KLatLng result = null;
		KInt offset = new KInt(0);
		byte[] data = new byte[512];
				
		int mrkLon = (int)(latLng.longitude*1024*3600.0);
		int mrkLat = (int)(latLng.latitude*1024*3600.0);
		
		ByteUlit.putLong4(data, mrkLon, offset);
		ByteUlit.putLong4(data, mrkLat, offset);
		
		//将正常真实经纬度,转换成要加载矫正包纬度.
		if (0 == MapJni.JNIAPI(APITYPE_StandardToLocatePosition, 512, data)) {
			offset.PutVal(0);
			long lon = ByteUlit.getLong4(data, offset);
			long lat = ByteUlit.getLong4(data, offset);
			
			result = new KLatLng(lat/1024.0/3600.0, lon/1024.0/3600.0);
		}
		
		return result;
	}
	
	public static int UpdateUserShape(MapOverLayShapeNavigateArrow navigatArrow) {
		// Same pattern as the other UpdateUserShape overloads, with no zero-size check.
		int nSize = navigatArrow.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		navigatArrow.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}

	public static int AddUserShape(MapOverLayShapeNavigateArrow navigatArrow) {
		int nSize = navigatArrow.getSize();
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		navigatArrow.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}
	
	/**
	 * Shifts the map relative to the rotate center by the distance to (x, y) divided by scale,
	 * then either sets the level or divides the current scale value by scale. Example: with the
	 * center at (540, 960), x 440, y 860 and scale 2, both offsets are 50, so MoveToScreenPt gets
	 * x 490 and y mapY - 910.
	 */
	public static void mapMoveScale(float x, float y, float scale, int level) {
		KRect rect = new KRect();
		MapCore.GetMapViewport(rect);
		KInt tempX = new KInt(0);
		KInt tempY = new KInt(0);
		MapCore.GetMapRotateCenter(tempX, tempY);

		// mapY is the viewport height, computed as top minus bottom; it flips the rotate center's
		// y before the move.
		int mapY = (int) rect.iTop - (int) rect.iBottom;

		int offsetX = (int) ((tempX.IntVal() - x) / scale);
		int offsetY = (int) ((tempY.IntVal() - y) / scale);

		MapCore.MoveToScreenPt(tempX.IntVal()- offsetX, mapY-tempY.IntVal()  + offsetY, false);

		// A non-negative level is used directly and inverted to 19 - level inside
		// SetMapScaleLevel. Otherwise the scale value is divided and truncated, so 20000 with
		// scale 2 becomes 10000.
		if (level >= 0) {
			Log.i("scale","set_level" + level);
			MapCore.SetMapScaleLevel(level);
		} else {
			KInt tempScale = new KInt(0);
			MapCore.GetMapScaleValue(tempScale);
			Log.i("scale","getScale" + tempScale.IntVal());
			int setScale = (int) (tempScale.IntVal()/scale);
			Log.i("scale","setScale" + setScale);
			MapCore.SetMapScaleValue(setScale, false);
		}
	}
	
	
	
	public static int calcDistance(KLatLng sp, KLatLng ep, KFloat pfDistance)
	{
		// Writes start and end in integer units, 16 bytes in all, then reads the distance as a
		// float from offset 0 of the same buffer. The status code is ignored, and 0 is always
		// returned.
		KInt offset = new KInt(0);
		byte[] data = new byte[16];

		long sLon = (long)(sp.longitude*1024*3600.0);
		long sLat = (long)(sp.latitude*1024*3600.0);
			
		long eLon = (long)(ep.longitude*1024*3600.0);
		long eLat = (long)(ep.latitude*1024*3600.0);

		ByteUlit.putLong4(data, sLon, offset);
		ByteUlit.putLong4(data, sLat, offset);
		ByteUlit.putLong4(data, eLon, offset);
		ByteUlit.putLong4(data, eLat, offset);
		
		
		 MapJni.JNIAPI(APITYPE_CalcDistance, 16, data);
		 pfDistance.PutVal(ByteUlit.getFloat(data, new KInt(0)));
		 return 0;
	}
	
	public static int GetAddressCode(short pAddrCode[])
	{
		// Reads a 2-byte count, then that many 2-byte codes; codes beyond pAddrCode.length are not
		// copied.
		int result = 0;
		KInt offset = new KInt(0);
		byte[] data = new byte[400];
		
		result = MapJni.JNIAPI(APITYPE_GetAddressCode, 400, data);
		
		int nLength = ByteUlit.getShort2(data, offset);
		for (int i = 0; i < nLength; i++ ) {
			if (i < pAddrCode.length) {
				pAddrCode[i] = (short)ByteUlit.getShort2(data, offset);
			}
		}
		return result;
	}
	
	public static int AddUserShape(MapOverLayShapeMarker markerBMP) {
		// Marker add and update both return 1 for size 0 without calling the engine.
		int nSize = markerBMP.getSize();
		if( 0 == nSize )
		{
			return 1;
		}
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		markerBMP.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}
	
	public static int UpdateUserShape(MapOverLayShapeMarker markerBMP) {
		int nSize = markerBMP.getSize();
		if( 0 == nSize )
		{
			return 1;
		}
		byte[] byData = new byte[nSize];
		KInt offset = new KInt(0);
		markerBMP.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}
	
	public static void setTileUrl(String szTemplateUrl, int iServerNumberBase, int iServerNumberCount, int iServerNumberSign)
	{
		// The request is the template string (its UTF-8 length plus 4), then three ints: base,
		// count and sign. The engine status is dropped.
		byte[] bytesTemplateUrl = null;
		try {
			bytesTemplateUrl = szTemplateUrl.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] data = new byte[bytesTemplateUrl.length + 4 + 12];
	    KInt offset = new KInt(0);
	    ByteUlit.SerializeString(data, szTemplateUrl, offset);
	    ByteUlit.putLong4(data, iServerNumberBase, offset);
	    ByteUlit.putLong4(data, iServerNumberCount, offset);
	    ByteUlit.putLong4(data, iServerNumberSign, offset);
	    
	    MapJni.JNIAPI(APITYPE_SetTileUrl, data.length, data);
	}
	
	
	public static int getNet() {
        // The request carries one float at offset 0 of a 12-byte buffer, and the engine's return
        // value is the result itself.
        byte[] data = new byte[12];
        KInt offset = new KInt(0);

        ByteUlit.putFloat(data, (float) 12, offset);

        return MapJni.JNIAPI(APITYPE_GetNet, 12, data);
	}
	
	public static int setNet(int type) {
        // The type is a single int; it is logged before sending.
        byte[] data = new byte[4];
        KInt offset = new KInt(0);

        ByteUlit.putLong4(data, type, offset);

        Log.i("setNet", "setNet:" + type);
        return MapJni.JNIAPI(APITYPE_SetNet, 4, data);
	}
	
    public static boolean isPtInPoly(List<KLatLng> plistPt,KLatLng pt){
    	// Sends the vertex count, then each vertex as longitude then latitude through
    	// MapTool.doubleToLong, then the test point. The size is 12 bytes plus 8 per vertex, so a
    	// triangle takes 36 bytes. Only a return of exactly 1 counts as true.
    	int length =  12 + plistPt.size()*4*2;
    	byte[] data = new byte[length];
        KInt offset = new KInt(0);
    	
        ByteUlit.putLong4(data, plistPt.size(), offset);
        for ( KLatLng pt1 : plistPt ) {
        	ByteUlit.putLong4(data, MapTool.doubleToLong(pt1.longitude), offset);
        	ByteUlit.putLong4(data, MapTool.doubleToLong(pt1.latitude), offset);
        }
    	ByteUlit.putLong4(data, MapTool.doubleToLong(pt.longitude), offset);
    	ByteUlit.putLong4(data, MapTool.doubleToLong(pt.latitude), offset);
		return MapJni.JNIAPI(APITYPE_IsPtInPoly, data.length, data) == 1;
    }
    
    
    public static int SetMapSwitch(MP_ENUM_SWITCH iType,boolean value) {
		// A 4-byte key followed by a 1-byte flag, 5 bytes in all.
		byte[] byData = new byte[5];
		KInt offset = new KInt(0);
		ByteUlit.putLong4(byData, iType.value(), offset);
		ByteUlit.putboolean(byData, value, offset);
		return MapJni.JNIAPI(APITYPE_SetMapSwitch, byData.length, byData);
	}
    
    public static boolean GetMapSwitch(MP_ENUM_SWITCH iType) {
		// The key goes in at offset 0, and the flag is read from offset 0 after the engine
		// overwrites it.
		byte[] byData = new byte[4];
		KInt offset = new KInt(0);
		ByteUlit.putLong4(byData, iType.value(), offset);
    	MapJni.JNIAPI(APITYPE_GetMapSwitch, byData.length, byData);
    	return ByteUlit.getboolean(byData, new KInt(0));
	}
    
    public static boolean SelectPolyline(Point point,KInt iResult) {
    	// On status 0 the engine leaves an int at the start of the buffer, which is copied into
    	// iResult. Otherwise iResult is unchanged and false is returned.
    	boolean result = false;
		byte[] data = new byte[8];
		KInt offset = new KInt(0);

		ByteUlit.putLong4(data, point.x, offset);
	    ByteUlit.putLong4(data, point.y, offset);

	    int state = MapJni.JNIAPI(APITYPE_SelectPolyline, 8, data);
	    if (0 == state) {
	    	iResult.PutVal(ByteUlit.getLong4(data, new KInt(0)));
	    	result = true;
	    }

		return result;
	}
    
    public static boolean selectOverlay(Point pt,int iType){
		// Sends x, y and a type; returns true only when the engine returns 0.
		byte[] data = new byte[12];
		KInt offset = new KInt(0);

		ByteUlit.putLong4(data, pt.x, offset);
	    ByteUlit.putLong4(data, pt.y, offset);
	    ByteUlit.putLong4(data, iType, offset);

	    int state = MapJni.JNIAPI(APITYPE_OnOverLayClick, data.length, data);
	    if (0 == state) {
	    	return true;
	    } else {
	    	return false;
	    }
    }
    
    public static int AddUserShape(MapOverlayShapeTile mOverlay) {
		// No zero-size check; the tile overlay's getSize() sets the buffer length.
		byte[] byData = new byte[mOverlay.getSize()];
		KInt offset = new KInt(0);
		mOverlay.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_AddUserShape, byData.length, byData);
	}
	
	public static int UpdateUserShape(MapOverlayShapeTile mOverlay) {
		byte[] byData = new byte[mOverlay.getSize()];
		KInt offset = new KInt(0);
		mOverlay.Serialize(byData, offset);
		return MapJni.JNIAPI(APITYPE_UpdateUserShape, byData.length, byData);
	}
	
	/**
	 * Last status passed to setNetworkStatus, starting at 1; getNetworkStatus returns it without
	 * asking the engine.
	 */
	static int iNetworkStatus = 1;
	
	public static int setNetworkStatus(int iStatus)
	{
		iNetworkStatus = iStatus;
		byte[] byData = new byte[4];
		KInt offset = new KInt(0);
		ByteUlit.putLong4(byData, iStatus, offset);
		int result = MapJni.JNIAPI(APITYPE_SetNetworkStatus, byData.length, byData);
		// Any nonzero status posts message 3003 to the gesture handler, the same message callByC
		// sends for type 30001.
		if (iStatus != 0 && MapGestureManager.s_handler != null) {
			MapGestureManager.s_handler.sendEmptyMessage(3003);
		}
		return result;
	}
	
	public static int getNetworkStatus()
	{
		return iNetworkStatus;
	}
	

	public static String getSDKVersion(){
		// The version string is read from offset 0 of a 200-byte reply, and the status is ignored.
		byte[] byData = new byte[200];
		MapJni.JNIAPI(APITYPE_GetSDKVersion, byData.length, byData);
		KInt offset = new KInt(0);
		return ByteUlit.DerializeString(byData, offset);
	}
	
	public static int getMaxScaleValue(){
		// The engine's return value is the scale value itself; the buffer contents are never read.
		// getMinScaleValue works the same way.
		byte[] byData = new byte[200];
		return MapJni.JNIAPI(APITYPE_GetMaxScaleValue, byData.length, byData);
	}
	
	public static int getMinScaleValue(){
		byte[] byData = new byte[200];
		return MapJni.JNIAPI(APITYPE_GetMinScaleValue, byData.length, byData);
	}
	
	public static void clearTileCache(int level){
		// The level is the only int sent.
		byte[] byData = new byte[4];
		KInt offset = new KInt(0);
		ByteUlit.putLong4(byData, level, offset);
		MapJni.JNIAPI(APITYPE_ClearTileCache, byData.length, byData);
	}
	
	public static void setAuthInfo(String authInfo){
		// The buffer is 4 bytes plus two per UTF-16 char of authInfo, and its full length is sent.
		byte[] byData = new byte[4 + authInfo.length()*2];
		KInt offset = new KInt(0);
		ByteUlit.SerializeString(byData, authInfo,offset);
		MapJni.JNIAPI(APITYPE_SetAuthInfo, byData.length, byData);
	}
	
	public static int setRunType(int runType){
		// The run type is the only int sent, and the status code is returned.
		byte[] byData = new byte[4];
		KInt offset = new KInt(0);
		ByteUlit.putLong4(byData, runType, offset);
		return MapJni.JNIAPI(APITYPE_SetRunType, byData.length, byData);
	}
	
	/**
	 * Like the four-argument OverviewMapEx, but adds dir and uses APITYPE_OverViewMapExFree with a
	 * 32-byte buffer that holds exactly the eight ints. The reply (position, bearing, tilt,
	 * inverted zoom) is read from the same buffer, so it must fit in those 32 bytes.
	 */
	public static KCameraPosition OverviewMapEx(LatLngBounds latLngBounds, int duration ,int paddingX ,int paddingY,int dir)
	{
		KCameraPosition result = null;

		KInt offset = new KInt(0);
		byte[] data = new byte[32];
		
		long left = (long) (latLngBounds.southwest.longitude*1024*3600.0);
		long right = (long) (latLngBounds.northeast.longitude*1024*3600.0);
		long top = (long) (latLngBounds.northeast.latitude*1024*3600.0);
		long bottom = (long) (latLngBounds.southwest.latitude*1024*3600.0);
		
		ByteUlit.putLong4(data, left, offset);
		ByteUlit.putLong4(data, right, offset);
		ByteUlit.putLong4(data, top, offset);
		ByteUlit.putLong4(data, bottom, offset);
		
		ByteUlit.putLong4(data, duration, offset);
		ByteUlit.putLong4(data, paddingX, offset);
		ByteUlit.putLong4(data, paddingY, offset);
		ByteUlit.putLong4(data, dir, offset);
		  
		if (0 == MapJni.JNIAPI(APITYPE_OverViewMapExFree, 32, data)) {
			offset.PutVal(0);
			result = new KCameraPosition();
			long lon = ByteUlit.getLong4(data, offset);
			long lat = ByteUlit.getLong4(data, offset);
			result.target.longitude = lon/1024.0/3600.0;
			result.target.latitude = lat/1024.0/3600.0;
			result.bearing = ByteUlit.getFloat(data, offset);
			result.tilt = ByteUlit.getFloat(data, offset);
			// A native 4.0 becomes zoom 15.0.
			result.zoom = 19 - ByteUlit.getFloat(data, offset);
		}
		
		return result;
	}
}
