/*
 * A map screen with three modes, chosen by the launch Intent's flags: picking a location to send
 * (MAP_LOCATION), viewing a message's location (MAP_DETAIL) and viewing a saved favourite
 * (MAP_FAVORITE). In picking mode, onStart asks the location client for a fix on a worker thread.
 * That thread posts message 1 to MapHandler on the main looper, which centres the camera and calls
 * getLocationSearch, whose reverse-geocode callback fills the nearby list of PermissionBean rows
 * page by page. Panning the map, tapping the locate button or returning from STMapPoiActivity
 * changes the shared mLatitude, mLongitude and mLocAddress fields and posts message 4 to search
 * again around the new point; the send button returns those fields to the caller through
 * setResult. The read-only modes parse the "loc" extra once the map has loaded and drop a single
 * marker there, and the favourite mode adds forward and remove-from-favourites actions in a popup.
 */
package com.welravio.rcs.ui.activity.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.monitor.utils.StringUtil;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.Location;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.model.PermissionBean;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.STMapAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.MessageForwardUtil;
import com.welravio.widget.CalendarView;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;
import com.obnofen.api.maps.CameraUpdate;
import com.obnofen.api.maps.CameraUpdateFactory;
import com.obnofen.api.maps.Map;
import com.obnofen.api.maps.Map.InfoWindowAdapter;
import com.obnofen.api.maps.Map.OnCameraChangeListener;
import com.obnofen.api.maps.Map.OnMapLoadedListener;
import com.obnofen.api.maps.Map.OnMapTouchListener;
import com.obnofen.api.maps.MapView;
import com.obnofen.api.maps.model.BitmapDescriptorFactory;
import com.obnofen.api.maps.model.CameraPosition;
import com.obnofen.api.maps.model.LatLng;
import com.obnofen.api.maps.model.Marker;
import com.obnofen.api.maps.model.MarkerOptions;
import com.obnofen.api.services.geocoder.GeocodeOption;
import com.obnofen.api.services.geocoder.GeocodeResult;
import com.obnofen.api.services.geocoder.GeocodeSearch;
import com.obnofen.api.services.geocoder.OnGeocodeSearchListener;
import com.obnofen.api.services.geocoder.ReverseGeocodeOption;
import com.obnofen.api.services.geocoder.ReverseGeocodeResult;
import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.model.SearchStatus;
import com.obnofen.api.services.poisearch.model.Poi;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Acts as its own click listener for the popup's cancel view and the locate and POI-search
 * buttons, and as the map's info-window adapter, so marker titles are drawn into the cached
 * map_pop view.
 */
public class STMapActivity extends BaseActivity implements OnClickListener,
        InfoWindowAdapter {

    /**
     * Mode values travel in the launch Intent's flags field through setFlags and getFlags, not in
     * an extra; a launch that sets no flags lands in MAP_LOCATION.
     */
    public static final int MAP_LOCATION = 0;
    public static final int MAP_DETAIL = 1;
    public static final int MAP_FAVORITE = 2;
    /**
     * mState is compared with this value and starts at 0, so the list's paging and scroll handling
     * run while it keeps that value.
     */
    private static final int STATE_RECOMMEND = 0;
    private static final String TAG = "STMapActivity";

    /**
     * Request code for STMapPoiActivity; onActivityResult only reacts to results that carry this
     * code.
     */
    private static int REQUES_TCODE = 1100;

    private Map aMap;
    private MapView mapview;
    /**
     * The single marker on the map; createCustomMark removes it before adding a replacement.
     */
    private Marker mark;
    private MarkerOptions markerOptions;

    private View rootView;//根布局
    private View mBtnSend;
    private ImageButton mBtnMore;
    private ImageButton mBtnBack;
    private TextView mTvBack;
    private TextView mTitleLoc;
    private ProgressBar mPBar;
    private TextView tvNoResult;
    private TextView mLoading;
    private ImageButton btnLocation;
    private ImageView btnPoiSearch;

    private CalendarView mCView;
    private View mFooterView;

    private PopupWindow mPopWindowMarker;
    private PopupWindow mPopupWindow;
    /**
     * Created in initView on the main looper; the location thread, search callbacks and UI code
     * post numbered messages to it: 1 fix ready, 2 result handled, 3 no result, 4 search again.
     */
    private MapHandler handler = null;
    private TextView mPopupText = null;
    /**
     * Inflated once in initView and reused by getInfoWindow for every marker.
     */
    private View viewCache = null;
    /**
     * Rows of the nearby list handed to the adapter; on page 1, index 0 is a synthetic "[位置]" row
     * for the current point, followed by the POIs.
     */
    private List<PermissionBean> list;

    private ListView mnearbyListView;
    private LinearLayout layoutResult;
    private View mIvMarkPosition;

    private STMapAdapter adapter;

    private String mMsgId;
    private int boxtype;
    private int type;
    /**
     * Screen mode read from the intent flags in initView; the separate type field holds the
     * favourite message's type extra.
     */
    private int mType;

    /**
     * -1.0 in either coordinate means no position yet; the send button and funGeoCoder test for
     * it. Written by the location thread, map pans, row taps, POI picks and search results.
     */
    private double mLongitude = -1.0;
    private double mLatitude = -1.0;
    private String mLocAddress;
    /**
     * Zoom used whenever the camera is moved to a point; onCameraChangeFinish keeps it up to date
     * in picking mode.
     */
    private float mLastZoom = 15.0f;

    private boolean isFirstLoc = true;
    private boolean isForLocal = true;
    private CmccLocation location = null;
    private SecurityLogin mClient = null;
    private LocationParam locParam = null;
    String mMsgLoc;

    /**
     * Set when the user cancels picking; the location thread and getLocationSearch check it, so no
     * new location or search work starts after that.
     */
    boolean mExit = false;
    private GeocodeSearch mSearch = null;
    private MessageForwardUtil mMessageForwardUtil;

    private int mInfoLoaded = -1;
    /**
     * Page size the scroll listener assumes when it decides whether another page may exist;
     * mCurPage is 1-based and is sent as the reverse-geocode page number.
     */
    private int pageSize = 10;
    private int mCurPage = 1;
    /**
     * Empty until a reverse-geocode result supplies a city code; the POI search button does
     * nothing while it is empty.
     */
    private String cityCode = "";
    /**
     * While true, reaching the end of the list does not load another page.
     */
    private boolean isLoadingData;
    private boolean isMyLocation = false;
    /**
     * Set on a touch-up over the map and consumed in onCameraChangeFinish, so only camera moves
     * that follow a user touch start a new search.
     */
    private boolean isMoveMap = false;
    /**
     * When true, a new location fix recentres the camera and searches around it; cleared after a
     * user pan or a POI pick and set again by the locate button.
     */
    private boolean isZoomCenter = true;
    /**
     * Set once a POI has been picked; after that, onStart no longer requests a location fix.
     */
    private boolean isSearch = false;
    private int mState;

    /**
     * Opens the screen in MAP_DETAIL mode; the point is packed into the "loc" extra with
     * Location.format, and funGeoCoder unpacks it once the map loads.
     */
    public static void lanunchActivityForDetail(Context context, double lon,
            double lat, String addr) {
        Intent intent = new Intent(context, STMapActivity.class);
        intent.setFlags(MAP_DETAIL);
        intent.putExtra("loc", Location.format(lon, lat, 0, addr, null));
        context.startActivity(intent);
    }

    /**
     * Like the detail launch, but it also passes the message id, box type and type, which the
     * remove-from-favourites dialog hands to FavoriteUtils.deleteByMsgId.
     */
    public static void lanunchActivityForFavorite(Context context, double lon,
            double lat, String addr, Message msg) {
        Intent intent = new Intent(context, STMapActivity.class);
        intent.setFlags(MAP_FAVORITE);
        intent.putExtra("_id", msg.getMsgId());
        intent.putExtra("boxType", msg.getBoxType());
        intent.putExtra("type", msg.getType());
        intent.putExtra("loc", Location.format(lon, lat, 0, addr, null));
        context.startActivity(intent);
    }

    /**
     * Runs on every start, so in picking mode returning to the screen requests a fresh fix; once a
     * POI has been picked (isSearch), this is skipped so the picked point is not overwritten.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mType == MAP_LOCATION && !isSearch) {
            isSearch = false;
            funLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    /**
     * Stops the location client, destroys the map view and cancels any pending reverse geocode;
     * aMap is nulled, so camera work that arrives late is skipped by the aMap checks.
     */
    @Override
    protected void onDestroy() {
        if (mClient != null) {
            mClient.stop();
            mClient = null;
        }
        if (mapview != null) {
            mapview.onDestroy();
            aMap = null;
        }
        if (mSearch != null) {
            mSearch.cancle();
            mSearch = null;
        }
        super.onDestroy();
    }

    /**
     * Only acts in favourite mode; detail mode hides this button in initView.
     */
    OnClickListener favorMoreListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (mType == MAP_FAVORITE) {
                showPopupWidow(arg0);
            }
        }
    };
    /**
     * Returns the chosen point to the caller as a Location string, with mLocAddress used for both
     * text fields, and closes the screen; without a position it only shows a toast.
     */
    OnClickListener sendLoaclListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (mLongitude != -1.0 && mLatitude != -1.0) {
                YoushuUtil.onEventVersionNew(STMapActivity.this, "msg",
                        "000161");
                Intent data = new Intent();
                data.putExtra(
                        "loc",
                        Location.format(mLongitude, mLatitude, 1000f,
                                mLocAddress, mLocAddress));
                STMapActivity.this.setResult(RESULT_OK, data);
                finish();
            } else {
                Toast.makeText(
                        STMapActivity.this,
                        STMapActivity.this.getString(R.string.msg_unloc),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds the favourite popup. Only the forward and cancel views are shown; copy and save are
     * hidden but still wired to onClick, and onClick turns cancel into the remove-from-favourites
     * dialog.
     */
    private void showPopupWidow(View anchor) {
        View layout = LayoutInflater.from(this).inflate(
                R.layout.conversation_pop_save, null);

        TextView copy = (TextView) layout.findViewById(R.id.tv_copy);
        TextView mForward = (TextView) layout.findViewById(R.id.tv_forwarding);
        TextView cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView save = (TextView) layout.findViewById(R.id.tv_save);
        cancel.setVisibility(View.VISIBLE);

        View save_bottom_line = layout.findViewById(R.id.tv_save_bottom_line);
        View copy_bottom_line = layout.findViewById(R.id.tv_copy_bottom_line);
        View forword_bottom_line = layout
                .findViewById(R.id.tv_forwarding_bottom_line);

        copy_bottom_line.setVisibility(View.GONE);
        forword_bottom_line.setVisibility(View.VISIBLE);

        mForward.setBackgroundResource(R.drawable.conversationlist_more1);
        mForward.setVisibility(View.VISIBLE);
        save.setVisibility(View.GONE);
        save_bottom_line.setVisibility(View.GONE);

        copy.setVisibility(View.GONE);
        copy.setOnClickListener(this);
        // Forwards a fresh Message whose body is the original "loc" string, which funGeoCoder
        // stored in mMsgLoc.
        mForward.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                com.welravio.rcs.business.model.Message message = new com.welravio.rcs.business.model.Message();
                YoushuUtil.onEventVersionNew(STMapActivity.this, "set",
                        "000033");
                message.setBody(mMsgLoc);
                mMessageForwardUtil.doStart(256, message);
                mPopupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);

        // The popup is focusable and outside-touchable and has a background drawable, so a touch
        // outside it or the back key dismisses it.
        mPopupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.asp_popupAnimation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Any touch that reaches the popup's root layout closes it; returning false leaves the
        // event unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return false;
            }
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The x offset is built from the popup's width field, the anchor's width and 4dp; the y
        // offset of -5dp lifts the popup slightly onto the anchor.
        mPopupWindow
                .showAsDropDown(
                        anchor,
                        -mPopupWindow.getWidth() + anchor.getWidth()
                                + ApplicationUtils.dip2px(this, 4),
                        ApplicationUtils.dip2px(this, -5));
        mPopupWindow.update();
    }

    /**
     * Shows the fixed centre pin and the title-bar text for a point; an empty text falls back to a
     * fixed placeholder label.
     */
    public void createPaopao(LatLng latLng, String markerText) {
        mIvMarkPosition.setVisibility(View.VISIBLE);
        mTitleLoc.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(markerText)) {
            mTitleLoc.setText("未知地点");
        } else {
            mTitleLoc.setText(markerText);
        }
    }

    private void showPopupMarker() {
    }

    /**
     * Replaces the single marker with one at latLng whose title and snippet are both StrTip; the
     * info-window adapter later reads that title.
     */
    private void createCustomMark(LatLng latLng, String StrTip, int iResId) {
        if (mark != null) {
            mark.remove();
            mark = null;
        }
        markerOptions = new MarkerOptions();
        // 标记点的位置
        markerOptions.position(latLng);
        // 标记点的标题
        markerOptions.title(StrTip).snippet(StrTip);
        // 标记点的图标
        markerOptions.icon(BitmapDescriptorFactory.fromResource(iResId));
        // The anchor is centred horizontally and sits near the icon's top edge, so the icon hangs
        // below the point.
        markerOptions.anchor(0.5f, 0.1f);
        if (aMap != null) {
            try {
                mark = aMap.addMarker(markerOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the read-only modes open the info window automatically.
            if (mType == MAP_DETAIL || mType == MAP_FAVORITE) {
                mark.showInfoWindow();
            }
        }
    }

    /**
     * Starts the location client and reads the fix on a worker thread. On success the coordinates
     * and address go into the shared fields and message 1 is posted; any exception is only logged,
     * no message is posted and the previous coordinates stay.
     */
    private void funLocation() {
        // 通过client发起位置业务调用
        mClient = new SecurityLogin(this);
        // 定位参数设置
        locParam = new LocationParam();
        locParam.setServiceId("YOUR_SERVICE_ID");
        locParam.setLocType("1");
        locParam.setOffSet(true);
        // 把这个参数对象设置给client
        mClient.setLocationParam(locParam);
        // 调用马上发生位置请求
        mClient.start();
        // mExit is checked once, when the thread begins. The result fields are written off the
        // main thread and used there only after the handler message arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!mExit) {
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = 1;
                    try {
                        // A null or failing result ends in the catch blocks below, so message 1 is
                        // posted only after the coordinates and detail have been read.
                        location = mClient.locCapability();
                        mLongitude = location.getLongitude();
                        mLatitude = location.getLatitude();
                        LogF.d(TAG, "funLocation: " + location + ":" + mLatitude);
                        mLocAddress = location.getDetail();
                        handler.sendMessage(msg);
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        LogF.d(TAG, e.getMessage());
                    }
                    LogF.d(TAG, "funLocation run: " + location + ":"
                            + mLongitude);
                }
            }
        }).start();
        YoushuUtil.onEventVersionNew(this, "msg", "000508");
    }

    /**
     * Called from onMapLoaded in the read-only modes. It parses the "loc" extra into a Location
     * and stores its title and coordinates; when both coordinates are set, it centres the camera
     * at mLastZoom (15 unless changed) and drops the position marker, which opens its info window
     * in these modes.
     */
    private void funGeoCoder() {
        mMsgLoc = getIntent().getStringExtra("loc");
        com.welravio.rcs.business.model.Location location = new com.welravio.rcs.business.model.Location(
                mMsgLoc);
        mLocAddress = location.title;
        mLongitude = location.longitude;
        mLatitude = location.latitude;
        if (mLongitude != -1.0 && mLatitude != -1.0) {
            LatLng latLng = new LatLng(mLatitude, mLongitude);
            CameraUpdate msgPosition = CameraUpdateFactory.newLatLngZoom(
                    latLng, mLastZoom);
            if (aMap != null) {
                aMap.moveCamera(msgPosition);
                createCustomMark(latLng, mLocAddress,
                        R.drawable.map_z_icon_position);
            }
        }
        LogF.d(TAG, "funGeoCoder: " + this.location + ":" + mLongitude + ":"
                + mLocAddress);
    }

    /**
     * Measures the view with no size limits, lays it out at its measured size and returns its
     * drawing cache; the old cache is destroyed first so the bitmap reflects the new layout. The
     * bitmap belongs to the view's cache.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache(true);
        return bitmap;
    }

    /**
     * Opens an installed map app on a geo: URI, with latitude first even though the parameters
     * take longitude first. For longitude 116.25, latitude 39.5 and title X, the URI is
     * geo:39.5,116.25?q=X. If no app handles it, the exception is swallowed and nothing happens.
     */
    public void lanuchSystemMapActivity(float mLongitude, float mLatitude,
            String title) {
        Uri mmUri = Uri
                .parse("geo:" + mLatitude + "," + mLongitude + "?" + "q="
                        + title);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, mmUri));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Shared handler for the popup's cancel view and the locate and POI-search buttons; any other
     * view only logs.
     */
    @Override
    public void onClick(View view) {
        // In the favourite popup, cancel means removing the favourite: the popup is closed if it
        // is showing, then confirmation is asked.
        if (view.getId() == R.id.tv_cancel) {
            YoushuUtil.onEventVersionNew(this, "set", "000034");
            if (mPopupWindow != null) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
            deleteOneDialog();
        } else if (view.getId() == R.id.btn_location) {
            // Forces the next fix to recentre the camera and reload the nearby list, even after
            // the user has panned.
            isZoomCenter = true;
            funLocation();
        } else if (view.getId() == R.id.btn_poi_search) {
            // Needs a city code from an earlier reverse geocode, so the tap is ignored before one
            // arrives; the picked POI comes back in onActivityResult under REQUES_TCODE.
            if (!StringUtil.isEmpty(cityCode)) {
                Intent intent = new Intent(this, STMapPoiActivity.class);
                intent.putExtra("cityCode", cityCode);
                startActivityForResult(intent, REQUES_TCODE);
            }
        } else {
            LogF.d(TAG, "onClick anther view!");
        }
    }

    /**
     * Confirming removes the favourite identified by the id, box type and type extras, then closes
     * the screen.
     */
    private void deleteOneDialog() {
        DeleteOprationDialog mdDialog = new DeleteOprationDialog(this,
                getString(R.string.conversation_cancel_save),
                getString(R.string.conversation_cancel_save_text));
        mdDialog.show();
        mdDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                FavoriteUtils.deleteByMsgId(STMapActivity.this, mMsgId,
                        boxtype, type);
                finish();
            }
        });
    }

    /**
     * Sets a transparent status bar and creates the forwarder that the favourite popup's forward
     * action uses.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar(this);

        mMessageForwardUtil = new MessageForwardUtil(null, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_map;
    }

    /**
     * Wires the map, the nearby list with its paging footer and the buttons, then reads the mode
     * and extras and hides the picking UI in the read-only modes. setupMap depends on mType, which
     * is read before it is called.
     */
    @Override
    public void initView() {
        if (aMap == null) {
            mapview = (MapView) findViewById(R.id.bmapsView);
            aMap = mapview.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(true);
            aMap.setInfoWindowAdapter(this);
            aMap.clear();
        }
        // Bound to the main looper, so messages posted from the location thread and search
        // callbacks run on the UI thread.
        handler = new MapHandler(this.getApplicationContext().getMainLooper());
        viewCache = getLayoutInflater().inflate(R.layout.map_pop, null);
        mTitleLoc = (TextView) findViewById(R.id.tv_map_title);
        mPBar = (ProgressBar) findViewById(R.id.progressbar);
        tvNoResult = (TextView) findViewById(R.id.textview_no_result);
        mTitleLoc.setVisibility(View.GONE);
        mIvMarkPosition = findViewById(R.id.iv_map_position);
        mSearch = GeocodeSearch.newInstance(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomPosition(10);
        // The mode and the favourite extras come from the launch intent; missing int extras
        // default to 0.
        mType = getIntent().getFlags();
        mMsgId = getIntent().getStringExtra("_id");
        boxtype = getIntent().getIntExtra("boxType", 0);
        type = getIntent().getIntExtra("type", 0);

        rootView = findViewById(R.id.ll_map);
        View actionBar = findViewById(R.id.select_location_actionbar);
        View actionBar2 = findViewById(R.id.favor_location_actionbar);
        mBtnMore = (ImageButton) findViewById(R.id.mapok);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mCView = (CalendarView) findViewById(R.id.mCalendarView);
        mnearbyListView = (ListView) findViewById(R.id.listview_add_public_platform);
        btnLocation = (ImageButton) findViewById(R.id.btn_location);
        btnPoiSearch = (ImageView) findViewById(R.id.btn_poi_search);
        layoutResult = (LinearLayout) findViewById(R.id.content_layout);

        mFooterView = LayoutInflater.from(this).inflate(
                R.layout.common_swiping_loading, null);
        mLoading = (TextView) mFooterView.findViewById(R.id.textview_message);
        mLoading.setText("加载中……");

        mFooterView.setClickable(false);
        // The footer is added before the adapter is set, so ListView wraps the adapter and
        // getAdapter().getCount() includes the footer; the scroll listener relies on that to
        // detect the last row.
        mnearbyListView.addFooterView(mFooterView);
        mnearbyListView.setDivider(new ColorDrawable(0xffe6e6e6));
        mnearbyListView.setDividerHeight(3);

        // The list is handed to the adapter, later changed in place, and each change is followed
        // by notifyDataSetChanged.
        list = new ArrayList<PermissionBean>();
        adapter = new STMapAdapter(STMapActivity.this, list);
        mnearbyListView.setAdapter(adapter);
        mnearbyListView.setOnScrollListener(new OnScrollListener() {
            private int mListViewFirstItem = 0;
            private int mScreenY = 0;
            private boolean mIsScrollToUp = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging runs only in the recommend state and while no load is flagged.
                if (mState == STATE_RECOMMEND && !isLoadingData) {
                    boolean scrollEnd = false;
                    if (scrollState == SCROLL_STATE_IDLE) {
                        scrollEnd = true;
                    } else {
                        scrollEnd = false;
                    }
                    boolean isScrollToolBottom = false;
                    if (view.getLastVisiblePosition() == view.getAdapter()
                            .getCount() - 1) {
                        isScrollToolBottom = true;
                    } else {
                        isScrollToolBottom = false;
                    }
                    // Another page is requested only when the list stopped at the footer and the
                    // rows minus the synthetic first row make a whole multiple of pageSize. For
                    // example, page 1 with 10 POIs gives 11 rows and (11-1)%10 == 0, so page 2
                    // loads; 8 rows give 7%10 == 7, so the footer is removed and a no-more toast
                    // shows. An empty list gives -1%10 == -1 in Java and also reaches the toast.
                    if (scrollEnd
                            && isScrollToolBottom
                            && (list.size() - 1) % pageSize == 0) {
                        // An earlier no-more result may have removed the footer, so it is added
                        // again before being shown.
                        if (mnearbyListView.getFooterViewsCount() < 1) {
                            mnearbyListView.addFooterView(mFooterView);
                        }
                        mFooterView.setVisibility(View.VISIBLE);
                        mCurPage = mCurPage + 1;
                        // Reverse geocodes the same centre with the incremented page; the results
                        // are appended because mCurPage is no longer 1.
                        getLocationSearch(null);
                    } else if (isScrollToolBottom && scrollEnd) {
                        mnearbyListView.removeFooterView(mFooterView);
                        Toast.makeText(STMapActivity.this,
                                getString(R.string.no_more_information),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Tracks scroll direction: a change in the first visible index decides it;
                // otherwise the on-screen y of that child is compared with the last reading.
                boolean mTempScrollToUp = false;
                if (mState == STATE_RECOMMEND) {
                    // From page 2 on, the footer stays visible while the list scrolls.
                    if (mCurPage > 1) {
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                    if (mnearbyListView.getChildCount() > 0) {
                        View favourView = mnearbyListView
                                .getChildAt(firstVisibleItem);
                        if (favourView != null) {
                            int[] screen = new int[2];
                            favourView.getLocationOnScreen(screen);
                            Log.d("onScroll", "firstVisibleItem= "
                                    + firstVisibleItem + " , y=" + screen[1]);
                            if (firstVisibleItem != mListViewFirstItem) {
                                if (firstVisibleItem > mListViewFirstItem) {
                                    Log.e("--->", "向上滑动");
                                    mTempScrollToUp = true;
                                } else {
                                    Log.e("--->", "向下滑动");
                                    mTempScrollToUp = false;
                                }
                                mListViewFirstItem = firstVisibleItem;
                                mScreenY = screen[1];
                            } else {
                                if (mScreenY > screen[1]) {
                                    Log.i("--->", "->向上滑动");
                                    mTempScrollToUp = true;
                                } else if (mScreenY < screen[1]) {
                                    Log.i("--->", "->向下滑动");
                                    mTempScrollToUp = false;
                                }
                                mScreenY = screen[1];
                            }
                            if (mIsScrollToUp != mTempScrollToUp) {
                                mIsScrollToUp = mTempScrollToUp;

                            }
                        }
                    }
                }
            }
        });
        // Moves the camera to the tapped row and makes it the chosen point; rows whose address
        // equals "[位置]" only move the camera. Taps on the footer fall outside list.size() and are
        // ignored.
        mnearbyListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (list != null && position < list.size()) {
                    YoushuUtil.onEventVersionNew(STMapActivity.this, "msg",
                            "000507");
                    CameraUpdate msgPosition = CameraUpdateFactory
                            .newLatLngZoom(
                                    new LatLng(list.get(position).getLatitude(),
                                            list.get(position).getLongitude()),
                                    mLastZoom);
                    if (aMap != null) {
                        aMap.animateCamera(msgPosition);
                    }
                    if (!list.get(position).getAddress().equals("[位置]")) {
                        mLongitude = list.get(position).getLongitude();
                        mLatitude = list.get(position).getLatitude();
                        mLocAddress = list.get(position).getAddress();
                    }
                    adapter.setChecked(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mBtnSend = (TextView) findViewById(R.id.tv_send);
        mBtnMore.setOnClickListener(favorMoreListener);
        mBtnSend.setOnClickListener(sendLoaclListener);
        btnLocation.setOnClickListener(this);
        btnPoiSearch.setOnClickListener(this);
        if (aMap != null) {
            setupMap();
        }
        // In picking mode, the layout's cancel view sets mExit so no further location or search
        // work starts, then leaves the screen.
        if (mType == MAP_LOCATION) {
            findViewById(R.id.tv_cancel).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            mExit = true;
                            onBackPressed();
                            YoushuUtil.onEventVersionNew(STMapActivity.this,
                                    "msg", "000160");
                        }
                    });
        } else if (mType == MAP_DETAIL) {
            // The read-only modes switch to the second action bar and hide the nearby list, the
            // locate button, the centre pin and the title; detail mode also hides the more button,
            // while favourite mode keeps it for the popup.
            actionBar.setVisibility(View.GONE);
            actionBar2.setVisibility(View.VISIBLE);
            // 消息详情中不显示.
            layoutResult.setVisibility(View.GONE);
            btnLocation.setVisibility(View.GONE);
            mIvMarkPosition.setVisibility(View.GONE);
            mTitleLoc.setVisibility(View.GONE);
            // 消息详情中不显示.
            mBtnMore.setVisibility(View.GONE);
            isForLocal = false;
        } else if (mType == MAP_FAVORITE) {
            actionBar.setVisibility(View.GONE);
            actionBar2.setVisibility(View.VISIBLE);
            layoutResult.setVisibility(View.GONE);
            btnLocation.setVisibility(View.GONE);
            mIvMarkPosition.setVisibility(View.GONE);
            mTitleLoc.setVisibility(View.GONE);
            mTvBack.setText(R.string.gallery_title_browse_media);
            mBtnMore.setImageResource(R.drawable.common_titlebar_icon_more);
            isForLocal = false;
        }
        mBtnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Picking mode answers user pans with a new search; the read-only modes wait for the map to
     * load before funGeoCoder moves the camera and places the marker.
     */
    private void setupMap() {
        if (mType == MAP_LOCATION) {
            aMap.setOnMapTouchListener(new OnMapTouchListener() {

                @Override
                public void onTouch(MotionEvent arg0) {
                    if (arg0.getAction() == MotionEvent.ACTION_UP) {
                        isMoveMap = true;
                    }
                }
            });
            aMap.setOnCameraChangeListener(new OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition arg0) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition arg0) {
                    // Camera moves made in code (fix recentring, row taps, POI picks) arrive here
                    // without isMoveMap set, so they only update mLastZoom.
                    if (isMoveMap) {
                        mCView.cloaseAnima();
                        YoushuUtil.onEventVersionNew(STMapActivity.this,
                                "msg", "000506");
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = 4;
                        LatLng target = aMap.getCameraPosition().target;
                        // A new search starts only when both coordinates differ from the stored
                        // ones; it restarts at page 1 and runs through message 4 on the handler.
                        if (mLongitude != target.longitude
                                && mLatitude != target.latitude) {
                            mLongitude = target.longitude;
                            mLatitude = target.latitude;
                            LogF.d(TAG,
                                    "funLocation: " + mLongitude + ":"
                                            + mLatitude);
                            mCurPage = 1;
                            handler.sendMessage(msg);
                        }
                        isMoveMap = false;
                        // After a manual pan, later fixes no longer recentre the camera until the
                        // locate button is tapped.
                        isZoomCenter = false;
                    }
                    mLastZoom = arg0.zoom;
                }
            });
        } else if (mType == MAP_DETAIL || mType == MAP_FAVORITE) {
            aMap.setOnMapLoadedListener(new OnMapLoadedListener() {
                @Override
                public void onMapLoadFailure() {
                }

                @Override
                public void onMapLoaded() {
                    funGeoCoder();
                }
            });

        }
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int what, Object data, int param) {

    }

    /**
     * Every marker's info window is the one cached map_pop view, filled by render.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        render(marker, viewCache);
        return viewCache;
    }

    /**
     * Runs on the main looper and applies the UI updates requested by the location thread, search
     * callbacks and camera listeners.
     */
    private class MapHandler extends Handler {
        public MapHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            LogF.d(TAG, "handleMessage " + msg.what);
            // Message 1: a location fix is in the shared fields.
            if (msg.what == 1) {
                isMyLocation = true;
                LatLng latLng = new LatLng(mLatitude, mLongitude);
                // A zoom outside 4 to 20 resets to 12: a stored 3.0 becomes 12, while 15.0 is
                // kept.
                if (mLastZoom < 4 || mLastZoom > 20) {
                    mLastZoom = 12;
                }
                // Recentres and searches only when allowed; otherwise the camera and list stay on
                // the user's chosen point, but the own-location marker below is still redrawn.
                if (isZoomCenter) {
                    CameraUpdate msgPosition = CameraUpdateFactory
                            .newLatLngZoom(latLng, mLastZoom);
                    if (aMap != null) {
                        aMap.animateCamera(msgPosition);
                    }
                    isZoomCenter = true;
                    getLocationSearch(null);
                }
                if (isMyLocation) {
                    createCustomMark(latLng, mLocAddress,
                            R.drawable.map_z_icon_location);
                    isMyLocation = false;
                }
            } else if (msg.what == 2) {
                mInfoLoaded = 0;
            } else if (msg.what == 3) {
                // Message 3: the search returned nothing usable, so the list is hidden and
                // emptied.
                mnearbyListView.setVisibility(View.INVISIBLE);
                list.clear();
                adapter.notifyDataSetChanged();
            } else if (msg.what == 4) {
                // Message 4: the centre changed, so any pending reverse geocode is cancelled
                // before a new one starts for the current page.
                mPBar.setVisibility(View.VISIBLE);
                mSearch.cancle();
                getLocationSearch(null);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Copies the marker title into the popup text, or clears the text when the title is empty,
     * because the same view is reused for every marker.
     */
    public void render(Marker marker, View view) {
        String title = marker.getTitle();
        mPopupText = ((TextView) view.findViewById(R.id.map_tv));
        if (!TextUtils.isEmpty(title)) {
            mPopupText.setText(title);
        } else {
            mPopupText.setText("");
        }
    }

    /**
     * Reverse geocodes the current mLatitude and mLongitude for page mCurPage and fills the nearby
     * list from the result's POIs; per, when given, becomes row 0 in place of the synthetic row.
     */
    private void getLocationSearch(final PermissionBean per) {
        // Offline: an empty or single-row list is replaced by the no-result text, while a longer
        // list stays on screen.
        if (!AndroidUtil.isNetworkConnected(STMapActivity.this)) {
            btnPoiSearch.setImageResource(R.drawable.ic_search_pressed);
            if (list.size() <= 1) {
                mnearbyListView.setVisibility(View.INVISIBLE);
                mPBar.setVisibility(View.GONE);
                tvNoResult.setVisibility(View.VISIBLE);
            }
            Toast.makeText(STMapActivity.this, R.string.network_status_error_toast, Toast.LENGTH_SHORT).show();
        } else if (mSearch != null && !mExit) {
            // The page number is sent as a string, and a new listener is attached on each call.
            ReverseGeocodeOption option = new ReverseGeocodeOption();
            option.location(new LatLon(mLatitude, mLongitude));
            option.extensions("3");
            option.pageNumber(mCurPage + "");
            mSearch.searchReverseGeocode(option);
            mSearch.setOnGeocodeSearchListener(new OnGeocodeSearchListener() {
                @Override
                public void OnReverseGeocodeSearchStart() {
                }

                @Override
                public void OnReverseGeocodeSearched(SearchStatus arg0,
                        ReverseGeocodeResult arg1, ReverseGeocodeOption arg2) {
                    android.os.Message msg = android.os.Message.obtain();
                    // Any non-null result refreshes cityCode and mLocAddress, even when it has no
                    // POIs.
                    if (arg1 != null && arg1.regeoCode != null) {
                        if (arg1.regeoCode.addressComponent != null) {
                            cityCode = arg1.regeoCode.addressComponent.cityCode;
                        }
                        mLocAddress = arg1.regeoCode.formattedAddress;
                        List<Poi> list2 = arg1.regeoCode.pois;

                        if (list2 != null && list2.size() > 0) {
                            mPBar.setVisibility(View.GONE);
                            mnearbyListView.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list and resets the checked row to 0; later
                            // pages append.
                            if (mCurPage == 1) {
                                adapter.setChecked(0);
                                list.clear();
                            }
                            for (int i = 0; i < list2.size(); i++) {
                                Poi poi = list2.get(i);
                                // While isMyLocation is set, the first POI's coordinates replace
                                // the current point, so the synthetic row uses them.
                                if (isMyLocation && i == 0) {
                                    mLatitude = poi.latLon.latitude;
                                    mLongitude = poi.latLon.longitude;
                                }
                                String name = poi.name;
                                String address = "";
                                // The province is dropped when it equals the city, so the name is
                                // not repeated: province P, city C, district D and street S give
                                // PCDS, but province and city both C give CDS.
                                if (poi.proviceName.equals(poi.cityName)) {
                                    address = poi.cityName + poi.adminName
                                            + poi.address;
                                }else {
                                    address = poi.proviceName + poi.cityName
                                            + poi.adminName + poi.address;
                                }
                                list.add(new PermissionBean(name, address,
                                        poi.latLon.latitude, poi.latLon.longitude));
                            }
                            // On page 1 without per, row 0 is the synthetic "[位置]" row for the
                            // current point and formatted address; this extra row is why the
                            // scroll listener subtracts one before the page-size check.
                            if (per != null) {
                                list.add(0, per);
                            } else if (mCurPage == 1) {
                                list.add(0,
                                        new PermissionBean("[位置]", mLocAddress,
                                                mLatitude, mLongitude));
                            }
                            adapter.notifyDataSetChanged();
                        } else if (mCurPage > 1) {
                            mnearbyListView.removeFooterView(mFooterView);
                            Toast.makeText(STMapActivity.this,
                                    getString(R.string.no_more_information),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Message 2 is posted whether or not POIs were found, as long as the
                        // result was non-null.
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {// 如果没搜到东西，清空列表
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void OnGeocodeSearchStart() {
                }

                @Override
                public void OnGeocodeSearched(SearchStatus arg0,
                        GeocodeResult arg1, GeocodeOption arg2) {
                }
            });
        }
    }

    /**
     * Handles the POI picked in STMapPoiActivity: moves the camera there, makes it the chosen
     * point and reloads the nearby list from page 1 through message 4. isZoomCenter and isSearch
     * are set so that neither a later fix nor onStart pulls the camera back to the device
     * location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUES_TCODE) {
            PermissionBean mSTMapBean = (PermissionBean) data
                    .getSerializableExtra("STMapBean");
            CameraUpdate msgPosition = CameraUpdateFactory
                    .newLatLngZoom(new LatLng(mSTMapBean.getLatitude(),
                            mSTMapBean.getLongitude()), mLastZoom);
            if (aMap != null) {
                aMap.animateCamera(msgPosition);
            }
            mCurPage = 1;
            isZoomCenter = false;
            isSearch = true;
            mLongitude = mSTMapBean.getLongitude();
            mLatitude = mSTMapBean.getLatitude();
            mLocAddress = mSTMapBean.getAddress();
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }
}
