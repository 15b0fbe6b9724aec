// Stand-in for the obnofen map engine's native bridge MapJni (the native engine is not in the source and can't
// load on the JVM): a renderer that draws nothing. JNIAPI takes the byte buffers that MapCore packs and keeps the
// map's state as it is given (centre, zoom level and its limits, rotation, tilt and the other settings, viewport,
// switches, cache settings); reads give it back, and screen points and coordinates convert over a plain
// equirectangular view of the viewport (y counted from the bottom, as MapCore's callers send it). Shapes,
// bitmaps, tile data and locations are taken and not drawn; a pick, a fit to bounds, a POI or polyline
// selection find nothing (1). No offline service or city list is known: the offline catalogue holds the items it
// is given and no map files.
package com.obnofen.internal.mapcore;

import com.obnofen.internal.mapcore.offlinemap.entity.CityInfo;
import com.obnofen.internal.mapcore.offlinemap.entity.MapdataInfo;
import com.obnofen.internal.mapcore.offlinemap.entity.ObjectInfo;
import com.obnofen.internal.mapcore.offlinemap.entity.ProvinceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapJni {
	/** Engine units (1/1024 arc-second) in a degree. */
	private static final double UNITS = 1024 * 3600.0;
	/** Pixels of the whole world's width at level 0 of the public zoom. */
	private static final double WORLD_PX = 256;
	private static final double METERS_PER_DEGREE = 111320;
	/** The scale legend, one distance a native level, from the nearest (0) to the farthest. */
	private static final int[] LEGEND = { 10, 25, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 30000, 50000,
			100000, 200000, 500000, 1000000 };

	private static long centreX;
	private static long centreY;
	/** Native level: 19 minus the public zoom. */
	private static float level = 4;
	private static int minLevel = 0;
	private static int maxLevel = LEGEND.length - 1;
	private static int viewWidth;
	private static int viewHeight;
	private static int net;
	private static String dataPath = "";
	private static final Map<Integer, Float> configuration = new HashMap<Integer, Float>();
	private static final Map<Integer, byte[]> held = new HashMap<Integer, byte[]>();
	private static final Map<String, ObjectInfo> items = new HashMap<String, ObjectInfo>();

	public static synchronized int JNIAPI(int type, int length, byte[] data) {
		KInt in = new KInt(0);
		KInt out = new KInt(0);
		if (type == MapCore.APITYPE_Initialize) {
			ByteUlit.DerializeString(data, in);
			dataPath = ByteUlit.DerializeString(data, in);
		} else if (type == MapCore.APITYPE_SetMapViewport) {
			KRect rect = new KRect().Derialize(data, in);
			viewWidth = (int) (rect.iRight - rect.iLeft);
			viewHeight = (int) (rect.iTop - rect.iBottom);
		} else if (type == MapCore.APITYPE_GetMapViewport) {
			KRect rect = new KRect();
			rect.iTop = viewHeight;
			rect.iRight = viewWidth;
			rect.Serialize(data, out);
		} else if (type == MapCore.APITYPE_ScreenPointToCoord) {
			KPoint pt = new KPoint().Derialize(data, in);
			toCoord(pt.iX, pt.iY, level).Serialize(data, out);
		} else if (type == MapCore.APITYPE_CoordToScreenPoint) {
			KGEOCOORD coord = new KGEOCOORD().Derialize(data, in);
			double units = unitsPerPixel(level);
			KPoint pt = new KPoint();
			pt.iX = (int) Math.round(viewWidth / 2.0 + (coord.lLongitude - centreX) / units);
			pt.iY = (int) Math.round(viewHeight / 2.0 + (coord.lLatitude - centreY) / units);
			pt.Serialize(data, out);
		} else if (type == MapCore.APITYPE_SetConfiguration) {
			int key = (int) ByteUlit.getLong4(data, in);
			configuration.put(key, ByteUlit.getFloat(data, in));
		} else if (type == MapCore.APITYPE_GetConfiguration) {
			Float value = configuration.get((int) ByteUlit.getLong4(data, in));
			ByteUlit.putFloat(data, value == null ? 0f : value, out);
		} else if (type == MapCore.APITYPE_SetMapScaleValue) {
			setLevel((float) (Math.log(ByteUlit.getLong4(data, in) / 1000.0) / Math.log(2)));
		} else if (type == MapCore.APITYPE_GetMapScaleValue) {
			ByteUlit.putLong4(data, scaleValue(level), out);
		} else if (type == MapCore.APITYPE_GetScaleLevelMapping) {
			ByteUlit.putLong4(data, LEGEND.length, out);
			for (int i = 0; i < LEGEND.length; i++) {
				ByteUlit.putLong4(data, i, out);
				ByteUlit.putLong4(data, scaleValue(i), out);
				ByteUlit.putLong4(data, LEGEND[i], out);
				ByteUlit.SerializeString(data, LEGEND[i] < 1000 ? LEGEND[i] + "m" : LEGEND[i] / 1000 + "km", out);
			}
		} else if (type == MapCore.APITYPE_SetMapScaleLevel) {
			setLevel(ByteUlit.getFloat(data, in));
		} else if (type == MapCore.APITYPE_GetMapScaleLevel) {
			ByteUlit.putFloat(data, level, out);
		} else if (type == MapCore.APITYPE_SetMaxScale) {
			maxLevel = (int) ByteUlit.getLong4(data, in);
		} else if (type == MapCore.APITYPE_GetMaxScale) {
			ByteUlit.putLong4(data, maxLevel, out);
		} else if (type == MapCore.APITYPE_SetMinScale) {
			minLevel = (int) ByteUlit.getLong4(data, in);
		} else if (type == MapCore.APITYPE_GetMinScale) {
			ByteUlit.putLong4(data, minLevel, out);
		} else if (type == MapCore.APITYPE_GetMaxScaleValue) {
			return scaleValue(maxLevel);
		} else if (type == MapCore.APITYPE_GetMinScaleValue) {
			return scaleValue(minLevel);
		} else if (type == MapCore.APITYPE_SetMapCenter) {
			centreX = ByteUlit.getLong4(data, in);
			centreY = ByteUlit.getLong4(data, in);
		} else if (type == MapCore.APITYPE_GetMapCenter) {
			ByteUlit.putLong4(data, centreX, out);
			ByteUlit.putLong4(data, centreY, out);
		} else if (type == MapCore.APITYPE_MoveToScreenPt) {
			KGEOCOORD target = toCoord((int) ByteUlit.getLong4(data, in), (int) ByteUlit.getLong4(data, in), level);
			centreX = target.lLongitude;
			centreY = target.lLatitude;
		} else if (type == MapCore.APITYPE_GetMapRotateCenter) {
			ByteUlit.putLong4(data, viewWidth / 2, out);
			ByteUlit.putLong4(data, viewHeight / 2, out);
		} else if (type == MapCore.APITYPE_GetMapScaleMeterPixel) {
			ByteUlit.SerializeString(data, "m", out);
			ByteUlit.putLong4(data, Math.round(metersPerPixel()), out);
		} else if (type == MapCore.APITYPE_GetScalePerPixel) {
			ByteUlit.putFloat(data, (float) metersPerPixel(), out);
		} else if (type == MapCore.APITYPE_UpDateCamera) {
			long x = ByteUlit.getLong4(data, in);
			long y = ByteUlit.getLong4(data, in);
			float bearing = ByteUlit.getFloat(data, in);
			float tilt = ByteUlit.getFloat(data, in);
			float newLevel = ByteUlit.getFloat(data, in);
			int update = (int) ByteUlit.getLong4(data, in);
			if ((update & 0x01) != 0) {
				centreX = x;
				centreY = y;
			}
			if ((update & 0x02) != 0) {
				setLevel(newLevel);
			}
			if ((update & 0x04) != 0) {
				configuration.put(MapCore.NE_MapParam_Object.NE_Map_PitchAngle.value(), tilt);
			}
			if ((update & 0x08) != 0) {
				configuration.put(MapCore.NE_MapParam_Object.NE_Map_RotateAngle.value(), bearing);
			}
		} else if (type == MapCore.APITYPE_ZoomInAndKeepingScreenRelativePosition) {
			int x = (int) ByteUlit.getLong4(data, in);
			int y = (int) ByteUlit.getLong4(data, in);
			boolean zoomIn = ByteUlit.getLong4(data, in) != 0;
			zoomAbout(x, y, level + (zoomIn ? -1 : 1));
		} else if (type == MapCore.APITYPE_CalcPixelZoom) {
			int x = (int) ByteUlit.getLong4(data, in);
			int y = (int) ByteUlit.getLong4(data, in);
			float newLevel = ByteUlit.getFloat(data, in);
			KGEOCOORD point = toCoord(x, y, level);
			double ratio = unitsPerPixel(newLevel) / unitsPerPixel(level);
			ByteUlit.putLong4(data, Math.round(point.lLongitude + (centreX - point.lLongitude) * ratio), out);
			ByteUlit.putLong4(data, Math.round(point.lLatitude + (centreY - point.lLatitude) * ratio), out);
		} else if (type == MapCore.APITYPE_IsPtInPoly) {
			return isPtInPoly(data, in) ? 1 : 0;
		} else if (type == MapCore.APITYPE_SetNet) {
			net = (int) ByteUlit.getLong4(data, in);
		} else if (type == MapCore.APITYPE_GetNet) {
			return net;
		} else if (type == MapCore.APITYPE_SetMapSwitch) {
			held.put(-(int) ByteUlit.getLong4(data, in) - 1, data.clone());
		} else if (type == MapCore.APITYPE_GetMapSwitch) {
			giveBack(-(int) ByteUlit.getLong4(data, in) - 1, data, 4);
		} else if (type == MapCore.APITYPE_SetLocLayerEnable || type == MapCore.APITYPE_SetEnableCache
				|| type == MapCore.APITYPE_SetMaxSize || type == MapCore.APITYPE_SetMapTextZIndex
				|| type == MapCore.APITYPE_SetTrafficStyle || type == MapCore.APITYPE_SetRTICUse) {
			held.put(type, data.clone());
		} else if (type == MapCore.APITYPE_GetLocLayerEnable || type == MapCore.APITYPE_GetEnableCache
				|| type == MapCore.APITYPE_GetMaxSize || type == MapCore.APITYPE_GetMapTextZIndex
				|| type == MapCore.APITYPE_GetTrafficStyle || type == MapCore.APITYPE_GetRTICUse) {
			giveBack(type - 1, data, 0);
		} else if (type == MapCore.APITYPE_OnOverLayClick || type == MapCore.APITYPE_SelectPolyline
				|| type == MapCore.APITYPE_SelectPOI || type == MapCore.APITYPE_OverViewMapEx
				|| type == MapCore.APITYPE_OverViewMapExFree) {
			return 1;
		}
		return 0;
	}

	private static void giveBack(int key, byte[] data, int skip) {
		byte[] value = held.get(key);
		if (value != null) {
			System.arraycopy(value, skip, data, 0, Math.min(value.length - skip, data.length));
		}
	}

	private static void setLevel(float newLevel) {
		level = Math.max(minLevel, Math.min(maxLevel, newLevel));
	}

	private static int scaleValue(float ofLevel) {
		return (int) Math.round(1000 * Math.pow(2, ofLevel));
	}

	private static double unitsPerPixel(float ofLevel) {
		return 360 * UNITS / (WORLD_PX * Math.pow(2, 19 - ofLevel));
	}

	private static double metersPerPixel() {
		return unitsPerPixel(level) / UNITS * METERS_PER_DEGREE;
	}

	private static KGEOCOORD toCoord(int x, int y, float ofLevel) {
		double units = unitsPerPixel(ofLevel);
		KGEOCOORD coord = new KGEOCOORD();
		coord.lLongitude = Math.round(centreX + (x - viewWidth / 2.0) * units);
		coord.lLatitude = Math.round(centreY + (y - viewHeight / 2.0) * units);
		return coord;
	}

	/** Zooms to newLevel keeping the coordinate under screen point x, y where it is. */
	private static void zoomAbout(int x, int y, float newLevel) {
		KGEOCOORD point = toCoord(x, y, level);
		float from = level;
		setLevel(newLevel);
		double ratio = unitsPerPixel(level) / unitsPerPixel(from);
		centreX = Math.round(point.lLongitude + (centreX - point.lLongitude) * ratio);
		centreY = Math.round(point.lLatitude + (centreY - point.lLatitude) * ratio);
	}

	private static boolean isPtInPoly(byte[] data, KInt in) {
		int count = (int) ByteUlit.getLong4(data, in);
		long[] xs = new long[count];
		long[] ys = new long[count];
		for (int i = 0; i < count; i++) {
			xs[i] = ByteUlit.getLong4(data, in);
			ys[i] = ByteUlit.getLong4(data, in);
		}
		long x = ByteUlit.getLong4(data, in);
		long y = ByteUlit.getLong4(data, in);
		boolean inside = false;
		for (int i = 0, j = count - 1; i < count; j = i++) {
			if ((ys[i] > y) != (ys[j] > y)
					&& x < (double) (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
				inside = !inside;
			}
		}
		return inside;
	}

	public static void init(String configPath) {
	}

	public static int registerStaticCallback(String className, String method, String signature, int count) {
		return 0;
	}

	public static String getOfflineURL(byte[] param) {
		return "";
	}

	public static synchronized String getSavepath() {
		return dataPath;
	}

	public static int getCitylistVersion() {
		return 0;
	}

	public static int getLvl3Version() {
		return 0;
	}

	public static void parserMapfile(String path, int type) {
	}

	public static synchronized void saveInfo(ObjectInfo info) {
		items.put(info.getName(), info);
	}

	public static void setProvinceinfo(ProvinceInfo info) {
		saveInfo(info);
	}

	public static void setCityinfo(CityInfo info) {
		saveInfo(info);
	}

	public static synchronized ObjectInfo getitemBycityname(String name) {
		ObjectInfo info = items.get(name);
		return info instanceof CityInfo ? info : null;
	}

	public static synchronized ObjectInfo getitemByprovincename(String name) {
		ObjectInfo info = items.get(name);
		return info instanceof ProvinceInfo ? info : null;
	}

	/** The engine has parsed no offline city list, so it knows no map files. */
	public static void setMapdatainfo(MapdataInfo info) {
	}

	public static ArrayList<MapdataInfo> getDownloadinfoByname(String name) {
		return new ArrayList<MapdataInfo>();
	}

	public static ArrayList<MapdataInfo> getDownloadinfoByprovincename(String name) {
		return getDownloadinfoByname(name);
	}

	public static ArrayList<MapdataInfo> getRemoveinfo(String name) {
		return getDownloadinfoByname(name);
	}
}
