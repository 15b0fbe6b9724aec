/*
 * Runs a RelativeLayout overlay on a KMap that shows the logo, a scale bar (an icon and a text
 * label), zoom-in and zoom-out buttons and a compass, and also owns the my-location marker and its
 * circle. The KMap-taking constructor assigns map and the static mapWidgetView, then runs
 * initView. initView scales the icon bitmaps to the screen DPI, builds the child views placed by
 * RelativeLayout rules keyed on the MAP_WIDGET_* ids, wires listeners that animate the map camera,
 * and refreshes every widget from the camera and MapCore state. Location events arrive as Messages
 * on mHandler, and onDestroy recycles every bitmap.
 */
package com.obnofen.internal.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnofen.api.maps.model.BitmapDescriptor;
import com.obnofen.api.maps.model.BitmapDescriptorFactory;
import com.obnofen.internal.driver.base.GlobalSettings;
import com.obnofen.internal.driver.base.WindowsTool;
import com.obnofen.internal.mapcore.KFloat;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.mapcore.NE_ScaleProp;
import com.obnofen.internal.maps.model.KCameraPosition;
import com.obnofen.internal.maps.model.KCircle;
import com.obnofen.internal.maps.model.KCircleOptions;
import com.obnofen.internal.maps.model.KLatLng;
import com.obnofen.internal.maps.model.KMarker;
import com.obnofen.internal.maps.model.KMarkerOptions;
import com.obnofen.internal.maps.model.MyLocationStyle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

public class KMapWidgetView extends RelativeLayout {

	/**
	 * Map whose camera and MapCore state the widgets mirror, and which the buttons and location
	 * handling animate; only the KMap-taking constructor sets it.
	 */
	private KMap map;

	/**
	 * The MAP_WIDGET_* values serve as child view ids, so RelativeLayout rules such as ABOVE and
	 * ALIGN_LEFT can reference siblings, and as keys for getViewByType.
	 */
	public static final int MAP_WIDGET_LOGO_TEXT = 1;

	public static final int MAP_WIDGET_LOGO_ICON = 2;
	public static final int MAP_WIDGET_COMPRESS = 6;
	public static final int MAP_WIDGET_ZOOM_IN = 4;
	public static final int MAP_WIDGET_ZOOM_OUT = 5;
	public static final int MAP_WIDGET_SCALE_TEXT = 8;
	public static final int MAP_WIDGET_SCALE_ICON = 9;
	public static final int MAP_WIDGET_VERSION_TEXT = 10;

	public static final int MAP_WIDGET_DRAWMAP_DEBUG = 11;

	public static final int MAP_WIDGET_CONVERT_PARCEL_SHOW = 12;

	public static final int MAP_WIDGET_DRAW_ROADS = 13;

	public static final int MAP_WIDGET_DRAW_BACKAREA = 14;

	public static final int MAP_WIDGET_DRAW_FLOOR = 15;

	public static final int MAP_WIDGET_DRAW_RTIC = 16;

	public static final int MAP_WIDGET_DRAW_BKGLINE = 17;

	/**
	 * Message codes handled by mHandler; for the enable and type messages, arg1 carries the flag
	 * or the location type.
	 */
	public static final int SET_LOCATION_TYPE_MSG = 2002;
	public static final int SET_LOCATION_STYLE_MSG = 2003;
	public static final int SET_LOCATION_ENABLE_MSG = 2004;
	public static final int SET_LOCATION_CHANGED_MSG = 2005;
	public static final int USER_MOVE_MAP_MSG = 2000;

	/**
	 * Tilt values for the 2D and 3D views; the compass click handler switches between the same 90
	 * and 0 tilts.
	 */
	public static final int MAP_2D_TITL_DEFA = 0;
	public static final int MAP_3D_TITL_DEFA = 90;

	/**
	 * Static, so it is shared by all instances; initView reassigns it to 2 dp converted to pixels,
	 * and every widget uses it as its edge margin.
	 */
	private static int DEFAULT_MARGIN_X = 0;
	private RelativeLayout.LayoutParams logoImageLayoutParams;
	private RelativeLayout.LayoutParams logoTextLayoutParams;
	private RelativeLayout.LayoutParams zoomInLayoutParams;
	private RelativeLayout.LayoutParams zoomOutLayoutParams;
	private RelativeLayout.LayoutParams compressLayoutParams;
	private RelativeLayout.LayoutParams scaleLayoutParams;
	private RelativeLayout.LayoutParams locationLayoutParams;
	private RelativeLayout.LayoutParams upTypeLayoutParams;

	private ImageView m_scaleIcon;

	private TextView m_scaleText;

	private ImageView logoImageView;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	private ImageView compressButton;

	/**
	 * Current placement codes; setzoomPos and setLogoPos compare against them to skip requests
	 * that would change nothing.
	 */
	private int zoomPos;
	private int logoPos;

	private Context context;

	/**
	 * Location mode: 3 keeps the marker upright and makes the camera follow the fix's bearing, 1
	 * recenters only on the first fix, and any other value recenters on every fix.
	 */
	int m_location_type;

	/**
	 * Scale-level table, filled once from MapCore on first use and indexed by 19 minus the integer
	 * scale level.
	 */
	private Vector<NE_ScaleProp> sceleProp;

	/**
	 * Marker and circle are both recreated by setMyLocationStyle and moved on each location change
	 * by updateLocationMakerPosition.
	 */
	private KMarker m_location_marker;

	private KCircle m_location_circle;
	/**
	 * Public style; setMyLocationStyle does nothing while it is null.
	 */
	public MyLocationStyle m_location_style = null;
	private boolean m_my_location_is_displayed = false;
	private static final int MAP_ZOOM_DEFA = 16;

	/**
	 * Static handle to the most recently constructed KMap-backed instance.
	 */
	public static KMapWidgetView mapWidgetView;

	/**
	 * The constructors that take no KMap leave map null, and updateWidget reads the camera from
	 * map.
	 */
	public KMapWidgetView(Context context) {
		super(context);
		initView(context);
	}

	public KMapWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private KMapWidgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Moves the marker and circle to the map's latest fix. The circle's radius is not touched and
	 * keeps the 200 set when it was created. In type 3 the marker stands upright with no rotation;
	 * in every other type it lies flat and turns to the fix's bearing, so a bearing of 90 points
	 * it east.
	 */
	private void updateLocationMakerPosition() {
		Location location = map.getMyLocation();
		KLatLng p = new KLatLng(location.getLatitude(), location.getLongitude());
		if (m_location_marker != null) {
			m_location_marker.setPosition(p);
			if (m_location_type == 3) {
				m_location_marker.setFlat(false);
				m_location_marker.setRotateAngle(0);
			} else {
				m_location_marker.setFlat(true);
				m_location_marker.setRotateAngle(location.getBearing());
			}
		}

		if (m_location_circle != null)
			m_location_circle.setCenter(p);
	}

	/**
	 * Removes any existing marker and circle before creating new ones, so repeated style messages
	 * replace the overlays instead of stacking them. Both are created at (0,0) and stay there
	 * until the next location-changed message moves them.
	 */
	private void setMyLocationStyle() {
		if (m_location_style != null) {
			if (m_location_marker != null) {
				m_location_marker.remove();
				m_location_marker = null;
			}
			if (m_location_circle != null) {
				m_location_circle.remove();
				m_location_circle = null;
			}
			m_location_circle = map
					.addCircle(new KCircleOptions()
							.fillColor(m_location_style.getRadiusFillColor())
							.strokeColor(m_location_style.getStrokeColor())
							.strokeWidth(m_location_style.getStrokeWidth())
							.center(new KLatLng(0, 0)).zIndex(0)
							.visible(true).zIndex(0).radius(200));

			KMarkerOptions m_location_mark_options = new KMarkerOptions();
			m_location_mark_options.anchor(m_location_style.getAnchorU(),m_location_style.getAnchorV());
			m_location_mark_options.draggable(false);
			// The marker takes a list of icons; here it holds only the style's single location
			// icon, with period 0.
			ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
			icons.add(m_location_style.getMyLocationIcon());
			m_location_mark_options.icons(icons);
			m_location_mark_options.period(0);
			m_location_mark_options.perspective(true);
			m_location_mark_options.setFlat(true);
			m_location_mark_options.setGps(true);
			m_location_mark_options.visible(true);
			m_location_mark_options.zIndex(0);
			m_location_mark_options.position(new KLatLng(0, 0));
			m_location_mark_options.anchor(0.5f, 0.5f);
			m_location_marker = map.addMarker(m_location_mark_options);

		}
	}

	/**
	 * Toggles only the marker's visibility, leaving the circle as it was, then refreshes the
	 * widgets.
	 */
	private void setMyLocationEnabled(boolean enable) {
		m_my_location_is_displayed = enable;
		if (m_my_location_is_displayed) {
			if (m_location_marker != null)
				m_location_marker.setVisible(true);
		} else {
			if (m_location_marker != null)
				m_location_marker.setVisible(false);
		}
		updateWidget();
	}

	public boolean isMyLocationEnabled() {
		return m_my_location_is_displayed;
	}

	private void setMyLocationType(int type) {
		m_location_type = type;
		updateWidget();
	}

	/**
	 * Opens the asset through the AssetManager of the GlobalSettings context. It returns null when
	 * opening throws IOException or when BitmapFactory cannot decode the stream.
	 */
	Bitmap LoadBitmapFromAsset(String assetName) {
		InputStream fi;
		Bitmap mbit = null;
		try {
			fi = GlobalSettings.getInstance().getContext().getAssets()
					.open(assetName);
			if (fi != null)
				mbit = BitmapFactory.decodeStream(fi);
		} catch (IOException exc) {

			exc.printStackTrace();
		}
		return mbit;
	}

	/**
	 * Scales the source by independent x and y factors. For example, a 100x40 icon resized to
	 * 150x60 gets factors of 1.5 and 1.5. The filter flag is true, which gives smoother scaling.
	 */
	Bitmap ResizeBitmap(Bitmap icon, int w, int h) {
		int s_w = icon.getWidth();
		int s_h = icon.getHeight();
		Matrix matrix = new Matrix();
		float s_x = (float) w / s_w;
		float s_y = (float) h / s_h;
		matrix.postScale(s_x, s_y); // 长和宽放大缩小的比例
		return Bitmap.createBitmap(icon, 0, 0, s_w, s_h, matrix, true);
	}

	/**
	 * Assigns map before initView, because initView ends in updateWidget, which queries the map's
	 * camera.
	 */
	public KMapWidgetView(Context context, KMap map) {
		super(context);
		this.map = map;
		mapWidgetView = this;
		initView(context);
	}

	/**
	 * These field initializers run after super() returns and before the rest of the constructor
	 * body, so the descriptors already exist when initView resizes them.
	 */
	BitmapDescriptor logoDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/logo.png");
	Bitmap logoBitmap = null;
	BitmapDescriptor scaleDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/scale.png");
	BitmapDescriptor zoomoutDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/zoom_out_icon.png");
	Bitmap zoomoutBitmap = null;
	BitmapDescriptor zoominDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/zoom_in_icon.png");
	Bitmap zoominBitmap = null;
	BitmapDescriptor comDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/map_compass.png");
	Bitmap comBitmap = null;

	BitmapDescriptor zoominPressedDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/zoom_in_pressed_icon.png");
	Bitmap zoominPressedbitmap = null;
	BitmapDescriptor zoomoutPressedDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/zoom_out_pressed_icon.png");
	Bitmap zoomoutPressedBitmap = null;
	
	BitmapDescriptor zoominDisabledDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/zoom_in_disabled_icon.png");
	Bitmap zoominDisabledBitmap = null;
	BitmapDescriptor zoomoutDisabledDescriptor = BitmapDescriptorFactory
			.fromAsset("obnofen/mapres/zoom_out_disabled_icon.png");
	Bitmap zoomoutDisabledBitmap = null;
	/**
	 * DPI divided by 320, so a 480-dpi screen gives 1.5 and a 40-px icon becomes 60 px; the value
	 * is static and recomputed by each initView.
	 */
	private static float DPIRATIO;
	private KUiSettings settings;

	/**
	 * With a null context it returns at once, leaving every child view and bitmap unset.
	 */
	private void initView(Context context) {
		this.context = context;
		if (null == context) {
			return;
		}
		DEFAULT_MARGIN_X = WindowsTool.dip2px(context, 2);
		DPIRATIO=KMapInitializer.getInstance().getDPI()/320.0f;
	
		// computed but not used
		int scaleDpi = (int) (LoadBitmapFromAsset("obnofen/mapres/1.png").getWidth() * KMapInitializer
				.getInstance().getDPI() / 150.0f / 2.0f);
		// Each icon is resized by DPIRATIO, and the int cast truncates; for example, 41 * 1.5 =
		// 61.5 becomes 61 px.
		logoBitmap = ResizeBitmap(logoDescriptor.getBitmap(),
				(int) (logoDescriptor.getWidth()*DPIRATIO), (int) (logoDescriptor.getHeight()*DPIRATIO));
		zoomoutBitmap=ResizeBitmap(zoomoutDescriptor.getBitmap(), (int)(zoomoutDescriptor.getWidth()*DPIRATIO), (int)(zoomoutDescriptor.getHeight()*DPIRATIO));
		zoominBitmap=ResizeBitmap(zoominDescriptor.getBitmap(), (int)(zoominDescriptor.getWidth()*DPIRATIO), (int)(zoominDescriptor.getHeight()*DPIRATIO));
		comBitmap=ResizeBitmap(comDescriptor.getBitmap(), (int)(comDescriptor.getWidth()*DPIRATIO), (int)(comDescriptor.getHeight()*DPIRATIO));
		zoominPressedbitmap=ResizeBitmap(zoominPressedDescriptor.getBitmap(), (int)(zoominPressedDescriptor.getWidth()*DPIRATIO), (int)(zoominPressedDescriptor.getHeight()*DPIRATIO));
		zoomoutPressedBitmap=ResizeBitmap(zoomoutPressedDescriptor.getBitmap(), (int)(zoomoutPressedDescriptor.getWidth()*DPIRATIO), (int)(zoomoutPressedDescriptor.getHeight()*DPIRATIO));
		zoominDisabledBitmap=ResizeBitmap(zoominDisabledDescriptor.getBitmap(), (int)(zoominDisabledDescriptor.getWidth()*DPIRATIO), (int)(zoominDisabledDescriptor.getHeight()*DPIRATIO));
		zoomoutDisabledBitmap=ResizeBitmap(zoomoutDisabledDescriptor.getBitmap(), (int)(zoomoutDisabledDescriptor.getWidth()*DPIRATIO), (int)(zoomoutDisabledDescriptor.getHeight()*DPIRATIO));
		
		settings = new KUiSettings();
		settings.setOperationView(this);
		// Starts with zoomPos at 4, matching the above-the-logo rule that initdefView gives the
		// zoom-out button. The recenter-once flag is set so the first fix recenters the camera.
		logoPos = MAP_WIDGET_LOGO_TEXT;
		zoomPos = 4;
		m_location_type = 1;
		m_bNeedLocaleOnce = true;
		this.setLayoutParams(new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Views must exist before initListener dereferences the buttons; setMyLocationType comes
		// last and triggers a second updateWidget.
		initdefView();
		initListener();
		setMyLocationType(1);
	}

	/**
	 * Builds the children in dependency order: the logo first, because the scale views and the
	 * zoom-out button sit ABOVE its id, and zoom-out before zoom-in, which is aligned to it. Any
	 * exception is printed and swallowed, so the views after the failing step are not created.
	 */
	private void initdefView() {
		try {

			logoImageView = new ImageView(context);
			logoImageLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			logoImageLayoutParams.addRule(
					RelativeLayout.ALIGN_PARENT_BOTTOM);
			logoImageLayoutParams.setMargins(DEFAULT_MARGIN_X, 0, 0,
					DEFAULT_MARGIN_X);
			logoImageView.setLayoutParams(logoImageLayoutParams);
			logoImageView.setImageBitmap(logoBitmap);
			logoImageView.setId(MAP_WIDGET_LOGO_ICON);
			addView(logoImageView);

			// The scale icon and the scale text share the same rule and margins, so the label is
			// drawn over the bar above the logo.
			m_scaleIcon = new ImageView(context);
			RelativeLayout.LayoutParams scaleIconParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			scaleIconParams.setMargins(DEFAULT_MARGIN_X, 0, 0,
					DEFAULT_MARGIN_X);
			scaleIconParams.addRule(RelativeLayout.ABOVE,
					MAP_WIDGET_LOGO_ICON);
			m_scaleIcon.setLayoutParams(scaleIconParams);
			// The MATRIX scale type is required for the matrix that updateScaleIcon sets to take
			// effect; the compass uses it for the same reason with updateCompass.
			m_scaleIcon.setScaleType(ImageView.ScaleType.MATRIX);
			m_scaleIcon.setImageBitmap(scaleDescriptor.getBitmap());
			m_scaleIcon.setId(MAP_WIDGET_SCALE_ICON);
			addView(m_scaleIcon);

			m_scaleText = new TextView(context);
			scaleLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			scaleLayoutParams.setMargins(DEFAULT_MARGIN_X, 0, 0,
					DEFAULT_MARGIN_X);
			scaleLayoutParams.addRule(RelativeLayout.ABOVE,
					MAP_WIDGET_LOGO_ICON);

			m_scaleText.setLayoutParams(scaleLayoutParams);
			m_scaleText.setText("50m");
			m_scaleText.setGravity(Gravity.CENTER);
			m_scaleText.setTextColor(Color.BLACK);

			// Screens at 320 dpi or below get 12 sp text, and denser screens get 14 sp.
			if (KMapInitializer.getInstance().getDPI() <= 320) {
				m_scaleText.setTextSize(12);
			} else {
				m_scaleText.setTextSize(14);
			}

			m_scaleText.setId(MAP_WIDGET_SCALE_TEXT);
			addView(m_scaleText);


			zoomOutButton = new ImageView(context);
			zoomOutLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// The zoom-out button sits on the right edge just above the logo row, and zoom-in
			// stacks on top of it with the same left edge.
			zoomOutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			zoomOutLayoutParams.addRule(RelativeLayout.ABOVE,
					MAP_WIDGET_LOGO_ICON);
			zoomOutLayoutParams.setMargins(0, 0, DEFAULT_MARGIN_X, 0);

			zoomOutButton.setLayoutParams(zoomOutLayoutParams);
			zoomOutButton.setImageBitmap(zoomoutBitmap);

			zoomOutButton.setId(MAP_WIDGET_ZOOM_OUT);
			zoomOutButton.setClickable(true);
			addView(zoomOutButton);

			zoomInButton = new ImageView(context);
			zoomInLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			zoomInLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,
					MAP_WIDGET_ZOOM_OUT);
			zoomInLayoutParams.addRule(RelativeLayout.ABOVE,
					MAP_WIDGET_ZOOM_OUT);
			zoomInLayoutParams.bottomMargin = 0;
			zoomInButton.setLayoutParams(zoomInLayoutParams);

			zoomInButton.setImageBitmap(zoominBitmap);

			zoomInButton.setId(MAP_WIDGET_ZOOM_IN);
			zoomInButton.setClickable(true);
			addView(zoomInButton);

			compressButton = new ImageView(context);
			compressLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// The compass is anchored at the top-left corner with the default margin on both
			// sides.
			compressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			compressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			compressLayoutParams.setMargins(DEFAULT_MARGIN_X, DEFAULT_MARGIN_X,
					0, 0);
			compressButton.setLayoutParams(compressLayoutParams);

			compressButton.setImageBitmap(comBitmap);
			compressButton.setScaleType(ImageView.ScaleType.MATRIX);
			addView(compressButton);
			updateWidget();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In type 1 the camera recenters only once, guarded by m_bNeedLocaleOnce; in any other type it
	 * recenters on every fix. Fixes with an accuracy of 500 or more are ignored. Type 3 builds a
	 * new camera with the fix's bearing while keeping the zoom and tilt; the others only pan to
	 * the fix.
	 */
	private void moveMapCenterToLocation() {
		if (m_location_type != 1
				|| m_bNeedLocaleOnce) {
			m_bNeedLocaleOnce = false;
			Location loc = map.getMyLocation();
			if (loc.getAccuracy() < 500) {
				KCameraPosition p = map.getCameraPosition();
				p.target.longitude = loc.getLongitude();
				p.target.latitude = loc.getLatitude();
				if (m_location_type == 3) {

					map.animateCamera(KCameraUpdateFactory
							.newCameraPosition(new KCameraPosition(p.target,
									p.zoom, p.tilt, loc.getBearing())));
				} else
					map.animateCamera(KCameraUpdateFactory.changeLatLng(p.target));
			}
		}
	}

	private void initListener() {
		compressButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to a tilt of 90 when the map is in 2D mode and to 0 otherwise, keeping
				// the target and zoom and resetting the bearing to 0 in both cases.
				KCameraPosition p = map.getCameraPosition();
				if (map.is2DMode()) {
					map.animateCamera(KCameraUpdateFactory
							.newCameraPosition(new KCameraPosition(p.target,
									p.zoom, 90.0f, 0)));

				} else {
					map.animateCamera(KCameraUpdateFactory
							.newCameraPosition(new KCameraPosition(p.target,
									p.zoom, 0.0f, 0)));
				}
			}
		});

		zoomInButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN shows the pressed image, and ACTION_UP restores the normal image and
				// zooms in. Returning true consumes every event, so no click listener is involved.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					zoomInButton.setImageBitmap(zoominPressedbitmap);
				break;
			case MotionEvent.ACTION_UP:
				zoomInButton.setImageBitmap(zoominBitmap);
				map.animateCamera(KCameraUpdateFactory.zoomIn());
				break;
			}
				return true;
			}

		});
		zoomOutButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same pressed and release handling as zoom-in, but it animates a zoom out.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					zoomOutButton.setImageBitmap(zoomoutPressedBitmap);
				break;
			case MotionEvent.ACTION_UP:
                zoomOutButton.setImageBitmap(zoomoutBitmap);
				map.animateCamera(KCameraUpdateFactory.zoomOut());
				break;
			}
				return true;
			}
		});

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public int getZoomPos() {
		return zoomPos;
	}

	public int getLogoPos() {
		return logoPos;
	}

	/**
	 * Code 0 centers the logo, 1 aligns it left and 2 aligns it right. Conflicting horizontal
	 * rules are removed first because RelativeLayout rules accumulate. removeRule requires API 17,
	 * hence the suppressed NewApi lint. Other codes change nothing but still request a layout.
	 */
	@SuppressLint("NewApi")
	public void setLogoPos(int pos) {
		if (pos != logoPos) {
			switch (pos) {
			case 0:
				logoPos = pos;
				logoImageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				logoImageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				logoImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				logoImageView.setLayoutParams(logoImageLayoutParams);

				break;
			case 1:
				logoPos = pos;
				logoImageLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
				logoImageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				logoImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				logoImageView.setLayoutParams(logoImageLayoutParams);

				break;
			case 2:
				logoPos = pos;
				logoImageLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
				logoImageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				logoImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				logoImageView.setLayoutParams(logoImageLayoutParams);

				break;
			}
			requestLayout();
		}
	}

	/**
	 * The enabled state doubles as the visibility flag: each getter reads one representative view
	 * that its matching setter keeps in step.
	 */
	public boolean isCompassEnabled() {
		return compressButton.isEnabled();
	}

	public boolean isScaleControlEnable() {
		return m_scaleText.isEnabled();
	}

	public boolean isZoomControlEnable() {
		return zoomInButton.isEnabled();
	}

	/**
	 * INVISIBLE rather than GONE keeps each hidden view's space, so siblings positioned relative
	 * to it, such as the views placed above the logo, do not shift.
	 */
	public void setCompassEnabled(boolean enabled) {
		compressButton.setEnabled(enabled);
		if (enabled) {
			compressButton.setVisibility(VISIBLE);
		} else {
			compressButton.setVisibility(INVISIBLE);
		}
	}

	public void setScaleControlsEnabled(boolean enabled) {
		m_scaleText.setEnabled(enabled);
		m_scaleIcon.setEnabled(enabled);
		if (enabled) {
			m_scaleText.setVisibility(VISIBLE);
			m_scaleIcon.setVisibility(VISIBLE);
		} else {
			m_scaleText.setVisibility(INVISIBLE);
			m_scaleIcon.setVisibility(INVISIBLE);
		}
	}

	public void setZoomControlEnable(boolean enabled) {
		zoomInButton.setEnabled(enabled);
		zoomOutButton.setEnabled(enabled);
		if (enabled) {
			zoomInButton.setVisibility(VISIBLE);
			zoomOutButton.setVisibility(VISIBLE);
		} else {
			zoomInButton.setVisibility(INVISIBLE);
			zoomOutButton.setVisibility(INVISIBLE);
		}
	}

	public void setLogoEnable(boolean enabled) {
		logoImageView.setEnabled(enabled);
		if (enabled) {
			logoImageView.setVisibility(VISIBLE);
		} else {
			logoImageView.setVisibility(INVISIBLE);
		}

	}

	/**
	 * Only the zoom-out button's rules change; the zoom-in button follows it through its
	 * ALIGN_LEFT and ABOVE rules. Code 3 centers the pair, 4 puts them back above the logo, and
	 * other codes only request a layout.
	 */
	@SuppressLint("NewApi")
	public void setzoomPos(int pos) {
		if (pos != zoomPos) {
			switch (pos) {
			case 3:
				zoomPos = pos;
				zoomOutLayoutParams.removeRule(RelativeLayout.ABOVE);
				zoomOutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				break;
			case 4:
				zoomOutLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
				zoomOutLayoutParams.addRule(RelativeLayout.ABOVE,
						MAP_WIDGET_LOGO_ICON);
				zoomPos = pos;
				break;
			}
			requestLayout();
		}
	}

	/**
	 * Returns null for any id without a case, including the scale icon and the logo text code.
	 */
	public View getViewByType(int type) {
		View view = null;
		switch (type) {
		case MAP_WIDGET_LOGO_ICON:
			view = logoImageView;
			break;
		case MAP_WIDGET_COMPRESS:
			view = compressButton;
			break;
		case MAP_WIDGET_ZOOM_IN:
			view = zoomInButton;
			break;
		case MAP_WIDGET_ZOOM_OUT:
			view = zoomOutButton;
			break;
		case MAP_WIDGET_SCALE_TEXT:
			view = m_scaleText;
			break;

		}

		return view;
	}

	/**
	 * Picks a table distance at index 19 minus the integer zoom and divides it by MapCore's
	 * per-pixel scale to get the bar length in pixels, then stretches the drawable horizontally to
	 * that length. For example, at zoom 17 the index is 2, giving 50; with a scale of 0.5 that is
	 * 100 px, so a 200-px drawable gets an x scale of 0.5. The pivot x is 0, so the bar shrinks or
	 * grows from its left end.
	 */
	private void updateScaleIcon() {
		float width = (float) m_scaleIcon.getDrawable().getBounds().width();
		float p = MapCore.GetScalePerPixel();

		int zoom = (int) map.getCameraPosition().zoom;
		int idx = 19 - zoom;
		float d[] = { 10f, 25f, 50f, 100f, 200f, 500f, 1000f, 2000f, 5000f, 10000f,
				20000f, 30000f, 50000f, 100000f, 200000f, 500000f, 1000000f };
		
      float s = d[idx];
      s /= p;
      Matrix matrix = new Matrix();
      matrix.postScale(s / width, 1, 0, 0+m_scaleIcon.getDrawable().getBounds().height()*2);
      m_scaleIcon.setImageMatrix(matrix);
	}

	/**
	 * Counter-rotates the compass image about its drawable's center by 360 minus the camera
	 * bearing; a bearing of 30 rotates it by 330.
	 */
	protected void updateCompass() {
		KCameraPosition camera = map.getCameraPosition();
		Matrix matrix = new Matrix();
		matrix.postRotate(360-camera.bearing,0+compressButton.getDrawable().getBounds().width()/2,0+compressButton.getDrawable().getBounds().height()/2);
		compressButton.setImageMatrix(matrix);
	}

	private void updateLocation() {
		
	}

	/**
	 * MapCore writes the current scale level into a KFloat holder. The level is truncated to an
	 * int and its label is read from the lazily filled mapping at index 19 minus that level.
	 */
	private void updateScaleText() {
		KFloat zoom = new KFloat(0);
		MapCore.GetMapScaleLevel(zoom);
		int z = (int) zoom.FloatVal();
		if (sceleProp == null)
			sceleProp = new Vector<NE_ScaleProp>();
		if (sceleProp.isEmpty())
			MapCore.GetMapScaleLevelMapping(sceleProp);
		String name = sceleProp.get(19 - z).m_scale_Name;
		m_scaleText.getText();
		m_scaleText.setText(name);

	}

	/**
	 * Refreshes the scale bar, the scale label, the compass and the zoom buttons from the current
	 * camera; the setters and the location handlers call it after changing state.
	 */
	public void updateWidget() {
		updateScaleIcon();
		updateScaleText();
		updateCompass();
		updateZoom();
	}

	/**
	 * Compares the exact float zoom with MapCore's integer bounds. At the maximum it greys out and
	 * disables zoom-in. The zoom-out state is evaluated only when the zoom is not at the maximum.
	 */
	void updateZoom() {
		{
			KCameraPosition camera = map.getCameraPosition();
			Log.i("updateZoom","updateZoom:"+camera.zoom);
			int maxScale = MapCore.GetMaxScale();
			Log.i("updateZoom","updateZoom:maxScale:"+maxScale);
			if(camera.zoom == maxScale ){
				zoomInButton.setImageBitmap(zoominDisabledBitmap);
				zoomInButton.setEnabled(false);
			}else{
				zoomInButton.setImageBitmap(zoominBitmap);
				zoomInButton.setEnabled(true);
				int minScale = MapCore.GetMinScale();
				Log.i("updateZoom","updateZoom:minScale:"+minScale);
				if(camera.zoom == minScale){
					zoomOutButton.setImageBitmap(zoomoutDisabledBitmap);
					zoomOutButton.setEnabled(false);
				}else{
					zoomOutButton.setImageBitmap(zoomoutBitmap);
					zoomOutButton.setEnabled(true);
				}
			}
		}
	}

	public KUiSettings getSettings() {
		return settings;
	}

	/**
	 * Removes the location marker, then recycles each descriptor and resized bitmap. Each field is
	 * set to null afterwards, so a second call skips what was already released.
	 */
	public void onDestroy() {
		if (m_location_marker!=null){
			m_location_marker.remove();
			m_location_marker=null;
		}
		if(logoDescriptor!=null){
			logoDescriptor.recycle();
			logoDescriptor=null;
		}
		if (logoBitmap!=null){
			logoBitmap.recycle();
			logoBitmap=null;
		}
		
		if (scaleDescriptor!=null){
			scaleDescriptor.recycle();
			scaleDescriptor=null;
		}
		
		if(zoomoutDescriptor!=null){
			zoomoutDescriptor.recycle();
			zoomoutDescriptor=null;
		}
		if(zoomoutBitmap!=null){
			zoomoutBitmap.recycle();
			zoomoutBitmap=null;
		}
		if(zoominDescriptor!=null){
			zoominDescriptor.recycle();
			zoominDescriptor=null;
		}
		if(zoominBitmap!=null){
			zoominBitmap.recycle();
			zoominBitmap=null;
		}
		if(comDescriptor!=null){
			comDescriptor.recycle();
			comDescriptor=null;
		}
		if(comBitmap!=null){
			comBitmap.recycle();
			comBitmap=null;
		}
		if(zoominPressedDescriptor!=null){
			zoominPressedDescriptor.recycle();
			zoominPressedDescriptor=null;
		}
		if(zoominPressedbitmap!=null){
			zoominPressedbitmap.recycle();
			zoominPressedbitmap=null;
		}
		if(zoomoutPressedDescriptor!=null){
			zoomoutPressedDescriptor.recycle();
			zoomoutPressedDescriptor=null;
		}
		if(zoomoutPressedBitmap!=null){
			zoomoutPressedBitmap.recycle();
			zoomoutPressedBitmap=null;
		}
		if(zoominDisabledDescriptor!=null){
			zoominDisabledDescriptor.recycle();
			zoominDisabledDescriptor=null;
		}
		if(zoominDisabledBitmap!=null){
			zoominDisabledBitmap.recycle();
			zoominDisabledBitmap=null;
		}
		if(zoomoutDisabledDescriptor!=null){
			zoomoutDisabledDescriptor.recycle();
			zoomoutDisabledDescriptor=null;
		}
		if(zoomoutDisabledBitmap!=null){
			zoomoutDisabledBitmap.recycle();
			zoomoutDisabledBitmap=null;
		}
		
	}

	/**
	 * True until the first accepted recenter, and set again by initView.
	 */
	boolean m_bNeedLocaleOnce = true;
	/**
	 * The Handler binds to the Looper of the thread that constructs the view, so messages are
	 * handled in order on that thread. Returning false lets Handler's own handleMessage run after
	 * this callback.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// An arg1 of 1 enables the location display, and any other value disables it.
			if (msg.what == SET_LOCATION_ENABLE_MSG) {
				if (msg.arg1 == 1)
					setMyLocationEnabled(true);
				else
					setMyLocationEnabled(false);
			}

			else if (msg.what == USER_MOVE_MAP_MSG) {
				// A user move drops back to type 1, and because type 1 recenters only once, the
				// camera stops following the fix.
				setMyLocationType(1);
			} else if (msg.what == SET_LOCATION_TYPE_MSG) {
				setMyLocationType(msg.arg1);
			} else if (msg.what == SET_LOCATION_STYLE_MSG) {
				// Style changes are applied only while the location is displayed; otherwise the
				// message is dropped, not deferred.
				if (m_my_location_is_displayed)
					setMyLocationStyle();
			} else if (msg.what == SET_LOCATION_CHANGED_MSG) {
				// Moves the marker to the new fix before the camera is animated toward it.
				updateLocationMakerPosition();
				moveMapCenterToLocation();
			}
			return false;
		}
	});

}
