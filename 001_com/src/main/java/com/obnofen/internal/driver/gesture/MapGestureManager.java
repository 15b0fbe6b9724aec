/*
 * Turns touch callbacks from the map surface into map moves, zooms, rotations, tilts, flings and
 * taps, through the renderer and MapCore. A single-finger drag feeds a move point to the renderer.
 * A two-finger move appends one sample per finger to m_alMulTouchList; AnalyseTouchOperate reads
 * the last three pairs and returns operation codes, and operateMap2 applies each code to the
 * renderer. Double taps, quick two-finger taps, flings and near-zero bearings on release go
 * through animate, which keeps m_b_is_animating set until the camera callback fires. A Timer posts
 * feed messages every 250 ms to m_handler, and every fourth one triggers a timer refresh.
 * handleDown and handle2PointerDown must run before their move handlers, because they reset the
 * baselines those handlers read.
 */
package com.obnofen.internal.driver.gesture;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.obnofen.internal.driver.base.GlobalSettings;
import com.obnofen.internal.driver.base.MapTool;
import com.obnofen.internal.driver.view.MapGLSurfaceView;
import com.obnofen.internal.driver.view.MapRenderer;
import com.obnofen.internal.driver.view.ViewContext;
import com.obnofen.internal.mapcore.KFloat;
import com.obnofen.internal.mapcore.KGEOCOORD;
import com.obnofen.internal.mapcore.KInt;
import com.obnofen.internal.mapcore.KPoint;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.KCameraUpdate;
import com.obnofen.internal.maps.KCameraUpdateFactory;
import com.obnofen.internal.maps.KMap;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KLatLng;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class MapGestureManager{
    private static String Tag = "MapGestureManager";

	//双指操作类型
 	private static final int TWO_FINGERS_MUL_ZOOM_IN = 1;  //放大
 	private static final int TWO_FINGERS_MUL_ZOOM_OUT = 2; //缩小
 	private static final int TWO_FINGERS_DRAG_MOVE = 3;    //平移
 	private static final int TWO_FINGERS_MUL_ROTATE = 4;   //旋转
    /**
     * CaptureTouchList reads this many pointers per event, so the list always grows in pairs:
     * pointer 0 at even indexes and pointer 1 at odd ones.
     */
    private static final int TOUCH_POINT_COUNT = 2;//触屏的点个数
    /**
     * Message code that m_handler accepts, also through s_handler; it redraws and refreshes the
     * info layer only while no animation runs.
     */
    public static final int GL_REFRESH_MAP = 3003;
 
    // Timer相关定义
 	private static final int MSG_TIMER_REFRESH_FEED=3001;
 	private static final int MSG_TIMER_REFRESH_RESET=3002;
 	
 	private static final int FLING_DELAY = 600; //飞达弹性减速的时间
 	private static final int FLING_BEYOND_DELAY = 300; //超过指定距离时飞达的时间
    private static final int ZOOM_DELAY = 200;  //双击或缩放的动画时间
 	private static final int RESTORE_ZERO_DELAY = 300;  //回正到 0 度的时间

    //两指第一次按下时的中点
    private int m_iOX = 0;
    private int m_iOY = 0;
    /**
     * Cleared by handleDown, handle2PointerDown and handleTapUp, so it only holds samples from the
     * current two-finger gesture.
     */
    private ArrayList<TouchPoint> m_alMulTouchList = new ArrayList<TouchPoint>(); // 用 List 来存放两点触屏的每次 MOVE 数据

    /**
     * Static, so it points to the handler of whichever manager last called setCurrentHandler.
     */
    public static Handler s_handler = null;

    /**
     * One finger's position in one capture, with its angle and squared distance to the origin and
     * its squared distance to the other finger of the same pair.
     */
    class TouchPoint{
        public TouchPoint(int x, int y){
            this.x = x;
            this.y = y;
            iCenterAngle = 0;
            iCenterDistance = 0;
            iPointDistance = 0;
        }
        /**
         * atan2 takes (deltaX, deltaY) here, so the angle is measured from the y axis. Example: an
         * offset of (10, 0) gives atan2(10, 0) = 1.5708, times 180/3.14159 is 90.0002, truncated
         * to 90, and the distance is 100, kept squared.
         */
        public void CalAngleDis(int ox, int oy){
            int deltaX = x - ox;
            int deltaY = y - oy;
            int tmpAngle = (int)(Math.atan2(deltaX, deltaY)*180/3.14159);
            iCenterAngle = tmpAngle;
            iCenterDistance = deltaX*deltaX + deltaY*deltaY;
        }

        /**
         * Unwraps the angle against the same finger's previous sample, so that crossing the ±180
         * seam does not look like a near-full turn. Example: last 170 and current -175 differ by
         * 345; current is smaller, so it becomes 185.
         */
        void AdjustAngle(int lastAngle){
            if (Math.abs(iCenterAngle - lastAngle) >= 180) {
        		if (iCenterAngle > lastAngle){
        			iCenterAngle -= 360;
        		}else{
        			iCenterAngle += 360;
        		} 
            }
        }

        /**
         * Stores the squared distance on both points of the pair.
         */
        void CalPointDistance(TouchPoint next){
            int deltaX = x - next.x;
            int deltaY = y - next.y;
            iPointDistance = deltaX*deltaX + deltaY*deltaY;
            next.iPointDistance = iPointDistance;
        }
        public int x;
        public int y;
        public int iCenterAngle;
        public int iCenterDistance;
        public int iPointDistance;
    }
    /**
     * Created once in DoMessageHandler; RefreshMapTask and resetTimerRefreshCount both post to it.
     */
    protected Handler m_handler = null;

    /**
     * Raw position of the last single-finger event. handleMove measures its step from it;
     * handleDown and handle2PointerUp reset it.
     */
    private float m_mov_x_bak;
    private float m_mov_y_bak;

    /**
     * Receives the map center from MapCore on each first-finger down.
     */
    private KGEOCOORD m_center_bak;

    /**
     * Map bearing read at the second-finger down and truncated to int; the base that
     * m_operateRotateAngle is built on.
     */
    private int m_mapRotateAngle;
    /**
     * Angle of the line from finger 0 to finger 1 at the second-finger down, from atan2(y, x) in
     * degrees, so it lies in -180..180.
     */
    private double m_twoPointAngle; //双指最初按下的角度
    /**
     * Reference angle for detecting rotation. During a pinch it follows the current angle until
     * rotation starts, so a slight twist while zooming does not build up into a turn.
     */
    private double m_twoPointAngle_scale;
    /**
     * Set to 0 at each first-finger down and to the finger distance at the second. handleFling
     * reads a value above 0 as a two-finger gesture in progress.
     */
    private double m_twoPointDis; //双指最初按下的距离

    private MapGLSurfaceView m_surface = null;
    private ViewContext m_context = null;
    private KMap m_map = null;
    private MapRenderer m_render = null;

    /**
     * True while the refresh timer runs. It gates feed handling, and it makes handleMove start the
     * timer only once per drag.
     */
    private boolean m_b_timer_fresh_map = false;
    /**
     * Set after a quick two-finger tap zooms out. handleMove ignores the remaining finger until
     * handle1PointerUp clears it.
     */
    private boolean m_b_is_zoom_out = false;
    /**
     * Makes operateMap2 clear map text only once per zoom-out run; every fourth feed tick clears
     * it again.
     */
    private boolean m_b_clear_text = false;
    private long m_two_point_down_time_bak = 0;
    /**
     * Time of the last double tap that started a zoom; handleDoubleClick ignores taps less than
     * 1000 ms after it.
     */
    private long m_last_dbl_click_time_bak = 0;
    private int m_timer_refresh_count = 0;
    /**
     * Bearing sent to the renderer for rotation, worked out in AnalyseTouchOperate as 360 - delta
     * + m_mapRotateAngle.
     */
    private int m_operateRotateAngle;//旋转的角度
    /**
     * Integer finger distance at the last applied zoom step. operateMap2 divides the current
     * distance by it, so each scaling rate is relative to the previous step.
     */
    private int m_MulZoomLastDistance = 0;//放大缩小时两个触屏点之间的距离

    /**
     * Read from the surface in the constructor and replaceable by setViewHeight; processTraceMove
     * uses it to scale tilt.
     */
    private int m_ViewHeight = 0;
    private int m_ViewWidth = 0;

    /**
     * Chosen once per two-finger gesture. When true, every later move tilts the map instead of
     * zooming, rotating or dragging.
     */
    private boolean m_bTrackMove = false;
    /**
     * Cleared at the second-finger down so that AnalyseTouchOperate decides m_bTrackMove again for
     * the new gesture.
     */
    private boolean m_bProccessFlag = false;
    
    /**
     * Last rotation value emitted; a non-zero rotate code is only added again when the angle
     * differs from it.
     */
    private double m_saveAngle;
    
    /**
     * Set by animate and cleared by the animation callback; while set, flings and GL_REFRESH_MAP
     * redraws are ignored.
     */
    private boolean m_b_is_animating = false;
    
    /**
     * A new Timer and task are made on every startTimerRefresh; the old timer is cancelled first.
     */
    Timer mRefreshMapTimer = null;
    RefreshMapTask mRefreshMapTimerTask = null;
    
	/**
	 * Once rotation starts, it is tracked on every move no matter how small the angle change.
	 */
	private boolean m_b_rotate_start = false;
    /**
     * Once zoom starts, the angle needed to start rotation drops to 4 degrees.
     */
    private boolean m_b_scale_start = false;
    /**
     * Move target for a two-finger drag, with y measured from the bottom of the viewport.
     */
    private Point m_operatePoint = new Point();
    /**
     * Previous average y of the two fingers while tilting; 0 means processTraceMove has not yet
     * set a start.
     */
    private int m_trace_move_starty_bak = 0;

    public MapGestureManager(MapGLSurfaceView surface, ViewContext context, KMap map, MapRenderer render){
        m_surface = surface;
        m_context = context;
        m_map = map;
        m_render = render;
        //当前屏的高
        m_ViewHeight = surface.getHeight();
        // Handler() without a Looper binds to the constructing thread's Looper, so timer messages
        // are handled on that thread.
        DoMessageHandler();
        m_center_bak = new KGEOCOORD();
    }

    /**
     * 触发长按事件时
     *
     * @param e
     */
    public void handleLongPress(MotionEvent e) {
        Log.i(Tag, "MGM: handleLongPress()");
        // Coordinates are truncated to whole pixels.
        processLongPress((int) e.getX(), (int) e.getY());
    }

    /**
     * 触发点击事件时
     *
     * @param e
     */
    public void handleClick(MotionEvent e) {
        Log.i(Tag, "MGM: handleClick()");
        processClick((int) e.getX(), (int) e.getY());
    }

    /**
     * 触发双击事件时
     *
     * @param e
     */
    public void handleDoubleClick(MotionEvent e) {
        Log.i(Tag, "MGM: handleDoubleClick()");
        // Event times are in milliseconds. Example: after a zoom accepted at 5000, a double tap at
        // 5800 is ignored and one at 6000 is handled.
        if (e.getEventTime() - m_last_dbl_click_time_bak >=1000) {
            KLatLng coord = new KLatLng();
            KCameraUpdate camera_update = KCameraUpdateFactory.zoomIn();
            //执行放大地图缩放级别
            if (1 != MapCore.CalcPixelZoom((int) e.getX(), (int) e.getY(),
                    camera_update.targetPosition.zoom, coord)) {
                camera_update.targetPosition.target.longitude = coord.longitude;
                camera_update.targetPosition.target.latitude = coord.latitude;
                camera_update.m_byUpdateType = 3;
                animate(camera_update, ZOOM_DELAY);
                m_last_dbl_click_time_bak = e.getEventTime();
            }
        }
    }

	/**
     * 手指滑动(平移)
     *
     * @param e1
     * @param e2
     * @param distanceX
     *            起始点与结束点在客户区中x方向上的距离
     * @param distanceY
     *            起始点与结束点在客户区中y方向上的距离
     */
    public void handleMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Blocked after a quick two-finger zoom-out, so the finger still down does not drag the
        // map.
        if(!m_b_is_zoom_out) {
            Log.i(Tag, "MGM: handleMove()");
            if (this.m_context.getMapOptions().getAllGesturesEnabled())
            {
                if (this.m_context.getMapOptions().getScrollGesturesEnabled()) {
                    //获得x和y的移动值
                    float moveX = (int) (e2.getX() - m_mov_x_bak);
                    float moveY = (int) (e2.getY() - m_mov_y_bak);

                    //保存最新的点
                    m_render.SetMovePoint((int) (m_render.m_center_point.x - moveX), (int) (m_context.getViewport().y - (m_render.m_center_point.y - moveY)));
                    m_render.SimplifyMovePoint(m_render.m_center_point.x, (int) (m_context.getViewport().y - m_render.m_center_point.y));

                    m_surface.requestRender();
                }

                // The baseline is updated even when scrolling is off, so turning it back on does
                // not cause a jump.
                m_mov_x_bak = e2.getX();
                m_mov_y_bak = e2.getY();

                // The timer starts only on the first move of a drag. Its ticks come at 0, 250, 500
                // and 750 ms, so the first timer refresh comes after 750 ms and then one comes
                // every 1000 ms.
                if (!m_b_timer_fresh_map)
                {
                    startTimerRefresh();
                }
            }
        }
    }

    /*
     *
     * function: 双指拖动
     *
     */
    public void handleMovePoint2(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
        Log.i(Tag, "MGM: handleMovePoint2()");
        // Finger midpoint is kept on the renderer, truncated to int before halving.
        m_render.mDoubleFingleMidX = (int) (e2.getX(0)+e2.getX(1))/2;
        m_render.mDoubleFingleMidY = (int) (e2.getY(0)+e2.getY(1))/2;
        Vector<Integer> vt = null;
        // AnalyseTouchOperate needs three pairs, so the first move after handle2PointerDown only
        // adds samples and returns null.
        CaptureTouchList(e2);

        vt = AnalyseTouchOperate();
        boolean b = false;
        for (int i = 0; vt != null && i < vt.size(); i++) {
            if (operateMap2(vt.get(i), e2)) {
                b = true;
            }
        }
        if (b) {
            m_surface.requestRender();
        }
        // The timer restarts on every two-finger move and its count is reset, so a timer refresh
        // only comes once the fingers stop moving for about 750 ms.
        startTimerRefresh();
    }

    /**
     * 刚按下手的动作
     *
     * @param e
     *
     */
    public void handleDown(MotionEvent e) {
        Log.i(Tag, "MGM: handleDown() " + e.getPointerCount());
        m_mov_x_bak = e.getX();
        m_mov_y_bak = e.getY();
        MapCore.GetMapCenter(m_center_bak);
        m_mov_x_bak = e.getX();
        m_mov_y_bak = e.getY();
        // Starting a new gesture drops old samples, and the zeroed distance tells handleFling that
        // only one finger has touched so far.
        m_alMulTouchList.clear();
        m_twoPointDis = 0;
        m_render.setFastRefresh(true);
    }

    /**
     * 第二根手指按下
     *
     * @param e
     */
    public void handle2PointerDown(MotionEvent e) {
        Log.i(Tag, "MGM: handle2PointerDown()");
        // Read in handle2PointerUp to detect a quick two-finger tap.
        m_two_point_down_time_bak = e.getEventTime();
        int x0 = (int) e.getX(0);
        int y0 = (int) e.getY(0);
        int x1 = (int) e.getX(1);
        int y1 = (int) e.getY(1);

        int x = x1 - x0;
        int y = y1 - y0;
        // Unlike TouchPoint.CalAngleDis, this angle uses atan2(y, x), the same convention
        // AnalyseTouchOperate compares it with.
        m_twoPointDis = Math.sqrt(x * x + y * y);
        m_twoPointAngle = Math.toDegrees(Math.atan2(y, x));
        m_twoPointAngle_scale = m_twoPointAngle;
        m_b_rotate_start = false;
        m_b_scale_start = false;

        m_trace_move_starty_bak = 0;

        KFloat rotateAngle= new KFloat(0);
        MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_RotateAngle.value(),
                rotateAngle);
        m_mapRotateAngle = (int) rotateAngle.FloatVal();

        m_iOX = ((int) e.getX(0) + (int) e.getX(1)) / 2;
        m_iOY = ((int) e.getY(0) + (int) e.getY(1)) / 2;
        // Lets AnalyseTouchOperate choose between tilt and normal handling again for this gesture.
        m_bProccessFlag = false;

        m_MulZoomLastDistance = GetTwoPointsDistance((int) e.getX(0),
                (int) e.getY(0), (int) e.getX(1), (int) e.getY(1));
        // The list restarts so the first pair of this gesture sits at indexes 0 and 1.
        m_alMulTouchList.clear();
        CaptureTouchList(e);
    }

    /**
     * 多点触控时有手指离开时
     *
     * @param e
     */
    public void handle2PointerUp(MotionEvent e) {

        // The pointer-up event still includes the lifting finger, so two pointers are present when
        // one of two fingers lifts.
        if(e.getPointerCount() >= TOUCH_POINT_COUNT){
            Log.i(Tag, "MGM: handle2PointerUp()");
            stopTimerRefresh();
            if (m_context.getMapOptions().getZoomGesturesEnabled()) {
                // Quick two-finger tap: lifted within 100 ms of the second down and spread by less
                // than 5 px. Example: down at 2000, up at 2080, distance 300 to 302 zooms out.
                // Pinching closer also passes, because the difference is negative.
                if((e.getEventTime() - m_two_point_down_time_bak) < 100){
                    float x = e.getX(0) - e.getX(1);
                    float y = e.getY(0) - e.getY(1);
                    final double newDis = Math.sqrt(x * x + y * y);
                    Log.i("xxx", "hhhhhhhh " + (newDis - m_twoPointDis));
                    if (newDis - m_twoPointDis < 5) {
                        Log.i(Tag, "MGM: zoomOut()");
                        KCameraUpdate cameraUpdate = KCameraUpdateFactory.zoomOut();
                        animate(cameraUpdate, ZOOM_DELAY);
                        m_b_is_zoom_out = true;
                        return;
                    }
                }
            }
            // getActionIndex is the lifting finger, so the other index of the two is the one that
            // stays down.
            int iDownIndex = 1;
            if(e.getActionIndex()==0){
                iDownIndex = 1;
            }else{
                iDownIndex = 0;
            }
            // Resets the drag baseline to the remaining finger so the next handleMove does not
            // jump by the gap between the fingers.
            m_mov_x_bak = e.getX(iDownIndex);
            m_mov_y_bak = e.getY(iDownIndex);
            Log.i(Tag, "MGM: handle2PointerUp() refresh");
            if (m_render.isFastRefresh()) {
                m_render.setFastRefresh(false);
                m_surface.requestRender();
            }
        }
    }

   /*
     * 单手指松开执行的动作
     */
    public void handle1PointerUp(MotionEvent e){
        Log.i(Tag, "MGM: handel1PointerUp()");
        stopTimerRefresh();
		
        KFloat rotateAngle= new KFloat(0);
        MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_RotateAngle.value(),
                rotateAngle);

        // Snaps the bearing to 0 when it is within 20 degrees of 0 or 360. Example: 15 and 345
        // snap; 200 does not; -10 snaps because its absolute value is 10.
        if (rotateAngle.FloatVal() != 0f) {
            if (Math.abs(rotateAngle.FloatVal()) < 20 || Math.abs(360f-rotateAngle.FloatVal()) < 20) {
                animate(KCameraUpdateFactory.changeBearing(0), RESTORE_ZERO_DELAY);
            }
        }		

        if (m_render.isFastRefresh()) {
            m_render.setFastRefresh(false);
            m_surface.requestRender();
        }
        m_b_is_zoom_out = false;
    }

    /**
     * 手指抬起
     *
     * @param e
     *
     */
    public void handleTapUp(MotionEvent e) {
        Log.i(Tag, "MGM: handleTapUp()");
        // Drops two-finger samples.
        m_alMulTouchList.clear();
    }

    /*
    * 飞达
    */
    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
        // No fling while an animation runs or after a second finger went down in this gesture.
        if (m_b_is_animating) {
            return false;
        }
        if (m_twoPointDis > 0) {
            return false;
        }
        if (this.m_context.getMapOptions().getAllGesturesEnabled()
                && this.m_context.getMapOptions().getScrollGesturesEnabled()) {
            // Screen center with y flipped to a bottom-up origin; iR is the larger half, and 0
            // returns early so the divisions below never divide by zero.
            int iCenterX = m_render.m_center_point.x;
            int iCenterY = (int) m_context.getViewport().y
                    - m_render.m_center_point.y;
            int iR = Math.max(iCenterX, iCenterY);
            if (iR == 0) {
                return false;
            }

            // Any running animation stops before the speed check, so even a slow fling halts it
            // and returns true without moving.
            m_map.stopAnimation();

            if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) > 500) {
                Log.i(Tag, "MGM: onFling()");
                KPoint kPoint = new KPoint();
                // Target point is the center pushed against the fling, scaled by center / (4 *
                // iR). Example: center (540, 960), iR 960, velocity (2000, 1000): x = 540 - 281.25
                // = 258, y = 960 + 250 = 1210.
                kPoint.iX = (int) (iCenterX - iCenterX * velocityX / (4 * iR));
                kPoint.iY = (int) (iCenterY + iCenterY * velocityY / (4 * iR));
                KFloat pitchAngle= new KFloat(0);
                MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_PitchAngle
                        .value(), pitchAngle);
                // On a pitched map, a positive y velocity pulls the target back by a sixth-based
                // step (1210 - 166.67 gives 1043 in the example), and a negative one pushes it by
                // a further quarter-based step.
                if (pitchAngle.FloatVal() > 0) {
                    if (velocityY > 0) {
                        kPoint.iY -= iCenterY * velocityY / (6 * iR);
                    } else {
                        kPoint.iY += iCenterY * velocityY / (4 * iR);
                    }
                }
                KGEOCOORD coord = new KGEOCOORD();
                int result = MapCore.ScreenPointToCoord(kPoint, coord);
                KLatLng latLng = new KLatLng();
                // Coordinates are in 1/1024 arc-second units; dividing by 3600*1024 gives degrees.
                // Example: 110592000 becomes 30.0.
                latLng.latitude = coord.lLatitude/(3600.0*1024);
                latLng.longitude = coord.lLongitude/(3600.0*1024);
                m_render.ClearMovePoint();
                // A ScreenPointToCoord result of 2 picks the shorter FLING_BEYOND_DELAY.
                if (2 == result) {
                    animate(KCameraUpdateFactory.changeLatLng(latLng), FLING_BEYOND_DELAY);
                } else {
                    animate(KCameraUpdateFactory.changeLatLng(latLng), FLING_DELAY);
                }
            }
        }

        // Also true when the speed is at or below 500 or scrolling is disabled.
        return true;
    }

   //为了处理消息时口用
    public void setCurrentHandler() {
        s_handler = m_handler;
    }

    /**
   * 重置定时刷新计数
    */
   	void resetTimerRefreshCount(){
   		// The reset is queued rather than applied directly, so it is ordered with the feed
   		// messages already waiting.
   		Message message = new Message();
		message.what = MSG_TIMER_REFRESH_RESET;
		m_handler.sendMessage(message);
   	}
       
   	//停止定时刷新地图
   	public void stopTimerRefresh(){
   		// Cleared first so that feed messages already queued are ignored by the handler.
   		this.m_b_timer_fresh_map = false;
        resetTimerRefreshCount();
   		if(mRefreshMapTimer != null){
   			mRefreshMapTimer.cancel();
   			mRefreshMapTimer = null;
   		}
           
   	}
   /**
    * 定时去刷新地图
    */
   	void startTimerRefresh() {
   	    resetTimerRefreshCount();
   		this.m_b_timer_fresh_map = true;
   		//imprecise
   		m_render.setFastRefresh(true);
   		
   		// Cancelling first keeps at most one timer alive across repeated calls; schedule runs the
   		// task at once and then every 250 ms.
   		if (mRefreshMapTimer != null) {
   			mRefreshMapTimer.cancel();
   		}
   		
   		mRefreshMapTimer = new Timer();
   		mRefreshMapTimerTask = new RefreshMapTask();
   		mRefreshMapTimer.schedule(mRefreshMapTimerTask, 0, 250);
   	}

   	private void resetClearTextFlag() {
   		m_b_clear_text = false;
   	}

    //定义Handler
   	@SuppressLint("HandlerLeak")
   	void DoMessageHandler()
   	{
         Log.d("MapSysJNI", "DoMessageHandler");
         // Built only once per manager, so repeated calls just republish it through
         // setCurrentHandler.
         if (m_handler == null)
         {
         	m_handler = new Handler() 
         	{

         		@Override
             	public void handleMessage(Message msg) 
             	{
         			switch (msg.what) 
         			{
         			
         			case MSG_TIMER_REFRESH_FEED:
         				if(m_b_timer_fresh_map){
         					m_timer_refresh_count++;
         					// Four ticks of 250 ms make one timer refresh. It also re-arms the
         					// one-time text clearing in operateMap2.
         					if (m_timer_refresh_count >= 4) {
         						Log.i(Tag, "MGM: timeRefresh()");
         						m_timer_refresh_count = 0;
         						resetClearTextFlag();
                                m_render.setTimerRefresh(true);
         						m_surface.requestRender();
         					}
         				}
         				break;
         			case MSG_TIMER_REFRESH_RESET:
            			   m_timer_refresh_count = 0;
            			   break;
            	   case GL_REFRESH_MAP:
                       if(!m_b_is_animating){
                           m_surface.requestRender();
                           m_map.onRefreshInfoLayer();
                       }
                       break;
         			}
             	}
         		
         	};
         }
         setCurrentHandler();
   	}

    //动画变化
   	void animate(KCameraUpdate kCameraUpdate, long duration)
   	{
   		// The flag is set before the animation starts, and both onFinish and onCancel clear it and
   		// redraw, so it cannot stay set after either callback.
   		m_b_is_animating = true;
   		m_surface.requestRender();
        m_map.animateCamera(kCameraUpdate, duration, new KMap.CancelableCallback() {
				@Override
				public void onFinish() {
					m_b_is_animating = false;
					m_surface.requestRender();
				}

				@Override
				public void onCancel() {
					m_b_is_animating = false;
					m_surface.requestRender();
				}
			});
   	}

   	/*
   	* 俯仰
   	*/
    @SuppressWarnings("unused")
	private void processTraceMove() {
        Log.i(Tag, "MGM: processTraceMove()");
        // Tilt follows the average vertical move of both fingers.
        if(m_context.getMapOptions().getTiltGesturesEnabled()
                && m_context.getMapOptions().getAllGesturesEnabled())
        {
            KFloat pitchAngle = new KFloat(0);
            MapCore.GetConfiguration(MapCore.NE_MapParam_Object.NE_Map_PitchAngle.value(), pitchAngle);
            final float fOrgTilt = pitchAngle.FloatVal();
            // At least two pairs are needed. On the first call the start y comes from the previous
            // pair, so the first step is already a real move.
            if (m_alMulTouchList.size() >= 4) {
                int listSize = m_alMulTouchList.size();
                int iFinger1 = listSize-2;
                int iFinger2 = listSize-1;
                int y1 = 0, y2= 0;
                if (m_trace_move_starty_bak == 0) {
                    y1 = m_alMulTouchList.get(iFinger1-2).y;
                    y2 = m_alMulTouchList.get(iFinger1-1).y;
                    m_trace_move_starty_bak = (y1+y2)/2;
                }
                y1 = m_alMulTouchList.get(iFinger1).y;
                y2 = m_alMulTouchList.get(iFinger2).y;
                // 90 degrees per fifth of the view height. Example: height 1920 gives 90/384 =
                // 0.234; a 100 px move adds 23 degrees to the current pitch, and the result is
                // held in 0..90.
                final float rate = 90 / (m_ViewHeight / 5f);
                int move_y = (y1+y2)/2;
                float tilt = (int)(rate*(move_y-m_trace_move_starty_bak)) + fOrgTilt;

                if (tilt < 0f) {
                    tilt = 0f;
                } else if (tilt > 90) {
                    tilt = 90;
                }
                KCameraPosition position = m_map.getCameraPosition();
                position.tilt = tilt;
                m_surface.setMapTilt(position);
                m_surface.requestRender();
                // The start moves to the current y, so each call adds only the step since the last
                // one.
                m_trace_move_starty_bak = move_y;
            }

        }
    }
   	
   	/**
   	 * Applies one code from AnalyseTouchOperate and returns true when the renderer changed and
   	 * needs a redraw.
   	 */
   	private boolean operateMap2(int iOperate,MotionEvent e){
   		boolean bRedraw = false;
   		if (m_context.getMapOptions().getAllGesturesEnabled()) {
            if (iOperate == TWO_FINGERS_MUL_ZOOM_IN
                    || iOperate == TWO_FINGERS_MUL_ZOOM_OUT) {
                KInt zoom = new KInt(0);
                MapCore.GetMapScaleValue(zoom);

                KCameraPosition pos = m_map.getCameraPosition();
                if (m_context.getMapOptions().getZoomGesturesEnabled()) {
                    int iLenth = GetTwoPointsDistance((int) e.getX(0),
                            (int) e.getY(0), (int) e.getX(1), (int) e.getY(1));

                    // Example: last distance 300 and current 330 give a rate of 1.1.
                    m_render.mDoubleFingleScalingRate = (float)iLenth/m_MulZoomLastDistance;

                    // At the zoom limit, moving further past it returns without updating the last
                    // distance, so the ratio keeps its old base.
                    if ((iOperate == TWO_FINGERS_MUL_ZOOM_IN) && Math.abs(pos.zoom -  MapCore.GetMaxScale()) < 0.001 && 1 < m_render.mDoubleFingleScalingRate) {
                        Log.i(Tag,"iOperate == OPERATE_MUL_ZOOM_IN 到底了");
                        return bRedraw;
                    }else if((iOperate == TWO_FINGERS_MUL_ZOOM_OUT) && Math.abs(pos.zoom -  MapCore.GetMinScale()) < 0.001 && 1 > m_render.mDoubleFingleScalingRate){
                        Log.i(Tag,"iOperate == OPERATE_MUL_ZOOM_OUT 到顶了");
                        return bRedraw;
                    }

                    if ((iOperate == TWO_FINGERS_MUL_ZOOM_OUT) && !m_b_clear_text) {
                        m_render.clearMapText(e.getEventTime(),false);
                        m_b_clear_text = true;
                    }

                    // The next step's rate is relative to this distance.
                    m_MulZoomLastDistance = iLenth;

                    m_render.SetDoubleFingerScaling(true);
                    bRedraw = true;
                }
            } else if (iOperate == TWO_FINGERS_MUL_ROTATE) {
            	Log.i(Tag,"double rotate:"+ m_operateRotateAngle);
                if (m_context.getMapOptions().getRotateGesturesEnabled()) {
                    //set float to shader
                    m_render.SetRotateOprate(m_operateRotateAngle);

                    bRedraw = true;
                }
            } else if (iOperate == TWO_FINGERS_DRAG_MOVE) {
                if (this.m_context.getMapOptions().getScrollGesturesEnabled()) {
                		Log.i(Tag, "MoveToScreenPt x:"+m_operatePoint.x+",y:"+m_operatePoint.y);
                        m_render.SetMovePoint(m_operatePoint.x, m_operatePoint.y);
                        m_render.SimplifyMovePoint(m_render.m_center_point.x, (int) (m_context.getViewport().y - m_render.m_center_point.y));
                        bRedraw = true;
                }
            }
        }
   		return bRedraw;
   	}
   	
    /**
     * Angles are unwrapped against the same finger's previous sample: before pointer 0 is added,
     * size-2 is the old pointer 0; after it is added, size-2 is the old pointer 1. Reads indexes 0
     * and 1, so the event must have two pointers.
     */
    void CaptureTouchList(MotionEvent e) {

        TouchPoint cur = null;
        for (int i = 0; i < TOUCH_POINT_COUNT; i++) {
            cur = new TouchPoint((int)e.getX(i), (int)e.getY(i));
            cur.CalAngleDis(m_iOX, m_iOY);
            int nListLen = m_alMulTouchList.size() - 2;
            if (nListLen >= 0) {
                cur.AdjustAngle(m_alMulTouchList.get(nListLen).iCenterAngle);
            }
            if (i==1) {
                m_alMulTouchList.get(m_alMulTouchList.size()-1).CalPointDistance(cur);
            }
         m_alMulTouchList.add(cur);
        }
    }

    /**
     * Returns null below three pairs, which the caller's loop allows. Index naming: 3x is the
     * newest pair, 2x the one before, 1x the one before that; x1 is finger 1 and x2 is finger 0.
     */
    Vector<Integer> AnalyseTouchOperate() {
        Vector<Integer> vtOp = null;
        int iDistance1 = 0, iDistance2 = 0;
        if (m_alMulTouchList.size() >= 6) {
            vtOp = new Vector<Integer>(5); 
        } else {
            return vtOp;
        }

        int index1 = m_alMulTouchList.size() - 1;
        int index2 = m_alMulTouchList.size() - 2;
        int index11 = index1 - 4;
        int index12 = index2 - 4;
        int index21 = index1 - 2;
        int index22 = index2 - 2;

        TouchPoint fingle11 = m_alMulTouchList.get(index11);
        TouchPoint fingle12 = m_alMulTouchList.get(index12);

        TouchPoint fingle21 = m_alMulTouchList.get(index21);
        TouchPoint fingle22 = m_alMulTouchList.get(index22);

        TouchPoint fingle31 = m_alMulTouchList.get(index1);
        TouchPoint fingle32 = m_alMulTouchList.get(index2);

        int iDeltaX = fingle31.x - fingle32.x;
        int iDeltaY = fingle31.y - fingle32.y;
        double dCurDistance = Math.sqrt(iDeltaX * iDeltaX + iDeltaY * iDeltaY);
        double dCurTouchAngle = Math.toDegrees(Math.atan2(iDeltaY, iDeltaX));

        iDeltaX = fingle21.x - fingle22.x;
        iDeltaY = fingle21.y - fingle22.y;
        double dLastTouchAngle = Math.toDegrees(Math.atan2(iDeltaY, iDeltaX));
        ///////////////////////跟踪移动///////////////////////
        if(!m_bProccessFlag && Math.abs((fingle31.y - fingle11.y))> 0 && Math.abs((fingle32.y - fingle12.y))> 0)
        {
            m_bProccessFlag = true;
            boolean isYSame = ((fingle31.y - fingle11.y)*(fingle32.y - fingle12.y))>0;
            Log.i(Tag,"one: 1-3: "+Math.abs(fingle32.y - fingle12.y)+","+Math.abs(fingle32.x - fingle12.x)
                     +" 2-4: "+Math.abs(fingle31.y - fingle11.y)+","+Math.abs(fingle31.x - fingle11.x));
            if(isYSame && Math.abs(fingle32.y - fingle12.y) > (Math.abs(fingle32.x - fingle12.x)*0.6)
                    &&Math.abs(fingle31.y - fingle11.y)>(Math.abs(fingle31.x - fingle11.x)*0.6))
            {
                m_bTrackMove = true;
            }else
            {
                m_bTrackMove = false;
            }
        }
        if(m_bTrackMove){
            processTraceMove();
        }else{
            //normal move
            int iRotateStart = 10;
            if (m_mapRotateAngle != 0) {
                    iRotateStart = 5;
            }

            int newrotAngle = iRotateStart;
            if (m_b_scale_start) {
                newrotAngle = 4;
            }
            if (Math.abs(dCurTouchAngle - m_twoPointAngle_scale) > newrotAngle || m_b_rotate_start) {
                int deltaAngle = (int) (dCurTouchAngle - m_twoPointAngle_scale);
                // Example: base bearing 0 with the finger line turned +30 degrees gives 330.
                m_operateRotateAngle = 360 - deltaAngle + m_mapRotateAngle;

                m_b_rotate_start = true;
                // A zero bearing is always emitted; any other bearing only when it differs from
                // m_saveAngle.
                if (m_operateRotateAngle == 0) {
                    vtOp.add(TWO_FINGERS_MUL_ROTATE);
                    m_saveAngle = (double) (m_operateRotateAngle);
                } else {
                    Log.i(Tag, "saveAngle2:" + Math.abs(m_saveAngle - m_operateRotateAngle));
                    if (Math.abs(m_saveAngle - m_operateRotateAngle) > 0) {
                        vtOp.add(TWO_FINGERS_MUL_ROTATE);
                        m_saveAngle = (double) (m_operateRotateAngle);
                    }
                }
            }

            //判断缩放或平移
            iDistance1 = fingle31.x - fingle21.x;
            iDistance2 = fingle31.y - fingle21.y;

            int iDistance3 = fingle32.x - fingle22.x;
            int iDistance4 = fingle32.y - fingle22.y;

            int iDirectionZoom = 0;
            int iDirectionMove = 0;
            if (Math.abs(iDistance1 * iDistance3) > Math.abs(iDistance2 * iDistance4)) {
                if (iDistance1 * iDistance3 > 0)
                    iDirectionMove = 1;
                else
                    iDirectionZoom = 1;
            } else {
                if (iDistance2 * iDistance4 > 0)
                    iDirectionMove = 1;
                else
                    iDirectionZoom = 1;
            }

            //dp
            float mDensitydpi = GlobalSettings.getInstance().getDensityDpi();
            // The pinch must change the distance from the gesture's start by more than dpi/20 px.
            // Example: 480 dpi needs 24 px.
            if (iDirectionZoom == 1 && Math.abs(dCurDistance - m_twoPointDis) > mDensitydpi/20) {
                m_b_scale_start = true;

                if (!this.m_b_rotate_start) {
                    if (Math.abs(this.m_twoPointAngle_scale - dCurTouchAngle) > 2) {
                        this.m_twoPointAngle_scale = dCurTouchAngle;
                    }
                }

                // Direction is measured against the distance at the second-finger down, not the
                // previous step.
                if (dCurDistance > m_twoPointDis) {
                    vtOp.add(TWO_FINGERS_MUL_ZOOM_IN);
                } else if (dCurDistance < m_twoPointDis) {
                    vtOp.add(TWO_FINGERS_MUL_ZOOM_OUT);
                }
            }

            //平移
            if (iDirectionMove == 1 && Math.abs(dCurTouchAngle - dLastTouchAngle) < 1.5) {
                m_operatePoint.x = m_render.m_center_point.x
                        - (fingle32.x - fingle22.x);
                m_operatePoint.y = (int) (m_context.getViewport().y - (m_render.m_center_point.y
                        - fingle32.y + fingle22.y));
                vtOp.add(TWO_FINGERS_DRAG_MOVE);
            }
        }
        return vtOp;
    }

   //计算两点之间的距离
    int GetTwoPointsDistance(int x0, int y0, int x1, int y1) {
        // The distance is truncated to int.
        return (int) Math.sqrt(Square(x0 - x1) + Square(y0 - y1));
    }

    int Square(int iData) {
        return iData * iData;
    }

    ////////////////////////单击事件///////////////////////
    private void processClick(int x, int y) {
        Point pt = new Point(x, y);
        m_map.onMapClick(pt);
    }
    /////////////////////长按事件///////////////////////////////
    private void processLongPress(int x, int y) {

        // Y is flipped to a bottom-up origin before MapCore converts the point.
        m_render.ClearMovePoint();
        KPoint point = new KPoint();
        point.iX = x;
        point.iY = (int) (m_context.getViewport().y - y);
        KGEOCOORD pt = new KGEOCOORD();

        MapCore.ScreenPointToCoord(point, pt);

        /***** 获取经纬度 ***/
        KLatLng latLng = new KLatLng(MapTool.longToDouble(pt.lLatitude),
                MapTool.longToDouble(pt.lLongitude));
        m_map.onMapLongClick(latLng);
        m_surface.requestRender();
    }
    
   	public int getViewHeight() {
   		return m_ViewHeight;
   	}

   	/**
   	 * Changes the tilt rate in processTraceMove.
   	 */
   	public void setViewHeight(int m_ViewHeight) {
   		this.m_ViewHeight = m_ViewHeight;
   	}

   	public int getViewWidth() {
   		return m_ViewWidth;
   	}

   	public void setViewWidth(int m_ViewWidth) {
   		this.m_ViewWidth = m_ViewWidth;
   	}

    /**
     * Runs on the Timer's own thread and only posts messages, so counting and rendering happen on
     * the handler's thread.
     */
    private class RefreshMapTask extends TimerTask
   	{
   		public void run() 
   		{
   			Message message = new Message();
   			message.what = MSG_TIMER_REFRESH_FEED;
                m_handler.sendMessage(message);
   		}

   	}
}
