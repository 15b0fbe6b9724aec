/*
 * Lets the user pick a place marker near their current position and returns it to the calling
 * screen. When the activity starts, a background thread asks the location client for a blocking
 * position fix. On success it stores the coordinates and city and asks NewLocationManager for
 * nearby markers. The search box sends a text search that uses the same stored coordinates. Both
 * requests report to one shared listener that fills the list. Tapping a row, or the "no selection"
 * entry, sets a RESULT_OK result holding a Marker under RESULT_GET_LOCATION and finishes the
 * activity.
 */
package com.obvalin.circles.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;
import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.NewLocationManager;
import com.obvalin.circles.model.Marker;
import com.obvalin.circles.ui.adapter.CirclesSelectMarkersAdapter;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CirclesGetLocationActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = CirclesGetLocationActivity.class.getSimpleName();

	private LinearLayout layoutNoData;
	private LinearLayout layoutHaveData;
	private ListView lvMarker;
	private TextView tvNoSelected;
	private TextView tvNoMarkers;
	private EditText editSearch;
	private CirclesSelectMarkersAdapter mAdapter;
	private ImageView imgClear;
	private Context mContext;

	/**
	 * Intent keys: the result carries the chosen Marker under RESULT_GET_LOCATION, and the caller
	 * may pass its current choice under EXTRA_LOCATION_INFO.
	 */
	public static String RESULT_GET_LOCATION = "result_get_location";
	public static String EXTRA_LOCATION_INFO = "extra_location_info";

	private NewLocationManager mNewLocationManager;

	private SecurityLogin mClient = null;

	private LocationParam locParam = null;

	/**
	 * Holds the last location answer; it is written on the background thread in getLocAreaCode.
	 */
	private CmccLocation locAreaCode = null;

	/**
	 * These are set only after a successful fix (error code 100). Until then they stay 0.0 and
	 * null, and onClick treats a zero coordinate as "no location".
	 */
	private double mLongtitude;
	private double mLatitude;
	private String mCityNmae;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		mContext = this;
		this.setContentView(R.layout.activity_select_location);
		this.getActionBar().setTitle(getResources().getString(R.string.circles_select_marker_title));

		layoutNoData = (LinearLayout) findViewById(R.id.layout_query_no_marker_id);
		tvNoMarkers = (TextView) findViewById(R.id.textview_query_no_marker_id);

		layoutHaveData = (LinearLayout) findViewById(R.id.layout_query_have_data_id);

		editSearch = (EditText) findViewById(R.id.edit_search_marker_id);

		imgClear = (ImageView) findViewById(R.id.textview_clear_search_id);
		imgClear.setOnClickListener(this);
		imgClear.setVisibility(View.INVISIBLE);

		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the search box holds text.
				if (TextUtils.isEmpty(s.toString())) {
					imgClear.setVisibility(View.INVISIBLE);
				} else {
					imgClear.setVisibility(View.VISIBLE);
				}

			}
		});

		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// This is reported for every editor action, including those the condition below
				// ignores.
				BehaviorUtils.reportWrapper(mContext, " CIRCLE_BROADCAST_WRITE_LOCATION_SEARCH");
				// Enter key released, or the search action sent without a key event
				if (((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH)) && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_UP
						|| actionId == EditorInfo.IME_ACTION_SEARCH && event == null) {
					// The emptiness check uses trimmed text, so "   " shows the tip. Text that
					// passes is sent untrimmed, so " cafe " is searched as " cafe ".
					if (!TextUtils.isEmpty(editSearch.getText().toString().trim())) {
						showLoadingDialog(R.string.loading_datas);
						Marker marker = new Marker();
						marker.name = editSearch.getText().toString();
						// Searches are centred on the last stored fix; before a fix arrives they
						// carry 0.0 coordinates and a null city.
						marker.longt = mLongtitude;
						marker.lat = mLatitude;
						marker.city = mCityNmae;
						mNewLocationManager.searchLocationByUserInput(mContext, marker, markersCallBack);
					} else {
						showToast(R.string.search_marker_tips_no_input);
					}
				}
				// Returning true consumes every editor action, whether or not a search was
				// started.
				return true;
			}
		});

		tvNoSelected = (TextView) findViewById(R.id.textview_no_marker_selected_id);
		tvNoSelected.setOnClickListener(this);

		lvMarker = (ListView) findViewById(R.id.listview_select_marker_id);
		lvMarker.setOnItemClickListener(new MarkerItemClickListener());

		// This may be null if the caller passed no extra. The adapter receives it alongside an
		// empty list that later callbacks fill.
		Marker marker = (Marker) getIntent().getSerializableExtra(EXTRA_LOCATION_INFO);
		mAdapter = new CirclesSelectMarkersAdapter(this, new ArrayList<Marker>(), marker);
		lvMarker.setAdapter(mAdapter);

		mNewLocationManager = mCircleContext.getManager(NewLocationManager.class);
		// This dialog is dismissed by markersCallBack. If the fix fails, the activity finishes
		// instead.
		showLoadingDialog(R.string.circle_progress_message);

		// This must run here because onStart calls mClient.start() and getLocAreaCode(), and both
		// need the client and locParam created.
		initLoacation();

	}

	private void getLocAreaCode() {

		// A worker thread is used because locCapability() blocks until the location answer
		// returns.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					locParam.setOffSet(true);
					locParam.setLocType("2");
					// 控制台申请的能力id
					locParam.setServiceId("YOUR_SERVICE_ID");
					mClient.setLocationParam(locParam);

					// block,return
					locAreaCode = mClient.locCapability();

					String stringTemp = "错误码：" + locAreaCode.getErrorCode() + "\n" + "纬度：" + locAreaCode.getLatitude() + "\n" + "经度：" + locAreaCode.getLongitude() + "\n" + "错误描述：" + locAreaCode.getDec() + "\n"
							+ "区号：" + locAreaCode.getCode() + "\n" + "城市: " + locAreaCode.getMunicipality();
					if (LogF.DEBUG) {
						LogF.d("hdhd", stringTemp);
					}

					// Toast and finish() run through runOnUiThread because this code is on the
					// worker thread.
					if (locAreaCode.getErrorCode() != 100) { // 100表成功
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, R.string.circles_location_fail, Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					} else {
						// These fields are written here on the worker thread and read by UI-thread
						// listeners such as the search action and onClick.
						mLongtitude = locAreaCode.getLongitude();
						mLatitude = locAreaCode.getLatitude();
						mCityNmae = locAreaCode.getMunicipality();
						// Only the coordinates are set for the nearby query; the city is kept for
						// text searches. The reply goes to markersCallBack.
						Marker marker = new Marker();
						marker.lat = mLatitude;
						marker.longt = mLongtitude;
						mNewLocationManager.getMarkLocation(mContext, marker, markersCallBack);
					}
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	protected void onStart() {
		// The client is started and a fresh fix is requested each time the activity becomes
		// visible, so returning to it reloads the nearby list.
		mClient.start();

		getLocAreaCode();
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client is stopped only when the activity is destroyed, not in onStop.
		mClient.stop();
		super.onDestroy();
	}

	private void initLoacation() {
		mClient = new SecurityLogin(this);
		locParam = new LocationParam();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.textview_clear_search_id == id) {
			// Clearing the text also reloads nearby markers from a new fix. No loading dialog is
			// shown for this reload.
			editSearch.setText("");
			getLocAreaCode();

		} else if (R.id.textview_no_marker_selected_id == id) {
			Marker marker = new Marker();
			// A uid of "-1" marks the "add no location" choice, so the caller receives a labelled
			// marker instead of a real place.
			marker.uid = "-1";
			marker.name = getResources().getString(R.string.circles_send_broadcast_add_location);
			Intent intent = new Intent();
			intent.putExtra(RESULT_GET_LOCATION, marker);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (id == R.id.textview_query_no_marker_id) {
			// Either coordinate being exactly 0 counts as no fix. For example, lat 0.0 with longt
			// 116.4 shows the failure text.
			if (mLongtitude == 0 || mLatitude == 0) {
				tvNoMarkers.setText(getResources().getString(R.string.circles_location_fail));
			} else {
				Marker marker = new Marker();
				marker.name = editSearch.getText().toString();
				marker.longt = mLongtitude;
				marker.lat = mLatitude;
			}
		}
	}

	private class MarkerItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_LOCATION_SELECT");
			// The position indexes lstSource directly, which is the same list that onFinish
			// replaces, so the rows and the data stay aligned.
			Marker marker = mAdapter.lstSource.get(position);
			Intent intent = new Intent();
			intent.putExtra(RESULT_GET_LOCATION, marker);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * One listener receives results from both the nearby query and the text search, and whichever
	 * finishes last decides what is shown.
	 */
	private class GetLocationDataListener implements BaseManager.LoadDataListener<Marker> {

		@Override
		public void onFinish(List<Marker> data, BaseManager.LoadFrom from) {
			dismissLoadingDialog();
			if (data != null && !data.isEmpty()) {
				layoutNoData.setVisibility(View.GONE);
				layoutHaveData.setVisibility(View.VISIBLE);

				// The adapter's list is refilled in place rather than replaced, so the adapter
				// keeps the marker it was built with.
				mAdapter.lstSource.clear();
				mAdapter.lstSource.addAll(data);
				mAdapter.notifyDataSetChanged();
			} else {
				// An empty or null result shows the "no marker found" panel, the same way onFailed
				// does.
				layoutNoData.setVisibility(View.VISIBLE);
				layoutHaveData.setVisibility(View.GONE);
				tvNoMarkers.setText(getResources().getString(R.string.circles_no_marker_find));
			}

		}

		@Override
		public void onFailed(String errMsg) {
			dismissLoadingDialog();
			layoutNoData.setVisibility(View.VISIBLE);
			layoutHaveData.setVisibility(View.GONE);
			tvNoMarkers.setText(getResources().getString(R.string.circles_no_marker_find));
		}

	}

	/**
	 * This is initialised with the instance fields, before onCreate runs, so it is ready before
	 * any request can call back.
	 */
	private GetLocationDataListener markersCallBack = new GetLocationDataListener();

}
