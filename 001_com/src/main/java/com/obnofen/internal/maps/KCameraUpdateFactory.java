/*
 * Static factories that build KCameraUpdate objects for camera moves: bearing, target, tilt, zoom
 * steps, an absolute zoom, a target with zoom, a full camera position or a bounds fit. Simple
 * changes create a default update and write the new value into its targetPosition. Positions and
 * bounds go straight to the matching KCameraUpdate constructor. Zoom steps go through calcZoom,
 * which snaps to whole levels and clamps to the scale range MapCore reports.
 */
package com.obnofen.internal.maps;

import com.obnofen.api.maps.model.CameraPosition;
import com.obnofen.api.maps.model.LatLngBounds;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KLatLng;

public class KCameraUpdateFactory
{
	public static KCameraUpdate changeBearing(float b)
	{
		KCameraUpdate cu=new KCameraUpdate();
		cu.targetPosition.bearing=b;
		cu.m_byUpdateType&=0x08;
		return cu;
	}
	public static KCameraUpdate changeLatLng(KLatLng ll)
	{
		KCameraUpdate cu=new KCameraUpdate();
		cu.targetPosition.target=ll;
		cu.m_byUpdateType&=0x01;
		return cu;
	}
	public static KCameraUpdate changeTilt(float t)
	{
		KCameraUpdate cu=new KCameraUpdate();
		cu.targetPosition.tilt=t;
		cu.m_byUpdateType&=0x04;
		return cu;
	}
	public static KCameraUpdate newCameraPosition(KCameraPosition cp)
	{
		KCameraUpdate cu=new KCameraUpdate(cp);
		return cu;
	}
	public static KCameraUpdate newCameraPosition(CameraPosition cp)
	{
		KCameraUpdate cu=new KCameraUpdate(cp);
		return cu;
	}
	public static KCameraUpdate newLatLngBounds(LatLngBounds bounds,int padding)
	{
		// Passes -1 for both width and height, leaving the sizing to the KCameraUpdate
		// constructor.
		KCameraUpdate cu=new KCameraUpdate(bounds,-1,-1,padding);
		return cu;
	}
	public static KCameraUpdate newLatLngBounds(LatLngBounds bounds,int width, int height, int padding)
	{
		KCameraUpdate cu=new KCameraUpdate(bounds,width,height,padding);
		return cu;
	}
	public static KCameraUpdate newLatLngBounds(LatLngBounds bounds,int width, int height, int paddingLeft, int paddingTop)
	{
		KCameraUpdate cu=new KCameraUpdate(bounds,width,height,paddingLeft,paddingTop);
		return cu;
	}
	public static KCameraUpdate zoomIn()
	{
		KCameraUpdate cu=new KCameraUpdate();
		// The step starts from the zoom value that a freshly built KCameraUpdate holds.
		float z=calcZoom(cu.targetPosition.zoom, true);
		cu.targetPosition.zoom=z;
		cu.m_byUpdateType&=0x02;
		return cu;
	}
	
	/**
	 * Zooming in truncates zoom+1 to an int, so 12.6 becomes 13, capped at GetMaxScale. Zooming
	 * out drops to the integer part when the fraction exceeds 0.1, or else goes one level below:
	 * 12.6 becomes 12, while 12.05 becomes 11. The result is floored at GetMinScale.
	 */
	private static float calcZoom(float zoom,boolean isZoomIn) {
	      float newZoom = zoom;
	      if (isZoomIn) {
	        int rounded = (int) (zoom + 1.0);
	        int max = MapCore.GetMaxScale();
	        newZoom = rounded > max ? (float) max : rounded;
	      } else {
	        float fl = zoom - (int) zoom;
	        int rounded = fl > 0.1 ? (int) zoom : (int) (zoom - 1.0);
	        int min = MapCore.GetMinScale();
	        newZoom = rounded < min ? min : rounded;
	      }
	      return newZoom;
	}
	public static KCameraUpdate zoomOut()
	{
		KCameraUpdate cu=new KCameraUpdate();
		float z=calcZoom(cu.targetPosition.zoom, false);
		cu.targetPosition.zoom=z;
		cu.m_byUpdateType&=0x02;
		return cu;
	}
	public static KCameraUpdate newLatLngZoom(KLatLng latLng,float zoom)
	{
		KCameraUpdate cu=new KCameraUpdate();
		cu.targetPosition.target=latLng;
		cu.targetPosition.zoom=zoom;
		cu.m_byUpdateType&=0x03;
		return cu;
	}
	public static KCameraUpdate zoomTo(float z)
	{
		KCameraUpdate cu=new KCameraUpdate();
		cu.targetPosition.zoom=z;
		cu.m_byUpdateType&=0x02;
		return cu;
	}
}
