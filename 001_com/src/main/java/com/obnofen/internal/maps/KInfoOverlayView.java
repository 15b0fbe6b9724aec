/*
 * A FrameLayout laid over the map that holds KMap's info-window views and turns raw touches into
 * marker and shape-overlay clicks and drags. dispatchTouchEvent sends every event to onTouchEvent.
 * On ACTION_DOWN, hitInfoOverlay and hitShapeOverlay pick the touched info window, marker or
 * shape, and later MOVE and UP events on that target become drag or click callbacks on KMap. The
 * chosen targets, press time, down point, last applied move point and drag flag are fields that
 * persist across one gesture. Info-view and shape lists from KMap are locked while walked, and
 * layout and refresh callbacks recompute each info view's position.
 */
package com.obnofen.internal.maps;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obnofen.internal.driver.view.IRefreshListener;
import com.obnofen.internal.driver.view.ViewContext;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KArc;
import com.obnofen.internal.maps.model.KCircle;
import com.obnofen.internal.maps.model.KGroundOverlay;
import com.obnofen.internal.maps.model.KLatLng;
import com.obnofen.internal.maps.model.KMarker;
import com.obnofen.internal.maps.model.KPolygon;
import com.obnofen.internal.maps.model.KPolyline;
import com.obnofen.internal.maps.model.KShapeOverlay;

import java.util.concurrent.CopyOnWriteArrayList;

public class KInfoOverlayView extends FrameLayout implements IRefreshListener {
    private static final String TAG = "InfoOverlayView";
    /**
     * Set only by the three-argument constructor; the other constructors leave it null, yet nearly
     * every method reads it.
     */
    private KMap map;
    private ViewContext viewContext;

    /**
     * Tolerance for treating two z-index values as equal when a marker and a shape are both hit.
     */
    private static final float FLOAT_ACCURACY = 0.000001f;


    /**
     * Info view whose info window was hit on ACTION_DOWN; its click is reported from the
     * re-entered UP event.
     */
    private KMap.InfoView touchInfo;
    /**
     * Becomes true once a drag has started, and decides on UP whether the gesture ends as a click
     * or as a drag end.
     */
    private boolean bMoveOperate = false;


    /**
     * InfoView whose marker was hit on ACTION_DOWN and is then followed through MOVE and UP.
     */
    private KMap.InfoView touchOverlay;

    private KShapeOverlay touchShapeOverlay;

    /**
     * Is -1 when an event enters through dispatchTouchEvent and 0 once onTouchEvent has begun
     * handling it. This lets a re-entry from super.dispatchTouchEvent take the info-window branch.
     */
    private int iDispatchTouchEventCheck = -1;

    private long downTick = 0;

    private Point downPoint = null;

    /**
     * Screen point at which the shape was last actually moved; drag offsets are measured from
     * here.
     */
    private Point lastMovePoint = null;

    /**
     * Radius in pixels that a shape press may wander before the hold time passes without being
     * dropped.
     */
    private static final int MOVE_GESTURE_BE_INVALID_PIXEL_DIS = 10;

    /**
     * Milliseconds a marker or shape must be held before movement counts as a drag.
     */
    static final long MARKER_LONG_PRESS_TIME = 500;

    public KInfoOverlayView(Context context, KMap map, ViewContext viewContext) {
        super(context);
        this.map = map;
        this.viewContext = viewContext;
    }

    public KInfoOverlayView(Context context) {
        super(context);
    }

    public KInfoOverlayView(Context context, AttributeSet attr) {
        super(context, attr);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputes every info view's position after the frame is laid out, under the list's
        // lock.
        CopyOnWriteArrayList<KMap.InfoView> infoViewList = map.getInfoViews();
        synchronized (infoViewList) {
            for (KMap.InfoView infoview : infoViewList) {
                infoview.recalcPos();
            }
        }
    }

    /**
     * Marker excluded from marker hit testing; set through setInfowindowSubtitude.
     */
    private KMarker m_infowindowSubtitude;

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        CopyOnWriteArrayList<KMap.InfoView> infoViewList = map.getInfoViews();
        CopyOnWriteArrayList<KShapeOverlay> shapeOverlays = map.getShapeOverlays();

        // On the outer entry the hit tests run. Both are evaluated even when the first succeeds,
        // so a marker and a shape can both be picked.
        if (iDispatchTouchEventCheck < 0) {
            iDispatchTouchEventCheck++;
            boolean bInfoHit = hitInfoOverlay(event);
            boolean bShapeHit = hitShapeOverlay(event);
            if (bInfoHit || bShapeHit) {

                synchronized (infoViewList) {
                    // When a marker and a shape are both hit, the one with the larger z-index
                    // wins; on equal z, the marker wins only if its overlay id is larger. For
                    // example, marker z 2.0 against shape z 1.5 drops the shape, while equal z
                    // with marker id 3 and shape id 5 drops the marker.
                    if (touchOverlay != null && touchOverlay.marker != null && touchShapeOverlay != null) {
                        float zIndexOffset = touchOverlay.marker.getZIndex() - touchShapeOverlay.getZIndex();
                        if (zIndexOffset > FLOAT_ACCURACY ||
                                (Math.abs(zIndexOffset) <= FLOAT_ACCURACY && touchOverlay.marker.getOverlayId() > touchShapeOverlay.getOverlayId())) {
                            touchShapeOverlay = null;
                        } else {
                            touchOverlay = null;
                        }
                    }
                }
                // Returning true consumes ACTION_DOWN, so later events of the gesture come here.
                // lastMovePoint starts at the down point, so the first shape drag offset is
                // measured from it.
                downTick = System.currentTimeMillis();
                downPoint = new Point((int) event.getX(), (int) event.getY());
                lastMovePoint = downPoint;
                bMoveOperate = false;
                return true;
            } else {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        synchronized (infoViewList) {
                            // Markers are checked before shapes. Either one ends as a click if no
                            // drag started, or otherwise as a drag end, and its target is then
                            // cleared.
                            if (touchOverlay != null) {
                                upInfoView(touchOverlay, event);
                                touchOverlay = null;
                                bMoveOperate = false;
                                return true;
                            }
                        }
                        synchronized (shapeOverlays) {
                            if (touchShapeOverlay != null) {
                                upShapeOverlay(touchShapeOverlay, event);
                                touchShapeOverlay = null;
                                bMoveOperate = false;
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        synchronized (infoViewList) {
                            // Only draggable markers are handled here; a non-draggable marker
                            // falls through to the shape check and the info-window dispatch.
                            if (touchOverlay != null && touchOverlay.marker != null && touchOverlay.marker.isDraggable()) {
                                // A drag starts once the press has lasted over 500 ms and then
                                // continues on every later MOVE. The drag-start callback fires
                                // once, after the marker has been moved under the finger.
                                if (bMoveOperate || (System.currentTimeMillis() - downTick) > MARKER_LONG_PRESS_TIME) {
                                    moveInfoView(touchOverlay, event);

                                    if (!bMoveOperate) {
                                        map.onMarkerDragStart(touchOverlay.marker);
                                    }

                                    bMoveOperate = true;

                                    map.onMarkerDrag(touchOverlay.marker);

                                    return true;
                                } else {
                                    // Before the hold time passes, sliding off the marker's hit
                                    // rectangle abandons it and releases the event.
                                    Rect rc = new Rect();
                                    touchOverlay.getMarkerHitRect(rc);
                                    if (!rc.contains((int) event.getX(), (int) event.getY())) {
                                        touchOverlay = null;
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }

                        synchronized (shapeOverlays) {
                            if (touchShapeOverlay != null) {
                                if (isShapeOverlayNeedCheckDrag(touchShapeOverlay)) {
                                    if (bMoveOperate || (System.currentTimeMillis() - downTick) > MARKER_LONG_PRESS_TIME) {
                                        moveShapeOverlay(touchShapeOverlay, event);
                                        if (!bMoveOperate) {
                                            map.onShapeOverlayDragStart(touchShapeOverlay, new Point((int) event.getX(), (int) event.getY()));
                                        }
                                        bMoveOperate = true;
                                        return true;
                                    } else {
                                        // Before the hold time passes, the shape stays picked
                                        // while the finger is under 10 px from the down point by
                                        // squared distance. A shift of (6, 8) gives 36 + 64 = 100,
                                        // which is not below 100, so the shape is dropped.
                                        Point pointTmp = new Point((int) event.getX() - downPoint.x, (int) event.getY() - downPoint.y);
                                        if (pointTmp.x * pointTmp.x + pointTmp.y * pointTmp.y < (int) Math.pow(MOVE_GESTURE_BE_INVALID_PIXEL_DIS,2.0)) {
                                            return true;
                                        } else {
                                            touchShapeOverlay = null;
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
                // The event is passed on to the children only when an info window was hit. If no
                // child consumes it, the framework calls onTouchEvent again with the counter at 0.
                boolean bProcess = false;
                if (touchInfo != null) {
                    bProcess = super.dispatchTouchEvent(event);
                }
                return bProcess;
            }

        } else if (iDispatchTouchEventCheck == 0) {

            // Re-entered branch: on UP it reports a click on the info window's marker and forgets
            // that window; every event here is consumed.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    synchronized (infoViewList) {
                        map.onInfoWindowClick(touchInfo.marker);
                        touchInfo = null;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * On ACTION_DOWN, picks the first visible shape in list order that has a click listener for
     * its type or is draggable, and that MapCore.selectOverlay reports under the finger. Other
     * actions leave the current shape untouched.
     */
    private boolean hitShapeOverlay(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            touchShapeOverlay = null;
            CopyOnWriteArrayList<KShapeOverlay> shapeList = map.getShapeOverlays();
            synchronized (shapeList) {
                for (KShapeOverlay shape : shapeList) {
                    if (shape.isVisible() && (isShapeOverlayNeedCheckClick(shape) || isShapeOverlayNeedCheckDrag(shape))) {
                        synchronized (map.m_OverlayProcSync) {
                            // the y coordinate is measured from the bottom of the view
                            if (MapCore.selectOverlay(new Point((int) event.getX(), (int) (map.getViewHeight() - event.getY())), shape.getOverlayId())) {
                                touchShapeOverlay = shape;
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when KMap holds a click listener for this shape's type; types outside the five
     * listed never count.
     */
    private boolean isShapeOverlayNeedCheckClick(KShapeOverlay shape) {
        if (shape instanceof KArc) {
            if (map.m_mapArcClickListener != null)
                return true;
        } else if (shape instanceof KCircle) {
            if (map.m_mapCircleClickListener != null)
                return true;
        } else if (shape instanceof KGroundOverlay) {
            if (map.m_mapGroundOverlayClickListener != null)
                return true;
        } else if (shape instanceof KPolyline) {
            if (map.m_mapPolylineClickListener != null)
                return true;
        } else if (shape instanceof KPolygon) {
            if (map.m_mapPolygonClickListener != null)
                return true;
        }
        return false;
    }

    /**
     * Reads isDraggable for the five known shape types; any other KShapeOverlay is treated as not
     * draggable.
     */
    private boolean isShapeOverlayNeedCheckDrag(KShapeOverlay shape) {
        boolean bNeedCheck = false;
        if (shape instanceof KArc) {
            bNeedCheck = ((KArc) shape).isDraggable();
        } else if (shape instanceof KCircle) {
            bNeedCheck = ((KCircle) shape).isDraggable();
        } else if (shape instanceof KGroundOverlay) {
            bNeedCheck = ((KGroundOverlay) shape).isDraggable();
        } else if (shape instanceof KPolyline) {
            bNeedCheck = ((KPolyline) shape).isDraggable();
        } else if (shape instanceof KPolygon) {
            bNeedCheck = ((KPolygon) shape).isDraggable();
        }
        return bNeedCheck;
    }

    /**
     * On ACTION_DOWN, clears the previous targets and tests info windows before markers. Only the
     * first info view with a non-GONE window is tested, and the loop stops after it. A hit there
     * returns false, so the event takes the re-dispatch route instead of being consumed here.
     */
    public boolean hitInfoOverlay(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            touchOverlay = null;
            touchInfo = null;
            CopyOnWriteArrayList<KMap.InfoView> infoViewList = map.getInfoViews();

            synchronized (infoViewList) {
                for (KMap.InfoView infoview : infoViewList) {
                    if (infoview.infoView != null && infoview.infoView.getVisibility() != View.GONE) {
                        Rect rc = new Rect();
                        infoview.getInfoHitRect(rc);
                        if ((rc.contains((int) event.getX(), (int) event.getY()))) {
                            touchInfo = infoview;
                            return false;
                        }
                        break;
                    }
                }

                // A marker qualifies when it is visible, clickable through a listener or
                // draggable, and not the substitute marker. The first in list order whose hit
                // rectangle contains the point wins.
                for (KMap.InfoView infoview : infoViewList) {
                    if (infoview.marker != null && infoview.marker.isVisible() &&
                            (map.m_markerClickListener != null || infoview.marker.isDraggable()) &&
                            (m_infowindowSubtitude == null || !infoview.marker.equals(m_infowindowSubtitude))) {
                        Rect rc = new Rect();
                        infoview.getMarkerHitRect(rc);
                        if (rc.contains((int) event.getX(), (int) event.getY())) {
                            touchOverlay = infoview;
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Recomputes info view positions and redraws with invalidate, which belongs on the UI thread.
     * onPostRefresh uses postInvalidate, which may be called from any thread.
     */
    @Override
    public void onRefresh() {
        CopyOnWriteArrayList<KMap.InfoView> infoViewList = map.getInfoViews();
        synchronized (infoViewList) {
            for (KMap.InfoView infoview : infoViewList) {
                infoview.recalcPos();
            }
        }

        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        iDispatchTouchEventCheck = -1;
        return onTouchEvent(ev);
    }

    @Override
    public void onPostRefresh() {
        postInvalidate();
    }


    /**
     * Hides the info window of every other marker, compared by id, so only info's marker can keep
     * one shown. A null argument does nothing, and every listed InfoView must have a marker.
     */
    public void onInfowindowRefresh(KMap.InfoView info) {

        if (null != info) {
            CopyOnWriteArrayList<KMap.InfoView> infoViewList = map.getInfoViews();
            synchronized (infoViewList) {
                for (KMap.InfoView infoview : infoViewList) {
                    if (!info.marker.getId().equals(infoview.marker.getId())) {
                        if (infoview.marker.isInfoWindowShown()) {
                            infoview.marker.hideInfoWindow();
                        }
                    }
                }
            }
        }
    }


    /**
     * Moves the marker to the map point under the finger, converted through the current
     * projection.
     */
    public void moveInfoView(KMap.InfoView view, MotionEvent event) {
        Point pointTmp = new Point((int) event.getX(), (int) event.getY());
        KLatLng llTmp = map.getProjection().fromScreenLocation(pointTmp);
        view.marker.setPosition(llTmp);
    }

    public void upInfoView(KMap.InfoView view, MotionEvent event) {
        if (!bMoveOperate) {
            map.onMarkerClick(view.marker);
        } else {
            moveInfoView(view, event);
            map.onMarkerDragEnd(view.marker);
        }
    }

    private void upShapeOverlay(KShapeOverlay shape, MotionEvent event) {
        Point pointTmp = new Point((int) event.getX(), (int) event.getY());
        if (!bMoveOperate) {
            map.onShapeOverlayClick(shape, pointTmp);
        } else {
            moveShapeOverlay(shape, event);
            map.onShapeOverlayDragEnd(shape, pointTmp);
        }
    }

    /**
     * Applies a move only once the finger has shifted at least 2 px on either axis since the last
     * applied move; smaller steps accumulate because lastMovePoint is kept. For example, with the
     * last point at (100,100), (101,101) is skipped, then (102,100) moves the shape by the lat/lng
     * difference of the two projected points.
     */
    private void moveShapeOverlay(KShapeOverlay shape, MotionEvent event) {
        Point pointTmp = new Point((int) event.getX(), (int) event.getY());

        if (Math.abs(pointTmp.x - lastMovePoint.x) >= 2
                || Math.abs(pointTmp.y - lastMovePoint.y) >= 2) {
            KLatLng lastllTmp = map.getProjection().fromScreenLocation(lastMovePoint);
            KLatLng llTmp = map.getProjection().fromScreenLocation(pointTmp);
            KLatLng offsetTmp = new KLatLng(llTmp.latitude - lastllTmp.latitude, llTmp.longitude - lastllTmp.longitude);
            if (shape instanceof KArc) {
                ((KArc) shape).move(offsetTmp);
            } else if (shape instanceof KCircle) {
                ((KCircle) shape).move(offsetTmp);
            } else if (shape instanceof KGroundOverlay) {
                ((KGroundOverlay) shape).move(offsetTmp);
            } else if (shape instanceof KPolyline) {
                ((KPolyline) shape).move(offsetTmp);
            } else if (shape instanceof KPolygon) {
                ((KPolygon) shape).move(offsetTmp);
            }
            lastMovePoint = pointTmp;
            map.onShapeOverlayDrag(touchShapeOverlay, pointTmp);
        }
    }


    /**
     * Removing all children first matters, because addView refuses a view that already has a
     * parent. Re-adding in list order also resets the drawing order, with later views drawn on
     * top.
     */
    public void reSort() {
        this.removeAllViews();
        addAllInfoView();
    }

    /**
     * Adds every InfoView as a child in list order; the views must be detached first, which reSort
     * ensures.
     */
    public void addAllInfoView() {
        CopyOnWriteArrayList<KMap.InfoView> infoViewList = map.getInfoViews();
        synchronized (infoViewList) {
            for (int i = 0; i < infoViewList.size(); i++) {
                addView(infoViewList.get(i));
            }
        }

    }

    public void setInfowindowSubtitude(KMarker subtitude) {
        m_infowindowSubtitude = subtitude;

    }

}
